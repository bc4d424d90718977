package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.Download;
import app.episode.model.EpisodeDetails;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeRef;
import app.episode.model.FeedEpisode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed EpisodeDao. Query methods bind arguments by 1-based position, so each bind index
 * must stay in step with the placeholders of its SQL string.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedEpisode> __insertionAdapterOfFeedEpisode;

  private final EntityDeletionOrUpdateAdapter<FeedEpisode> __updateAdapterOfFeedEpisode;

  private final EntityDeletionOrUpdateAdapter<EpisodeRef> __updateAdapterOfEpisodeRef;

  private final EntityDeletionOrUpdateAdapter<Download> __updateAdapterOfDownload;

  /**
   * Shared statements are compiled once and reused across calls. Every acquire() is paired with a
   * release() in a finally block, so the statement goes back for the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHide;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserNotes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMostRecent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDuration;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeImage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShowOrder;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPodcast;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByEpisode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> getFavoriteEpisodesByPubDateAsc(int searchEnabled, String searchText) {
    // The search flag is tested twice and the text is used twice, hence four placeholders; the
    // count passed to acquire must equal that number. With the flag at 0 the search clause is true
    // for every row. With the flag at 1 a row matches when the text occurs in the title or the
    // description, so "news" becomes the pattern '%news%'. Any other flag value matches nothing.
    // LIKE treats % and _ inside the text as wildcards and ignores ASCII case.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc",
        4);
    // Bound to both slots 1 and 2, since each ? is a separate parameter.
    long _searchFlag = searchEnabled;
    _statement.bindLong(1, _searchFlag);
    _statement.bindLong(2, _searchFlag);
    // A null text makes both LIKE patterns NULL. With the flag at 1 no row matches; with the flag
    // at 0 the text has no effect.
    if (searchText == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    // Naming both tables makes the source invalidate when either one changes, including a change
    // to download progress alone. Pages are cut by LIMIT/OFFSET, so the ORDER BY must stay fixed
    // for rows not to shift between pages. The title tie-break orders episodes that share the same
    // pubDateInSecond.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        // Indices are resolved once per page, not once per row. getColumnIndexOrThrow throws if
        // the SELECT stops yielding a column, such as downloadProgress from the join.
        int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        // Sized to the rows of this page only.
        List<EpisodeDisplayItem> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          EpisodeDisplayItem _item = new EpisodeDisplayItem();
          boolean _descIsNull = cursor.isNull(_cursorIndexOfEpisodeDesc);
          // Stays null unless the column holds a value.
          String _imageFromFile = null;
          String _episodeDesc;
          if (_descIsNull) {
            _episodeDesc = null;
          } else {
            _episodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_episodeDesc);
          _item.setSummary(cursor.isNull(_cursorIndexOfSummary) ? null : cursor.getString(_cursorIndexOfSummary));
          _item.setUserNotes(cursor.isNull(_cursorIndexOfUserNotes) ? null : cursor.getString(_cursorIndexOfUserNotes));
          _item.setEpisodeUUID(cursor.isNull(_cursorIndexOfEpisodeUUID) ? null : cursor.getString(_cursorIndexOfEpisodeUUID));
          _item.setEpisodeTitle(cursor.isNull(_cursorIndexOfEpisodeTitle) ? null : cursor.getString(_cursorIndexOfEpisodeTitle));
          _item.setEpisodeGUID(cursor.isNull(_cursorIndexOfEpisodeGUID) ? null : cursor.getString(_cursorIndexOfEpisodeGUID));
          // hide is kept as an int; the query has already excluded every row whose hide is not 0.
          _item.setHide(cursor.getInt(_cursorIndexOfHide));
          _item.setPodUUID(cursor.isNull(_cursorIndexOfPodUUID) ? null : cursor.getString(_cursorIndexOfPodUUID));
          _item.setPubDate(cursor.isNull(_cursorIndexOfPubDate) ? null : cursor.getString(_cursorIndexOfPubDate));
          _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
          _item.setEpisodeUrl(cursor.isNull(_cursorIndexOfEpisodeUrl) ? null : cursor.getString(_cursorIndexOfEpisodeUrl));
          // Booleans are stored as integers; any nonzero value reads as true.
          _item.setFavorite(cursor.getInt(_cursorIndexOfFavorite) != 0);
          int _mediaType = cursor.getInt(_cursorIndexOfMediaType);
          // Integer codes for media type, recent state, episode type and iTunes type all map to
          // their enum forms through this one converter.
          EnumConverter _converter = EnumConverter.INSTANCE;
          _item.setMediaType(_converter.toMediaType(_mediaType));
          String _duration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _duration = null;
          } else {
            _duration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_duration);
          _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
          _item.setMostRecent(_converter.toMostRecentState(cursor.getInt(_cursorIndexOfMostRecent)));
          String _imageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _imageUrl = null;
          } else {
            _imageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_imageUrl);
          if (!cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _imageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_imageFromFile);
          _item.setEpisodeType(_converter.toEpisodeType(cursor.getInt(_cursorIndexOfEpisodeType)));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
          _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
          _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
          _item.setExplicit(cursor.getInt(_cursorIndexOfExplicit) != 0);
          _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
          _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          _item.setItunesEpisodeType(_converter.toItunesEpisodeType(cursor.getInt(_cursorIndexOfItunesEpisodeType)));
          // This column comes from the LEFT JOIN. Episodes with no Download_R3 row are still
          // returned, with this column NULL in the row.
          _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> getFavoriteEpisodesByPubDateDesc(int searchEnabled, String searchText) {
    // Same filter and bindings as the ascending variant, with both sort keys reversed, so episodes
    // with equal dates list their titles Z to A.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.favorite = 1  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc",
        4);
    long _searchFlag = searchEnabled;
    _statement.bindLong(1, _searchFlag);
    _statement.bindLong(2, _searchFlag);
    if (searchText == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, searchText);
    }
    if (searchText == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, searchText);
    }
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        List<EpisodeDisplayItem> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          EpisodeDisplayItem _item = new EpisodeDisplayItem();
          boolean _descIsNull = cursor.isNull(_cursorIndexOfEpisodeDesc);
          String _imageFromFile = null;
          String _episodeDesc;
          if (_descIsNull) {
            _episodeDesc = null;
          } else {
            _episodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setEpisodeDesc(_episodeDesc);
          _item.setSummary(cursor.isNull(_cursorIndexOfSummary) ? null : cursor.getString(_cursorIndexOfSummary));
          _item.setUserNotes(cursor.isNull(_cursorIndexOfUserNotes) ? null : cursor.getString(_cursorIndexOfUserNotes));
          _item.setEpisodeUUID(cursor.isNull(_cursorIndexOfEpisodeUUID) ? null : cursor.getString(_cursorIndexOfEpisodeUUID));
          _item.setEpisodeTitle(cursor.isNull(_cursorIndexOfEpisodeTitle) ? null : cursor.getString(_cursorIndexOfEpisodeTitle));
          _item.setEpisodeGUID(cursor.isNull(_cursorIndexOfEpisodeGUID) ? null : cursor.getString(_cursorIndexOfEpisodeGUID));
          _item.setHide(cursor.getInt(_cursorIndexOfHide));
          _item.setPodUUID(cursor.isNull(_cursorIndexOfPodUUID) ? null : cursor.getString(_cursorIndexOfPodUUID));
          _item.setPubDate(cursor.isNull(_cursorIndexOfPubDate) ? null : cursor.getString(_cursorIndexOfPubDate));
          _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
          _item.setEpisodeUrl(cursor.isNull(_cursorIndexOfEpisodeUrl) ? null : cursor.getString(_cursorIndexOfEpisodeUrl));
          _item.setFavorite(cursor.getInt(_cursorIndexOfFavorite) != 0);
          int _mediaType = cursor.getInt(_cursorIndexOfMediaType);
          EnumConverter _converter = EnumConverter.INSTANCE;
          _item.setMediaType(_converter.toMediaType(_mediaType));
          String _duration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _duration = null;
          } else {
            _duration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_duration);
          _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
          _item.setMostRecent(_converter.toMostRecentState(cursor.getInt(_cursorIndexOfMostRecent)));
          String _imageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _imageUrl = null;
          } else {
            _imageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_imageUrl);
          if (!cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _imageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_imageFromFile);
          _item.setEpisodeType(_converter.toEpisodeType(cursor.getInt(_cursorIndexOfEpisodeType)));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
          _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
          _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
          _item.setExplicit(cursor.getInt(_cursorIndexOfExplicit) != 0);
          _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
          _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          _item.setItunesEpisodeType(_converter.toItunesEpisodeType(cursor.getInt(_cursorIndexOfItunesEpisodeType)));
          _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> getEpisodeUUIDsWithProgressBefore(String podUUID, int minPlayProgress, long maxPubDateInSecond) {
    // Both comparisons are strict, so an episode at exactly minPlayProgress or exactly
    // maxPubDateInSecond is left out. Hidden episodes are never returned.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT episodeUUID FROM Episode_R4 where podUUID = ? and playProgress > ? and pubDateInSecond < ? and hide = 0",
        3);
    // A null podUUID turns the test into "podUUID = NULL", which is never true, so the list comes
    // back empty.
    if (podUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, podUUID);
    }
    _statement.bindLong(2, minPlayProgress);
    _statement.bindLong(3, maxPubDateInSecond);
    // Blocking call; it must not run on a thread that holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    List<String> _result;
    try {
      _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // An entry is null wherever the column itself is NULL.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
    } finally {
      // Closing and releasing in finally keeps the cursor and the pooled query from leaking when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public void updatePlayProgress(String episodeUUID, int playProgress, long playedTime, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayProgress.acquire();
    // Bind order follows the statement's placeholders: progress, played time and timestamp first,
    // then the episode UUID last.
    _stmt.bindLong(1, playProgress);
    _stmt.bindLong(2, playedTime);
    _stmt.bindLong(3, timeStamp);
    if (episodeUUID == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, episodeUUID);
    }
    // The update is committed only when setTransactionSuccessful runs before endTransaction. If
    // executeUpdateDelete throws, the write is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement returns even when the update throws.
      __preparedStmtOfUpdatePlayProgress.release(_stmt);
    }
  }

  @Override
  public LiveData<EpisodeDetails> getEpisodeDetailsLiveData(String episodeUUID) {
    // limit 1 caps the result at a single row even if the join yields several for this UUID.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID = ? limit 1",
        1);
    if (episodeUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, episodeUUID);
    }
    // The callable re-runs whenever Episode_R4 or Download_R3 changes, and passing false means it
    // does not run inside a transaction. The same query object serves every re-run, so call() must
    // not release it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Episode_R4", "Download_R3"}, false, new Callable<EpisodeDetails>() {
      @Override
      public EpisodeDetails call() {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        EpisodeDetails _result;
        try {
          int _cursorIndexOfEpisodeWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
          int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
          int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          int _cursorIndexOfChaptersPod = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
          int _cursorIndexOfChaptersUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
          int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
          int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
          int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
          int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
          int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
          int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
          int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
          // When no row matches, the result is null, and the LiveData passes that null on to its
          // observers.
          if (_cursor.moveToFirst()) {
            _result = new EpisodeDetails();
            _result.setEpisodeWebLink(_cursor.isNull(_cursorIndexOfEpisodeWebLink) ? null : _cursor.getString(_cursorIndexOfEpisodeWebLink));
            _result.setEpisodeDesc(_cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : _cursor.getString(_cursorIndexOfEpisodeDesc));
            _result.setSummary(_cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary));
            String _podChapters = _cursor.isNull(_cursorIndexOfChaptersPod) ? null : _cursor.getString(_cursorIndexOfChaptersPod);
            EnumConverter _converter = EnumConverter.INSTANCE;
            // Chapter lists are stored as strings and parsed by the converter. A NULL column
            // passes null into toChapterList.
            _result.setPodChapters(_converter.toChapterList(_podChapters));
            _result.setUserChapters(_converter.toChapterList(_cursor.isNull(_cursorIndexOfChaptersUser) ? null : _cursor.getString(_cursorIndexOfChaptersUser)));
            _result.setEpisodeUUID(_cursor.isNull(_cursorIndexOfEpisodeUUID) ? null : _cursor.getString(_cursorIndexOfEpisodeUUID));
            _result.setEpisodeTitle(_cursor.isNull(_cursorIndexOfEpisodeTitle) ? null : _cursor.getString(_cursorIndexOfEpisodeTitle));
            _result.setPodUUID(_cursor.isNull(_cursorIndexOfPodUUID) ? null : _cursor.getString(_cursorIndexOfPodUUID));
            _result.setPubDate(_cursor.isNull(_cursorIndexOfPubDate) ? null : _cursor.getString(_cursorIndexOfPubDate));
            _result.setEpisodeUrl(_cursor.isNull(_cursorIndexOfEpisodeUrl) ? null : _cursor.getString(_cursorIndexOfEpisodeUrl));
            _result.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration));
            _result.setDurationTimeInSeconds(_cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
            _result.setEpisodeType(_converter.toEpisodeType(_cursor.getInt(_cursorIndexOfEpisodeType)));
          } else {
            _result = null;
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      // The query is released only once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
