package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDetails;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeEntity;
import app.episode.model.EpisodePartialUpdate;
import app.episode.model.EpisodeUpdate;
import app.episode.model.QueueItem;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Room DAO implementation for episode queries.
public final class EpisodeDaoImpl implements PodcastStore {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EpisodeEntity> episodeInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter<EpisodeEntity> episodeDeletionOrUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<EpisodeUpdate> episodeUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<EpisodePartialUpdate> partialUpdateAdapter;
    private final SharedSQLiteStatement firstWriteStatement;
    private final SharedSQLiteStatement secondWriteStatement;
    private final SharedSQLiteStatement thirdWriteStatement;
    private final SharedSQLiteStatement fourthWriteStatement;
    private final SharedSQLiteStatement fifthWriteStatement;

    /**
     * Pages visible episodes of subscribed podcasts whose most-recent state is above the given one;
     * when the flag is 1 the text filters on title or description.
     */
    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByChannel(EpisodeState status, int i, String str) {
        // The placeholders are bound by position. Position 1 is the state threshold, 2 and 3 both
        // hold the flag, and 4 and 5 both hold the text, so each repeated value is bound twice. A
        // flag other than 0 or 1 makes both branches false, and no rows come back.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ? "
                + " AND Episode_R4.hide = 0 "
                + " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) "
                + " order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 5);
        // The comparison is strict and runs on the integer codes from fromItemStatus. An episode
        // whose state equals the argument is left out, and the numeric order of those codes
        // decides which states pass. toItemStatus reads mostRecent back below, so both directions
        // must keep one mapping.
        statement.bindLong(1, EnumConverter.INSTANCE.fromItemStatus(status));
        // Positions 2 and 3 must carry the same value. A 0 in position 2 passes every row whatever
        // position 3 holds.
        statement.bindLong(2, i);
        statement.bindLong(3, i);
        // With flag 1, a null text turns '%' || NULL || '%' into null, so LIKE matches nothing and
        // the page is empty. An empty text gives '%%', which matches every non-null title or
        // description. A % or _ in the text acts as a wildcard, since no ESCAPE clause is given.
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str);
        }
        // These are the tables the source watches. A write to any of them invalidates it, and
        // paging reloads. A table added to the query must also be added here, or its changes will
        // not refresh the list.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(statement, __db, "Episode_R4","Pod_R6","Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                // Columns are looked up by name because Episode_R4.* follows the table's own
                // column order. A renamed column makes this throw on the first page instead of
                // reading the wrong field.
                final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // The list is sized from the row count of this page's cursor. A page with no rows
                // returns an empty list, not null.
                final List<EpisodeDisplayItem> episodeDisplayItemDupList = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem episodeDisplayItem = new EpisodeDisplayItem();
                    episodeDisplayItem.setEpisodeDesc(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                    episodeDisplayItem.setSummary(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                    episodeDisplayItem.setUserNotes(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                    episodeDisplayItem.setEpisodeUUID(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                    episodeDisplayItem.setEpisodeTitle(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                    episodeDisplayItem.setEpisodeGUID(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                    // The query keeps only hide = 0, so this value is always 0 here.
                    episodeDisplayItem.setHide(cursor.getInt(columnIndexOrThrow7));
                    episodeDisplayItem.setPodUUID(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                    episodeDisplayItem.setPubDate(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    episodeDisplayItem.setPubDateInSecond(cursor.getLong(columnIndexOrThrow10));
                    episodeDisplayItem.setEpisodeUrl(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                    // The value is stored as an integer, and any non-zero value reads as true.
                    episodeDisplayItem.setFavorite(cursor.getInt(columnIndexOrThrow12) != 0);
                    // Enum columns are stored as integer codes and mapped back by EnumConverter. A
                    // change to a code breaks rows already written.
                    episodeDisplayItem.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(columnIndexOrThrow13)));
                    episodeDisplayItem.setDuration(cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14));
                    episodeDisplayItem.setDurationTimeInSeconds(cursor.getLong(columnIndexOrThrow15));
                    episodeDisplayItem.setPlayProgress(cursor.getInt(columnIndexOrThrow16));
                    episodeDisplayItem.setPlayedTime(cursor.getLong(columnIndexOrThrow17));
                    episodeDisplayItem.setMostRecent(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(columnIndexOrThrow18)));
                    episodeDisplayItem.setEpisodeImageUrl(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    episodeDisplayItem.setEpisodeImageFromFile(cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20));
                    episodeDisplayItem.setEpisodeType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(columnIndexOrThrow21)));
                    episodeDisplayItem.setFileSize(cursor.getLong(columnIndexOrThrow22));
                    episodeDisplayItem.setShowOrder(cursor.getLong(columnIndexOrThrow23));
                    episodeDisplayItem.setTimeStamp(cursor.getLong(columnIndexOrThrow24));
                    episodeDisplayItem.setSeasonNum(cursor.getInt(columnIndexOrThrow25));
                    episodeDisplayItem.setEpisodeNum(cursor.getInt(columnIndexOrThrow26));
                    episodeDisplayItem.setExplicit(cursor.getInt(columnIndexOrThrow27) != 0);
                    episodeDisplayItem.setArtworkOption(cursor.getInt(columnIndexOrThrow28));
                    episodeDisplayItem.setEpisodeFavoriteCount(cursor.getInt(columnIndexOrThrow29));
                    episodeDisplayItem.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(cursor.getInt(columnIndexOrThrow30)));
                    // downloadProgress comes from the left join and is null for episodes with no
                    // Download_R3 row. It is read here without a null check.
                    episodeDisplayItem.setDownloadProgress(cursor.getInt(columnIndexOrThrow31));
                    episodeDisplayItemDupList.add(episodeDisplayItem);
                }
                return episodeDisplayItemDupList;
            }
        };
    }

    /**
     * Pages visible favorite episodes; when the flag is 1 the text filters on title or description.
     */
    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageChannelItems(final int i, final String str) {
        // There are four placeholders. Positions 1 and 2 both carry the flag, and 3 and 4 both
        // carry the text, with the same null, empty and wildcard rules as the subscribed query.
        // Hidden favorites never appear, and titles sort case-insensitively in descending order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE desc", 4);
        statement.bindLong(1, i);
        statement.bindLong(2, i);
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        if (str == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str);
        }
        // Pod_R6 is not watched here because this query does not read it.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(statement, __db, "Episode_R4","Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> episodeDisplayItemDupList = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem episodeDisplayItem = new EpisodeDisplayItem();
                    episodeDisplayItem.setEpisodeDesc(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                    episodeDisplayItem.setSummary(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                    episodeDisplayItem.setUserNotes(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                    episodeDisplayItem.setEpisodeUUID(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                    episodeDisplayItem.setEpisodeTitle(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                    episodeDisplayItem.setEpisodeGUID(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                    episodeDisplayItem.setHide(cursor.getInt(columnIndexOrThrow7));
                    episodeDisplayItem.setPodUUID(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                    episodeDisplayItem.setPubDate(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    episodeDisplayItem.setPubDateInSecond(cursor.getLong(columnIndexOrThrow10));
                    episodeDisplayItem.setEpisodeUrl(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                    // The query keeps only favorite = 1, so this value is always true here.
                    episodeDisplayItem.setFavorite(cursor.getInt(columnIndexOrThrow12) != 0);
                    episodeDisplayItem.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(columnIndexOrThrow13)));
                    episodeDisplayItem.setDuration(cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14));
                    episodeDisplayItem.setDurationTimeInSeconds(cursor.getLong(columnIndexOrThrow15));
                    episodeDisplayItem.setPlayProgress(cursor.getInt(columnIndexOrThrow16));
                    episodeDisplayItem.setPlayedTime(cursor.getLong(columnIndexOrThrow17));
                    episodeDisplayItem.setMostRecent(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(columnIndexOrThrow18)));
                    episodeDisplayItem.setEpisodeImageUrl(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    episodeDisplayItem.setEpisodeImageFromFile(cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20));
                    episodeDisplayItem.setEpisodeType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(columnIndexOrThrow21)));
                    episodeDisplayItem.setFileSize(cursor.getLong(columnIndexOrThrow22));
                    episodeDisplayItem.setShowOrder(cursor.getLong(columnIndexOrThrow23));
                    episodeDisplayItem.setTimeStamp(cursor.getLong(columnIndexOrThrow24));
                    episodeDisplayItem.setSeasonNum(cursor.getInt(columnIndexOrThrow25));
                    episodeDisplayItem.setEpisodeNum(cursor.getInt(columnIndexOrThrow26));
                    episodeDisplayItem.setExplicit(cursor.getInt(columnIndexOrThrow27) != 0);
                    episodeDisplayItem.setArtworkOption(cursor.getInt(columnIndexOrThrow28));
                    episodeDisplayItem.setEpisodeFavoriteCount(cursor.getInt(columnIndexOrThrow29));
                    episodeDisplayItem.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(cursor.getInt(columnIndexOrThrow30)));
                    episodeDisplayItem.setDownloadProgress(cursor.getInt(columnIndexOrThrow31));
                    episodeDisplayItemDupList.add(episodeDisplayItem);
                }
                return episodeDisplayItemDupList;
            }
        };
    }

    /**
     * Lists the selected fields for every episode of one podcast, newest first. A null id binds
     * NULL and returns an empty list.
     */
    @Override
    public List<EpisodeDetails> listEpisodeSummaries(String str) {
        // The reader below takes columns by position, 0 to 9, so this select list and those
        // indexes must change together. Rows with equal pubDateInSecond fall back to showOrder,
        // also descending. The hide column is not filtered, so hidden episodes are included.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT episodeTitle, episodeUrl, pubDate, mediaType, episodeGUID, episodeUUID, seasonNum, episodeNum, itunesEpisodeType, hide FROM Episode_R4 where podUUID = ? "
                + " order by pubDateInSecond desc, showOrder desc", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // This is a blocking read, and Room rejects it inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor columnIndexOrThrow = DBUtil.query(__db, statement, false, null);
        try {
            final List<EpisodeDetails> episodeDetailDupList = new ArrayList<EpisodeDetails>(columnIndexOrThrow.getCount());
            while (columnIndexOrThrow.moveToNext()) {
                final EpisodeDetails episodeDetail = new EpisodeDetails();
                episodeDetail.setTitle(columnIndexOrThrow.isNull(0) ? null : columnIndexOrThrow.getString(0));
                episodeDetail.setEpisodeUrl(columnIndexOrThrow.isNull(1) ? null : columnIndexOrThrow.getString(1));
                episodeDetail.setPubDate(columnIndexOrThrow.isNull(2) ? null : columnIndexOrThrow.getString(2));
                episodeDetail.setMediaType(EnumConverter.INSTANCE.toMediaType(columnIndexOrThrow.getInt(3)));
                episodeDetail.setEpisodeGUID(columnIndexOrThrow.isNull(4) ? null : columnIndexOrThrow.getString(4));
                episodeDetail.episodeUuid = columnIndexOrThrow.isNull(5) ? null : columnIndexOrThrow.getString(5);
                episodeDetail.setSeasonNum(columnIndexOrThrow.getInt(6));
                episodeDetail.setEpisodeNum(columnIndexOrThrow.getInt(7));
                episodeDetail.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(columnIndexOrThrow.getInt(8)));
                episodeDetail.setHide(columnIndexOrThrow.getInt(9));
                episodeDetailDupList.add(episodeDetail);
            }
            return episodeDetailDupList;
        } finally {
            columnIndexOrThrow.close();
            statement.release();
        }
    }

    /**
     * Observes the chapter fields and duration of a single episode, refreshed on every change to
     * Episode_R4.
     */
    @Override
    public LiveData<QueueItem> observeEpisodeChapters(String str) {
        // A null id binds NULL, and episodeUUID = NULL is never true, so the live data then always
        // yields null. The limit keeps only the first match if the id is duplicated.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*  FROM Episode_R4 WHERE episodeUUID = ? limit 1", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The callable reruns whenever Episode_R4 changes. The false argument means each run does
        // not open a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Episode_R4"}, false, new Callable<QueueItem>() {
            // The query is kept for every re-run of the live data and released only when the callable is collected.
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public QueueItem call() {
                QueueItem queueItem = null;
                // Only the cursor is closed after each run. The statement stays bound and is
                // reused on the next rerun.
                final Cursor columnIndexOrThrow = DBUtil.query(EpisodeDaoImpl.this.__db, statement, false, null);
                try {
                    final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(columnIndexOrThrow, "ChaptersPod");
                    final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(columnIndexOrThrow, "ChaptersUser");
                    final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(columnIndexOrThrow, "episodeUUID");
                    final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(columnIndexOrThrow, "podUUID");
                    final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(columnIndexOrThrow, "durationTimeInSeconds");
                    // When no row matches, queueItem stays null, and observers receive that null.
                    if (columnIndexOrThrow.moveToFirst()) {
                        queueItem = new QueueItem();
                        // Chapter columns are stored as text and converted by toItemCodec. A null
                        // column is passed to the converter as null rather than skipped.
                        queueItem.setChaptersPod(EnumConverter.INSTANCE.toItemCodec(columnIndexOrThrow.isNull(columnIndexOrThrow2) ? null : columnIndexOrThrow.getString(columnIndexOrThrow2)));
                        queueItem.setChaptersUser(EnumConverter.INSTANCE.toItemCodec(columnIndexOrThrow.isNull(columnIndexOrThrow3) ? null : columnIndexOrThrow.getString(columnIndexOrThrow3)));
                        queueItem.setEpisodeUUID(columnIndexOrThrow.isNull(columnIndexOrThrow4) ? null : columnIndexOrThrow.getString(columnIndexOrThrow4));
                        queueItem.setPodUUID(columnIndexOrThrow.isNull(columnIndexOrThrow5) ? null : columnIndexOrThrow.getString(columnIndexOrThrow5));
                        queueItem.setDurationTimeInSeconds(columnIndexOrThrow.getLong(columnIndexOrThrow6));
                    }
                    return queueItem;
                } finally {
                    columnIndexOrThrow.close();
                }
            }
        });
    }
}
