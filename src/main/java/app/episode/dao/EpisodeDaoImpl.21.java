package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.DownloadStatus;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over episodes, downloads and pods. Blocking methods first assert they are not inside a
 * suspending transaction. Each write runs in its own transaction and returns its shared statement
 * in a finally block.
 */
public final class EpisodeDaoImpl implements PodcastStore {
    private final SharedSQLiteStatement progressUpdateStatement;

    private final SharedSQLiteStatement updateProgressStatement;

    private final SharedSQLiteStatement sharedStatementL;

    private final SharedSQLiteStatement sharedStatementM;

    private final SharedSQLiteStatement sharedStatementN;

    private final EntityInsertionAdapter<FeedEpisode> insertionAdapter;

    private final RoomDatabase database;

    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesRecent(int progressLimit, int searchMode, String query) {
        // The comma join with Pod_R6 keeps only episodes of subscribed pods. The LEFT JOIN also
        // keeps episodes that have no Download_R3 row; for those, downloadProgress is NULL.
        // playProgress must be strictly below progressLimit. With searchMode 0 the text filter is
        // off. With 1, query is matched as a substring of title or description through LIKE, so %
        // and _ inside it act as wildcards and ASCII case is ignored. Any other searchMode returns
        // no rows. With searchMode 1 and a null query the concatenation is NULL and nothing
        // matches. Rows sort by pod name ignoring case, then oldest publication first, then
        // showOrder.
        final String __query = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc";

        // There are five placeholders: progressLimit once, then searchMode twice and query twice,
        // because each value appears twice in the SQL. The count given here must cover the highest
        // index bound below.
        final RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(__query, 5);

        int __argumentIndex = 1;

        __statement.bindLong(__argumentIndex, progressLimit);

        __argumentIndex = 2;

        __statement.bindLong(__argumentIndex, searchMode);

        __argumentIndex = 3;

        __statement.bindLong(__argumentIndex, searchMode);

        __argumentIndex = 4;

        if (query == null) {
            __statement.bindNull(__argumentIndex);
        } else {
            __statement.bindString(__argumentIndex, query);
        }

        __argumentIndex = 5;

        if (query == null) {
            __statement.bindNull(__argumentIndex);
        } else {
            __statement.bindString(__argumentIndex, query);
        }

        // These table names tell the paging source which tables to observe. A write to any of them
        // invalidates it and the list reloads. A table added to the query must be added here too,
        // or changes to it will not refresh the list.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(__statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(
                    Cursor cursor) {

                // Indices are looked up by column name once per page, so the position of columns
                // within Episode_R4.* does not matter. A renamed or dropped column throws here
                // rather than filling the wrong field. Setter names do not follow column names:
                // episodeDesc goes to setNotes2, hide to setPriority and explicit to setHidden.
                // Trace a field by its column string, not by its setter.
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");

                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");

                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");

                final int _cursorIndexOfSourceTag2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");

                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");

                final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");

                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");

                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");

                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");

                final int _cursorIndexOfPubDateSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");

                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");

                final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");

                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");

                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");

                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");

                final int _cursorIndexOfProgressState = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");

                final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");

                final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");

                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");

                final int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");

                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");

                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");

                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");

                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");

                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");

                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");

                final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");

                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");

                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");

                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");

                // downloadProgress comes from the LEFT JOIN and is read without a null check.
                // Episodes with no download row hold NULL here, which Android's SQLite cursor
                // returns as 0.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");

                final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());

                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item;

                    _item = new EpisodeDisplayItem();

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

