package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.j0;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PodcastStore on a Room database. Each paging method builds one parameterised query
 * and returns a LimitOffsetPagingSource. Its convertRows turns every result row into a new
 * EpisodeDisplayItem. The three row mappers are identical, so a column change has to be made in
 * all three.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final RoomDatabase database;

  private final j0<FeedEpisode> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement1;

  private final SharedSQLiteStatement deleteStatement3;

  /**
   * Pages the episodes of subscribed pods that are not hidden and whose playProgress is strictly
   * below maxProg. With search = 0 every such row is returned. With search = 1 only rows whose
   * title or description contains query are kept. Any other search value returns nothing, because
   * neither side of the OR can be true. Rows are ordered by pod name (case-insensitive,
   * descending), then by newest pubDateInSecond, then by showOrder descending.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageBookmarks(int maxProg, int search, String query) {
    // The comma join with Pod_R6 drops episodes whose pod is missing or not subscribed. The LEFT
    // JOIN keeps episodes that have no Download_R3 row, with downloadProgress NULL. query goes
    // into LIKE unescaped, so % and _ in it act as wildcards: "a_c" also matches "abc". A null
    // query makes both LIKE tests NULL, so with search = 1 no row passes. COLLATE NOCASE folds
    // only ASCII letters.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc";
    // The 5 must equal the number of ? placeholders in the SQL. Adding or removing a condition
    // means changing this count and the binding sequence together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, maxProg);
    _argIndex = 2;
    // Placeholders are positional, so search is bound twice: once for "? = 0" and once for "? =
    // 1".
    _statement.bindLong(_argIndex, search);
    _argIndex = 3;
    _statement.bindLong(_argIndex, search);
    _argIndex = 4;
    // The same query fills both LIKE placeholders, title at 4 and description at 5. The null
    // branch keeps a null query away from bindString.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The table names tell the paging source which tables to watch, and a write to any of them
    // invalidates it so the list reloads. The source pages with LIMIT and OFFSET on top of the
    // ORDER BY, so page boundaries depend on that ordering not changing between loads.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfNotes = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes2 = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = CursorUtil.e(cursor, "downloadProgress");
        // Sized to the rows in this page; an empty page gives an empty list.
        final List<EpisodeDisplayItem> _res = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        // Each row gets its own new item; nothing carries over between rows.
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          // Nullable text columns are checked first so that SQL NULL stays null on the item.
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfSourceTag)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // Numeric columns are read with no NULL check, so a NULL there comes through as 0.
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          // Stored as an integer. Any non-zero value counts as true, not just 1.
          _tmp = cursor.getInt(_cursorIndexOfDownloaded);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          // Integer codes are decoded through EnumConverter, so the stored codes must stay in step
          // with the ones its matching "from" methods write.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          // Decoded with toItemStatus, the counterpart of the fromItemStatus used to bind the
          // mostRecent filter in pageAllEpisodes. Both must agree on every code, or filtered rows
          // and decoded states will not match.
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfNotes2)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
          }
          _item.setNotes(_tmpNotes2);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_6));
          final int _tmpPlayedState;
          // This column comes from the LEFT JOIN. An episode with no Download_R3 row has NULL
          // here, which reads as 0.
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _res.add(_item);
        }
        return _res;
      }
    };
  }

  /**
   * Pages the episodes of subscribed pods that are not hidden and whose mostRecent code is
   * strictly greater than the code of the given state. The search and query rules are the same as
   * in pageBookmarks. The only sort key is episode title (case-insensitive, descending).
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageAllEpisodes(final EpisodeState mostRecent, final int search,
      final String query) {
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The comparison is numeric on the integer fromItemStatus returns, so "greater" follows those
    // codes rather than any other ordering of the states.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromItemStatus(mostRecent));
    _argIndex = 2;
    _statement.bindLong(_argIndex, search);
    _argIndex = 3;
    _statement.bindLong(_argIndex, search);
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Pod_R6 is watched because the subscribe filter depends on it; subscribing or unsubscribing a
    // pod reloads this list.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfNotes = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes2 = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = CursorUtil.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _res = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfSourceTag)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfDownloaded);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfNotes2)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
          }
          _item.setNotes(_tmpNotes2);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_6));
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _res.add(_item);
        }
        return _res;
      }
    };
  }

  /**
   * Binds the integer code of itemStatus at index 1 of the shared delete statement and runs it,
   * with the run placed inside the try.
   */
  @Override
  public void deleteEpisodeBySource(final EpisodeState itemStatus) {
    database.b();
    final SupportSQLiteStatement _stmt = deleteStatement3.a();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, EnumConverter.INSTANCE.fromItemStatus(itemStatus));
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      // The shared statement is handed back in finally, whether or not running it throws, so later
      // calls can reuse it.
      deleteStatement3.release(_stmt);
    }
  }

  /**
   * Pages favourite episodes (favorite = 1) that are not hidden. There is no Pod_R6 join, so
   * favourites stay listed even when their pod is unsubscribed or missing. i is the search switch:
   * 0 returns all favourites, 1 applies the query match, and any other value returns nothing. Rows
   * are ordered by playProgress descending, then title descending.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageFavorites(final int i, final String query) {
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Only four placeholders are needed, since this query has no progress or state filter before
    // the search clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // i is bound twice because "? = 0" and "? = 1" are separate positional parameters.
    _statement.bindLong(_argIndex, i);
    _argIndex = 2;
    _statement.bindLong(_argIndex, i);
    _argIndex = 3;
    // query fills the title LIKE at 3 and the description LIKE at 4. A null query makes both tests
    // NULL, so i = 1 with null matches nothing.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Pod_R6 is left out because this query does not read it, so pod changes do not reload
    // favourites.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfNotes = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes2 = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = CursorUtil.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _res = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfSourceTag)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfDownloaded);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfNotes2)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
          }
          _item.setNotes(_tmpNotes2);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_6));
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _res.add(_item);
        }
        return _res;
      }
    };
  }

}
