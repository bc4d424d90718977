package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodePlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocking Room reads over playlist membership rows in Playlists_R3. The paged queries also join
 * episode rows (Episode_R4), download progress (Download_R3) and, for getRandomPage, podcast rows
 * (Pod_R6).
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
    private final RoomDatabase database;

    @Override
    public String getUUIDAt(String episode, long id) {
        // Works as an existence check. It returns episode itself when that episode is in playlist
        // id, otherwise null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT episodeUUID FROM Playlists_R3 WHERE episodeUUID = ? and tagUUID = ? limit 1", 2);
        // A null episode makes the comparison "episodeUUID = NULL", which is never true, so the
        // result is null.
        if (episode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, episode);
        }
        query.bindLong(2, id);
        // Room rejects this blocking call while a suspending transaction is active on the calling
        // context.
        database.assertNotSuspendingTransaction();
        RoomDatabase db = database;
        String result = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // With no matching row, or a NULL column value, the method falls back to result, which
            // is null.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : result;
        } finally {
            // Closing the cursor before releasing the query holds on every path, including when
            // the read throws. After release, the pooled query may be reused and must not be
            // touched.
            cursor.close();
            query.release();
        }
    }

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getSortedPage(long tagUUID, int searchCode, String filter) {
        // searchCode 0 returns every entry of the tag. searchCode 1 keeps only titles containing
        // filter. SQLite LIKE ignores ASCII case, and a % or _ inside filter acts as a wildcard.
        // Any other searchCode matches no rows. With searchCode 1 and a null filter, the
        // concatenated pattern is NULL, so no rows match either.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc",
                4);
        query.bindLong(1, tagUUID);
        // The SQL tests searchCode at two separate placeholders, 2 and 3, so the same value is
        // bound to both.
        long searchCodeValue = searchCode;
        query.bindLong(2, searchCodeValue);
        query.bindLong(3, searchCodeValue);
        if (filter == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, filter);
        }
        // Every table named here must be one the query reads. A write to any of them invalidates
        // the source so the pager reloads. A table left out would leave pages stale.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                // Column positions are resolved once per page rather than per row. A renamed or
                // dropped column throws here when the page loads, not later.
                int indexEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int indexSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int indexUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int indexEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int indexEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int indexHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int indexPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int indexPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int indexPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int indexEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int indexFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int indexMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int indexDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int indexDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int indexPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int indexPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int indexMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int indexEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int indexEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int indexEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int indexFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int indexShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int indexTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int indexEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int indexExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int indexArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int indexEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int indexItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // Playlists_R3 columns
                int indexTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Both Episode_R4.* and Playlists_R3.* supply an episodeUUID column, and this
                // lookup uses the same name as indexEpisodeUUID. The WHERE clause joins on that
                // column, so both copies hold the same value in every row.
                int indexPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // timeStamp is likewise present in both tables and looked up by the same name as
                // indexTimeStamp.
                int indexPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // The LEFT JOIN keeps playlist entries that have no Download_R3 row. For those
                // entries this column is NULL, and it is read with getInt without an isNull check.
                int indexDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                List<EpisodePlaylistItem> items = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    boolean descIsNull = cursor.isNull(indexEpisodeDesc);
                    String playlistEpisodeUUID = null;
                    String episodeDesc;
                    if (descIsNull) {
                        episodeDesc = null;
                    } else {
                        episodeDesc = cursor.getString(indexEpisodeDesc);
                    }
                    item.setEpisodeDesc(episodeDesc);
                    item.setSummary(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
                    item.setUserNotes(cursor.isNull(indexUserNotes) ? null : cursor.getString(indexUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexEpisodeUUID) ? null : cursor.getString(indexEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexEpisodeTitle) ? null : cursor.getString(indexEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexEpisodeGUID) ? null : cursor.getString(indexEpisodeGUID));
                    item.setHide(cursor.getInt(indexHide));
                    item.setPodUUID(cursor.isNull(indexPodUUID) ? null : cursor.getString(indexPodUUID));
                    item.setPubDate(cursor.isNull(indexPubDate) ? null : cursor.getString(indexPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexEpisodeUrl) ? null : cursor.getString(indexEpisodeUrl));
                    // Any nonzero stored value counts as favorite. The same rule applies to
                    // explicit below.
                    item.setFavorite(cursor.getInt(indexFavorite) != 0);
                    int mediaTypeValue = cursor.getInt(indexMediaType);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaTypeValue));
                    String duration;
                    if (cursor.isNull(indexDuration)) {
                        duration = null;
                    } else {
                        duration = cursor.getString(indexDuration);
                    }
                    item.setDuration(duration);
                    item.setDurationTimeInSeconds(cursor.getLong(indexDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexPlayedTime));
                    item.setMostRecent(converter.toMostRecent(cursor.getInt(indexMostRecent)));
                    String imageUrl;
                    if (cursor.isNull(indexEpisodeImageUrl)) {
                        imageUrl = null;
                    } else {
                        imageUrl = cursor.getString(indexEpisodeImageUrl);
                    }
                    item.setEpisodeImageUrl(imageUrl);
                    String imageFromFile;
                    if (cursor.isNull(indexEpisodeImageFromFile)) {
                        imageFromFile = null;
                    } else {
                        imageFromFile = cursor.getString(indexEpisodeImageFromFile);
                    }
                    item.setEpisodeImageFromFile(imageFromFile);
                    item.setEpisodeType(converter.toEpisodeType(cursor.getInt(indexEpisodeType)));
                    item.setFileSize(cursor.getLong(indexFileSize));
                    item.setShowOrder(cursor.getLong(indexShowOrder));
                    item.setTimeStamp(cursor.getLong(indexTimeStamp));
                    item.setSeasonNum(cursor.getInt(indexSeasonNum));
                    item.setEpisodeNum(cursor.getInt(indexEpisodeNum));
                    item.setExplicit(cursor.getInt(indexExplicit) != 0);
                    item.setArtworkOption(cursor.getInt(indexArtworkOption));
                    item.setEpisodeFavoriteCount(cursor.getInt(indexEpisodeFavoriteCount));
                    item.setItunesEpisodeType(converter.toItunesEpisodeType(cursor.getInt(indexItunesEpisodeType)));
                    item.setTagUUID(cursor.getLong(indexTagUUID));
                    if (!cursor.isNull(indexPlaylistEpisodeUUID)) {
                        playlistEpisodeUUID = cursor.getString(indexPlaylistEpisodeUUID);
                    }
                    // This runs after the Episode_R4 setEpisodeUUID call, so its value is the one
                    // the item keeps. A null here replaces the earlier value.
                    item.setEpisodeUUID(playlistEpisodeUUID);
                    item.setShowOrderPls(cursor.getLong(indexShowOrderPls));
                    // This second setTimeStamp overrides the one made from indexTimeStamp. Only
                    // the value set last survives in the item.
                    item.setTimeStamp(cursor.getLong(indexPlaylistTimeStamp));
                    item.setDownloadProgress(cursor.getInt(indexDownloadProgress));
                    items.add(item);
                }
                return items;
            }
        };
    }

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getRandomPage(long tagUUID, int searchCode, String filter) {
        // The order is fixed, not shuffled: podcast sort name descending ignoring case, then
        // episode URL descending. Pod_R6 is an inner join, so an episode whose podUUID has no
        // Pod_R6 row is left out. The search rules match getSortedPage.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.episodeUrl desc",
                4);
        query.bindLong(1, tagUUID);
        long searchCodeValue = searchCode;
        query.bindLong(2, searchCodeValue);
        query.bindLong(3, searchCodeValue);
        if (filter == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, filter);
        }
        // Pod_R6 is listed as well because the ordering reads it. A change to podcast names must
        // reload the page.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            // Row mapping is the same as in getSortedPage, including the overwritten episodeUUID
            // and timeStamp.
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                int indexEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int indexSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int indexUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int indexEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int indexEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int indexHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int indexPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int indexPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int indexPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int indexEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int indexFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int indexMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int indexDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int indexDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int indexPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int indexPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int indexMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int indexEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int indexEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int indexEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int indexFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int indexShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int indexTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int indexEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int indexExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int indexArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int indexEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int indexItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // Playlists_R3 columns
                int indexTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int indexPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int indexPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                List<EpisodePlaylistItem> items = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    boolean descIsNull = cursor.isNull(indexEpisodeDesc);
                    String playlistEpisodeUUID = null;
                    String episodeDesc;
                    if (descIsNull) {
                        episodeDesc = null;
                    } else {
                        episodeDesc = cursor.getString(indexEpisodeDesc);
                    }
                    item.setEpisodeDesc(episodeDesc);
                    item.setSummary(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
                    item.setUserNotes(cursor.isNull(indexUserNotes) ? null : cursor.getString(indexUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexEpisodeUUID) ? null : cursor.getString(indexEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexEpisodeTitle) ? null : cursor.getString(indexEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexEpisodeGUID) ? null : cursor.getString(indexEpisodeGUID));
                    item.setHide(cursor.getInt(indexHide));
                    item.setPodUUID(cursor.isNull(indexPodUUID) ? null : cursor.getString(indexPodUUID));
                    item.setPubDate(cursor.isNull(indexPubDate) ? null : cursor.getString(indexPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexEpisodeUrl) ? null : cursor.getString(indexEpisodeUrl));
                    item.setFavorite(cursor.getInt(indexFavorite) != 0);
                    int mediaTypeValue = cursor.getInt(indexMediaType);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaTypeValue));
                    String duration;
                    if (cursor.isNull(indexDuration)) {
                        duration = null;
                    } else {
                        duration = cursor.getString(indexDuration);
                    }
                    item.setDuration(duration);
                    item.setDurationTimeInSeconds(cursor.getLong(indexDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexPlayedTime));
                    item.setMostRecent(converter.toMostRecent(cursor.getInt(indexMostRecent)));
                    String imageUrl;
                    if (cursor.isNull(indexEpisodeImageUrl)) {
                        imageUrl = null;
                    } else {
                        imageUrl = cursor.getString(indexEpisodeImageUrl);
                    }
                    item.setEpisodeImageUrl(imageUrl);
                    String imageFromFile;
                    if (cursor.isNull(indexEpisodeImageFromFile)) {
                        imageFromFile = null;
                    } else {
                        imageFromFile = cursor.getString(indexEpisodeImageFromFile);
                    }
                    item.setEpisodeImageFromFile(imageFromFile);
                    item.setEpisodeType(converter.toEpisodeType(cursor.getInt(indexEpisodeType)));
                    item.setFileSize(cursor.getLong(indexFileSize));
                    item.setShowOrder(cursor.getLong(indexShowOrder));
                    item.setTimeStamp(cursor.getLong(indexTimeStamp));
                    item.setSeasonNum(cursor.getInt(indexSeasonNum));
                    item.setEpisodeNum(cursor.getInt(indexEpisodeNum));
                    item.setExplicit(cursor.getInt(indexExplicit) != 0);
                    item.setArtworkOption(cursor.getInt(indexArtworkOption));
                    item.setEpisodeFavoriteCount(cursor.getInt(indexEpisodeFavoriteCount));
                    item.setItunesEpisodeType(converter.toItunesEpisodeType(cursor.getInt(indexItunesEpisodeType)));
                    item.setTagUUID(cursor.getLong(indexTagUUID));
                    if (!cursor.isNull(indexPlaylistEpisodeUUID)) {
                        playlistEpisodeUUID = cursor.getString(indexPlaylistEpisodeUUID);
                    }
                    item.setEpisodeUUID(playlistEpisodeUUID);
                    item.setShowOrderPls(cursor.getLong(indexShowOrderPls));
                    item.setTimeStamp(cursor.getLong(indexPlaylistTimeStamp));
                    item.setDownloadProgress(cursor.getInt(indexDownloadProgress));
                    items.add(item);
                }
                return items;
            }
        };
    }

    @Override
    public List<String> getPodcastUUIDsFor(List<String> uuidList) {
        StringBuilder builder = StringUtil.newStringBuilder();
        // Builds "in (?,?,…)" with one placeholder per list element. An empty list gives "in ()",
        // which SQLite treats as false, so the result is empty. A list longer than SQLite's
        // bound-parameter limit makes the query fail.
        builder.append("SELECT episodeUUID FROM Playlists_R3 WHERE episodeUUID in (");
        int size = uuidList.size();
        StringUtil.appendPlaceholders(builder, size);
        // The argument count must equal the number of placeholders appended.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        int argIndex = 1;
        for (String uuid : uuidList) {
            // A null element is bound as NULL. It never satisfies IN, so it matches nothing.
            if (uuid == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, uuid);
            }
            argIndex++;
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<String> result;
        try {
            // There is no DISTINCT here. An episode that is in several playlists is returned once
            // per playlist, and the order is whatever SQLite yields.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public List<String> getEpisodeUUIDsFor(List<String> podcastUUIDs) {
        StringBuilder builder = StringUtil.newStringBuilder();
        // DISTINCT collapses an episode that belongs to several playlists into a single entry. The
        // input is matched against podUUID, while the output holds episode UUIDs.
        builder.append("SELECT distinct Playlists_R3.episodeUUID FROM Episode_R4, Playlists_R3 WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Episode_R4.podUUID in (");
        int size = podcastUUIDs.size();
        StringUtil.appendPlaceholders(builder, size);
        // The placeholder and empty-list rules match getPodcastUUIDsFor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ").toString(), size + 0);
        int argIndex = 1;
        for (String podcastUUID : podcastUUIDs) {
            if (podcastUUID == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, podcastUUID);
            }
            argIndex++;
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<String> result;
        try {
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public List<Long> getIdsByPodcast(String podcast) {
        int mask = 6 & 1;
        // Returns each tag whose playlist contains the given value as an episodeUUID, with each
        // tag listed once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT distinct tagUUID FROM Playlists_R3 WHERE episodeUUID = ?", 1);
        // A null argument matches no row and yields an empty list.
        if (podcast == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, podcast);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<Long> result;
        try {
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL tagUUID becomes a null element, so callers that unbox must allow for it.
                result.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }
}
