package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.PlaylistEntry;
import app.episode.model.EpisodePlaylistItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the Playlists_R3 rows, each of which ties an episodeUUID to a playlist tagUUID.
 * Shared statements are acquired per call and released in a finally block, so they can be reused
 * by later calls.
 */
public final class PlaylistEpisodeDao implements PlaylistDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaylistEntry> playlistEntryInsertionAdapter;
    private final SharedSQLiteStatement updateEntryStatement;
    private final SharedSQLiteStatement replaceEpisodeUuidStatement;
    private final SharedSQLiteStatement deleteByTagUuidStatement;

    @Override
    public String queryString(SupportSQLiteQuery query) {
        // Blocking calls must not run inside a suspending Room transaction, and this check throws
        // if they do. Only the first row's first column is read. The result is null when there are
        // no rows or that value is SQL NULL.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void insert(Collection<PlaylistEntry> entries) {
        database.assertNotSuspendingTransaction();
        // The whole collection is inserted in one transaction, so an exception partway through
        // leaves none of it stored.
        database.beginTransaction();
        try {
            playlistEntryInsertionAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<String> getUUIDsByPodcast(String podUuid) {
        // DISTINCT collapses an episode that sits in more than one playlist into a single entry. A
        // null podUuid binds NULL, and "= NULL" never matches, so the result is empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT distinct Playlists_R3.episodeUUID FROM Playlists_R3, Episode_R4 where Episode_R4.podUUID = ?  and Playlists_R3.episodeUUID=Episode_R4.episodeUUID",
                1);
        if (podUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, podUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        final List<String> _result;
        try {
            _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                _result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            // Releasing returns the query object to Room's pool, so it must happen after the
            // cursor is fully read and never before.
            query.release();
        }
        return _result;
    }

    @Override
    public void markAsPlayed(List<String> episodeUuids) {
        database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        // One "?" is appended per UUID, so three UUIDs give "DELETE FROM Playlists_R3 WHERE
        // episodeUUID in (?,?,?)". The statement is compiled on every call instead of coming from
        // a shared statement, because the placeholder count changes with the list size.
        builder.append("DELETE FROM Playlists_R3 WHERE episodeUUID in (");
        StringUtil.appendPlaceholders(builder, episodeUuids.size());
        final String sql = builder.append(")").toString();
        final SupportSQLiteStatement statement = database.compileStatement(sql);
        int argIndex = 1;
        for (String episodeUuid : episodeUuids) {
            if (episodeUuid == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, episodeUuid);
            }
            argIndex++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replaceEpisodeUuid(String oldEpisodeUuid, String newEpisodeUuid) {
        database.assertNotSuspendingTransaction();
        // The new UUID goes to placeholder 1 and the old one to placeholder 2. This order must
        // match the placeholder order of the statement held by replaceEpisodeUuidStatement, or the
        // wrong rows get rewritten.
        final SupportSQLiteStatement statement = replaceEpisodeUuidStatement.acquire();
        if (newEpisodeUuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newEpisodeUuid);
        }
        if (oldEpisodeUuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, oldEpisodeUuid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The pooled statement is released only after the transaction ends, and it must not be
            // touched after release.
            replaceEpisodeUuidStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<String>> getEpisodeUuidsLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT episodeUUID FROM Playlists_R3", 0);
        // Only Playlists_R3 is observed. The query runs again on Room's executor after each change
        // to that table, and the single acquired query object is reused for every run.
        return database.getInvalidationTracker().createLiveData(new String[]{"Playlists_R3"}, false, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                final Cursor cursor = DBUtil.query(PlaylistEpisodeDao.this.database, query, false, null);
                final List<String> _result;
                try {
                    _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        _result.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }

            // The pooled query is returned only when the callable is garbage collected, because
            // the LiveData may re-run it at any time while it is observed.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public List<String> queryStrings(SupportSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        final List<String> _result;
        try {
            _result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                _result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return _result;
    }

    // Paged episodes of one playlist, optionally filtered by title, sorted by title.
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getPlaylistEpisodesByTitle(long playlistTagUuid, int filterMode, String searchText) {
        // Placeholders 2 and 3 both take filterMode. Mode 0 matches every episode in the playlist,
        // mode 1 keeps only titles containing searchText, and any other value matches no rows
        // because neither branch of the OR can be true. The search text is spliced into a LIKE
        // pattern, so a % or _ typed by the user acts as a wildcard.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.episodeTitle COLLATE NOCASE asc",
                4);
        query.bindLong(1, playlistTagUuid);
        final long filterModeValue = filterMode;
        query.bindLong(2, filterModeValue);
        query.bindLong(3, filterModeValue);
        // With filterMode 1, a null searchText makes the pattern '%' || NULL || '%' evaluate to
        // NULL, so LIKE never matches and the page is empty. With filterMode 0 the value is
        // ignored.
        if (searchText == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, searchText);
        }
        // The paging source re-runs the query with its own LIMIT and OFFSET and invalidates itself
        // when any listed table changes. A table added to the FROM clause must also be added here,
        // or edits to it will not refresh the list. The ORDER BY keeps page boundaries stable
        // between loads.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                // Column indexes are resolved once per page, outside the row loop.
                // getColumnIndexOrThrow throws if a column named here is missing from the SELECT,
                // for example after a rename.
                final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfEpGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDatePublishedMillis = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfLikeIt = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfDuration2 = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfLastPlay = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfMostRecentMillis = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpsiodeImageResource = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfD1 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfD2 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfSEExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfArtworkThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfTotalFavorites = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfTagUuid = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // This looks up the same name as _cursorIndexOfEpisodeUuid. A cursor resolves a
                // name to a single index, so both reads return the same value, even though
                // Episode_R4.* and Playlists_R3.* are both selected.
                final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // "timeStamp" was already looked up for _cursorIndexOfD2. Both lookups resolve to
                // the same index, so the later setTimeStamp call writes the same value again.
                final int _cursorIndexOfPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");

                final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpEpisodeDesc;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpEpisodeDesc = null;
                    } else {
                        _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setEpisodeDesc(_tmpEpisodeDesc);
                    final String _tmpEpisodeSummary;
                    if (cursor.isNull(_cursorIndexOfEpisodeSummary)) {
                        _tmpEpisodeSummary = null;
                    } else {
                        _tmpEpisodeSummary = cursor.getString(_cursorIndexOfEpisodeSummary);
                    }
                    _item.setSummary(_tmpEpisodeSummary);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
                    final String _tmpEpisodeUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUuid)) {
                        _tmpEpisodeUID = null;
                    } else {
                        _tmpEpisodeUID = cursor.getString(_cursorIndexOfEpisodeUuid);
                    }
                    _item.setEpisodeUuid(_tmpEpisodeUID);
                    final String _tmpName;
                    if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.setEpisodeTitle(_tmpName);
                    final String _tmpEpGuid;
                    if (cursor.isNull(_cursorIndexOfEpGuid)) {
                        _tmpEpGuid = null;
                    } else {
                        _tmpEpGuid = cursor.getString(_cursorIndexOfEpGuid);
                    }
                    _item.setEpisodeGuid(_tmpEpGuid);
                    final int _tmpHideInt;
                    _tmpHideInt = cursor.getInt(_cursorIndexOfHide);
                    _item.setHide(_tmpHideInt);
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
                    final String _tmpDate;
                    if (cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = cursor.getString(_cursorIndexOfDate);
                    }
                    _item.setPubDate(_tmpDate);
                    final long _tmpDatePublishedMillis;
                    _tmpDatePublishedMillis = cursor.getLong(_cursorIndexOfDatePublishedMillis);
                    _item.setPubDateInSecond(_tmpDatePublishedMillis);
                    final String _tmpEpUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpEpUrl = null;
                    } else {
                        _tmpEpUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.setEpisodeUrl(_tmpEpUrl);
                    final boolean _tmpLikeIt;
                    final int _tmp;
                    // Any non-zero stored value counts as favorite, so 2 reads as true just like
                    // 1.
                    _tmp = cursor.getInt(_cursorIndexOfLikeIt);
                    _tmpLikeIt = _tmp != 0;
                    _item.setFavorite(_tmpLikeIt);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    // Enum columns are stored as ints and mapped back through EnumConverter. The
                    // int values must stay in step with that converter.
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpLength;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpLength = null;
                    } else {
                        _tmpLength = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpLength);
                    final long _tmpDurationMillis;
                    _tmpDurationMillis = cursor.getLong(_cursorIndexOfDuration2);
                    _item.setDurationTimeInSeconds(_tmpDurationMillis);
                    final int _tmpLastPlay;
                    _tmpLastPlay = cursor.getInt(_cursorIndexOfLastPlay);
                    _item.setPlayProgress(_tmpLastPlay);
                    final long _tmpMostRecentMillis;
                    _tmpMostRecentMillis = cursor.getLong(_cursorIndexOfMostRecentMillis);
                    _item.setPlayedTime(_tmpMostRecentMillis);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
                    _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpImageUrl);
                    final String _tmpImageName;
                    if (cursor.isNull(_cursorIndexOfImageName)) {
                        _tmpImageName = null;
                    } else {
                        _tmpImageName = cursor.getString(_cursorIndexOfImageName);
                    }
                    _item.setEpisodeImageFromFile(_tmpImageName);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfEpsiodeImageResource);
                    _item.setEpisodeType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
                    final long _tmpSizeBytes;
                    _tmpSizeBytes = cursor.getLong(_cursorIndexOfSizeBytes);
                    _item.setFileSize(_tmpSizeBytes);
                    final long _tmpD1;
                    _tmpD1 = cursor.getLong(_cursorIndexOfD1);
                    _item.setShowOrder(_tmpD1);
                    final long _tmpD2;
                    _tmpD2 = cursor.getLong(_cursorIndexOfD2);
                    _item.setTimeStamp(_tmpD2);
                    final int _tmpSeason;
                    _tmpSeason = cursor.getInt(_cursorIndexOfSeason);
                    _item.setSeasonNum(_tmpSeason);
                    final int _tmpSeq;
                    _tmpSeq = cursor.getInt(_cursorIndexOfSeq);
                    _item.setEpisodeNum(_tmpSeq);
                    final boolean _tmpSEExplicit;
                    final int _tmp_4;
                    // Any non-zero stored value counts as explicit.
                    _tmp_4 = cursor.getInt(_cursorIndexOfSEExplicit);
                    _tmpSEExplicit = _tmp_4 != 0;
                    _item.setExplicit(_tmpSEExplicit);
                    final int _tmpArtworkThumbnail;
                    _tmpArtworkThumbnail = cursor.getInt(_cursorIndexOfArtworkThumbnail);
                    _item.setArtworkOption(_tmpArtworkThumbnail);
                    final int _tmpTotalFavorites;
                    _tmpTotalFavorites = cursor.getInt(_cursorIndexOfTotalFavorites);
                    _item.setEpisodeFavoriteCount(_tmpTotalFavorites);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final long _tmpTagUuid;
                    _tmpTagUuid = cursor.getLong(_cursorIndexOfTagUuid);
                    _item.setTagUuid(_tmpTagUuid);
                    final String _tmpEpisodeUUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpEpisodeUUID = null;
                    } else {
                        _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    // This writes the same episode UUID that was set earlier from the same index.
                    _item.setEpisodeUuid(_tmpEpisodeUUID);
                    final long _tmpPlayListIndex;
                    _tmpPlayListIndex = cursor.getLong(_cursorIndexOfPlayListIndex);
                    _item.setShowOrderPls(_tmpPlayListIndex);
                    final long _tmpPlaylistTimeStamp;
                    _tmpPlaylistTimeStamp = cursor.getLong(_cursorIndexOfPlaylistTimeStamp);
                    _item.setTimeStamp(_tmpPlaylistTimeStamp);
                    final int _tmpDownloadProgress;
                    // downloadProgress comes from a LEFT JOIN, so episodes with no Download_R3 row
                    // still appear. It is read without an isNull check, so such rows cannot be
                    // told apart here from a real stored progress value.
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    _item.setDownloadProgress(_tmpDownloadProgress);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    // Paged episodes of one playlist, optionally filtered by title, sorted by podcast name,
    // then play progress, then title.
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getPlaylistEpisodesByPodcast(long playlistTagUuid, int filterMode, String searchText) {
        // The WHERE clause joins Pod_R6 as an inner join, so an episode whose podUUID has no
        // Pod_R6 row is dropped from this list even though the title-sorted query would show it.
        // Within one podcast, rows are ordered by playProgress ascending, then by title ignoring
        // case.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc",
                4);
        query.bindLong(1, playlistTagUuid);
        // Placeholders 2 and 3 both take filterMode, as in the title-sorted query. 0 means no
        // filter, 1 means a title LIKE filter, and any other value matches no rows.
        final long filterModeValue = filterMode;
        query.bindLong(2, filterModeValue);
        query.bindLong(3, filterModeValue);
        if (searchText == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, searchText);
        }
        // Pod_R6 is listed so that a change to podcast sort names refreshes the list. Every table
        // read by the query has to be named here.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                // Indexes are resolved once per page. The lookups for "episodeUUID" and
                // "timeStamp" each appear twice, and each pair returns the same index.
                final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfEpGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDatePublishedMillis = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfLikeIt = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfDuration2 = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfLastPlay = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfMostRecentMillis = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfTagUuid = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                final int _cursorIndexOfPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");

                final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpEpisodeDesc;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpEpisodeDesc = null;
                    } else {
                        _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setEpisodeDesc(_tmpEpisodeDesc);
                    final String _tmpEpisodeSummary;
                    if (cursor.isNull(_cursorIndexOfEpisodeSummary)) {
                        _tmpEpisodeSummary = null;
                    } else {
                        _tmpEpisodeSummary = cursor.getString(_cursorIndexOfEpisodeSummary);
                    }
                    _item.setSummary(_tmpEpisodeSummary);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
                    final String _tmpEpisodeUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUuid)) {
                        _tmpEpisodeUID = null;
                    } else {
                        _tmpEpisodeUID = cursor.getString(_cursorIndexOfEpisodeUuid);
                    }
                    _item.setEpisodeUuid(_tmpEpisodeUID);
                    final String _tmpName;
                    if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.setEpisodeTitle(_tmpName);
                    final String _tmpEpGuid;
                    if (cursor.isNull(_cursorIndexOfEpGuid)) {
                        _tmpEpGuid = null;
                    } else {
                        _tmpEpGuid = cursor.getString(_cursorIndexOfEpGuid);
                    }
                    _item.setEpisodeGuid(_tmpEpGuid);
                    final int _tmpHideInt;
                    _tmpHideInt = cursor.getInt(_cursorIndexOfHide);
                    _item.setHide(_tmpHideInt);
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
                    final String _tmpDate;
                    if (cursor.isNull(_cursorIndexOfDate)) {
                        _tmpDate = null;
                    } else {
                        _tmpDate = cursor.getString(_cursorIndexOfDate);
                    }
                    _item.setPubDate(_tmpDate);
                    final long _tmpDatePublishedMillis;
                    _tmpDatePublishedMillis = cursor.getLong(_cursorIndexOfDatePublishedMillis);
                    _item.setPubDateInSecond(_tmpDatePublishedMillis);
                    final String _tmpEpUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpEpUrl = null;
                    } else {
                        _tmpEpUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.setEpisodeUrl(_tmpEpUrl);
                    final boolean _tmpLikeIt;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfLikeIt);
                    _tmpLikeIt = _tmp != 0;
                    _item.setFavorite(_tmpLikeIt);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpLength;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpLength = null;
                    } else {
                        _tmpLength = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpLength);
                    final long _tmpDurationMillis;
                    _tmpDurationMillis = cursor.getLong(_cursorIndexOfDuration2);
                    _item.setDurationTimeInSeconds(_tmpDurationMillis);
                    final int _tmpLastPlay;
                    _tmpLastPlay = cursor.getInt(_cursorIndexOfLastPlay);
                    _item.setPlayProgress(_tmpLastPlay);
                    final long _tmpMostRecentMillis;
                    _tmpMostRecentMillis = cursor.getLong(_cursorIndexOfMostRecentMillis);
                    _item.setPlayedTime(_tmpMostRecentMillis);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
                    _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpImageUrl);
                    final String _tmpImageName;
                    if (cursor.isNull(_cursorIndexOfImageName)) {
                        _tmpImageName = null;
                    } else {
                        _tmpImageName = cursor.getString(_cursorIndexOfImageName);
                    }
                    _item.setEpisodeImageFromFile(_tmpImageName);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
                    _item.setEpisodeType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setTimeStamp(_tmpTimeStamp);
                    final int _tmpSeasonNum;
                    _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
                    _item.setSeasonNum(_tmpSeasonNum);
                    final int _tmpEpisodeNum;
                    _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
                    _item.setEpisodeNum(_tmpEpisodeNum);
                    final boolean _tmpExplicit;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_4 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item.setArtworkOption(_tmpArtworkOption);
                    final int _tmpEpisodeFavoriteCount;
                    _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
                    _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final long _tmpTagUuid;
                    _tmpTagUuid = cursor.getLong(_cursorIndexOfTagUuid);
                    _item.setTagUuid(_tmpTagUuid);
                    final String _tmpEpisodeUUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpEpisodeUUID = null;
                    } else {
                        _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item.setEpisodeUuid(_tmpEpisodeUUID);
                    final long _tmpPlayListIndex;
                    _tmpPlayListIndex = cursor.getLong(_cursorIndexOfPlayListIndex);
                    _item.setShowOrderPls(_tmpPlayListIndex);
                    final long _tmpPlaylistTimeStamp;
                    _tmpPlaylistTimeStamp = cursor.getLong(_cursorIndexOfPlaylistTimeStamp);
                    _item.setTimeStamp(_tmpPlaylistTimeStamp);
                    final int _tmpDownloadProgress;
                    // A LEFT JOIN miss on Download_R3 is read without an isNull check.
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    _item.setDownloadProgress(_tmpDownloadProgress);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public void updateEntry(long tagUuid, String episodeUuid, long showOrder, long timeStamp) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = updateEntryStatement.acquire();
        // Binding order is showOrder, timeStamp, tagUuid, then episodeUuid. It must match the
        // placeholder order of updateEntryStatement.
        statement.bindLong(1, showOrder);
        statement.bindLong(2, timeStamp);
        statement.bindLong(3, tagUuid);
        if (episodeUuid == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, episodeUuid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateEntryStatement.release(statement);
        }
    }

    @Override
    public void deleteByTagUuid(long tagUuid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteByTagUuidStatement.acquire();
        // Deletes every entry for this playlist tag in one statement, inside a transaction.
        statement.bindLong(1, tagUuid);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByTagUuidStatement.release(statement);
        }
    }
}
