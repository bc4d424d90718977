package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeNameHolder;
import app.episode.model.FeedEpisode;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed episode queries. Every method acquires a pooled query, binds nulls as SQL NULL, and
 * maps cursor columns onto model objects.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
    private final RoomDatabase database;
    private final f1 firstPreparedStatement;
    private final f1 secondPreparedStatement;

    @Override
    public List<EpisodeNameHolder> listEpisodeSettings(String podUUID) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT episodeUUID, episodeUrl FROM Episode_R4 where podUUID = ?", 1);
        // A null podUUID is bound as SQL NULL, which matches no row and gives an empty list.
        if (podUUID == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, podUUID);
        }
        // Fails fast if this blocking query is run from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<EpisodeNameHolder> list;
        try {
            // Sized from the row count so the list does not grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EpisodeNameHolder holder = new EpisodeNameHolder();
                // Only the first selected column is mapped onto the holder.
                if (cursor.isNull(0)) {
                    holder.episodeUUID = null;
                } else {
                    holder.episodeUUID = cursor.getString(0);
                }
                list.add(holder);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByRank(int searchFilter, String keyword) {
        // Positions 1 and 2 both take searchFilter and 3 and 4 both take keyword, so the four
        // binds must stay in this order. A filter of 0 skips the text match. A filter of 1 keeps
        // rows whose title or description contains keyword. Any other value matches no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc",
                4);
        // Widened to long because bindLong is the only integer binder. Every int value is kept
        // exactly.
        long searchFilterValue = searchFilter;
        query.bindLong(1, searchFilterValue);
        query.bindLong(2, searchFilterValue);
        // With a null keyword, the concatenation '%' || NULL || '%' is NULL in SQLite and the LIKE
        // never matches, so filter 1 with a null keyword returns nothing. Any % or _ inside
        // keyword acts as a LIKE wildcard.
        if (keyword == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, keyword);
        }
        if (keyword == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, keyword);
        }
        // The paging source is invalidated when any of these three tables changes, so a table
        // added to the query above must be listed here too. The acquired query is handed to the
        // source and is not released in this method.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(query, database, "Episode_R4", "Pod_R6", "Download_R3") {
            // Maps each row of a loaded page onto a display item.
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                // Columns are looked up by name on each page, so reordering the SELECT is
                // harmless. A renamed or dropped column throws here before any row is read.
                int episodeDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int userNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int episodeUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int episodeTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int episodeGUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int hideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int podUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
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
                int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                List<EpisodeDisplayItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodeDisplayItem item = new EpisodeDisplayItem();
                    boolean descIsNull = cursor.isNull(episodeDescIndex);
                    // Stays null unless the row holds a non-null episodeImageFromFile.
                    String imageFromFile = null;
                    String episodeDesc;
                    if (descIsNull) {
                        episodeDesc = null;
                    } else {
                        episodeDesc = cursor.getString(episodeDescIndex);
                    }
                    item.setEpisodeDesc(episodeDesc);
                    item.setSummary(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
                    item.setUserNotes(cursor.isNull(userNotesIndex) ? null : cursor.getString(userNotesIndex));
                    item.setEpisodeUUID(cursor.isNull(episodeUUIDIndex) ? null : cursor.getString(episodeUUIDIndex));
                    item.setEpisodeTitle(cursor.isNull(episodeTitleIndex) ? null : cursor.getString(episodeTitleIndex));
                    item.setEpisodeGUID(cursor.isNull(episodeGUIDIndex) ? null : cursor.getString(episodeGUIDIndex));
                    // Integer columns are read without null checks, so a NULL stored there becomes
                    // 0.
                    item.setHide(cursor.getInt(hideIndex));
                    item.setPodUUID(cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex));
                    item.setPubDate(cursor.isNull(pubDateIndex) ? null : cursor.getString(pubDateIndex));
                    item.setPubDateInSecond(cursor.getLong(pubDateInSecondIndex));
                    item.setEpisodeUrl(cursor.isNull(episodeUrlIndex) ? null : cursor.getString(episodeUrlIndex));
                    // Booleans are stored as integers, and any non-zero value reads as true.
                    item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                    // Enum-like fields are stored as integers and turned back into enums by the
                    // shared converter.
                    int mediaTypeValue = cursor.getInt(mediaTypeIndex);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaTypeValue));
                    String duration;
                    if (cursor.isNull(durationIndex)) {
                        duration = null;
                    } else {
                        duration = cursor.getString(durationIndex);
                    }
                    item.setDuration(duration);
                    item.setDurationTimeInSeconds(cursor.getLong(durationTimeInSecondsIndex));
                    item.setPlayProgress(cursor.getInt(playProgressIndex));
                    item.setPlayedTime(cursor.getLong(playedTimeIndex));
                    item.setMostRecent(converter.toMostRecent(cursor.getInt(mostRecentIndex)));
                    String episodeImageUrl;
                    if (cursor.isNull(episodeImageUrlIndex)) {
                        episodeImageUrl = null;
                    } else {
                        episodeImageUrl = cursor.getString(episodeImageUrlIndex);
                    }
                    item.setEpisodeImageUrl(episodeImageUrl);
                    if (!cursor.isNull(episodeImageFromFileIndex)) {
                        imageFromFile = cursor.getString(episodeImageFromFileIndex);
                    }
                    item.setEpisodeImageFromFile(imageFromFile);
                    item.setEpisodeType(converter.toEpisodeType(cursor.getInt(episodeTypeIndex)));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setShowOrder(cursor.getLong(showOrderIndex));
                    item.setTimeStamp(cursor.getLong(timeStampIndex));
                    item.setSeasonNum(cursor.getInt(seasonNumIndex));
                    item.setEpisodeNum(cursor.getInt(episodeNumIndex));
                    item.setExplicit(cursor.getInt(explicitIndex) != 0);
                    item.setArtworkOption(cursor.getInt(artworkOptionIndex));
                    item.setEpisodeFavoriteCount(cursor.getInt(episodeFavoriteCountIndex));
                    item.setItunesEpisodeType(converter.toItunesEpisodeType(cursor.getInt(itunesEpisodeTypeIndex)));
                    // downloadProgress comes from the LEFT JOIN and is read without a null check.
                    // An episode with no download row gets the value getInt returns for NULL,
                    // which is 0 on the platform SQLite cursor.
                    item.setDownloadProgress(cursor.getInt(downloadProgressIndex));
                    list.add(item);
                }
                return list;
            }
        };
    }

    @Override
    public FeedEpisode findPodcastByKey(String podcastFK) {
        // Picks the single episode with the highest showOrder for the podcast. Ties are broken in
        // whatever order SQLite returns the rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Episode_R4 WHERE podUUID = ? order by showOrder desc limit 1", 1);
        // A null key is bound as SQL NULL, and "podUUID = NULL" is never true, so a null key
        // always yields a null result.
        if (podcastFK == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, podcastFK);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        FeedEpisode episode;
        try {
            int episodeWebLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeWebLink");
            int episodeDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
            int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            int userNotesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
            int userChaptersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userChapters");
            int chaptersPodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ChaptersPod");
            int chaptersUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ChaptersUser");
            int episodeUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
            int episodeTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
            int episodeGUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
            int hideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
            int podUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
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
            // No matching row leaves the result null rather than throwing.
            if (cursor.moveToFirst()) {
                episode = new FeedEpisode();
                episode.setEpisodeWebLink(cursor.isNull(episodeWebLinkIndex) ? null : cursor.getString(episodeWebLinkIndex));
                episode.setEpisodeDesc(cursor.isNull(episodeDescIndex) ? null : cursor.getString(episodeDescIndex));
                episode.setSummary(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
                episode.setUserNotes(cursor.isNull(userNotesIndex) ? null : cursor.getString(userNotesIndex));
                // Non-zero means true.
                episode.setUserChapters(cursor.getInt(userChaptersIndex) != 0);
                // Chapter lists are stored as text, and a NULL column is passed to toChapters as
                // null.
                String chaptersPod = cursor.isNull(chaptersPodIndex) ? null : cursor.getString(chaptersPodIndex);
                EnumConverter converter = EnumConverter.INSTANCE;
                episode.setChaptersPod(converter.toChapters(chaptersPod));
                episode.setChaptersUser(converter.toChapters(cursor.isNull(chaptersUserIndex) ? null : cursor.getString(chaptersUserIndex)));
                episode.setEpisodeUUID(cursor.isNull(episodeUUIDIndex) ? null : cursor.getString(episodeUUIDIndex));
                episode.setEpisodeTitle(cursor.isNull(episodeTitleIndex) ? null : cursor.getString(episodeTitleIndex));
                episode.setEpisodeGUID(cursor.isNull(episodeGUIDIndex) ? null : cursor.getString(episodeGUIDIndex));
                episode.setHide(cursor.getInt(hideIndex));
                episode.setPodUUID(cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex));
                episode.setPubDate(cursor.isNull(pubDateIndex) ? null : cursor.getString(pubDateIndex));
                episode.setPubDateInSecond(cursor.getLong(pubDateInSecondIndex));
                episode.setEpisodeUrl(cursor.isNull(episodeUrlIndex) ? null : cursor.getString(episodeUrlIndex));
                episode.setFavorite(cursor.getInt(favoriteIndex) != 0);
                episode.setMediaType(converter.toMediaType(cursor.getInt(mediaTypeIndex)));
                episode.setDuration(cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex));
                episode.setDurationTimeInSeconds(cursor.getLong(durationTimeInSecondsIndex));
                episode.setPlayProgress(cursor.getInt(playProgressIndex));
                episode.setPlayedTime(cursor.getLong(playedTimeIndex));
                episode.setMostRecent(converter.toMostRecent(cursor.getInt(mostRecentIndex)));
                episode.setEpisodeImageUrl(cursor.isNull(episodeImageUrlIndex) ? null : cursor.getString(episodeImageUrlIndex));
                episode.setEpisodeImageFromFile(cursor.isNull(episodeImageFromFileIndex) ? null : cursor.getString(episodeImageFromFileIndex));
                episode.setEpisodeType(converter.toEpisodeType(cursor.getInt(episodeTypeIndex)));
                episode.setFileSize(cursor.getLong(fileSizeIndex));
                episode.setShowOrder(cursor.getLong(showOrderIndex));
                episode.setTimeStamp(cursor.getLong(timeStampIndex));
                episode.setSeasonNum(cursor.getInt(seasonNumIndex));
                episode.setEpisodeNum(cursor.getInt(episodeNumIndex));
                episode.setExplicit(cursor.getInt(explicitIndex) != 0);
                episode.setArtworkOption(cursor.getInt(artworkOptionIndex));
                episode.setEpisodeFavoriteCount(cursor.getInt(episodeFavoriteCountIndex));
                episode.setItunesEpisodeType(converter.toItunesEpisodeType(cursor.getInt(itunesEpisodeTypeIndex)));
            } else {
                episode = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return episode;
    }
}
