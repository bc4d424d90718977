package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.paging.LimitOffsetPagingSource;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed store whose paging queries each return every Episode_R4 column plus
 * Download_R3.downloadProgress. All three converters read the cursor by column name, so the column
 * strings, not the setter names, decide which value lands in which field.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  /**
   * Passed to every LimitOffsetPagingSource so it can watch the listed tables and invalidate a
   * source when any of them changes.
   */
  private final RoomDatabase database;

  private final f1 clearStatement2;

  private final f1 deleteAdapter3;

  /**
   * Visible episodes of subscribed podcasts whose play progress is below {@code status},
   * optionally filtered by keywords in title or description, shortest first.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesSimple(final int status,
      final int searchType, final String keywords) {
    // Keyword filter: searchType 0 ignores keywords, and 1 keeps rows whose title or description
    // contains them. Any other value matches nothing, because neither branch of the OR holds. For
    // example, searchType 1 with "news" builds '%news%', which matches "Morning News" since SQLite
    // LIKE ignores ASCII case by default. Pod_R6 is joined through the WHERE clause, so episodes
    // of unsubscribed podcasts never appear.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // Must equal the number of ? placeholders. searchType and keywords each fill two, so five are
    // needed, not three.
    final int _argCount = 1 + 1 + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The comparison is strict: an episode whose playProgress equals status is left out.
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    // Bound at both 2 and 3 because the SQL tests it once against 0 and once against 1.
    _statement.bindLong(_argIndex, searchType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchType);
    _argIndex = 4;
    // With searchType 1, a null keyword makes the whole pattern NULL, so LIKE never matches and
    // the page is empty. With searchType 0 it has no effect.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Inserted into the pattern unescaped, so a '%' or '_' in the keyword works as a LIKE
      // wildcard rather than a literal character.
      _statement.bindString(_argIndex, keywords);
    }
    // Same value again, this time for the description test. Indexes 4 and 5 must stay in the same
    // order as the title and description LIKEs in the SQL.
    _argIndex = 5;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // The table list must name every table the query reads, or edits to an unlisted table would
    // leave stale pages. The paging source wraps this SQL in its own LIMIT/OFFSET and COUNT
    // queries to load pages.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        // Indexes are resolved once per page, before the row loop, so the per-row work is only
        // getter calls.
        final int _cursorIndexOfDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfSource = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary_1 = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // This column comes from the LEFT JOIN, so it is NULL for episodes with no Download_R3
        // row.
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        // Sized to the page's row count, so the list does not grow while rows are added.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpDesc;
          // String columns keep SQL NULL as Java null. Only the non-null branch reads the value.
          if (cursor.isNull(_cursorIndexOfDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = cursor.getString(_cursorIndexOfDesc);
          }
          _item.setNotes2(_tmpDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSourceTag(_tmpSource);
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
          // Integer columns are read with no null check, so on an Android cursor a NULL arrives as
          // 0.
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary_1);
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
          final boolean _tmpIsDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsDownloaded);
          // Any non-zero stored value counts as true, not just 1.
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          // Stored as an int and mapped through EnumConverter, so the meaning of each stored
          // number is fixed by that converter.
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
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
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
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpIsPlayed);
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
          // A missing download row reads as 0 here, the same as a stored progress of 0.
          _tmpPlayedState = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Hidden episodes of one podcast, optionally filtered by keywords in title or description,
   * newest first, at most {@code limit} rows.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByLetter(final String po, final int limit,
      final int searchType, final String keywords) {
    // Hidden episodes (hide > 0) of a single podcast, newest first by pubDateInSecond, then by
    // showOrder. Pod_R6 is not joined, so subscription state plays no part here, unlike the other
    // two queries. The keyword clause works as in pageEpisodesSimple.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID = ?  AND Episode_R4.hide > 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc  Limit ?";
    // Six placeholders: pod id, searchType twice, keywords twice, then the row cap.
    final int _argCount = 1 + 1 + 1 + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null pod id binds NULL, and "podUUID = NULL" is never true, so the page is empty.
    if (po == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, po);
    }
    _argIndex = 2;
    // Bound twice, once for each test against 0 and 1 in the keyword clause.
    _statement.bindLong(_argIndex, searchType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchType);
    _argIndex = 4;
    // A null keyword with searchType 1 leaves no matching rows.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 5;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 6;
    // This LIMIT sits inside the paging source's outer LIMIT/OFFSET, so it caps the total across
    // all pages and the item count as well. For example, limit 50 with a page size of 20 loads
    // pages of 20, 20 and 10, and then ends. A limit of 0 gives an empty result, and in SQLite a
    // negative limit means no cap.
    _statement.bindLong(_argIndex, limit);
    // Pod_R6 is left out of the watched tables because this query never reads it.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        // Same name-based mapping as in pageEpisodesSimple. Any column change has to be made in
        // all three converters.
        final int _cursorIndexOfDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfSource = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary_1 = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // NULL when the episode has no Download_R3 row, and read below as 0.
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpDesc;
          if (cursor.isNull(_cursorIndexOfDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = cursor.getString(_cursorIndexOfDesc);
          }
          _item.setNotes2(_tmpDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSourceTag(_tmpSource);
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
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary_1);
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
          final boolean _tmpIsDownloaded;
          final int _tmp;
          // Any non-zero value is true.
          _tmp = cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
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
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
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
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpIsPlayed);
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
          // A missing download row and a stored 0 look the same here.
          _tmpPlayedState = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Visible episodes of subscribed podcasts whose recent state is above the given one,
   * optionally filtered by keywords in title or description.
   * @param mode see {@link EpisodeState}
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByFilter(final EpisodeState mode,
      final int searchType, final String keywords) {
    // Visible episodes of subscribed podcasts with mostRecent strictly greater than the bound
    // state, ordered by playProgress and then title, both descending. NOCASE folds ASCII case
    // only.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Five placeholders: the state, searchType twice, and keywords twice.
    final int _argCount = 1 + 1 + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The enum is stored and compared as the int EnumConverter gives it. The "greater than" filter
    // therefore follows the numeric order of those ints, not the declaration order of
    // EpisodeState.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromItemStatus(mode));
    _argIndex = 2;
    // Bound twice to match the 0 and 1 tests in the keyword clause.
    _statement.bindLong(_argIndex, searchType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchType);
    _argIndex = 4;
    // A null keyword with searchType 1 makes the LIKE pattern NULL, so nothing matches.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 5;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    // Watches all three tables this query reads, so a change to subscriptions, episodes or
    // downloads invalidates the source.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        // Same column-to-setter mapping as the other converters, so keep the three in step.
        final int _cursorIndexOfDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfSource = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary_1 = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // Comes from the LEFT JOIN: NULL with no download row, read as 0 below.
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpDesc;
          if (cursor.isNull(_cursorIndexOfDesc)) {
            _tmpDesc = null;
          } else {
            _tmpDesc = cursor.getString(_cursorIndexOfDesc);
          }
          _item.setNotes2(_tmpDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpSource;
          if (cursor.isNull(_cursorIndexOfSource)) {
            _tmpSource = null;
          } else {
            _tmpSource = cursor.getString(_cursorIndexOfSource);
          }
          _item.setSourceTag(_tmpSource);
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
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setSummary(_tmpSummary_1);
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
          final boolean _tmpIsDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsDownloaded);
          // Any non-zero value is true.
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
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
          // The int-to-enum mapping is the reverse of the one used to bind mode, so both go
          // through the same converter.
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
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
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpIsPlayed);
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
          // A NULL from the LEFT JOIN arrives as 0 here.
          _tmpPlayedState = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
