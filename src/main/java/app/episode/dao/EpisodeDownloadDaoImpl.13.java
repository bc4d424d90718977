package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.x0;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDownloadItem;
import app.episode.model.EpisodeDownloadRecord;
import app.db.playhistory.entity.EpisodeState;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for episodes joined with their download rows. Both queries join Episode_R4 to
 * Download_R3 on episodeUUID, so an episode without a download row, or a download row without its
 * episode, never appears in any result here.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
    private final x0 __db;
    private final androidx.room.k0<EpisodeState> __insertionAdapterOfEpisodeState;

    /**
     * Loads one joined episode-and-download row for the given episode UUID, or returns null when
     * no such pair exists. Both tables are read in full, so the record carries the episode fields
     * and the download fields together.
     */
    @Override
    public EpisodeDownloadRecord getFeedItem(String episodeUUID) {

        // DISTINCT with LIMIT 1 caps the result at one row. There is no ORDER BY, so if several
        // download rows share the UUID, SQLite decides which one comes back. The match uses =, and
        // SQL equality with NULL is never true, so a NULL parameter finds no row.
        final String _sql = "SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3 WHERE " +
                "Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.episodeUUID = (?) limit 1";

        final b1 _statement = b1.c(_sql, 1);
        // A null UUID takes a separate branch from a non-null one. Either way the query compares
        // with =, so a null search yields no row and the method returns null.
        if (episodeUUID == null) {
            _statement.W2(1);
        } else {
            _statement.N1(1, episodeUUID);
        }

        __db.b();
        final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
        try {
            // Columns are looked up by name because the SELECT uses *, which makes their positions
            // depend on the table layouts. These strings follow the column names, so a renamed
            // column has to be renamed here too.
            final int _cursorIndexOfEpisodeWebLink = androidx.room.k1.b_2.e(_cursor, "episodeWebLink");
            final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(_cursor, "summary");
            final int _cursorIndexOfUserNotes = androidx.room.k1.b_2.e(_cursor, "userNotes");
            final int _cursorIndexOfUserChapters = androidx.room.k1.b_2.e(_cursor, "userChapters");
            final int _cursorIndexOfChaptersPod = androidx.room.k1.b_2.e(_cursor, "ChaptersPod");
            final int _cursorIndexOfChaptersUser = androidx.room.k1.b_2.e(_cursor, "ChaptersUser");
            // episodeUUID exists in both tables and is looked up twice under the same name (again
            // below). The join condition makes both values equal, so either index gives the same
            // UUID.
            final int _cursorIndexOfEpisodeUUID = androidx.room.k1.b_2.e(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = androidx.room.k1.b_2.e(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = androidx.room.k1.b_2.e(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = androidx.room.k1.b_2.e(_cursor, "hide");
            final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = androidx.room.k1.b_2.e(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = androidx.room.k1.b_2.e(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = androidx.room.k1.b_2.e(_cursor, "favorite");
            final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(_cursor, "mediaType");
            final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(_cursor, "duration");
            final int _cursorIndexOfDurationTimeInSeconds = androidx.room.k1.b_2.e(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = androidx.room.k1.b_2.e(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = androidx.room.k1.b_2.e(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = androidx.room.k1.b_2.e(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = androidx.room.k1.b_2.e(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = androidx.room.k1.b_2.e(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = androidx.room.k1.b_2.e(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = androidx.room.k1.b_2.e(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = androidx.room.k1.b_2.e(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = androidx.room.k1.b_2.e(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = androidx.room.k1.b_2.e(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = androidx.room.k1.b_2.e(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = androidx.room.k1.b_2.e(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfEpisodeUUID_2 = androidx.room.k1.b_2.e(_cursor, "episodeUUID");
            final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(_cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDate = androidx.room.k1.b_2.e(_cursor, "downloadDate");
            final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(_cursor, "totalSize");
            final int _cursorIndexOfSavedFileName = androidx.room.k1.b_2.e(_cursor, "savedFileName");
            final int _cursorIndexOfSimpleState = androidx.room.k1.b_2.e(_cursor, "simpleState");
            final int _cursorIndexOfDetailState = androidx.room.k1.b_2.e(_cursor, "detailState");
            final int _cursorIndexOfFileUri = androidx.room.k1.b_2.e(_cursor, "fileUri");
            final int _cursorIndexOfShowOrderDL = androidx.room.k1.b_2.e(_cursor, "showOrderDL");
            final int _cursorIndexOfDlPriority = androidx.room.k1.b_2.e(_cursor, "dlPriority");
            // episodeType is also looked up a second time under the same name. The value read
            // through this index is applied after the first one, at the end of the row mapping.
            final int _cursorIndexOfEpisodeType_2 = androidx.room.k1.b_2.e(_cursor, "episodeType");

            final EpisodeDownloadRecord _result;
            // Only the first row is read. An empty result leaves _result null.
            if (_cursor.moveToFirst()) {
                _result = new EpisodeDownloadRecord();
                final String _tmpEpisodeWebLink;
                // Text columns are checked with isNull so that a SQL NULL stays null on the
                // record. The numeric columns further down are read directly, without that check.
                if (_cursor.isNull(_cursorIndexOfEpisodeWebLink)) {
                    _tmpEpisodeWebLink = null;
                } else {
                    _tmpEpisodeWebLink = _cursor.getString(_cursorIndexOfEpisodeWebLink);
                }
                _result.setEpisodeWebLink(_tmpEpisodeWebLink);
                final String _tmpEpisodeDesc;
                if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                    _tmpEpisodeDesc = null;
                } else {
                    _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
                }
                _result.setEpisodeDesc(_tmpEpisodeDesc);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _result.setSummary(_tmpSummary);
                final String _tmpUserNotes;
                if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                    _tmpUserNotes = null;
                } else {
                    _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
                }
                _result.setUserNotes(_tmpUserNotes);
                // Booleans are stored as integers and any nonzero value counts as true. For
                // example, 1 and 2 both map to true, and only 0 gives false.
                final boolean _tmpUserChapters;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUserChapters);
                _tmpUserChapters = _tmp != 0;
                _result.setUserChapters(_tmpUserChapters);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChaptersPod)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfChaptersPod);
                }
                _result.setChaptersPod(EnumConverter.INSTANCE.toChapters(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfChaptersUser)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfChaptersUser);
                }
                _result.setChaptersUser(EnumConverter.INSTANCE.toChapters(_tmp_2));
                final String _tmpEpisodeUUID;
                if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                    _tmpEpisodeUUID = null;
                } else {
                    _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
                }
                _result.setEpisodeUUID(_tmpEpisodeUUID);
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                _result.setEpisodeTitle(_tmpEpisodeTitle);
                final String _tmpEpisodeGUID;
                if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                    _tmpEpisodeGUID = null;
                } else {
                    _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
                }
                _result.setEpisodeGUID(_tmpEpisodeGUID);
                final int _tmpHide;
                _tmpHide = _cursor.getInt(_cursorIndexOfHide);
                _result.setHide(_tmpHide);
                final String _tmpPodUUID;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                _result.setPodUUID(_tmpPodUUID);
                final String _tmpPubDate;
                if (_cursor.isNull(_cursorIndexOfPubDate)) {
                    _tmpPubDate = null;
                } else {
                    _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
                }
                _result.setPubDate(_tmpPubDate);
                final long _tmpPubDateInSecond;
                _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                _result.setPubDateInSecond(_tmpPubDateInSecond);
                final String _tmpEpisodeUrl;
                if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                    _tmpEpisodeUrl = null;
                } else {
                    _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
                }
                _result.setEpisodeUrl(_tmpEpisodeUrl);
                final boolean _tmpFavorite;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp_3 != 0;
                _result.setFavorite(_tmpFavorite);
                _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_cursor.getInt(_cursorIndexOfMediaType)));
                final String _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                }
                _result.setDuration(_tmpDuration);
                final long _tmpDurationTimeInSeconds;
                _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
                _result.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
                final int _tmpPlayProgress;
                _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
                _result.setPlayProgress(_tmpPlayProgress);
                final long _tmpPlayedTime;
                _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
                _result.setPlayedTime(_tmpPlayedTime);
                _result.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
                final String _tmpEpisodeImageUrl;
                if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                    _tmpEpisodeImageUrl = null;
                } else {
                    _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
                }
                _result.setEpisodeImageUrl(_tmpEpisodeImageUrl);
                final String _tmpEpisodeImageFromFile;
                if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                    _tmpEpisodeImageFromFile = null;
                } else {
                    _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                }
                _result.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
                _result.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType)));
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.setFileSize(_tmpFileSize);
                final long _tmpShowOrder;
                _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                _result.setShowOrder(_tmpShowOrder);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result.setTimeStamp(_tmpTimeStamp);
                final int _tmpSeasonNum;
                _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
                _result.setSeasonNum(_tmpSeasonNum);
                final int _tmpEpisodeNum;
                _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
                _result.setEpisodeNum(_tmpEpisodeNum);
                final boolean _tmpExplicit;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
                _tmpExplicit = _tmp_4 != 0;
                _result.setExplicit(_tmpExplicit);
                final int _tmpArtworkOption;
                _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
                _result.setArtworkOption(_tmpArtworkOption);
                final int _tmpEpisodeFavoriteCount;
                _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
                _result.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
                _result.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_cursor.getInt(_cursorIndexOfItunesEpisodeType)));
                final String _tmpEpisodeUUID_2;
                if (_cursor.isNull(_cursorIndexOfEpisodeUUID_2)) {
                    _tmpEpisodeUUID_2 = null;
                } else {
                    _tmpEpisodeUUID_2 = _cursor.getString(_cursorIndexOfEpisodeUUID_2);
                }
                // This is the second write of episodeUUID. By the join condition it equals the
                // value set earlier, so the record ends with the same UUID.
                _result.setEpisodeUUID(_tmpEpisodeUUID_2);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
                _result.setDownloadProgress(_tmpDownloadProgress);
                final int _tmpDownloadDate;
                _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
                _result.setDownloadDate(_tmpDownloadDate);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _result.setTotalSize(_tmpTotalSize);
                final String _tmpSavedFileName;
                if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
                    _tmpSavedFileName = null;
                } else {
                    _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
                }
                _result.setSavedFileName(_tmpSavedFileName);
                _result.setSimpleState(EnumConverter.INSTANCE.toSimpleState(_cursor.getInt(_cursorIndexOfSimpleState)));
                _result.setDetailState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
                final String _tmpFileUri;
                if (_cursor.isNull(_cursorIndexOfFileUri)) {
                    _tmpFileUri = null;
                } else {
                    _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
                }
                _result.setFileUri(_tmpFileUri);
                final long _tmpShowOrderDL;
                _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
                _result.setShowOrderDL(_tmpShowOrderDL);
                _result.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
                // setEpisodeType runs here a second time, after the call made with the first
                // episodeType index, so this later value is the one applied last.
                _result.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType_2)));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite the name, this passes the given EpisodeState list to the insertion adapter for
     * EpisodeState and returns the list of longs it produces. It issues no SELECT.
     */
    @Override
    public List<Long> getFeedItemIdList(List<EpisodeState> myEpisodeStates) {
        __db.b();
        List<Long> listResult = null;
        // Called before the try, so the call in finally only runs once this one has returned.
        __db.c();
        try {
            // If anything in the try throws, the finally still runs and the exception propagates.
            // The initial null is therefore not returned on that path.
            listResult = __insertionAdapterOfEpisodeState.k(myEpisodeStates);
            __db.G();
        } finally {
            __db.h();
        }
        return listResult;
    }

    /**
     * Builds a paged source over downloads in one simple state, optionally filtered by title text,
     * for rows whose deletedTime is 0. The inner join with Pod_R6 drops any episode whose podUUID
     * has no Pod_R6 row. Rows sort by podcast name ignoring case, then dlPriority ascending, then
     * title ignoring case. For example, pods named "b" and "A" list "A" first.
     */
    @Override
    public w0<Integer, EpisodeDownloadItem> pageFeedItemsByHour(final DownloadState searchDLState, final int searchType,
                                                          final String searchTitleString) {

        // searchType 0 matches all titles, 1 filters by the title text
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID " +
                "AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))" +
                " AND Download_R3.deletedTime = 0 " +
                " order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.dlPriority asc, Episode_R4.episodeTitle COLLATE NOCASE asc";

        // There are four placeholders, in this order: simple state, searchType twice, and the
        // title text.
        final b1 _statement = b1.c(_sql, 4);

        // The state is encoded with fromSimpleState, from the same converter whose toSimpleState
        // decodes the column on read.
        _statement.n2(1, EnumConverter.INSTANCE.fromSimpleState(searchDLState));
        // searchType is bound twice because the SQL tests it in two places. Any value other than 0
        // or 1 makes the whole filter false, so searchType 2 returns no rows at all.
        _statement.n2(2, searchType);
        _statement.n2(3, searchType);
        // The title text is only used when searchType is 1. The pattern is '%' || ? || '%' with no
        // ESCAPE clause, so a % or _ in the search text acts as a wildcard; for example, "a_c"
        // also matches "abc". SQLite LIKE ignores case for ASCII letters by default. A NULL
        // parameter makes the whole pattern NULL, so with searchType 1 nothing matches.
        if (searchTitleString == null) {
            _statement.W2(4);
        } else {
            _statement.N1(4, searchTitleString);
        }

        // The three table names listed are exactly the tables in the FROM clause.
        return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
            // Maps the cursor rows to items with the same column handling as getFeedItem. The
            // duplicate episodeUUID lookups yield equal values because of the join, and
            // episodeType is set twice, with the later call applied last.
            @Override
            protected List<EpisodeDownloadItem> n(final Cursor cursor) {
                final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = androidx.room.k1.b_2.e(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUUID = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGUID = androidx.room.k1.b_2.e(cursor, "episodeGUID");
                final int _cursorIndexOfHide = androidx.room.k1.b_2.e(cursor, "hide");
                final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(cursor, "podUUID");
                final int _cursorIndexOfPubDate = androidx.room.k1.b_2.e(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = androidx.room.k1.b_2.e(cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
                final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = androidx.room.k1.b_2.e(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = androidx.room.k1.b_2.e(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = androidx.room.k1.b_2.e(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = androidx.room.k1.b_2.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = androidx.room.k1.b_2.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = androidx.room.k1.b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = androidx.room.k1.b_2.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = androidx.room.k1.b_2.e(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = androidx.room.k1.b_2.e(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeUUID_2 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
                final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
                final int _cursorIndexOfDownloadDate = androidx.room.k1.b_2.e(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "totalSize");
                final int _cursorIndexOfSavedFileName = androidx.room.k1.b_2.e(cursor, "savedFileName");
                final int _cursorIndexOfSimpleState = androidx.room.k1.b_2.e(cursor, "simpleState");
                final int _cursorIndexOfDetailState = androidx.room.k1.b_2.e(cursor, "detailState");
                final int _cursorIndexOfFileUri = androidx.room.k1.b_2.e(cursor, "fileUri");
                final int _cursorIndexOfShowOrderDL = androidx.room.k1.b_2.e(cursor, "showOrderDL");
                final int _cursorIndexOfDlPriority = androidx.room.k1.b_2.e(cursor, "dlPriority");
                final int _cursorIndexOfEpisodeType_2 = androidx.room.k1.b_2.e(cursor, "episodeType");

                // The list is presized to the cursor's row count. An empty cursor gives an empty
                // list, never null.
                final List<EpisodeDownloadItem> _result = new ArrayList<>(cursor.getCount());

                // Reads from the cursor's current position to the end. Each row becomes one item,
                // in the query's sort order.
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpEpisodeDesc;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpEpisodeDesc = null;
                    } else {
                        _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setEpisodeDesc(_tmpEpisodeDesc);
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setSummary(_tmpSummary);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
                    final String _tmpEpisodeUUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpEpisodeUUID = null;
                    } else {
                        _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item.setEpisodeUUID(_tmpEpisodeUUID);
                    final String _tmpEpisodeTitle;
                    if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpEpisodeTitle = null;
                    } else {
                        _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.setEpisodeTitle(_tmpEpisodeTitle);
                    final String _tmpEpisodeGUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                        _tmpEpisodeGUID = null;
                    } else {
                        _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
                    }
                    _item.setEpisodeGUID(_tmpEpisodeGUID);
                    final int _tmpHide;
                    _tmpHide = cursor.getInt(_cursorIndexOfHide);
                    _item.setHide(_tmpHide);
                    final String _tmpPodUUID;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUUID = null;
                    } else {
                        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.setPodUUID(_tmpPodUUID);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setPubDate(_tmpPubDate);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final String _tmpEpisodeUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpEpisodeUrl = null;
                    } else {
                        _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.setEpisodeUrl(_tmpEpisodeUrl);
                    final boolean _tmpFavorite;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfFavorite);
                    _tmpFavorite = _tmp != 0;
                    _item.setFavorite(_tmpFavorite);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    final long _tmpDurationTimeInSeconds;
                    _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
                    _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
                    final int _tmpPlayProgress;
                    _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
                    _item.setPlayProgress(_tmpPlayProgress);
                    final long _tmpPlayedTime;
                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
                    _item.setPlayedTime(_tmpPlayedTime);
                    _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(cursor.getInt(_cursorIndexOfMostRecent)));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
                    final String _tmpEpisodeImageFromFile;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                        _tmpEpisodeImageFromFile = null;
                    } else {
                        _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                    }
                    _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
                    _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(_cursorIndexOfEpisodeType)));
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
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_1 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item.setArtworkOption(_tmpArtworkOption);
                    final int _tmpEpisodeFavoriteCount;
                    _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
                    _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(cursor.getInt(_cursorIndexOfItunesEpisodeType)));
                    final String _tmpEpisodeUUID_2;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID_2)) {
                        _tmpEpisodeUUID_2 = null;
                    } else {
                        _tmpEpisodeUUID_2 = cursor.getString(_cursorIndexOfEpisodeUUID_2);
                    }
                    _item.setEpisodeUUID(_tmpEpisodeUUID_2);
                    final int _tmpDownloadProgress;
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    _item.setDownloadProgress(_tmpDownloadProgress);
                    final int _tmpDownloadDate;
                    _tmpDownloadDate = cursor.getInt(_cursorIndexOfDownloadDate);
                    _item.setDownloadDate(_tmpDownloadDate);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpSavedFileName;
                    if (cursor.isNull(_cursorIndexOfSavedFileName)) {
                        _tmpSavedFileName = null;
                    } else {
                        _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
                    }
                    _item.setSavedFileName(_tmpSavedFileName);
                    _item.setSimpleState(EnumConverter.INSTANCE.toSimpleState(cursor.getInt(_cursorIndexOfSimpleState)));
                    _item.setDetailState(EnumConverter.INSTANCE.toDetailState(cursor.getInt(_cursorIndexOfDetailState)));
                    final String _tmpFileUri;
                    if (cursor.isNull(_cursorIndexOfFileUri)) {
                        _tmpFileUri = null;
                    } else {
                        _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
                    }
                    _item.setFileUri(_tmpFileUri);
                    final long _tmpShowOrderDL;
                    _tmpShowOrderDL = cursor.getLong(_cursorIndexOfShowOrderDL);
                    _item.setShowOrderDL(_tmpShowOrderDL);
                    _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(cursor.getInt(_cursorIndexOfDlPriority)));
                    _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(_cursorIndexOfEpisodeType_2)));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

}
