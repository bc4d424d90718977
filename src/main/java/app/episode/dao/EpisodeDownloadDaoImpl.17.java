package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.j1.a;
import androidx.room.k0;
import androidx.room.k1.b_2;
import androidx.room.k1.f_2;
import androidx.room.x0;

import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries and updates on the Episode_R4 and Download_R3 tables. The paging queries also join
 * Pod_R6 when ordering by podcast name.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final x0 database;

  private final k0<EpisodeState> insertionAdapter;

  private final k0<EpisodeState> episodeStateAdapter;

  // Pages the downloads in the given state, optionally filtered by title, ordered by duration and title.
  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByLimit(final DownloadState status,
      final int viewMode, final String queryString) {
    // The mode is bound into two slots and acts as a switch. 0 disables the title filter, 1 keeps
    // only titles that contain the query, and any other value makes both branches false, so no row
    // matches. For example, mode 0 with query "news" returns every live download in the state,
    // mode 1 with "news" returns only titles containing "news", and mode 2 returns nothing. Only
    // rows whose deletedTime is 0 are returned. Rows are ordered shortest first, and equal
    // durations are ordered by title ignoring case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The 4 is the number of ? placeholders in the query. Adding or removing a parameter means
    // changing this count and the bindings below together.
    final b1 _statement = b1.c(_sql, 4);
    int _argIndex = 1;
    // The enum is stored as the integer form kept in simpleState, so a change to that mapping
    // changes which rows match.
    _statement.n2(_argIndex, EnumConverter.INSTANCE.fromDownloadState(status));
    _argIndex = 2;
    // Slots 2 and 3 must both receive the same value. If only one is bound, the OR in the query no
    // longer works as a switch.
    _statement.n2(_argIndex, viewMode);
    _argIndex = 3;
    _statement.n2(_argIndex, viewMode);
    _argIndex = 4;
    // A null query is bound as SQL NULL. In mode 1 the pattern '%' || NULL || '%' is NULL, so LIKE
    // is never true and the page is empty. In mode 0 the query is not consulted at all.
    if (queryString == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, queryString);
    }
    // These names are the tables listed in the FROM clause.
    return new a<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> n(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = b_2.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDate");
        final int _cursorIndexOfPublishedTime = b_2.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
        final int _cursorIndexOfDurationInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = b_2.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = b_2.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = b_2.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = b_2.e(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = b_2.e(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = b_2.e(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(_cursor, "itunesEpisodeType");
        // Episode_R4 and Download_R3 both have a column named episodeUUID, so this name is looked
        // up the same way as the one above. The join condition makes the two values equal, so
        // either one gives the same uuid.
        final int _cursorIndexOfEpisodeUUID_1 = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = b_2.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(_cursor, "totalSize");
        final int _cursorIndexOfFileName = b_2.e(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = b_2.e(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = b_2.e(_cursor, "detailState");
        final int _cursorIndexOfFileUri = b_2.e(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = b_2.e(_cursor, "showOrderDL");
        final int _cursorIndexOfLocaleOption = b_2.e(_cursor, "dlPriority");
        // Download_R3 also has an episodeType column (clearFeedItems filters on it), so this name
        // appears twice in the result. Unlike episodeUUID, nothing in the query forces the two
        // values to agree.
        final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
        // The list is sized to the row count, and it holds one item per row in the query's order.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setEpisodeSummary(_tmpEpisodeSummary);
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
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpPodUUID);
          final String _tmpPubDate;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpPubDate);
          final long _tmpPublishedTime;
          _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
          _item.setDurationMs(_tmpPublishedTime);
          final String _tmpEpisodeUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero stored value becomes true, and 0 becomes false.
          _tmpFavorite = _tmp != 0;
          _item.setDownloaded(_tmpFavorite);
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
          final long _tmpDurationInSeconds;
          _tmpDurationInSeconds = _cursor.getLong(_cursorIndexOfDurationInSeconds);
          _item.setSize(_tmpDurationInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          // The stored integer is read as a flag in the same way: nonzero is true, 0 is false.
          _tmpExplicit = _tmp_4 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpEpisodeFavoriteCount);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This is the second setUuid call on the item. The join condition makes its value equal
          // to the first one.
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDateAdded;
          _tmpDateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpSavedFileName);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = _cursor.getInt(_cursorIndexOfLocaleOption);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfFeedType);
          // This is the second setFeedType call on the item, after the one that reads the same
          // column name further up. The value set here is the one the item keeps.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_8));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Pages the downloads in the given state, optionally filtered by title, ordered by podcast name, duration and title.
  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByPage(final DownloadState status,
      final int sortMode, final String queryString) {
    // This is an inner join with Pod_R6, so a download whose episode has no row with a matching
    // podUUID is left out. Rows are grouped by podNameSorting ignoring case, then shortest first,
    // then by title. Only Episode_R4 and Download_R3 columns are selected, so the row mapping
    // below is the same as in pageFeedItemsByLimit.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    final b1 _statement = b1.c(_sql, 4);
    int _argIndex = 1;
    _statement.n2(_argIndex, EnumConverter.INSTANCE.fromDownloadState(status));
    _argIndex = 2;
    // Slots 2 and 3 carry the same switch as in pageFeedItemsByLimit: 0 means no title filter, 1
    // means a substring match on the title, and any other value matches nothing.
    _statement.n2(_argIndex, sortMode);
    _argIndex = 3;
    _statement.n2(_argIndex, sortMode);
    _argIndex = 4;
    // With a null query in mode 1, nothing matches, for the same reason as in
    // pageFeedItemsByLimit.
    if (queryString == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, queryString);
    }
    // Pod_R6 is listed together with the other two tables because the query joins it.
    return new a<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> n(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = b_2.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDate");
        final int _cursorIndexOfPublishedTime = b_2.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
        final int _cursorIndexOfDurationInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = b_2.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = b_2.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = b_2.e(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = b_2.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = b_2.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = b_2.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = b_2.e(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = b_2.e(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = b_2.e(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = b_2.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = b_2.e(_cursor, "itunesEpisodeType");
        // The two episodeUUID columns are equal through the join, so this lookup yields the same
        // uuid as the earlier one.
        final int _cursorIndexOfEpisodeUUID_1 = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = b_2.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(_cursor, "totalSize");
        final int _cursorIndexOfFileName = b_2.e(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = b_2.e(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = b_2.e(_cursor, "detailState");
        final int _cursorIndexOfFileUri = b_2.e(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = b_2.e(_cursor, "showOrderDL");
        final int _cursorIndexOfLocaleOption = b_2.e(_cursor, "dlPriority");
        // The episodeType name comes from both tables, and the second setFeedType call below is
        // the one the item keeps.
        final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setEpisodeSummary(_tmpEpisodeSummary);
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
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setSummary(_tmpPodUUID);
          final String _tmpPubDate;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpPubDate);
          final long _tmpPublishedTime;
          _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
          _item.setDurationMs(_tmpPublishedTime);
          final String _tmpEpisodeUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setDownloaded(_tmpFavorite);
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
          final long _tmpDurationInSeconds;
          _tmpDurationInSeconds = _cursor.getLong(_cursorIndexOfDurationInSeconds);
          _item.setSize(_tmpDurationInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpEpisodeFavoriteCount);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDateAdded;
          _tmpDateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpSavedFileName);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = _cursor.getInt(_cursorIndexOfLocaleOption);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfFeedType);
          // This call overrides the feed type set further up from the same column name.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_8));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Resets the deleted time of the downloads of the given episodes.
  @Override
  public void clearFeedItems(final List<String> episodeUuIds) {
    database.b();
    StringBuilder _stringBuilder = f_2.b();
    // Only rows whose episodeUUID is in the given list, and whose episodeType is 0, get
    // deletedTime reset to 0. Once reset, they satisfy the deletedTime = 0 condition of the paging
    // queries again.
    _stringBuilder.append("update Download_R3 set deletedTime=0 WHERE episodeUUID in (");
    // A null list throws at size(), before any SQL is built. The number of placeholders put into
    // the IN list must equal the number of elements bound in the loop below.
    final int _inputSize = episodeUuIds.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(") and episodeType=");
    // The 0 is literal SQL text, not a bound parameter, so it does not take a placeholder slot.
    _stringBuilder.append("0");
    final String _sql = _stringBuilder.toString();
    final k_2 _stmt = database.e(_sql);
    int _argIndex = 1;
    // Elements are bound in list order, starting at slot 1. A null element is bound as SQL NULL,
    // and NULL never equals an episodeUUID, so that element matches no row. A duplicate uuid just
    // repeats a value in the IN list and updates the row once.
    for (String _item : episodeUuIds) {
      if (_item == null) {
        _stmt.W2(_argIndex);
      } else {
        _stmt.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    database.c();
    // Because of the finally block, database.h() runs whether or not the update throws.
    // database.G() is reached only after P() has returned normally.
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
    }
  }
}
