package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodePlaylistItem;

import java.util.ArrayList;
import java.util.List;

import msa.apps.podcastplayer.playlist.EpisodePodcastPair;

/**
 * Room DAO over Playlists_R3. It deletes playlist rows by episode or by tag, pages playlist
 * episodes in two sort orders, and maps a caller-supplied query to episode/podcast id pairs.
 */
public final class PlaylistEpisodeDao implements PlaylistDao {
    private final RoomDatabase db;
    private final f1 sharedStatement;

    @Override
    public void _deleteEpisode(String episodeUUID, List<Long> tagUUIDs) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM Playlists_R3 WHERE episodeUUID = ");
        builder.append("?");
        builder.append(" and tagUUID in (");
        // There is one placeholder per list entry, and the loop below fills exactly that many,
        // starting right after the episode id.
        StringUtil.appendPlaceholders(builder, tagUUIDs.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // A null id binds SQL NULL, and "episodeUUID = NULL" is never true, so such a call deletes
        // no rows.
        if (episodeUUID == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, episodeUUID);
        }
        // Tag ids are bound after the episode id, starting at index 2.
        int argIndex = 2;
        for (Long tagUUID : tagUUIDs) {
            // A null tag id inside the IN list never matches. It still takes its placeholder, so
            // later indexes stay aligned with the list.
            if (tagUUID == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindLong(argIndex, tagUUID);
            }
            argIndex++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getPlaylistEpisodesByPubDateAsc(long tagUUID, int queryLogic, String filterText) {
        // When the flag is 0 the filter clause passes every row. When it is 1, only titles
        // containing filterText pass. Any other flag value matches nothing. For example, flag 1
        // with "news" tests LIKE '%news%', and "%" or "_" inside filterText also act as wildcards.
        // With flag 1 and a null filterText the LIKE yields NULL, so no row passes. Episodes with
        // equal pubDateInSecond sort by title, ignoring case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc",
                4);
        // Bind order must follow the placeholders: tag id, the flag twice, then the filter text.
        // That is four arguments, matching the count given to acquire.
        query.bindLong(1, tagUUID);
        // The filter flag fills both the "? = 0" and the "? = 1" placeholder.
        long queryLogicValue = queryLogic;
        query.bindLong(2, queryLogicValue);
        query.bindLong(3, queryLogicValue);
        if (filterText == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, filterText);
        }
        // A write to any listed table invalidates this source, so paging reloads. Each page runs
        // the query with LIMIT/OFFSET.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, db, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                // Column indexes are resolved once per page, before the row loop. A missing column
                // throws here instead of reading a wrong slot.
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
                int tagUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int playlistEpisodeUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int showOrderPlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int playlistTimeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // Sized to the page's row count so the list does not grow while filling.
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    boolean descIsNull = cursor.isNull(episodeDescIndex);
                    String playlistEpisodeUUID = null;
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
                    // hide stays an int, while favorite and explicit below turn any nonzero value
                    // into true.
                    item.setHide(cursor.getInt(hideIndex));
                    item.setPodUUID(cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex));
                    item.setPubDate(cursor.isNull(pubDateIndex) ? null : cursor.getString(pubDateIndex));
                    item.setPubDateInSecond(cursor.getLong(pubDateInSecondIndex));
                    item.setEpisodeUrl(cursor.isNull(episodeUrlIndex) ? null : cursor.getString(episodeUrlIndex));
                    item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                    int mediaTypeValue = cursor.getInt(mediaTypeIndex);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    // Stored ints become enums through EnumConverter. The same instance also
                    // converts mostRecent, episodeType and itunesEpisodeType for this row.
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
                    String imageUrl;
                    if (cursor.isNull(episodeImageUrlIndex)) {
                        imageUrl = null;
                    } else {
                        imageUrl = cursor.getString(episodeImageUrlIndex);
                    }
                    item.setEpisodeImageUrl(imageUrl);
                    String imageFromFile;
                    if (cursor.isNull(episodeImageFromFileIndex)) {
                        imageFromFile = null;
                    } else {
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
                    item.setTagUUID(cursor.getLong(tagUUIDIndex));
                    if (!cursor.isNull(playlistEpisodeUUIDIndex)) {
                        playlistEpisodeUUID = cursor.getString(playlistEpisodeUUIDIndex);
                    }
                    // The join condition makes both episodeUUID columns equal, so this second set
                    // leaves the same id on the item.
                    item.setEpisodeUUID(playlistEpisodeUUID);
                    item.setShowOrderPls(cursor.getLong(showOrderPlsIndex));
                    // setTimeStamp runs twice per row, and the value set here is the one the item
                    // keeps.
                    item.setTimeStamp(cursor.getLong(playlistTimeStampIndex));
                    // downloadProgress comes from the left join and is NULL for episodes with no
                    // Download_R3 row. Such rows still reach this getInt call.
                    item.setDownloadProgress(cursor.getInt(downloadProgressIndex));
                    list.add(item);
                }
                return list;
            }
        };
    }

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getPlaylistEpisodesByPodcastName(long tagUUID, int queryLogic, String filterText) {
        // Pod_R6 is an inner join, so an episode whose podUUID has no Pod_R6 row is left out of
        // this listing. The Download_R3 left join keeps episodes that have no download row. Rows
        // sort by podNameSorting ignoring case, then by episodeUrl ascending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.episodeUrl asc",
                4);
        // Bind order must follow the placeholders: tag id, the flag twice, then the filter text.
        // That is four arguments, matching the count given to acquire.
        query.bindLong(1, tagUUID);
        // The filter flag fills both the "? = 0" and the "? = 1" placeholder.
        long queryLogicValue = queryLogic;
        query.bindLong(2, queryLogicValue);
        query.bindLong(3, queryLogicValue);
        if (filterText == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, filterText);
        }
        // Pod_R6 is observed as well, since its podNameSorting drives the order and its rows
        // decide which episodes pass the join.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(query, db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                // Column indexes are resolved once per page, before the row loop. A missing column
                // throws here instead of reading a wrong slot.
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
                int tagUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int playlistEpisodeUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int showOrderPlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int playlistTimeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int downloadProgressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // Sized to the page's row count so the list does not grow while filling.
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem item = new EpisodePlaylistItem();
                    boolean descIsNull = cursor.isNull(episodeDescIndex);
                    String playlistEpisodeUUID = null;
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
                    // hide stays an int, while favorite and explicit below turn any nonzero value
                    // into true.
                    item.setHide(cursor.getInt(hideIndex));
                    item.setPodUUID(cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex));
                    item.setPubDate(cursor.isNull(pubDateIndex) ? null : cursor.getString(pubDateIndex));
                    item.setPubDateInSecond(cursor.getLong(pubDateInSecondIndex));
                    item.setEpisodeUrl(cursor.isNull(episodeUrlIndex) ? null : cursor.getString(episodeUrlIndex));
                    item.setFavorite(cursor.getInt(favoriteIndex) != 0);
                    int mediaTypeValue = cursor.getInt(mediaTypeIndex);
                    EnumConverter converter = EnumConverter.INSTANCE;
                    // Stored ints become enums through EnumConverter. The same instance also
                    // converts mostRecent, episodeType and itunesEpisodeType for this row.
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
                    String imageUrl;
                    if (cursor.isNull(episodeImageUrlIndex)) {
                        imageUrl = null;
                    } else {
                        imageUrl = cursor.getString(episodeImageUrlIndex);
                    }
                    item.setEpisodeImageUrl(imageUrl);
                    String imageFromFile;
                    if (cursor.isNull(episodeImageFromFileIndex)) {
                        imageFromFile = null;
                    } else {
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
                    item.setTagUUID(cursor.getLong(tagUUIDIndex));
                    if (!cursor.isNull(playlistEpisodeUUIDIndex)) {
                        playlistEpisodeUUID = cursor.getString(playlistEpisodeUUIDIndex);
                    }
                    // The join condition makes both episodeUUID columns equal, so this second set
                    // leaves the same id on the item.
                    item.setEpisodeUUID(playlistEpisodeUUID);
                    item.setShowOrderPls(cursor.getLong(showOrderPlsIndex));
                    // setTimeStamp runs twice per row, and the value set here is the one the item
                    // keeps.
                    item.setTimeStamp(cursor.getLong(playlistTimeStampIndex));
                    item.setDownloadProgress(cursor.getInt(downloadProgressIndex));
                    list.add(item);
                }
                return list;
            }
        };
    }

    @Override
    public void deleteEpisodesFromTag(long tagUUID, List<String> episodeUUIDs) {
        db.assertNotSuspendingTransaction();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM Playlists_R3 WHERE tagUUID = ");
        builder.append("?");
        builder.append(" and episodeUUID in (");
        // There is one placeholder per episode id. A null entry binds NULL, which never matches in
        // the IN test but keeps later indexes aligned.
        StringUtil.appendPlaceholders(builder, episodeUUIDs.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // The tag id goes first, matching the "tagUUID = ?" that precedes the IN list.
        statement.bindLong(1, tagUUID);
        // Episode ids are bound after the tag id, starting at index 2.
        int argIndex = 2;
        for (String episodeUUID : episodeUUIDs) {
            if (episodeUUID == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, episodeUUID);
            }
            argIndex++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<EpisodePodcastPair> getPlaylistsByQuery(SupportSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        // The caller's query runs as given. The cursor is closed in the finally block even when
        // reading a row throws.
        Cursor cursor = DBUtil.query(db, query, false, null);
        List<EpisodePodcastPair> list;
        try {
            // Columns may be absent from a raw query; -1 marks a missing column.
            int episodeUUIDIndex = CursorUtil.getColumnIndex(cursor, "episodeUUID");
            int podUUIDIndex = CursorUtil.getColumnIndex(cursor, "podUUID");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A column that the query does not select, or that holds NULL, yields null in the
                // pair, so either id in a pair may be null.
                String episodeUUID = episodeUUIDIndex == -1 || cursor.isNull(episodeUUIDIndex) ? null : cursor.getString(episodeUUIDIndex);
                String podUUID = podUUIDIndex == -1 || cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex);
                list.add(new EpisodePodcastPair(episodeUUID, podUUID));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
