package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.PlaylistEntry;
import app.episode.model.EpisodePlaylistItem;
import app.episode.model.FeedEpisode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.util.StringUtil;
import msa.apps.podcastplayer.playlist.EpisodePodcastPair;
import app.feed.model3.FeedType;
import app.feed.model3.EpisodeState;
import app.download.comparators.MediaType;
import app.feed.model3.EpisodeType;
import androidx.lifecycle.LiveData;
import java.util.Collection;
import java.util.concurrent.Callable;
import msa.apps.podcastplayer.playlist.PlaylistInfo;

/**
 * Room DAO over Playlists_R3 entries. Write statements are built once per instance and reused.
 * Reads page playlist episodes joined with Episode_R4, Pod_R6 and Download_R3.
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao{
    /**
     * Every query runs on this database, and the paging sources watch its tables for changes.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaylistEntry> insertionAdapterOfPlaylistEntry;
    private final SharedSQLiteStatement updateShowOrderStatement;
    private final SharedSQLiteStatement updateEpisodeUuidStatement;
    private final SharedSQLiteStatement deleteByTagStatement;

    public PlaylistEpisodeDao(RoomDatabase database) {
        this.database = database;
        this.db = database;
        this.__db = database;
        insertionAdapterOfPlaylistEntry = new EntityInsertionAdapter<PlaylistEntry>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on the table's primary
                // key or a unique constraint deletes the old row and takes its place instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `Playlists_R3` (`tagUUID`,`episodeUUID`,`showOrderPls`,`timeStamp`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistEntry entry) {
                // Bind positions 1 to 4 follow the column list in the INSERT text. A null episode
                // UUID is stored as SQL NULL rather than rejected.
                statement.bindLong(1, entry.getTagUuid());
                if (entry.getEpisodeUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entry.getEpisodeUuid());
                }
                statement.bindLong(3, entry.getShowOrder());
                statement.bindLong(4, entry.getTimeStamp());
            }
        };
        updateShowOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This changes only the row for one tag and episode pair. If no such row exists,
                // zero rows change and nothing is inserted. Bind order is show order, timestamp,
                // tag, then episode.
                return "UPDATE Playlists_R3 SET showOrderPls = ?, timeStamp = ?  WHERE tagUUID = ? and episodeUUID = ?";
            }
        };
        updateEpisodeUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This rewrites the UUID in every playlist that holds the episode, not just one
                // tag. The new UUID is bound first and the old one second.
                return "UPDATE Playlists_R3 SET episodeUUID = ? where episodeUUID = ?";
            }
        };
        deleteByTagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This empties a whole playlist: every entry carrying that tagUUID is removed.
                return "DELETE FROM Playlists_R3 WHERE tagUUID =?";
            }
        };
        // The other pieces of this DAO name the same adapter and statements under these names.
        playlistEntryInsertionAdapter = insertionAdapterOfPlaylistEntry;
        updateEntryStatement = updateShowOrderStatement;
        replaceEpisodeUuidStatement = updateEpisodeUuidStatement;
        deleteByTagUuidStatement = deleteByTagStatement;
    }

    // Maps a row of a raw query; columns missing from the result leave the field unset.
    private FeedEpisode readFeedEpisode(Cursor cursor) {
        // getColumnIndex returns -1 for a column absent from the result, which is what each guard
        // below tests. When a joined result holds two columns with the same name, only one index
        // comes back for that name.
        int episodeWebLinkIndex = cursor.getColumnIndex("episodeWebLink");
        int episodeDescIndex = cursor.getColumnIndex("episodeDesc");
        int summaryIndex = cursor.getColumnIndex("summary");
        int userNotesIndex = cursor.getColumnIndex("userNotes");
        int userChaptersIndex = cursor.getColumnIndex("userChapters");
        int chaptersPodIndex = cursor.getColumnIndex("ChaptersPod");
        int chaptersUserIndex = cursor.getColumnIndex("ChaptersUser");
        int episodeUuidIndex = cursor.getColumnIndex("episodeUUID");
        int episodeTitleIndex = cursor.getColumnIndex("episodeTitle");
        int episodeGuidIndex = cursor.getColumnIndex("episodeGUID");
        int hideIndex = cursor.getColumnIndex("hide");
        int podUuidIndex = cursor.getColumnIndex("podUUID");
        int pubDateIndex = cursor.getColumnIndex("pubDate");
        int pubDateInSecondIndex = cursor.getColumnIndex("pubDateInSecond");
        int episodeUrlIndex = cursor.getColumnIndex("episodeUrl");
        int favoriteIndex = cursor.getColumnIndex("favorite");
        int mediaTypeIndex = cursor.getColumnIndex("mediaType");
        int durationIndex = cursor.getColumnIndex("duration");
        int durationTimeInSecondsIndex = cursor.getColumnIndex("durationTimeInSeconds");
        int playProgressIndex = cursor.getColumnIndex("playProgress");
        int playedTimeIndex = cursor.getColumnIndex("playedTime");
        int mostRecentIndex = cursor.getColumnIndex("mostRecent");
        int episodeImageUrlIndex = cursor.getColumnIndex("episodeImageUrl");
        int episodeImageFromFileIndex = cursor.getColumnIndex("episodeImageFromFile");
        int episodeTypeIndex = cursor.getColumnIndex("episodeType");
        int fileSizeIndex = cursor.getColumnIndex("fileSize");
        int showOrderIndex = cursor.getColumnIndex("showOrder");
        int timeStampIndex = cursor.getColumnIndex("timeStamp");
        int seasonNumIndex = cursor.getColumnIndex("seasonNum");
        int episodeNumIndex = cursor.getColumnIndex("episodeNum");
        int explicitIndex = cursor.getColumnIndex("explicit");
        int artworkOptionIndex = cursor.getColumnIndex("artworkOption");
        int episodeFavoriteCountIndex = cursor.getColumnIndex("episodeFavoriteCount");
        int itunesEpisodeTypeIndex = cursor.getColumnIndex("itunesEpisodeType");
        FeedEpisode episode = new FeedEpisode();
        if (episodeWebLinkIndex != -1) {
            episode.setEpisodeWebLink(cursor.isNull(episodeWebLinkIndex) ? null : cursor.getString(episodeWebLinkIndex));
        }
        if (episodeDescIndex != -1) {
            episode.setDescription(cursor.isNull(episodeDescIndex) ? null : cursor.getString(episodeDescIndex));
        }
        if (summaryIndex != -1) {
            episode.setSummary(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
        }
        if (userNotesIndex != -1) {
            episode.setUserNotes(cursor.isNull(userNotesIndex) ? null : cursor.getString(userNotesIndex));
        }
        // Integer and long columns are read without an isNull check. Flag columns treat any
        // nonzero value as true.
        if (userChaptersIndex != -1) {
            episode.setHasUserChapters(cursor.getInt(userChaptersIndex) != 0);
        }
        if (chaptersPodIndex != -1) {
            String chapters = cursor.isNull(chaptersPodIndex) ? null : cursor.getString(chaptersPodIndex);
            episode.setPodcastChapters(EnumConverter.INSTANCE.toChapters(chapters));
        }
        if (chaptersUserIndex != -1) {
            String chapters = cursor.isNull(chaptersUserIndex) ? null : cursor.getString(chaptersUserIndex);
            episode.setUserChapters(EnumConverter.INSTANCE.toChapters(chapters));
        }
        if (episodeUuidIndex != -1) {
            episode.setEpisodeUuid(cursor.isNull(episodeUuidIndex) ? null : cursor.getString(episodeUuidIndex));
        }
        if (episodeTitleIndex != -1) {
            episode.setEpisodeTitle(cursor.isNull(episodeTitleIndex) ? null : cursor.getString(episodeTitleIndex));
        }
        if (episodeGuidIndex != -1) {
            episode.setEpisodeGuid(cursor.isNull(episodeGuidIndex) ? null : cursor.getString(episodeGuidIndex));
        }
        if (hideIndex != -1) {
            episode.setHide(cursor.getInt(hideIndex));
        }
        if (podUuidIndex != -1) {
            episode.setPodUuid(cursor.isNull(podUuidIndex) ? null : cursor.getString(podUuidIndex));
        }
        if (pubDateIndex != -1) {
            episode.setPubDate(cursor.isNull(pubDateIndex) ? null : cursor.getString(pubDateIndex));
        }
        if (pubDateInSecondIndex != -1) {
            episode.setPubDateInSecond(cursor.getLong(pubDateInSecondIndex));
        }
        if (episodeUrlIndex != -1) {
            episode.setEpisodeUrl(cursor.isNull(episodeUrlIndex) ? null : cursor.getString(episodeUrlIndex));
        }
        if (favoriteIndex != -1) {
            episode.setFavorite(cursor.getInt(favoriteIndex) != 0);
        }
        if (mediaTypeIndex != -1) {
            int mediaType = cursor.getInt(mediaTypeIndex);
            episode.setMediaType(EnumConverter.INSTANCE.toMediaType(mediaType));
        }
        if (durationIndex != -1) {
            episode.setDuration(cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex));
        }
        if (durationTimeInSecondsIndex != -1) {
            episode.setDurationTimeInSeconds(cursor.getLong(durationTimeInSecondsIndex));
        }
        if (playProgressIndex != -1) {
            episode.setPlayProgress(cursor.getInt(playProgressIndex));
        }
        if (playedTimeIndex != -1) {
            episode.setPlayedTime(cursor.getLong(playedTimeIndex));
        }
        if (mostRecentIndex != -1) {
            int mostRecent = cursor.getInt(mostRecentIndex);
            episode.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(mostRecent));
        }
        if (episodeImageUrlIndex != -1) {
            episode.setEpisodeImageUrl(cursor.isNull(episodeImageUrlIndex) ? null : cursor.getString(episodeImageUrlIndex));
        }
        if (episodeImageFromFileIndex != -1) {
            episode.setEpisodeImageFromFile(cursor.isNull(episodeImageFromFileIndex) ? null : cursor.getString(episodeImageFromFileIndex));
        }
        if (episodeTypeIndex != -1) {
            int episodeType = cursor.getInt(episodeTypeIndex);
            episode.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(episodeType));
        }
        if (fileSizeIndex != -1) {
            episode.setFileSize(cursor.getLong(fileSizeIndex));
        }
        if (showOrderIndex != -1) {
            episode.setShowOrder(cursor.getLong(showOrderIndex));
        }
        if (timeStampIndex != -1) {
            episode.setTimeStamp(cursor.getLong(timeStampIndex));
        }
        if (seasonNumIndex != -1) {
            episode.setSeasonNum(cursor.getInt(seasonNumIndex));
        }
        if (episodeNumIndex != -1) {
            episode.setEpisodeNum(cursor.getInt(episodeNumIndex));
        }
        if (explicitIndex != -1) {
            episode.setExplicit(cursor.getInt(explicitIndex) != 0);
        }
        if (artworkOptionIndex != -1) {
            episode.setArtworkOption(cursor.getInt(artworkOptionIndex));
        }
        if (episodeFavoriteCountIndex != -1) {
            episode.setEpisodeFavoriteCount(cursor.getInt(episodeFavoriteCountIndex));
        }
        if (itunesEpisodeTypeIndex != -1) {
            int itunesEpisodeType = cursor.getInt(itunesEpisodeTypeIndex);
            episode.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(itunesEpisodeType));
        }
        return episode;
    }

    /**
     * This DAO declares no type converters. Enum and chapter columns are mapped inline through
     * EnumConverter instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getStarredPage(long playlistId, int filterMode, String query) {
        // filterMode 0 returns every entry of the playlist, and filterMode 1 keeps only titles
        // containing query. Any other value makes both branches false, so filterMode 2, for
        // example, yields an empty page. With filterMode 1 and a null query, '%' || NULL || '%' is
        // NULL and LIKE matches nothing, so the page is empty too. SQLite's LIKE ignores ASCII
        // case by default and treats % and _ inside query as wildcards.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 "
                + "LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID "
                + "WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
                + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  "
                + "AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc",
            4);

        statement.bindLong(1, playlistId);
        // filterMode is bound at positions 2 and 3 because the SQL tests it twice. Bind positions
        // must stay in step with the order of the ? marks in the text, and query must stay at
        // position 4.
        long filterModeArg = filterMode;
        statement.bindLong(2, filterModeArg);
        statement.bindLong(3, filterModeArg);
        if (query == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, query);
        }
        // These table names are what Room watches. A write to any of them invalidates this paging
        // source so pages reload. A table added to the query must be listed here too, or its
        // changes will not refresh the list.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, database, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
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
                // This looks up the same name as the episodeUUID lookup above, so both indices
                // point at one column. The WHERE clause equates the Episode_R4 and Playlists_R3
                // UUIDs, so the value is the same either way.
                final int _cursorIndexOfPlaylistEpisodeUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // This resolves to the same index as the earlier timeStamp lookup, so the second
                // setTimeStamp writes the value the first one already set.
                final int _cursorIndexOfPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // downloadProgress is NULL for entries without a Download_R3 row because of the
                // LEFT JOIN. It is read with getInt and no isNull check.
                final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");

                // The list is sized to the rows in this page's cursor. The cursor starts before
                // the first row, so moveToNext visits each row exactly once.
                List<EpisodePlaylistItem> list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem item;
                    item = new EpisodePlaylistItem();
                    item.setEpisodeDesc(cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : cursor.getString(_cursorIndexOfEpisodeDesc));
                    item.setDescription(cursor.isNull(_cursorIndexOfSummary) ? null : cursor.getString(_cursorIndexOfSummary));
                    item.setUserNotes(cursor.isNull(_cursorIndexOfUserNotes) ? null : cursor.getString(_cursorIndexOfUserNotes));
                    item.setEpisodeUuid(cursor.isNull(_cursorIndexOfEpisodeUuid) ? null : cursor.getString(_cursorIndexOfEpisodeUuid));
                    item.setEpisodeTitle(cursor.isNull(_cursorIndexOfEpisodeTitle) ? null : cursor.getString(_cursorIndexOfEpisodeTitle));
                    item.setEpisodeGuid(cursor.isNull(_cursorIndexOfEpisodeGuid) ? null : cursor.getString(_cursorIndexOfEpisodeGuid));
                    item.setHide(cursor.getInt(_cursorIndexOfHide));
                    item.setPodUuid(cursor.isNull(_cursorIndexOfPodUuid) ? null : cursor.getString(_cursorIndexOfPodUuid));
                    item.setPubDate(cursor.isNull(_cursorIndexOfPubDate) ? null : cursor.getString(_cursorIndexOfPubDate));
                    item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
                    item.setEpisodeUrl(cursor.isNull(_cursorIndexOfEpisodeUrl) ? null : cursor.getString(_cursorIndexOfEpisodeUrl));
                    item.setFavorite(cursor.getInt(_cursorIndexOfFavorite) != 0);
                    final int mediaType = cursor.getInt(_cursorIndexOfMediaType);
                    item.setMediaType(EnumConverter.INSTANCE.toMediaType(mediaType));
                    item.setLocalPath(cursor.isNull(_cursorIndexOfDuration) ? null : cursor.getString(_cursorIndexOfDuration));
                    item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
                    item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
                    item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
                    final int mostRecent = cursor.getInt(_cursorIndexOfMostRecent);
                    item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(mostRecent));
                    item.setEpisodeImageUrl(cursor.isNull(_cursorIndexOfEpisodeImageUrl) ? null : cursor.getString(_cursorIndexOfEpisodeImageUrl));
                    item.setEpisodeImageFromFile(cursor.isNull(_cursorIndexOfEpisodeImageFromFile) ? null : cursor.getString(_cursorIndexOfEpisodeImageFromFile));
                    final int episodeType = cursor.getInt(_cursorIndexOfEpisodeType);
                    item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(episodeType));
                    item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
                    item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
                    item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
                    item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
                    item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
                    item.setExplicit(cursor.getInt(_cursorIndexOfExplicit) != 0);
                    item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
                    item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
                    final int itunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
                    item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(itunesEpisodeType));

                    item.setTagUuid(cursor.getLong(_cursorIndexOfTagUuid));
                    // This overwrites the UUID set from the episode columns. The join condition
                    // guarantees the two are equal, so the item keeps the same value.
                    item.setEpisodeUuid(!cursor.isNull(_cursorIndexOfPlaylistEpisodeUuid) ? cursor.getString(_cursorIndexOfPlaylistEpisodeUuid) : null);
                    item.setShowOrderInPlaylist(cursor.getLong(_cursorIndexOfShowOrderPls));
                    item.setTimeStamp(cursor.getLong(_cursorIndexOfPlaylistTimeStamp));
                    item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
                    list.add(item);
                }
                return list;
            }
        };
    }

    /**
     * Room data access for episodes in a playlist. The three paging methods share one filter and one
     * row mapping and differ only in join and sort order.
     */
    private SharedSQLiteStatement statement;

    /**
     * Pages the playlist rows of one tag, ordered by the pod's sort name and then by episode
     * title, both descending and case-insensitive. NOCASE folds ASCII letters only.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getPodcastTitlePageDesc(long tagUUID, int isFTS, String ftsString) {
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
                    item.setDescription(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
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
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaType));
                    item.setLocalPath(cursor.isNull(indexDuration) ? null : cursor.getString(indexDuration));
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
                    item.setDescription(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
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
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaType));
                    item.setLocalPath(cursor.isNull(indexDuration) ? null : cursor.getString(indexDuration));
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
    public PagingSource<Integer, EpisodePlaylistItem> getLatestPage(long tagUUID, int isFTS, String ftsString) {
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
                    item.setDescription(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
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
                    EnumConverter converter = EnumConverter.INSTANCE;
                    item.setMediaType(converter.toMediaType(mediaType));
                    item.setLocalPath(cursor.isNull(indexDuration) ? null : cursor.getString(indexDuration));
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
     * rows are read. The query must return the columns that readFeedEpisode reads.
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
                list.add(readFeedEpisode(cursor));
            }
        } finally {
            // The cursor is closed even when mapping a row throws. In that case no list is
            // returned.
            cursor.close();
        }
        return list;
    }

    /**
     * Room DAO over Playlists_R3. It deletes playlist rows by episode or by tag, pages playlist
     * episodes in two sort orders, and maps a caller-supplied query to episode/podcast id pairs.
     */
    private final RoomDatabase db;
    private SharedSQLiteStatement sharedStatement;

    @Override
    public void deleteEpisodeFromPlaylists(String episodeUUID, List<Long> tagUUIDs) {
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
    public PagingSource<Integer, EpisodePlaylistItem> getDownloadingPage(long tagUUID, int queryLogic, String filterText) {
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
                    item.setDescription(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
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
    public PagingSource<Integer, EpisodePlaylistItem> getPodcastFileNamePageAsc(long tagUUID, int queryLogic, String filterText) {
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
                    item.setDescription(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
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
    public void deleteEpisodesFromPlaylist(long tagUUID, List<String> episodeUUIDs) {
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
    /**
     * Database that the paging sources query and observe; each source registers its table names
     * with it for invalidation.
     */
    private final RoomDatabase __db;
	private SharedSQLiteStatement __preparedStatement;

	/**
	 * Runs a query supplied by the caller, so the column set is not fixed. Each field is filled
	 * only when its column is in the result. A query that returns no rows gives an empty list,
	 * never null.
	 */
	@Override
	public List<EpisodePlaylistItem> getEpisodesByQuery(SupportSQLiteQuery _argQuery) {
		__db.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(__db, _argQuery, false, null);
		// All cursor reads sit inside this try, so the finally closes the cursor even when a read
		// or an EnumConverter call throws partway through a row.
		try {
			// An index of -1 marks a column that this query did not return. The matching block
			// below is then skipped for every row.
			final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndex(_cursor, "tagUUID");
			final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndex(_cursor, "showOrderPls");
			final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndex(_cursor, "downloadProgress");
			final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndex(_cursor, "episodeDesc");
			final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "summary");
			final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndex(_cursor, "userNotes");
			final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "episodeUUID");
			final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "episodeTitle");
			final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndex(_cursor, "episodeGUID");
			final int _cursorIndexOfPriority = CursorUtil.getColumnIndex(_cursor, "hide");
			final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(_cursor, "podUUID");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(_cursor, "pubDate");
			final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndex(_cursor, "pubDateInSecond");
			final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndex(_cursor, "episodeUrl");
			final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndex(_cursor, "favorite");
			final int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "mediaType");
			final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndex(_cursor, "duration");
			final int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "durationTimeInSeconds");
			final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndex(_cursor, "playProgress");
			final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "playedTime");
			final int _cursorIndexOfCleanState = CursorUtil.getColumnIndex(_cursor, "mostRecent");
			final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndex(_cursor, "episodeImageUrl");
			final int _cursorIndexOfNotes = CursorUtil.getColumnIndex(_cursor, "episodeImageFromFile");
			final int _cursorIndexOfFeedType = CursorUtil.getColumnIndex(_cursor, "episodeType");
			final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(_cursor, "fileSize");
			final int _cursorIndexOfProgress = CursorUtil.getColumnIndex(_cursor, "showOrder");
			final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndex(_cursor, "timeStamp");
			final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndex(_cursor, "seasonNum");
			final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndex(_cursor, "episodeNum");
			final int _cursorIndexOfPlayed = CursorUtil.getColumnIndex(_cursor, "explicit");
			final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndex(_cursor, "artworkOption");
			final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "episodeFavoriteCount");
			final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndex(_cursor, "itunesEpisodeType");
			// Sized to the row count up front, so the list never has to grow while rows are added.
			final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final EpisodePlaylistItem _item;
				_item = new EpisodePlaylistItem();
				// When the column is absent, the field keeps whatever value a freshly constructed
				// EpisodePlaylistItem holds.
				if (_cursorIndexOfTagUUID != -1) {
					final long _tmpEpisodeId;
					_tmpEpisodeId = _cursor.getLong(_cursorIndexOfTagUUID);
					_item.setEpisodeId(_tmpEpisodeId);
				}
				if (_cursorIndexOfShowOrderPls != -1) {
					final long _tmpOrderIndex;
					_tmpOrderIndex = _cursor.getLong(_cursorIndexOfShowOrderPls);
					_item.setOrderIndex(_tmpOrderIndex);
				}
				if (_cursorIndexOfDownloadProgress != -1) {
					final int _tmpPlayedState;
					_tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
					_item.setPlayedState(_tmpPlayedState);
				}
				if (_cursorIndexOfNotes2 != -1) {
					final String _tmpNotes2;
					// A SQL NULL is passed on as a Java null, not as an empty string.
					if (_cursor.isNull(_cursorIndexOfNotes2)) {
						_tmpNotes2 = null;
					} else {
						_tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
					}
					_item.setNotes2(_tmpNotes2);
				}
				if (_cursorIndexOfDescription != -1) {
					final String _tmpDescription;
					if (_cursor.isNull(_cursorIndexOfDescription)) {
						_tmpDescription = null;
					} else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					_item.setDescription(_tmpDescription);
				}
				if (_cursorIndexOfSourceTag != -1) {
					final String _tmpSourceTag;
					if (_cursor.isNull(_cursorIndexOfSourceTag)) {
						_tmpSourceTag = null;
					} else {
						_tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
					}
					_item.setSourceTag(_tmpSourceTag);
				}
				if (_cursorIndexOfUuid != -1) {
					final String _tmpUuid;
					if (_cursor.isNull(_cursorIndexOfUuid)) {
						_tmpUuid = null;
					} else {
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
					}
					_item.setUuid(_tmpUuid);
				}
				if (_cursorIndexOfTitle != -1) {
					final String _tmpTitle;
					if (_cursor.isNull(_cursorIndexOfTitle)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					_item.setTitle(_tmpTitle);
				}
				if (_cursorIndexOfImageUrl != -1) {
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					} else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item.setImageUrl(_tmpImageUrl);
				}
				if (_cursorIndexOfPriority != -1) {
					final int _tmpPriority;
					_tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
					_item.setPriority(_tmpPriority);
				}
				if (_cursorIndexOfSummary != -1) {
					final String _tmpSummary;
					if (_cursor.isNull(_cursorIndexOfSummary)) {
						_tmpSummary = null;
					} else {
						_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					}
					_item.setPodUUID(_tmpSummary);
				}
				if (_cursorIndexOfDuration != -1) {
					final String _tmpDuration;
					if (_cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
				}
				if (_cursorIndexOfDurationMs != -1) {
					final long _tmpDurationMs;
					_tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
					_item.setDurationMs(_tmpDurationMs);
				}
				if (_cursorIndexOfWebUrl != -1) {
					final String _tmpWebUrl;
					if (_cursor.isNull(_cursorIndexOfWebUrl)) {
						_tmpWebUrl = null;
					} else {
						_tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
					}
					_item.setWebUrl(_tmpWebUrl);
				}
				if (_cursorIndexOfDownloaded != -1) {
					final boolean _tmpDownloaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfDownloaded);
					// Stored as an int, and any nonzero value counts as true. For example, 1 and 2
					// both give true and only 0 gives false.
					_tmpDownloaded = _tmp != 0;
					_item.setDownloaded(_tmpDownloaded);
				}
				if (_cursorIndexOfMediaType != -1) {
					final MediaType _tmpMediaType;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
					// The stored int turns back into an enum value only if it was written with the
					// same numbering that EnumConverter uses here.
					_tmpMediaType = EnumConverter.INSTANCE.toMediaType(_tmp_1);
					_item.setMediaType(_tmpMediaType);
				}
				if (_cursorIndexOfLocalPath != -1) {
					final String _tmpLocalPath;
					if (_cursor.isNull(_cursorIndexOfLocalPath)) {
						_tmpLocalPath = null;
					} else {
						_tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
					}
					_item.setLocalPath(_tmpLocalPath);
				}
				if (_cursorIndexOfSize != -1) {
					final long _tmpSize;
					_tmpSize = _cursor.getLong(_cursorIndexOfSize);
					_item.setSize(_tmpSize);
				}
				if (_cursorIndexOfSortOrder != -1) {
					final int _tmpSortOrder;
					_tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
					_item.setSortOrder(_tmpSortOrder);
				}
				if (_cursorIndexOfLastUpdated != -1) {
					final long _tmpLastUpdated;
					_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
					_item.setLastUpdated(_tmpLastUpdated);
				}
				if (_cursorIndexOfCleanState != -1) {
					final EpisodeState _tmpCleanState;
					final int _tmp_2;
					_tmp_2 = _cursor.getInt(_cursorIndexOfCleanState);
					_tmpCleanState = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
					_item.setCleanState(_tmpCleanState);
				}
				if (_cursorIndexOfEnclosureUrl != -1) {
					final String _tmpEnclosureUrl;
					if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
						_tmpEnclosureUrl = null;
					} else {
						_tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
					}
					_item.setEnclosureUrl(_tmpEnclosureUrl);
				}
				if (_cursorIndexOfNotes != -1) {
					final String _tmpNotes;
					if (_cursor.isNull(_cursorIndexOfNotes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
					}
					_item.setNotes(_tmpNotes);
				}
				if (_cursorIndexOfFeedType != -1) {
					final FeedType _tmpFeedType;
					final int _tmp_3;
					_tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
					_tmpFeedType = EnumConverter.INSTANCE.toItemSource(_tmp_3);
					_item.setFeedType(_tmpFeedType);
				}
				if (_cursorIndexOfFileSize != -1) {
					final long _tmpFileSize;
					_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
					_item.setFileSize(_tmpFileSize);
				}
				if (_cursorIndexOfProgress != -1) {
					final long _tmpProgress;
					_tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
					_item.setProgress(_tmpProgress);
				}
				if (_cursorIndexOfLastPlayed != -1) {
					final long _tmpLastPlayed;
					_tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
					_item.setLastPlayed(_tmpLastPlayed);
				}
				if (_cursorIndexOfEpisodeNumber != -1) {
					final int _tmpEpisodeNumber;
					_tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
					_item.setEpisodeNumber(_tmpEpisodeNumber);
				}
				if (_cursorIndexOfSeasonNumber != -1) {
					final int _tmpSeasonNumber;
					_tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
					_item.setSeasonNumber(_tmpSeasonNumber);
				}
				if (_cursorIndexOfPlayed != -1) {
					final boolean _tmpPlayed;
					final int _tmp_4;
					_tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
					_tmpPlayed = _tmp_4 != 0;
					_item.setPlayed(_tmpPlayed);
				}
				if (_cursorIndexOfQueueLevel != -1) {
					final int _tmpQueueLevel;
					_tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
					_item.setQueueLevel(_tmpQueueLevel);
				}
				if (_cursorIndexOfRank != -1) {
					final int _tmpRank;
					_tmpRank = _cursor.getInt(_cursorIndexOfRank);
					_item.setRank(_tmpRank);
				}
				if (_cursorIndexOfLoadMode != -1) {
					final EpisodeType _tmpLoadMode;
					final int _tmp_5;
					_tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
					_tmpLoadMode = EnumConverter.INSTANCE.toViewMode(_tmp_5);
					_item.setLoadMode(_tmpLoadMode);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Returns the first column of at most one Playlists_R3 row whose episodeUUID equals s. It
	 * returns null when no row matches or when the stored value is NULL.
	 */
	@Override
	public String getPodcastTitle(String s) {
		// Limit 1 stops reading after the first match, even if several playlist rows share the
		// key.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT episodeUUID FROM Playlists_R3 WHERE episodeUUID = ? limit 1", 1);
		// A null key binds SQL NULL. Because "episodeUUID = NULL" is never true in SQL, a null
		// argument always leads to a null result.
		if (s == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, s);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final String _result;
			// With no matching row, moveToFirst is false and the method returns null without
			// reading column 0.
			if (_cursor.moveToFirst()) {
				if (_cursor.isNull(0)) {
					_result = null;
				} else {
					_result = _cursor.getString(0);
				}
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed before the statement is released, and both happen on every exit
			// path.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Pages the entries of the playlist whose tagUUID is l. When override is 0, every entry is
	 * included. When override is 1, only entries whose episode title contains s2 are included. Any
	 * other value of override matches no rows.
	 */
	@Override
	public PagingSource<Integer, EpisodePlaylistItem> getPlaylistPage(long l,
			int override, String s2) {
		// Pod_R6 is an inner join, so an episode whose podUUID has no Pod_R6 row is left out of
		// the results. Download_R3 is a LEFT JOIN, so an episode with no download row still
		// appears, with a NULL downloadProgress. Rows are sorted by podcast name ignoring case,
		// then by pubDateInSecond from oldest to newest, then by title ignoring case.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 4);
		// The SQL uses four positional parameters. Parameter 1 is the tag, 2 and 3 both receive
		// override because the filter tests it twice, and 4 is the search text.
		int _argIndex = 1;
		_statement.bindLong(_argIndex, l);
		_argIndex = 2;
		_statement.bindLong(_argIndex, override);
		_argIndex = 3;
		_statement.bindLong(_argIndex, override);
		_argIndex = 4;
		// With override set to 1 and s2 null, '%' || NULL || '%' evaluates to NULL, so LIKE never
		// matches and the result is empty. s2 is not escaped, so a '%' or '_' inside it acts as a
		// wildcard. For example, s2 "a_c" matches a title containing "abc".
		if (s2 == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, s2);
		}
		// These four names are exactly the tables in the FROM and JOIN clauses. A table added to
		// the query belongs in this list as well.
		return new androidx.room.paging.LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
			@Override
			protected List<EpisodePlaylistItem> convertRows(Cursor _cursor) {
				// The SELECT list is fixed to Episode_R4.*, Playlists_R3.* and downloadProgress,
				// so unlike getEpisodesByQuery, no index here is checked against -1 before it is
				// read.
				final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
				final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
				final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
				final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
				final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
				final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
				final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
				final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
				final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
				final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
				final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
				final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
				final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
				final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
				final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
				final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
				final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
				final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
				final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
				final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
				final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
				final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
				final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
				final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
				final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
				final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
				final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
				final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
				final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
				final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
				final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
				final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
				final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
				final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
				final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
				// Holds only the rows of the cursor passed in for this page, so it is sized from
				// that cursor.
				final List<EpisodePlaylistItem> _res = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final EpisodePlaylistItem _item;
					_item = new EpisodePlaylistItem();
					final String _tmpNotes2;
					if (_cursor.isNull(_cursorIndexOfNotes2)) {
						_tmpNotes2 = null;
					} else {
						_tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
					}
					_item.setNotes2(_tmpNotes2);
					final String _tmpDescription;
					if (_cursor.isNull(_cursorIndexOfDescription)) {
						_tmpDescription = null;
					} else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					_item.setDescription(_tmpDescription);
					final String _tmpSourceTag;
					if (_cursor.isNull(_cursorIndexOfSourceTag)) {
						_tmpSourceTag = null;
					} else {
						_tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
					}
					_item.setSourceTag(_tmpSourceTag);
					final String _tmpUuid;
					if (_cursor.isNull(_cursorIndexOfUuid)) {
						_tmpUuid = null;
					} else {
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
					}
					_item.setUuid(_tmpUuid);
					final String _tmpTitle;
					if (_cursor.isNull(_cursorIndexOfTitle)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					_item.setTitle(_tmpTitle);
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					} else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item.setImageUrl(_tmpImageUrl);
					final int _tmpPriority;
					_tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
					_item.setPriority(_tmpPriority);
					final String _tmpSummary;
					if (_cursor.isNull(_cursorIndexOfSummary)) {
						_tmpSummary = null;
					} else {
						_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					}
					_item.setPodUUID(_tmpSummary);
					final String _tmpDuration;
					if (_cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
					final long _tmpDurationMs;
					_tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
					_item.setDurationMs(_tmpDurationMs);
					final String _tmpWebUrl;
					if (_cursor.isNull(_cursorIndexOfWebUrl)) {
						_tmpWebUrl = null;
					} else {
						_tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
					}
					_item.setWebUrl(_tmpWebUrl);
					final boolean _tmpDownloaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfDownloaded);
					_tmpDownloaded = _tmp != 0;
					_item.setDownloaded(_tmpDownloaded);
					final MediaType _tmpMediaType;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
					_tmpMediaType = EnumConverter.INSTANCE.toMediaType(_tmp_1);
					_item.setMediaType(_tmpMediaType);
					final String _tmpLocalPath;
					if (_cursor.isNull(_cursorIndexOfLocalPath)) {
						_tmpLocalPath = null;
					} else {
						_tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
					}
					_item.setLocalPath(_tmpLocalPath);
					final long _tmpSize;
					_tmpSize = _cursor.getLong(_cursorIndexOfSize);
					_item.setSize(_tmpSize);
					final int _tmpSortOrder;
					_tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
					_item.setSortOrder(_tmpSortOrder);
					final long _tmpLastUpdated;
					_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
					_item.setLastUpdated(_tmpLastUpdated);
					final EpisodeState _tmpCleanState;
					final int _tmp_2;
					_tmp_2 = _cursor.getInt(_cursorIndexOfCleanState);
					_tmpCleanState = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
					_item.setCleanState(_tmpCleanState);
					final String _tmpEnclosureUrl;
					if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
						_tmpEnclosureUrl = null;
					} else {
						_tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
					}
					_item.setEnclosureUrl(_tmpEnclosureUrl);
					final String _tmpNotes;
					if (_cursor.isNull(_cursorIndexOfNotes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
					}
					_item.setNotes(_tmpNotes);
					final FeedType _tmpFeedType;
					final int _tmp_3;
					_tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
					_tmpFeedType = EnumConverter.INSTANCE.toItemSource(_tmp_3);
					_item.setFeedType(_tmpFeedType);
					final long _tmpFileSize;
					_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
					_item.setFileSize(_tmpFileSize);
					final long _tmpProgress;
					_tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
					_item.setProgress(_tmpProgress);
					final long _tmpLastPlayed;
					_tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
					_item.setLastPlayed(_tmpLastPlayed);
					final int _tmpEpisodeNumber;
					_tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
					_item.setEpisodeNumber(_tmpEpisodeNumber);
					final int _tmpSeasonNumber;
					_tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
					_item.setSeasonNumber(_tmpSeasonNumber);
					final boolean _tmpPlayed;
					final int _tmp_4;
					_tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
					_tmpPlayed = _tmp_4 != 0;
					_item.setPlayed(_tmpPlayed);
					final int _tmpQueueLevel;
					_tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
					_item.setQueueLevel(_tmpQueueLevel);
					final int _tmpRank;
					_tmpRank = _cursor.getInt(_cursorIndexOfRank);
					_item.setRank(_tmpRank);
					final EpisodeType _tmpLoadMode;
					final int _tmp_5;
					_tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
					_tmpLoadMode = EnumConverter.INSTANCE.toViewMode(_tmp_5);
					_item.setLoadMode(_tmpLoadMode);
					// Playlist columns follow and overwrite the same-named episode columns
					final long _tmpEpisodeId;
					_tmpEpisodeId = _cursor.getLong(_cursorIndexOfTagUUID);
					_item.setEpisodeId(_tmpEpisodeId);
					final String _tmpUuid_1;
					if(_cursor.isNull(_cursorIndexOfUuid_1)) {
						_tmpUuid_1 = null;
					} else {
						_tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
					}
					_item.setUuid(_tmpUuid_1);
					final long _tmpOrderIndex;
					_tmpOrderIndex = _cursor.getLong(_cursorIndexOfShowOrderPls);
					_item.setOrderIndex(_tmpOrderIndex);
					final long _tmpLastPlayed_1;
					_tmpLastPlayed_1 = _cursor.getLong(_cursorIndexOfLastPlayed_1);
					_item.setLastPlayed(_tmpLastPlayed_1);
					final int _tmpPlayedState;
					_tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
					_item.setPlayedState(_tmpPlayedState);
					_res.add(_item);
				}
				return _res;
			}
		};
	}

	/**
	 * Pages the same playlist entries with the same override and title filter as getPlaylistPage.
	 * The entries come out in descending showOrderPls order, highest first.
	 */
	@Override
	public PagingSource<Integer, EpisodePlaylistItem> getSearchPage(long l, int override,
			String s) {
		// Pod_R6 is not joined here, so unlike getPlaylistPage, this query does not drop episodes
		// that have no podcast row. Because Download_R3 is a LEFT JOIN, entries without a download
		// row are kept.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Playlists_R3.showOrderPls desc", 4);
		// The parameter positions follow the same layout as getPlaylistPage: the tag first,
		// override twice, then the search text.
		int _argIndex = 1;
		_statement.bindLong(_argIndex, l);
		_argIndex = 2;
		_statement.bindLong(_argIndex, override);
		_argIndex = 3;
		_statement.bindLong(_argIndex, override);
		_argIndex = 4;
		// A null s with override 1 gives an empty result here too, and '%' or '_' in s act as
		// wildcards.
		if (s == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, s);
		}
		// Only three tables are listed because only three appear in this query's FROM and JOIN
		// clauses. Keep this list matched to that SQL.
		return new androidx.room.paging.LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
			@Override
			protected List<EpisodePlaylistItem> convertRows(Cursor _cursor) {
				// Every column comes from the fixed SELECT list, so these indexes are read without
				// a -1 check, as in getPlaylistPage.
				final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
				final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
				final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
				final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
				final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
				final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
				final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
				final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
				final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
				final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
				final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
				final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
				final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
				final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
				final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
				final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
				final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
				final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
				final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
				final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
				final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
				final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
				final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
				final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
				final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
				final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
				final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
				final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
				final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
				final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
				final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
				final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
				final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
				final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
				final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
				final List<EpisodePlaylistItem> _res = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final EpisodePlaylistItem _item;
					_item = new EpisodePlaylistItem();
					final String _tmpNotes2;
					if (_cursor.isNull(_cursorIndexOfNotes2)) {
						_tmpNotes2 = null;
					} else {
						_tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
					}
					_item.setNotes2(_tmpNotes2);
					final String _tmpDescription;
					if (_cursor.isNull(_cursorIndexOfDescription)) {
						_tmpDescription = null;
					} else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					_item.setDescription(_tmpDescription);
					final String _tmpSourceTag;
					if (_cursor.isNull(_cursorIndexOfSourceTag)) {
						_tmpSourceTag = null;
					} else {
						_tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
					}
					_item.setSourceTag(_tmpSourceTag);
					final String _tmpUuid;
					if (_cursor.isNull(_cursorIndexOfUuid)) {
						_tmpUuid = null;
					} else {
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
					}
					_item.setUuid(_tmpUuid);
					final String _tmpTitle;
					if (_cursor.isNull(_cursorIndexOfTitle)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					_item.setTitle(_tmpTitle);
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					} else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item.setImageUrl(_tmpImageUrl);
					final int _tmpPriority;
					_tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
					_item.setPriority(_tmpPriority);
					final String _tmpSummary;
					if (_cursor.isNull(_cursorIndexOfSummary)) {
						_tmpSummary = null;
					} else {
						_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					}
					_item.setPodUUID(_tmpSummary);
					final String _tmpDuration;
					if (_cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
					final long _tmpDurationMs;
					_tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
					_item.setDurationMs(_tmpDurationMs);
					final String _tmpWebUrl;
					if (_cursor.isNull(_cursorIndexOfWebUrl)) {
						_tmpWebUrl = null;
					} else {
						_tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
					}
					_item.setWebUrl(_tmpWebUrl);
					final boolean _tmpDownloaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfDownloaded);
					_tmpDownloaded = _tmp != 0;
					_item.setDownloaded(_tmpDownloaded);
					final MediaType _tmpMediaType;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
					_tmpMediaType = EnumConverter.INSTANCE.toMediaType(_tmp_1);
					_item.setMediaType(_tmpMediaType);
					final String _tmpLocalPath;
					if (_cursor.isNull(_cursorIndexOfLocalPath)) {
						_tmpLocalPath = null;
					} else {
						_tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
					}
					_item.setLocalPath(_tmpLocalPath);
					final long _tmpSize;
					_tmpSize = _cursor.getLong(_cursorIndexOfSize);
					_item.setSize(_tmpSize);
					final int _tmpSortOrder;
					_tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
					_item.setSortOrder(_tmpSortOrder);
					final long _tmpLastUpdated;
					_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
					_item.setLastUpdated(_tmpLastUpdated);
					final EpisodeState _tmpCleanState;
					final int _tmp_2;
					_tmp_2 = _cursor.getInt(_cursorIndexOfCleanState);
					_tmpCleanState = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
					_item.setCleanState(_tmpCleanState);
					final String _tmpEnclosureUrl;
					if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
						_tmpEnclosureUrl = null;
					} else {
						_tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
					}
					_item.setEnclosureUrl(_tmpEnclosureUrl);
					final String _tmpNotes;
					if (_cursor.isNull(_cursorIndexOfNotes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
					}
					_item.setNotes(_tmpNotes);
					final FeedType _tmpFeedType;
					final int _tmp_3;
					_tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
					_tmpFeedType = EnumConverter.INSTANCE.toItemSource(_tmp_3);
					_item.setFeedType(_tmpFeedType);
					final long _tmpFileSize;
					_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
					_item.setFileSize(_tmpFileSize);
					final long _tmpProgress;
					_tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
					_item.setProgress(_tmpProgress);
					final long _tmpLastPlayed;
					_tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
					_item.setLastPlayed(_tmpLastPlayed);
					final int _tmpEpisodeNumber;
					_tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
					_item.setEpisodeNumber(_tmpEpisodeNumber);
					final int _tmpSeasonNumber;
					_tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
					_item.setSeasonNumber(_tmpSeasonNumber);
					final boolean _tmpPlayed;
					final int _tmp_4;
					_tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
					_tmpPlayed = _tmp_4 != 0;
					_item.setPlayed(_tmpPlayed);
					final int _tmpQueueLevel;
					_tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
					_item.setQueueLevel(_tmpQueueLevel);
					final int _tmpRank;
					_tmpRank = _cursor.getInt(_cursorIndexOfRank);
					_item.setRank(_tmpRank);
					final EpisodeType _tmpLoadMode;
					final int _tmp_5;
					_tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
					_tmpLoadMode = EnumConverter.INSTANCE.toViewMode(_tmp_5);
					_item.setLoadMode(_tmpLoadMode);
					// Playlist columns follow and overwrite the same-named episode columns
					final long _tmpEpisodeId;
					_tmpEpisodeId = _cursor.getLong(_cursorIndexOfTagUUID);
					_item.setEpisodeId(_tmpEpisodeId);
					final String _tmpUuid_1;
					if(_cursor.isNull(_cursorIndexOfUuid_1)) {
						_tmpUuid_1 = null;
					} else {
						_tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
					}
					_item.setUuid(_tmpUuid_1);
					final long _tmpOrderIndex;
					_tmpOrderIndex = _cursor.getLong(_cursorIndexOfShowOrderPls);
					_item.setOrderIndex(_tmpOrderIndex);
					final long _tmpLastPlayed_1;
					_tmpLastPlayed_1 = _cursor.getLong(_cursorIndexOfLastPlayed_1);
					_item.setLastPlayed(_tmpLastPlayed_1);
					final int _tmpPlayedState;
					_tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
					_item.setPlayedState(_tmpPlayedState);
					_res.add(_item);
				}
				return _res;
			}
		};
	}

    // Playlist episode queries: a random episode lookup and paged playlist listings in several sort orders.

  /**
   * Returns one episodeUUID drawn at random from playlists other than tagUUID, or null when none
   * qualifies.
   */
  @Override
  public String getPodcastTitleById(long tagUUID) {
    // Only rows tagged with a different playlist are candidates. An episode that is also in the
    // given playlist can still be returned through another of its rows. An episode listed in
    // several other playlists is proportionally more likely to be picked. Rows with a NULL tagUUID
    // fail the != test and are never chosen. ORDER BY RANDOM() evaluates every matching row before
    // LIMIT keeps one.
    final String _sql = "SELECT episodeUUID FROM Playlists_R3 WHERE tagUUID != ? order by RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    // This is a blocking read. The check rejects the call while a suspending transaction is open
    // on this database.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The result is null when no other playlist has any rows, and also when the chosen row's
      // episodeUUID is NULL.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      // The caller must handle null, since an empty candidate set is an ordinary outcome here.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally, so a
      // failure while reading still frees them.
      _cursor.close();
      // Releasing returns the statement to Room's shared pool. It must not be touched after this
      // call.
      _statement.release();
    }
  }

  /**
   * Pages the episodes of one playlist, least played first, then by title ignoring case. The
   * filter and search arguments follow the scheme described on the query.
   */
  @Override
  public PagingSource<Integer, EpisodePlaylistItem> getPlayedPage(long tagUUID, int filterSelected,
      String searchBy) {
    // Placeholders are positional: tag, filter flag twice, then search text. A flag of 0 disables
    // the title filter. A flag of 1 keeps only titles containing the search text; for example
    // "news" becomes the pattern '%news%'. Any other flag value matches no row, because both
    // branches of the OR are false.
    final String _sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The argument count must equal the number of ? marks in the SQL, which is four. Binding
    // indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 3;
    // The flag is bound a second time because each ? is its own parameter. Dropping either binding
    // shifts the search text into the wrong slot.
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 4;
    // A null search text is bound as SQL NULL. The LIKE pattern then becomes NULL, so with the
    // flag set to 1 no row matches. With the flag at 0 the text is never consulted.
    if (searchBy == null) {
      // With the flag at 0 this NULL is never compared against a title.
      _statement.bindNull(_argIndex);
    } else {
      // The text goes into the LIKE pattern as given, so any % or _ it contains act as wildcards
      // rather than literal characters.
      _statement.bindString(_argIndex, searchBy);
    }
    // These table names decide which writes invalidate the paging source. A table added to the
    // query must also be listed here, or the pages will not reload when it changes.
    return new LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
      @Override
      protected List<EpisodePlaylistItem> convertRows(final Cursor _cursor) {
            // Column indexes are resolved once per page, before any row is read. A column missing
            // from the result throws here, so a schema rename fails on the first load instead of
            // yielding default values.
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            // episodeUUID also appears in both tables. The WHERE clause makes the two values
            // equal, so resolving either column gives the same string.
            final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
            // Both Episode_R4 and Playlists_R3 contribute a timeStamp column. This lookup uses the
            // same name as the earlier one, so it resolves to the same index, and the item ends up
            // holding a single timeStamp value.
            final int _cursorIndexOfTimeStamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            // downloadProgress comes through the LEFT JOIN. An episode with no Download_R3 row
            // still appears, with NULL in this column.
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            // The row count only sizes the list's initial capacity. Rows are still read one at a
            // time below.
            final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
            // Each row becomes a fresh item. A page with no rows returns an empty list, not null.
            while (_cursor.moveToNext()) {
              final EpisodePlaylistItem _item;
              _item = new EpisodePlaylistItem();
              final String _tmpEpisodeDesc;
              // Text columns are tested for NULL first so that a missing value reaches the item as
              // null.
              if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                _tmpEpisodeDesc = null;
              } else {
                _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
              }
              _item.setEpisodeDesc(_tmpEpisodeDesc);
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              _item.setDescription(_tmpSummary);
              final String _tmpUserNotes;
              if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                _tmpUserNotes = null;
              } else {
                _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
              }
              _item.setUserNotes(_tmpUserNotes);
              final String _tmpEpisodeUUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                _tmpEpisodeUUID = null;
              } else {
                _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID);
              final String _tmpEpisodeTitle;
              if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                _tmpEpisodeTitle = null;
              } else {
                _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
              }
              _item.setEpisodeTitle(_tmpEpisodeTitle);
              final String _tmpEpisodeGUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                _tmpEpisodeGUID = null;
              } else {
                _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
              }
              _item.setEpisodeGUID(_tmpEpisodeGUID);
              final int _tmpHide;
              // Numeric columns are read without a NULL check.
              _tmpHide = _cursor.getInt(_cursorIndexOfHide);
              _item.setHide(_tmpHide);
              final String _tmpPodUUID;
              if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                _tmpPodUUID = null;
              } else {
                _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
              }
              _item.setPodUUID(_tmpPodUUID);
              final String _tmpPubDate;
              if (_cursor.isNull(_cursorIndexOfPubDate)) {
                _tmpPubDate = null;
              } else {
                _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              }
              _item.setPubDate(_tmpPubDate);
              final long _tmpPubDateInSecond;
              _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSec);
              _item.setPubDateInSecond(_tmpPubDateInSecond);
              final String _tmpEpisodeUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                _tmpEpisodeUrl = null;
              } else {
                _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
              }
              _item.setEpisodeUrl(_tmpEpisodeUrl);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              // Any nonzero stored value counts as true; for example 2 gives true and 0 gives
              // false.
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
              // Media type, most-recent state, episode type and iTunes episode type are stored as
              // ints. EnumConverter maps each int back to its value, so the int encoding must stay
              // in step with it.
              _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
              final String _tmpDuration;
              if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
              }
              _item.setLocalPath(_tmpDuration);
              final long _tmpDurationTimeInSeconds;
              _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationSec);
              _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
              final int _tmpPlayProgress;
              _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
              _item.setPlayProgress(_tmpPlayProgress);
              final long _tmpPlayedTime;
              _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
              _item.setPlayedTime(_tmpPlayedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
              _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
              final String _tmpEpisodeImageUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                _tmpEpisodeImageUrl = null;
              } else {
                _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
              }
              _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
              final String _tmpEpisodeImageFromFile;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                _tmpEpisodeImageFromFile = null;
              } else {
                _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
              }
              _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
              _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              _item.setFileSize(_tmpFileSize);
              final long _tmpShowOrder;
              _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
              _item.setShowOrder(_tmpShowOrder);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item.setTimeStamp(_tmpTimeStamp);
              final int _tmpSeasonNum;
              _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
              _item.setSeasonNum(_tmpSeasonNum);
              final int _tmpEpisodeNum;
              _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
              _item.setEpisodeNum(_tmpEpisodeNum);
              final boolean _tmpExplicit;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
              _tmpExplicit = _tmp_4 != 0;
              _item.setExplicit(_tmpExplicit);
              final int _tmpArtworkOption;
              _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
              _item.setArtworkOption(_tmpArtworkOption);
              final int _tmpEpisodeFavoriteCount;
              _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
              _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
              _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
              final long _tmpTagUUID;
              _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
              _item.setTagUUID(_tmpTagUUID);
              final String _tmpEpisodeUUID_1;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                _tmpEpisodeUUID_1 = null;
              } else {
                _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
              }
              // This second set call overwrites the episodeUUID set from Episode_R4 with the equal
              // value from Playlists_R3.
              _item.setEpisodeUUID(_tmpEpisodeUUID_1);
              final long _tmpShowOrderPls;
              _tmpShowOrderPls = _cursor.getLong(_cursorIndexOfShowOrderPls);
              _item.setShowOrderPls(_tmpShowOrderPls);
              final long _tmpTimeStamp_1;
              _tmpTimeStamp_1 = _cursor.getLong(_cursorIndexOfTimeStamp_1);
              // This second set call replaces the timeStamp set a few lines earlier with the value
              // from the same index.
              _item.setTimeStamp(_tmpTimeStamp_1);
              final int _tmpDownloadProgress;
              _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
              _item.setDownloadProgress(_tmpDownloadProgress);
              _result.add(_item);
            }
            return _result;
        }
      };
  }

  /**
   * Pages the episodes of one playlist grouped by podcast sort name, newest first within each
   * podcast. The filter and search arguments work as in getCompletedPage.
   */
  @Override
  public PagingSource<Integer, EpisodePlaylistItem> getNotDownloadedPage(long tagUUID, int filterSelected,
      String searchBy) {
    // The Pod_R6 join is an inner join. An episode whose podUUID has no Pod_R6 row is left out of
    // this page entirely. Rows are sorted by podcast sort name, then by newest publication second,
    // then by title, all descending; names and titles compare case-insensitively.
    final String _sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Four placeholders, bound in the same order as in getCompletedPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 3;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 4;
    if (searchBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchBy);
    }
    // Pod_R6 is listed alongside the other tables because the sort order depends on it. A podcast
    // rename must invalidate the loaded pages.
    return new LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodePlaylistItem> convertRows(final Cursor _cursor) {
            // Same column resolution as in getCompletedPage, and the same shared-name rule applies
            // to episodeUUID and timeStamp.
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
            final int _cursorIndexOfTimeStamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final EpisodePlaylistItem _item;
              _item = new EpisodePlaylistItem();
              final String _tmpEpisodeDesc;
              if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                _tmpEpisodeDesc = null;
              } else {
                _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
              }
              _item.setEpisodeDesc(_tmpEpisodeDesc);
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              _item.setDescription(_tmpSummary);
              final String _tmpUserNotes;
              if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                _tmpUserNotes = null;
              } else {
                _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
              }
              _item.setUserNotes(_tmpUserNotes);
              final String _tmpEpisodeUUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                _tmpEpisodeUUID = null;
              } else {
                _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID);
              final String _tmpEpisodeTitle;
              if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                _tmpEpisodeTitle = null;
              } else {
                _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
              }
              _item.setEpisodeTitle(_tmpEpisodeTitle);
              final String _tmpEpisodeGUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                _tmpEpisodeGUID = null;
              } else {
                _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
              }
              _item.setEpisodeGUID(_tmpEpisodeGUID);
              final int _tmpHide;
              _tmpHide = _cursor.getInt(_cursorIndexOfHide);
              _item.setHide(_tmpHide);
              final String _tmpPodUUID;
              if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                _tmpPodUUID = null;
              } else {
                _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
              }
              _item.setPodUUID(_tmpPodUUID);
              final String _tmpPubDate;
              if (_cursor.isNull(_cursorIndexOfPubDate)) {
                _tmpPubDate = null;
              } else {
                _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              }
              _item.setPubDate(_tmpPubDate);
              final long _tmpPubDateInSecond;
              _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSec);
              _item.setPubDateInSecond(_tmpPubDateInSecond);
              final String _tmpEpisodeUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                _tmpEpisodeUrl = null;
              } else {
                _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
              }
              _item.setEpisodeUrl(_tmpEpisodeUrl);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
              _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
              final String _tmpDuration;
              if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
              }
              _item.setLocalPath(_tmpDuration);
              final long _tmpDurationTimeInSeconds;
              _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationSec);
              _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
              final int _tmpPlayProgress;
              _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
              _item.setPlayProgress(_tmpPlayProgress);
              final long _tmpPlayedTime;
              _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
              _item.setPlayedTime(_tmpPlayedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
              _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
              final String _tmpEpisodeImageUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                _tmpEpisodeImageUrl = null;
              } else {
                _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
              }
              _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
              final String _tmpEpisodeImageFromFile;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                _tmpEpisodeImageFromFile = null;
              } else {
                _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
              }
              _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
              _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              _item.setFileSize(_tmpFileSize);
              final long _tmpShowOrder;
              _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
              _item.setShowOrder(_tmpShowOrder);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item.setTimeStamp(_tmpTimeStamp);
              final int _tmpSeasonNum;
              _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
              _item.setSeasonNum(_tmpSeasonNum);
              final int _tmpEpisodeNum;
              _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
              _item.setEpisodeNum(_tmpEpisodeNum);
              final boolean _tmpExplicit;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
              _tmpExplicit = _tmp_4 != 0;
              _item.setExplicit(_tmpExplicit);
              final int _tmpArtworkOption;
              _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
              _item.setArtworkOption(_tmpArtworkOption);
              final int _tmpEpisodeFavoriteCount;
              _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
              _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
              _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
              final long _tmpTagUUID;
              _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
              _item.setTagUUID(_tmpTagUUID);
              final String _tmpEpisodeUUID_1;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                _tmpEpisodeUUID_1 = null;
              } else {
                _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID_1);
              final long _tmpShowOrderPls;
              _tmpShowOrderPls = _cursor.getLong(_cursorIndexOfShowOrderPls);
              _item.setShowOrderPls(_tmpShowOrderPls);
              final long _tmpTimeStamp_1;
              _tmpTimeStamp_1 = _cursor.getLong(_cursorIndexOfTimeStamp_1);
              _item.setTimeStamp(_tmpTimeStamp_1);
              final int _tmpDownloadProgress;
              _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
              _item.setDownloadProgress(_tmpDownloadProgress);
              _result.add(_item);
            }
            return _result;
        }
      };
  }

  /**
   * Pages the episodes of one playlist ordered by episode URL. The filter and search arguments
   * work as in getCompletedPage.
   */
  @Override
  public PagingSource<Integer, EpisodePlaylistItem> getFileNamePageDesc(long tagUUID, int filterSelected,
      String searchBy) {
    // Rows are ordered by episodeUrl alone, descending. Rows with equal URLs have no defined order
    // between them.
    final String _sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.episodeUrl desc";
    // Four placeholders, bound in the same order as in getCompletedPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 3;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 4;
    if (searchBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchBy);
    }
    return new LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
      @Override
      protected List<EpisodePlaylistItem> convertRows(final Cursor _cursor) {
            // Same column resolution as in getCompletedPage, and the same shared-name rule applies
            // to episodeUUID and timeStamp.
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
            final int _cursorIndexOfTimeStamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final EpisodePlaylistItem _item;
              _item = new EpisodePlaylistItem();
              final String _tmpEpisodeDesc;
              if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                _tmpEpisodeDesc = null;
              } else {
                _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
              }
              _item.setEpisodeDesc(_tmpEpisodeDesc);
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              _item.setDescription(_tmpSummary);
              final String _tmpUserNotes;
              if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                _tmpUserNotes = null;
              } else {
                _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
              }
              _item.setUserNotes(_tmpUserNotes);
              final String _tmpEpisodeUUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                _tmpEpisodeUUID = null;
              } else {
                _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID);
              final String _tmpEpisodeTitle;
              if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                _tmpEpisodeTitle = null;
              } else {
                _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
              }
              _item.setEpisodeTitle(_tmpEpisodeTitle);
              final String _tmpEpisodeGUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                _tmpEpisodeGUID = null;
              } else {
                _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
              }
              _item.setEpisodeGUID(_tmpEpisodeGUID);
              final int _tmpHide;
              _tmpHide = _cursor.getInt(_cursorIndexOfHide);
              _item.setHide(_tmpHide);
              final String _tmpPodUUID;
              if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                _tmpPodUUID = null;
              } else {
                _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
              }
              _item.setPodUUID(_tmpPodUUID);
              final String _tmpPubDate;
              if (_cursor.isNull(_cursorIndexOfPubDate)) {
                _tmpPubDate = null;
              } else {
                _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              }
              _item.setPubDate(_tmpPubDate);
              final long _tmpPubDateInSecond;
              _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSec);
              _item.setPubDateInSecond(_tmpPubDateInSecond);
              final String _tmpEpisodeUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                _tmpEpisodeUrl = null;
              } else {
                _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
              }
              _item.setEpisodeUrl(_tmpEpisodeUrl);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
              _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
              final String _tmpDuration;
              if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
              }
              _item.setLocalPath(_tmpDuration);
              final long _tmpDurationTimeInSeconds;
              _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationSec);
              _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
              final int _tmpPlayProgress;
              _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
              _item.setPlayProgress(_tmpPlayProgress);
              final long _tmpPlayedTime;
              _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
              _item.setPlayedTime(_tmpPlayedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
              _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
              final String _tmpEpisodeImageUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                _tmpEpisodeImageUrl = null;
              } else {
                _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
              }
              _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
              final String _tmpEpisodeImageFromFile;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                _tmpEpisodeImageFromFile = null;
              } else {
                _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
              }
              _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
              _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              _item.setFileSize(_tmpFileSize);
              final long _tmpShowOrder;
              _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
              _item.setShowOrder(_tmpShowOrder);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item.setTimeStamp(_tmpTimeStamp);
              final int _tmpSeasonNum;
              _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
              _item.setSeasonNum(_tmpSeasonNum);
              final int _tmpEpisodeNum;
              _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
              _item.setEpisodeNum(_tmpEpisodeNum);
              final boolean _tmpExplicit;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
              _tmpExplicit = _tmp_4 != 0;
              _item.setExplicit(_tmpExplicit);
              final int _tmpArtworkOption;
              _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
              _item.setArtworkOption(_tmpArtworkOption);
              final int _tmpEpisodeFavoriteCount;
              _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
              _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
              _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
              final long _tmpTagUUID;
              _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
              _item.setTagUUID(_tmpTagUUID);
              final String _tmpEpisodeUUID_1;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                _tmpEpisodeUUID_1 = null;
              } else {
                _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID_1);
              final long _tmpShowOrderPls;
              _tmpShowOrderPls = _cursor.getLong(_cursorIndexOfShowOrderPls);
              _item.setShowOrderPls(_tmpShowOrderPls);
              final long _tmpTimeStamp_1;
              _tmpTimeStamp_1 = _cursor.getLong(_cursorIndexOfTimeStamp_1);
              _item.setTimeStamp(_tmpTimeStamp_1);
              final int _tmpDownloadProgress;
              _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
              _item.setDownloadProgress(_tmpDownloadProgress);
              _result.add(_item);
            }
            return _result;
        }
      };
  }

    /**
     * Room DAO for the Playlists_R3 rows, each of which ties an episodeUUID to a playlist tagUUID.
     * Shared statements are acquired per call and released in a finally block, so they can be reused
     * by later calls.
     */
    private final EntityInsertionAdapter<PlaylistEntry> playlistEntryInsertionAdapter;
    private final SharedSQLiteStatement updateEntryStatement;
    private final SharedSQLiteStatement replaceEpisodeUuidStatement;
    private final SharedSQLiteStatement deleteByTagUuidStatement;

    @Override
    public String getFirstUUIDByQuery(SupportSQLiteQuery query) {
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
    public void insertEpisodeItems(Collection<PlaylistEntry> entries) {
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
    public void deleteEpisodesFromPlaylists(List<String> episodeUuids) {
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
    public void renameEpisode(String oldEpisodeUuid, String newEpisodeUuid) {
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
    public LiveData<List<String>> getPodcastTitlesLiveData() {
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

    /** The live form of getPodcastTitleById(1), run again after each change to Playlists_R3. */
    @Override
    public LiveData<String> getQueueNameLiveData() {
        return database.getInvalidationTracker().createLiveData(new String[]{"Playlists_R3"}, false, () -> getPodcastTitleById(1L));
    }

    @Override
    public List<String> getEpisodeUUIDsByQuery(SupportSQLiteQuery query) {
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
    public PagingSource<Integer, EpisodePlaylistItem> getOldestPage(long playlistTagUuid, int filterMode, String searchText) {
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
                    _item.setDescription(_tmpEpisodeSummary);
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
                    _item.setLocalPath(_tmpLength);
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
    public PagingSource<Integer, EpisodePlaylistItem> getInProgressPage(long playlistTagUuid, int filterMode, String searchText) {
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
                    _item.setDescription(_tmpEpisodeSummary);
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
                    _item.setLocalPath(_tmpLength);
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
    public void updateEpisodeProgress(long tagUuid, String episodeUuid, long showOrder, long timeStamp) {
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
    public void deleteEpisode(long tagUuid) {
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

    /**
     * Serves paged episode lists for one playlist tag. The three queries share the same filter, joins
     * and row mapping and differ in sort order; getSavedPage also joins Pod_R6 to sort by show name.
     * Each convertRows must stay in step with the selected columns, since every column lookup throws
     * if its name is missing from the result.
     */

    /**
     * Episodes in playlist tagId, longest first by durationTimeInSeconds, then by title in
     * reverse, case-insensitively. mode 0 returns every episode in the tag and mode 1 keeps titles
     * containing query. Any other mode matches no row, because neither branch of the filter holds.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getDuePage(long tagId, int mode, String query) {
        // Episode_R4 and Playlists_R3 are inner-joined on episodeUUID, so a playlist row without
        // an episode is dropped. Download_R3 is left-joined, so episodes with no download row
        // still appear, with downloadProgress NULL. The LIKE pattern wraps query in '%' on both
        // sides, so "news" matches "Daily News Recap". SQLite LIKE ignores ASCII case by default,
        // and a '%' or '_' in the query acts as a wildcard. The query does not fix the order of
        // rows that are equal on both sort keys.
        final String sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
            + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
            + "  order by Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The 4 must equal the number of '?' placeholders: tagId, mode twice, then query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        // Bind indexes are 1-based and follow the order of the placeholders in the SQL text.
        int argIndex = 1;
        statement.bindLong(argIndex++, tagId);
        // mode 1 restricts the result to titles containing the query
        statement.bindLong(argIndex++, mode);
        // mode fills two placeholders, so it is bound a second time. Dropping one of these binds
        // would shift query into the wrong slot.
        statement.bindLong(argIndex++, mode);
        // With a null query the pattern '%' || NULL || '%' is NULL, so in mode 1 LIKE never
        // matches and the page is empty. In mode 0 the value is not used.
        if (query == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, query);
        }
        // The table names tell Room which writes invalidate this source, and a change to any of
        // them makes the pager load a fresh source. A table added to the FROM clause must also be
        // added here. LimitOffsetPagingSource applies LIMIT and OFFSET to the statement for each
        // page.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(final Cursor cursor) {
                // Indexes are resolved by result column name, not by the setter they later feed;
                // for example, episodeDesc feeds setNotes2. Each lookup throws if the name is
                // absent, so a renamed column fails here rather than quietly reading another
                // value.
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Same name as the earlier episodeUUID lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // Same name as the earlier timeStamp lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // This column comes from the left-joined Download_R3, so it is NULL for episodes
                // with no download row.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // Presized to the number of rows in this page.
                final List<EpisodePlaylistItem> _result = new ArrayList<>(cursor.getCount());
                // The cursor starts before the first row, so moveToNext visits each row once and
                // returns false after the last.
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpNotes2;
                    // String columns are null-checked, so a SQL NULL reaches the item as null.
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes);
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
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    // Numeric columns from here on are read without an isNull check.
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setPodUUID(_tmpSummary);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    // Stored as an integer; any non-zero value maps to true.
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    // mediaType is stored as an int and mapped to the item's type by
                    // EnumConverter.
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_1)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_1);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    // Stored as an integer; any non-zero value maps to true.
                    _tmpPlayed = cursor.getInt(_cursorIndexOfPlayed) != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final long _tmpEpisodeId;
                    _tmpEpisodeId = cursor.getLong(_cursorIndexOfEpisodeId);
                    _item.setEpisodeId(_tmpEpisodeId);
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // This second setUuid reads the same episodeUUID column, so it replaces the
                    // earlier value with the same value.
                    _item.setUuid(_tmpUuid_1);
                    final long _tmpOrderIndex;
                    _tmpOrderIndex = cursor.getLong(_cursorIndexOfOrderIndex);
                    _item.setOrderIndex(_tmpOrderIndex);
                    final long _tmpLastPlayed_1;
                    _tmpLastPlayed_1 = cursor.getLong(_cursorIndexOfLastPlayed_1);
                    // This second setLastPlayed reads the same timeStamp column, so it replaces
                    // the earlier value with the same value.
                    _item.setLastPlayed(_tmpLastPlayed_1);
                    final int _tmpPlayedState;
                    // There is no isNull check here. For episodes with no Download_R3 row, the
                    // NULL downloadProgress is read through getInt.
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Episodes in playlist tagId, sorted by show name (Pod_R6.podNameSorting) and then by episode
     * title, both ascending and case-insensitive. Filtering by mode and query works as in
     * getPlayedPage.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getSavedPage(long tagId, int mode, String query) {
        // Pod_R6 is inner-joined on podUUID, so an episode whose show has no Pod_R6 row is left
        // out of this list, while the other two queries include it. Download_R3 stays left-joined
        // on the playlist row's episodeUUID. NOCASE folds only ASCII letters, so "apple" and
        // "Apple" sort together but accented capitals are not folded.
        final String sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
            + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
            + "  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
        // Same 4 placeholders as getPlayedPage; the Pod_R6 join adds none.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        int argIndex = 1;
        statement.bindLong(argIndex++, tagId);
        // mode 1 restricts the result to titles containing the query
        statement.bindLong(argIndex++, mode);
        // Second bind of mode, for the second placeholder that reads it.
        statement.bindLong(argIndex++, mode);
        // As in getPlayedPage, a null query in mode 1 yields an empty result.
        if (query == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, query);
        }
        // Pod_R6 is observed as well, so writes to it, including podNameSorting, which drives the
        // order, invalidate this source.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, __db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(final Cursor cursor) {
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                // The same column-name rule applies: each index is keyed by the selected column,
                // not by the setter name.
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Same name as the earlier episodeUUID lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // Same name as the earlier timeStamp lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // Comes from the left-joined Download_R3, so it is NULL for episodes with no
                // download row.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final List<EpisodePlaylistItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes);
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
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setPodUUID(_tmpSummary);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_1)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_1);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    _tmpPlayed = cursor.getInt(_cursorIndexOfPlayed) != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final long _tmpEpisodeId;
                    _tmpEpisodeId = cursor.getLong(_cursorIndexOfEpisodeId);
                    _item.setEpisodeId(_tmpEpisodeId);
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // Reads the same episodeUUID column as the first setUuid and replaces that
                    // value with the same value.
                    _item.setUuid(_tmpUuid_1);
                    final long _tmpOrderIndex;
                    _tmpOrderIndex = cursor.getLong(_cursorIndexOfOrderIndex);
                    _item.setOrderIndex(_tmpOrderIndex);
                    final long _tmpLastPlayed_1;
                    _tmpLastPlayed_1 = cursor.getLong(_cursorIndexOfLastPlayed_1);
                    // Reads the same timeStamp column as the first setLastPlayed and replaces that
                    // value with the same value.
                    _item.setLastPlayed(_tmpLastPlayed_1);
                    final int _tmpPlayedState;
                    // There is no isNull check, so a missing Download_R3 row reaches getInt as
                    // NULL.
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Episodes in playlist tagId, ordered only by episodeUrl ascending. The default BINARY
     * collation applies, so uppercase letters sort before lowercase. Filtering by mode and query
     * works as in getPlayedPage.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getFileNamePageAsc(long tagId, int mode, String query) {
        // SQLite puts NULL episodeUrl values first in ascending order. Rows that share an
        // episodeUrl have no relative order fixed by the query.
        final String sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? "
            + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
            + "  order by Episode_R4.episodeUrl asc";
        // Same 4 placeholders as the other two queries: tagId, mode twice, then query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        int argIndex = 1;
        statement.bindLong(argIndex++, tagId);
        // mode 1 restricts the result to titles containing the query
        statement.bindLong(argIndex++, mode);
        // Second bind of mode; the filter reads it in two places.
        statement.bindLong(argIndex++, mode);
        // A null query in mode 1 makes the LIKE pattern NULL, so no rows match.
        if (query == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, query);
        }
        // Only the three joined tables are observed, since this query does not touch Pod_R6.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(final Cursor cursor) {
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Same name as the earlier episodeUUID lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                // Same name as the earlier timeStamp lookup, so both resolve to the same column
                // index.
                final int _cursorIndexOfLastPlayed_1 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                // Comes from the left-joined Download_R3, so it is NULL for episodes with no
                // download row.
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final List<EpisodePlaylistItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodePlaylistItem _item;
                    _item = new EpisodePlaylistItem();
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes);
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
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setPodUUID(_tmpSummary);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_1)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_1);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    _tmpPlayed = cursor.getInt(_cursorIndexOfPlayed) != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final long _tmpEpisodeId;
                    _tmpEpisodeId = cursor.getLong(_cursorIndexOfEpisodeId);
                    _item.setEpisodeId(_tmpEpisodeId);
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // Reads the same episodeUUID column as the first setUuid and replaces that
                    // value with the same value.
                    _item.setUuid(_tmpUuid_1);
                    final long _tmpOrderIndex;
                    _tmpOrderIndex = cursor.getLong(_cursorIndexOfOrderIndex);
                    _item.setOrderIndex(_tmpOrderIndex);
                    final long _tmpLastPlayed_1;
                    _tmpLastPlayed_1 = cursor.getLong(_cursorIndexOfLastPlayed_1);
                    // Reads the same timeStamp column as the first setLastPlayed and replaces that
                    // value with the same value.
                    _item.setLastPlayed(_tmpLastPlayed_1);
                    final int _tmpPlayedState;
                    // There is no isNull check, so a missing Download_R3 row reaches getInt as
                    // NULL.
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Blocking Room reads over playlist membership rows in Playlists_R3. The paged queries also join
     * episode rows (Episode_R4), download progress (Download_R3) and, for getRandomPage, podcast rows
     * (Pod_R6).
     */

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
    public PagingSource<Integer, EpisodePlaylistItem> getPagedSortedPage(long tagUUID, int searchCode, String filter) {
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
                    item.setDescription(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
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
    public PagingSource<Integer, EpisodePlaylistItem> getPodcastFileNamePageDesc(long tagUUID, int searchCode, String filter) {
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
                    item.setDescription(cursor.isNull(indexSummary) ? null : cursor.getString(indexSummary));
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

    /**
     * Reads the episodes linked to one Playlists_R3 tag, together with their playlist row and any
     * download progress. The two page queries share the same filter and differ only in ORDER BY.
     * countEpisodes applies that filter to a duration total.
     */

    /**
     * Returns the playlist rows whose tagUUID equals podcastId, shortest durationTimeInSeconds
     * first. Equal durations fall back to title order, ignoring ASCII case. filterMode 0 keeps
     * every row, 1 keeps titles containing searchTerm, and any other value matches nothing.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getListenedPage(long podcastId, int filterMode, String searchTerm) {
        // Episode_R4 and Playlists_R3 are paired only by the WHERE clause, while Download_R3 is a
        // LEFT JOIN. Episodes with no download row therefore still appear, with downloadProgress
        // NULL. In mode 1 a NULL search value makes the LIKE pattern NULL, so no row matches. Any
        // % or _ inside searchTerm acts as a wildcard.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 4);
        statement.bindLong(1, podcastId);
        // filterMode fills placeholders 2 and 3 because the SQL tests it twice, once against 0 and
        // once against 1. Both must receive the same value, or mode 1 can never match.
        statement.bindLong(2, filterMode);
        statement.bindLong(3, (long) filterMode);
        // The fourth placeholder matters only when filterMode is 1. A null searchTerm takes its
        // own branch rather than being passed as a string.
        if (searchTerm == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, searchTerm);
        }
        // These three names match the tables the query reads, including the LEFT JOIN one. Keep
        // them in step with the SQL.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, this.database, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                String string6;
                String string7;
                String string8;
                String string9;
                String string10;
                String string11;
                String string12;
                String string13;
                // SELECT * pulls columns from both Episode_R4 and Playlists_R3. The names
                // episodeUUID and timeStamp occur in each table, so both are looked up twice below
                // with identical strings.
                int e = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int e2 = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int e3 = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int e4 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int e5 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int e6 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int e7 = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int e8 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int e9 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int e10 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int e11 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int e12 = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int e13 = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int e14 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int e15 = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int e16 = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int e17 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int e18 = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int e19 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int e20 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int e21 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int e22 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int e23 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int e24 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int e25 = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int e26 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int e27 = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int e28 = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int e29 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int e30 = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                int e31 = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int e32 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int e33 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int e34 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int e35 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                // When nothing matches, the loop never runs and an empty list is returned.
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem podcastChannelEpisode = new EpisodePlaylistItem();
                    if (cursor.isNull(e)) {
                        string = null;
                    } else {
                        string = cursor.getString(e);
                    }
                    podcastChannelEpisode.setNotes(string);
                    if (cursor.isNull(e2)) {
                        string2 = null;
                    } else {
                        string2 = cursor.getString(e2);
                    }
                    podcastChannelEpisode.setDescription(string2);
                    if (cursor.isNull(e3)) {
                        string3 = null;
                    } else {
                        string3 = cursor.getString(e3);
                    }
                    podcastChannelEpisode.setSourceTag(string3);
                    if (cursor.isNull(e4)) {
                        string4 = null;
                    } else {
                        string4 = cursor.getString(e4);
                    }
                    podcastChannelEpisode.setUuid(string4);
                    if (cursor.isNull(e5)) {
                        string5 = null;
                    } else {
                        string5 = cursor.getString(e5);
                    }
                    podcastChannelEpisode.setTitle(string5);
                    if (cursor.isNull(e6)) {
                        string6 = null;
                    } else {
                        string6 = cursor.getString(e6);
                    }
                    podcastChannelEpisode.setImageUrl(string6);
                    podcastChannelEpisode.setHide(cursor.getInt(e7));
                    if (cursor.isNull(e8)) {
                        string7 = null;
                    } else {
                        string7 = cursor.getString(e8);
                    }
                    podcastChannelEpisode.setPodUuid(string7);
                    if (cursor.isNull(e9)) {
                        string8 = null;
                    } else {
                        string8 = cursor.getString(e9);
                    }
                    podcastChannelEpisode.setDuration(string8);
                    podcastChannelEpisode.setPubDateInSecond(cursor.getLong(e10));
                    if (cursor.isNull(e11)) {
                        string9 = null;
                    } else {
                        string9 = cursor.getString(e11);
                    }
                    podcastChannelEpisode.setWebUrl(string9);
                    // Any nonzero value counts as true. The explicit column below follows the same
                    // rule.
                    podcastChannelEpisode.setDownloaded(cursor.getInt(e12) != 0);
                    podcastChannelEpisode.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(e13)));
                    if (cursor.isNull(e14)) {
                        string10 = null;
                    } else {
                        string10 = cursor.getString(e14);
                    }
                    podcastChannelEpisode.setLocalPath(string10);
                    podcastChannelEpisode.setDurationTimeInSeconds(cursor.getLong(e15));
                    podcastChannelEpisode.setSortOrder(cursor.getInt(e16));
                    podcastChannelEpisode.setLastUpdated(cursor.getLong(e17));
                    podcastChannelEpisode.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(cursor.getInt(e18)));
                    if (cursor.isNull(e19)) {
                        string11 = null;
                    } else {
                        string11 = cursor.getString(e19);
                    }
                    podcastChannelEpisode.setImageUrl(string11);
                    if (cursor.isNull(e20)) {
                        string12 = null;
                    } else {
                        string12 = cursor.getString(e20);
                    }
                    podcastChannelEpisode.setEnclosureUrl(string12);
                    podcastChannelEpisode.setFeedType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(e21)));
                    podcastChannelEpisode.setFileSize(cursor.getLong(e22));
                    podcastChannelEpisode.setProgress(cursor.getLong(e23));
                    // timeStamp goes through setLastPlayed twice per row, here and again from the
                    // second lookup. The later call runs last.
                    podcastChannelEpisode.setLastPlayed(cursor.getLong(e24));
                    podcastChannelEpisode.setEpisodeNumber(cursor.getInt(e25));
                    podcastChannelEpisode.setSeasonNumber(cursor.getInt(e26));
                    podcastChannelEpisode.setPlayed(cursor.getInt(e27) != 0);
                    podcastChannelEpisode.setQueueLevel(cursor.getInt(e28));
                    podcastChannelEpisode.setFavoriteCount(cursor.getInt(e29));
                    podcastChannelEpisode.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(cursor.getInt(e30)));
                    podcastChannelEpisode.setEpisodeId(cursor.getLong(e31));
                    if (cursor.isNull(e32)) {
                        string13 = null;
                    } else {
                        string13 = cursor.getString(e32);
                    }
                    // The join condition makes the two episodeUUID columns equal, so this second
                    // setUuid carries the same value as the first.
                    podcastChannelEpisode.setUuid(string13);
                    podcastChannelEpisode.setOrderIndex(cursor.getLong(e33));
                    podcastChannelEpisode.setLastPlayed(cursor.getLong(e34));
                    // downloadProgress comes from the LEFT JOIN and is NULL when no Download_R3
                    // row exists. It is read here without a null check.
                    podcastChannelEpisode.setPlayedState(cursor.getInt(e35));
                    arrayList.add(podcastChannelEpisode);
                }
                return arrayList;
            }
        };
    }

    /**
     * Returns SUM(durationTimeInSeconds) over the episodes matching the same tag and title filter
     * as the page queries. For example, matches of 600, 1200 and 1800 seconds give 3600. The
     * Download_R3 join is absent here.
     */
    @Override
    public long countEpisodes(long podcastId, int filterMode, String searchTerm) {
        // An aggregate without GROUP BY returns one row even when nothing matches, and SUM is then
        // NULL rather than 0.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT SUM(Episode_R4.durationTimeInSeconds)  FROM Episode_R4, Playlists_R3 WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' )) ", 4);
        statement.bindLong(1, podcastId);
        statement.bindLong(2, filterMode);
        statement.bindLong(3, (long) filterMode);
        if (searchTerm == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, searchTerm);
        }
        this.database.assertNotSuspendingTransaction();
        int unusedFlags = 2 | 0;
        Cursor query = DBUtil.query(this.database, statement, false, null);
        try {
            // 0 is kept only if the cursor has no first row.
            long j = 0;
            if (query.moveToFirst()) {
                j = query.getLong(0);
            }
            long j2 = j;
            return j2;
        } finally {
            query.close();
            statement.release();
        }
    }

    /**
     * Same tag, filter and columns as getListenedPage, ordered newest pubDateInSecond first. Equal
     * dates sort by title descending, ignoring ASCII case. filterMode values other than 0 and 1
     * match nothing.
     */
    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getFilterPage(long podcastId, int filterMode, String searchTerm) {
        // As above, Download_R3 is a LEFT JOIN, so a missing download row leaves downloadProgress
        // NULL. A NULL search value in mode 1 matches nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc", 4);
        statement.bindLong(1, podcastId);
        int unusedFlags = 4 ^ 2;
        // filterMode must fill both placeholders 2 and 3, matching the two tests in the WHERE
        // clause.
        statement.bindLong(2, filterMode);
        statement.bindLong(3, (long) filterMode);
        if (searchTerm == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, searchTerm);
        }
        // Keep these table names in step with the tables in the SQL above.
        return new LimitOffsetPagingSource<EpisodePlaylistItem>(statement, this.database, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> convertRows(Cursor cursor) {
                String string;
                String string2;
                String string3;
                String string4;
                String string5;
                String string6;
                String string7;
                String string8;
                String string9;
                String string10;
                String string11;
                String string12;
                String string13;
                // episodeUUID and timeStamp exist in both joined tables and are each looked up
                // twice below under the same name.
                int e = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int e2 = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int e3 = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int e4 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int e5 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int e6 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int e7 = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int e8 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int e9 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int e10 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int e11 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int e12 = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int e13 = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int e14 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int e15 = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int e16 = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int e17 = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int e18 = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int e19 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int e20 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int e21 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int e22 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int e23 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int e24 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int e25 = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int e26 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int e27 = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int e28 = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int e29 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int e30 = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                int e31 = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                int e32 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int e33 = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int e34 = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int e35 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodePlaylistItem podcastChannelEpisode = new EpisodePlaylistItem();
                    if (cursor.isNull(e)) {
                        string = null;
                    } else {
                        string = cursor.getString(e);
                    }
                    podcastChannelEpisode.setNotes(string);
                    if (cursor.isNull(e2)) {
                        string2 = null;
                    } else {
                        string2 = cursor.getString(e2);
                    }
                    podcastChannelEpisode.setDescription(string2);
                    if (cursor.isNull(e3)) {
                        string3 = null;
                    } else {
                        string3 = cursor.getString(e3);
                    }
                    podcastChannelEpisode.setSourceTag(string3);
                    if (cursor.isNull(e4)) {
                        string4 = null;
                    } else {
                        string4 = cursor.getString(e4);
                    }
                    podcastChannelEpisode.setUuid(string4);
                    if (cursor.isNull(e5)) {
                        string5 = null;
                    } else {
                        string5 = cursor.getString(e5);
                    }
                    podcastChannelEpisode.setTitle(string5);
                    if (cursor.isNull(e6)) {
                        string6 = null;
                    } else {
                        string6 = cursor.getString(e6);
                    }
                    podcastChannelEpisode.setImageUrl(string6);
                    podcastChannelEpisode.setHide(cursor.getInt(e7));
                    if (cursor.isNull(e8)) {
                        string7 = null;
                    } else {
                        string7 = cursor.getString(e8);
                    }
                    podcastChannelEpisode.setPodUuid(string7);
                    if (cursor.isNull(e9)) {
                        string8 = null;
                    } else {
                        string8 = cursor.getString(e9);
                    }
                    podcastChannelEpisode.setDuration(string8);
                    podcastChannelEpisode.setPubDateInSecond(cursor.getLong(e10));
                    if (cursor.isNull(e11)) {
                        string9 = null;
                    } else {
                        string9 = cursor.getString(e11);
                    }
                    podcastChannelEpisode.setWebUrl(string9);
                    podcastChannelEpisode.setDownloaded(cursor.getInt(e12) != 0);
                    podcastChannelEpisode.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(e13)));
                    if (cursor.isNull(e14)) {
                        string10 = null;
                    } else {
                        string10 = cursor.getString(e14);
                    }
                    podcastChannelEpisode.setLocalPath(string10);
                    podcastChannelEpisode.setDurationTimeInSeconds(cursor.getLong(e15));
                    podcastChannelEpisode.setSortOrder(cursor.getInt(e16));
                    podcastChannelEpisode.setLastUpdated(cursor.getLong(e17));
                    podcastChannelEpisode.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(cursor.getInt(e18)));
                    if (cursor.isNull(e19)) {
                        string11 = null;
                    } else {
                        string11 = cursor.getString(e19);
                    }
                    podcastChannelEpisode.setImageUrl(string11);
                    if (cursor.isNull(e20)) {
                        string12 = null;
                    } else {
                        string12 = cursor.getString(e20);
                    }
                    podcastChannelEpisode.setEnclosureUrl(string12);
                    podcastChannelEpisode.setFeedType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(e21)));
                    podcastChannelEpisode.setFileSize(cursor.getLong(e22));
                    podcastChannelEpisode.setProgress(cursor.getLong(e23));
                    // setLastPlayed runs again further down from the second timeStamp lookup, and
                    // that later call runs last.
                    podcastChannelEpisode.setLastPlayed(cursor.getLong(e24));
                    podcastChannelEpisode.setEpisodeNumber(cursor.getInt(e25));
                    podcastChannelEpisode.setSeasonNumber(cursor.getInt(e26));
                    podcastChannelEpisode.setPlayed(cursor.getInt(e27) != 0);
                    podcastChannelEpisode.setQueueLevel(cursor.getInt(e28));
                    podcastChannelEpisode.setFavoriteCount(cursor.getInt(e29));
                    podcastChannelEpisode.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(cursor.getInt(e30)));
                    podcastChannelEpisode.setEpisodeId(cursor.getLong(e31));
                    if (cursor.isNull(e32)) {
                        string13 = null;
                    } else {
                        string13 = cursor.getString(e32);
                    }
                    // Both episodeUUID columns are equal under the join condition, so this repeats
                    // the first setUuid value.
                    podcastChannelEpisode.setUuid(string13);
                    podcastChannelEpisode.setOrderIndex(cursor.getLong(e33));
                    podcastChannelEpisode.setLastPlayed(cursor.getLong(e34));
                    // NULL here means the episode has no Download_R3 row. It is read without a
                    // null check.
                    podcastChannelEpisode.setPlayedState(cursor.getInt(e35));
                    arrayList.add(podcastChannelEpisode);
                }
                return arrayList;
            }
        };
    }

    // Room implementation of the playlist queries: paged playlist episodes sorted by podcast,
    // and per-playlist item counts with total play time.
    private SharedSQLiteStatement firstSharedStatement;
    private SharedSQLiteStatement secondSharedStatement;
    private SharedSQLiteStatement thirdSharedStatement;

    @Override
    public PagingSource<Integer, EpisodePlaylistItem> getDownloadedPage(long tagUUID, int modeTag, String queryText) {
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
                int indexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int indexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int indexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int indexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int indexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int indexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int indexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int indexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int indexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int indexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int indexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int indexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int indexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int indexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int indexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int indexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int indexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int indexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int indexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int indexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int indexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int indexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int indexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int indexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int indexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int indexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int indexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int indexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                int indexOfTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Columns that exist in both tables resolve to the same index.
                int indexOfPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int indexOfPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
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
                    item.setDescription(cursor.isNull(indexOfSummary) ? null : cursor.getString(indexOfSummary));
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
                int indexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int indexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int indexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int indexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int indexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int indexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int indexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int indexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int indexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int indexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int indexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int indexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int indexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int indexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int indexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int indexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int indexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int indexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int indexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int indexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int indexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int indexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int indexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int indexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int indexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int indexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int indexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int indexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                int indexOfTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Columns that exist in both tables resolve to the same index.
                int indexOfPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int indexOfPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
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
                    item.setDescription(cursor.isNull(indexOfSummary) ? null : cursor.getString(indexOfSummary));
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
    public PagingSource<Integer, EpisodePlaylistItem> getTrashPage(long tagUUID, int modeTag, String queryText) {
        // The same query and bindings as getBookmarkedPage, in the reverse order: podcast name
        // descending, then longest duration first, then title descending.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Episode_R4.podUUID=Pod_R6.podUUID order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc",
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
                int indexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int indexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int indexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int indexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int indexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int indexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int indexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int indexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int indexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int indexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int indexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int indexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int indexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int indexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int indexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int indexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int indexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int indexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int indexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int indexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int indexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int indexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int indexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int indexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int indexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int indexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int indexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int indexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                int indexOfTagUUID = CursorUtil.getColumnIndexOrThrow(cursor, "tagUUID");
                // Columns that exist in both tables resolve to the same index.
                int indexOfPlaylistEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int indexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderPls");
                int indexOfPlaylistTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int indexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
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
                    item.setDescription(cursor.isNull(indexOfSummary) ? null : cursor.getString(indexOfSummary));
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
        database.assertNotSuspendingTransaction();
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
    }}
