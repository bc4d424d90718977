package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.episode.converter.DbConverters;
import app.episode.model.EpisodePlaylistItem;
import app.episode.model.FeedEpisode;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for episodes in a playlist. The three paging methods share one filter and one
 * row mapping and differ only in join and sort order.
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
    /**
     * Every query runs on this database, and the paging sources watch its tables for changes.
     */
    private final RoomDatabase database;
    private final f1 statement;

    /**
     * Pages the playlist rows of one tag, ordered by the pod's sort name and then by episode
     * title, both descending and case-insensitive. NOCASE folds ASCII letters only.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getNewestPage(long tagUUID, int isFTS, String ftsString) {
        // Pod_R6 is an inner join through podUUID, so an episode whose pod has no Pod_R6 row is
        // left out of this list. The LEFT JOIN keeps episodes that have no Download_R3 row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.episodeTitle COLLATE NOCASE desc",
                4);
        // The argument count given to acquire must match the four placeholders, in this order:
        // tag, flag, flag, term.
        query.bindLong(1, tagUUID);
        // the search flag fills two placeholders
        long searchFlag = isFTS;
        // With a flag of 0 the title filter is skipped. With 1, titles must contain the term. Any
        // other value matches no rows, because neither branch of the OR is true.
        query.bindLong(2, searchFlag);
        query.bindLong(3, searchFlag);
        // A null term binds SQL NULL. With a flag of 1, LIKE against NULL is never true, so the
        // page is empty. With 0 the term is ignored.
        if (ftsString == null) {
            query.bindNull(4);
        } else {
            // The term is placed between '%' wildcards, and any % or _ inside it keeps its LIKE
            // meaning. LIKE in SQLite ignores ASCII case, so "news" matches "News".
            query.bindString(4, ftsString);
        }
        // These are the tables the paging source watches. Pod_R6 is listed here because the sort
        // depends on it. A table left out of this list would not refresh the pages when it
        // changes.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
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
                int indexTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Both tables supply episodeUUID, and the WHERE clause makes the two values equal,
                // so this second read gives the same value as the first.
                int indexPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // This is the same name as indexTimeStamp, so the lookup returns the same index.
                int indexPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // The list is presized to the page's row count. An empty page gives an empty list.
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    item.setEpisodeDesc(cursor.isNull(indexEpisodeDesc) ? null : cursor.getString(indexEpisodeDesc));
                    item.setSummary(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
                    item.setUserNotes(cursor.isNull(indexUserNotes) ? null : cursor.getString(indexUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexEpisodeUUID) ? null : cursor.getString(indexEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexEpisodeTitle) ? null : cursor.getString(indexEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexEpisodeGUID) ? null : cursor.getString(indexEpisodeGUID));
                    // Integer and long reads have no null check. A SQL NULL in these columns reads
                    // as 0.
                    item.setHide(cursor.getInt(indexHide));
                    item.setPodUUID(cursor.isNull(indexPodUUID) ? null : cursor.getString(indexPodUUID));
                    item.setPubDate(cursor.isNull(indexPubDate) ? null : cursor.getString(indexPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexEpisodeUrl) ? null : cursor.getString(indexEpisodeUrl));
                    // Any nonzero stored value counts as true.
                    item.setFavorite(cursor.getInt(indexFavorite) != 0);
                    int mediaType = cursor.getInt(indexMediaType);
                    // The converter turns stored integers into the model's types, and one instance
                    // is reused for every column.
                    DbConverters converter = DbConverters.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaType));
                    item.setDuration(cursor.isNull(indexDuration) ? null : cursor.getString(indexDuration));
                    item.setDurationTimeInSeconds(cursor.getLong(indexDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexPlayedTime));
                    item.setMostRecent(converter.toMostRecent(cursor.getInt(indexMostRecent)));
                    item.setEpisodeImageUrl(cursor.isNull(indexEpisodeImageUrl) ? null : cursor.getString(indexEpisodeImageUrl));
                    item.setEpisodeImageFromFile(cursor.isNull(indexEpisodeImageFromFile) ? null : cursor.getString(indexEpisodeImageFromFile));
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
                    // playlist columns
                    item.setTagUUID(cursor.getLong(indexTagUUID));
                    // This sets the episode UUID a second time. It is equal to the value set above
                    // by the join condition.
                    item.setEpisodeUUID(cursor.isNull(indexPlaylistEpisodeUUID) ? null : cursor.getString(indexPlaylistEpisodeUUID));
                    item.setShowOrderPls(cursor.getLong(indexShowOrderPls));
                    // This runs after the earlier setTimeStamp call, so the value set here is the
                    // one the item keeps.
                    item.setTimeStamp(cursor.getLong(indexPlaylistTimeStamp));
                    // Rows without a download entry come from the LEFT JOIN with a NULL here,
                    // which reads as 0.
                    item.setDownloadProgress(cursor.getInt(indexDownloadProgress));
                    list.add(item);
                }
                return list;
            }
        };
    }

    /**
     * Pages the playlist rows of one tag in the playlist's own order, by showOrderPls ascending.
     * The title filter works as in getNewestPage.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getRecentPage(long tagUUID, int isFTS, String ftsString) {
        // There is no pod join here, so an episode is listed even if its pod has no row in Pod_R6.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Playlists_R3.showOrderPls asc",
                4);
        query.bindLong(1, tagUUID);
        // the search flag fills two placeholders
        long searchFlag = isFTS;
        // A flag of 0 disables the title filter and 1 enables it. Any other value returns no rows.
        query.bindLong(2, searchFlag);
        query.bindLong(3, searchFlag);
        // A null term with a flag of 1 yields no rows, because LIKE against NULL is never true.
        if (ftsString == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, ftsString);
        }
        // Pod_R6 is not watched here, because this query does not read it.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Download_R3") {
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
                int indexTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // The join makes both episodeUUID columns equal, so this read matches
                // indexEpisodeUUID.
                int indexPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // This is the same name as indexTimeStamp, so the lookup returns the same index.
                int indexPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    item.setEpisodeDesc(cursor.isNull(indexEpisodeDesc) ? null : cursor.getString(indexEpisodeDesc));
                    item.setSummary(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
                    item.setUserNotes(cursor.isNull(indexUserNotes) ? null : cursor.getString(indexUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexEpisodeUUID) ? null : cursor.getString(indexEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexEpisodeTitle) ? null : cursor.getString(indexEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexEpisodeGUID) ? null : cursor.getString(indexEpisodeGUID));
                    // A NULL in an integer or long column reads as 0.
                    item.setHide(cursor.getInt(indexHide));
                    item.setPodUUID(cursor.isNull(indexPodUUID) ? null : cursor.getString(indexPodUUID));
                    item.setPubDate(cursor.isNull(indexPubDate) ? null : cursor.getString(indexPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexEpisodeUrl) ? null : cursor.getString(indexEpisodeUrl));
                    item.setFavorite(cursor.getInt(indexFavorite) != 0);
                    int mediaType = cursor.getInt(indexMediaType);
                    DbConverters converter = DbConverters.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaType));
                    item.setDuration(cursor.isNull(indexDuration) ? null : cursor.getString(indexDuration));
                    item.setDurationTimeInSeconds(cursor.getLong(indexDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexPlayedTime));
                    item.setMostRecent(converter.toMostRecent(cursor.getInt(indexMostRecent)));
                    item.setEpisodeImageUrl(cursor.isNull(indexEpisodeImageUrl) ? null : cursor.getString(indexEpisodeImageUrl));
                    item.setEpisodeImageFromFile(cursor.isNull(indexEpisodeImageFromFile) ? null : cursor.getString(indexEpisodeImageFromFile));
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
                    // playlist columns
                    item.setTagUUID(cursor.getLong(indexTagUUID));
                    // This repeats the earlier UUID assignment with an equal value.
                    item.setEpisodeUUID(cursor.isNull(indexPlaylistEpisodeUUID) ? null : cursor.getString(indexPlaylistEpisodeUUID));
                    item.setShowOrderPls(cursor.getLong(indexShowOrderPls));
                    // This later call decides the timeStamp the item keeps.
                    item.setTimeStamp(cursor.getLong(indexPlaylistTimeStamp));
                    // A missing Download_R3 row gives a NULL here, which reads as 0.
                    item.setDownloadProgress(cursor.getInt(indexDownloadProgress));
                    list.add(item);
                }
                return list;
            }
        };
    }

    /**
     * Returns the same rows and filter as getRecentPage, sorted by episode title descending,
     * case-insensitive for ASCII letters.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getInProgressPage(long tagUUID, int isFTS, String ftsString) {
        // Only the ORDER BY differs from getRecentPage. The joins and placeholders are identical.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.episodeTitle COLLATE NOCASE desc",
                4);
        query.bindLong(1, tagUUID);
        // the search flag fills two placeholders
        long searchFlag = isFTS;
        // A flag of 0 disables the title filter and 1 enables it. Any other value returns no rows.
        query.bindLong(2, searchFlag);
        query.bindLong(3, searchFlag);
        // A null term with a flag of 1 yields no rows.
        if (ftsString == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, ftsString);
        }
        // Pod_R6 is not watched here, because this query does not read it.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, database, "Episode_R4", "Playlists_R3", "Download_R3") {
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
                int indexTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // The join makes both episodeUUID columns equal, so this read matches
                // indexEpisodeUUID.
                int indexPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // This is the same name as indexTimeStamp, so the lookup returns the same index.
                int indexPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    item.setEpisodeDesc(cursor.isNull(indexEpisodeDesc) ? null : cursor.getString(indexEpisodeDesc));
                    item.setSummary(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
                    item.setUserNotes(cursor.isNull(indexUserNotes) ? null : cursor.getString(indexUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexEpisodeUUID) ? null : cursor.getString(indexEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexEpisodeTitle) ? null : cursor.getString(indexEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexEpisodeGUID) ? null : cursor.getString(indexEpisodeGUID));
                    // A NULL in an integer or long column reads as 0.
                    item.setHide(cursor.getInt(indexHide));
                    item.setPodUUID(cursor.isNull(indexPodUUID) ? null : cursor.getString(indexPodUUID));
                    item.setPubDate(cursor.isNull(indexPubDate) ? null : cursor.getString(indexPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexEpisodeUrl) ? null : cursor.getString(indexEpisodeUrl));
                    item.setFavorite(cursor.getInt(indexFavorite) != 0);
                    int mediaType = cursor.getInt(indexMediaType);
                    DbConverters converter = DbConverters.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaType));
                    item.setDuration(cursor.isNull(indexDuration) ? null : cursor.getString(indexDuration));
                    item.setDurationTimeInSeconds(cursor.getLong(indexDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexPlayedTime));
                    item.setMostRecent(converter.toMostRecent(cursor.getInt(indexMostRecent)));
                    item.setEpisodeImageUrl(cursor.isNull(indexEpisodeImageUrl) ? null : cursor.getString(indexEpisodeImageUrl));
                    item.setEpisodeImageFromFile(cursor.isNull(indexEpisodeImageFromFile) ? null : cursor.getString(indexEpisodeImageFromFile));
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
                    // playlist columns
                    item.setTagUUID(cursor.getLong(indexTagUUID));
                    item.setEpisodeUUID(cursor.isNull(indexPlaylistEpisodeUUID) ? null : cursor.getString(indexPlaylistEpisodeUUID));
                    item.setShowOrderPls(cursor.getLong(indexShowOrderPls));
                    // This later call decides the timeStamp the item keeps.
                    item.setTimeStamp(cursor.getLong(indexPlaylistTimeStamp));
                    // A missing Download_R3 row gives a NULL here, which reads as 0.
                    item.setDownloadProgress(cursor.getInt(indexDownloadProgress));
                    list.add(item);
                }
                return list;
            }
        };
    }

    /**
     * Runs a query supplied by the caller and maps every row to a FeedEpisode. It blocks until all
     * rows are read. The query must return the columns that mapCursorToEpisode reads.
     */
    @Override
    public List<FeedEpisode> getEpisodeListByQuery(SupportSQLiteQuery query) {
        // Room throws here if a suspending transaction is active. A blocking read inside one could
        // deadlock.
        database.assertNotSuspendingTransaction();
        // The cursor is not copied into memory first, and no cancellation signal is passed, so the
        // query cannot be cancelled from outside.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<FeedEpisode> list;
        try {
            // An empty result gives an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(mapCursorToEpisode(cursor));
            }
        } finally {
            // The cursor is closed even when mapping a row throws. In that case no list is
            // returned.
            cursor.close();
        }
        return list;
    }
}
