package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.Download;
import app.episode.model.DownloadFile;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EpisodeDaoImpl implements PodcastStore {
    private final RoomDatabase database;

    private final androidx.room.j0<FeedEpisode> insertionAdapter;

    private final androidx.room.j0<Download> downloadInsertionAdapter;

    private final SharedSQLiteStatement updateProgressStatement2;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteAdapter2;

    private final SharedSQLiteStatement clearStatement2;

    @Override
    public List<DownloadFile> listChaptersOfEpisode(String podUuid, int limit) {
        // This selects only visible, unplayed episodes with mostRecent = 1, newest first.
        // showOrder orders episodes that share the same pubDateInSecond.
        final String query = "SELECT episodeTitle, episodeUUID, durationTimeInSeconds FROM Episode_R4 where podUUID = ? and hide = 0 and playProgress = 0 and playedTime = 0 and mostRecent = 1  order by pubDateInSecond desc, showOrder desc limit ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 2);
        // A null podUuid binds NULL, and "podUUID = NULL" is never true, so the result is an empty
        // list.
        if (podUuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, podUuid);
        }

        // The limit is a bound parameter; SQLite treats a negative limit as no limit.
        statement.bindLong(2, limit);
        // This fails fast when called inside a suspending transaction, where a blocking query on
        // this thread could deadlock.
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            final int count = cursor.getCount();
            final List files = new ArrayList(count);

            while(cursor.moveToNext()) {
                final DownloadFile file = new DownloadFile();
                String value;
                if (cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }
                file.setPath(value);
                if (cursor.isNull(1)) {
                    value = null;
                } else {
                    value = cursor.getString(1);
                }
                file.setName(value);
                file.setSize(cursor.getLong(2));
                files.add(file);
            }

            return files;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateFeedLinks(List<Download> downloads) {
        this.database.assertNotSuspendingTransaction();
        // All downloads are written in one transaction. If the adapter call throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of the
        // batch.
        this.database.beginTransaction();

        try {
            this.downloadInsertionAdapter.i(downloads);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByStatusSort(EpisodeState state, int filterEnabled, String searchText) {
        // The comma join with Pod_R6 limits results to episodes of subscribed podcasts. mostRecent
        // is compared strictly, so rows equal to the state's value are excluded.
        final String query = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 "
                + "LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID "
                + "WHERE Pod_R6.subscribe = 1  "
                + "AND Episode_R4.podUUID=Pod_R6.podUUID " + "AND Episode_R4.mostRecent > ? "
                + " AND Episode_R4.hide = 0 "
                + " AND (? = 0 OR (? = 1 AND "
                + "(Episode_R4.episodeTitle LIKE '%' || ? || '%' "
                + "OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) "
                + " order by Episode_R4.durationTimeInSeconds desc, "
                + "Episode_R4.episodeTitle COLLATE NOCASE desc";
        // Five arguments bind in order: the state threshold, filterEnabled twice, then searchText
        // twice. With filterEnabled 0 the search clause is true for every row; with 1 the title or
        // description must contain the text; any other value makes both branches false, so no rows
        // are returned.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 5);
        int episodeCleanState = EnumConverter.INSTANCE.fromItemStatus(state);
        statement.bindLong(1, episodeCleanState);
        long argVal = filterEnabled;
        statement.bindLong(2, argVal);
        statement.bindLong(3, argVal);
        // If searchText is null while filterEnabled is 1, the LIKE patterns concatenate to NULL
        // and no row matches.
        if (searchText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, searchText);
        }

        if (searchText == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, searchText);
        }

        // The three table names are the ones this query reads. A write to any of them invalidates
        // the paging source, so pages reload after a change to Episode_R4, Pod_R6 or Download_R3.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(statement, this.database, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                // Columns are resolved by name because Episode_R4.* fixes no positions in the SQL.
                // A missing column throws here, before any row is read.
                int episodeDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int userNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int episodeUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int episodeTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int episodeGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int hideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int podUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int pubDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int pubDateInSecondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int episodeUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int durationTimeInSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int playProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int playedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int mostRecentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int episodeImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int episodeImageFromFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int episodeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int showOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int seasonNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int episodeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int artworkOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int episodeFavoriteCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int itunesEpisodeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // downloadProgress comes from the LEFT JOIN. Episodes with no Download_R3 row
                // yield NULL in this column, and the value is read without a null check.
                int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                List<EpisodeDisplayItem> list = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    EpisodeDisplayItem item = new EpisodeDisplayItem();
                    String value;
                    if (cursor.isNull(episodeDescIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeDescIndex);
                    }

                    item.setNotes2(value);
                    if (cursor.isNull(summaryIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(summaryIndex);
                    }

                    item.setDescription(value);
                    if (cursor.isNull(userNotesIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(userNotesIndex);
                    }

                    item.setSourceTag(value);
                    if (cursor.isNull(episodeUuidIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeUuidIndex);
                    }

                    item.setUuid(value);
                    if (cursor.isNull(episodeTitleIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeTitleIndex);
                    }

                    item.setTitle(value);
                    if (cursor.isNull(episodeGuidIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeGuidIndex);
                    }

                    item.setImageUrl(value);
                    item.setPriority(cursor.getInt(hideIndex));
                    if (cursor.isNull(podUuidIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(podUuidIndex);
                    }

                    item.setSummary(value);
                    if (cursor.isNull(pubDateIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(pubDateIndex);
                    }

                    item.setDuration(value);
                    item.setDurationMs(cursor.getLong(pubDateInSecondIndex));
                    if (cursor.isNull(episodeUrlIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeUrlIndex);
                    }

                    item.setWebUrl(value);
                    boolean favorite = false;
                    if (cursor.getInt(favoriteIndex) != 0) {
                        favorite = true;
                    }

                    item.setDownloaded(favorite);
                    item.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(mediaTypeIndex)));
                    if (cursor.isNull(durationIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(durationIndex);
                    }

                    item.setLocalPath(value);
                    item.setSize(cursor.getLong(durationTimeInSecondsIndex));
                    item.setSortOrder(cursor.getInt(playProgressIndex));
                    item.setLastUpdated(cursor.getLong(playedTimeIndex));
                    item.setCleanState(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(mostRecentIndex)));
                    if (cursor.isNull(episodeImageUrlIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeImageUrlIndex);
                    }

                    item.setEnclosureUrl(value);
                    if (cursor.isNull(episodeImageFromFileIndex)) {
                        value = null;
                    } else {
                        value = cursor.getString(episodeImageFromFileIndex);
                    }

                    item.setNotes(value);
                    item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(episodeTypeIndex)));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setProgress(cursor.getLong(showOrderIndex));
                    item.setLastPlayed(cursor.getLong(timeStampIndex));
                    item.setEpisodeNumber(cursor.getInt(seasonNumIndex));
                    item.setSeasonNumber(cursor.getInt(episodeNumIndex));
                    boolean explicit = false;
                    if (cursor.getInt(explicitIndex) != 0) {
                        explicit = true;
                    }

                    item.setPlayed(explicit);
                    item.setQueueLevel(cursor.getInt(artworkOptionIndex));
                    item.setRank(cursor.getInt(episodeFavoriteCountIndex));
                    item.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(itunesEpisodeTypeIndex)));
                    item.setPlayedState(cursor.getInt(downloadProgressIndex));
                    list.add(item);
                }

                return list;
            }
        };
    }

    @Override
    public List<String> listPodcastLinks(String podUuid) {
        // Only episodes with favorite = 1 are returned. A null podUuid matches no rows.
        final String query = "SELECT episodeUUID FROM Episode_R4 WHERE podUUID = ?  and favorite = 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
        if (podUuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, podUuid);
        }

        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            final int count = cursor.getCount();
            final Collection uuids = new ArrayList(count);

            while(cursor.moveToNext()) {
                String uuid;
                if (cursor.isNull(0)) {
                    uuid = null;
                } else {
                    uuid = cursor.getString(0);
                }

                uuids.add(uuid);
            }

            return (List)uuids;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<String> filterIdsByLimit(List<String> podUuids, int maxPlayProgress) {
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT episodeUUID FROM Episode_R4 where podUUID in (");
        // A null list throws here. An empty list produces "in ()", which SQLite evaluates as
        // matching nothing, so the result is an empty list.
        int size = podUuids.size();
        StringUtil.appendPlaceholders(builder, size);
        // The progress bound is inclusive: an episode whose playProgress equals maxPlayProgress is
        // returned.
        builder.append(") and playProgress <= ");
        builder.append("?");
        builder.append(" and hide = 0 ");
        final String query = builder.toString();
        // The progress limit is bound after all pod UUID placeholders.
        final int progressIndex = size + 1;
        // Pod UUID placeholders come first, then the limit. For example, three UUIDs give "in
        // (?,?,?)", the limit is bound at index 4, and four arguments are acquired.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, progressIndex);
        int index = 1;

        for(Iterator iterator = podUuids.iterator(); iterator.hasNext(); ++index) {
            final String uuid = (String)iterator.next();
            if (uuid == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, uuid);
            }
        }

        statement.bindLong(progressIndex, maxPlayProgress);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);

        try {
            final int count = cursor.getCount();
            final List uuids = new ArrayList(count);

            while(cursor.moveToNext()) {
                final String uuid;
                if (cursor.isNull(0)) {
                    uuid = null;
                } else {
                    uuid = cursor.getString(0);
                }

                uuids.add(uuid);
            }

            return uuids;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteQueue(List<String> podUuids) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("Delete FROM Episode_R4 WHERE podUUID in (");
        StringUtil.appendPlaceholders(builder, podUuids.size());
        builder.append(")");
        final String query = builder.toString();
        // The statement is compiled on every call because its placeholder count depends on the
        // list size, so it cannot be a shared statement.
        final SupportSQLiteStatement statement = this.database.compileStatement(query);
        int index = 1;
        final Iterator iterator = podUuids.iterator();

        while(iterator.hasNext()) {
            final String uuid = (String)iterator.next();
            if (uuid == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, uuid);
            }

            ++index;
        }

        // Binding happens before the transaction opens; only the delete itself runs inside it, and
        // a failure rolls it back.
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deletePodcastByUrl(String url) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.clearStatement2.acquire();
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }

        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared statement is released in finally even when the delete throws, so later
            // calls can acquire it again.
            this.clearStatement2.release(statement);
        }

    }
}
