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

/**
 * Room DAO over Playlists_R3 entries. Write statements are built once per instance and reused.
 * Reads page playlist episodes joined with Episode_R4, Pod_R6 and Download_R3.
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaylistEntry> insertionAdapterOfPlaylistEntry;
    private final SharedSQLiteStatement updateShowOrderStatement;
    private final SharedSQLiteStatement updateEpisodeUuidStatement;
    private final SharedSQLiteStatement deleteByTagStatement;

    public PlaylistEpisodeDao(RoomDatabase database) {
        this.database = database;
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
    public PagingSource<Integer, EpisodePlaylistItem> getPlaylistEpisodesOrderByPodcastDesc(long playlistId, int filterMode, String query) {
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
                    item.setDescription(cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : cursor.getString(_cursorIndexOfEpisodeDesc));
                    item.setSummary(cursor.isNull(_cursorIndexOfSummary) ? null : cursor.getString(_cursorIndexOfSummary));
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
                    item.setDuration(cursor.isNull(_cursorIndexOfDuration) ? null : cursor.getString(_cursorIndexOfDuration));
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

}
