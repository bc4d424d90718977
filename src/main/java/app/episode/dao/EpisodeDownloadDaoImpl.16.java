package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.x0;

import app.db.playhistory.entity.EpisodeState;
import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDownloadItem;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for downloaded episodes. Every query here joins Episode_R4 to Download_R3 on
 * episodeUUID, or works on Download_R3 alone.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
    private final x0 database;
    private final androidx.room.k0<EpisodeState> firstInsertionAdapter;
    private final androidx.room.k0<EpisodeState> secondInsertionAdapter;

    /**
     * Pages the joined episode and download rows in the given download state, ordered by download
     * priority and then by title.
     */
    @Override
    public w0<Integer, EpisodeDownloadItem> pageFeedItemsByDay(DownloadState downloadState, int filterIndex, String query) {
        // filterIndex 0 matches every row and filterIndex 1 keeps titles containing query. Any
        // other value fails both branches and yields no rows; with filterIndex 2 the test becomes
        // (2 = 0 OR (2 = 1 AND ...)), which is false. Rows with a non-zero deletedTime never
        // appear. The four placeholders must stay in this order, because the bindings below use
        // fixed positions 1 to 4.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.dlPriority asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
        final b1 _statement = b1.c(_sql, 4);
        int _argIndex = 1;
        // The state is bound in the integer form that EnumConverter produces. This must match how
        // simpleState is stored, or no row will match.
        _statement.n2(_argIndex, EnumConverter.INSTANCE.fromDownloadState(downloadState));
        _argIndex = 2;
        // filterIndex fills both placeholder 2 and placeholder 3. The SQL tests it twice, so
        // dropping either binding shifts query into the wrong slot.
        _statement.n2(_argIndex, filterIndex);
        _argIndex = 3;
        _statement.n2(_argIndex, filterIndex);
        _argIndex = 4;
        // A null query is bound as SQL NULL. With filterIndex 1, '%' || NULL || '%' is NULL, so
        // LIKE matches nothing and the page is empty. With filterIndex 0, query has no effect. The
        // query is not escaped, so any % or _ it contains acts as a LIKE wildcard.
        if (query == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, query);
        }
        // Both joined table names are passed together with the statement. If the query ever reads
        // another table, that table must be added to this list as well.
        return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> n(Cursor _cursor) {
                final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(_cursor, "episodeDesc");
                final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(_cursor, "summary");
                final int _cursorIndexOfUserNotes = androidx.room.k1.b_2.e(_cursor, "userNotes");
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
                // Download_R3 repeats episodeUUID and episodeType; its values are applied after the episode's
                final int _cursorIndexOfEpisodeUUID_1 = androidx.room.k1.b_2.e(_cursor, "episodeUUID");
                final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(_cursor, "downloadProgress");
                final int _cursorIndexOfDownloadDate = androidx.room.k1.b_2.e(_cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(_cursor, "totalSize");
                final int _cursorIndexOfSavedFileName = androidx.room.k1.b_2.e(_cursor, "savedFileName");
                final int _cursorIndexOfSimpleState = androidx.room.k1.b_2.e(_cursor, "simpleState");
                final int _cursorIndexOfDetailState = androidx.room.k1.b_2.e(_cursor, "detailState");
                final int _cursorIndexOfFileUri = androidx.room.k1.b_2.e(_cursor, "fileUri");
                final int _cursorIndexOfShowOrderDL = androidx.room.k1.b_2.e(_cursor, "showOrderDL");
                final int _cursorIndexOfDlPriority = androidx.room.k1.b_2.e(_cursor, "dlPriority");
                final int _cursorIndexOfEpisodeType_1 = androidx.room.k1.b_2.e(_cursor, "episodeType");
                // The list is sized up front to the cursor's row count. With an empty cursor the
                // list is empty and the loop never runs.
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    // Column names and setter names do not line up. For example, episodeDesc goes
                    // to setNotes2 and userNotes to setSourceTag. When changing either side, match
                    // by the column that is read, not by the setter name. Nullable text columns
                    // are null-checked, and numeric columns are read directly.
                    final String _tmpNotes2;
                    if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = _cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setNotes2(_tmpNotes2);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setSourceTag(_tmpSourceTag);
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpImageUrl;
                    if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    _item.setPriority(_cursor.getInt(_cursorIndexOfHide));
                    final String _tmpSummary;
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.setSummary(_tmpSummary);
                    final String _tmpDuration;
                    if (_cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = _cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setDuration(_tmpDuration);
                    // pubDateInSecond is passed to setDurationMs exactly as stored, with no unit
                    // conversion.
                    _item.setDurationMs(_cursor.getLong(_cursorIndexOfPubDateInSecond));
                    final String _tmpWebUrl;
                    if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    // Any non-zero value in favorite counts as true, not only 1.
                    _item.setDownloaded(_cursor.getInt(_cursorIndexOfFavorite) != 0);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpLocalPath;
                    if (_cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    _item.setSize(_cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
                    _item.setSortOrder(_cursor.getInt(_cursorIndexOfPlayProgress));
                    _item.setLastUpdated(_cursor.getLong(_cursorIndexOfPlayedTime));
                    _item.setCleanState(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
                    final String _tmpEnclosureUrl;
                    if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                    }
                    _item.setNotes(_tmpNotes);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType)));
                    _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                    _item.setProgress(_cursor.getLong(_cursorIndexOfShowOrder));
                    _item.setLastPlayed(_cursor.getLong(_cursorIndexOfTimeStamp));
                    _item.setEpisodeNumber(_cursor.getInt(_cursorIndexOfSeasonNum));
                    _item.setSeasonNumber(_cursor.getInt(_cursorIndexOfEpisodeNum));
                    _item.setPlayed(_cursor.getInt(_cursorIndexOfExplicit) != 0);
                    _item.setQueueLevel(_cursor.getInt(_cursorIndexOfArtworkOption));
                    _item.setRank(_cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
                    _item.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(_cursor.getInt(_cursorIndexOfItunesEpisodeType)));
                    final String _tmpUuid_1;
                    if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
                    }
                    // This overwrites the uuid set earlier from the first episodeUUID lookup. The
                    // last assignment wins, so moving this block above the earlier one changes
                    // which value the item keeps.
                    _item.setUuid(_tmpUuid_1);
                    _item.setPlayedState(_cursor.getInt(_cursorIndexOfDownloadProgress));
                    _item.setDateAdded(_cursor.getInt(_cursorIndexOfDownloadDate));
                    _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                    final String _tmpFilePath;
                    if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = _cursor.getString(_cursorIndexOfSavedFileName);
                    }
                    _item.setFilePath(_tmpFilePath);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_cursor.getInt(_cursorIndexOfSimpleState)));
                    _item.setDownloadState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
                    final String _tmpFileName;
                    if (_cursor.isNull(_cursorIndexOfFileUri)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileUri);
                    }
                    _item.setFileName(_tmpFileName);
                    _item.setDownloadId(_cursor.getLong(_cursorIndexOfShowOrderDL));
                    _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
                    // The second setFeedType call replaces the value set from the first
                    // episodeType lookup. The item ends up with whatever this later lookup reads.
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType_1)));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }


    /**
     * Same rows, filter and bindings as pageFeedItemsByDay, but ordered only by title,
     * case-insensitively, with no download-priority key.
     */
    @Override
    public w0<Integer, EpisodeDownloadItem> pageFeedItemsByOffset(DownloadState downloadState, int filterIndex, String query) {
        // The WHERE clause must stay identical to the one in pageFeedItemsByDay. The placeholder
        // rules are the same: filterIndex is bound twice, values other than 0 or 1 match nothing,
        // and a null query with filterIndex 1 yields nothing.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.episodeTitle COLLATE NOCASE asc";
        final b1 _statement = b1.c(_sql, 4);
        int _argIndex = 1;
        _statement.n2(_argIndex, EnumConverter.INSTANCE.fromDownloadState(downloadState));
        _argIndex = 2;
        _statement.n2(_argIndex, filterIndex);
        _argIndex = 3;
        _statement.n2(_argIndex, filterIndex);
        _argIndex = 4;
        if (query == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, query);
        }
        // The row mapping below copies pageFeedItemsByDay column for column. A change to either
        // method's mapping has to be made in both.
        return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> n(Cursor _cursor) {
                final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(_cursor, "episodeDesc");
                final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(_cursor, "summary");
                final int _cursorIndexOfUserNotes = androidx.room.k1.b_2.e(_cursor, "userNotes");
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
                // Download_R3 repeats episodeUUID and episodeType; its values are applied after the episode's
                final int _cursorIndexOfEpisodeUUID_1 = androidx.room.k1.b_2.e(_cursor, "episodeUUID");
                final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(_cursor, "downloadProgress");
                final int _cursorIndexOfDownloadDate = androidx.room.k1.b_2.e(_cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(_cursor, "totalSize");
                final int _cursorIndexOfSavedFileName = androidx.room.k1.b_2.e(_cursor, "savedFileName");
                final int _cursorIndexOfSimpleState = androidx.room.k1.b_2.e(_cursor, "simpleState");
                final int _cursorIndexOfDetailState = androidx.room.k1.b_2.e(_cursor, "detailState");
                final int _cursorIndexOfFileUri = androidx.room.k1.b_2.e(_cursor, "fileUri");
                final int _cursorIndexOfShowOrderDL = androidx.room.k1.b_2.e(_cursor, "showOrderDL");
                final int _cursorIndexOfDlPriority = androidx.room.k1.b_2.e(_cursor, "dlPriority");
                final int _cursorIndexOfEpisodeType_1 = androidx.room.k1.b_2.e(_cursor, "episodeType");
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpNotes2;
                    if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = _cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setNotes2(_tmpNotes2);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setSourceTag(_tmpSourceTag);
                    final String _tmpUuid;
                    if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpImageUrl;
                    if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    _item.setPriority(_cursor.getInt(_cursorIndexOfHide));
                    final String _tmpSummary;
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.setSummary(_tmpSummary);
                    final String _tmpDuration;
                    if (_cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = _cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationMs(_cursor.getLong(_cursorIndexOfPubDateInSecond));
                    final String _tmpWebUrl;
                    if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    _item.setDownloaded(_cursor.getInt(_cursorIndexOfFavorite) != 0);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpLocalPath;
                    if (_cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    _item.setSize(_cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
                    _item.setSortOrder(_cursor.getInt(_cursorIndexOfPlayProgress));
                    _item.setLastUpdated(_cursor.getLong(_cursorIndexOfPlayedTime));
                    _item.setCleanState(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
                    final String _tmpEnclosureUrl;
                    if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                    }
                    _item.setNotes(_tmpNotes);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType)));
                    _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
                    _item.setProgress(_cursor.getLong(_cursorIndexOfShowOrder));
                    _item.setLastPlayed(_cursor.getLong(_cursorIndexOfTimeStamp));
                    _item.setEpisodeNumber(_cursor.getInt(_cursorIndexOfSeasonNum));
                    _item.setSeasonNumber(_cursor.getInt(_cursorIndexOfEpisodeNum));
                    _item.setPlayed(_cursor.getInt(_cursorIndexOfExplicit) != 0);
                    _item.setQueueLevel(_cursor.getInt(_cursorIndexOfArtworkOption));
                    _item.setRank(_cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
                    _item.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(_cursor.getInt(_cursorIndexOfItunesEpisodeType)));
                    final String _tmpUuid_1;
                    if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
                    }
                    // As in the other method, this later uuid and the later feedType further down
                    // replace the values set from the first lookups.
                    _item.setUuid(_tmpUuid_1);
                    _item.setPlayedState(_cursor.getInt(_cursorIndexOfDownloadProgress));
                    _item.setDateAdded(_cursor.getInt(_cursorIndexOfDownloadDate));
                    _item.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
                    final String _tmpFilePath;
                    if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = _cursor.getString(_cursorIndexOfSavedFileName);
                    }
                    _item.setFilePath(_tmpFilePath);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_cursor.getInt(_cursorIndexOfSimpleState)));
                    _item.setDownloadState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
                    final String _tmpFileName;
                    if (_cursor.isNull(_cursorIndexOfFileUri)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileUri);
                    }
                    _item.setFileName(_tmpFileName);
                    _item.setDownloadId(_cursor.getLong(_cursorIndexOfShowOrderDL));
                    _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType_1)));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Counts the Download_R3 rows whose episodeUUID equals query. Despite the method name, only
     * episodeUUID is compared.
     */
    @Override
    public int countFeedByName(String query) {
        // LIMIT 1 caps the result rows, not the counted rows. COUNT(*) always returns exactly one
        // row, so the value can be greater than 1 when several download rows share the UUID.
        final String _sql = "SELECT COUNT(*) FROM Download_R3 WHERE episodeUUID = ? limit 1";
        final b1 _statement = b1.c(_sql, 1);
        int _argIndex = 1;
        // A null query binds SQL NULL. Since episodeUUID = NULL is never true, the count is 0.
        if (query == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, query);
        }
        database.b();
        final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
        try {
            final int _result;
            // The fallback of 0 keeps the return defined even if the cursor comes back with no
            // row.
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
     * Deletes the download rows for the given episode UUIDs, but only those with episodeType = 1.
     * Rows of any other type stay even when their UUID is listed.
     */
    @Override
    public void removeFeedItems(List<String> ids) {
        database.b();
        StringBuilder _stringBuilder = androidx.room.k1.f_2.b();
        _stringBuilder.append("DELETE FROM Download_R3 WHERE episodeUUID in (");
        // The placeholder list is sized from ids.size(). The loop below binds exactly that many
        // values starting at position 1, so the two counts must agree.
        androidx.room.k1.f_2.a(_stringBuilder, ids.size());
        _stringBuilder.append(") and episodeType=1");
        final String _sql = _stringBuilder.toString();
        final c.y.a.k_2 _stmt = database.e(_sql);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. IN never matches NULL, so a null entry removes nothing.
        for (String _item : ids) {
            if (_item == null) {
                _stmt.W2(_argIndex);
            } else {
                _stmt.N1(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs between database.c() and database.h(). database.G() is reached only when
        // P() returns without throwing.
        database.c();
        try {
            _stmt.P();
            database.G();
        } finally {
            database.h();
        }
    }
}
