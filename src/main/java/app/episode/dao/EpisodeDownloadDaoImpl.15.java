package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.k0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.podcast.player.download.DownloadState;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FeedDao with read queries over Episode_R4, Download_R3 and Pod_R6. Both paging
 * queries return the same row shape and map it the same way; they differ only in the order of the
 * rows.
 */
@SuppressWarnings("unchecked")
public final class EpisodeDownloadDaoImpl implements FeedDao {
  /**
   * Every query in this class runs against this database.
   */
  private final x0 __db;

  private final k0<EpisodeState> __insertionAdapterOfEpisodeStateAsEpisodeState;

  private final k0<EpisodeState> __insertionAdapterOfEpisodeStateAsEpisodeState_1;

  private final j0<EpisodeState> __deletionAdapterOfEpisodeStateAsEpisodeState;

  private final f1 __preparedStmtOfCleanup;

  private final f1 __preparedStmtOfUpdateDownloadPriority;

  private final f1 __preparedStmtOfClearDownload;

  /**
   * Pages downloads in one simpleState, with an optional title search. Rows are ordered by podcast
   * sort name, case-insensitively and descending, then by showOrderDL descending within a podcast.
   * Names differing only in ASCII case compare equal under NOCASE, so showOrderDL decides between
   * them.
   */
  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByWeek(DownloadState simpleState,
      int searchStringProvided, String title) {
    // This is an inner join across three tables. An episode appears only if it has a Download_R3
    // row with the requested simpleState and a Pod_R6 row for its podUUID. Rows with a nonzero
    // deletedTime are left out. Only Episode_R4 and Download_R3 columns are selected; Pod_R6 is
    // used only for the join and the first sort key.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND Episode_R4.podUUID=Pod_R6.podUUID AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.showOrderDL desc";
    final int _argCount = 4;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    EnumConverter enumConverter = EnumConverter.INSTANCE;
    _statement.n2(_argIndex, enumConverter.fromDownloadState(simpleState));
    _argIndex = 2;
    // The flag fills both the second and third placeholders because the search clause tests it
    // twice. With 0, every row passes whatever the title. With 1, only rows whose episodeTitle
    // contains title pass: for example, "news" becomes the pattern '%news%', which matches
    // "Morning News" because SQLite LIKE ignores ASCII case. Any other value lets no row through.
    _statement.n2(_argIndex, searchStringProvided);
    _argIndex = 3;
    _statement.n2(_argIndex, searchStringProvided);
    _argIndex = 4;
    // With flag 0 the fourth value is never consulted, so a null title is fine there. With flag 1
    // a null title makes the concatenated pattern NULL, and then no row matches. A '%' or '_'
    // inside title acts as a LIKE wildcard, not as a literal character.
    if (title == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, title);
    }
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> n(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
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
        // Both selected tables contribute an episodeUUID column, and the name is looked up again
        // for the Download_R3 copy. The join condition forces the two values to be equal, so
        // whichever index is found gives the same UUID.
        final int _cursorIndexOfEpisodeUUID_1 = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = b_2.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = b_2.e(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = b_2.e(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = b_2.e(_cursor, "detailState");
        final int _cursorIndexOfFileUri = b_2.e(_cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = b_2.e(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = b_2.e(_cursor, "dlPriority");
        // The name episodeType is looked up a second time, and the item's episode type is set from
        // this index after it was already set from the first. The later assignment is the one that
        // sticks.
        final int _cursorIndexOfEpisodeType_1 = b_2.e(_cursor, "episodeType");
        // The row count is used only as the initial capacity. An empty result gives an empty list,
        // never null.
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
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpUserNotes;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpEpisodeUUID;
          // Text columns go through a null check so that a NULL cell becomes a null field. Numeric
          // columns are read directly, without such a check.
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
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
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
          // Any nonzero stored value, not just 1, reads as favorite.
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
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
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
          // As with favorite, any nonzero stored value reads as explicit.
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
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesType(_tmp_5));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This overwrites the episodeUUID set earlier from the Episode_R4 columns. The join
          // makes both equal, so the value does not change.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final DownloadState _tmpSimpleState;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
          _tmpSimpleState = EnumConverter.INSTANCE.toDownloadState(_tmp_6);
          _item.setSimpleState(_tmpSimpleState);
          final app.podcast.player.services.downloader.DownloadState _tmpDetailState;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
          _tmpDetailState = EnumConverter.INSTANCE.toDetailState(_tmp_7);
          _item.setDetailState(_tmpDetailState);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrder_1;
          _tmpShowOrder_1 = _cursor.getLong(_cursorIndexOfShowOrder_1);
          _item.setShowOrderDL(_tmpShowOrder_1);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This second setEpisodeType call replaces the earlier one for every row. Removing
          // either call changes which lookup decides the stored type.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Observes the detailState of every live download in the given simpleState. There is one entry
   * per matching row, so duplicates are kept, and there is no ORDER BY, so no order is promised.
   * If nothing matches, the list is empty.
   */
  @Override
  public LiveData<List<app.podcast.player.services.downloader.DownloadState>> observeFeedTags(DownloadState simpleState) {
    // Rows with a nonzero deletedTime are left out, as in the paging queries. Only one column is
    // selected, so each row is read from column index 0.
    final String _sql = "SELECT detailState FROM Download_R3 where simpleState = ?  AND deletedTime = 0 ";
    final int _argCount = 1;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    EnumConverter enumConverter = EnumConverter.INSTANCE;
    // Matches only rows whose simpleState was stored with the same mapping that fromDownloadState
    // applies here.
    _statement.n2(_argIndex, enumConverter.fromDownloadState(simpleState));
    // Download_R3 is the only table this query reads, so it is the only name listed.
    return __db.l().e(new String[]{"Download_R3"}, false, new Callable<List<app.podcast.player.services.downloader.DownloadState>>() {
      @Override
      public List<app.podcast.player.services.downloader.DownloadState> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final List<app.podcast.player.services.downloader.DownloadState> _result = new ArrayList<app.podcast.player.services.downloader.DownloadState>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final app.podcast.player.services.downloader.DownloadState _item;
            final int _tmp;
            // Index 0 is valid only while the SELECT names exactly one column. Adding a column
            // before detailState would shift it.
            _tmp = _cursor.getInt(0);
            _item = EnumConverter.INSTANCE.toDetailState(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused on every call of this Callable. It is released only when the
      // Callable itself is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same filters and row mapping as pageFeedItemsByWeek. Here rows are ordered by podcast sort
   * name, then newest pubDateInSecond first, then by episode title descending and
   * case-insensitively as the final tie-break.
   */
  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByMonth(DownloadState simpleState,
      int searchStringProvided, String title) {
    // Same join and search clause as the other paging query. Only the ORDER BY differs, so a
    // change to the filter has to be made in both SQL strings to keep the two lists consistent.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final int _argCount = 4;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    EnumConverter enumConverter = EnumConverter.INSTANCE;
    _statement.n2(_argIndex, enumConverter.fromDownloadState(simpleState));
    _argIndex = 2;
    // The same flag goes into both the second and third placeholders. 0 disables the title search,
    // 1 enables it, and any other value matches no row.
    _statement.n2(_argIndex, searchStringProvided);
    _argIndex = 3;
    _statement.n2(_argIndex, searchStringProvided);
    _argIndex = 4;
    // A null title is harmless only when the flag is 0. With 1 the LIKE pattern becomes NULL and
    // the page comes back empty.
    if (title == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, title);
    }
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> n(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = b_2.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = b_2.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = b_2.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = b_2.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = b_2.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = b_2.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = b_2.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = b_2.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = b_2.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = b_2.e(_cursor, "durationTimeInSeconds");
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
        // The Download_R3 copy of episodeUUID, equal to the Episode_R4 one because of the join
        // condition.
        final int _cursorIndexOfEpisodeUUID_1 = b_2.e(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = b_2.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = b_2.e(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = b_2.e(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = b_2.e(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = b_2.e(_cursor, "detailState");
        final int _cursorIndexOfFileUri = b_2.e(_cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = b_2.e(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = b_2.e(_cursor, "dlPriority");
        // episodeType is read twice, and the second read sets the final value on the item.
        final int _cursorIndexOfEpisodeType_1 = b_2.e(_cursor, "episodeType");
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
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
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
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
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
          _item.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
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
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesType(_tmp_5));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // Replaces the UUID set from the Episode_R4 columns. The values are equal under the
          // join.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final DownloadState _tmpSimpleState;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
          _tmpSimpleState = EnumConverter.INSTANCE.toDownloadState(_tmp_6);
          _item.setSimpleState(_tmpSimpleState);
          final app.podcast.player.services.downloader.DownloadState _tmpDetailState;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
          _tmpDetailState = EnumConverter.INSTANCE.toDetailState(_tmp_7);
          _item.setDetailState(_tmpDetailState);
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrder_1;
          _tmpShowOrder_1 = _cursor.getLong(_cursorIndexOfShowOrder_1);
          _item.setShowOrderDL(_tmpShowOrder_1);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This later setEpisodeType call determines the item's episode type.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
