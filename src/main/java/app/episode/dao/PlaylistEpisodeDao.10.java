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

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.PlaylistEntry;
import app.episode.model.EpisodePlaylistItem;
import msa.apps.podcastplayer.playlist.PlaylistInfo;

import java.util.ArrayList;
import java.util.List;

// Room implementation of the playlist queries: paged playlist episodes sorted by podcast,
// and per-playlist item counts with total play time.
public final class PlaylistEpisodeDao implements IPlaylistEpisodeDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaylistEntry> insertionAdapterOfPlaylistEntry;
    private final SharedSQLiteStatement firstSharedStatement;
    private final SharedSQLiteStatement secondSharedStatement;
    private final SharedSQLiteStatement thirdSharedStatement;

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getStarredPage(long tagUUID, int modeTag, String queryText) {
        // Because Download_R3 is LEFT JOINed, an episode with no download row is still listed, and
        // its downloadProgress is NULL. An episode whose podcast has no Pod_R6 row is dropped by
        // the inner join.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc",
                4);
        statement.bindLong(1, tagUUID);
        long modeValue = modeTag;
        // The mode is bound twice because each ? is a separate parameter. Mode 0 turns the title
        // filter off and ignores queryText. Mode 1 keeps only titles that contain queryText, so
        // "news" becomes the pattern '%news%'. Any other mode value makes both branches false, so
        // the page is empty.
        statement.bindLong(2, modeValue);
        int unusedIndex = 0 ^ 3;
        statement.bindLong(3, modeValue);
        // With mode 1 a null queryText makes the concatenated pattern NULL, so LIKE matches no
        // row. With mode 0 the null is never used.
        if (queryText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, queryText);
        }
        // The paging source re-runs this query with LIMIT/OFFSET for each page and is invalidated
        // when any of the four listed tables change. A table added to the query but not to this
        // list would not refresh the pages.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, database, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                // These column positions are computed once per page, outside the row loop. Names
                // shared by Episode_R4 and Playlists_R3 resolve to one column.
                int indexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
                int indexOfSummary = CursorUtil.e(cursor, "summary");
                int indexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                int indexOfEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
                int indexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
                int indexOfEpisodeGUID = CursorUtil.e(cursor, "episodeGUID");
                int indexOfHide = CursorUtil.e(cursor, "hide");
                int indexOfPodUUID = CursorUtil.e(cursor, "podUUID");
                int indexOfPubDate = CursorUtil.e(cursor, "pubDate");
                int indexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
                int indexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
                int indexOfFavorite = CursorUtil.e(cursor, "favorite");
                int indexOfMediaType = CursorUtil.e(cursor, "mediaType");
                int indexOfDuration = CursorUtil.e(cursor, "duration");
                int indexOfDurationTimeInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
                int indexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
                int indexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
                int indexOfMostRecent = CursorUtil.e(cursor, "mostRecent");
                int indexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
                int indexOfEpisodeImageFromFile = CursorUtil.e(cursor, "episodeImageFromFile");
                int indexOfEpisodeType = CursorUtil.e(cursor, "episodeType");
                int indexOfFileSize = CursorUtil.e(cursor, "fileSize");
                int indexOfShowOrder = CursorUtil.e(cursor, "showOrder");
                int indexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
                int indexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
                int indexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
                int indexOfExplicit = CursorUtil.e(cursor, "explicit");
                int indexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
                int indexOfEpisodeFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
                int indexOfItunesEpisodeType = CursorUtil.e(cursor, "itunesEpisodeType");
                int indexOfTagUUID = CursorUtil.e(cursor, "tagUUID");
                // Columns that exist in both tables resolve to the same index.
                int indexOfPlaylistEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
                int indexOfShowOrderPls = CursorUtil.e(cursor, "showOrderPls");
                int indexOfPlaylistTimeStamp = CursorUtil.e(cursor, "timeStamp");
                int indexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
                // Sized to the page's row count, so the list does not grow while rows are added.
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    boolean descIsNull = cursor.isNull(indexOfEpisodeDesc);
                    String playlistEpisodeUUID = null;
                    String episodeDesc;
                    if (descIsNull) {
                        episodeDesc = null;
                    } else {
                        episodeDesc = cursor.getString(indexOfEpisodeDesc);
                    }
                    item.setEpisodeDesc(episodeDesc);
                    item.setSummary(cursor.isNull(indexOfSummary) ? null : cursor.getString(indexOfSummary));
                    item.setUserNotes(cursor.isNull(indexOfUserNotes) ? null : cursor.getString(indexOfUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexOfEpisodeUUID) ? null : cursor.getString(indexOfEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexOfEpisodeTitle) ? null : cursor.getString(indexOfEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexOfEpisodeGUID) ? null : cursor.getString(indexOfEpisodeGUID));
                    // Integer and long columns are read without a null check, so a NULL stored
                    // value becomes 0.
                    item.setHide(cursor.getInt(indexOfHide));
                    item.setPodUUID(cursor.isNull(indexOfPodUUID) ? null : cursor.getString(indexOfPodUUID));
                    item.setPubDate(cursor.isNull(indexOfPubDate) ? null : cursor.getString(indexOfPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexOfPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexOfEpisodeUrl) ? null : cursor.getString(indexOfEpisodeUrl));
                    // Any nonzero stored value counts as favorite, not only 1.
                    item.setFavorite(cursor.getInt(indexOfFavorite) != 0);
                    int mediaTypeValue = cursor.getInt(indexOfMediaType);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.mediaTypeOf(mediaTypeValue));
                    String duration;
                    if (cursor.isNull(indexOfDuration)) {
                        duration = null;
                    } else {
                        duration = cursor.getString(indexOfDuration);
                    }
                    item.setDuration(duration);
                    item.setDurationTimeInSeconds(cursor.getLong(indexOfDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexOfPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexOfPlayedTime));
                    item.setMostRecent(converter.mostRecentOf(cursor.getInt(indexOfMostRecent)));
                    String imageUrl;
                    if (cursor.isNull(indexOfEpisodeImageUrl)) {
                        imageUrl = null;
                    } else {
                        imageUrl = cursor.getString(indexOfEpisodeImageUrl);
                    }
                    item.setEpisodeImageUrl(imageUrl);
                    String imageFromFile;
                    if (cursor.isNull(indexOfEpisodeImageFromFile)) {
                        imageFromFile = null;
                    } else {
                        imageFromFile = cursor.getString(indexOfEpisodeImageFromFile);
                    }
                    item.setEpisodeImageFromFile(imageFromFile);
                    item.setEpisodeType(converter.episodeTypeOf(cursor.getInt(indexOfEpisodeType)));
                    item.setFileSize(cursor.getLong(indexOfFileSize));
                    item.setShowOrder(cursor.getLong(indexOfShowOrder));
                    item.setTimeStamp(cursor.getLong(indexOfTimeStamp));
                    item.setSeasonNum(cursor.getInt(indexOfSeasonNum));
                    item.setEpisodeNum(cursor.getInt(indexOfEpisodeNum));
                    item.setExplicit(cursor.getInt(indexOfExplicit) != 0);
                    item.setArtworkOption(cursor.getInt(indexOfArtworkOption));
                    item.setEpisodeFavoriteCount(cursor.getInt(indexOfEpisodeFavoriteCount));
                    item.setItunesEpisodeType(converter.itunesEpisodeTypeOf(cursor.getInt(indexOfItunesEpisodeType)));
                    item.setTagUUID(cursor.getLong(indexOfTagUUID));
                    if (!cursor.isNull(indexOfPlaylistEpisodeUUID)) {
                        playlistEpisodeUUID = cursor.getString(indexOfPlaylistEpisodeUUID);
                    }
                    // This second setter call replaces the episode UUID set earlier, so the value
                    // read here is the one the item keeps.
                    item.setEpisodeUUID(playlistEpisodeUUID);
                    item.setShowOrderPls(cursor.getLong(indexOfShowOrderPls));
                    // This replaces the timeStamp set earlier from the same column name, so the
                    // later read is the one the item keeps.
                    item.setTimeStamp(cursor.getLong(indexOfPlaylistTimeStamp));
                    // downloadProgress is NULL for episodes with no download row, and getInt on a
                    // NULL column returns 0, so such items report 0.
                    item.setDownloadProgress(cursor.getInt(indexOfDownloadProgress));
                    list.add(item);
                }
                return list;
            }
        };
    }

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getBookmarkedPage(long tagUUID, int modeTag, String queryText) {
        // This query and its bindings match the starred query except for ORDER BY. Here it is
        // podcast name ascending, then shortest duration first, then title ascending. The same
        // mode and null rules apply to the four parameters.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc",
                4);
        statement.bindLong(1, tagUUID);
        long modeValue = modeTag;
        statement.bindLong(2, modeValue);
        statement.bindLong(3, modeValue);
        if (queryText == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, queryText);
        }
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, database, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                int indexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
                int indexOfSummary = CursorUtil.e(cursor, "summary");
                int indexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                int indexOfEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
                int indexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
                int indexOfEpisodeGUID = CursorUtil.e(cursor, "episodeGUID");
                int indexOfHide = CursorUtil.e(cursor, "hide");
                int indexOfPodUUID = CursorUtil.e(cursor, "podUUID");
                int indexOfPubDate = CursorUtil.e(cursor, "pubDate");
                int indexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
                int indexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
                int indexOfFavorite = CursorUtil.e(cursor, "favorite");
                int indexOfMediaType = CursorUtil.e(cursor, "mediaType");
                int indexOfDuration = CursorUtil.e(cursor, "duration");
                int indexOfDurationTimeInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
                int indexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
                int indexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
                int indexOfMostRecent = CursorUtil.e(cursor, "mostRecent");
                int indexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
                int indexOfEpisodeImageFromFile = CursorUtil.e(cursor, "episodeImageFromFile");
                int indexOfEpisodeType = CursorUtil.e(cursor, "episodeType");
                int indexOfFileSize = CursorUtil.e(cursor, "fileSize");
                int indexOfShowOrder = CursorUtil.e(cursor, "showOrder");
                int indexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
                int indexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
                int indexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
                int indexOfExplicit = CursorUtil.e(cursor, "explicit");
                int indexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
                int indexOfEpisodeFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
                int indexOfItunesEpisodeType = CursorUtil.e(cursor, "itunesEpisodeType");
                int indexOfTagUUID = CursorUtil.e(cursor, "tagUUID");
                // Columns that exist in both tables resolve to the same index.
                int indexOfPlaylistEpisodeUUID = CursorUtil.e(cursor, "episodeUUID");
                int indexOfShowOrderPls = CursorUtil.e(cursor, "showOrderPls");
                int indexOfPlaylistTimeStamp = CursorUtil.e(cursor, "timeStamp");
                int indexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    boolean descIsNull = cursor.isNull(indexOfEpisodeDesc);
                    String playlistEpisodeUUID = null;
                    String episodeDesc;
                    if (descIsNull) {
                        episodeDesc = null;
                    } else {
                        episodeDesc = cursor.getString(indexOfEpisodeDesc);
                    }
                    item.setEpisodeDesc(episodeDesc);
                    item.setSummary(cursor.isNull(indexOfSummary) ? null : cursor.getString(indexOfSummary));
                    item.setUserNotes(cursor.isNull(indexOfUserNotes) ? null : cursor.getString(indexOfUserNotes));
                    item.setEpisodeUUID(cursor.isNull(indexOfEpisodeUUID) ? null : cursor.getString(indexOfEpisodeUUID));
                    item.setEpisodeTitle(cursor.isNull(indexOfEpisodeTitle) ? null : cursor.getString(indexOfEpisodeTitle));
                    item.setEpisodeGUID(cursor.isNull(indexOfEpisodeGUID) ? null : cursor.getString(indexOfEpisodeGUID));
                    item.setHide(cursor.getInt(indexOfHide));
                    item.setPodUUID(cursor.isNull(indexOfPodUUID) ? null : cursor.getString(indexOfPodUUID));
                    item.setPubDate(cursor.isNull(indexOfPubDate) ? null : cursor.getString(indexOfPubDate));
                    item.setPubDateInSecond(cursor.getLong(indexOfPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(indexOfEpisodeUrl) ? null : cursor.getString(indexOfEpisodeUrl));
                    item.setFavorite(cursor.getInt(indexOfFavorite) != 0);
                    int mediaTypeValue = cursor.getInt(indexOfMediaType);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.mediaTypeOf(mediaTypeValue));
                    String duration;
                    if (cursor.isNull(indexOfDuration)) {
                        duration = null;
                    } else {
                        duration = cursor.getString(indexOfDuration);
                    }
                    item.setDuration(duration);
                    item.setDurationTimeInSeconds(cursor.getLong(indexOfDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(indexOfPlayProgress));
                    item.setPlayedTime(cursor.getLong(indexOfPlayedTime));
                    item.setMostRecent(converter.mostRecentOf(cursor.getInt(indexOfMostRecent)));
                    String imageUrl;
                    if (cursor.isNull(indexOfEpisodeImageUrl)) {
                        imageUrl = null;
                    } else {
                        imageUrl = cursor.getString(indexOfEpisodeImageUrl);
                    }
                    item.setEpisodeImageUrl(imageUrl);
                    String imageFromFile;
                    if (cursor.isNull(indexOfEpisodeImageFromFile)) {
                        imageFromFile = null;
                    } else {
                        imageFromFile = cursor.getString(indexOfEpisodeImageFromFile);
                    }
                    item.setEpisodeImageFromFile(imageFromFile);
                    item.setEpisodeType(converter.episodeTypeOf(cursor.getInt(indexOfEpisodeType)));
                    item.setFileSize(cursor.getLong(indexOfFileSize));
                    item.setShowOrder(cursor.getLong(indexOfShowOrder));
                    item.setTimeStamp(cursor.getLong(indexOfTimeStamp));
                    item.setSeasonNum(cursor.getInt(indexOfSeasonNum));
                    item.setEpisodeNum(cursor.getInt(indexOfEpisodeNum));
                    item.setExplicit(cursor.getInt(indexOfExplicit) != 0);
                    item.setArtworkOption(cursor.getInt(indexOfArtworkOption));
                    item.setEpisodeFavoriteCount(cursor.getInt(indexOfEpisodeFavoriteCount));
                    item.setItunesEpisodeType(converter.itunesEpisodeTypeOf(cursor.getInt(indexOfItunesEpisodeType)));
                    item.setTagUUID(cursor.getLong(indexOfTagUUID));
                    if (!cursor.isNull(indexOfPlaylistEpisodeUUID)) {
                        playlistEpisodeUUID = cursor.getString(indexOfPlaylistEpisodeUUID);
                    }
                    item.setEpisodeUUID(playlistEpisodeUUID);
                    item.setShowOrderPls(cursor.getLong(indexOfShowOrderPls));
                    item.setTimeStamp(cursor.getLong(indexOfPlaylistTimeStamp));
                    item.setDownloadProgress(cursor.getInt(indexOfDownloadProgress));
                    list.add(item);
                }
                return list;
            }
        };
    }

    @Override
    public List<PlaylistInfo> getAllPlaylists() {
        // Only playlists with at least one matching episode row appear. A playlist whose entries
        // point to missing episodes is counted without them. With no rows the result is an empty
        // list.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Playlists_R3.tagUUID, COUNT(*) as itemCount, SUM(Episode_R4.durationTimeInSeconds) as playTimeCount FROM Episode_R4, Playlists_R3 WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID group by Playlists_R3.tagUUID",
                0);
        database.b();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        List<PlaylistInfo> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The positions 0, 1 and 2 follow the SELECT column order, so reordering the
                // SELECT changes these reads.
                long tagUUID = cursor.getLong(0);
                int itemCount = cursor.getInt(1);
                // SUM returns NULL when every duration in a group is NULL, and getLong then gives
                // 0.
                long playTimeCount = cursor.getLong(2);
                list.add(new PlaylistInfo(tagUUID, itemCount, playTimeCount));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return list;
    }
}
