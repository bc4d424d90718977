package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.k0;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeEntity;
import app.episode.model.EpisodeRef;
import app.episode.model.FeedEpisode;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the Episode_R4 table. The list queries also read Download_R3 and Pod_R6, as their SQL
 * shows. Every query binds its arguments by position, so each index must match the order of the ?
 * placeholders in its SQL.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final x0 database;

  private final k0<EpisodeEntity> insertionAdapter;

  private final j0<EpisodeEntity> episodeInsertionAdapter;

  private final j0<EpisodeRef> chapterInsertionAdapter;

  private final f1 sortOrderStatement;

  private final f1 resetFavoriteStatement;

  private final f1 clearEpisodeStatement;

  private final f1 updateStatusStatement;

  private final f1 updatePlaybackStateStatement;

  private final f1 updateEpisodeStatusStatement;

  private final f1 clearFavoritesStatement;

  private final f1 playStateStatement;

  @Override
  public LiveData<FeedEpisode> observeEpisodeStatus(final String episodeUuid) {
    // The query asks for at most one row ("limit 1"), and the cursor is only read with
    // moveToFirst. If several rows share a uuid, one of them is returned and the rest are ignored.
    final String _sql = "SELECT Episode_R4.*  FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    // episodeUuid may be null, and it then takes its own binding call instead of the string one.
    if (episodeUuid == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, episodeUuid);
    }
    // The table list names exactly the tables the SQL reads. If the query ever joins another
    // table, that table must be added here as well.
    return database.l().e(new String[]{"Episode_R4"}, false, new Callable<FeedEpisode>() {
      @Override
      public FeedEpisode call() {
        // Each run of call() opens a fresh cursor and closes it in finally, so call() can run
        // again without leaking cursors.
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
          final int _cursorIndexOfSummary = b_2.e(_cursor, "summary");
          final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
          final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
          final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
          final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDate");
          final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
          final int _cursorIndexOfDurationTimeInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
          final FeedEpisode _result;
          // If no episode matches, call() returns null. Observers must handle a null FeedEpisode.
          if (_cursor.moveToFirst()) {
            _result = new FeedEpisode();
            final String _tmpEpisodeDesc;
            if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
              _tmpEpisodeDesc = null;
            } else {
              _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
            }
            _result.setMediaUrl(_tmpEpisodeDesc);
            final String _tmpSummary;
            if (_cursor.isNull(_cursorIndexOfSummary)) {
              _tmpSummary = null;
            } else {
              _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            }
            _result.setSummaryText(_tmpSummary);
            final String _tmpEpisodeUUID;
            if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
              _tmpEpisodeUUID = null;
            } else {
              _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
            }
            _result.episodeUUID = _tmpEpisodeUUID;
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _result.setEpisodeTitle(_tmpEpisodeTitle);
            final String _tmpPodUUID;
            if (_cursor.isNull(_cursorIndexOfPodUUID)) {
              _tmpPodUUID = null;
            } else {
              _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
            }
            _result.setTitle(_tmpPodUUID);
            final String _tmpPubDate;
            if (_cursor.isNull(_cursorIndexOfPubDate)) {
              _tmpPubDate = null;
            } else {
              _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
            }
            _result.setCoverUrl(_tmpPubDate);
            // The numeric columns have no isNull branch. For SQLite-backed cursors a NULL here
            // reads as 0.
            final long _tmpPubDateInSecond;
            _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
            _result.setDurationMs(_tmpPubDateInSecond);
            final long _tmpDurationTimeInSeconds;
            _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
            _result.setSequence(_tmpDurationTimeInSeconds);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes playedTime and date2 for the episode with id episodeId, using the shared
   * playStateStatement. Runs on the calling thread.
   */
  @Override
  public void updateEpisodeTimestamp(final String episodeId, final int playedTime, final long date2) {
    database.b();
    final k_2 _stmt = playStateStatement.a();
    // Binding is positional: playedTime is argument 1, date2 is argument 2 and episodeId is
    // argument 3. If the statement's SQL reorders its placeholders, these indices must change with
    // it.
    int _argIndex = 1;
    _stmt.n2(_argIndex, playedTime);
    _argIndex = 2;
    _stmt.n2(_argIndex, date2);
    _argIndex = 3;
    if (episodeId == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, episodeId);
    }
    database.c();
    // Both calls in finally run even if execution throws, so the statement is always handed back.
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      playStateStatement.f(_stmt);
    }
  }

  /**
   * Paged list of favourite, non-hidden episodes. The episode with the largest
   * durationTimeInSeconds comes first, and equal values are ordered by title, descending, ignoring
   * case.
   */
  @Override
  public w0<Integer, EpisodeDisplayItem> pageAllEpisodesOrdered(final int all,
      final String query) {
    // The flag decides the filter: with all = 0 every favourite, visible episode is listed. With
    // all = 1 only titles or descriptions containing query are listed. Any other value, for
    // example 2, fails both branches and yields an empty list.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final b1 _statement = b1.c(_sql, 4);
    // the search text only filters when the flag bound twice is 1
    int _argIndex = 1;
    _statement.n2(_argIndex, all);
    _argIndex = 2;
    _statement.n2(_argIndex, all);
    _argIndex = 3;
    // query is bound twice, once for the title LIKE and once for the description LIKE, with the
    // same value. It is concatenated into the pattern unescaped, so a '%' or '_' typed by the user
    // acts as a wildcard. SQLite's LIKE ignores case for ASCII letters.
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
    // The table list must name every table in the FROM clause, here Episode_R4 and the joined
    // Download_R3.
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor _cursor) {
        // Only downloadProgress is selected from Download_R3. That is why each name lookup below
        // resolves to a single column. Selecting more Download_R3 columns, such as its
        // episodeUUID, would make those names ambiguous.
        final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
        final int _cursorIndexOfDuration = b_2.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = b_2.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(_cursor, "mostRecent");
        final int _cursorIndexOfCoverUrl = b_2.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = b_2.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
        final int _cursorIndexOfProgress = b_2.e(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = b_2.e(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = b_2.e(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = b_2.e(_cursor, "episodeNum");
        final int _cursorIndexOfPlayed = b_2.e(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = b_2.e(_cursor, "artworkOption");
        final int _cursorIndexOfRank = b_2.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = b_2.e(_cursor, "itunesEpisodeType");
        // Because of the LEFT JOIN, an episode with no Download_R3 row still appears, with
        // downloadProgress NULL. It is read below with getInt and no null check, which gives 0 on
        // SQLite-backed cursors.
        final int _cursorIndexOfPlayedState = b_2.e(_cursor, "downloadProgress");
        // The list is sized to the page's row count, so it never regrows while rows are added.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes2;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpGuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpGuid);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          final EnumConverter converter = EnumConverter.INSTANCE;
          _item.setMediaType(converter.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(converter.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(converter.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(converter.toViewMode(_tmp_5));
          final int _tmpPlayedState;
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns the episodeUUID of each visible episode (hide = 0) of the given podcast whose
   * playProgress is strictly greater than menuId. It runs synchronously on the calling thread, and
   * an empty result gives an empty list, never null.
   */
  @Override
  public List<String> listEpisodeTitlesByPodcast(final String podcast, final int menuId) {
    final String _sql = "SELECT episodeUUID FROM Episode_R4 where podUUID = ? and playProgress > ? and hide = 0 ";
    final b1 _statement = b1.c(_sql, 2);
    int _argIndex = 1;
    if (podcast == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, podcast);
    }
    _argIndex = 2;
    // The comparison is strict: with menuId = 0, episodes whose playProgress is exactly 0 are left
    // out.
    _statement.n2(_argIndex, menuId);
    database.b();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // episodeUUID is the only selected column, so it is always at index 0.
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

  /**
   * Paged list of visible episodes from podcasts with subscribe = 1, ordered by title, descending,
   * ignoring case.
   */
  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesOrdered(final int listId,
      final int menuId, final String query) {
    // Episodes are matched to podcasts through the WHERE condition on podUUID. An episode whose
    // podcast is missing from Pod_R6 therefore never appears. Example: listId = 100 keeps episodes
    // with playProgress 0 to 99. menuId works as the same two-way flag as in
    // pageAllEpisodesOrdered.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE desc";
    final b1 _statement = b1.c(_sql, 5);
    int _argIndex = 1;
    // listId fills the playProgress bound (argument 1). menuId fills both flag slots (arguments 2
    // and 3), and query fills both LIKE slots (arguments 4 and 5).
    _statement.n2(_argIndex, listId);
    _argIndex = 2;
    _statement.n2(_argIndex, menuId);
    _argIndex = 3;
    _statement.n2(_argIndex, menuId);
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
    // Pod_R6 is listed here because the WHERE clause reads it, even though none of its columns are
    // selected.
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
        final int _cursorIndexOfDuration = b_2.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = b_2.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(_cursor, "mostRecent");
        final int _cursorIndexOfCoverUrl = b_2.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = b_2.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
        final int _cursorIndexOfProgress = b_2.e(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = b_2.e(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = b_2.e(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = b_2.e(_cursor, "episodeNum");
        final int _cursorIndexOfPlayed = b_2.e(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = b_2.e(_cursor, "artworkOption");
        final int _cursorIndexOfRank = b_2.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = b_2.e(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = b_2.e(_cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes2;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpGuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setGuid(_tmpGuid);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          final EnumConverter converter = EnumConverter.INSTANCE;
          _item.setMediaType(converter.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(converter.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfCoverUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(converter.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(converter.toViewMode(_tmp_5));
          final int _tmpPlayedState;
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
