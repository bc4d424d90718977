package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import androidx.room.k0;
import app.download.DownloadState;
import app.episode.convert.EnumConverter;
import app.episode.entity.EpisodeRecord;
import app.episode.model.EpisodeDownloadItem;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

// Room DAO implementation over episodes joined with their download records.
public final class EpisodeDownloadDaoImpl implements FeedDao {
  private final x0 __db;

  private final k0<EpisodeRecord> __entityAdapterOfEpisodeRecord;

  private final f1 __preparedStmtOfCleanHyphenForPodName;

  private final f1 __preparedStmtOfCleanHyphenForPodDesc;

  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByDownloadSizeForAnyLanguage(
      final DownloadState simpleState, final int searchMode, final String searchString) {
    // Listing both tables with a comma is an inner join, so an episode with no Download_R3 row
    // never appears. Rows with a nonzero deletedTime are also left out. Results come largest
    // totalSize first. Equal sizes fall back to episodeTitle, compared case-insensitively and also
    // descending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.totalSize desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final b1 _statement = b1.c(_sql, 4);
    int _argIndex = 1;
    _statement.n2(_argIndex, EnumConverter.INSTANCE.fromDownloadState(simpleState));
    // The search clause is "? = 0 OR (? = 1 AND title LIKE ...)". A searchMode of 0 turns the
    // filter off, 1 keeps only titles that contain searchString, and any other value matches no
    // row at all. Placeholders 2 and 3 both take searchMode because each ? is bound on its own.
    _argIndex = 2;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 3;
    _statement.n2(_argIndex, searchMode);
    // Placeholder 4 sits between two '%' wildcards, so the searchString "news" becomes the pattern
    // '%news%'. In SQLite, joining NULL with || gives NULL, so a null searchString in mode 1
    // returns no rows; in mode 0 the string is never looked at. A % or _ inside searchString acts
    // as a wildcard, and LIKE ignores case for ASCII letters.
    _argIndex = 4;
    if (searchString == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, searchString);
    }
    // The table names given here match the tables in the FROM clause one for one.
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> n(final Cursor cursor) {
        // Column positions are resolved by name once, before the row loop, and reused for every
        // row.
        final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = androidx.room.k1.b_2.e(cursor, "summary");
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
        final int _cursorIndexOfEpisodeExplicit = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfEpisodeItunesEpisodeType = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // Selecting every column of both tables yields two episodeUUID columns and two episodeType
        // columns, so those names are looked up twice.
        final int _cursorIndexOfEpisodeUUID_1 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = androidx.room.k1.b_2.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = androidx.room.k1.b_2.e(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = androidx.room.k1.b_2.e(cursor, "simpleState");
        final int _cursorIndexOfDetailState = androidx.room.k1.b_2.e(cursor, "detailState");
        final int _cursorIndexOfFileUri = androidx.room.k1.b_2.e(cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = androidx.room.k1.b_2.e(cursor, "showOrderDL");
        final int _cursorIndexOfDLPriority = androidx.room.k1.b_2.e(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = androidx.room.k1.b_2.e(cursor, "episodeType");
        // The capacity is the cursor's row count, so the list never has to grow while rows are
        // added.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          // Text columns pass SQL NULL through as Java null, so every string setter on
          // EpisodeDownloadItem receives null for empty database fields.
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
          _item.setSummary(_tmpEpisodeSummary);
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
          // Numeric columns are read straight into primitives with no isNull check, unlike the
          // text columns around them.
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
          final long _tmpPubDateSecond;
          _tmpPubDateSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateSecond);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          // Any nonzero stored value reads as favorite, not only 1; explicit below follows the
          // same rule.
          _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));
          final String _tmpDurationText;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDurationText = null;
          } else {
            _tmpDurationText = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDurationText);
          final long _tmpDurationInSeconds;
          _tmpDurationInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_1));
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
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_2));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpEpisodeTimeStamp;
          _tmpEpisodeTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpEpisodeTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNum(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNum(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfEpisodeExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_3));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This second setEpisodeUUID call replaces the value set earlier. The join condition
          // makes both episodeUUID columns equal in every returned row, so the item ends up with
          // the same UUID either way.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          // downloadDate is read with getInt into an int, unlike the other time-like columns here,
          // which use getLong.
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
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_4));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_5));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpDLShowOrder;
          _tmpDLShowOrder = cursor.getLong(_cursorIndexOfShowOrder_1);
          _item.setShowOrderDL(_tmpDLShowOrder);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfDLPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_6));
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          // setEpisodeType runs a second time here. Whatever column _cursorIndexOfEpisodeType_1
          // resolves to decides the item's episode type, and the value set earlier is discarded.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_7));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void setFeedItemTitle(final String episodeUUID, final String title) {
    __db.b();
    final k_2 _stmt = __preparedStmtOfCleanHyphenForPodName.a();
    int _argIndex = 1;
    if (title == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, title);
    }
    _argIndex = 2;
    if (episodeUUID == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, episodeUUID);
    }
    // This call comes after both arguments are set and just before the try, so every path from
    // here on reaches the finally block.
    __db.c();
    try {
      // G is reached only when P returns normally. The finally block still calls h and passes
      // _stmt to f when P throws, so neither step is skipped on failure.
      _stmt.P();
      __db.G();
    } finally {
      __db.h();
      __preparedStmtOfCleanHyphenForPodName.f(_stmt);
    }
  }

  @Override
  public w0<Integer, EpisodeDownloadItem> pageFeedItemsByLanguage(
      final DownloadState simpleState, final int searchMode, final String searchString) {
    // This query uses the same state, search and deletedTime filters as
    // pageFeedItemsByDownloadSizeForAnyLanguage. It adds an inner join to Pod_R6 on podUUID, so an
    // episode whose podUUID has no Pod_R6 row drops out. Rows are ordered by podNameSorting,
    // case-insensitive and descending, then by playProgress descending, then by episodeTitle,
    // case-insensitive and descending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final b1 _statement = b1.c(_sql, 4);
    // Placeholders are bound in the same order as in the other query: the encoded state,
    // searchMode twice, then searchString. The same '%' wrapping and NULL behaviour apply to the
    // fourth placeholder.
    int _argIndex = 1;
    _statement.n2(_argIndex, EnumConverter.INSTANCE.fromDownloadState(simpleState));
    _argIndex = 2;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 3;
    _statement.n2(_argIndex, searchMode);
    _argIndex = 4;
    if (searchString == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, searchString);
    }
    // Pod_R6 joins the table list here to match the extra table in this query's FROM clause.
    return new androidx.room.j1.a<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> n(final Cursor cursor) {
        // The row mapping is identical to the one in pageFeedItemsByDownloadSizeForAnyLanguage,
        // including the duplicate episodeUUID and episodeType lookups. The pod columns are used
        // only for the join and ordering and are never read here.
        final int _cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = androidx.room.k1.b_2.e(cursor, "summary");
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
        final int _cursorIndexOfEpisodeExplicit = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfEpisodeItunesEpisodeType = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = androidx.room.k1.b_2.e(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = androidx.room.k1.b_2.e(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = androidx.room.k1.b_2.e(cursor, "simpleState");
        final int _cursorIndexOfDetailState = androidx.room.k1.b_2.e(cursor, "detailState");
        final int _cursorIndexOfFileUri = androidx.room.k1.b_2.e(cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = androidx.room.k1.b_2.e(cursor, "showOrderDL");
        final int _cursorIndexOfDLPriority = androidx.room.k1.b_2.e(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = androidx.room.k1.b_2.e(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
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
          _item.setSummary(_tmpEpisodeSummary);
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
          final long _tmpPubDateSecond;
          _tmpPubDateSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateSecond);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));
          final String _tmpDurationText;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDurationText = null;
          } else {
            _tmpDurationText = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDurationText);
          final long _tmpDurationInSeconds;
          _tmpDurationInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_1));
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
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_2));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpEpisodeTimeStamp;
          _tmpEpisodeTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpEpisodeTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNum(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNum(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfEpisodeExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_3));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // As in the other query, this replaces the earlier UUID with an equal value guaranteed
          // by the join condition.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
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
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_4));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_5));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpDLShowOrder;
          _tmpDLShowOrder = cursor.getLong(_cursorIndexOfShowOrder_1);
          _item.setShowOrderDL(_tmpDLShowOrder);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfDLPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_6));
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          // The last setEpisodeType call wins, so the item keeps the value read through
          // _cursorIndexOfEpisodeType_1.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_7));
          _result.add(_item);
        }
        return _result;
      }
    };
  }
}
