package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.j1.a;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads episode rows into EpisodeDisplayItem objects for three paged queries, filters id lists by
 * the favorite column and runs the statement held in clearStatement2. The row mapping is copied
 * into each paged query's n method, so a column change must be made in all three copies.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final x0 __db;
  private final j0<FeedEpisode> feedEpisodeAdapter;
  private final f1 sharedStatement;
  private final f1 clearStatement2;

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByPriority(int progress, int searchMode,
      String query) {
    // Placeholders: 1 progress, 2 and 3 searchMode, 4 and 5 query. A row is kept only if its
    // podcast has subscribe = 1, hide is 0 and playProgress is strictly below progress. Newest
    // pubDateInSecond comes first, and equal dates are ordered by title, case-insensitive, Z
    // before A.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final b1 _statement = b1.c(_sql, 5);
    int _argIndex = 1;
    _statement.n2(_argIndex, progress);
    _argIndex = 2;
    // searchMode 0 ignores query and 1 requires query inside the title or the description. Any
    // other value matches no row. The same value goes into both placeholders.
    _statement.n2(_argIndex, searchMode);
    _argIndex = 3;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 4;
    // If NULL reaches the LIKE patterns, '%' || NULL || '%' is NULL and no row matches under
    // searchMode 1. A % or _ inside query acts as a wildcard, because the LIKE has no ESCAPE
    // clause.
    if (query == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, query);
    }
    // These table names match the tables in the FROM clause above. Keep them matched whenever the
    // SQL changes.
    return new a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor cursor) {
        // Each position is computed once per cursor and reused for every row in the loop.
        final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsEpisodeFavorite = b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfIsEpisodePlayed = b_2.e(cursor, "explicit");
        final int _cursorIndexOfEpisodeFavorite = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
        // getCount() only presizes the list. Rows are still added one at a time, in the order the
        // SQL returned them.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpEpisodeDesc;
          // Text columns go through isNull so that a NULL becomes a Java null. The numeric columns
          // below are read straight with getInt or getLong.
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setHidden(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setPubDateSec(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp = cursor.getInt(_cursorIndexOfIsEpisodeFavorite);
          // Any nonzero value reads as true, not only 1.
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationMs(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setProgress(_tmpPlayProgress);
          final long _tmpRecentPlayed;
          _tmpRecentPlayed = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastPlayed(_tmpRecentPlayed);
          final int _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setLocalPath(_tmpEpisodeImageFromFile);
          final int _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setSortOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastUpdated(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNumber(_tmpEpisodeNum);
          final boolean _tmpIsExplicit;
          final int _tmp_4 = cursor.getInt(_cursorIndexOfIsEpisodePlayed);
          // Any nonzero value reads as true, not only 1.
          _tmpIsExplicit = _tmp_4 != 0;
          _item.setPlayed(_tmpIsExplicit);
          final int _tmpIsArtworkEnabled;
          _tmpIsArtworkEnabled = cursor.getInt(_cursorIndexOfEpisodeFavorite);
          _item.setQueueLevel(_tmpIsArtworkEnabled);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpFavoriteCount);
          final int _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpDownloadProgress;
          // downloadProgress comes from the LEFT JOIN, so it is NULL for an episode with no
          // Download_R3 row.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void setPodcastOrder(String podUuid, int order) {
    this.__db.b();
    final c.y.a.k_2 _stmt = this.clearStatement2.a();
    int _argIndex = 1;
    _stmt.n2(_argIndex, order);
    _argIndex = 2;
    if (podUuid == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, podUuid);
    }
    this.__db.c();
    // P and G run inside the try, so G is reached only when P returns normally. Both finally calls
    // run whether or not either of them throws.
    try {
      _stmt.P();
      this.__db.G();
    } finally {
      this.__db.h();
      this.clearStatement2.f(_stmt);
    }
  }

  @Override
  public List<String> filterListenedIds(List<String> ids, boolean isFavorite) {
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("SELECT distinct episodeUUID FROM Episode_R4 WHERE favorite =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and episodeUUID in(");
    final int _inputSize = ids.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder for the favorite flag plus one per id. For example, three ids give 4
    // arguments, with the flag at 1 and the ids at 2, 3 and 4. Very long lists can go past
    // SQLite's limit on bound parameters per statement.
    final int _argCount = 1 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    // The favorite flag is bound as 1 or 0, because SQLite has no boolean type.
    _statement.n2(_argIndex, isFavorite ? 1 : 0);
    _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    this.__db.b();
    final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
    // The try opens as soon as the cursor exists, so the cursor is closed and the statement
    // released even when reading a row throws.
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // Only one column is selected, so index 0 is the episodeUUID.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByTagged(String podUuid, int filter,
      int progress, int limit, int searchMode, String query) {
    // Placeholders, in order: 1 podUuid; 2, 3, 5, 7, 8 and 9 filter; 4 and 6 progress; 10 and 11
    // searchMode; 12 and 13 query; 14 limit. Each ? is bound on its own, so a value used in
    // several places is bound once per place.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID = ?  AND ( (? = 0)  OR (? = 1 AND Episode_R4.playProgress <= ?)  OR (? = 2 AND Episode_R4.playProgress > ?)  OR (? = 3 AND Episode_R4.favorite = 1)  OR (? = 4 AND Download_R3.downloadProgress = 1000 AND Download_R3.deletedTime = 0 )   OR (? = 5 AND Episode_R4.userNotes IS NOT NULL) ) AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc  Limit ?";
    final b1 _statement = b1.c(_sql, 14);
    int _argIndex = 1;
    if (podUuid == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, podUuid);
    }
    _argIndex = 2;
    // filter selects one branch: 0 keeps every episode, 1 keeps playProgress <= progress, 2 keeps
    // playProgress > progress, 3 keeps favorite = 1, 4 keeps episodes whose Download_R3 row has
    // downloadProgress 1000 and deletedTime 0, and 5 keeps episodes with userNotes. Any other
    // value matches no row. Branch 4 also drops episodes with no Download_R3 row, because the NULL
    // from the LEFT JOIN never equals 1000.
    _statement.n2(_argIndex, filter);
    _argIndex = 3;
    _statement.n2(_argIndex, filter);
    _argIndex = 4;
    // progress is the threshold shared by branches 1 and 2, so for one value they split the
    // episodes between them. With progress 500, playProgress 500 falls in branch 1 and 501 falls
    // in branch 2.
    _statement.n2(_argIndex, progress);
    _argIndex = 5;
    _statement.n2(_argIndex, filter);
    _argIndex = 6;
    _statement.n2(_argIndex, progress);
    _argIndex = 7;
    _statement.n2(_argIndex, filter);
    _argIndex = 8;
    _statement.n2(_argIndex, filter);
    _argIndex = 9;
    _statement.n2(_argIndex, filter);
    _argIndex = 10;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 11;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 12;
    if (query == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, query);
    }
    _argIndex = 13;
    if (query == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, query);
    }
    _argIndex = 14;
    // SQLite treats a negative LIMIT as no limit and LIMIT 0 as no rows. Rows come newest
    // pubDateInSecond first, and equal dates go to the higher showOrder first.
    _statement.n2(_argIndex, limit);
    // Pod_R6 is left out here because this query does not read it.
    return new a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsEpisodeFavorite = b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfIsEpisodePlayed = b_2.e(cursor, "explicit");
        final int _cursorIndexOfEpisodeFavorite = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpEpisodeDesc;
          // Text columns go through isNull so that a NULL becomes a Java null. The numeric columns
          // below are read straight with getInt or getLong.
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setHidden(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setPubDateSec(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp = cursor.getInt(_cursorIndexOfIsEpisodeFavorite);
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationMs(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setProgress(_tmpPlayProgress);
          final long _tmpRecentPlayed;
          _tmpRecentPlayed = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastPlayed(_tmpRecentPlayed);
          final int _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setLocalPath(_tmpEpisodeImageFromFile);
          final int _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setSortOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastUpdated(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNumber(_tmpEpisodeNum);
          final boolean _tmpIsExplicit;
          final int _tmp_4 = cursor.getInt(_cursorIndexOfIsEpisodePlayed);
          _tmpIsExplicit = _tmp_4 != 0;
          _item.setPlayed(_tmpIsExplicit);
          final int _tmpIsArtworkEnabled;
          _tmpIsArtworkEnabled = cursor.getInt(_cursorIndexOfEpisodeFavorite);
          _item.setQueueLevel(_tmpIsArtworkEnabled);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpFavoriteCount);
          final int _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpDownloadProgress;
          // downloadProgress comes from the LEFT JOIN, so it is NULL for an episode with no
          // Download_R3 row.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public w0<Integer, EpisodeDisplayItem> pageTopEpisodes(int searchMode, String query) {
    // Keeps only favorite = 1 with hide = 0. The subscribe flag is not checked here, but the inner
    // join with Pod_R6 drops episodes whose podUUID has no Pod_R6 row. Rows are grouped by
    // podNameSorting, case-insensitive, A to Z. Within a group the oldest pubDateInSecond comes
    // first, then the lower showOrder. Placeholders: 1 and 2 searchMode, 3 and 4 query, under the
    // same rules as pageEpisodesByPriority.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc";
    final b1 _statement = b1.c(_sql, 4);
    int _argIndex = 1;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 2;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 3;
    if (query == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, query);
    }
    return new a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsEpisodeFavorite = b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfIsEpisodePlayed = b_2.e(cursor, "explicit");
        final int _cursorIndexOfEpisodeFavorite = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setHidden(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setPubDateSec(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp = cursor.getInt(_cursorIndexOfIsEpisodeFavorite);
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationMs(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setProgress(_tmpPlayProgress);
          final long _tmpRecentPlayed;
          _tmpRecentPlayed = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastPlayed(_tmpRecentPlayed);
          final int _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setLocalPath(_tmpEpisodeImageFromFile);
          final int _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setSortOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastUpdated(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNumber(_tmpEpisodeNum);
          final boolean _tmpIsExplicit;
          final int _tmp_4 = cursor.getInt(_cursorIndexOfIsEpisodePlayed);
          _tmpIsExplicit = _tmp_4 != 0;
          _item.setPlayed(_tmpIsExplicit);
          final int _tmpIsArtworkEnabled;
          _tmpIsArtworkEnabled = cursor.getInt(_cursorIndexOfEpisodeFavorite);
          _item.setQueueLevel(_tmpIsArtworkEnabled);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpFavoriteCount);
          final int _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpDownloadProgress;
          // downloadProgress comes from the LEFT JOIN, so it is NULL for an episode with no
          // Download_R3 row.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
