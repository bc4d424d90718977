package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.DownloadStatus;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.episode.model.StringPair;
import app.feed.model3.EpisodeState;
import app.feed.model3.FeedType;
import app.ui.common.PageState;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of PodcastStore over the Episode_R4, Pod_R6 and Download_R3 tables.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final x0 database;

  private final androidx.room.j0<FeedEpisode> insertionAdapter;

  private final f1 resetStatement;


  private final f1 clearImageStatement;

  private final f1 clearStatement2;

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesBySort(final EpisodeState state,
      final int searchFlag, final String query) {
    // The flag is bound at both positions 2 and 3. With 0 the search clause is skipped. With 1 the
    // query text must appear in the title or the description. Any other value matches no row,
    // because neither branch holds.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    final b1 _statement = b1.c(_sql, 5);
    int _argIndex = 1;
    // The state becomes a number and rows need mostRecent strictly greater than it. The order of
    // the converter's codes therefore decides which states pass.
    final long _tmp = EnumConverter.INSTANCE.fromItemStatus(state);
    _statement.n2(_argIndex, _tmp);
    _argIndex = 2;
    _statement.n2(_argIndex, searchFlag);
    _argIndex = 3;
    _statement.n2(_argIndex, searchFlag);
    // The query text is bound at positions 4 and 5, once for the title LIKE and once for the
    // description LIKE. With a null query and flag 1, '%' || NULL || '%' is NULL in SQLite, so no
    // row matches.
    _argIndex = 4;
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
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // downloadProgress comes through the LEFT JOIN, so an episode with no Download_R3 row has
        // NULL in this column.
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        // Each row becomes one EpisodeDisplayItem. Columns are found by name, so their position in
        // Episode_R4.* does not matter.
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
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpSummary_1);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpPlayed;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero stored value reads as true.
          _tmpPlayed = _tmp != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes_1;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpNotes_1 = null;
          } else {
            _tmpNotes_1 = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpNotes_1);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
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
  public List<StringPair> getEpisodeUrlsByPodUuid(final String podId) {
    final String _sql = "SELECT episodeUUID, episodeUrl FROM Episode_R4 where podUUID = ?";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    if (podId == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, podId);
    }
    database.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
    try {
      final List<StringPair> _result = new ArrayList<StringPair>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StringPair _item;
        _item = new StringPair();
        final String _tmpPrimary;
        if (_cursor.isNull(0)) {
          _tmpPrimary = null;
        } else {
          _tmpPrimary = _cursor.getString(0);
        }
        _item.setPrimary(_tmpPrimary);
        final String _tmpSecondary;
        if (_cursor.isNull(1)) {
          _tmpSecondary = null;
        } else {
          _tmpSecondary = _cursor.getString(1);
        }
        _item.setSecondary(_tmpSecondary);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally covers both a normal return and
      // an exception while reading.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> filterEpisodeIds(final List<String> podcastKey, final FeedType episodeType) {
    final StringBuilder _stringBuilder = androidx.room.k1.f_2.b();
    _stringBuilder.append("SELECT distinct episodeUUID FROM Episode_R4 WHERE episodeType =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and episodeUUID in(");
    final int _inputSize = podcastKey.size();
    // Appends one placeholder per key. An empty list gives "in()", which SQLite accepts and which
    // matches nothing, so the result is empty.
    androidx.room.k1.f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for episodeType plus one per key. With 3 keys the count is 4: episodeType goes at 1
    // and the keys at 2, 3 and 4. The total must stay within SQLite's limit on bound parameters.
    final int _argCount = 1 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromItemSource(episodeType);
    _statement.n2(_argIndex, _tmp);
    _argIndex = 2;
    // Keys are bound in list order. A null key is bound as NULL and never equals a stored
    // episodeUUID.
    for (String _item : podcastKey) {
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    database.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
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
  public String resolveFeedKey(final String episodeKey, final String podCastKey) {
    final String _sql = "SELECT episodeUUID FROM Episode_R4 WHERE podUUID = ? and episodeUUID = ? limit 1";
    final b1 _statement = b1.c(_sql, 2);
    int _argIndex = 1;
    // podCastKey is bound first even though it is the second parameter, because the SQL tests
    // podUUID before episodeUUID. Swapping the two makes every lookup miss.
    if (podCastKey == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, podCastKey);
    }
    _argIndex = 2;
    if (episodeKey == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, episodeKey);
    }
    database.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
    try {
      final String _result;
      // At most one row comes back because of "limit 1". No row gives null.
      if (_cursor.moveToFirst()) {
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
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByCount(final int count,
      final int searchFlag, final String query) {
    // Same filter and search rule as pageEpisodesBySort, but rows need playProgress strictly below
    // count, and are ordered by playProgress and then by title ignoring case. With count 0, only
    // rows whose playProgress is negative can pass.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    final b1 _statement = b1.c(_sql, 5);
    int _argIndex = 1;
    _statement.n2(_argIndex, count);
    _argIndex = 2;
    _statement.n2(_argIndex, searchFlag);
    _argIndex = 3;
    _statement.n2(_argIndex, searchFlag);
    _argIndex = 4;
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
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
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
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpSummary_1);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpPlayed;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
          _tmpPlayed = _tmp != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes_1;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpNotes_1 = null;
          } else {
            _tmpNotes_1 = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpNotes_1);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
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
  public String normalizeUrl(final String feedKey) {
    final String _sql = "SELECT episodeUrl FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    if (feedKey == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, feedKey);
    }
    database.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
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
  public void deleteEpisodesByIds(final List<String> episodeKeys) {
    // The SQL is built for this exact key count and compiled per call. An empty list gives "in
    // ()", which deletes nothing.
    this.database.b();
    StringBuilder _stringBuilder = androidx.room.k1.f_2.b();
    _stringBuilder.append("Delete FROM Episode_R4 WHERE episodeUUID in (");
    androidx.room.k1.f_2.a(_stringBuilder, episodeKeys.size());
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    c.y.a.k_2 _stmt = this.database.e(_sql);
    int _argIndex = 1;
    for (String _item : episodeKeys) {
      if (_item == null) {
        _stmt.W2(_argIndex);
      } else {
        _stmt.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement runs inside the try. The call in finally runs even if execution throws, and G
    // is reached only when it does not.
    this.database.c();
    try {
      _stmt.P();
      this.database.G();
    } finally {
      this.database.h();
    }
  }

  @Override
  public PageState rawQueryEpisode(final c.y.a.j_2 sqLiteQuery) {
    database.b();
    Cursor _cursor = androidx.room.k1.c_2.b(this.database, sqLiteQuery, false, null);
    PageState _curUDR = null;
    try {
      // Both columns are optional. An index of -1 leaves the matching PageState field at its
      // default.
      int _cursorIndexOfCount = androidx.room.k1.b_2.d(_cursor, "count");
      int _cursorIndexOfTime = androidx.room.k1.b_2.d(_cursor, "time");
      if (_cursor.moveToFirst()) {
        _curUDR = new PageState();
        if (_cursorIndexOfCount != -1) {
          int _tmpChangeCount = _cursor.getInt(_cursorIndexOfCount);
          _curUDR.setPosition(_tmpChangeCount);
        }
        if (_cursorIndexOfTime != -1) {
          long _tmpLastOpenTime = _cursor.getLong(_cursorIndexOfTime);
          _curUDR.setUpdatedAt(_tmpLastOpenTime);
        }
      }
    } finally {
      // Only the cursor is closed here. The query object passed in is not released by this method.
      _cursor.close();
    }
    return _curUDR;
  }

  /**
   * Binds status, hide, playProgress and episodeKey to positions 1 to 4 of resetStatement's SQL.
   * episodeKey comes last although it is the first parameter.
   */
  @Override
  public void updateEpisodeState(final String episodeKey, final DownloadStatus status,
      final boolean hide, final long playProgress) {
    database.b();
    final c.y.a.k_2 _stmt = resetStatement.a();
    // A status that converts to null is stored as NULL.
    final String _tmp = EnumConverter.INSTANCE.fromItemCodec(status);
    if (_tmp == null) {
      _stmt.W2(1);
    } else {
      _stmt.N1(1, _tmp);
    }
    // hide is stored as 1 or 0.
    _stmt.n2(2, hide ? 1L : 0L);
    _stmt.n2(3, playProgress);
    if (episodeKey == null) {
      _stmt.W2(4);
    } else {
      _stmt.N1(4, episodeKey);
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      // The statement is handed back in finally, so this also runs when execution throws.
      resetStatement.f(_stmt);
    }
  }

}
