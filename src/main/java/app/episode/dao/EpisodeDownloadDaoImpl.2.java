package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.j0;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.playhistory.entity.EpisodeState;
import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDownloadItem;
import app.episode.model.EpisodeFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed access to the Episode_R4 and Download_R3 tables. The single-row and list queries run
 * synchronously on the calling thread. The paging methods only build a source, and that source
 * queries later, once per page.
 */
public final class EpisodeDownloadDaoImpl implements EpisodeDownloadDao {
    private final RoomDatabase __db;

    private final j0<EpisodeState> __deletionAdapterOfEpisodeState;

    /**
     * Looks up one Download_R3 row by episodeUUID and returns its fileUri as the label and
     * downloadProgress as the state. Returns null when no row matches.
     */
    @Override
    public EpisodeFlags getFeedByUrl(final String url) {
        // The parameter is compared with episodeUUID, whatever its name says. There is no ORDER
        // BY, so if several rows share the id, which one "limit 1" picks is not defined.
        final String _sql = "SELECT fileUri, downloadProgress FROM Download_R3 WHERE episodeUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. "episodeUUID = NULL" is never true, so a null url always
        // ends in a null result rather than an error.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        // Room throws here if this blocking call is made from inside a suspending transaction,
        // instead of letting it deadlock on the connection.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final EpisodeFlags _result;
            // An empty cursor is the not-found case, and callers must handle the null return.
            if (_cursor.moveToFirst()) {
                _result = new EpisodeFlags();
                final String _tmpFilePath;
                // A NULL fileUri is passed on as a null label, so a found row can still carry no
                // path.
                if (_cursor.isNull(0)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(0);
                }
                _result.setLabel(_tmpFilePath);
                _result.setState(_cursor.getInt(1));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The adapter call runs inside its own transaction. Its writes are committed only if it
     * returns normally.
     */
    @Override
    public void insertFeedItem(final EpisodeState feedItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEpisodeState.h(feedItem);
            // Reached only without an exception. Otherwise endTransaction in the finally block
            // rolls everything back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Pages joined episode and download rows whose simpleState matches the given state and that
     * are not marked deleted. A title filter can be applied on top.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByPlayed(
            final DownloadState detailState, final int finalSearchStr,
            final String query) {
        // The comma join is an inner join, so an episode without a Download_R3 row, or a download
        // without its episode, never appears. deletedTime = 0 keeps only rows not marked deleted.
        // Rows equal in both pubDateInSecond and title have no defined order, so with offset
        // paging they may move between pages.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
        // The count 4 must equal the number of '?' placeholders. Adding a condition means changing
        // this count and every index below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The enum is stored as an integer, so it is converted with the same converter used for
        // the simpleState column.
        _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(detailState));
        _argIndex = 2;
        // The flag fills both placeholder 2 and placeholder 3. A value of 0 returns every matching
        // row, and 1 filters by title. Any other value, such as 2, fails both branches and yields
        // an empty list.
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 3;
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 4;
        // With the flag at 0 the query text is never used. With the flag at 1 and a null query,
        // '%' || NULL is NULL, LIKE yields NULL, and no row passes. Inside the query, '%' and '_'
        // act as LIKE wildcards, and ASCII letters match regardless of case.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Both tables are passed so that a write to either one invalidates the source and triggers
        // a reload. The statement is bound once here and reused for every page, wrapped with a
        // LIMIT and an OFFSET.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
                // Columns are resolved by name once per page, before the loop. A missing column
                // throws instead of reading the wrong field.
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                // episodeUUID is a column of both joined tables. A lookup by name returns a single
                // index, so this one and the one further down resolve to the same column.
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                // The variable names do not follow the columns. The string literal is what decides
                // which column each setter receives, so mind the literal when editing.
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                // episodeType is looked up twice by the same name, so both reads give one value,
                // and the later setFeedType call repeats the earlier one.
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
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                // getCount only sizes the list for this page. The loop starts with moveToNext, so
                // the cursor must arrive positioned before its first row.
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpNotes2;
                    // Text columns are checked for NULL and keep it. Numeric columns are read
                    // directly with no NULL check.
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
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
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration2(_tmpDuration);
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
                    final boolean _tmpDownloaded;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfDownloaded);
                    // Any nonzero stored value counts as true, so 2 gives the same result as 1.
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
                    _item.setCleanState(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
                    final String _tmpImageUrl_1;
                    if (cursor.isNull(_cursorIndexOfImageUrl_1)) {
                        _tmpImageUrl_1 = null;
                    } else {
                        _tmpImageUrl_1 = cursor.getString(_cursorIndexOfImageUrl_1);
                    }
                    _item.setEpisodeImageUrl(_tmpImageUrl_1);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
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
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The second setUuid reads the same column index as the first, so the final
                    // value is unchanged.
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
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toSimpleState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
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
                    _tmp_8 = cursor.getInt(_cursorIndexOfDownloadPriority);
                    _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    // This repeats the earlier setFeedType from the same column index, and it is
                    // the value left on the item.
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns the fileUri of every Download_R3 row whose episodeType is 0, in no defined order.
     */
    @Override
    public List<String> getFeedKeys() {
        // No placeholders are used, so the acquire count is 0. The result can hold duplicates and
        // nulls, and it is empty rather than null when nothing matches.
        final String _sql = "SELECT fileUri FROM Download_R3 where episodeType=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                // NULL fileUri values are added as null entries instead of being skipped.
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages joined rows marked deleted, with the most recently deleted first. The title filter
     * works as in pageFeedItemsByPlayed.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByTitle(final int finalSearchStr,
                                                                           final String query) {
        // deletedTime > 0 is the exact complement of the "= 0" filter in pageFeedItemsByPlayed for
        // non-negative values. Both sort keys are descending, and rows tied on both have no
        // defined order between pages.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.deletedTime > 0  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Download_R3.deletedTime desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // There is no state parameter here, so the flag takes placeholders 1 and 2 and the search
        // text takes 3. The count must stay 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 2;
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 3;
        // A null query with the flag at 1 gives an empty result, for the same NULL-LIKE reason as
        // in pageFeedItemsByPlayed.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Changes to either table invalidate this source, just as they do in
        // pageFeedItemsByPlayed.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
                // This row mapping matches the one in pageFeedItemsByPlayed column for column. A
                // column or setter change has to be made in both places.
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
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
                // This is the same index as the first episodeUUID lookup, because both use the
                // same name.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                // This is the same index as the first episodeType lookup, so setFeedType receives
                // one value twice.
                final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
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
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration2(_tmpDuration);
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
                    _item.setCleanState(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
                    final String _tmpImageUrl_1;
                    if (cursor.isNull(_cursorIndexOfImageUrl_1)) {
                        _tmpImageUrl_1 = null;
                    } else {
                        _tmpImageUrl_1 = cursor.getString(_cursorIndexOfImageUrl_1);
                    }
                    _item.setEpisodeImageUrl(_tmpImageUrl_1);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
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
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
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
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toSimpleState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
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
                    _tmp_8 = cursor.getInt(_cursorIndexOfDownloadPriority);
                    _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}
