package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.Download;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeRef;
import app.episode.model.FeedEpisode;
import app.episode.model.PlaylistEntry;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the Episode_R4 table, joined with Pod_R6 and Download_R3 where needed. Every
 * query binds its arguments by position, so each bind index must match the order of "?" in the SQL
 * text.
 */
public final class EpisodeDaoImpl implements PodcastStore {
    private final x0 database;

    private final androidx.room.j0<FeedEpisode> insertionAdapter;
    private final androidx.room.k0<FeedEpisode> episodeInsertionAdapter;
    private final androidx.room.j0<Download> downloadInsertionAdapter;
    private final androidx.room.j0<EpisodeRef> chapterInsertionAdapter;
    private final f1 updateProgressStatement;
    private final f1 updateHideStatement;
    private final f1 mostRecentStatement;
    private final f1 favoriteStatement;
    private final f1 clearImageStatement;
    private final f1 clearStatement2;
    private final f1 deleteStatement;
    private final f1 updateProgressStatement2;
    private final f1 deleteAllStatement;
    private final f1 deleteStatement2;
    private final f1 markHiddenStatement;
    private final f1 clearStatement3;

    @Override
    public LiveData<PlaylistEntry> observeFeedState(String uuid) {
        // Looks up one episode by UUID. A null uuid binds NULL, and "= NULL" is never true in SQL,
        // so the result is then null.
        final b1 _statement = b1.c("SELECT Episode_R4.*  FROM Episode_R4 WHERE episodeUUID = ? limit 1", 1);
        if (uuid == null) {
            _statement.W2(1);
        } else {
            _statement.N1(1, uuid);
        }
        // Every run of the callable reuses _statement. That is why it is released in finalize
        // rather than after each query.
        return database.l().e(new String[] {"Episode_R4"}, false, new Callable<PlaylistEntry>() {
            @Override
            public PlaylistEntry call() {
                x0 database = EpisodeDaoImpl.this.database;
                b1 statement = _statement;
                PlaylistEntry result = null;
                Cursor cursor = androidx.room.k1.c_2.b(database, statement, false, null);
                try {
                    int ChaptersPodIndex = androidx.room.k1.b_2.e(cursor, "ChaptersPod");
                    int ChaptersUserIndex = androidx.room.k1.b_2.e(cursor, "ChaptersUser");
                    int episodeUUIDIndex = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                    int podUUIDIndex = androidx.room.k1.b_2.e(cursor, "podUUID");
                    int favoriteIndex = androidx.room.k1.b_2.e(cursor, "favorite");
                    int durationIndex = androidx.room.k1.b_2.e(cursor, "duration");
                    int secondIndex = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
                    int playProgressIndex = androidx.room.k1.b_2.e(cursor, "playProgress");
                    int playedTimeIndex = androidx.room.k1.b_2.e(cursor, "playedTime");
                    int podcastTypeIndex = androidx.room.k1.b_2.e(cursor, "episodeType");
                    // When no row matches, result stays null.
                    if (cursor.moveToFirst()) {
                        PlaylistEntry e = new PlaylistEntry();
                        String tmp = cursor.isNull(ChaptersPodIndex) ? null : cursor.getString(ChaptersPodIndex);
                        EnumConverter enumConverter = EnumConverter.INSTANCE;
                        e.setChaptersPod(enumConverter.toChapters(tmp));
                        e.setChaptersUser(enumConverter.toChapters(cursor.isNull(ChaptersUserIndex) ? null : cursor.getString(ChaptersUserIndex)));
                        e.setEpisodeUUID(cursor.isNull(episodeUUIDIndex) ? null : cursor.getString(episodeUUIDIndex));
                        e.setPodUUID(cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex));
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        e.setFavorite(cursor.getInt(favoriteIndex) != 0);
                        e.setDuration(cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex));
                        e.setDurationTimeInSeconds(cursor.getLong(secondIndex));
                        e.setPlayProgress(cursor.getInt(playProgressIndex));
                        e.setPlayedTime(cursor.getLong(playedTimeIndex));
                        e.setEpisodeType(enumConverter.toEpisodeType(cursor.getInt(podcastTypeIndex)));
                        result = e;
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<String> filterNamesByPrefix(String status, List<String> names) {
        StringBuilder stringBuilder = androidx.room.k1.f_2.b();
        stringBuilder.append("SELECT episodeGUID FROM Episode_R4 WHERE podUUID = ");
        stringBuilder.append("?");
        stringBuilder.append(" and episodeGUID in (");
        int inputSize = names.size();
        androidx.room.k1.f_2.a(stringBuilder, inputSize);
        stringBuilder.append(")");
        String _sql = stringBuilder.toString();
        // One slot for podUUID plus one per name. For example, 3 names give 4 slots.
        b1 statement = b1.c(_sql, 1 + inputSize);
        if (status == null) {
            statement.W2(1);
        } else {
            statement.N1(1, status);
        }
        // Names start at slot 2 because slot 1 holds status.
        int cardinal = 2;
        for (String name : names) {
            if (name == null) {
                statement.W2(cardinal);
            } else {
                statement.N1(cardinal, name);
            }
            cardinal++;
        }
        database.b();
        Cursor cursor = androidx.room.k1.c_2.b(database, statement, false, null);
        try {
            // The query has no ORDER BY, so the result order is not tied to the order of names.
            List<String> result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String tmp = cursor.isNull(0) ? null : cursor.getString(0);
                result.add(tmp);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public boolean hasPodcast(String episode) {
        boolean result = false;
        final b1 _statement = b1.c("SELECT favorite FROM Episode_R4 WHERE episodeUUID = ? limit 1", 1);
        if (episode == null) {
            _statement.W2(1);
        } else {
            _statement.N1(1, episode);
        }
        database.b();
        Cursor cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
        try {
            if (cursor.moveToFirst()) {
                int tmp = cursor.getInt(0);
                result = tmp != 0;
            }
            return result;
        } finally {
            cursor.close();
            _statement.release();
        }
    }

    @Override
    public void saveRecords(List<EpisodeRef> codes) {
        database.b();
        database.c();
        // The closing call is in finally, so it runs even if the insert throws. The call just
        // before it is then skipped.
        try {
            chapterInsertionAdapter.i(codes);
            database.G();
        } finally {
            database.h();
        }
    }

    @Override
    public w0<Integer, EpisodeDisplayItem> pageEpisodesFiltered(int surrogate,
                                                                List<String> subscribed, int verticalField, int primaryId, int newPodcastList, int oldPodcastList,
                                                                int imageId, int sortImage, long contentId, int position, int starter, int languageCode, long result,
                                                                int indexed, int culturalId, String expectedResult) {
        StringBuilder stringBuilder = androidx.room.k1.f_2.b();
        // Download_R3 is a LEFT JOIN, so an episode with no download row still appears with NULL
        // download columns. Comparisons against NULL are never true, so download filters 2, 4 and
        // 6 drop such episodes. Filters 1, 3, 5 and 7 keep them only when episodeType is 2.
        stringBuilder.append(
                "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, "
                        + "Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE "
                        + "Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
        stringBuilder.append("?");
        // surrogate 1 limits the list to subscribed podcasts and ignores the id list. surrogate 0
        // limits it to the ids in subscribed. With an empty list, SQLite treats IN () as false, so
        // nothing matches. Any other value matches nothing.
        stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
        stringBuilder.append("?");
        stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
        int inputSize = subscribed.size();
        androidx.room.k1.f_2.a(stringBuilder, inputSize);
        stringBuilder.append(")) )  AND ( (");
        stringBuilder.append("?");
        stringBuilder.append(" = 1 AND Episode_R4.favorite = 1)  OR (");
        stringBuilder.append("?");
        stringBuilder.append(" = 0) )  AND ( (");
        stringBuilder.append("?");
        stringBuilder.append(" = 1 AND Episode_R4.userNotes NOT NULL)  OR (");
        stringBuilder.append("?");
        stringBuilder.append(" = 0) )  AND ( (");
        stringBuilder.append("?");
        stringBuilder.append(" = 1 AND Episode_R4.userChapters = 1)  OR (");
        stringBuilder.append("?");
        // Download filter, driven by oldPodcastList: 0 means any download state. Cases 1 to 7 test
        // simpleState and require deletedTime = 0. Case 8 keeps episodes with no download row at
        // all.
        stringBuilder.append(
                " = 0) )  AND ( (" +
                        "?" +
                        " = 0)  OR (" +
                        "?" +
                        " = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
        stringBuilder.append("?");
        stringBuilder.append(
                " = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0)  OR ("
                        + "?" +
                        " = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
        stringBuilder.append("?");
        stringBuilder.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0)  OR (");
        stringBuilder.append("?");
        stringBuilder.append(
                " = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR ("
                        +
                        "?" +
                        " = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0)  OR (");
        stringBuilder.append(
                "?" +
                        " = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) )  OR (");
        stringBuilder.append(
                "?" +
                        " = 8 and Download_R3.episodeUUID is null) )  AND ( (");
        // Media filter, driven by imageId: 0 and 3 both accept every mediaType, 1 keeps mediaType
        // 0, and 2 keeps mediaType 1.
        stringBuilder.append(
                "?" +
                        " = 0)  OR (");
        stringBuilder.append(
                "?" +
                        " = 1 AND Episode_R4.mediaType = 0)  OR (");
        stringBuilder.append(
                "?" +
                        " = 2 AND Episode_R4.mediaType = 1)  OR (");
        stringBuilder.append(
                "?" +
                        " = 3) )  AND ( (");
        // Publish-date filter: sortImage 0 disables it. Any positive value keeps episodes whose
        // pubDateInSecond is greater than contentId.
        stringBuilder.append(
                "?" +
                        " = 0)  OR (");
        stringBuilder.append(
                "?" +
                        " > 0 AND Episode_R4.pubDateInSecond > ");
        stringBuilder.append(
                "?" +
                        ") )  AND ( (");
        // Duration filter, driven by indexed: 1 keeps episodes longer than result seconds, and 2
        // keeps shorter ones. Both comparisons are strict, so an episode exactly result seconds
        // long is dropped by both.
        stringBuilder.append(
                "?" +
                        " = 0)  OR (");
        stringBuilder.append(
                "?" +
                        " = 1 AND Episode_R4.durationTimeInSeconds > ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 2 AND Episode_R4.durationTimeInSeconds < ");
        stringBuilder.append(
                "?" +
                        ") )  AND ( (");
        // Play-state filter, driven by position: 0, 7, 9, 11 and 15 apply no restriction. The
        // other cases compare playProgress against starter or languageCode, or require playedTime
        // > 0.
        stringBuilder.append(
                "?" +
                        " = 0 OR ");
        stringBuilder.append(
                "?" +
                        " = 7 OR ");
        stringBuilder.append(
                "?" +
                        " = 9 OR ");
        stringBuilder.append(
                "?" +
                        " = 11 OR ");
        stringBuilder.append(
                "?" +
                        " = 15)  OR (");
        stringBuilder.append(
                "?" +
                        " = 1 AND Episode_R4.playProgress < ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 3 AND Episode_R4.playProgress < ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 4 AND Episode_R4.playProgress >= ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 5 AND ( Episode_R4.playProgress < ");
        stringBuilder.append(
                "?" +
                        " OR Episode_R4.playProgress >= ");
        stringBuilder.append(
                "?" +
                        " ))  OR (");
        stringBuilder.append(
                "?" +
                        " = 6 AND Episode_R4.playedTime >0 )  OR (");
        stringBuilder.append(
                "?" +
                        " = 8 AND Episode_R4.playProgress >= ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 10 AND Episode_R4.playProgress BETWEEN ");
        stringBuilder.append(
                "?");
        stringBuilder.append(
                " AND ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        stringBuilder.append(
                "?" +
                        " = 12 AND Episode_R4.playProgress >= ");
        stringBuilder.append(
                "?" +
                        ")  OR (");
        // Only rows with hide = 0 are listed. Episodes marked by addEpisodeTags (hide = 2)
        // therefore never appear here.
        stringBuilder.append(
                "?" +
                        " = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
        // Text search, driven by culturalId: 1 keeps episodes whose title or description contains
        // expectedResult. Because the text goes into LIKE unescaped, % and _ in it act as
        // wildcards. A null expectedResult makes both LIKE tests NULL, so case 1 then matches
        // nothing.
        stringBuilder.append(
                "?" +
                        " = 0 OR (");
        stringBuilder.append(
                "?" +
                        " = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
        stringBuilder.append(
                "?" +
                        " || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
        // Rows are sorted by duration, shortest first, with ties broken by title ignoring case.
        stringBuilder.append(
                "?" +
                        " || '%')))  order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc");
        String _sql = stringBuilder.toString();
        // The count is the 58 fixed placeholders plus one per subscribed id. With 3 ids it is 61:
        // the ids take 3..5, verticalField takes 6 and 7, and expectedResult takes 60 and 61.
        int _argCount = 58 + inputSize;
        final b1 statement = b1.c(_sql, _argCount);
        // Every filter value is bound once for each placeholder of the query that tests it.
        statement.n2(1, (long) surrogate);
        statement.n2(2, (long) surrogate);
        int argument = 3;
        for (String element : subscribed) {
            if (element == null) {
                statement.W2(argument);
            } else {
                statement.N1(argument, element);
            }
            argument++;
        }
        // From here on, indexes are offset by inputSize because the IN list sits between the first
        // two placeholders and the rest. Adding or reordering a "?" in the SQL shifts every index
        // below it.
        statement.n2(inputSize + 3, (long) verticalField);
        statement.n2(inputSize + 4, (long) verticalField);
        statement.n2(inputSize + 5, (long) primaryId);
        statement.n2(inputSize + 6, (long) primaryId);
        statement.n2(inputSize + 7, (long) newPodcastList);
        statement.n2(inputSize + 8, (long) newPodcastList);
        statement.n2(inputSize + 9, (long) oldPodcastList);
        statement.n2(inputSize + 10, (long) oldPodcastList);
        // oldPodcastList fills all nine download-filter cases, 0 through 8, in the order they
        // appear in the SQL.
        statement.n2(inputSize + 11, (long) oldPodcastList);
        statement.n2(inputSize + 12, (long) oldPodcastList);
        statement.n2(inputSize + 13, (long) oldPodcastList);
        statement.n2(inputSize + 14, (long) oldPodcastList);
        statement.n2(inputSize + 15, (long) oldPodcastList);
        statement.n2(inputSize + 16, (long) oldPodcastList);
        statement.n2(inputSize + 17, (long) oldPodcastList);
        statement.n2(inputSize + 18, (long) imageId);
        statement.n2(inputSize + 19, (long) imageId);
        statement.n2(inputSize + 20, (long) imageId);
        statement.n2(inputSize + 21, (long) imageId);
        statement.n2(inputSize + 22, (long) sortImage);
        statement.n2(inputSize + 23, (long) sortImage);
        // contentId is the only value bound without a case check in front of it, because it is the
        // threshold for the date filter.
        statement.n2(inputSize + 24, contentId);
        statement.n2(inputSize + 25, (long) indexed);
        statement.n2(inputSize + 26, (long) indexed);
        statement.n2(inputSize + 27, result);
        statement.n2(inputSize + 28, (long) indexed);
        statement.n2(inputSize + 29, result);
        statement.n2(inputSize + 30, (long) position);
        statement.n2(inputSize + 31, (long) position);
        statement.n2(inputSize + 32, (long) position);
        statement.n2(inputSize + 33, (long) position);
        statement.n2(inputSize + 34, (long) position);
        statement.n2(inputSize + 35, (long) position);
        // starter and languageCode are interleaved with position in the exact order the play-state
        // cases use them. For example, case 5 keeps playProgress < starter or playProgress >=
        // languageCode, and case 10 keeps playProgress between starter and languageCode,
        // inclusive.
        statement.n2(inputSize + 36, (long) starter);
        statement.n2(inputSize + 37, (long) position);
        statement.n2(inputSize + 38, (long) languageCode);
        statement.n2(inputSize + 39, (long) position);
        statement.n2(inputSize + 40, (long) languageCode);
        statement.n2(inputSize + 41, (long) position);
        statement.n2(inputSize + 42, (long) languageCode);
        statement.n2(inputSize + 43, (long) position);
        statement.n2(inputSize + 44, (long) starter);
        statement.n2(inputSize + 45, (long) languageCode);
        statement.n2(inputSize + 46, (long) position);
        statement.n2(inputSize + 47, (long) position);
        statement.n2(inputSize + 48, (long) starter);
        statement.n2(inputSize + 49, (long) position);
        statement.n2(inputSize + 50, (long) starter);
        statement.n2(inputSize + 51, (long) languageCode);
        statement.n2(inputSize + 52, (long) position);
        statement.n2(inputSize + 53, (long) starter);
        statement.n2(inputSize + 54, (long) position);
        statement.n2(inputSize + 55, (long) culturalId);
        statement.n2(inputSize + 56, (long) culturalId);
        // expectedResult is bound twice, once for the title test and once for the description
        // test.
        int _argIndex = 57 + inputSize;
        if (expectedResult == null) {
            statement.W2(_argIndex);
        } else {
            statement.N1(_argIndex, expectedResult);
        }
        _argIndex = 58 + inputSize;
        if (expectedResult == null) {
            statement.W2(_argIndex);
        } else {
            statement.N1(_argIndex, expectedResult);
        }
        // The three table names passed are exactly the tables the query reads.
        return new androidx.room.j1.a<EpisodeDisplayItem>(statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> n(Cursor cursor) {
                int episodeDescIndex = androidx.room.k1.b_2.e(cursor, "episodeDesc");
                int summaryIndex = androidx.room.k1.b_2.e(cursor, "summary");
                int userNotesIndex = androidx.room.k1.b_2.e(cursor, "userNotes");
                int epUUIDIndex = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                int titleIndex = androidx.room.k1.b_2.e(cursor, "episodeTitle");
                int episodeGUIDIndex = androidx.room.k1.b_2.e(cursor, "episodeGUID");
                int hideIndex = androidx.room.k1.b_2.e(cursor, "hide");
                int podUUIDIndex = androidx.room.k1.b_2.e(cursor, "podUUID");
                int pubDateIndex = androidx.room.k1.b_2.e(cursor, "pubDate");
                int pubDateSecondsIndex = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                int episodeUrlIndex = androidx.room.k1.b_2.e(cursor, "episodeUrl");
                int favoriteIndex = androidx.room.k1.b_2.e(cursor, "favorite");
                int mediaTypeIndex = androidx.room.k1.b_2.e(cursor, "mediaType");
                int durationIndex = androidx.room.k1.b_2.e(cursor, "duration");
                int durationSecondsIndex = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
                int playProgressIndex = androidx.room.k1.b_2.e(cursor, "playProgress");
                int playedTimeIndex = androidx.room.k1.b_2.e(cursor, "playedTime");
                int mostRecentIndex = androidx.room.k1.b_2.e(cursor, "mostRecent");
                int episodeImageUrlIndex = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
                int imageFromFileIndex = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
                int episodeTypeIndex = androidx.room.k1.b_2.e(cursor, "episodeType");
                int fileSizeIndex = androidx.room.k1.b_2.e(cursor, "fileSize");
                int showOrderIndex = androidx.room.k1.b_2.e(cursor, "showOrder");
                int timeStampIndex = androidx.room.k1.b_2.e(cursor, "timeStamp");
                int seasonNumIndex = androidx.room.k1.b_2.e(cursor, "seasonNum");
                int episodeNumIndex = androidx.room.k1.b_2.e(cursor, "episodeNum");
                int explicitIndex = androidx.room.k1.b_2.e(cursor, "explicit");
                int artworkOptionIndex = androidx.room.k1.b_2.e(cursor, "artworkOption");
                int likeCountIndex = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
                int itunesEpisodeTypeIndex = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
                int progressIndex = androidx.room.k1.b_2.e(cursor, "downloadProgress");
                List<EpisodeDisplayItem> result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodeDisplayItem item = new EpisodeDisplayItem();
                    item.setEpisodeDesc(cursor.isNull(episodeDescIndex) ? null : cursor.getString(episodeDescIndex));
                    item.setSummary(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
                    item.setUserNotes(cursor.isNull(userNotesIndex) ? null : cursor.getString(userNotesIndex));
                    item.setEpisodeUUID(cursor.isNull(epUUIDIndex) ? null : cursor.getString(epUUIDIndex));
                    item.setEpisodeTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                    item.setEpisodeGUID(cursor.isNull(episodeGUIDIndex) ? null : cursor.getString(episodeGUIDIndex));
                    item.setHide(cursor.getInt(hideIndex));
                    item.setPodUUID(cursor.isNull(podUUIDIndex) ? null : cursor.getString(podUUIDIndex));
                    item.setPubDate(cursor.isNull(pubDateIndex) ? null : cursor.getString(pubDateIndex));
                    item.setPubDateInSecond(cursor.getLong(pubDateSecondsIndex));
                    item.setEpisodeUrl(cursor.isNull(episodeUrlIndex) ? null : cursor.getString(episodeUrlIndex));
                    int tmp = cursor.getInt(favoriteIndex);
                    item.setFavorite(tmp != 0);
                    int tmp_1 = cursor.getInt(mediaTypeIndex);
                    item.setMediaType(EnumConverter.INSTANCE.toMediaType(tmp_1));
                    item.setDuration(cursor.isNull(durationIndex) ? null : cursor.getString(durationIndex));
                    item.setDurationTimeInSeconds(cursor.getLong(durationSecondsIndex));
                    item.setPlayProgress(cursor.getInt(playProgressIndex));
                    item.setPlayedTime(cursor.getLong(playedTimeIndex));
                    int __cursorValue = cursor.getInt(mostRecentIndex);
                    item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(__cursorValue));
                    item.setEpisodeImageUrl(cursor.isNull(episodeImageUrlIndex) ? null : cursor.getString(episodeImageUrlIndex));
                    item.setEpisodeImageFromFile(cursor.isNull(imageFromFileIndex) ? null : cursor.getString(imageFromFileIndex));
                    int otherMediaType = cursor.getInt(episodeTypeIndex);
                    item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(otherMediaType));
                    item.setFileSize(cursor.getLong(fileSizeIndex));
                    item.setShowOrder(cursor.getLong(showOrderIndex));
                    item.setTimeStamp(cursor.getLong(timeStampIndex));
                    item.setSeasonNum(cursor.getInt(seasonNumIndex));
                    item.setEpisodeNum(cursor.getInt(episodeNumIndex));
                    int tmp_ = cursor.getInt(explicitIndex);
                    item.setExplicit(tmp_ != 0);
                    item.setArtworkOption(cursor.getInt(artworkOptionIndex));
                    item.setEpisodeFavoriteCount(cursor.getInt(likeCountIndex));
                    int mediaTypeCode = cursor.getInt(itunesEpisodeTypeIndex);
                    item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(mediaTypeCode));
                    // downloadProgress comes from the joined Download_R3 row, not from Episode_R4.
                    item.setDownloadProgress(cursor.getInt(progressIndex));
                    result.add(item);
                }
                return result;
            }
        };
    }

    @Override
    public void addEpisodeTags(String v, List<String> m) {
        database.b();
        StringBuilder sqlBuilder = androidx.room.k1.f_2.b();
        sqlBuilder.append("UPDATE Episode_R4 SET hide= 2  WHERE podUUID = ");
        sqlBuilder.append("?");
        sqlBuilder.append(" and episodeUUID in (");
        int ord = m.size();
        androidx.room.k1.f_2.a(sqlBuilder, ord);
        sqlBuilder.append(")");
        String sql = sqlBuilder.toString();
        // Slot 1 is the podcast UUID, and the episode UUIDs follow from slot 2.
        c.y.a.k_2 update = database.e(sql);
        int number = 1;
        if (v == null) {
            update.W2(1);
        } else {
            update.N1(1, v);
        }
        number = 2;
        for (String value : m) {
            if (value == null) {
                update.W2(number);
            } else {
                update.N1(number, value);
            }
            number++;
        }
        database.c();
        try {
            update.P();
            database.G();
        } finally {
            database.h();
        }
    }

    @Override
    public void removeEpisodesByIds(List<String> episodeIds) {
        database.b();
        StringBuilder builder = androidx.room.k1.f_2.b();
        builder.append("UPDATE Episode_R4 SET episodeImageFromFile= NULL WHERE episodeUUID in (");
        int inputSize = episodeIds.size();
        androidx.room.k1.f_2.a(builder, inputSize);
        builder.append(")");
        String sql = builder.toString();
        c.y.a.k_2 stmt = database.e(sql);
        int counter = 1;
        for (String id : episodeIds) {
            if (id == null) {
                stmt.W2(counter);
            } else {
                stmt.N1(counter, id);
            }
            counter++;
        }
        database.c();
        try {
            stmt.P();
            database.G();
        } finally {
            database.h();
        }
    }

}
