package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.j1.a;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.DownloadStatus;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.episode.model.EpisodeDetails2;
import app.feed.model3.EpisodeState;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode queries over Episode_R4, Pod_R6 and Download_R3. Every statement binds its arguments by
 * position, so each bind index must follow the order of the ? marks in that statement's SQL text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeDaoImpl implements PodcastStore {

    private final x0 __db;

    private final j0<FeedEpisode> __insertionAdapterOfFeedEpisode;

    private final j0<EpisodeDetails2> __updateAdapterOfEpisodeDetails2;

    private final f1 __preparedStmtOfSetPodcastState;

    private final f1 __preparedStmtOfUpdate;

    @Override
    public List<String> listEpisodeUrls(final String podUUID) {
        // Returns episodeUUID values, not URLs. Download_R3 is LEFT JOINed, but the WHERE tests on
        // downloadProgress and deletedTime are never true for a missing download row, because a
        // NULL column fails every comparison. So only episodes with a download row at progress
        // 1000 and deletedTime 0 appear. Hidden episodes are dropped. Rows come newest
        // pubDateInSecond first, and equal dates fall back to title, descending and
        // case-insensitive.
        final String _sql = "SELECT Episode_R4. episodeUUID FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID where Episode_R4.podUUID = ?  AND Download_R3.downloadProgress = 1000 AND Download_R3.deletedTime = 0  AND Episode_R4.hide = 0 order by Episode_R4.pubDateInSecond desc, episodeTitle COLLATE NOCASE desc";
        final b1 _statement = b1.c(_sql, 1);
        int _argIndex = 1;
        // A null podUUID is bound as SQL NULL. podUUID = NULL matches no row, so the result is
        // then empty.
        if (podUUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, podUUID);
        }
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // The list is sized from the row count. No matching rows gives an empty list, never
            // null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL episodeUUID becomes a null element rather than being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Pages EpisodeDisplayItem rows that pass every filter at once. Each filter is an int mode
    // bound into "? = k" tests, so a mode value that matches none of its branches excludes every
    // row. Rows come longest durationTimeInSeconds first, then title descending, case-insensitive.
    @Override
    public w0<Integer, EpisodeDisplayItem> pageAllMatches(final int subscribed,
            final List<String> podDescInfoList, final int hasLiked, final int hasNotes,
            final int hasPPC, final int downloadedStatus, final int hiddenTypes,
            final int showWithAnyStatus, final long is24hours, final int episodeExists,
            final int is0Min, final int playedStatus, final long episodeIsDone, final int isAny,
            final int listNum, final String textFilter) {
        final StringBuilder _sb = f_2.b();
        _sb.append("SELECT Episode_R4.*, Download_R3.downloadProgress");
        // Pod_R6 is joined through the WHERE clause, so an episode whose podUUID has no Pod_R6 row
        // never appears. Download_R3 is a LEFT JOIN, and its columns are NULL for episodes without
        // a download row.
        _sb.append(" FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID");
        _sb.append(" AND");
        // subscribed = 1 keeps subscribed podcasts, and subscribed = 0 keeps the podUUIDs in
        // podDescInfoList. SQLite treats the empty list "in ()" as false, so subscribed = 0 with
        // an empty list returns nothing.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 1 AND Pod_R6.subscribe = 1)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 0 AND Pod_R6.podUUID in (");
        final int _inputSize = podDescInfoList.size();
        // Adds one ? per list element. These sit right after the two subscribed marks, which is
        // why every later index adds _inputSize.
        f_2.a(_sb, _inputSize);
        _sb.append("))");
        _sb.append(" )");
        _sb.append("  AND");
        // hasLiked, hasNotes and hasPPC each take 1 to require their column and 0 to ignore it.
        // Any other value filters out every row.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 1 AND Episode_R4.favorite = 1)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 0) )");
        _sb.append("  AND");
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 1 AND Episode_R4.userNotes NOT NULL)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 0) )");
        _sb.append("  AND");
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 1 AND Episode_R4.userChapters = 1)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 0) )");
        _sb.append("  AND");
        // downloadedStatus selects one of nine modes, 0 through 8. Modes 1, 3, 5 and 7 also accept
        // episodeType = 2 with no download row at all. Modes 2, 4 and 6 need a download row, since
        // a NULL simpleState or deletedTime fails their comparisons. Mode 8 keeps only episodes
        // with no download row.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) )");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 8 and Download_R3.episodeUUID is null) )");
        _sb.append("  AND");
        // hiddenTypes 0 and 3 keep every media type, 1 keeps mediaType 0, and 2 keeps mediaType 1.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 1 AND Episode_R4.mediaType = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 2 AND Episode_R4.mediaType = 1)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 3) )");
        _sb.append("  AND");
        // showWithAnyStatus 0 turns off the date test, and a positive value keeps episodes
        // published after the cutoff bound from is24hours. A negative value keeps nothing.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" > 0 AND Episode_R4.pubDateInSecond > ");
        _sb.append("?");
        _sb.append(") )");
        _sb.append("  AND");
        // This duration test is driven by isAny. 0 ignores it, 1 keeps episodes longer than
        // episodeIsDone seconds, and 2 keeps shorter ones. The same episodeIsDone value fills both
        // thresholds.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 0)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");
        _sb.append("?");
        _sb.append(") )");
        _sb.append("  AND");
        // This play-state test is driven by episodeExists. Modes 0, 7, 9, 11 and 15 keep
        // everything. Mode 13 and any unlisted value keep nothing. The thresholds come from is0Min
        // and playedStatus as bound below.
        _sb.append(" ( (");
        _sb.append("?");
        _sb.append(" = 0 OR ");
        _sb.append("?");
        _sb.append(" = 7 OR ");
        _sb.append("?");
        _sb.append(" = 9 OR ");
        _sb.append("?");
        _sb.append(" = 11 OR ");
        _sb.append("?");
        _sb.append(" = 15)");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 1 AND Episode_R4.playProgress < ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 3 AND Episode_R4.playProgress < ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 4 AND Episode_R4.playProgress >= ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 5 AND ( Episode_R4.playProgress < ");
        _sb.append("?");
        _sb.append(" OR Episode_R4.playProgress >= ");
        _sb.append("?");
        _sb.append(" ))");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 6 AND Episode_R4.playedTime >0 )");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 8 AND Episode_R4.playProgress >= ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 10 AND Episode_R4.playProgress BETWEEN ");
        _sb.append("?");
        _sb.append(" AND ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 12 AND Episode_R4.playProgress >= ");
        _sb.append("?");
        _sb.append(")");
        _sb.append("  OR (");
        _sb.append("?");
        _sb.append(" = 14 AND Episode_R4.playedTime >0 ) ) ");
        // Hidden episodes are excluded whatever the other filters say.
        _sb.append(" AND Episode_R4.hide = 0");
        // listNum 0 skips the text search, and 1 requires textFilter inside the title or the
        // description. With listNum 1 and a null textFilter the LIKE pattern is NULL, so no row
        // matches. % and _ inside textFilter act as LIKE wildcards, and SQLite's LIKE ignores case
        // only for ASCII letters.
        _sb.append("  AND (");
        _sb.append("?");
        _sb.append(" = 0 OR (");
        _sb.append("?");
        _sb.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
        _sb.append("?");
        _sb.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
        _sb.append("?");
        _sb.append(" || '%')))  order by Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc");
        final String _sql = _sb.toString();
        // 58 fixed marks plus one per list element. Example: three podUUIDs give 61 marks, with
        // hasLiked at 6 and 7 and textFilter at 60 and 61.
        final int _totalArgCount = _inputSize + 58;
        final b1 _statement = b1.c(_sql, _totalArgCount);
        int _argIndex = 1;
        // subscribed fills both of its marks, and the list elements start at index 3.
        _statement.n2(_argIndex, subscribed);
        _argIndex = 2;
        _statement.n2(_argIndex, subscribed);
        _argIndex = 3;
        for (String _item : podDescInfoList) {
            // A null element binds NULL, and podUUID IN (..., NULL) never matches through that
            // element.
            if (_item == null) {
                _statement.W2(_argIndex);
            } else {
                _statement.N1(_argIndex, _item);
            }
            _argIndex++;
        }
        // From here on every index is a fixed offset past the list, matching the mark order in the
        // SQL above.
        _argIndex = 3 + _inputSize;
        _statement.n2(_argIndex, hasLiked);
        _argIndex = 4 + _inputSize;
        _statement.n2(_argIndex, hasLiked);
        _argIndex = 5 + _inputSize;
        _statement.n2(_argIndex, hasNotes);
        _argIndex = 6 + _inputSize;
        _statement.n2(_argIndex, hasNotes);
        _argIndex = 7 + _inputSize;
        _statement.n2(_argIndex, hasPPC);
        _argIndex = 8 + _inputSize;
        _statement.n2(_argIndex, hasPPC);
        _argIndex = 9 + _inputSize;
        // Nine copies, one for each download-mode branch.
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 10 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 11 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 12 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 13 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 14 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 15 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 16 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 17 + _inputSize;
        _statement.n2(_argIndex, downloadedStatus);
        _argIndex = 18 + _inputSize;
        // Four copies, one for each media-type branch.
        _statement.n2(_argIndex, hiddenTypes);
        _argIndex = 19 + _inputSize;
        _statement.n2(_argIndex, hiddenTypes);
        _argIndex = 20 + _inputSize;
        _statement.n2(_argIndex, hiddenTypes);
        _argIndex = 21 + _inputSize;
        _statement.n2(_argIndex, hiddenTypes);
        _argIndex = 22 + _inputSize;
        // For the date test, two mode marks come first, then the cutoff.
        _statement.n2(_argIndex, showWithAnyStatus);
        _argIndex = 23 + _inputSize;
        _statement.n2(_argIndex, showWithAnyStatus);
        _argIndex = 24 + _inputSize;
        _statement.n2(_argIndex, is24hours);
        _argIndex = 25 + _inputSize;
        // For the duration test, isAny fills the three mode marks and episodeIsDone fills the two
        // thresholds, interleaved in SQL order.
        _statement.n2(_argIndex, isAny);
        _argIndex = 26 + _inputSize;
        _statement.n2(_argIndex, isAny);
        _argIndex = 27 + _inputSize;
        _statement.n2(_argIndex, episodeIsDone);
        _argIndex = 28 + _inputSize;
        _statement.n2(_argIndex, isAny);
        _argIndex = 29 + _inputSize;
        _statement.n2(_argIndex, episodeIsDone);
        _argIndex = 30 + _inputSize;
        // The play-state test starts here. episodeExists fills the five "keep everything" marks
        // and then each mode mark, and each mode mark is followed by its threshold. Moving any of
        // these shifts every later argument.
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 31 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 32 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 33 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 34 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 35 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 36 + _inputSize;
        _statement.n2(_argIndex, is0Min);
        _argIndex = 37 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 38 + _inputSize;
        _statement.n2(_argIndex, playedStatus);
        _argIndex = 39 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 40 + _inputSize;
        _statement.n2(_argIndex, playedStatus);
        _argIndex = 41 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 42 + _inputSize;
        _statement.n2(_argIndex, playedStatus);
        // Mode 5 keeps progress below is0Min or at least playedStatus.
        _argIndex = 43 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 44 + _inputSize;
        _statement.n2(_argIndex, is0Min);
        _argIndex = 45 + _inputSize;
        _statement.n2(_argIndex, playedStatus);
        _argIndex = 46 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 47 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 48 + _inputSize;
        _statement.n2(_argIndex, is0Min);
        // The mode 10 range runs from is0Min to playedStatus, inclusive at both ends. If is0Min
        // exceeds playedStatus, BETWEEN matches nothing.
        _argIndex = 49 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 50 + _inputSize;
        _statement.n2(_argIndex, is0Min);
        _argIndex = 51 + _inputSize;
        _statement.n2(_argIndex, playedStatus);
        _argIndex = 52 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        _argIndex = 53 + _inputSize;
        _statement.n2(_argIndex, is0Min);
        _argIndex = 54 + _inputSize;
        _statement.n2(_argIndex, episodeExists);
        // listNum fills both text-search switch marks.
        final int _tmp = listNum;
        _argIndex = 55 + _inputSize;
        _statement.n2(_argIndex, _tmp);
        _argIndex = 56 + _inputSize;
        _statement.n2(_argIndex, _tmp);
        _argIndex = 57 + _inputSize;
        // textFilter is bound twice, once for the title test and once for the description test.
        if (textFilter == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, textFilter);
        }
        _argIndex = 58 + _inputSize;
        if (textFilter == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, textFilter);
        }
        // These names match the three tables in the FROM and JOIN clauses. A table added to the
        // query belongs in this list too.
        return new a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> n(final Cursor cursor) {
                // Column positions are resolved once per cursor, before the row loop.
                final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUUID = b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = b_2.e(cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGUID = b_2.e(cursor, "episodeGUID");
                final int _cursorIndexOfHideStatus = b_2.e(cursor, "hide");
                final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
                final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = b_2.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
                final int _cursorIndexOfDuration = b_2.e(cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = b_2.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = b_2.e(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = b_2.e(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = b_2.e(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = b_2.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = b_2.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = b_2.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = b_2.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = b_2.e(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = b_2.e(cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
                final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item_1;
                    _item_1 = new EpisodeDisplayItem();
                    final String _tmpEpisodeDesc;
                    // Text columns keep NULL as null rather than turning it into an empty string.
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpEpisodeDesc = null;
                    } else {
                        _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item_1.L0(_tmpEpisodeDesc);
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item_1.O0(_tmpSummary);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item_1.P0(_tmpUserNotes);
                    final String _tmpEpisodeUUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpEpisodeUUID = null;
                    } else {
                        _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item_1.g0(_tmpEpisodeUUID);
                    final String _tmpEpisodeTitle;
                    if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpEpisodeTitle = null;
                    } else {
                        _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item_1.y0(_tmpEpisodeTitle);
                    final String _tmpEpisodeGUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                        _tmpEpisodeGUID = null;
                    } else {
                        _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
                    }
                    _item_1.c0(_tmpEpisodeGUID);
                    final int _tmpHideStatus;
                    _tmpHideStatus = cursor.getInt(_cursorIndexOfHideStatus);
                    _item_1.k0(_tmpHideStatus);
                    final String _tmpPodUUID;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUUID = null;
                    } else {
                        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item_1.s0(_tmpPodUUID);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item_1.t0(_tmpPubDate);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item_1.u0(_tmpPubDateInSecond);
                    final String _tmpEpisodeUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpEpisodeUrl = null;
                    } else {
                        _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item_1.f0(_tmpEpisodeUrl);
                    final boolean _tmpFavorite;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
                    // The value is stored as an integer, and any nonzero value reads as true.
                    _tmpFavorite = _tmp_1 != 0;
                    _item_1.i0(_tmpFavorite);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    // mediaType, mostRecent, episodeType and itunesEpisodeType are stored as
                    // integers and mapped through EnumConverter.
                    _item_1.v0(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item_1.Z(_tmpDuration);
                    final long _tmpDurationTimeInSeconds;
                    _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
                    _item_1.a0(_tmpDurationTimeInSeconds);
                    final int _tmpPlayProgress;
                    _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
                    _item_1.q0(_tmpPlayProgress);
                    final long _tmpPlayedTime;
                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
                    _item_1.r0(_tmpPlayedTime);
                    final int _tmpMostRecent;
                    _tmpMostRecent = cursor.getInt(_cursorIndexOfMostRecent);
                    _item_1.o0(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item_1.m0(_tmpEpisodeImageUrl);
                    final String _tmpEpisodeImageFromFile;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                        _tmpEpisodeImageFromFile = null;
                    } else {
                        _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                    }
                    _item_1.n0(_tmpEpisodeImageFromFile);
                    final int _tmpEpisodeType;
                    _tmpEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
                    _item_1.e0(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item_1.j0(_tmpFileSize);
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item_1.p0(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
                    _item_1.x0(_tmpTimeStamp);
                    final int _tmpSeasonNum;
                    _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
                    _item_1.w0(_tmpSeasonNum);
                    final int _tmpEpisodeNum;
                    _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
                    _item_1.d0(_tmpEpisodeNum);
                    final boolean _tmpExplicit;
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_2 != 0;
                    _item_1.h0(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item_1.Y(_tmpArtworkOption);
                    final int _tmpEpisodeFavoriteCount;
                    _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
                    _item_1.b0(_tmpEpisodeFavoriteCount);
                    final int _tmpItunesEpisodeType;
                    _tmpItunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
                    _item_1.l0(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
                    final int _tmpDownloadProgress;
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    _item_1.N0(_tmpDownloadProgress);
                    _result.add(_item_1);
                }
                return _result;
            }
        };
    }

    // Binds the converted state at position 1 and podUUID at position 2. A null from the converter
    // or a null podUUID binds SQL NULL.
    @Override
    public void setPodcastState(final String podUUID, final DownloadStatus state) {
        __db.b();
        final k_2 _stmt = __preparedStmtOfSetPodcastState.a();
        String _tmp;
        _tmp = EnumConverter.INSTANCE.fromDownloadStatus(state);
        if (_tmp == null) {
            _stmt.W2(1);
        } else {
            _stmt.N1(1, _tmp);
        }
        if (podUUID == null) {
            _stmt.W2(2);
        } else {
            _stmt.N1(2, podUUID);
        }
        __db.c();
        // The finally block runs on failure too. __db.h() and the statement hand-back then still
        // happen, while __db.G() is skipped.
        try {
            _stmt.P();
            __db.G();
        } finally {
            __db.h();
            __preparedStmtOfSetPodcastState.f(_stmt);
        }
    }

    // Pages visible episodes of subscribed podcasts whose mostRecent exceeds the converted state.
    // Pod_R6.subscribe = 1 is fixed in the SQL. The subscribed argument only switches the text
    // filter: 0 ignores filterText, 1 requires a match in the title or description, and other
    // values match nothing. Rows come by podcast name descending and case-insensitive, then newest
    // pubDateInSecond, then showOrder descending.
    @Override
    public w0<Integer, EpisodeDisplayItem> pageEpisodesByFeedSort(final EpisodeState state,
            final int subscribed, final String filterText) {
        final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc";
        final b1 _statement = b1.c(_sql, 5);
        int _argIndex = 1;
        // mostRecent > ? is a strict comparison against the integer the converter returns, so
        // episodes exactly at that state are left out.
        _statement.n2(_argIndex, EnumConverter.INSTANCE.fromEpisodeState(state));
        _argIndex = 2;
        _statement.n2(_argIndex, subscribed);
        _argIndex = 3;
        _statement.n2(_argIndex, subscribed);
        _argIndex = 4;
        // A null filterText with subscribed = 1 makes the LIKE pattern NULL, so nothing matches.
        if (filterText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, filterText);
        }
        _argIndex = 5;
        if (filterText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, filterText);
        }
        // These names match the tables in the FROM and JOIN clauses. Keep them in step with the
        // query.
        return new a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> n(final Cursor cursor) {
                final int _cursorIndexOfEpisodeDesc = b_2.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = b_2.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = b_2.e(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUUID = b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = b_2.e(cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGUID = b_2.e(cursor, "episodeGUID");
                final int _cursorIndexOfHideStatus = b_2.e(cursor, "hide");
                final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
                final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = b_2.e(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = b_2.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
                final int _cursorIndexOfDuration = b_2.e(cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = b_2.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = b_2.e(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = b_2.e(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = b_2.e(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = b_2.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = b_2.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = b_2.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = b_2.e(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = b_2.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = b_2.e(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = b_2.e(cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = b_2.e(cursor, "itunesEpisodeType");
                final int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item;
                    _item = new EpisodeDisplayItem();
                    final String _tmpEpisodeDesc;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpEpisodeDesc = null;
                    } else {
                        _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.L0(_tmpEpisodeDesc);
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.O0(_tmpSummary);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.P0(_tmpUserNotes);
                    final String _tmpEpisodeUUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpEpisodeUUID = null;
                    } else {
                        _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item.g0(_tmpEpisodeUUID);
                    final String _tmpEpisodeTitle;
                    if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpEpisodeTitle = null;
                    } else {
                        _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.y0(_tmpEpisodeTitle);
                    final String _tmpEpisodeGUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                        _tmpEpisodeGUID = null;
                    } else {
                        _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
                    }
                    _item.c0(_tmpEpisodeGUID);
                    final int _tmpHideStatus;
                    _tmpHideStatus = cursor.getInt(_cursorIndexOfHideStatus);
                    _item.k0(_tmpHideStatus);
                    final String _tmpPodUUID;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUUID = null;
                    } else {
                        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.s0(_tmpPodUUID);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.t0(_tmpPubDate);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.u0(_tmpPubDateInSecond);
                    final String _tmpEpisodeUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpEpisodeUrl = null;
                    } else {
                        _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.f0(_tmpEpisodeUrl);
                    final boolean _tmpFavorite;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfFavorite);
                    _tmpFavorite = _tmp != 0;
                    _item.i0(_tmpFavorite);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.v0(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.Z(_tmpDuration);
                    final long _tmpDurationTimeInSeconds;
                    _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
                    _item.a0(_tmpDurationTimeInSeconds);
                    final int _tmpPlayProgress;
                    _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
                    _item.q0(_tmpPlayProgress);
                    final long _tmpPlayedTime;
                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
                    _item.r0(_tmpPlayedTime);
                    final int _tmpMostRecent;
                    _tmpMostRecent = cursor.getInt(_cursorIndexOfMostRecent);
                    _item.o0(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.m0(_tmpEpisodeImageUrl);
                    final String _tmpEpisodeImageFromFile;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                        _tmpEpisodeImageFromFile = null;
                    } else {
                        _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                    }
                    _item.n0(_tmpEpisodeImageFromFile);
                    final int _tmpEpisodeType;
                    _tmpEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
                    _item.e0(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.j0(_tmpFileSize);
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.p0(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.x0(_tmpTimeStamp);
                    final int _tmpSeasonNum;
                    _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
                    _item.w0(_tmpSeasonNum);
                    final int _tmpEpisodeNum;
                    _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
                    _item.d0(_tmpEpisodeNum);
                    final boolean _tmpExplicit;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_1 != 0;
                    _item.h0(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item.Y(_tmpArtworkOption);
                    final int _tmpEpisodeFavoriteCount;
                    _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
                    _item.b0(_tmpEpisodeFavoriteCount);
                    final int _tmpItunesEpisodeType;
                    _tmpItunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
                    _item.l0(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
                    final int _tmpDownloadProgress;
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    _item.N0(_tmpDownloadProgress);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    // The whole list goes through one adapter call between __db.c() and __db.h(). The finally
    // block makes __db.h() run even when that call throws, and __db.G() is then skipped.
    @Override
    public void deleteEpisodeRecords(final List<EpisodeDetails2> upserts) {
        __db.b();
        __db.c();
        try {
            __updateAdapterOfEpisodeDetails2.i(upserts);
            __db.G();
        } finally {
            __db.h();
        }
    }
}
