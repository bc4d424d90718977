package app.episode.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.Download;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and updates for episode listings and counts.
 */
public final class EpisodeDaoImpl implements PodcastStore {
    private final RoomDatabase __db;
    private final androidx.room.j0<FeedEpisode> __insertionAdapterOfPodcast;
    private final androidx.room.j0<Download> __insertionAdapterOfDownload;

    private final SharedSQLiteStatement __updateAdapterOfPodcast;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSeasonNum;

    /**
     * Binds the title to the first placeholder and the uuid to the second, the reverse of the
     * parameter order. A null for either binds SQL NULL.
     */
    @Override
    public void renameEpisode(String uuid, String episodeTitle) {
        __db.b();
        final c.y.a.k_2 _stmt = __updateAdapterOfPodcast.acquire();
        int _argIndex = 1;
        if (episodeTitle == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, episodeTitle);
        }
        _argIndex = 2;
        if (uuid == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, uuid);
        }

        __db.c();
        try {
            _stmt.P();
            __db.G();
        } finally {
            __db.h();
            // The statement goes back to the shared adapter in the finally block. It is returned
            // even if the write throws, so the next caller can acquire it.
            __updateAdapterOfPodcast.release(_stmt);
        }
    }


    /**
     * Pages favorite, non-hidden episodes with an optional text filter, ordered by title ignoring
     * case.
     */
    @Override
    public w0<Integer, EpisodeDisplayItem> pageRecentEpisodes(int searchMode, String searchTerm) {
        // Only rows with favorite exactly 1 and hide exactly 0 qualify. Other non-zero favorite
        // values, which the row reader turns into true, are left out.
        final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID "
                + "WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR "
                + "(? = 1 AND "
                + "(Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')"
                + "))  order by Episode_R4.episodeTitle COLLATE NOCASE asc";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        long _tmp = searchMode;
        // The same searchMode fills both the first and second placeholders. 0 lets the filter pass
        // every row, and 1 requires the term in the title or description. Any other value, such as
        // 2, makes both tests false and matches nothing.
        _statement.bindLong(1, _tmp);
        _statement.bindLong(2, _tmp);

        // A null term makes LIKE '%' || NULL || '%' evaluate to NULL, so mode 1 returns no rows
        // while mode 0 ignores the term. An empty string becomes '%%' and matches every non-null
        // title or description. Percent and underscore in the term act as wildcards, and ASCII
        // letters match regardless of case.
        if (searchTerm == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, searchTerm);
        }
        if (searchTerm == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, searchTerm);
        }
        // Naming both tables makes the pages refresh after writes to episodes or downloads,
        // because downloadProgress comes from the joined table. The acquired query is handed to
        // the data source here, and this method does not release it.
        return new LimitOffsetDataSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                // These indices are computed once per page, before the row loop, and reused for
                // every row.
                final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
                final int _cursorIndexOfGuid = CursorUtil.e(cursor, "episodeGUID");
                final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
                final int _cursorIndexOfPodUuid = CursorUtil.e(cursor, "podUUID");
                final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = CursorUtil.e(cursor, "favorite");
                final int _cursorIndexOfMediaTypeValue = CursorUtil.e(cursor, "mediaType");
                final int _cursorIndexOfDuration = CursorUtil.e(cursor, "duration");
                final int _cursorIndexOfDurationInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
                final int _cursorIndexOfItemStatusValue = CursorUtil.e(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfImageFile = CursorUtil.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeTypeValue = CursorUtil.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
                final int _cursorIndexOfFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeTypeValue = CursorUtil.e(cursor, "itunesEpisodeType");
                final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
                // The list is sized from the page cursor's row count, so it does not grow while
                // rows are added.
                final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item;
                    _item = new EpisodeDisplayItem();
                    final String _tmpNotes;
                    // Columns do not map to setters by name. episodeDesc goes to setNotes2,
                    // summary to setDescription and userNotes to setSourceTag. The search filter
                    // matches on episodeDesc, so the matched text ends up in notes2.
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setNotes2(_tmpNotes);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfUserNotes);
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
                    final String _tmpGuid;
                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }
                    _item.setGuid(_tmpGuid);
                    // Integer and long columns are read without a null check. A NULL in any of
                    // them reads as 0, and for favorite and explicit it reads as false.
                    final int _tmpHide;
                    _tmpHide = cursor.getInt(_cursorIndexOfHide);
                    _item.setHide(_tmpHide);
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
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
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaTypeValue);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    final long _tmpDurationInSeconds;
                    _tmpDurationInSeconds = cursor.getLong(_cursorIndexOfDurationInSeconds);
                    _item.setDurationInSeconds(_tmpDurationInSeconds);
                    final int _tmpPlayProgress;
                    _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
                    _item.setPlayProgress(_tmpPlayProgress);
                    final long _tmpPlayedTime;
                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
                    _item.setPlayedTime(_tmpPlayedTime);
                    final int _tmp_2;
                    // mostRecent is read as the item status. Below, episodeType passes through
                    // toItemSource and itunesEpisodeType through toViewMode. Each stored integer
                    // reaches its enum only through the converter named on its line.
                    _tmp_2 = cursor.getInt(_cursorIndexOfItemStatusValue);
                    _item.setItemStatus(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
                    final String _tmpImageFile;
                    if (cursor.isNull(_cursorIndexOfImageFile)) {
                        _tmpImageFile = null;
                    } else {
                        _tmpImageFile = cursor.getString(_cursorIndexOfImageFile);
                    }
                    _item.setImageFile(_tmpImageFile);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeTypeValue);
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
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNum);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final boolean _tmpExplicit;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_4 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item.setArtworkOption(_tmpArtworkOption);
                    final int _tmpFavoriteCount;
                    _tmpFavoriteCount = cursor.getInt(_cursorIndexOfFavoriteCount);
                    _item.setFavoriteCount(_tmpFavoriteCount);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeTypeValue);
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final int _tmpDownloadProgress;
                    // The LEFT JOIN leaves downloadProgress NULL for an episode with no download
                    // row, and getInt reads NULL as 0, so such items get 0. An episode with
                    // several matching download rows appears once for each of them.
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    // downloadProgress is stored through setPlayedState, so readers of the item
                    // find it there.
                    _item.setPlayedState(_tmpDownloadProgress);
                    _result.add(_item);
                }
                return _result;
            }
        };

    }


    /**
     * Counts a podcast's visible episodes whose mostRecent is exactly 1. A null podcastUuid binds
     * NULL, and "podUUID = NULL" is never true, so the result is 0.
     */
    @Override
    public int countMostRecentEpisodes(String podcastUuid) {
        final String _sql = "SELECT COUNT(*) FROM Episode_R4 where podUUID = ? and mostRecent=1 and hide=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (podcastUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podcastUuid);
        }
        __db.b();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row. The 0 fallback covers only a cursor with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on every path, including when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects the same favorite, non-hidden rows with the same filter as pageRecentEpisodes. Only
     * the order differs: playProgress ascending first, then title ignoring case to break ties.
     */
    @Override
    public w0<Integer, EpisodeDisplayItem> pageExpiredEpisodes(int searchMode, String searchTerm) {
        final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID "
                + "WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR "
                + "(? = 1 AND "
                + "(Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')"
                + "))  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        long _tmp = searchMode;
        // This uses the same two-slot search mode as pageRecentEpisodes. 0 passes all rows, 1
        // filters on the term, and other values match nothing.
        _statement.bindLong(1, _tmp);
        _statement.bindLong(2, _tmp);

        // As in pageRecentEpisodes, a null term with mode 1 yields no rows, and an empty term
        // matches every non-null title or description.
        if (searchTerm == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, searchTerm);
        }
        if (searchTerm == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, searchTerm);
        }
        // Both tables are named so that writes to either refresh the pages. The data source takes
        // over the acquired query from here.
        return new LimitOffsetDataSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {

            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
                final int _cursorIndexOfGuid = CursorUtil.e(cursor, "episodeGUID");
                final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
                final int _cursorIndexOfPodUuid = CursorUtil.e(cursor, "podUUID");
                final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = CursorUtil.e(cursor, "favorite");
                final int _cursorIndexOfMediaTypeValue = CursorUtil.e(cursor, "mediaType");
                final int _cursorIndexOfDuration = CursorUtil.e(cursor, "duration");
                final int _cursorIndexOfDurationInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
                final int _cursorIndexOfItemStatusValue = CursorUtil.e(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfImageFile = CursorUtil.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeTypeValue = CursorUtil.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
                final int _cursorIndexOfFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeTypeValue = CursorUtil.e(cursor, "itunesEpisodeType");
                final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result;
                _result = new ArrayList<>(cursor.getCount());
                EpisodeDisplayItem _item;
                while (cursor.moveToNext()) {
                    _item = new EpisodeDisplayItem();
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    // The mapping matches pageRecentEpisodes: episodeDesc goes to notes2, summary
                    // to description and userNotes to sourceTag.
                    _item.setNotes2(_tmpNotes);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfUserNotes);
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
                    final String _tmpGuid;
                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }
                    _item.setGuid(_tmpGuid);
                    final int _tmpHide;
                    _tmpHide = cursor.getInt(_cursorIndexOfHide);
                    _item.setHide(_tmpHide);
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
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
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaTypeValue);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    final long _tmpDurationInSeconds;
                    _tmpDurationInSeconds = cursor.getLong(_cursorIndexOfDurationInSeconds);
                    _item.setDurationInSeconds(_tmpDurationInSeconds);
                    final int _tmpPlayProgress;
                    _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
                    _item.setPlayProgress(_tmpPlayProgress);
                    final long _tmpPlayedTime;
                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
                    _item.setPlayedTime(_tmpPlayedTime);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfItemStatusValue);
                    _item.setItemStatus(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
                    final String _tmpImageFile;
                    if (cursor.isNull(_cursorIndexOfImageFile)) {
                        _tmpImageFile = null;
                    } else {
                        _tmpImageFile = cursor.getString(_cursorIndexOfImageFile);
                    }
                    _item.setImageFile(_tmpImageFile);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeTypeValue);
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
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNum);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final boolean _tmpExplicit;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_4 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item.setArtworkOption(_tmpArtworkOption);
                    final int _tmpFavoriteCount;
                    _tmpFavoriteCount = cursor.getInt(_cursorIndexOfFavoriteCount);
                    _item.setFavoriteCount(_tmpFavoriteCount);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeTypeValue);
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final int _tmpDownloadProgress;
                    // Episodes without a download row read 0 here through the LEFT JOIN's NULL,
                    // and the value lands in setPlayedState.
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    _item.setPlayedState(_tmpDownloadProgress);
                    _result.add(_item);
                }
                return _result;
            }
        };

    }

    /**
     * The argument is matched against podUUID. Any positive mostRecent counts, so the result is
     * never below countMostRecentEpisodes for the same podcast. With mostRecent values 1, 2 and 0,
     * this returns 2 and the other returns 1.
     */
    @Override
    public int countEpisodesByUrl(String podcastUuid) {
        final String _sql = "SELECT COUNT(*) FROM Episode_R4 where podUUID = ? and mostRecent>0 and hide=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (podcastUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podcastUuid);
        }
        __db.b();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the episodeUUID of one episode of the podcast. With no ORDER BY, which row is
     * returned is not fixed. The result is null when the podcast has no episodes, when the stored
     * uuid is NULL, or when _id is null.
     */
    @Override
    public String getPodcastImage(String _id) {
        final String _sql = "SELECT episodeUUID FROM Episode_R4 WHERE podUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _id);
        }
        __db.b();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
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
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages one podcast's non-hidden episodes with an optional text filter. Both the order and the
     * total size depend on the playProgress and batchLoadPage arguments.
     */
    @Override
    public w0<Integer, EpisodeDisplayItem> pageEpisodesByQueue(String podcastUuid,
                                                               int playProgress,
                                                               int batchLoadPage,
                                                               int offset,
                                                               String searchTerm) {
        // Only rows with hide exactly 0 appear, the same visibility rule the count methods use.
        final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID = ?  "
                + "AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND "
                + "(Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')"
                + "))  order by Episode_R4.playProgress <= ? desc, Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc  Limit ?";

        final RoomSQLiteQuery _statement;
        _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (podcastUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podcastUuid);
        }
        _argIndex = 2;
        long _tmp = offset;
        // The offset argument, not a search mode, fills the second and third placeholders, so it
        // decides filtering. 0 returns every visible episode of the podcast, 1 applies the title
        // and description match, and any other value returns no rows.
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _statement.bindLong(_argIndex, _tmp);

        _argIndex = 4;
        // The same term fills both LIKE slots. A null term with filtering on yields no rows, and
        // an empty term matches every non-null title or description.
        if (searchTerm == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTerm);
        }
        _argIndex = 5;
        if (searchTerm == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTerm);
        }

        _argIndex = 6;
        // The threshold feeds "playProgress <= ? desc". A row that meets it yields 1 and sorts
        // before rows that yield 0. With 90 bound, an episode at 30 comes before one at 100.
        // Within each group, rows follow pubDateInSecond and then showOrder, both ascending.
        _statement.bindLong(_argIndex, playProgress);
        _argIndex = 7;
        // This inner LIMIT caps the whole listing, not one page. The data source wraps this query
        // as a subquery and adds its own LIMIT and OFFSET for paging, so with batchLoadPage 50 the
        // list never holds more than 50 rows, and the total count sees the same cap. A negative
        // value removes the cap in SQLite.
        _statement.bindLong(_argIndex, batchLoadPage);

        // Both tables trigger a refresh, and the query is owned by the data source from here.
        return new LimitOffsetDataSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {

                final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.e(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.e(cursor, "episodeTitle");
                final int _cursorIndexOfGuid = CursorUtil.e(cursor, "episodeGUID");
                final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
                final int _cursorIndexOfPodUuid = CursorUtil.e(cursor, "podUUID");
                final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = CursorUtil.e(cursor, "favorite");
                final int _cursorIndexOfMediaTypeValue = CursorUtil.e(cursor, "mediaType");
                final int _cursorIndexOfDuration = CursorUtil.e(cursor, "duration");
                final int _cursorIndexOfDurationInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
                final int _cursorIndexOfItemStatusValue = CursorUtil.e(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
                final int _cursorIndexOfImageFile = CursorUtil.e(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeTypeValue = CursorUtil.e(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
                final int _cursorIndexOfFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeTypeValue = CursorUtil.e(cursor, "itunesEpisodeType");
                final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result;
                _result = new ArrayList<>(cursor.getCount());
                EpisodeDisplayItem _item;
                while (cursor.moveToNext()) {
                    _item = new EpisodeDisplayItem();
                    // The mapping matches pageRecentEpisodes: episodeDesc goes to notes2, summary
                    // to description and userNotes to sourceTag.
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setNotes2(_tmpNotes);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfUserNotes);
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
                    final String _tmpGuid;
                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }
                    _item.setGuid(_tmpGuid);
                    final int _tmpHide;
                    _tmpHide = cursor.getInt(_cursorIndexOfHide);
                    _item.setHide(_tmpHide);
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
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
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaTypeValue);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    final long _tmpDurationInSeconds;
                    _tmpDurationInSeconds = cursor.getLong(_cursorIndexOfDurationInSeconds);
                    _item.setDurationInSeconds(_tmpDurationInSeconds);
                    final int _tmpPlayProgress;
                    _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
                    _item.setPlayProgress(_tmpPlayProgress);
                    final long _tmpPlayedTime;
                    _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
                    _item.setPlayedTime(_tmpPlayedTime);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfItemStatusValue);
                    _item.setItemStatus(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
                    final String _tmpImageFile;
                    if (cursor.isNull(_cursorIndexOfImageFile)) {
                        _tmpImageFile = null;
                    } else {
                        _tmpImageFile = cursor.getString(_cursorIndexOfImageFile);
                    }
                    _item.setImageFile(_tmpImageFile);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeTypeValue);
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
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNum);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final boolean _tmpExplicit;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_4 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final int _tmpArtworkOption;
                    _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
                    _item.setArtworkOption(_tmpArtworkOption);
                    final int _tmpFavoriteCount;
                    _tmpFavoriteCount = cursor.getInt(_cursorIndexOfFavoriteCount);
                    _item.setFavoriteCount(_tmpFavoriteCount);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeTypeValue);
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final int _tmpDownloadProgress;
                    _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                    // downloadProgress is 0 for episodes without a download row and goes to
                    // setPlayedState, as in the other listings.
                    _item.setPlayedState(_tmpDownloadProgress);
                    _result.add(_item);
                }
                return _result;
            }
        };

    }

}
