package app.episode.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.k0;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed FeedDao over Episode_R4, Download_R3 and Pod_R6. The two paging methods join all
 * three tables. getFeedIdsByNames reads Download_R3 only, and updateFeedName runs one shared
 * prepared statement. Every call goes through __db.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
    private final RoomDatabase __db;

    private final k0<EpisodeState> __insertionAdapterOfEpisodeState;

    private final k0<EpisodeState> __insertionAdapterOfEpisodeState_1;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadPriority;

    /**
     * Pages downloads in one simpleState, optionally narrowed by episode title. Results are
     * ordered by podNameSorting, then dlPriority, then episodeTitle, all descending. Both name
     * keys compare without case.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByPriority(final DownloadState simpleState,
            final int isSearching, final String searchTitle) {
        // The two isSearching placeholders act as a switch. With 0, every title is kept. With 1,
        // only titles containing searchTitle are kept. Any other value matches no row, because
        // neither comparison holds. Inside searchTitle, "%" and "_" work as LIKE wildcards, and
        // SQLite's LIKE ignores case only for ASCII letters. The joins are inner joins, so an
        // episode with no Download_R3 row, or with no matching Pod_R6 row, never appears.
        // "deletedTime = 0" also drops rows whose deletedTime is NULL.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.dlPriority desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The count 4 must equal the number of "?" marks in _sql. isSearching fills two of them,
        // at indexes 2 and 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The state is compared as the int EnumConverter produces, not by name. The value stored
        // in Download_R3.simpleState has to use the same mapping.
        int _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 4;
        // A null searchTitle binds SQL NULL, not an empty string. With isSearching 1, the pattern
        // '%' || NULL || '%' is NULL and no row matches. An empty string would instead give '%%',
        // which keeps every non-null title.
        if (searchTitle == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTitle);
        }
        // The three table names are the ones Room observes. Any write to Episode_R4, Download_R3
        // or Pod_R6 invalidates this paging source, and a new one must be created.
        // LimitOffsetPagingSource appends LIMIT and OFFSET to _sql for each page. The statement is
        // handed to it here and is not released in this method.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
                // Column indexes are resolved by name once per page, before the row loop. Both
                // tables are selected with "*", so episodeUUID occurs twice in each row.
                final int _cursorIndexOfDescription = CursorUtil.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "episodeGUID");
                final int _cursorIndexOfQueueLevel = CursorUtil.e(cursor, "hide");
                final int _cursorIndexOfSourceTag = CursorUtil.e(cursor, "podUUID");
                final int _cursorIndexOfSourceTag2 = CursorUtil.e(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.e(cursor, "episodeUrl");
                final int _cursorIndexOfPlayed = CursorUtil.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.e(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfProgress = CursorUtil.e(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.e(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.e(cursor, "mostRecent");
                final int _cursorIndexOfNotes2 = CursorUtil.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfNote = CursorUtil.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
                final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNumber = CursorUtil.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.e(cursor, "episodeNum");
                final int _cursorIndexOfDownloaded = CursorUtil.e(cursor, "explicit");
                final int _cursorIndexOfQueueLevelValue = CursorUtil.e(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "itunesEpisodeType");
                // episodeUUID is looked up a second time. The WHERE clause requires
                // Episode_R4.episodeUUID = Download_R3.episodeUUID, so both copies hold the same
                // value in every row.
                final int _cursorIndexOfUuid_1 = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfProgress_1 = CursorUtil.e(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.e(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.e(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.e(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.e(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.e(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.e(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.e(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = CursorUtil.e(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = CursorUtil.e(cursor, "episodeType");
                // The list is presized to the number of rows in this page.
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSummaryText;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummaryText = null;
                    } else {
                        _tmpSummaryText = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setSummaryText(_tmpSummaryText);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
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
                    final int _tmpQueueLevel;
                    // Integer and long columns are read without a null check. A SQL NULL reads
                    // back as 0 from a SQLite-backed cursor.
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
                    }
                    _item.setSourceTag(_tmpSourceTag);
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setSourceTag2(_tmpSourceTag2);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final boolean _tmpPlayed;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfPlayed);
                    // Any nonzero stored value counts as true, not just 1.
                    _tmpPlayed = _tmp != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    // The stored int goes through EnumConverter. Changing that mapping changes how
                    // existing rows read back.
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
                    final int _tmpProgress;
                    _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
                    }
                    _item.setNotes(_tmpNotes2);
                    final String _tmpNote;
                    if (cursor.isNull(_cursorIndexOfNote)) {
                        _tmpNote = null;
                    } else {
                        _tmpNote = cursor.getString(_cursorIndexOfNote);
                    }
                    _item.setNotes2(_tmpNote);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final boolean _tmpDownloaded;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfDownloaded);
                    // Any nonzero stored value counts as true.
                    _tmpDownloaded = _tmp_4 != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpQueueLevelValue;
                    _tmpQueueLevelValue = cursor.getInt(_cursorIndexOfQueueLevelValue);
                    _item.setQueueLevelValue(_tmpQueueLevelValue);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfTimeStamp);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // This second setUuid runs after the first one. Because of the join condition,
                    // it carries the same value, so the item's uuid ends up unchanged.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpProgress_1;
                    _tmpProgress_1 = cursor.getInt(_cursorIndexOfProgress_1);
                    _item.setDownloadProgress(_tmpProgress_1);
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
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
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
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setMediaType2(EnumConverter.INSTANCE.toLocaleOption(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    // setFeedType is called a second time, from the same column name looked up
                    // again. This is the last value applied to the item.
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns those given values that exist as episodeUUID in Download_R3. There is no ORDER BY,
     * so the result order is unspecified. A null list throws at size(). Null elements bind NULL,
     * and NULL never matches in IN. A value repeated in the input still yields each table row only
     * once. Very long lists can exceed SQLite's limit on bound parameters.
     */
    @Override
    public List<String> getFeedIdsByNames(final List<String> feedNames) {
        final StringBuilder _stringBuilder = StringUtil.b();
        // One "?" is appended per list element. An empty list produces "IN ()", which SQLite
        // accepts as matching nothing, so the method returns an empty list.
        _stringBuilder.append("SELECT episodeUUID FROM Download_R3 WHERE episodeUUID in (");
        final int _inputSize = feedNames.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // This must equal the number of placeholders appended above. Binding starts at index 1
        // because SQLite parameters are 1-based.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : feedNames) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.b();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column 0 is the single selected column, episodeUUID.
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
            // Closing the cursor and releasing the pooled RoomSQLiteQuery in finally happens even
            // when reading throws. Neither may be touched after this point.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateFeedName(final String newName, final String oldName) {
        __db.b();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadPriority.a();
        int _argIndex = 1;
        if (oldName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldName);
        }
        _argIndex = 2;
        if (newName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newName);
        }
        __db.c();
        // Execution sits inside the try so the finally block always runs, even when execution
        // throws. __db.G() is reached only if _stmt.P() returned normally.
        try {
            _stmt.P();
            __db.G();
        } finally {
            __db.h();
            // The shared statement is handed back after every call, whether or not execution
            // succeeded, because the same instance is reused by the next call.
            __preparedStmtOfUpdateDownloadPriority.release(_stmt);
        }
    }

    /**
     * Pages downloads in one simpleState, optionally narrowed by episode title. Results are
     * ordered by podNameSorting, then durationTimeInSeconds, then episodeTitle, all descending.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByRecent(final DownloadState simpleState,
            final int isSearching, final String searchTitle) {
        // The join, the filter and the isSearching switch are the same as in
        // pageFeedItemsByPriority. Only the middle sort key differs:
        // Episode_R4.durationTimeInSeconds descending replaces dlPriority. Pages are cut by
        // offset, so rows equal on all three keys have no fixed order relative to each other.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The count 4 must equal the number of "?" marks in _sql. isSearching fills both indexes 2
        // and 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The state is compared as the int EnumConverter produces, not by name.
        int _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 4;
        // Same rule as above: null binds SQL NULL, which filters out every row when isSearching is
        // 1.
        if (searchTitle == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTitle);
        }
        // Room observes these three tables, and a write to any of them invalidates this source.
        // The statement is owned by the paging source from here on.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
                final int _cursorIndexOfDescription = CursorUtil.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.e(cursor, "episodeGUID");
                final int _cursorIndexOfQueueLevel = CursorUtil.e(cursor, "hide");
                final int _cursorIndexOfSourceTag = CursorUtil.e(cursor, "podUUID");
                final int _cursorIndexOfSourceTag2 = CursorUtil.e(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.e(cursor, "episodeUrl");
                final int _cursorIndexOfPlayed = CursorUtil.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.e(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfProgress = CursorUtil.e(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.e(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.e(cursor, "mostRecent");
                final int _cursorIndexOfNotes2 = CursorUtil.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfNote = CursorUtil.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
                final int _cursorIndexOfSortOrder = CursorUtil.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNumber = CursorUtil.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.e(cursor, "episodeNum");
                final int _cursorIndexOfDownloaded = CursorUtil.e(cursor, "explicit");
                final int _cursorIndexOfQueueLevelValue = CursorUtil.e(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "itunesEpisodeType");
                // Same value as the first episodeUUID lookup, by the join condition.
                final int _cursorIndexOfUuid_1 = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfProgress_1 = CursorUtil.e(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.e(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.e(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.e(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.e(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.e(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.e(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.e(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = CursorUtil.e(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = CursorUtil.e(cursor, "episodeType");
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSummaryText;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummaryText = null;
                    } else {
                        _tmpSummaryText = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setSummaryText(_tmpSummaryText);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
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
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
                    }
                    _item.setSourceTag(_tmpSourceTag);
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setSourceTag2(_tmpSourceTag2);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final boolean _tmpPlayed;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfPlayed);
                    // Any nonzero value counts as true.
                    _tmpPlayed = _tmp != 0;
                    _item.setPlayed(_tmpPlayed);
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
                    final int _tmpProgress;
                    _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
                    }
                    _item.setNotes(_tmpNotes2);
                    final String _tmpNote;
                    if (cursor.isNull(_cursorIndexOfNote)) {
                        _tmpNote = null;
                    } else {
                        _tmpNote = cursor.getString(_cursorIndexOfNote);
                    }
                    _item.setNotes2(_tmpNote);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final boolean _tmpDownloaded;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfDownloaded);
                    // Any nonzero value counts as true.
                    _tmpDownloaded = _tmp_4 != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpQueueLevelValue;
                    _tmpQueueLevelValue = cursor.getInt(_cursorIndexOfQueueLevelValue);
                    _item.setQueueLevelValue(_tmpQueueLevelValue);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfTimeStamp);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The join condition makes this the same uuid already set above.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpProgress_1;
                    _tmpProgress_1 = cursor.getInt(_cursorIndexOfProgress_1);
                    _item.setDownloadProgress(_tmpProgress_1);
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
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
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
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setMediaType2(EnumConverter.INSTANCE.toLocaleOption(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    // This second setFeedType is the last value applied.
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}
