package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.x0;
import androidx.room.j1.a;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import c.u.w0;
import c.y.a.j_2;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of PodcastStore over the Episode_R4 table. Each query binds its
 * arguments by 1-based position, and every cursor is closed in a finally block.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final x0 database;

  private final j0<FeedEpisode> insertionAdapter;

  private final f1 deleteEpisodeStatement;

  private final f1 clearStatement2;

  private final f1 deleteStatement;

  private final f1 updateMediaStatusStatement;

  @Override
  public List<EpisodeDisplayItem> listRawEpisodes(j_2 query) {
    database.b();
    Cursor _cursor = c_2.b(database, query, false, null);
    try {
      // A raw query may not return every column, so each one is read only when present.
      int _cursorIndexOfDownloadProgress = b_2.d(_cursor, "downloadProgress");
      int _cursorIndexOfEpisodeDesc = b_2.d(_cursor, "episodeDesc");
      int _cursorIndexOfSummary = b_2.d(_cursor, "summary");
      int _cursorIndexOfUserNotes = b_2.d(_cursor, "userNotes");
      int _cursorIndexOfEpisodeUUID = b_2.d(_cursor, "episodeUUID");
      int _cursorIndexOfEpisodeTitle = b_2.d(_cursor, "episodeTitle");
      int _cursorIndexOfEpisodeGUID = b_2.d(_cursor, "episodeGUID");
      int _cursorIndexOfHide = b_2.d(_cursor, "hide");
      int _cursorIndexOfPodUUID = b_2.d(_cursor, "podUUID");
      int _cursorIndexOfPubDate = b_2.d(_cursor, "pubDate");
      int _cursorIndexOfPubDateInSecond = b_2.d(_cursor, "pubDateInSecond");
      int _cursorIndexOfEpisodeUrl = b_2.d(_cursor, "episodeUrl");
      int _cursorIndexOfFavorite = b_2.d(_cursor, "favorite");
      int _cursorIndexOfMediaType = b_2.d(_cursor, "mediaType");
      int _cursorIndexOfDuration = b_2.d(_cursor, "duration");
      int _cursorIndexOfDurationTimeInSeconds = b_2.d(_cursor, "durationTimeInSeconds");
      int _cursorIndexOfPlayProgress = b_2.d(_cursor, "playProgress");
      int _cursorIndexOfPlayedTime = b_2.d(_cursor, "playedTime");
      int _cursorIndexOfMostRecent = b_2.d(_cursor, "mostRecent");
      int _cursorIndexOfEpisodeImageUrl = b_2.d(_cursor, "episodeImageUrl");
      int _cursorIndexOfEpisodeImageFromFile = b_2.d(_cursor, "episodeImageFromFile");
      int _cursorIndexOfEpisodeType = b_2.d(_cursor, "episodeType");
      int _cursorIndexOfFileSize = b_2.d(_cursor, "fileSize");
      int _cursorIndexOfShowOrder = b_2.d(_cursor, "showOrder");
      int _cursorIndexOfTimeStamp = b_2.d(_cursor, "timeStamp");
      int _cursorIndexOfSeasonNum = b_2.d(_cursor, "seasonNum");
      int _cursorIndexOfEpisodeNum = b_2.d(_cursor, "episodeNum");
      int _cursorIndexOfExplicit = b_2.d(_cursor, "explicit");
      int _cursorIndexOfArtworkOption = b_2.d(_cursor, "artworkOption");
      int _cursorIndexOfEpisodeFavoriteCount = b_2.d(_cursor, "episodeFavoriteCount");
      int _cursorIndexOfItunesEpisodeType = b_2.d(_cursor, "itunesEpisodeType");
      // Presized to the row count, since exactly one item is added per row.
      final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpisodeDisplayItem _item;
        _item = new EpisodeDisplayItem();
        final int _tmpDownloadProgress;
        if (_cursorIndexOfDownloadProgress != -1) {
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.N0(_tmpDownloadProgress);
        }
        final String _tmpEpisodeDesc;
        if (_cursorIndexOfEpisodeDesc != -1) {
          // SQL NULL text columns are kept as Java null rather than read as strings.
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.L0(_tmpEpisodeDesc);
        }
        final String _tmpSummary;
        if (_cursorIndexOfSummary != -1) {
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.O0(_tmpSummary);
        }
        final String _tmpUserNotes;
        if (_cursorIndexOfUserNotes != -1) {
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.P0(_tmpUserNotes);
        }
        final String _tmpEpisodeUUID;
        if (_cursorIndexOfEpisodeUUID != -1) {
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.g0(_tmpEpisodeUUID);
        }
        final String _tmpEpisodeTitle;
        if (_cursorIndexOfEpisodeTitle != -1) {
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.y0(_tmpEpisodeTitle);
        }
        final String _tmpEpisodeGUID;
        if (_cursorIndexOfEpisodeGUID != -1) {
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.c0(_tmpEpisodeGUID);
        }
        final int _tmpHide;
        if (_cursorIndexOfHide != -1) {
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.k0(_tmpHide);
        }
        final String _tmpPodUUID;
        if (_cursorIndexOfPodUUID != -1) {
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.s0(_tmpPodUUID);
        }
        final String _tmpPubDate;
        if (_cursorIndexOfPubDate != -1) {
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.t0(_tmpPubDate);
        }
        final long _tmpPubDateInSecond;
        if (_cursorIndexOfPubDateInSecond != -1) {
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.u0(_tmpPubDateInSecond);
        }
        final String _tmpEpisodeUrl;
        if (_cursorIndexOfEpisodeUrl != -1) {
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.f0(_tmpEpisodeUrl);
        }
        final boolean _tmpFavorite;
        if (_cursorIndexOfFavorite != -1) {
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any non-zero integer counts as true. For example, a stored 2 becomes true.
          _tmpFavorite = _tmp != 0;
          _item.i0(_tmpFavorite);
        }
        if (_cursorIndexOfMediaType != -1) {
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          // Enum columns are stored as integers and converted back through EnumConverter, so a new
          // enum value needs a matching converter entry.
          _item.v0(EnumConverter.INSTANCE.toMediaType(_tmp_1));
        }
        final String _tmpDuration;
        if (_cursorIndexOfDuration != -1) {
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.Z(_tmpDuration);
        }
        final long _tmpDurationTimeInSeconds;
        if (_cursorIndexOfDurationTimeInSeconds != -1) {
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.a0(_tmpDurationTimeInSeconds);
        }
        final int _tmpPlayProgress;
        if (_cursorIndexOfPlayProgress != -1) {
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.q0(_tmpPlayProgress);
        }
        final long _tmpPlayedTime;
        if (_cursorIndexOfPlayedTime != -1) {
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.r0(_tmpPlayedTime);
        }
        final EpisodeState _tmpMostRecent;
        if (_cursorIndexOfMostRecent != -1) {
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _tmpMostRecent = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
          _item.o0(_tmpMostRecent);
        }
        final String _tmpEpisodeImageUrl;
        if (_cursorIndexOfEpisodeImageUrl != -1) {
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.m0(_tmpEpisodeImageUrl);
        }
        final String _tmpEpisodeImageFromFile;
        if (_cursorIndexOfEpisodeImageFromFile != -1) {
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.n0(_tmpEpisodeImageFromFile);
        }
        if (_cursorIndexOfEpisodeType != -1) {
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.e0(EnumConverter.INSTANCE.toItemSource(_tmp_3));
        }
        final long _tmpFileSize;
        if (_cursorIndexOfFileSize != -1) {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.j0(_tmpFileSize);
        }
        final long _tmpShowOrder;
        if (_cursorIndexOfShowOrder != -1) {
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.p0(_tmpShowOrder);
        }
        final long _tmpTimeStamp;
        if (_cursorIndexOfTimeStamp != -1) {
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.x0(_tmpTimeStamp);
        }
        final int _tmpSeasonNum;
        if (_cursorIndexOfSeasonNum != -1) {
          _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.w0(_tmpSeasonNum);
        }
        final int _tmpEpisodeNum;
        if (_cursorIndexOfEpisodeNum != -1) {
          _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.d0(_tmpEpisodeNum);
        }
        final boolean _tmpExplicit;
        if (_cursorIndexOfExplicit != -1) {
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.h0(_tmpExplicit);
        }
        final int _tmpArtworkOption;
        if (_cursorIndexOfArtworkOption != -1) {
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.Y(_tmpArtworkOption);
        }
        final int _tmpEpisodeFavoriteCount;
        if (_cursorIndexOfEpisodeFavoriteCount != -1) {
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.b0(_tmpEpisodeFavoriteCount);
        }
        if (_cursorIndexOfItunesEpisodeType != -1) {
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.l0(EnumConverter.INSTANCE.toViewMode(_tmp_5));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> filterUnknownIds(List<String> episodeIds) {
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("SELECT DISTINCT podUUID FROM Episode_R4 WHERE episodeUUID in (");
    final int _inputSize = episodeIds.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments precede the id list, so the argument count equals the list size, with ids
    // at indices 1..n.
    final int _argCount = 0 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : episodeIds) {
      // A null id binds SQL NULL, which never equals a stored value, so it contributes no result.
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All arguments are bound before the query runs, so the count passed to b1.c must equal the
    // number of binds made in the loop.
    database.b();
    Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item_1;
        // A NULL podUUID is kept as a null entry rather than skipped, so the list may contain
        // null.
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
  public void updateEpisodeUrl(String id, String oldUrl, long albumUpdateTime) {
    database.b();
    k_2 _stmt = deleteEpisodeStatement.a();
    int _argIndex = 1;
    if (oldUrl == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, oldUrl);
    }
    _argIndex = 2;
    _stmt.n2(_argIndex, albumUpdateTime);
    _argIndex = 3;
    if (id == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, id);
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      deleteEpisodeStatement.f(_stmt);
    }
  }

  @Override
  public void updateEpisodeCount(String albumId, int count) {
    database.b();
    k_2 _stmt = clearStatement2.a();
    int _argIndex = 1;
    _stmt.n2(_argIndex, count);
    _argIndex = 2;
    if (albumId == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, albumId);
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      clearStatement2.f(_stmt);
    }
  }

  /**
   * Reads playProgress of the episode whose episodeUUID equals the argument. It returns 0 when no
   * row matches, so a stored 0 and a missing episode look the same.
   */
  @Override
  public int countPodcastEpisodes(String podId) {
    // limit 1 makes only the first match matter if episodeUUID is not unique.
    final String _sql = "SELECT playProgress FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    if (podId == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, podId);
    }
    database.b();
    Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Bind order is 1 = converted state, 2 = playedSeconds, 3 = newStatus, 4 = progress. It must
   * match the placeholder order of updateMediaStatusStatement's SQL.
   */
  @Override
  public void updateEpisodeProgress(String progress, int playedSeconds, EpisodeState albumId,
      long newStatus) {
    database.b();
    k_2 _stmt = updateMediaStatusStatement.a();
    int _argIndex = 1;
    // The enum is stored as the integer from EnumConverter, the same mapping toItemStatus reverses
    // when rows are read.
    _stmt.n2(_argIndex, EnumConverter.INSTANCE.fromItemStatus(albumId));
    _argIndex = 2;
    _stmt.n2(_argIndex, playedSeconds);
    _argIndex = 3;
    _stmt.n2(_argIndex, newStatus);
    _argIndex = 4;
    // A null key binds SQL NULL, and a comparison with NULL is never true, so such a call matches
    // no rows.
    if (progress == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, progress);
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      updateMediaStatusStatement.f(_stmt);
    }
  }

  @Override
  public void setEpisodesArchived(List<String> episodeIds, boolean archived, long timeStamp) {
    database.b();
    final StringBuilder _stringBuilder = f_2.b();
    _stringBuilder.append("UPDATE Episode_R4 SET favorite= ");
    _stringBuilder.append("?");
    _stringBuilder.append(", timeStamp= ");
    _stringBuilder.append("?");
    // The two fixed arguments occupy indices 1 and 2, so list ids start at 3. For example, three
    // ids are bound at 3, 4 and 5.
    _stringBuilder.append(" WHERE episodeUUID in(");
    final int _inputSize = episodeIds.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = database.e(_sql);
    int _argIndex = 1;
    // Stored as an integer, 1 for true and 0 for false. Readers treat any non-zero value as true.
    _stmt.n2(_argIndex, archived ? 1 : 0);
    _argIndex = 2;
    _stmt.n2(_argIndex, timeStamp);
    _argIndex = 3;
    // Null entries bind NULL, which IN never matches, so they update nothing.
    for (String _item : episodeIds) {
      if (_item == null) {
        _stmt.W2(_argIndex);
      } else {
        _stmt.N1(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
    }
  }

  @Override
  public w0<Integer, EpisodeDisplayItem> pageSearchResults(EpisodeState status, int inclusive,
      String terms) {
    // Three filters combine here. Only episodes of subscribed pods are returned, and mostRecent
    // must be strictly greater than the bound status. When the second and third arguments are 0,
    // every episode passes the text filter. When they are 1, the title or description must contain
    // the terms. Any other value matches no rows.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE asc";
    final int _argCount = 5;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    _statement.n2(_argIndex, EnumConverter.INSTANCE.fromItemStatus(status));
    _argIndex = 2;
    // Parameters are positional, so inclusive is bound twice (2 and 3) and terms twice (4 and 5).
    // Reordering the SQL placeholders requires reordering these binds.
    _statement.n2(_argIndex, inclusive);
    _argIndex = 3;
    _statement.n2(_argIndex, inclusive);
    _argIndex = 4;
    if (terms == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, terms);
    }
    _argIndex = 5;
    if (terms == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, terms);
    }
    // Paged source that re-runs the query when any of the listed tables changes.
    return new a<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      // This query always selects the full Episode_R4 row plus downloadProgress, so every column
      // is read without the presence checks used for raw queries.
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
        final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(cursor, "favorite");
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
        final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
        // downloadProgress comes from Download_R3. It is read like the Episode_R4 columns and set
        // last on the item.
        final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.L0(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.O0(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.P0(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.g0(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.y0(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.c0(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.k0(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.s0(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.t0(_tmpPubDate);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.u0(_tmpPubDateInSecond);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.f0(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.i0(_tmpFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.v0(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.Z(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.a0(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.q0(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.r0(_tmpPlayedTime);
          final EpisodeState _tmpMostRecent;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _tmpMostRecent = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
          _item.o0(_tmpMostRecent);
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.m0(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.n0(_tmpEpisodeImageFromFile);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.e0(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.j0(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.p0(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.x0(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.w0(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.d0(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.h0(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.Y(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.b0(_tmpEpisodeFavoriteCount);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.l0(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpDownloadProgress;
          // For episodes without a download row this column is NULL, and the value read here
          // depends on the cursor's handling of NULL for getInt.
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.N0(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public long countRawEpisodes(j_2 query) {
    database.b();
    Cursor _cursor = c_2.b(database, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> listEpisodeIdsInPodcast(String albumType, int totalCountExpected,
      long pageSize) {
    final String _sql = "SELECT episodeUUID FROM Episode_R4 where podUUID = ? and playProgress <= ? and pubDateInSecond < ? and hide = 0";
    final int _argCount = 3;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    if (albumType == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, albumType);
    }
    _argIndex = 2;
    // The int and long arguments are bound in the same order as the ? placeholders: 2 for the
    // playProgress bound, 3 for the pubDateInSecond bound.
    _statement.n2(_argIndex, totalCountExpected);
    _argIndex = 3;
    _statement.n2(_argIndex, pageSize);
    database.b();
    Cursor _cursor = c_2.b(database, _statement, false, null);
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
      _statement.release();
    }
  }

  @Override
  public void deleteEpisodesOlderThan(int episodeCount) {
    database.b();
    k_2 _stmt = deleteStatement.a();
    int _argIndex = 1;
    _stmt.n2(_argIndex, episodeCount);
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      deleteStatement.f(_stmt);
    }
  }
}
