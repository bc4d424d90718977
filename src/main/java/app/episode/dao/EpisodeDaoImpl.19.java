package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.core.podcast.db.model.episode.EpisodeEntity;
import app.db.entity.Marker;
import app.db.playhistory.entity.ItemState;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class EpisodeDaoImpl implements EpisodeDao {
  private final x0 __db;

  private final androidx.room.j0<EpisodeEntity> __insertionAdapterOfEpisodeEntity;

  private final f1 __firstPreparedStmt;

  private final f1 __secondPreparedStmt;

  private final f1 __thirdPreparedStmt;

  private final f1 __fourthPreparedStmt;

  private final f1 __preparedStmtOfUpdateEpisodeState;

  private final f1 __preparedStmtOfClearFeedTimestamp;

  @Override
  public void setPodcastTimestamp(final String podId, final long timestamp) {
    __db.b();
    final c.y.a.k_2 _stmt = __preparedStmtOfClearFeedTimestamp.a();
    int _argIndex = 1;
    _stmt.n2(_argIndex, timestamp);
    _argIndex = 2;
    if (podId == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, podId);
    }
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      // Both calls in this block run whether the statement succeeds or throws.
      __db.h();
      __preparedStmtOfClearFeedTimestamp.f(_stmt);
    }
  }

  @Override
  public List<String> listRawIds(c.y.a.j_2 query) {
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public String getPodcastDescription(final String episodeId) {
    final String _sql = "SELECT podUUID FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, episodeId);
    }
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read. The limit 1 in the query already keeps the result to at most
      // one row.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> listAllPodcastNames() {
    // DISTINCT removes repeated ids. The condition episodeType < 2 excludes type 2 and above, and
    // rows whose episodeType is NULL also fail it.
    final String _sql = "SELECT DISTINCT episodeUUID FROM Episode_R4 WHERE episodeType < 2";
    final b1 _statement = b1.c(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
    try {
      // The list is sized to the row count in advance, so adding rows never forces it to grow.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Marker> listPodcastExtras(final List<String> ids) {
    final StringBuilder _stringBuilder = androidx.room.k1.f_2.b();
    _stringBuilder.append("SELECT podUUID, COUNT(*) as itemCount FROM Episode_R4 where podUUID in (");
    final int _inputSize = ids.size();
    androidx.room.k1.f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") and mostRecent>0 and hide=0  group by podUUID");
    final String _sql = _stringBuilder.toString();
    // Exactly one parameter is bound for each id, in list order starting at position 1. The
    // builder must therefore emit one placeholder per id.
    final int _argCount = 0 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
    try {
      final List<Marker> _result = new ArrayList<Marker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Marker _item_1;
        _item_1 = new Marker();
        final String _tmpUUID;
        if (_cursor.isNull(0)) {
          _tmpUUID = null;
        } else {
          _tmpUUID = _cursor.getString(0);
        }
        _item_1.setPodUuid(_tmpUUID);
        final int _tmpNumberOfItems;
        // COUNT(*) is never NULL, so the count is read without a null check.
        _tmpNumberOfItems = _cursor.getInt(1);
        _item_1.setItemCount(_tmpNumberOfItems);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByLatest(
      final int subscribed, final List<String> subIds, final int favOnly, final int notes,
      final int chapters, final int downloaded, final int mediaType, final int lux,
      final long luxValue, final int fileSize, final int fileSizeValue, final int durMin,
      final long durMinValue, final int durMax, final int durMaxValue, final String filterText) {
    final StringBuilder _stringBuilder = androidx.room.k1.f_2.b();
    // Download_R3 is joined with LEFT JOIN, so an episode with no download row still appears, with
    // every Download_R3 column NULL. A comparison such as simpleState = 1 is then NULL rather than
    // true, which drops the row. The "OR Episode_R4.episodeType = 2" branches below keep type 2
    // episodes even when no download row exists.
    _stringBuilder.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
    final int _inputSize = subIds.size();
    androidx.room.k1.f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.favorite = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.userNotes NOT NULL)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.userChapters = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )  AND ( (");
    // Each filter group compares a bound code against constants. Exactly one branch of the group
    // is meant to hold for a given code. Code 0 in this group admits every row, and codes 1
    // through 7 each test simpleState and deletedTime in their own combination.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    // Code 8 is the only download branch that depends on the join finding no row. It selects
    // episodes that have no Download_R3 entry at all.
    _stringBuilder.append(" = 8 and Download_R3.episodeUUID is null) )  AND ( (");
    // Codes 0 and 3 admit every media type. Code 1 keeps mediaType 0, and code 2 keeps mediaType
    // 1.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.mediaType = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.mediaType = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3) )  AND ( (");
    // A code of 0 turns the date filter off. Any positive code keeps only rows whose
    // pubDateInSecond is strictly greater than the value bound third in this group.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" > 0 AND Episode_R4.pubDateInSecond > ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )  AND ( (");
    // In this group, codes 0, 7, 9, 11 and 15 admit every row. Codes 2, 6 and 14 require
    // playedTime above zero. Code 5 keeps rows outside a band, and code 10 uses BETWEEN, which
    // includes both ends.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 7 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 9 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 11 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 15)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 4 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 5 AND ( Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ))  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 6 AND Episode_R4.playedTime >0 )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 8 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 10 AND Episode_R4.playProgress BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 12 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    // The hide = 0 condition sits outside every parameter group, so hidden episodes are excluded
    // whatever codes are bound.
    _stringBuilder.append(" = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR (");
    _stringBuilder.append("?");
    // LIKE is used with '%' on both sides, so the text may match anywhere in the title or the
    // description. If the bound text is NULL, the concatenation is NULL and neither LIKE can
    // match. Any % or _ inside the text keeps its LIKE meaning.
    _stringBuilder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    _stringBuilder.append("?");
    // Rows sort by playProgress first. Ties are broken by title, ignoring letter case, so the page
    // order stays stable across loads.
    _stringBuilder.append(" || '%')))  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc");
    final String _sql = _stringBuilder.toString();
    // The query text holds 58 fixed placeholders plus one for each entry in subIds, and this count
    // must match that text exactly. For example, with two subscription ids the statement has 60
    // parameters: the ids take positions 3 and 4, and favOnly starts at 5.
    final int _argCount = 58 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    // Each filter value is bound once for every placeholder that refers to it, in query order.
    int _argIndex = 1;
    _statement.n2(_argIndex, subscribed);
    _argIndex = 2;
    _statement.n2(_argIndex, subscribed);
    _argIndex = 3;
    for (String _item : subIds) {
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop, the index already equals 3 plus the list size. Reassigning it here makes
    // each fixed slot after the list independent of how the loop ended.
    _argIndex = 3 + _inputSize;
    _statement.n2(_argIndex, favOnly);
    _argIndex = 4 + _inputSize;
    _statement.n2(_argIndex, favOnly);
    _argIndex = 5 + _inputSize;
    _statement.n2(_argIndex, notes);
    _argIndex = 6 + _inputSize;
    _statement.n2(_argIndex, notes);
    _argIndex = 7 + _inputSize;
    _statement.n2(_argIndex, chapters);
    _argIndex = 8 + _inputSize;
    _statement.n2(_argIndex, chapters);
    _argIndex = 9 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 10 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 11 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 12 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 13 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 14 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 15 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 16 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 17 + _inputSize;
    _statement.n2(_argIndex, downloaded);
    _argIndex = 18 + _inputSize;
    _statement.n2(_argIndex, mediaType);
    _argIndex = 19 + _inputSize;
    _statement.n2(_argIndex, mediaType);
    _argIndex = 20 + _inputSize;
    _statement.n2(_argIndex, mediaType);
    _argIndex = 21 + _inputSize;
    _statement.n2(_argIndex, mediaType);
    _argIndex = 22 + _inputSize;
    _statement.n2(_argIndex, lux);
    _argIndex = 23 + _inputSize;
    _statement.n2(_argIndex, lux);
    _argIndex = 24 + _inputSize;
    _statement.n2(_argIndex, luxValue);
    _argIndex = 25 + _inputSize;
    _statement.n2(_argIndex, durMax);
    _argIndex = 26 + _inputSize;
    _statement.n2(_argIndex, durMax);
    _argIndex = 27 + _inputSize;
    _statement.n2(_argIndex, durMinValue);
    _argIndex = 28 + _inputSize;
    _statement.n2(_argIndex, durMax);
    _argIndex = 29 + _inputSize;
    _statement.n2(_argIndex, durMinValue);
    _argIndex = 30 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 31 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 32 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 33 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 34 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 35 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 36 + _inputSize;
    _statement.n2(_argIndex, fileSizeValue);
    _argIndex = 37 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 38 + _inputSize;
    _statement.n2(_argIndex, durMin);
    _argIndex = 39 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 40 + _inputSize;
    _statement.n2(_argIndex, durMin);
    _argIndex = 41 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 42 + _inputSize;
    _statement.n2(_argIndex, durMin);
    _argIndex = 43 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 44 + _inputSize;
    _statement.n2(_argIndex, fileSizeValue);
    _argIndex = 45 + _inputSize;
    _statement.n2(_argIndex, durMin);
    _argIndex = 46 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 47 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 48 + _inputSize;
    _statement.n2(_argIndex, fileSizeValue);
    _argIndex = 49 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 50 + _inputSize;
    _statement.n2(_argIndex, fileSizeValue);
    _argIndex = 51 + _inputSize;
    _statement.n2(_argIndex, durMin);
    _argIndex = 52 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 53 + _inputSize;
    _statement.n2(_argIndex, fileSizeValue);
    _argIndex = 54 + _inputSize;
    _statement.n2(_argIndex, fileSize);
    _argIndex = 55 + _inputSize;
    _statement.n2(_argIndex, durMaxValue);
    _argIndex = 56 + _inputSize;
    _statement.n2(_argIndex, durMaxValue);
    _argIndex = 57 + _inputSize;
    if (filterText == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filterText);
    }
    // This is the last slot, 58 plus the list size, which matches the count given when the
    // statement was created.
    _argIndex = 57 + _inputSize + 1;
    if (filterText == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filterText);
    }
    // The three names are exactly the tables the query reads from. A table added to the query
    // belongs in this list as well.
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor cursor) {
        // Column positions are looked up by name once per batch, before the row loop, not once per
        // row.
        final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeShow = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfNotesText = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeId = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitleText = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfMediaGroup = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfUpdateAction = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfPodId = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDateText = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPublishTs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfMediaUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaKind = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfFilePath = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfLengthMs = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortKey = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfAutoPlay = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfItemSource = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfDataSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfAddedEpoch = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfSeenEpoch = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfRangeStart = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfRangeEnd = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfFinished = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueuePolicy = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfTagScore = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfViewMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfEpisodeShow)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfEpisodeShow);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfNotesText)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfNotesText);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeId)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfEpisodeId);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitleText)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitleText);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfMediaGroup)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfMediaGroup);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfUpdateAction);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfPodId)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfPodId);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDateText)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDateText);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfPublishTs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfMediaUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfMediaUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsDownloaded);
          // Any nonzero stored value counts as true, not just 1.
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaKind);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfLengthMs);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortKey);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes_1;
          if (cursor.isNull(_cursorIndexOfAutoPlay)) {
            _tmpNotes_1 = null;
          } else {
            _tmpNotes_1 = cursor.getString(_cursorIndexOfAutoPlay);
          }
          _item.setNotes(_tmpNotes_1);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfItemSource);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfDataSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfAddedEpoch);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfSeenEpoch);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfRangeStart);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfRangeEnd);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfFinished);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueuePolicy);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfTagScore);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfViewMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updateEpisodeState(final String uuid, final int intValue, final long longValue,
      final boolean flag, final int secondIntValue, final long secondLongValue) {
    __db.b();
    final c.y.a.k_2 _stmt = __preparedStmtOfUpdateEpisodeState.a();
    int _argIndex = 1;
    _stmt.n2(_argIndex, intValue);
    _argIndex = 2;
    _stmt.n2(_argIndex, longValue);
    _argIndex = 3;
    final int _tmp;
    _tmp = flag ? 1 : 0;
    _stmt.n2(_argIndex, _tmp);
    _argIndex = 4;
    _stmt.n2(_argIndex, secondIntValue);
    _argIndex = 5;
    // The finally block runs both of its calls even if execution throws, so they happen on every
    // path.
    _stmt.n2(_argIndex, secondLongValue);
    _argIndex = 6;
    if (uuid == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, uuid);
    }
    __db.c();
    try {
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      __preparedStmtOfUpdateEpisodeState.f(_stmt);
    }
  }

  @Override
  public List<ItemState> listEpisodeChannels(final String podId) {
    final String _sql = "SELECT * FROM Episode_R4 WHERE podUUID = ?";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    if (podId == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, podId);
    }
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotesNew = androidx.room.k1.b_2.e(_cursor, "userNotes");
      final int _cursorIndexOfTextModifierOld = androidx.room.k1.b_2.e(_cursor, "userChapters");
      final int _cursorIndexOfImageVerifiedOld = androidx.room.k1.b_2.e(_cursor, "ChaptersUser");
      final int _cursorIndexOfEpisodeId = androidx.room.k1.b_2.e(_cursor, "episodeUUID");
      final int _cursorIndexOfMediaGroup = androidx.room.k1.b_2.e(_cursor, "episodeGUID");
      final int _cursorIndexOfPodId = androidx.room.k1.b_2.e(_cursor, "podUUID");
      final int _cursorIndexOfIsDownloaded = androidx.room.k1.b_2.e(_cursor, "favorite");
      final int _cursorIndexOfSortKey = androidx.room.k1.b_2.e(_cursor, "playProgress");
      final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(_cursor, "playedTime");
      final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(_cursor, "mostRecent");
      final List<ItemState> _result = new ArrayList<ItemState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemState _item;
        _item = new ItemState();
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotesNew)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotesNew);
        }
        _item.setUserNotes(_tmpNotes);
        final Boolean _tmpTextModifier;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTextModifierOld)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTextModifierOld);
        }
        _tmpTextModifier = _tmp == null ? null : _tmp != 0;
        // A NULL userChapters value and a stored 0 both end up as false.
        _item.setHasUserChapters(_tmpTextModifier == null ? false : _tmpTextModifier);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImageVerifiedOld)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImageVerifiedOld);
        }
        // The ChaptersUser text, possibly null, is handed to the converter unchanged.
        _item.setUserChapters(EnumConverter.INSTANCE.toChapterList(_tmp_1));
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        _item.setEpisodeUuid(_tmpEpisodeId);
        final String _tmpMediaGroup;
        if (_cursor.isNull(_cursorIndexOfMediaGroup)) {
          _tmpMediaGroup = null;
        } else {
          _tmpMediaGroup = _cursor.getString(_cursorIndexOfMediaGroup);
        }
        _item.setEpisodeGuid(_tmpMediaGroup);
        final String _tmpPodId;
        if (_cursor.isNull(_cursorIndexOfPodId)) {
          _tmpPodId = null;
        } else {
          _tmpPodId = _cursor.getString(_cursorIndexOfPodId);
        }
        _item.setPodUuid(_tmpPodId);
        final Boolean _tmpIsDownloaded;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsDownloaded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        }
        _tmpIsDownloaded = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setFavorite(_tmpIsDownloaded == null ? false : _tmpIsDownloaded);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortKey);
        }
        _item.setPlayProgress(_tmpSortOrder == null ? 0 : _tmpSortOrder);
        final Long _tmpLastUpdated;
        if (_cursor.isNull(_cursorIndexOfLastPlayed)) {
          _tmpLastUpdated = null;
        } else {
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastPlayed);
        }
        _item.setPlayedTime(_tmpLastUpdated == null ? 0L : _tmpLastUpdated);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCleanState);
        _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
