package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.x0;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.entity.DownloadEntity;
import app.episode.model.EpisodeDownloadItem;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for episodes joined with their download rows, mapping each row into
 * EpisodeDownloadItem.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
    private final x0 database;
    private final androidx.room.k0<DownloadEntity> downloadInsertAdapter;

    @Override
    public List<EpisodeDownloadItem> queryFeedItems(c.y.a.j_2 sqliteQuery) {
        this.database.b();
        Cursor query = androidx.room.k1.c_2.b(this.database, sqliteQuery, false, null);
        try {
            // Columns missing from the raw query's result come back as -1 and are skipped.
            int columnIndexOrThrow = androidx.room.k1.b_2.d(query, "detailState");
            int columnIndexOrThrow2 = androidx.room.k1.b_2.d(query, "downloadDate");
            int columnIndexOrThrow3 = androidx.room.k1.b_2.d(query, "totalSize");
            int columnIndexOrThrow4 = androidx.room.k1.b_2.d(query, "savedFileName");
            int columnIndexOrThrow5 = androidx.room.k1.b_2.d(query, "fileUri");
            int columnIndexOrThrow6 = androidx.room.k1.b_2.d(query, "simpleState");
            int columnIndexOrThrow7 = androidx.room.k1.b_2.d(query, "showOrderDL");
            int columnIndexOrThrow8 = androidx.room.k1.b_2.d(query, "dlPriority");
            int columnIndexOrThrow9 = androidx.room.k1.b_2.d(query, "downloadProgress");
            int columnIndexOrThrow10 = androidx.room.k1.b_2.d(query, "episodeDesc");
            int columnIndexOrThrow11 = androidx.room.k1.b_2.d(query, "summary");
            int columnIndexOrThrow12 = androidx.room.k1.b_2.d(query, "userNotes");
            int columnIndexOrThrow13 = androidx.room.k1.b_2.d(query, "episodeUUID");
            int columnIndexOrThrow14 = androidx.room.k1.b_2.d(query, "episodeTitle");
            int columnIndexOrThrow15 = androidx.room.k1.b_2.d(query, "episodeGUID");
            int columnIndexOrThrow16 = androidx.room.k1.b_2.d(query, "hide");
            int columnIndexOrThrow17 = androidx.room.k1.b_2.d(query, "podUUID");
            int columnIndexOrThrow18 = androidx.room.k1.b_2.d(query, "pubDate");
            int columnIndexOrThrow19 = androidx.room.k1.b_2.d(query, "pubDateInSecond");
            int columnIndexOrThrow20 = androidx.room.k1.b_2.d(query, "episodeUrl");
            int columnIndexOrThrow21 = androidx.room.k1.b_2.d(query, "favorite");
            int columnIndexOrThrow22 = androidx.room.k1.b_2.d(query, "mediaType");
            int columnIndexOrThrow23 = androidx.room.k1.b_2.d(query, "duration");
            int columnIndexOrThrow24 = androidx.room.k1.b_2.d(query, "durationTimeInSeconds");
            int columnIndexOrThrow25 = androidx.room.k1.b_2.d(query, "playProgress");
            int columnIndexOrThrow26 = androidx.room.k1.b_2.d(query, "playedTime");
            int columnIndexOrThrow27 = androidx.room.k1.b_2.d(query, "mostRecent");
            int columnIndexOrThrow28 = androidx.room.k1.b_2.d(query, "episodeImageUrl");
            int columnIndexOrThrow29 = androidx.room.k1.b_2.d(query, "episodeImageFromFile");
            int columnIndexOrThrow30 = androidx.room.k1.b_2.d(query, "episodeType");
            int columnIndexOrThrow31 = androidx.room.k1.b_2.d(query, "fileSize");
            int columnIndexOrThrow32 = androidx.room.k1.b_2.d(query, "showOrder");
            int columnIndexOrThrow33 = androidx.room.k1.b_2.d(query, "timeStamp");
            int columnIndexOrThrow34 = androidx.room.k1.b_2.d(query, "seasonNum");
            int columnIndexOrThrow35 = androidx.room.k1.b_2.d(query, "episodeNum");
            int columnIndexOrThrow36 = androidx.room.k1.b_2.d(query, "explicit");
            int columnIndexOrThrow37 = androidx.room.k1.b_2.d(query, "artworkOption");
            int columnIndexOrThrow38 = androidx.room.k1.b_2.d(query, "episodeFavoriteCount");
            int columnIndexOrThrow39 = androidx.room.k1.b_2.d(query, "itunesEpisodeType");
            // The list is presized to the row count. A query with no rows returns an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                EpisodeDownloadItem episodeDownloadItem = new EpisodeDownloadItem();
                if (columnIndexOrThrow != -1) {
                    int i = query.getInt(columnIndexOrThrow);
                    // detailState is stored as an int and converted back to its enum here. The
                    // same applies to simpleState, dlPriority, mediaType, mostRecent, episodeType
                    // and itunesEpisodeType below.
                    episodeDownloadItem.setDetailState(EnumConverter.INSTANCE.toDetailState(i));
                }
                if (columnIndexOrThrow2 != -1) {
                    episodeDownloadItem.setDownloadDate(query.getInt(columnIndexOrThrow2));
                }
                if (columnIndexOrThrow3 != -1) {
                    episodeDownloadItem.setTotalSize(query.getLong(columnIndexOrThrow3));
                }
                if (columnIndexOrThrow4 != -1) {
                    // Text columns are null-checked and come back as Java null. Numeric columns
                    // are read directly with getInt or getLong, without a null check.
                    episodeDownloadItem.setSavedFileName(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                }
                if (columnIndexOrThrow5 != -1) {
                    episodeDownloadItem.setFileUri(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                }
                if (columnIndexOrThrow6 != -1) {
                    int i2 = query.getInt(columnIndexOrThrow6);
                    episodeDownloadItem.setSimpleState(EnumConverter.INSTANCE.toDownloadState(i2));
                }
                if (columnIndexOrThrow7 != -1) {
                    episodeDownloadItem.setShowOrderDL(query.getLong(columnIndexOrThrow7));
                }
                if (columnIndexOrThrow8 != -1) {
                    episodeDownloadItem.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(query.getInt(columnIndexOrThrow8)));
                }
                if (columnIndexOrThrow9 != -1) {
                    episodeDownloadItem.setDownloadProgress(query.getInt(columnIndexOrThrow9));
                }
                if (columnIndexOrThrow10 != -1) {
                    episodeDownloadItem.setEpisodeDesc(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                }
                if (columnIndexOrThrow11 != -1) {
                    episodeDownloadItem.setSummary(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                }
                if (columnIndexOrThrow12 != -1) {
                    episodeDownloadItem.setUserNotes(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                }
                if (columnIndexOrThrow13 != -1) {
                    episodeDownloadItem.setEpisodeUUID(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                }
                if (columnIndexOrThrow14 != -1) {
                    episodeDownloadItem.setEpisodeTitle(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                }
                if (columnIndexOrThrow15 != -1) {
                    episodeDownloadItem.setEpisodeGUID(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                }
                if (columnIndexOrThrow16 != -1) {
                    episodeDownloadItem.setHide(query.getInt(columnIndexOrThrow16));
                }
                if (columnIndexOrThrow17 != -1) {
                    episodeDownloadItem.setPodUUID(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                }
                if (columnIndexOrThrow18 != -1) {
                    episodeDownloadItem.setPubDate(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                }
                if (columnIndexOrThrow19 != -1) {
                    episodeDownloadItem.setPubDateInSecond(query.getLong(columnIndexOrThrow19));
                }
                if (columnIndexOrThrow20 != -1) {
                    episodeDownloadItem.setEpisodeUrl(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                }
                if (columnIndexOrThrow21 != -1) {
                    // Any non-zero integer maps to true, and 0 maps to false. explicit is read the
                    // same way.
                    episodeDownloadItem.setFavorite(query.getInt(columnIndexOrThrow21) != 0);
                }
                if (columnIndexOrThrow22 != -1) {
                    int i3 = query.getInt(columnIndexOrThrow22);
                    episodeDownloadItem.setMediaType(EnumConverter.INSTANCE.toMediaType(i3));
                }
                if (columnIndexOrThrow23 != -1) {
                    episodeDownloadItem.setDuration(query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23));
                }
                if (columnIndexOrThrow24 != -1) {
                    episodeDownloadItem.setDurationTimeInSeconds(query.getLong(columnIndexOrThrow24));
                }
                if (columnIndexOrThrow25 != -1) {
                    episodeDownloadItem.setPlayProgress(query.getInt(columnIndexOrThrow25));
                }
                if (columnIndexOrThrow26 != -1) {
                    episodeDownloadItem.setPlayedTime(query.getLong(columnIndexOrThrow26));
                }
                if (columnIndexOrThrow27 != -1) {
                    episodeDownloadItem.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(query.getInt(columnIndexOrThrow27)));
                }
                if (columnIndexOrThrow28 != -1) {
                    episodeDownloadItem.setEpisodeImageUrl(query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28));
                }
                if (columnIndexOrThrow29 != -1) {
                    episodeDownloadItem.setEpisodeImageFromFile(query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29));
                }
                if (columnIndexOrThrow30 != -1) {
                    episodeDownloadItem.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(query.getInt(columnIndexOrThrow30)));
                }
                if (columnIndexOrThrow31 != -1) {
                    episodeDownloadItem.setFileSize(query.getLong(columnIndexOrThrow31));
                }
                if (columnIndexOrThrow32 != -1) {
                    episodeDownloadItem.setShowOrder(query.getLong(columnIndexOrThrow32));
                }
                if (columnIndexOrThrow33 != -1) {
                    episodeDownloadItem.setTimeStamp(query.getLong(columnIndexOrThrow33));
                }
                if (columnIndexOrThrow34 != -1) {
                    episodeDownloadItem.setSeasonNum(query.getInt(columnIndexOrThrow34));
                }
                if (columnIndexOrThrow35 != -1) {
                    episodeDownloadItem.setEpisodeNum(query.getInt(columnIndexOrThrow35));
                }
                if (columnIndexOrThrow36 != -1) {
                    episodeDownloadItem.setExplicit(query.getInt(columnIndexOrThrow36) != 0);
                }
                if (columnIndexOrThrow37 != -1) {
                    episodeDownloadItem.setArtworkOption(query.getInt(columnIndexOrThrow37));
                }
                if (columnIndexOrThrow38 != -1) {
                    episodeDownloadItem.setEpisodeFavoriteCount(query.getInt(columnIndexOrThrow38));
                }
                if (columnIndexOrThrow39 != -1) {
                    episodeDownloadItem.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(query.getInt(columnIndexOrThrow39)));
                }
                arrayList.add(episodeDownloadItem);
            }
            return arrayList;
        } finally {
            // The cursor is closed both on a normal return and when mapping throws.
            query.close();
        }
    }

    @Override
    public w0<Integer, EpisodeDownloadItem> pageFeedItemsByDownload(DownloadState downloadState, int searchFlag, String query) {
        // The last argument, 4, must equal the number of ? placeholders, and the bindings below
        // are 1-based. Rows whose deletedTime is not 0 are left out. Results sort by playProgress
        // ascending, and ties sort by title under NOCASE, which folds only ASCII letters.
        b1 acquire = b1.c("SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 4);
        acquire.n2(1, EnumConverter.INSTANCE.fromDownloadState(downloadState));
        // searchFlag is bound to both the second and third placeholder. With 0 the title filter is
        // skipped, with 1 only titles containing the query match, and any other value makes the
        // whole WHERE false, so the page is empty.
        long j2 = (long) searchFlag;
        acquire.n2(2, j2);
        acquire.n2(3, j2);
        // A null query is bound as SQL NULL. With searchFlag 1 the pattern '%' || NULL || '%' is
        // NULL and LIKE matches nothing, so no rows come back; with searchFlag 0 the value is
        // ignored. The text is not escaped, so % and _ in it act as LIKE wildcards.
        if (query == null) {
            acquire.W2(4);
        } else {
            acquire.N1(4, query);
        }
        // The table names passed here are the two the SELECT reads from. Keep them in step if the
        // query changes.
        return new androidx.room.j1.a<EpisodeDownloadItem>(acquire, this.database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> n(Cursor cursor) {
                int columnIndexOrThrow = androidx.room.k1.b_2.e(cursor, "episodeDesc");
                int columnIndexOrThrow2 = androidx.room.k1.b_2.e(cursor, "summary");
                int columnIndexOrThrow3 = androidx.room.k1.b_2.e(cursor, "userNotes");
                int columnIndexOrThrow4 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                int columnIndexOrThrow5 = androidx.room.k1.b_2.e(cursor, "episodeTitle");
                int columnIndexOrThrow6 = androidx.room.k1.b_2.e(cursor, "episodeGUID");
                int columnIndexOrThrow7 = androidx.room.k1.b_2.e(cursor, "hide");
                int columnIndexOrThrow8 = androidx.room.k1.b_2.e(cursor, "podUUID");
                int columnIndexOrThrow9 = androidx.room.k1.b_2.e(cursor, "pubDate");
                int columnIndexOrThrow10 = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                int columnIndexOrThrow11 = androidx.room.k1.b_2.e(cursor, "episodeUrl");
                int columnIndexOrThrow12 = androidx.room.k1.b_2.e(cursor, "favorite");
                int columnIndexOrThrow13 = androidx.room.k1.b_2.e(cursor, "mediaType");
                int columnIndexOrThrow14 = androidx.room.k1.b_2.e(cursor, "duration");
                int columnIndexOrThrow15 = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
                int columnIndexOrThrow16 = androidx.room.k1.b_2.e(cursor, "playProgress");
                int columnIndexOrThrow17 = androidx.room.k1.b_2.e(cursor, "playedTime");
                int columnIndexOrThrow18 = androidx.room.k1.b_2.e(cursor, "mostRecent");
                int columnIndexOrThrow19 = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
                int columnIndexOrThrow20 = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
                int columnIndexOrThrow21 = androidx.room.k1.b_2.e(cursor, "episodeType");
                int columnIndexOrThrow22 = androidx.room.k1.b_2.e(cursor, "fileSize");
                int columnIndexOrThrow23 = androidx.room.k1.b_2.e(cursor, "showOrder");
                int columnIndexOrThrow24 = androidx.room.k1.b_2.e(cursor, "timeStamp");
                int columnIndexOrThrow25 = androidx.room.k1.b_2.e(cursor, "seasonNum");
                int columnIndexOrThrow26 = androidx.room.k1.b_2.e(cursor, "episodeNum");
                int columnIndexOrThrow27 = androidx.room.k1.b_2.e(cursor, "explicit");
                int columnIndexOrThrow28 = androidx.room.k1.b_2.e(cursor, "artworkOption");
                int columnIndexOrThrow29 = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
                int columnIndexOrThrow30 = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
                // This looks up the same name as columnIndexOrThrow4, and both tables come in
                // through SELECT *. The second setEpisodeUUID call below overwrites the first.
                int columnIndexOrThrow31 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                int columnIndexOrThrow32 = androidx.room.k1.b_2.e(cursor, "downloadProgress");
                int columnIndexOrThrow33 = androidx.room.k1.b_2.e(cursor, "downloadDate");
                int columnIndexOrThrow34 = androidx.room.k1.b_2.e(cursor, "totalSize");
                int columnIndexOrThrow35 = androidx.room.k1.b_2.e(cursor, "savedFileName");
                int columnIndexOrThrow36 = androidx.room.k1.b_2.e(cursor, "simpleState");
                int columnIndexOrThrow37 = androidx.room.k1.b_2.e(cursor, "detailState");
                int columnIndexOrThrow38 = androidx.room.k1.b_2.e(cursor, "fileUri");
                int columnIndexOrThrow39 = androidx.room.k1.b_2.e(cursor, "showOrderDL");
                int columnIndexOrThrow40 = androidx.room.k1.b_2.e(cursor, "dlPriority");
                // This looks up the same name as columnIndexOrThrow21. setEpisodeType runs twice
                // per row, and the later call decides the stored value.
                int columnIndexOrThrow41 = androidx.room.k1.b_2.e(cursor, "episodeType");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodeDownloadItem episodeDownloadItem = new EpisodeDownloadItem();
                    episodeDownloadItem.setEpisodeDesc(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                    episodeDownloadItem.setSummary(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                    episodeDownloadItem.setUserNotes(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                    episodeDownloadItem.setEpisodeUUID(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                    episodeDownloadItem.setEpisodeTitle(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                    episodeDownloadItem.setEpisodeGUID(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                    episodeDownloadItem.setHide(cursor.getInt(columnIndexOrThrow7));
                    episodeDownloadItem.setPodUUID(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                    episodeDownloadItem.setPubDate(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    episodeDownloadItem.setPubDateInSecond(cursor.getLong(columnIndexOrThrow10));
                    episodeDownloadItem.setEpisodeUrl(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                    episodeDownloadItem.setFavorite(cursor.getInt(columnIndexOrThrow12) != 0);
                    episodeDownloadItem.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(columnIndexOrThrow13)));
                    episodeDownloadItem.setDuration(cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14));
                    episodeDownloadItem.setDurationTimeInSeconds(cursor.getLong(columnIndexOrThrow15));
                    episodeDownloadItem.setPlayProgress(cursor.getInt(columnIndexOrThrow16));
                    episodeDownloadItem.setPlayedTime(cursor.getLong(columnIndexOrThrow17));
                    episodeDownloadItem.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(cursor.getInt(columnIndexOrThrow18)));
                    episodeDownloadItem.setEpisodeImageUrl(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    episodeDownloadItem.setEpisodeImageFromFile(cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20));
                    episodeDownloadItem.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(columnIndexOrThrow21)));
                    episodeDownloadItem.setFileSize(cursor.getLong(columnIndexOrThrow22));
                    episodeDownloadItem.setShowOrder(cursor.getLong(columnIndexOrThrow23));
                    episodeDownloadItem.setTimeStamp(cursor.getLong(columnIndexOrThrow24));
                    episodeDownloadItem.setSeasonNum(cursor.getInt(columnIndexOrThrow25));
                    episodeDownloadItem.setEpisodeNum(cursor.getInt(columnIndexOrThrow26));
                    episodeDownloadItem.setExplicit(cursor.getInt(columnIndexOrThrow27) != 0);
                    episodeDownloadItem.setArtworkOption(cursor.getInt(columnIndexOrThrow28));
                    episodeDownloadItem.setEpisodeFavoriteCount(cursor.getInt(columnIndexOrThrow29));
                    episodeDownloadItem.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(cursor.getInt(columnIndexOrThrow30)));
                    episodeDownloadItem.setEpisodeUUID(cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31));
                    episodeDownloadItem.setDownloadProgress(cursor.getInt(columnIndexOrThrow32));
                    episodeDownloadItem.setDownloadDate(cursor.getInt(columnIndexOrThrow33));
                    episodeDownloadItem.setTotalSize(cursor.getLong(columnIndexOrThrow34));
                    episodeDownloadItem.setSavedFileName(cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35));
                    episodeDownloadItem.setSimpleState(EnumConverter.INSTANCE.toDownloadState(cursor.getInt(columnIndexOrThrow36)));
                    episodeDownloadItem.setDetailState(EnumConverter.INSTANCE.toDetailState(cursor.getInt(columnIndexOrThrow37)));
                    episodeDownloadItem.setFileUri(cursor.isNull(columnIndexOrThrow38) ? null : cursor.getString(columnIndexOrThrow38));
                    episodeDownloadItem.setShowOrderDL(cursor.getLong(columnIndexOrThrow39));
                    episodeDownloadItem.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(cursor.getInt(columnIndexOrThrow40)));
                    episodeDownloadItem.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(columnIndexOrThrow41)));
                    arrayList.add(episodeDownloadItem);
                }
                return arrayList;
            }
        };
    }

}
