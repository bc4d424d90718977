package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.j1.a;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodePlaylistItem;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the episodes linked to one Playlists_R3 tag, together with their playlist row and any
 * download progress. The two page queries share the same filter and differ only in ORDER BY.
 * countEpisodes applies that filter to a duration total.
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
    private final x0 database;

    /**
     * Returns the playlist rows whose tagUUID equals podcastId, shortest durationTimeInSeconds
     * first. Equal durations fall back to title order, ignoring ASCII case. filterMode 0 keeps
     * every row, 1 keeps titles containing searchTerm, and any other value matches nothing.
     */
    @Override
    public w0<Integer, EpisodePlaylistItem> getListenedPage(long podcastId, int filterMode, String searchTerm) {
        // Episode_R4 and Playlists_R3 are paired only by the WHERE clause, while Download_R3 is a
        // LEFT JOIN. Episodes with no download row therefore still appear, with downloadProgress
        // NULL. In mode 1 a NULL search value makes the LIKE pattern NULL, so no row matches. Any
        // % or _ inside searchTerm acts as a wildcard.
        b1 statement = b1.c("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 4);
        statement.n2(1, podcastId);
        // filterMode fills placeholders 2 and 3 because the SQL tests it twice, once against 0 and
        // once against 1. Both must receive the same value, or mode 1 can never match.
        statement.n2(2, filterMode);
        statement.n2(3, (long) filterMode);
        // The fourth placeholder matters only when filterMode is 1. A null searchTerm takes its
        // own branch rather than being passed as a string.
        if (searchTerm == null) {
            statement.W2(4);
        } else {
            statement.N1(4, searchTerm);
        }
        // These three names match the tables the query reads, including the LEFT JOIN one. Keep
        // them in step with the SQL.
        return new a<EpisodePlaylistItem>(statement, this.database, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> n(Cursor cursor) {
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
                int e = b_2.e(cursor, "episodeDesc");
                int e2 = b_2.e(cursor, "summary");
                int e3 = b_2.e(cursor, "userNotes");
                int e4 = b_2.e(cursor, "episodeUUID");
                int e5 = b_2.e(cursor, "episodeTitle");
                int e6 = b_2.e(cursor, "episodeGUID");
                int e7 = b_2.e(cursor, "hide");
                int e8 = b_2.e(cursor, "podUUID");
                int e9 = b_2.e(cursor, "pubDate");
                int e10 = b_2.e(cursor, "pubDateInSecond");
                int e11 = b_2.e(cursor, "episodeUrl");
                int e12 = b_2.e(cursor, "favorite");
                int e13 = b_2.e(cursor, "mediaType");
                int e14 = b_2.e(cursor, "duration");
                int e15 = b_2.e(cursor, "durationTimeInSeconds");
                int e16 = b_2.e(cursor, "playProgress");
                int e17 = b_2.e(cursor, "playedTime");
                int e18 = b_2.e(cursor, "mostRecent");
                int e19 = b_2.e(cursor, "episodeImageUrl");
                int e20 = b_2.e(cursor, "episodeImageFromFile");
                int e21 = b_2.e(cursor, "episodeType");
                int e22 = b_2.e(cursor, "fileSize");
                int e23 = b_2.e(cursor, "showOrder");
                int e24 = b_2.e(cursor, "timeStamp");
                int e25 = b_2.e(cursor, "seasonNum");
                int e26 = b_2.e(cursor, "episodeNum");
                int e27 = b_2.e(cursor, "explicit");
                int e28 = b_2.e(cursor, "artworkOption");
                int e29 = b_2.e(cursor, "episodeFavoriteCount");
                int e30 = b_2.e(cursor, "itunesEpisodeType");
                int e31 = b_2.e(cursor, "tagUUID");
                int e32 = b_2.e(cursor, "episodeUUID");
                int e33 = b_2.e(cursor, "showOrderPls");
                int e34 = b_2.e(cursor, "timeStamp");
                int e35 = b_2.e(cursor, "downloadProgress");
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
                    podcastChannelEpisode.setCleanState(string6);
                    podcastChannelEpisode.setRank(cursor.getInt(e7));
                    if (cursor.isNull(e8)) {
                        string7 = null;
                    } else {
                        string7 = cursor.getString(e8);
                    }
                    podcastChannelEpisode.setSummary(string7);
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
                    podcastChannelEpisode.setDurationMs(cursor.getLong(e15));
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
        b1 statement = b1.c("SELECT SUM(Episode_R4.durationTimeInSeconds)  FROM Episode_R4, Playlists_R3 WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ? AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' )) ", 4);
        statement.n2(1, podcastId);
        statement.n2(2, filterMode);
        statement.n2(3, (long) filterMode);
        if (searchTerm == null) {
            statement.W2(4);
        } else {
            statement.N1(4, searchTerm);
        }
        this.database.b();
        int unusedFlags = 2 | 0;
        Cursor query = c_2.b(this.database, statement, false, null);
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
    public w0<Integer, EpisodePlaylistItem> getTrashPage(long podcastId, int filterMode, String searchTerm) {
        // As above, Download_R3 is a LEFT JOIN, so a missing download row leaves downloadProgress
        // NULL. A NULL search value in mode 1 matches nothing.
        b1 statement = b1.c("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc", 4);
        statement.n2(1, podcastId);
        int unusedFlags = 4 ^ 2;
        // filterMode must fill both placeholders 2 and 3, matching the two tests in the WHERE
        // clause.
        statement.n2(2, filterMode);
        statement.n2(3, (long) filterMode);
        if (searchTerm == null) {
            statement.W2(4);
        } else {
            statement.N1(4, searchTerm);
        }
        // Keep these table names in step with the tables in the SQL above.
        return new a<EpisodePlaylistItem>(statement, this.database, "Episode_R4", "Playlists_R3", "Download_R3") {
            @Override
            protected List<EpisodePlaylistItem> n(Cursor cursor) {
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
                int e = b_2.e(cursor, "episodeDesc");
                int e2 = b_2.e(cursor, "summary");
                int e3 = b_2.e(cursor, "userNotes");
                int e4 = b_2.e(cursor, "episodeUUID");
                int e5 = b_2.e(cursor, "episodeTitle");
                int e6 = b_2.e(cursor, "episodeGUID");
                int e7 = b_2.e(cursor, "hide");
                int e8 = b_2.e(cursor, "podUUID");
                int e9 = b_2.e(cursor, "pubDate");
                int e10 = b_2.e(cursor, "pubDateInSecond");
                int e11 = b_2.e(cursor, "episodeUrl");
                int e12 = b_2.e(cursor, "favorite");
                int e13 = b_2.e(cursor, "mediaType");
                int e14 = b_2.e(cursor, "duration");
                int e15 = b_2.e(cursor, "durationTimeInSeconds");
                int e16 = b_2.e(cursor, "playProgress");
                int e17 = b_2.e(cursor, "playedTime");
                int e18 = b_2.e(cursor, "mostRecent");
                int e19 = b_2.e(cursor, "episodeImageUrl");
                int e20 = b_2.e(cursor, "episodeImageFromFile");
                int e21 = b_2.e(cursor, "episodeType");
                int e22 = b_2.e(cursor, "fileSize");
                int e23 = b_2.e(cursor, "showOrder");
                int e24 = b_2.e(cursor, "timeStamp");
                int e25 = b_2.e(cursor, "seasonNum");
                int e26 = b_2.e(cursor, "episodeNum");
                int e27 = b_2.e(cursor, "explicit");
                int e28 = b_2.e(cursor, "artworkOption");
                int e29 = b_2.e(cursor, "episodeFavoriteCount");
                int e30 = b_2.e(cursor, "itunesEpisodeType");
                int e31 = b_2.e(cursor, "tagUUID");
                int e32 = b_2.e(cursor, "episodeUUID");
                int e33 = b_2.e(cursor, "showOrderPls");
                int e34 = b_2.e(cursor, "timeStamp");
                int e35 = b_2.e(cursor, "downloadProgress");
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
                    podcastChannelEpisode.setCleanState(string6);
                    podcastChannelEpisode.setRank(cursor.getInt(e7));
                    if (cursor.isNull(e8)) {
                        string7 = null;
                    } else {
                        string7 = cursor.getString(e8);
                    }
                    podcastChannelEpisode.setSummary(string7);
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
                    podcastChannelEpisode.setDurationMs(cursor.getLong(e15));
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
}
