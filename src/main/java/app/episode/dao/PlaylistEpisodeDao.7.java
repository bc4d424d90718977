package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodePlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves paged episode lists for one playlist tag. The three queries share the same filter, joins
 * and row mapping and differ in sort order; getSavedPage also joins Pod_R6 to sort by show name.
 * Each convertRows must stay in step with the selected columns, since every column lookup throws
 * if its name is missing from the result.
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
    /**
     * Database that the paging sources query and observe; each source registers its table names
     * with it for invalidation.
     */
    private final RoomDatabase __db;

    /**
     * Episodes in playlist tagId, longest first by durationTimeInSeconds, then by title in
     * reverse, case-insensitively. mode 0 returns every episode in the tag and mode 1 keeps titles
     * containing query. Any other mode matches no row, because neither branch of the filter holds.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getPlayedPage(long tagId, int mode, String query) {
        // Episode_R4 and Playlists_R3 are inner-joined on episodeUUID, so a playlist row without
        // an episode is dropped. Download_R3 is left-joined, so episodes with no download row
        // still appear, with downloadProgress NULL. The LIKE pattern wraps query in '%' on both
        // sides, so "news" matches "Daily News Recap". SQLite LIKE ignores ASCII case by default,
        // and a '%' or '_' in the query acts as a wildcard. The query does not fix the order of
        // rows that are equal on both sort keys.
        final String sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
            + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
            + "  order by Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The 4 must equal the number of '?' placeholders: tagId, mode twice, then query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        // Bind indexes are 1-based and follow the order of the placeholders in the SQL text.
        int argIndex = 1;
        statement.bindLong(argIndex++, tagId);
        // mode 1 restricts the result to titles containing the query
        statement.bindLong(argIndex++, mode);
        // mode fills two placeholders, so it is bound a second time. Dropping one of these binds
        // would shift query into the wrong slot.
        statement.bindLong(argIndex++, mode);
        // With a null query the pattern '%' || NULL || '%' is NULL, so in mode 1 LIKE never
        // matches and the page is empty. In mode 0 the value is not used.
        if (query == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, query);
        }
        // The table names tell Room which writes invalidate this source, and a change to any of
        // them makes the pager load a fresh source. A table added to the FROM clause must also be
        // added here. LimitOffsetPagingSource applies LIMIT and OFFSET to the statement for each
        // page.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(final Cursor cursor) {
                // Indexes are resolved by result column name, not by the setter they later feed;
                // for example, episodeDesc feeds setNotes2. Each lookup throws if the name is
                // absent, so a renamed column fails here rather than quietly reading another
                // value.
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Same name as the earlier episodeUUID lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // Same name as the earlier timeStamp lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // This column comes from the left-joined Download_R3, so it is NULL for episodes
                // with no download row.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // Presized to the number of rows in this page.
                final List<EpisodePlaylistItem> _result = new ArrayList<>(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once and
                // returns false after the last.
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpNotes2;
                    // String columns are null-checked, so a SQL NULL reaches the item as null.
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes2(_tmpNotes2);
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
                    // Numeric columns from here on are read without an isNull check.
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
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
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    // Stored as an integer; any non-zero value maps to true.
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    // mediaType is stored as an int and mapped to the item's type by
                    // EnumConverter.
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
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
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_1)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_1);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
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
                    // Stored as an integer; any non-zero value maps to true.
                    _tmpPlayed = cursor.getInt(_cursorIndexOfPlayed) != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final long _tmpEpisodeId;
                    _tmpEpisodeId = cursor.getLong(_cursorIndexOfEpisodeId);
                    _item.setEpisodeId(_tmpEpisodeId);
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // This second setUuid reads the same episodeUUID column, so it replaces the
                    // earlier value with the same value.
                    _item.setUuid(_tmpUuid_1);
                    final long _tmpOrderIndex;
                    _tmpOrderIndex = cursor.getLong(_cursorIndexOfOrderIndex);
                    _item.setOrderIndex(_tmpOrderIndex);
                    final long _tmpLastPlayed_1;
                    _tmpLastPlayed_1 = cursor.getLong(_cursorIndexOfLastPlayed_1);
                    // This second setLastPlayed reads the same timeStamp column, so it replaces
                    // the earlier value with the same value.
                    _item.setLastPlayed(_tmpLastPlayed_1);
                    final int _tmpPlayedState;
                    // There is no isNull check here. For episodes with no Download_R3 row, the
                    // NULL downloadProgress is read through getInt.
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Episodes in playlist tagId, sorted by show name (Pod_R6.podNameSorting) and then by episode
     * title, both ascending and case-insensitive. Filtering by mode and query works as in
     * getPlayedPage.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getSavedPage(long tagId, int mode, String query) {
        // Pod_R6 is inner-joined on podUUID, so an episode whose show has no Pod_R6 row is left
        // out of this list, while the other two queries include it. Download_R3 stays left-joined
        // on the playlist row's episodeUUID. NOCASE folds only ASCII letters, so "apple" and
        // "Apple" sort together but accented capitals are not folded.
        final String sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
            + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
            + "  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
        // Same 4 placeholders as getPlayedPage; the Pod_R6 join adds none.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        int argIndex = 1;
        statement.bindLong(argIndex++, tagId);
        // mode 1 restricts the result to titles containing the query
        statement.bindLong(argIndex++, mode);
        // Second bind of mode, for the second placeholder that reads it.
        statement.bindLong(argIndex++, mode);
        // As in getPlayedPage, a null query in mode 1 yields an empty result.
        if (query == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, query);
        }
        // Pod_R6 is observed as well, so writes to it, including podNameSorting, which drives the
        // order, invalidate this source.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, __db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(final Cursor cursor) {
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                // The same column-name rule applies: each index is keyed by the selected column,
                // not by the setter name.
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Same name as the earlier episodeUUID lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // Same name as the earlier timeStamp lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // Comes from the left-joined Download_R3, so it is NULL for episodes with no
                // download row.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final List<EpisodePlaylistItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes2(_tmpNotes2);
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
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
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
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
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
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_1)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_1);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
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
                    _tmpPlayed = cursor.getInt(_cursorIndexOfPlayed) != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final long _tmpEpisodeId;
                    _tmpEpisodeId = cursor.getLong(_cursorIndexOfEpisodeId);
                    _item.setEpisodeId(_tmpEpisodeId);
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // Reads the same episodeUUID column as the first setUuid and replaces that
                    // value with the same value.
                    _item.setUuid(_tmpUuid_1);
                    final long _tmpOrderIndex;
                    _tmpOrderIndex = cursor.getLong(_cursorIndexOfOrderIndex);
                    _item.setOrderIndex(_tmpOrderIndex);
                    final long _tmpLastPlayed_1;
                    _tmpLastPlayed_1 = cursor.getLong(_cursorIndexOfLastPlayed_1);
                    // Reads the same timeStamp column as the first setLastPlayed and replaces that
                    // value with the same value.
                    _item.setLastPlayed(_tmpLastPlayed_1);
                    final int _tmpPlayedState;
                    // There is no isNull check, so a missing Download_R3 row reaches getInt as
                    // NULL.
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Episodes in playlist tagId, ordered only by episodeUrl ascending. The default BINARY
     * collation applies, so uppercase letters sort before lowercase. Filtering by mode and query
     * works as in getPlayedPage.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getDuePage(long tagId, int mode, String query) {
        // SQLite puts NULL episodeUrl values first in ascending order. Rows that share an
        // episodeUrl have no relative order fixed by the query.
        final String sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
            + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
            + "  order by Episode_R4.episodeUrl asc";
        // Same 4 placeholders as the other two queries: tagId, mode twice, then query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        int argIndex = 1;
        statement.bindLong(argIndex++, tagId);
        // mode 1 restricts the result to titles containing the query
        statement.bindLong(argIndex++, mode);
        // Second bind of mode; the filter reads it in two places.
        statement.bindLong(argIndex++, mode);
        // A null query in mode 1 makes the LIKE pattern NULL, so no rows match.
        if (query == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, query);
        }
        // Only the three joined tables are observed, since this query does not touch Pod_R6.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(final Cursor cursor) {
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Same name as the earlier episodeUUID lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // Same name as the earlier timeStamp lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // Comes from the left-joined Download_R3, so it is NULL for episodes with no
                // download row.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final List<EpisodePlaylistItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes2(_tmpNotes2);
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
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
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
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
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
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_1)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_1);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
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
                    _tmpPlayed = cursor.getInt(_cursorIndexOfPlayed) != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final long _tmpEpisodeId;
                    _tmpEpisodeId = cursor.getLong(_cursorIndexOfEpisodeId);
                    _item.setEpisodeId(_tmpEpisodeId);
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // Reads the same episodeUUID column as the first setUuid and replaces that
                    // value with the same value.
                    _item.setUuid(_tmpUuid_1);
                    final long _tmpOrderIndex;
                    _tmpOrderIndex = cursor.getLong(_cursorIndexOfOrderIndex);
                    _item.setOrderIndex(_tmpOrderIndex);
                    final long _tmpLastPlayed_1;
                    _tmpLastPlayed_1 = cursor.getLong(_cursorIndexOfLastPlayed_1);
                    // Reads the same timeStamp column as the first setLastPlayed and replaces that
                    // value with the same value.
                    _item.setLastPlayed(_tmpLastPlayed_1);
                    final int _tmpPlayedState;
                    // There is no isNull check, so a missing Download_R3 row reaches getInt as
                    // NULL.
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}