                    final String _tmpSourceTag2;

                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }

                    _item.setSourceTag2(_tmpSourceTag2);

                    final String _tmpTitle;

                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }

                    _item.setTitle(_tmpTitle);

                    final String _tmpGuid;

                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }

                    _item.setGuid(_tmpGuid);

                    // Integer and long columns are read without a null check, so a NULL in any of
                    // them becomes 0.
                    final int _tmpPriority;

                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);

                    _item.setPriority(_tmpPriority);

                    final String _tmpPodUuid;

                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }

                    _item.setPodUuid(_tmpPodUuid);

                    final String _tmpPubDate;

                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }

                    _item.setPubDate(_tmpPubDate);

                    final long _tmpPubDateSeconds;

                    _tmpPubDateSeconds = cursor.getLong(_cursorIndexOfPubDateSeconds);

                    _item.setPubDateSeconds(_tmpPubDateSeconds);

                    final String _tmpUrl;

                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }

                    _item.setUrl(_tmpUrl);

                    final boolean _tmpFavorite;

                    // Stored as an integer; any nonzero value reads as true.
                    _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;

                    _item.setFavorite(_tmpFavorite);

                    final int _tmp;

                    // mediaType is stored as an integer code, which EnumConverter maps to the
                    // value the item holds.
                    _tmp = cursor.getInt(_cursorIndexOfMediaType);

                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));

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

                    final int _tmpProgressState;

                    _tmpProgressState = cursor.getInt(_cursorIndexOfProgressState);

                    _item.setProgressState(_tmpProgressState);

                    final long _tmpPlayedTime;

                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);

                    _item.setPlayedTime(_tmpPlayedTime);

                    final int _tmp_1;

                    _tmp_1 = cursor.getInt(_cursorIndexOfItemStatus);

                    _item.setItemStatus(EnumConverter.INSTANCE.toItemStatus(_tmp_1));

                    final String _tmpImageUrl;

                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }

                    _item.setImageUrl(_tmpImageUrl);

                    final String _tmpImageUrl2;

                    if (cursor.isNull(_cursorIndexOfImageUrl2)) {
                        _tmpImageUrl2 = null;
                    } else {
                        _tmpImageUrl2 = cursor.getString(_cursorIndexOfImageUrl2);
                    }

                    _item.setImageUrl2(_tmpImageUrl2);

                    final int _tmp_2;

                    _tmp_2 = cursor.getInt(_cursorIndexOfFeedType);

                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_2));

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

                    final boolean _tmpHidden;

                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;

                    _item.setHidden(_tmpHidden);

                    final int _tmpQueueLevel;

                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);

                    _item.setQueueLevel(_tmpQueueLevel);

                    final int _tmpRank;

                    _tmpRank = cursor.getInt(_cursorIndexOfRank);

                    _item.setRank(_tmpRank);

                    final int _tmp_3;

                    _tmp_3 = cursor.getInt(_cursorIndexOfCleanState);

                    _item.setCleanState(EnumConverter.INSTANCE.fromItemStatus2(_tmp_3));

                    final int _tmpPlayedState;

                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);

                    _item.setPlayedState(_tmpPlayedState);

                    _result.add(_item);
                }

                return _result;
            }
        };
    }

    @Override
    public List<String> listEpisodeIdsPrior(String podUuid, int progressLimit, long cutoffInSeconds, int filterMode) {
        // filterMode selects: 0 all rows, 1 playProgress at or below progressLimit, 2 above it, 3
        // favorites only. Other values match nothing. The date bound is inclusive: with
        // cutoffInSeconds 1000, an episode at pubDateInSecond 1000 is returned and one at 999 is
        // not. Hidden episodes are skipped. Episodes on the same date are ordered by title,
        // ignoring case.
        final String __query = "SELECT episodeUUID FROM Episode_R4 where podUUID = ?  AND ( (? = 0)  OR (? = 1 AND playProgress <= ?)  OR (? = 2 AND playProgress > ?)  OR (? = 3 AND favorite = 1))  and pubDateInSecond >= ? and hide = 0 order by pubDateInSecond asc, episodeTitle COLLATE NOCASE asc";

        // There are eight placeholders: podUuid, filterMode four times, progressLimit twice and
        // the cutoff last. The indices bound below must follow their order in the SQL.
        final RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(__query, 8);

        int __argumentIndex = 1;

        // A null podUuid binds NULL, and podUUID = NULL is never true, so the result is then
        // empty.
        if (podUuid == null) {
            __statement.bindNull(__argumentIndex);
        } else {
            __statement.bindString(__argumentIndex, podUuid);
        }

        __argumentIndex = 2;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 3;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 4;

        __statement.bindLong(__argumentIndex, progressLimit);

        __argumentIndex = 5;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 6;

        __statement.bindLong(__argumentIndex, progressLimit);

        __argumentIndex = 7;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 8;

        __statement.bindLong(__argumentIndex, cutoffInSeconds);

        // This throws if called from inside a suspending transaction, where this blocking query
        // must not run.
        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, __statement, false, null);

        try {
            // A NULL in the column is kept as a null entry rather than dropped, so the list size
            // equals the row count.
            final List<String> _result = new ArrayList<String>(cursor.getCount());

            while (cursor.moveToNext()) {
                final String _item;

                if (cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = cursor.getString(0);
                }

                _result.add(_item);
            }

            return _result;
        } finally {
            cursor.close();

            __statement.release();
        }
    }

    // Sets episodeImageUrl to NULL for every episode whose UUID is in the list.
    @Override
    public void deletePodcastsByIds(List<String> ids) {
        database.assertNotSuspendingTransaction();

        // The IN list gets one placeholder per id, so the SQL text depends on the list size and is
        // compiled on each call rather than kept in a shared statement. An empty list yields "IN
        // ()", which SQLite accepts and which matches no row. A list longer than SQLite's
        // host-parameter limit fails at compileStatement.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();

        _stringBuilder.append("UPDATE Episode_R4 SET episodeImageUrl= NULL WHERE episodeUUID in (");

        final int _inputSize = ids.size();

        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);

        _stringBuilder.append(")");

        final String _sql = _stringBuilder.toString();

        final SupportSQLiteStatement __statement = database.compileStatement(_sql);

        int _argIndex = 1;

        for (String s : ids) {
            // A null id binds NULL, which IN never matches, so that entry changes nothing.
            if (s == null) {
                __statement.bindNull(_argIndex);
            } else {
                __statement.bindString(_argIndex, s);
            }

            _argIndex++;
        }

        // The update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        database.beginTransaction();

        try {
            __statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Positions 1 to 9 must follow the placeholder order of the SQL held by
     * updateProgressStatement, with uid and guid bound last at 8 and 9. Booleans are stored as 1
     * and 0.
     */
    @Override
    public void updatePodcastAll(String uid, String guid, boolean favorite, int showOrder, long timeStamp, EpisodeState mostRecent, String mediaType, boolean hide, DownloadStatus explicit) {
        database.assertNotSuspendingTransaction();

        final SupportSQLiteStatement _stmt = updateProgressStatement.acquire();

        _stmt.bindLong(1, favorite ? 1 : 0);

        _stmt.bindLong(2, showOrder);

        _stmt.bindLong(3, timeStamp);

        _stmt.bindLong(4, EnumConverter.INSTANCE.fromItemStatus(mostRecent));

        if (mediaType == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, mediaType);
        }

        _stmt.bindLong(6, hide ? 1 : 0);

        final String _tmp;

        // fromItemCodec may return null, which is then bound as SQL NULL at position 7.
        _tmp = EnumConverter.INSTANCE.fromItemCodec(explicit);

        if (_tmp == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, _tmp);
        }

        if (uid == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindString(8, uid);
        }

        if (guid == null) {
            _stmt.bindNull(9);
        } else {
            _stmt.bindString(9, guid);
        }

        database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();

            // The shared statement is released after endTransaction, and even when the update
            // throws, so later calls can acquire it again.
            updateProgressStatement.release(_stmt);
        }
    }

    @Override
    public List<String> listAllPodcastIdsDistinct() {
        // The inner join means only pods with at least one episode that has a Download_R3 row
        // appear. Each appears once because of distinct. No order is requested, so the order of
        // the list is not fixed.
        final String __query = "SELECT distinct Episode_R4.podUUID FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID";

        final RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(__query, 0);

        database.assertNotSuspendingTransaction();

        final Cursor cursor = DBUtil.query(database, __statement, false, null);

        try {
            final List<String> _result = new ArrayList<String>(cursor.getCount());

            while (cursor.moveToNext()) {
                final String _item;

                if (cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = cursor.getString(0);
                }

                _result.add(_item);
            }

            return _result;
        } finally {
            cursor.close();

            __statement.release();
        }
    }

    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByDownloadedAt(String feedUuid, int filterMode, int progressLimit, int statusLimit, int searchMode, String query) {
        // downloadProgress here is the constant 1000, not a join, so every row reports 1000
        // through setPlayedState and Download_R3 is never read. filterMode selects: 0 all rows, 1
        // playProgress at or below progressLimit, 2 above it, 3 favorites, 5 rows with user notes.
        // 4 or any other value matches no row. Search behaves as in pageEpisodesRecent. The
        // trailing Limit applies inside the query that the paging source windows, so statusLimit
        // caps the total across all pages. For example, with statusLimit 50 and pages of 20, the
        // third page holds 10 rows. A negative statusLimit means no cap in SQLite.
        final String __query = "SELECT Episode_R4.*, 1000 as downloadProgress FROM Episode_R4 WHERE Episode_R4.podUUID = ?  AND ( (? = 0)  OR (? = 1 AND Episode_R4.playProgress <= ?)  OR (? = 2 AND Episode_R4.playProgress > ?)  OR (? = 3 AND Episode_R4.favorite = 1)  OR (? = 5 AND Episode_R4.userNotes IS NOT NULL) ) AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.showOrder asc  Limit ?";

        // There are thirteen placeholders: feedUuid, filterMode five times, progressLimit twice,
        // searchMode twice, query twice and statusLimit last for the Limit.
        final RoomSQLiteQuery __statement = RoomSQLiteQuery.acquire(__query, 13);

        int __argumentIndex = 1;

        // A null feedUuid binds NULL, which matches no podUUID, so the source then yields no rows.
        if (feedUuid == null) {
            __statement.bindNull(__argumentIndex);
        } else {
            __statement.bindString(__argumentIndex, feedUuid);
        }

        __argumentIndex = 2;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 3;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 4;

        __statement.bindLong(__argumentIndex, progressLimit);

        __argumentIndex = 5;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 6;

        __statement.bindLong(__argumentIndex, progressLimit);

        __argumentIndex = 7;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 8;

        __statement.bindLong(__argumentIndex, filterMode);

        __argumentIndex = 9;

        __statement.bindLong(__argumentIndex, searchMode);

        __argumentIndex = 10;

        __statement.bindLong(__argumentIndex, searchMode);

        __argumentIndex = 11;

        if (query == null) {
            __statement.bindNull(__argumentIndex);
        } else {
            __statement.bindString(__argumentIndex, query);
        }

        __argumentIndex = 12;

        if (query == null) {
            __statement.bindNull(__argumentIndex);
        } else {
            __statement.bindString(__argumentIndex, query);
        }

        __argumentIndex = 13;

        __statement.bindLong(__argumentIndex, statusLimit);

        // Only Episode_R4 is observed, since this query reads no other table. Changes to downloads
        // therefore do not reload this list.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(__statement, database, "Episode_R4") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(
                    Cursor cursor) {

                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");

                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");

                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");

                final int _cursorIndexOfSourceTag2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");

                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");

                final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");

                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");

                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");

                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");

                final int _cursorIndexOfPubDateSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");

                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");

                final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");

                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");

                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");

                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");

                final int _cursorIndexOfProgressState = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");

                final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");

                final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");

                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");

                final int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");

                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");

                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");

                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");

                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");

                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");

                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");

                final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");

                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");

                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");

                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");

                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");

                final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());

                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item;

                    _item = new EpisodeDisplayItem();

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

                    final String _tmpSourceTag2;

                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }

                    _item.setSourceTag2(_tmpSourceTag2);

                    final String _tmpTitle;

                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }

                    _item.setTitle(_tmpTitle);

                    final String _tmpGuid;

                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }

                    _item.setGuid(_tmpGuid);

                    final int _tmpPriority;

                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);

                    _item.setPriority(_tmpPriority);

                    final String _tmpPodUuid;

                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }

                    _item.setPodUuid(_tmpPodUuid);

                    final String _tmpPubDate;

                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }

                    _item.setPubDate(_tmpPubDate);

                    final long _tmpPubDateSeconds;

                    _tmpPubDateSeconds = cursor.getLong(_cursorIndexOfPubDateSeconds);

                    _item.setPubDateSeconds(_tmpPubDateSeconds);

                    final String _tmpUrl;

                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }

                    _item.setUrl(_tmpUrl);

                    final boolean _tmpFavorite;

                    _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;

                    _item.setFavorite(_tmpFavorite);

                    final int _tmp;

                    _tmp = cursor.getInt(_cursorIndexOfMediaType);

                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));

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

                    final int _tmpProgressState;

                    _tmpProgressState = cursor.getInt(_cursorIndexOfProgressState);

                    _item.setProgressState(_tmpProgressState);

                    final long _tmpPlayedTime;

                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);

                    _item.setPlayedTime(_tmpPlayedTime);

                    final int _tmp_1;

                    _tmp_1 = cursor.getInt(_cursorIndexOfItemStatus);

                    _item.setItemStatus(EnumConverter.INSTANCE.toItemStatus(_tmp_1));

                    final String _tmpImageUrl;

                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }

                    _item.setImageUrl(_tmpImageUrl);

                    final String _tmpImageUrl2;

                    if (cursor.isNull(_cursorIndexOfImageUrl2)) {
                        _tmpImageUrl2 = null;
                    } else {
                        _tmpImageUrl2 = cursor.getString(_cursorIndexOfImageUrl2);
                    }

                    _item.setImageUrl2(_tmpImageUrl2);

                    final int _tmp_2;

                    _tmp_2 = cursor.getInt(_cursorIndexOfFeedType);

                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_2));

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

                    final boolean _tmpHidden;

                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;

                    _item.setHidden(_tmpHidden);

                    final int _tmpQueueLevel;

                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);

                    _item.setQueueLevel(_tmpQueueLevel);

                    final int _tmpRank;

                    _tmpRank = cursor.getInt(_cursorIndexOfRank);

                    _item.setRank(_tmpRank);

                    final int _tmp_3;

                    _tmp_3 = cursor.getInt(_cursorIndexOfCleanState);

                    _item.setCleanState(EnumConverter.INSTANCE.fromItemStatus2(_tmp_3));

                    final int _tmpPlayedState;

                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);

                    _item.setPlayedState(_tmpPlayedState);

                    _result.add(_item);
                }

                return _result;
            }
        };
    }

    /**
     * queryText is bound at 1, timeStamp at 2 and entryId at 3, which must follow the placeholder
     * order of the SQL held by progressUpdateStatement. A null queryText or entryId binds NULL.
     */
    @Override
    public void updateEpisodeAudio(String entryId, String queryText, long timeStamp) {
        database.assertNotSuspendingTransaction();

        final SupportSQLiteStatement _stmt = progressUpdateStatement.acquire();

        if (queryText == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, queryText);
        }

        _stmt.bindLong(2, timeStamp);

        if (entryId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, entryId);
        }

        database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();

            // The statement is released after the transaction ends, whether or not the update
            // succeeded.
            progressUpdateStatement.release(_stmt);
        }
    }

}
