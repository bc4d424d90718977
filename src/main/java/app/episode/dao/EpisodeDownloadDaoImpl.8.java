package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged reads of downloads joined with their episode rows. Each item carries both the episode
 * columns and the download columns for one episode.
 */
public final class EpisodeDownloadDaoImpl implements Dao {
    /**
     * Passed to every paging source, which runs each page query against it and watches the named
     * tables for changes.
     */
    private final RoomDatabase database;

    /**
     * Lists downloads in one state, ordered by podcast sort name descending, then newest download
     * first, then showOrderDL descending. NOCASE matters here: with sort names "alpha" and "Beta"
     * the order is "Beta", "alpha". A plain binary compare would put "alpha" first, because 'a'
     * (97) is above 'B' (66).
     */
    @Override
    public PagingSource<java.lang.Integer, app.episode.model.EpisodeDownloadItem> pageFeedItemsByOrder(app.download.DownloadState state, int ddlCheck, java.lang.String podName) {
        // The three-way join keeps a download only if both its episode row and that episode's pod
        // row exist. Rows with a nonzero deletedTime are left out. A flag other than 0 or 1 makes
        // the search condition false, so no rows match. Example: with flag 1 and text "news",
        // "Morning News" matches, because SQLite LIKE ignores ASCII case. With flag 0 the text has
        // no effect. A % or _ inside the text acts as a wildcard.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE \'%\' || ? || \'%\' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.downloadDate desc, Download_R3.showOrderDL desc";
        // The 4 must equal the number of ? placeholders in the SQL. Adding a placeholder means
        // raising this count and binding the new argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Placeholders are numbered from 1, in the order they appear in the SQL text.
        int _argIndex = 1;
        // The state is stored as a numeric code, so it is bound as a long and compared with
        // simpleState.
        final long rawStr = app.episode.convert.EnumConverter.INSTANCE.fromDownloadState(state);
        _statement.bindLong(_argIndex, rawStr);
        // when the flag is 1, only titles containing the search text match
        _argIndex = 2;
        // The flag is bound twice because the SQL tests it in two separate placeholders. Both must
        // get the same value, or the OR condition stops meaning "no filter or title filter".
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 4;
        // Although this parameter is named podName, the SQL matches it against episode titles. A
        // null is bound as SQL NULL. With flag 1, '%' || NULL || '%' is NULL, LIKE yields NULL,
        // and no rows match. With flag 0 a null has no effect.
        if (podName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podName);
        }
        // The paging source applies LIMIT and OFFSET to this query for each page. The ORDER BY
        // keeps page boundaries consistent between loads. The tables named here are the ones
        // watched. A change to any of them, including a pod's sort name, invalidates the source
        // and triggers a reload. A table joined in the SQL but missing from this list would not
        // cause a reload.
        return new androidx.room.paging.LimitOffsetPagingSource<app.episode.model.EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3", "Pod_R6") {
            // Runs once per loaded page. It builds one item per cursor row in cursor order, which
            // is the SQL ORDER BY order.
            @java.lang.Override()
            protected java.util.List<app.episode.model.EpisodeDownloadItem> convertRows(Cursor cursor) {
                // These column indexes are computed once per page and reused for every row in the
                // loop below.
                final int _cursorIndexOfFeedDescription = androidx.room.k1.b_2.e(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "summary");
                final int _cursorIndexOfSourceTag = androidx.room.k1.b_2.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
                final int _cursorIndexOfSourceTag2 = androidx.room.k1.b_2.e(cursor, "podUUID");
                final int _cursorIndexOfDuration2 = androidx.room.k1.b_2.e(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
                final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
                final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfFeedImageUrl = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
                final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
                final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
                // episodeUUID and episodeType exist in both tables; the later reads overwrite the earlier ones
                final int _cursorIndexOfUuid_1 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = androidx.room.k1.b_2.e(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = androidx.room.k1.b_2.e(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "totalSize");
                final int _cursorIndexOfFilePath = androidx.room.k1.b_2.e(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = androidx.room.k1.b_2.e(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = androidx.room.k1.b_2.e(cursor, "detailState");
                final int _cursorIndexOfFileName = androidx.room.k1.b_2.e(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = androidx.room.k1.b_2.e(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = androidx.room.k1.b_2.e(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = androidx.room.k1.b_2.e(cursor, "episodeType");
                // The list is sized to this page's row count, so it never grows while being
                // filled.
                final List<app.episode.model.EpisodeDownloadItem> _result = new ArrayList<app.episode.model.EpisodeDownloadItem>(cursor.getCount());
                // An empty page exits the loop at once and returns an empty list.
                while (cursor.moveToNext()) {
                    final app.episode.model.EpisodeDownloadItem _item;
                    _item = new app.episode.model.EpisodeDownloadItem();
                    final String _tmpFeedDescription;
                    // Text columns are checked for NULL first, so a missing value becomes a null
                    // field. The numeric columns below are read without that check.
                    if (cursor.isNull(_cursorIndexOfFeedDescription)) {
                        _tmpFeedDescription = null;
                    } else {
                        _tmpFeedDescription = cursor.getString(_cursorIndexOfFeedDescription);
                    }
                    // The setter names do not follow the column names. This pairing decides where
                    // each column lands, so it must stay in step with the index list above.
                    _item.setNotes2(_tmpFeedDescription);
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
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setSourceTag2(_tmpSourceTag2);
                    final String _tmpDuration2;
                    if (cursor.isNull(_cursorIndexOfDuration2)) {
                        _tmpDuration2 = null;
                    } else {
                        _tmpDuration2 = cursor.getString(_cursorIndexOfDuration2);
                    }
                    _item.setDuration2(_tmpDuration2);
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
                    // Any nonzero value in favorite makes the flag true; only 0 gives false.
                    _tmp = cursor.getInt(_cursorIndexOfDownloaded);
                    _tmpDownloaded = _tmp != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    // Enum-like columns hold integer codes that the converter turns back into
                    // types. Stored codes must stay stable, or existing rows would be read as
                    // different values.
                    _item.setMediaType(app.episode.convert.EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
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
                    _item.setCleanState(app.episode.convert.EnumConverter.INSTANCE.toPlayerState(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpFeedImageUrl;
                    if (cursor.isNull(_cursorIndexOfFeedImageUrl)) {
                        _tmpFeedImageUrl = null;
                    } else {
                        _tmpFeedImageUrl = cursor.getString(_cursorIndexOfFeedImageUrl);
                    }
                    _item.setNotes(_tmpFeedImageUrl);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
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
                    final int _tmp_1;
                    // The explicit column follows the same rule: any nonzero value is true.
                    _tmp_1 = cursor.getInt(_cursorIndexOfPlayed);
                    _tmpPlayed = _tmp_1 != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(app.episode.convert.EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The join requires equal episodeUUID values in both tables, so both reads
                    // return the same string and this call leaves the uuid unchanged. A NULL can
                    // never satisfy that equality, so the value here is never null.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpPlayedState;
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmpDownloadStatus;
                    _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
                    // Every returned row has a simpleState equal to the bound state code, because
                    // the WHERE clause filters on it.
                    _item.setDownloadStatus(app.episode.convert.EnumConverter.INSTANCE.toItemStatus(_tmpDownloadStatus));
                    final int _tmpDownloadState;
                    _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(app.episode.convert.EnumConverter.INSTANCE.toDownloadState(_tmpDownloadState));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmpLocaleOption;
                    _tmpLocaleOption = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setDownloadPriority(app.episode.convert.EnumConverter.INSTANCE.toLocaleOption(_tmpLocaleOption));
                    final int _tmpFeedType_1;
                    _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Applies the same state, search and deletion filters as the ordered list. Sorts by
     * dlPriority, highest first, then by title in reverse case-insensitive order. There is no pod
     * join, so a download whose pod row is missing still appears here.
     */
    @Override
    public PagingSource<java.lang.Integer, app.episode.model.EpisodeDownloadItem> pageFeedItemsByFavorite(app.download.DownloadState state, int ddlCheck, java.lang.String podName) {
        // Only the episode and download tables are joined. Example: two downloads with equal
        // dlPriority titled "apple" and "Banana" come out "Banana" then "apple", since NOCASE
        // compares "banana" above "apple". Null or empty search text and flags other than 0 or 1
        // behave as in the ordered list.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE \'%\' || ? || \'%\' ))  AND Download_R3.deletedTime = 0  order by Download_R3.dlPriority desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The 4 must equal the number of ? placeholders in the SQL above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        final long rawStr = app.episode.convert.EnumConverter.INSTANCE.fromDownloadState(state);
        _statement.bindLong(_argIndex, rawStr);
        // when the flag is 1, only titles containing the search text match
        _argIndex = 2;
        // Bound twice because the SQL tests the flag in two placeholders; both must match.
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 4;
        // Matched against episode titles, not pod names. A null with flag 1 matches no rows.
        if (podName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podName);
        }
        // Only the two joined tables are watched, so a change limited to pod rows does not reload
        // this list.
        return new androidx.room.paging.LimitOffsetPagingSource<app.episode.model.EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
            @java.lang.Override()
            protected java.util.List<app.episode.model.EpisodeDownloadItem> convertRows(Cursor cursor) {
                // The row mapping here is identical to the ordered list's. A change to one mapping
                // should be made in both.
                final int _cursorIndexOfFeedDescription = androidx.room.k1.b_2.e(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "summary");
                final int _cursorIndexOfSourceTag = androidx.room.k1.b_2.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
                final int _cursorIndexOfSourceTag2 = androidx.room.k1.b_2.e(cursor, "podUUID");
                final int _cursorIndexOfDuration2 = androidx.room.k1.b_2.e(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
                final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
                final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfFeedImageUrl = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
                final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
                final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
                // episodeUUID and episodeType exist in both tables; the later reads overwrite the earlier ones
                final int _cursorIndexOfUuid_1 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = androidx.room.k1.b_2.e(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = androidx.room.k1.b_2.e(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "totalSize");
                final int _cursorIndexOfFilePath = androidx.room.k1.b_2.e(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = androidx.room.k1.b_2.e(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = androidx.room.k1.b_2.e(cursor, "detailState");
                final int _cursorIndexOfFileName = androidx.room.k1.b_2.e(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = androidx.room.k1.b_2.e(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = androidx.room.k1.b_2.e(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = androidx.room.k1.b_2.e(cursor, "episodeType");
                final List<app.episode.model.EpisodeDownloadItem> _result = new ArrayList<app.episode.model.EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final app.episode.model.EpisodeDownloadItem _item;
                    _item = new app.episode.model.EpisodeDownloadItem();
                    final String _tmpFeedDescription;
                    if (cursor.isNull(_cursorIndexOfFeedDescription)) {
                        _tmpFeedDescription = null;
                    } else {
                        _tmpFeedDescription = cursor.getString(_cursorIndexOfFeedDescription);
                    }
                    _item.setNotes2(_tmpFeedDescription);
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
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setSourceTag2(_tmpSourceTag2);
                    final String _tmpDuration2;
                    if (cursor.isNull(_cursorIndexOfDuration2)) {
                        _tmpDuration2 = null;
                    } else {
                        _tmpDuration2 = cursor.getString(_cursorIndexOfDuration2);
                    }
                    _item.setDuration2(_tmpDuration2);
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
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(app.episode.convert.EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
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
                    _item.setCleanState(app.episode.convert.EnumConverter.INSTANCE.toPlayerState(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpFeedImageUrl;
                    if (cursor.isNull(_cursorIndexOfFeedImageUrl)) {
                        _tmpFeedImageUrl = null;
                    } else {
                        _tmpFeedImageUrl = cursor.getString(_cursorIndexOfFeedImageUrl);
                    }
                    _item.setNotes(_tmpFeedImageUrl);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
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
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfPlayed);
                    _tmpPlayed = _tmp_1 != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(app.episode.convert.EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The join guarantees equal, non-null episodeUUID values, so this second call
                    // leaves the uuid unchanged.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpPlayedState;
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmpDownloadStatus;
                    _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
                    // Always equals the bound state code, because the WHERE clause filters on
                    // simpleState.
                    _item.setDownloadStatus(app.episode.convert.EnumConverter.INSTANCE.toItemStatus(_tmpDownloadStatus));
                    final int _tmpDownloadState;
                    _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(app.episode.convert.EnumConverter.INSTANCE.toDownloadState(_tmpDownloadState));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmpLocaleOption;
                    _tmpLocaleOption = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setDownloadPriority(app.episode.convert.EnumConverter.INSTANCE.toLocaleOption(_tmpLocaleOption));
                    final int _tmpFeedType_1;
                    _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}
