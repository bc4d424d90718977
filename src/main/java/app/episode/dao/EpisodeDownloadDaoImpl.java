package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeState;
import app.episode.model.EpisodeDownloadItem;
import app.download.DownloadState;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.room.util.DBUtil;
import app.episode.model.EpisodeFlags;
import androidx.room.util.StringUtil;
import app.episode.model.EpisodeDownloadRecord;
import app.episode.model.EpisodeUuidStatus;
import androidx.lifecycle.LiveData;
import java.util.concurrent.Callable;
import app.feed.dedup.PlaybackLevel;
import app.episode.model.EpisodeRecord;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.db.entity.LabelPair;

/**
 * Room-backed FeedDao over the Download_R3 table. Its paging queries join Download_R3 with
 * Episode_R4, and the by-category query also joins Pod_R6.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao{
  /**
   * Runs every query here. The paging sources also use it to watch their tables, so a write to
   * those tables reloads them.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EpisodeState> __insertionAdapterOfFeedItem;

  private final EntityInsertionAdapter<EpisodeState> __insertionAdapterOfFeedItem2;

  private final EntityDeletionOrUpdateAdapter<EpisodeState> __deletionAdapterOfFeedItem;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadPriority;

  private final SharedSQLiteStatement __preparedStmtOfClearDownload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * All adapters and statements below are built against this one database instance.
   */
  public EpisodeDownloadDaoImpl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.database = __db;
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<EpisodeState>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: on a uniqueness conflict the existing row is kept and this insert is dropped.
        return "INSERT OR IGNORE INTO `Download_R3` (`episodeUUID`,`downloadProgress`,`downloadDate`,`totalSize`,`savedFileName`,`simpleState`,`detailState`,`fileUri`,`showOrderDL`,`deletedTime`,`dlPriority`,`episodeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EpisodeState value) {
        if (value.episodeUUID == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeUUID);
        }
        statement.bindLong(2, value.getDownloadProgress());
        statement.bindLong(3, value.getDownloadDate());
        statement.bindLong(4, value.getTotalSize());
        if (value.getSavedFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSavedFileName());
        }
        // Enums are stored as the ints EnumConverter produces. Changing that mapping changes how
        // existing rows read back.
        statement.bindLong(6, EnumConverter.INSTANCE.simpleStateToInt(value.getSimpleState()));
        statement.bindLong(7, EnumConverter.INSTANCE.detailStateToInt(value.getDetailState()));
        if (value.getFileUri() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getFileUri());
        }
        statement.bindLong(9, value.getShowOrder());
        statement.bindLong(10, value.getDeletedTime());
        statement.bindLong(11, EnumConverter.INSTANCE.priorityToInt(value.getPriority()));
        statement.bindLong(12, EnumConverter.INSTANCE.episodeTypeToInt(value.getEpisodeType()));
      }
    };
    this.__insertionAdapterOfFeedItem2 = new EntityInsertionAdapter<EpisodeState>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: the conflicting row is deleted and this one is inserted in its place, so
        // every column of the stored row comes from the entity.
        return "INSERT OR REPLACE INTO `Download_R3` (`episodeUUID`,`downloadProgress`,`downloadDate`,`totalSize`,`savedFileName`,`simpleState`,`detailState`,`fileUri`,`showOrderDL`,`deletedTime`,`dlPriority`,`episodeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EpisodeState value) {
        if (value.episodeUUID == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeUUID);
        }
        statement.bindLong(2, value.getDownloadProgress());
        statement.bindLong(3, value.getDownloadDate());
        statement.bindLong(4, value.getTotalSize());
        if (value.getSavedFileName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSavedFileName());
        }
        statement.bindLong(6, EnumConverter.INSTANCE.simpleStateToInt(value.getSimpleState()));
        statement.bindLong(7, EnumConverter.INSTANCE.detailStateToInt(value.getDetailState()));
        if (value.getFileUri() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getFileUri());
        }
        statement.bindLong(9, value.getShowOrder());
        statement.bindLong(10, value.getDeletedTime());
        statement.bindLong(11, EnumConverter.INSTANCE.priorityToInt(value.getPriority()));
          statement.bindLong(12, EnumConverter.INSTANCE.episodeTypeToInt(value.getEpisodeType()));
      }
    };
    this.__deletionAdapterOfFeedItem = new EntityDeletionOrUpdateAdapter<EpisodeState>(__db) {
      @Override
      public String createQuery() {
        // This adapter issues an UPDATE. Every column is rewritten from the entity, and the row is
        // picked by episodeUUID. Because episodeUUID is set to the same value as the key, the key
        // stays put. A null uuid matches no row, since = NULL is never true. OR ABORT makes a
        // constraint violation stop the statement and undo its changes.
        return "UPDATE OR ABORT `Download_R3` SET `episodeUUID` = ?,`downloadProgress` = ?,`downloadDate` = ?,`totalSize` = ?,`savedFileName` = ?,`simpleState` = ?,`detailState` = ?,`fileUri` = ?,`showOrderDL` = ?,`deletedTime` = ?,`dlPriority` = ?,`episodeType` = ? WHERE `episodeUUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EpisodeState value) {
        if (value.episodeUUID == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeUUID);
        }
        statement.bindLong(2, value.getDownloadProgress());
        statement.bindLong(3, value.getDownloadDate());
        statement.bindLong(4, value.getTotalSize());
        if (value.getSavedFileName() == null) {
          statement.bindNull(5);
          } else {
            statement.bindString(5, value.getSavedFileName());
          }
          statement.bindLong(6, EnumConverter.INSTANCE.simpleStateToInt(value.getSimpleState()));
          statement.bindLong(7, EnumConverter.INSTANCE.detailStateToInt(value.getDetailState()));
          if (value.getFileUri() == null) {
          statement.bindNull(8);
          } else {
          statement.bindString(8, value.getFileUri());
        }
        statement.bindLong(9, value.getShowOrder());
        statement.bindLong(10, value.getDeletedTime());
        statement.bindLong(11, EnumConverter.INSTANCE.priorityToInt(value.getPriority()));
          statement.bindLong(12, EnumConverter.INSTANCE.episodeTypeToInt(value.getEpisodeType()));
          // The key of the row to update
          if (value.episodeUUID == null) {
          statement.bindNull(13);
          } else {
            statement.bindString(13, value.episodeUUID);
          }
      }
    };
    // The other pieces of this DAO name the same adapters under these names.
    this.__insertionAdapterOfEpisodeState = this.__insertionAdapterOfFeedItem;
    this.insertionAdapter2 = this.__insertionAdapterOfFeedItem2;
    this.__deletionAdapterOfEpisodeState = this.__deletionAdapterOfFeedItem;
    this.__deletionAdapterOfEpisodeDownLoadState = this.__deletionAdapterOfFeedItem;
    // Each SharedSQLiteStatement compiles its SQL once and reuses it across calls.
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites every row whose fileUri equals the second argument, not just one episode. A
        // null second argument matches nothing.
        final String _query = "UPDATE Download_R3 SET fileUri= ? WHERE fileUri = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadPriority = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets fileUri on the episode matched by episodeUUID. No priority column is written.
        final String _query = "UPDATE Download_R3 SET fileUri= ? WHERE episodeUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only detailState and leaves simpleState as it is.
        final String _query = "UPDATE Download_R3 SET detailState= ? WHERE episodeUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row at one detailState to a new simpleState and detailState in a single
        // statement. Bind the new simpleState first, then the new detailState, then the state to
        // match.
        final String _query = "UPDATE Download_R3 SET simpleState= ?, detailState= ?  WHERE detailState = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes a row's key. The first argument is the new episodeUUID, and the second is the
        // current one.
        final String _query = "UPDATE Download_R3 SET episodeUUID = ? where episodeUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFeedItemsTime = this.__preparedStmtOfCleanup;
    this.__preparedStmtOfCleanHyphenForPodName = this.__preparedStmtOfDelete;
    this.moveFeedItemsFromDeleteDownloadStatement = this.__preparedStmtOfDeleteDownload;
  }

  /**
   * Empty because enum conversion goes through EnumConverter.INSTANCE directly, so no converter
   * instance has to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByCategory(
          final DownloadState status, final int favorited, final String searchTerm) {
    // The favorited argument fills the second and third placeholders, and searchTerm fills the
    // fourth. With favorited 0 the title filter is skipped. With 1, only titles containing
    // searchTerm match; for example "news" becomes the pattern '%news%'. Any other value makes
    // both tests false, so the page is empty.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.downloadProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // The count 4 must equal the number of ? marks in the SQL. Adding a filter means raising it
    // and binding the new index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // status goes through the same simpleStateToInt mapping used when rows are written, so the
    // comparison with the stored simpleState lines up.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.simpleStateToInt(status));
      _argIndex = 2;
    // Each ? is its own positional parameter, so favorited is bound once for every place it
    // appears.
    _statement.bindLong(_argIndex, favorited);
    _argIndex = 3;
    _statement.bindLong(_argIndex, favorited);
    _argIndex = 4;
    // A null searchTerm turns the LIKE pattern into NULL, so with favorited 1 no row matches. With
    // favorited 0 the term is never looked at.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
      } else {
      _statement.bindString(_argIndex, searchTerm);
      }
      // Changes to the tables named here invalidate this paging source. Pod_R6 is listed because
      // the join and the sort read it.
      return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor _cursor) {
        // Column positions are resolved once per page, not once per row.
        final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        // Episode_R4.* and Download_R3.* both yield an episodeUUID column, so the result holds two
        // columns under that name. The join requires them to be equal, so either one gives the
        // same value.
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfMediaType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // episodeType also appears in both tables. Unlike episodeUUID, the join does not tie the
        // two values together.
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        // Sized to the cursor's row count so the list does not need to grow while rows are added.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // A fresh item is built for every row. Nothing is shared between rows.
          final EpisodeDownloadItem _item = new EpisodeDownloadItem();
          final String _tmpNotes2;
          if (_cursor.isNull(_cursorIndexOfNotes2)) {
            _tmpNotes2 = null;
            } else {
            _tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
            }
            _item.setNotes2(_tmpNotes2);
            final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
            } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfSourceTag)) {
            _tmpSourceTag = null;
            } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
            } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
            } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
            } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // Numeric columns are read without an isNull check, so a stored NULL cannot be told
          // apart here from a value read normally.
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
            } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setPodUUID(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
            } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
            } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
          // Any nonzero value counts as true, not only 1.
          _tmpIsDownloaded = _tmp_1 != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          _item.setMediaType(EnumConverter.INSTANCE.intToMediaType(_cursor.getInt(_cursorIndexOfMediaType)));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
            } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          _item.setCleanState(EnumConverter.INSTANCE.intToMostRecent(_cursor.getInt(_cursorIndexOfCleanState)));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
            } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
            } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          _item.setFeedType(EnumConverter.INSTANCE.intToEpisodeType(_cursor.getInt(_cursorIndexOfFeedType)));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_2 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          _item.setLoadMode(EnumConverter.INSTANCE.intToItunesEpisodeType(_cursor.getInt(_cursorIndexOfLoadMode)));
          final String _tmpUuid_1;
          if (_cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
            } else {
            _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
          }
          // This is the second setUuid call on the same item, made after the one above. The join
          // keeps both source columns equal.
          _item.setUuid(_tmpUuid_1);
          final int _tmpPlayedState;
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          final int _tmpDateAdded;
          _tmpDateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
            } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          _item.setDownloadStatus(EnumConverter.INSTANCE.intToSimpleState(_cursor.getInt(_cursorIndexOfDownloadStatus)));
          _item.setDownloadState(EnumConverter.INSTANCE.intToDetailState(_cursor.getInt(_cursorIndexOfDownloadState)));
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
            } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final long _tmpDownloadId;
          _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          _item.setDownloadPriority(EnumConverter.INSTANCE.intToPriority(_cursor.getInt(_cursorIndexOfMediaType_1)));
          // This setFeedType call follows the one made from the first episodeType lookup, so it is
          // the last to run for each row.
          _item.setFeedType(EnumConverter.INSTANCE.intToEpisodeType(_cursor.getInt(_cursorIndexOfFeedType_1)));
          _result.add(_item);
          }
        return _result;
      }
    };
  }

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByDownload(
          final DownloadState status, final int favorited, final String searchTerm) {
    // Same filters as pageFeedItemsByCategory, without the pod join. Rows are sorted by
    // durationTimeInSeconds descending, with ties broken by title, ignoring case, descending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.simpleStateToInt(status));
      _argIndex = 2;
    _statement.bindLong(_argIndex, favorited);
    _argIndex = 3;
    _statement.bindLong(_argIndex, favorited);
    _argIndex = 4;
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
      } else {
      _statement.bindString(_argIndex, searchTerm);
      }
      // Only the two joined tables are listed, since this query does not touch Pod_R6.
      return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor _cursor) {
        // The row mapping matches pageFeedItemsByCategory column for column. A change to one
        // should be mirrored in the other.
        final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfMediaType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDownloadItem _item = new EpisodeDownloadItem();
          final String _tmpNotes2;
          if (_cursor.isNull(_cursorIndexOfNotes2)) {
            _tmpNotes2 = null;
            } else {
            _tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
            } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfSourceTag)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
            } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
            } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
            } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setPodUUID(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
            } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
            } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp_1 != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          _item.setMediaType(EnumConverter.INSTANCE.intToMediaType(_cursor.getInt(_cursorIndexOfMediaType)));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
            } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          _item.setCleanState(EnumConverter.INSTANCE.intToMostRecent(_cursor.getInt(_cursorIndexOfCleanState)));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
            } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          _item.setFeedType(EnumConverter.INSTANCE.intToEpisodeType(_cursor.getInt(_cursorIndexOfFeedType)));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_2 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          _item.setLoadMode(EnumConverter.INSTANCE.intToItunesEpisodeType(_cursor.getInt(_cursorIndexOfLoadMode)));
          final String _tmpUuid_1;
          if (_cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
            } else {
            _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
          }
          _item.setUuid(_tmpUuid_1);
          final int _tmpPlayedState;
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          final int _tmpDateAdded;
          _tmpDateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFilePath;
          if (_cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
            } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          _item.setDownloadStatus(EnumConverter.INSTANCE.intToSimpleState(_cursor.getInt(_cursorIndexOfDownloadStatus)));
          _item.setDownloadState(EnumConverter.INSTANCE.intToDetailState(_cursor.getInt(_cursorIndexOfDownloadState)));
          final String _tmpFileName;
          if (_cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
            } else {
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final long _tmpDownloadId;
          _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          _item.setDownloadPriority(EnumConverter.INSTANCE.intToPriority(_cursor.getInt(_cursorIndexOfMediaType_1)));
          _item.setFeedType(EnumConverter.INSTANCE.intToEpisodeType(_cursor.getInt(_cursorIndexOfFeedType_1)));
          _result.add(_item);
          }
        return _result;
      }
    };
  }

    /**
     * Room-backed access to the Episode_R4 and Download_R3 tables. The single-row and list queries run
     * synchronously on the calling thread. The paging methods only build a source, and that source
     * queries later, once per page.
     */

    private final EntityDeletionOrUpdateAdapter<EpisodeState> __deletionAdapterOfEpisodeState;

    /**
     * Looks up one Download_R3 row by episodeUUID and returns its fileUri as the label and
     * downloadProgress as the state. Returns null when no row matches.
     */
    @Override
    public EpisodeFlags getFeedByUrl(final String url) {
        // The parameter is compared with episodeUUID, whatever its name says. There is no ORDER
        // BY, so if several rows share the id, which one "limit 1" picks is not defined.
        final String _sql = "SELECT fileUri, downloadProgress FROM Download_R3 WHERE episodeUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. "episodeUUID = NULL" is never true, so a null url always
        // ends in a null result rather than an error.
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        // Room throws here if this blocking call is made from inside a suspending transaction,
        // instead of letting it deadlock on the connection.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final EpisodeFlags _result;
            // An empty cursor is the not-found case, and callers must handle the null return.
            if (_cursor.moveToFirst()) {
                _result = new EpisodeFlags();
                final String _tmpFilePath;
                // A NULL fileUri is passed on as a null label, so a found row can still carry no
                // path.
                if (_cursor.isNull(0)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(0);
                }
                _result.setLabel(_tmpFilePath);
                _result.setState(_cursor.getInt(1));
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
     * The adapter call runs inside its own transaction. Its writes are committed only if it
     * returns normally.
     */
    @Override
    public void insertFeedItem(final EpisodeState feedItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfEpisodeState.handle(feedItem);
            // Reached only without an exception. Otherwise endTransaction in the finally block
            // rolls everything back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Pages joined episode and download rows whose simpleState matches the given state and that
     * are not marked deleted. A title filter can be applied on top.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByPlayed(
            final DownloadState detailState, final int finalSearchStr,
            final String query) {
        // The comma join is an inner join, so an episode without a Download_R3 row, or a download
        // without its episode, never appears. deletedTime = 0 keeps only rows not marked deleted.
        // Rows equal in both pubDateInSecond and title have no defined order, so with offset
        // paging they may move between pages.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
        // The count 4 must equal the number of '?' placeholders. Adding a condition means changing
        // this count and every index below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The enum is stored as an integer, so it is converted with the same converter used for
        // the simpleState column.
        _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(detailState));
        _argIndex = 2;
        // The flag fills both placeholder 2 and placeholder 3. A value of 0 returns every matching
        // row, and 1 filters by title. Any other value, such as 2, fails both branches and yields
        // an empty list.
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 3;
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 4;
        // With the flag at 0 the query text is never used. With the flag at 1 and a null query,
        // '%' || NULL is NULL, LIKE yields NULL, and no row passes. Inside the query, '%' and '_'
        // act as LIKE wildcards, and ASCII letters match regardless of case.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Both tables are passed so that a write to either one invalidates the source and triggers
        // a reload. The statement is bound once here and reused for every page, wrapped with a
        // LIMIT and an OFFSET.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
                // Columns are resolved by name once per page, before the loop. A missing column
                // throws instead of reading the wrong field.
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                // episodeUUID is a column of both joined tables. A lookup by name returns a single
                // index, so this one and the one further down resolve to the same column.
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                // The variable names do not follow the columns. The string literal is what decides
                // which column each setter receives, so mind the literal when editing.
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                // episodeType is looked up twice by the same name, so both reads give one value,
                // and the later setFeedType call repeats the earlier one.
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                // getCount only sizes the list for this page. The loop starts with moveToNext, so
                // the cursor must arrive positioned before its first row.
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpNotes2;
                    // Text columns are checked for NULL and keep it. Numeric columns are read
                    // directly with no NULL check.
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
                    }
                    _item.setNotes2(_tmpNotes2);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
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
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setPodUUID(_tmpWebUrl);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setPubDate(_tmpDuration);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEpisodeUrl(_tmpEnclosureUrl);
                    final boolean _tmpDownloaded;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfDownloaded);
                    // Any nonzero stored value counts as true, so 2 gives the same result as 1.
                    _tmpDownloaded = _tmp != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
                    final String _tmpImageUrl_1;
                    if (cursor.isNull(_cursorIndexOfImageUrl_1)) {
                        _tmpImageUrl_1 = null;
                    } else {
                        _tmpImageUrl_1 = cursor.getString(_cursorIndexOfImageUrl_1);
                    }
                    _item.setEpisodeImageUrl(_tmpImageUrl_1);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
                    _tmpPlayed = _tmp_4 != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The second setUuid reads the same column index as the first, so the final
                    // value is unchanged.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpPlayedState;
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toSimpleState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfDownloadPriority);
                    _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    // This repeats the earlier setFeedType from the same column index, and it is
                    // the value left on the item.
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns the fileUri of every Download_R3 row whose episodeType is 0, in no defined order.
     */
    @Override
    public List<String> getFeedKeys() {
        // No placeholders are used, so the acquire count is 0. The result can hold duplicates and
        // nulls, and it is empty rather than null when nothing matches.
        final String _sql = "SELECT fileUri FROM Download_R3 where episodeType=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                // NULL fileUri values are added as null entries instead of being skipped.
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages joined rows marked deleted, with the most recently deleted first. The title filter
     * works as in pageFeedItemsByPlayed.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByTitle(final int finalSearchStr,
                                                                           final String query) {
        // deletedTime > 0 is the exact complement of the "= 0" filter in pageFeedItemsByPlayed for
        // non-negative values. Both sort keys are descending, and rows tied on both have no
        // defined order between pages.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.deletedTime > 0  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Download_R3.deletedTime desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // There is no state parameter here, so the flag takes placeholders 1 and 2 and the search
        // text takes 3. The count must stay 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 2;
        _statement.bindLong(_argIndex, finalSearchStr);
        _argIndex = 3;
        // A null query with the flag at 1 gives an empty result, for the same NULL-LIKE reason as
        // in pageFeedItemsByPlayed.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Changes to either table invalidate this source, just as they do in
        // pageFeedItemsByPlayed.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
                // This row mapping matches the one in pageFeedItemsByPlayed column for column. A
                // column or setter change has to be made in both places.
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfImageUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // This is the same index as the first episodeUUID lookup, because both use the
                // same name.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                // This is the same index as the first episodeType lookup, so setFeedType receives
                // one value twice.
                final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
                    }
                    _item.setNotes2(_tmpNotes2);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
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
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setPodUUID(_tmpWebUrl);
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setPubDate(_tmpDuration);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEpisodeUrl(_tmpEnclosureUrl);
                    final boolean _tmpDownloaded;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfDownloaded);
                    _tmpDownloaded = _tmp != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
                    final String _tmpImageUrl_1;
                    if (cursor.isNull(_cursorIndexOfImageUrl_1)) {
                        _tmpImageUrl_1 = null;
                    } else {
                        _tmpImageUrl_1 = cursor.getString(_cursorIndexOfImageUrl_1);
                    }
                    _item.setEpisodeImageUrl(_tmpImageUrl_1);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes);
                    }
                    _item.setNotes(_tmpNotes);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
                    _tmpPlayed = _tmp_4 != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpPlayedState;
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toSimpleState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfDownloadPriority);
                    _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    _item.setFeedType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    // Room DAO queries over episodes joined with their download records.

  private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfAppEpisodeState;

  @Override
  public List<EpisodeDownloadRecord> getFeedItemsByIds(List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The join on episodeUUID is an inner join: an id with no episode row or no download row
    // yields nothing. distinct drops rows that are identical in every column. Repeating an id in
    // the list never duplicates output, but an episode with several differing download rows
    // appears once per such row.
    _stringBuilder.append("SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3");
    _stringBuilder.append(" WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID");
    _stringBuilder.append(" AND Download_R3.episodeUUID in (");
    // One placeholder per id. For example, three ids give "in (?,?,?)" and an argument count of 3.
    // An empty list gives "in ()", which SQLite accepts and which matches nothing. Every id takes
    // a bind slot, so the list size counts against SQLite's limit on host parameters.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Placeholders are 1-based and filled in list order. A null id is bound as NULL, and an IN
    // test against NULL is never true, so that entry matches no row.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
      final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      final int _cursorIndexOfUserChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
      final int _cursorIndexOfChaptersPod = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
      final int _cursorIndexOfChaptersUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
      final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
      final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
      final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
      final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
      final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
      final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
      final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      // The query has no ORDER BY, so the results need not follow the order of the ids passed in.
      // The list is presized to the row count.
      final List<EpisodeDownloadRecord> _result = new ArrayList<EpisodeDownloadRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeDownloadRecord _item_1;
        _item_1 = new EpisodeDownloadRecord();
        final String _tmpWebLink;
        if (_cursor.isNull(_cursorIndexOfWebLink)) {
          _tmpWebLink = null;
        } else {
          _tmpWebLink = _cursor.getString(_cursorIndexOfWebLink);
        }
        _item_1.setEpisodeWebLink(_tmpWebLink);
        final String _tmpEpisodeDesc;
        if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
          _tmpEpisodeDesc = null;
        } else {
          _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
        }
        _item_1.setEpisodeDesc(_tmpEpisodeDesc);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item_1.setSummary(_tmpSummary);
        final String _tmpUserNotes;
        if (_cursor.isNull(_cursorIndexOfUserNotes)) {
          _tmpUserNotes = null;
        } else {
          _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
        }
        _item_1.setUserNotes(_tmpUserNotes);
        final boolean _tmpUserChapters;
        // Stored as an integer flag: any nonzero value reads as true, zero as false.
        _tmpUserChapters = _cursor.getInt(_cursorIndexOfUserChapters) != 0;
        _item_1.setUserChapters(_tmpUserChapters);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChaptersPod)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChaptersPod);
        }
        // Chapters are stored as text and rebuilt through the converter. A NULL column passes null
        // to it.
        _item_1.setChaptersPod(EnumConverter.INSTANCE.toChapters(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfChaptersUser)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfChaptersUser);
        }
        _item_1.setChaptersUser(EnumConverter.INSTANCE.toChapters(_tmp_1));
        final String _tmpEpisodeUUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
          _tmpEpisodeUUID = null;
        } else {
          _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
        }
        _item_1.setEpisodeUuid(_tmpEpisodeUUID);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item_1.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpEpisodeGUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
          _tmpEpisodeGUID = null;
        } else {
          _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
        }
        _item_1.setEpisodeGuid(_tmpEpisodeGUID);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        _item_1.setHide(_tmpHide);
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _item_1.setPodUuid(_tmpPodUUID);
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        _item_1.setPubDate(_tmpPubDate);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _item_1.setPubDateInSecond(_tmpPubDateInSecond);
        final String _tmpEpisodeUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
          _tmpEpisodeUrl = null;
        } else {
          _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
        }
        _item_1.setEpisodeUrl(_tmpEpisodeUrl);
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item_1.setFavorite(_tmpFavorite);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item_1.setDuration(_tmpDuration);
        final long _tmpDurationTimeInSeconds;
        _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
        _item_1.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item_1.setPlayProgress(_tmpPlayProgress);
        final long _tmpPlayedTime;
        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        _item_1.setPlayedTime(_tmpPlayedTime);
        _item_1.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
        final String _tmpEpisodeImageUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
          _tmpEpisodeImageUrl = null;
        } else {
          _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
        }
        _item_1.setEpisodeImageUrl(_tmpEpisodeImageUrl);
        final String _tmpEpisodeImageFromFile;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
          _tmpEpisodeImageFromFile = null;
        } else {
          _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
        }
        _item_1.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
        final int _tmpEpisodeType;
        _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.setFileSize(_tmpFileSize);
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _item_1.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item_1.setTimeStamp(_tmpTimeStamp);
        final int _tmpSeasonNum;
        _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
        _item_1.setSeasonNum(_tmpSeasonNum);
        final int _tmpEpisodeNum;
        _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
        _item_1.setEpisodeNum(_tmpEpisodeNum);
        final boolean _tmpExplicit;
        _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
        _item_1.setExplicit(_tmpExplicit);
        final int _tmpArtworkOption;
        _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
        _item_1.setArtworkOption(_tmpArtworkOption);
        final int _tmpEpisodeFavoriteCount;
        _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
        _item_1.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
        final int _tmpItunesEpisodeType;
        _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
        _item_1.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpItunesEpisodeType));
        final String _tmpEpisodeUUID_1;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
          _tmpEpisodeUUID_1 = null;
        } else {
          _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
        }
        // Both tables have an episodeUUID column, and this second set call runs after the first.
        // Whatever it reads is the value the record keeps.
        _item_1.setEpisodeUuid(_tmpEpisodeUUID_1);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _item_1.setDownloadProgress(_tmpDownloadProgress);
        final int _tmpDownloadDate;
        _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
        _item_1.setDownloadDate(_tmpDownloadDate);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item_1.setTotalSize(_tmpTotalSize);
        final String _tmpSavedFileName;
        if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
          _tmpSavedFileName = null;
        } else {
          _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
        }
        _item_1.setSavedFileName(_tmpSavedFileName);
        // The states and, below, the priority are stored as integers and turned back into their
        // types through the converter. The stored numbers must stay in step with it.
        _item_1.setSimpleState(EnumConverter.INSTANCE.toSimpleState(_cursor.getInt(_cursorIndexOfSimpleState)));
        _item_1.setDetailState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item_1.setFileUri(_tmpFileUri);
        final long _tmpShowOrderDL;
        _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
        _item_1.setShowOrderDL(_tmpShowOrderDL);
        _item_1.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
        final int _tmpEpisodeType_1;
        _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
        // The same applies to episodeType: this call replaces the value set earlier from the first
        // lookup.
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpisodeUuidStatus> getFeedTags(List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only rows with a positive deletedTime count here, the opposite of the paged query, which
    // keeps deletedTime = 0. distinct collapses repeated (episodeUUID, simpleState) pairs, but an
    // episode with download rows in two states appears twice. Empty lists and null ids behave as
    // in getFeedItemsByIds.
    _stringBuilder.append("SELECT distinct episodeUUID, simpleState FROM Download_R3 where deletedTime > 0");
    _stringBuilder.append(" and episodeUUID in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<EpisodeUuidStatus> _result = new ArrayList<EpisodeUuidStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeUuidStatus _item_1;
        _item_1 = new EpisodeUuidStatus();
        // Columns are read by position, so indices 0 and 1 must follow the order of the SELECT
        // list.
        if (_cursor.isNull(0)) {
          _item_1.episodeUUID = null;
        } else {
          _item_1.episodeUUID = _cursor.getString(0);
        }
        final int _tmpStatus;
        // simpleState is stored as an integer and mapped to its type through the converter.
        _tmpStatus = _cursor.getInt(1);
        _item_1.setStatus(EnumConverter.INSTANCE.toSimpleState(_tmpStatus));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getFeedName(String feedId) {
    // Reads one download row by episodeUUID. There is no ORDER BY, so when several rows share the
    // id, which one limit 1 takes is not fixed.
    final String _sql = "SELECT fileUri FROM Download_R3 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null feedId binds NULL, and "= NULL" is never true, so the method then returns null.
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row matches and when the matching row's fileUri is NULL. The
      // return value alone does not tell the two cases apart.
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

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByLength(DownloadState downloadState,
      int isEpSearch, String keyBdSearch) {
    // The clause on arguments 2 to 4 switches the title filter. isEpSearch 0 makes it always true,
    // 1 applies the LIKE, and any other value makes it false, so no row comes back. With the
    // filter on, a null keyword turns the pattern into NULL, which again matches nothing. The
    // keyword goes into the pattern as given, so % and _ inside it act as wildcards, and SQLite's
    // LIKE ignores case for ASCII letters. Rows with a nonzero deletedTime are left out. The order
    // is pod name, then total size, then title, all descending, with both names compared without
    // case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID"
        + " AND Download_R3.simpleState = ? "
        + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))"
        + "  AND Download_R3.deletedTime = 0"
        + "  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.totalSize desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Must equal the number of ? in the SQL: state, the search flag twice, and the keyword.
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Argument 1 is the state converted to the integer form stored in simpleState.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromSimpleState(downloadState));
    _argIndex = 2;
    // isEpSearch is bound twice because the SQL tests it through two separate placeholders. Both
    // must get the same value for the 0 and 1 switch to work as described above.
    long _tmp = isEpSearch;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    long _tmp_1 = isEpSearch;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    if (keyBdSearch == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyBdSearch);
    }
    // The statement is not released here. It goes to the paging source, which runs it for every
    // page. Naming all three tables lets Room invalidate the source when any of them changes, so
    // inserts, updates or deletes in episodes, downloads or pods lead to fresh pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        // Presized to the page's row count. Rows arrive in the query's sort order and are added in
        // that order.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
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
          _item.setDescription(_tmpSummary);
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
          _item.setEpisodeUuid(_tmpEpisodeUUID);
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
          _item.setEpisodeGuid(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setHide(_tmpHide);
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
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
          _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_cursor.getInt(_cursorIndexOfMostRecent)));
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
          final int _tmpEpisodeType;
          _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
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
          _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // As in getFeedItemsByIds, this second episodeUUID read overwrites the first.
          _item.setEpisodeUuid(_tmpEpisodeUUID_1);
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
          _item.setSimpleState(EnumConverter.INSTANCE.toSimpleState(_cursor.getInt(_cursorIndexOfSimpleState)));
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_cursor.getInt(_cursorIndexOfDetailState)));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setShowOrderDL(_tmpShowOrderDL);
          _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_cursor.getInt(_cursorIndexOfDlPriority)));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This second episodeType read overwrites the earlier one, so it is the value the item
          // keeps.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    /**
     * Room DAO that joins Episode_R4 with Download_R3 on episodeUUID and maps each joined row into one
     * EpisodeDownloadItem. Both queries map the same columns to the same setters, so a change to one
     * mapping must be repeated in the other.
     */

  @Override
  public EpisodeDownloadItem getFeedSettings(final String episodeUuid) {
    // DISTINCT with limit 1 yields at most one row, even if the join matches several. No ORDER BY
    // is given, so which matching row is returned is up to SQLite.
    final String _sql = "SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.episodeUUID = (?) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uuid binds SQL NULL. "= NULL" is never true in SQLite, so a null argument always
    // returns null from this method.
    if (episodeUuid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, episodeUuid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled statement are held until the finally block, so every exit path
    // must pass through it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
      final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      // Both joined tables carry episodeUUID, and the name is looked up again below for the second
      // copy.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfTranscripts = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfDualId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfSortSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
      final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
      final int _cursorIndexOfPlayerState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
      // episodeType is looked up twice, as episodeUUID is. Both lookups use the same name, so they
      // give the same index.
      final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final EpisodeDownloadItem _result;
      // An empty result leaves _result null rather than an empty item, so callers must handle
      // null.
      if(_cursor.moveToFirst()) {
        _result = new EpisodeDownloadItem();
        _result.setNotes2(_cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : _cursor.getString(_cursorIndexOfEpisodeDesc));
        _result.setDescription(_cursor.isNull(_cursorIndexOfNotes2) ? null : _cursor.getString(_cursorIndexOfNotes2));
        _result.setSourceTag(_cursor.isNull(_cursorIndexOfSourceUrl) ? null : _cursor.getString(_cursorIndexOfSourceUrl));
        _result.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
        _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _result.setImageUrl(_cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink));
        _result.setPriority(_cursor.getInt(_cursorIndexOfUrl));
        _result.setPodUUID(_cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription));
        _result.setDuration(_cursor.isNull(_cursorIndexOfSummary) ? null : _cursor.getString(_cursorIndexOfSummary));
        _result.setDurationMs(_cursor.getLong(_cursorIndexOfDuration));
        _result.setWebUrl(_cursor.isNull(_cursorIndexOfCopyright) ? null : _cursor.getString(_cursorIndexOfCopyright));
        final boolean _tmp;
        // Integer flags map to booleans: any nonzero value is true, and only 0 is false.
        _tmp = _cursor.getInt(_cursorIndexOfSourceId) != 0;
        _result.setDownloaded(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTagString);
        _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
        _result.setLocalPath(_cursor.isNull(_cursorIndexOfFileId) ? null : _cursor.getString(_cursorIndexOfFileId));
        _result.setSize(_cursor.getLong(_cursorIndexOfFileName));
        _result.setSortOrder(_cursor.getInt(_cursorIndexOfMediaUrl));
        _result.setLastUpdated(_cursor.getLong(_cursorIndexOfTranscripts));
        _result.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_cursor.getInt(_cursorIndexOfSourceTag)));
        _result.setEnclosureUrl(_cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl));
        _result.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _result.setFeedType(EnumConverter.INSTANCE.toItemSource(_cursor.getInt(_cursorIndexOfFeedType)));
        _result.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _result.setProgress(_cursor.getLong(_cursorIndexOfPlayedState));
        _result.setLastPlayed(_cursor.getLong(_cursorIndexOfSortOrder));
        _result.setEpisodeNumber(_cursor.getInt(_cursorIndexOfDualId));
        _result.setSeasonNumber(_cursor.getInt(_cursorIndexOfQueueLevel));
        final boolean _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRank) != 0;
        _result.setPlayed(_tmp_2);
        _result.setQueueLevel(_cursor.getInt(_cursorIndexOfSortSerial));
        _result.setRank(_cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
        _result.setLoadMode(EnumConverter.INSTANCE.toViewMode(_cursor.getInt(_cursorIndexOfViewMode)));
        // This second setUuid overwrites the value set from the first episodeUUID lookup, so the
        // last lookup decides the stored uuid.
        _result.setUuid(_cursor.isNull(_cursorIndexOfUuid_1) ? null : _cursor.getString(_cursorIndexOfUuid_1));
        _result.setPlayedState(_cursor.getInt(_cursorIndexOfDownloadProgress));
        _result.setDateAdded(_cursor.getInt(_cursorIndexOfDownloadDate));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        _result.setFilePath(_cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath));
        _result.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_cursor.getInt(_cursorIndexOfStatus)));
        _result.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_cursor.getInt(_cursorIndexOfPlayerState)));
        _result.setFileName(_cursor.isNull(_cursorIndexOfFileName_1) ? null : _cursor.getString(_cursorIndexOfFileName_1));
        _result.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _result.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_cursor.getInt(_cursorIndexOfLanguage)));
        // This second setFeedType overwrites the earlier one in the same way. Keep it after the
        // first, or the result changes if the two indices ever differ.
        _result.setFeedType(EnumConverter.INSTANCE.toItemSource(_cursor.getInt(_cursorIndexOfFeedType_1)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool, and both happen even
      // when a mapping call throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages downloads in one state. sortMode 0 returns all of them, and sortMode 1 keeps only titles
   * containing target.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByChannel(DownloadState simpleState,
      int sortMode, String target) {
    // With sortMode 2 the filter reads (2 = 0 OR (2 = 1 AND ...)), which is false, so any value
    // other than 0 or 1 returns no rows. With sortMode 1 and a null target, '%' || NULL || '%' is
    // NULL, so LIKE matches nothing. A % or _ inside target acts as a wildcard because nothing
    // escapes it. Only rows with deletedTime 0 are included.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.totalSize asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // 4 is the number of ? placeholders in _sql. Adding or removing one means changing this count
    // and the binds below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
    _statement.bindLong(_argIndex, _tmp);
    // Arguments 2 and 3 switch the title filter off (0) or on (1)
    _argIndex = 2;
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 3;
    // The same value is bound again because the SQL tests it twice, once against 0 and once
    // against 1. Both binds must stay equal.
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 4;
    // A null target is bound as SQL NULL, which with sortMode 1 empties the result, as noted in
    // the query.
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    // Passing both table names lets Room invalidate this source when either table changes, so the
    // list reloads after download or episode updates.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement,__db,"Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfSourceUrl = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfCopyright = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfTagString = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfTranscripts = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfDualId = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortSerial = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfPlayerState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // Sized from the page's row count, so the list is allocated once per page.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        // The cursor starts before its first row, so moveToNext visits every row, and an empty
        // page yields an empty list rather than null.
        while (cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          _item.setNotes2(cursor.isNull(_cursorIndexOfEpisodeDesc) ? null : cursor.getString(_cursorIndexOfEpisodeDesc));
          _item.setDescription(cursor.isNull(_cursorIndexOfNotes2) ? null : cursor.getString(_cursorIndexOfNotes2));
          _item.setSourceTag(cursor.isNull(_cursorIndexOfSourceUrl) ? null : cursor.getString(_cursorIndexOfSourceUrl));
          _item.setUuid(cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid));
          _item.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
          _item.setImageUrl(cursor.isNull(_cursorIndexOfLink) ? null : cursor.getString(_cursorIndexOfLink));
          _item.setPriority(cursor.getInt(_cursorIndexOfUrl));
          _item.setPodUUID(cursor.isNull(_cursorIndexOfDescription) ? null : cursor.getString(_cursorIndexOfDescription));
          _item.setDuration(cursor.isNull(_cursorIndexOfSummary) ? null : cursor.getString(_cursorIndexOfSummary));
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDuration));
          _item.setWebUrl(cursor.isNull(_cursorIndexOfCopyright) ? null : cursor.getString(_cursorIndexOfCopyright));
          final boolean _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSourceId) != 0;
          _item.setDownloaded(_tmp);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfTagString);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          _item.setLocalPath(cursor.isNull(_cursorIndexOfFileId) ? null : cursor.getString(_cursorIndexOfFileId));
          _item.setSize(cursor.getLong(_cursorIndexOfFileName));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfMediaUrl));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfTranscripts));
          _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(_cursorIndexOfSourceTag)));
          _item.setEnclosureUrl(cursor.isNull(_cursorIndexOfImageUrl) ? null : cursor.getString(_cursorIndexOfImageUrl));
          _item.setNotes(cursor.isNull(_cursorIndexOfNotes) ? null : cursor.getString(_cursorIndexOfNotes));
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfFeedType)));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfPlayedState));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfSortOrder));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfDualId));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfQueueLevel));
          final boolean _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfRank) != 0;
          _item.setPlayed(_tmp_2);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfSortSerial));
          _item.setRank(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(_cursorIndexOfViewMode)));
          // As in getFeedSettings, this overwrites the uuid set from the first episodeUUID lookup.
          _item.setUuid(cursor.isNull(_cursorIndexOfUuid_1) ? null : cursor.getString(_cursorIndexOfUuid_1));
          _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
          _item.setDateAdded(cursor.getInt(_cursorIndexOfDownloadDate));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          _item.setFilePath(cursor.isNull(_cursorIndexOfFilePath) ? null : cursor.getString(_cursorIndexOfFilePath));
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(cursor.getInt(_cursorIndexOfStatus)));
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(cursor.getInt(_cursorIndexOfPlayerState)));
          _item.setFileName(cursor.isNull(_cursorIndexOfFileName_1) ? null : cursor.getString(_cursorIndexOfFileName_1));
          _item.setDownloadId(cursor.getLong(_cursorIndexOfDownloadId));
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(cursor.getInt(_cursorIndexOfLanguage)));
          // As in getFeedSettings, the later episodeType read replaces the earlier feed type.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfFeedType_1)));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    /**
     * Room DAO over Episode_R4 joined to Download_R3 on episodeUUID. Every listing query skips rows
     * whose deletedTime is not 0. The paging methods return sources that reload when the data changes;
     * the other methods block the calling thread until the query finishes.
     */

  /**
   * Pages the downloads in one state, optionally narrowed by a title search. specificEpisode is
   * the filter flag and specificEpisodeTitle is the text matched inside episode titles.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByStatus(final DownloadState status, final int specificEpisode,
      final String specificEpisodeTitle) {
    // The flag is matched twice: 0 returns every row in the given state, 1 keeps only titles
    // containing the search text, and any other value matches nothing. If the flag is 1 and the
    // title is null, the LIKE pattern becomes NULL and no rows come back. A % or _ in the search
    // text acts as a wildcard, since no ESCAPE is given. Titles sort without regard to case,
    // descending, so "beta" comes before "Alpha". Rows with equal titles have no tiebreaker.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Takes a statement from Room's pool with room for four arguments. Bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    // The state is stored as an integer. The same EnumConverter turns simpleState back into an
    // enum when rows are read, so the two directions must stay in step.
    _statement.bindLong(_argIndex, _tmp);
    // arguments 2 and 3 hold the same flag: 1 turns the title filter on
    _argIndex = 2;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 4;
    // A null title binds SQL NULL. With the flag at 1, that matches no rows.
    if (specificEpisodeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specificEpisodeTitle);
    }
    // The paging source adds LIMIT and OFFSET to this statement for each page it loads, and it
    // keeps the statement, so the statement is not released here. A write to either named table
    // invalidates the source, and Paging then loads again from a new one.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        // Column positions are looked up by name each time a page is converted, so they do not
        // depend on the column order of the SELECT *. A column that is missing throws here instead
        // of reading the wrong value.
        final int descriptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int summaryColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int userNotesColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int uuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int guidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int hideColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int podUUIDColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int pubDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int pubDateInSecondsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int episodeUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int isFavoriteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int mediaTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int durationStringColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int playProgressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int lastPlayedTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int isMostRecentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int episodeImageUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int episodeImageFromFileColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int episodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int fileSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int showOrderColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int timeStampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int seasonNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int episodeNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int isExplicitColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int artworkOptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int favoriteCountColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int itunesEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int downloadUuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int progressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int downloadDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int totalSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int fileNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int simpleStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int detailStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int fileUriColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int showOrderInDownloadQueueColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int downloadPriorityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int downloadEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // getCount covers only the rows of the page being loaded, not the whole result.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpDescription;
          // Text columns are checked with isNull so that NULL stays null. The numeric columns
          // below are read directly, and on those a NULL reads as 0.
          if (cursor.isNull(descriptionColumnIndex)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(descriptionColumnIndex);
          }
          _item.setEpisodeDesc(_tmpDescription);
          final String _tmpSummary;
          if (cursor.isNull(summaryColumnIndex)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(summaryColumnIndex);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(userNotesColumnIndex)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(userNotesColumnIndex);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpUuid;
          if (cursor.isNull(uuidColumnIndex)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(uuidColumnIndex);
          }
          _item.setEpisodeUUID(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(titleColumnIndex)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(titleColumnIndex);
          }
          _item.setEpisodeTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(guidColumnIndex)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(guidColumnIndex);
          }
          _item.setEpisodeGUID(_tmpGuid);
          final int _tmpHide;
          _tmpHide = cursor.getInt(hideColumnIndex);
          _item.setHide(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(podUUIDColumnIndex)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(podUUIDColumnIndex);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(pubDateColumnIndex)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(pubDateColumnIndex);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(pubDateInSecondsColumnIndex);
          _item.setPubDateInSecond(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(episodeUrlColumnIndex)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(episodeUrlColumnIndex);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpIsFavorite;
          final int _tmp;
          _tmp = cursor.getInt(isFavoriteColumnIndex);
          // Any value other than 0 counts as true.
          _tmpIsFavorite = _tmp != 0;
          _item.setFavorite(_tmpIsFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(mediaTypeColumnIndex);
          // Stored integers become enums through EnumConverter. What happens with an integer the
          // converter does not know is up to the converter.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDurationString;
          if (cursor.isNull(durationStringColumnIndex)) {
            _tmpDurationString = null;
          } else {
            _tmpDurationString = cursor.getString(durationStringColumnIndex);
          }
          _item.setLocalPath(_tmpDurationString);
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(durationColumnIndex);
          _item.setDurationTimeInSeconds(_tmpDuration);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(playProgressColumnIndex);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(lastPlayedTimeColumnIndex);
          _item.setPlayedTime(_tmpLastPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(isMostRecentColumnIndex);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(episodeImageUrlColumnIndex)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(episodeImageUrlColumnIndex);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(episodeImageFromFileColumnIndex)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(episodeImageFromFileColumnIndex);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(episodeTypeColumnIndex);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(fileSizeColumnIndex);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(showOrderColumnIndex);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(timeStampColumnIndex);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(seasonNumberColumnIndex);
          _item.setSeasonNum(_tmpSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(episodeNumberColumnIndex);
          _item.setEpisodeNum(_tmpEpisodeNumber);
          final boolean _tmpIsExplicit;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(isExplicitColumnIndex);
          // Any value other than 0 counts as true, the same as for favorite.
          _tmpIsExplicit = _tmp_3 != 0;
          _item.setExplicit(_tmpIsExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(artworkOptionColumnIndex);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(favoriteCountColumnIndex);
          _item.setEpisodeFavoriteCount(_tmpFavoriteCount);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(itunesEpisodeTypeColumnIndex);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_4));
          final String _tmpUuid_1;
          if (cursor.isNull(downloadUuidColumnIndex)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(downloadUuidColumnIndex);
          }
          // This runs after the earlier setEpisodeUUID call, so this is the value the item keeps.
          // Both lookups use the same column name.
          _item.setEpisodeUUID(_tmpUuid_1);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(progressColumnIndex);
          _item.setDownloadProgress(_tmpProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(downloadDateColumnIndex);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(totalSizeColumnIndex);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFileName;
          if (cursor.isNull(fileNameColumnIndex)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(fileNameColumnIndex);
          }
          _item.setSavedFileName(_tmpFileName);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(simpleStateColumnIndex);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_5));
          final int _tmp_6;
          _tmp_6 = cursor.getInt(detailStateColumnIndex);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_6));
          final String _tmpFileUri;
          if (cursor.isNull(fileUriColumnIndex)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(fileUriColumnIndex);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderInDownloadQueue;
          _tmpShowOrderInDownloadQueue = cursor.getLong(showOrderInDownloadQueueColumnIndex);
          _item.setShowOrderDL(_tmpShowOrderInDownloadQueue);
          final int _tmp_7;
          _tmp_7 = cursor.getInt(downloadPriorityColumnIndex);
          _item.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_7));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(downloadEpisodeTypeColumnIndex);
          // This replaces the episode type set earlier in the same row. Both indexes come from the
          // same column name.
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns the summed duration, in seconds, of the episodes that pageFeedItemsByStatus would list
   * for the same arguments. If nothing matches, it returns 0.
   */
  @Override
  public long countFeedItems(final DownloadState status, final int specificEpisode,
      final String specificEpisodeTitle) {
    // This uses the same filter as the paging queries but returns the total of
    // durationTimeInSeconds, not a number of rows. Example: two matching episodes of 1800 and 2400
    // seconds give 4200.
    final String _sql = "SELECT SUM(Episode_R4.durationTimeInSeconds)  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    // arguments 2 and 3 hold the same flag: 1 turns the title filter on
    _argIndex = 2;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 4;
    if (specificEpisodeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specificEpisodeTitle);
    }
    // Room throws here when this blocking query is called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query always yields one row, so this branch is the one that normally runs.
      // When nothing matches, SUM gives NULL, and getLong reads that as 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool. Both steps run even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the episodeUUID of every download deleted before LastDeletedTime. If none qualify, the
   * list is empty.
   */
  @Override
  public List<String> getFeedItemsForPlaylist(final long LastDeletedTime) {
    // Only rows already marked deleted (deletedTime above 0) and strictly earlier than the bound
    // are returned. Example: with a bound of 1000, a row at 999 is returned, while rows at 0 and
    // at 1000 are not.
    final String _sql = "SELECT episodeUUID FROM Download_R3 WHERE deletedTime > 0 " + " And deletedTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, LastDeletedTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL episodeUUID adds a null entry to the list rather than being skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, and then the statement is released, the same as in
      // countFeedItems.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages the same rows as pageFeedItemsByStatus, in download order instead of by title.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByDate(final DownloadState status,
      final int specificEpisode, final String specificEpisodeTitle) {
    // This uses the same filter as pageFeedItemsByStatus. Rows come with the oldest downloadDate
    // first, and rows that share a downloadDate follow showOrderDL, ascending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadDate asc, Download_R3.showOrderDL asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    // arguments 2 and 3 hold the same flag: 1 turns the title filter on
    _argIndex = 2;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, specificEpisode);
    _argIndex = 4;
    if (specificEpisodeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, specificEpisodeTitle);
    }
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        // Same column mapping as in pageFeedItemsByStatus. A column change has to be made in both
        // places.
        final int descriptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int summaryColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int userNotesColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int uuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int guidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int hideColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int podUUIDColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int pubDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int pubDateInSecondsColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int episodeUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int isFavoriteColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int mediaTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int durationStringColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int durationColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int playProgressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int lastPlayedTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int isMostRecentColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int episodeImageUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int episodeImageFromFileColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int episodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int fileSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int showOrderColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int timeStampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int seasonNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int episodeNumberColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int isExplicitColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int artworkOptionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int favoriteCountColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int itunesEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int downloadUuidColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int progressColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int downloadDateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int totalSizeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int fileNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int simpleStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int detailStateColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int fileUriColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int showOrderInDownloadQueueColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int downloadPriorityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int downloadEpisodeTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpDescription;
          if (cursor.isNull(descriptionColumnIndex)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(descriptionColumnIndex);
          }
          _item.setEpisodeDesc(_tmpDescription);
          final String _tmpSummary;
          if (cursor.isNull(summaryColumnIndex)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(summaryColumnIndex);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpUserNotes;
          if (cursor.isNull(userNotesColumnIndex)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(userNotesColumnIndex);
          }
          _item.setUserNotes(_tmpUserNotes);
          final String _tmpUuid;
          if (cursor.isNull(uuidColumnIndex)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(uuidColumnIndex);
          }
          _item.setEpisodeUUID(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(titleColumnIndex)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(titleColumnIndex);
          }
          _item.setEpisodeTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(guidColumnIndex)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(guidColumnIndex);
          }
          _item.setEpisodeGUID(_tmpGuid);
          final int _tmpHide;
          _tmpHide = cursor.getInt(hideColumnIndex);
          _item.setHide(_tmpHide);
          final String _tmpPodUUID;
          if (cursor.isNull(podUUIDColumnIndex)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(podUUIDColumnIndex);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPubDate;
          if (cursor.isNull(pubDateColumnIndex)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(pubDateColumnIndex);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = cursor.getLong(pubDateInSecondsColumnIndex);
          _item.setPubDateInSecond(_tmpPubDateInSeconds);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(episodeUrlColumnIndex)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(episodeUrlColumnIndex);
          }
          _item.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpIsFavorite;
          final int _tmp;
          _tmp = cursor.getInt(isFavoriteColumnIndex);
          _tmpIsFavorite = _tmp != 0;
          _item.setFavorite(_tmpIsFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(mediaTypeColumnIndex);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDurationString;
          if (cursor.isNull(durationStringColumnIndex)) {
            _tmpDurationString = null;
          } else {
            _tmpDurationString = cursor.getString(durationStringColumnIndex);
          }
          _item.setLocalPath(_tmpDurationString);
          final long _tmpDuration;
          _tmpDuration = cursor.getLong(durationColumnIndex);
          _item.setDurationTimeInSeconds(_tmpDuration);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(playProgressColumnIndex);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(lastPlayedTimeColumnIndex);
          _item.setPlayedTime(_tmpLastPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(isMostRecentColumnIndex);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(episodeImageUrlColumnIndex)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(episodeImageUrlColumnIndex);
          }
          _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(episodeImageFromFileColumnIndex)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(episodeImageFromFileColumnIndex);
          }
          _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(episodeTypeColumnIndex);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(fileSizeColumnIndex);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(showOrderColumnIndex);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(timeStampColumnIndex);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(seasonNumberColumnIndex);
          _item.setSeasonNum(_tmpSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(episodeNumberColumnIndex);
          _item.setEpisodeNum(_tmpEpisodeNumber);
          final boolean _tmpIsExplicit;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(isExplicitColumnIndex);
          _tmpIsExplicit = _tmp_3 != 0;
          _item.setExplicit(_tmpIsExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(artworkOptionColumnIndex);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpFavoriteCount;
          _tmpFavoriteCount = cursor.getInt(favoriteCountColumnIndex);
          _item.setEpisodeFavoriteCount(_tmpFavoriteCount);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(itunesEpisodeTypeColumnIndex);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_4));
          final String _tmpUuid_1;
          if (cursor.isNull(downloadUuidColumnIndex)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(downloadUuidColumnIndex);
          }
          _item.setEpisodeUUID(_tmpUuid_1);
          final int _tmpProgress;
          _tmpProgress = cursor.getInt(progressColumnIndex);
          _item.setDownloadProgress(_tmpProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(downloadDateColumnIndex);
          _item.setDownloadDate(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(totalSizeColumnIndex);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFileName;
          if (cursor.isNull(fileNameColumnIndex)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(fileNameColumnIndex);
          }
          _item.setSavedFileName(_tmpFileName);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(simpleStateColumnIndex);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_5));
          final int _tmp_6;
          _tmp_6 = cursor.getInt(detailStateColumnIndex);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_6));
          final String _tmpFileUri;
          if (cursor.isNull(fileUriColumnIndex)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(fileUriColumnIndex);
          }
          _item.setFileUri(_tmpFileUri);
          final long _tmpShowOrderInDownloadQueue;
          _tmpShowOrderInDownloadQueue = cursor.getLong(showOrderInDownloadQueueColumnIndex);
          _item.setShowOrderDL(_tmpShowOrderInDownloadQueue);
          final int _tmp_7;
          _tmp_7 = cursor.getInt(downloadPriorityColumnIndex);
          _item.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_7));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(downloadEpisodeTypeColumnIndex);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    /**
     * Room-backed FeedDao over Episode_R4, Download_R3 and Pod_R6. The two paging methods join all
     * three tables. getFeedIdsByNames reads Download_R3 only, and updateFeedName runs one shared
     * prepared statement. Every call goes through __db.
     */

    private final EntityInsertionAdapter<EpisodeState> __insertionAdapterOfEpisodeState;

    private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfEpisodeState_1;

    /**
     * Pages downloads in one simpleState, optionally narrowed by episode title. Results are
     * ordered by podNameSorting, then dlPriority, then episodeTitle, all descending. Both name
     * keys compare without case.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByRating(final DownloadState simpleState,
            final int isSearching, final String searchTitle) {
        // The two isSearching placeholders act as a switch. With 0, every title is kept. With 1,
        // only titles containing searchTitle are kept. Any other value matches no row, because
        // neither comparison holds. Inside searchTitle, "%" and "_" work as LIKE wildcards, and
        // SQLite's LIKE ignores case only for ASCII letters. The joins are inner joins, so an
        // episode with no Download_R3 row, or with no matching Pod_R6 row, never appears.
        // "deletedTime = 0" also drops rows whose deletedTime is NULL.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.dlPriority desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The count 4 must equal the number of "?" marks in _sql. isSearching fills two of them,
        // at indexes 2 and 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The state is compared as the int EnumConverter produces, not by name. The value stored
        // in Download_R3.simpleState has to use the same mapping.
        int _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 4;
        // A null searchTitle binds SQL NULL, not an empty string. With isSearching 1, the pattern
        // '%' || NULL || '%' is NULL and no row matches. An empty string would instead give '%%',
        // which keeps every non-null title.
        if (searchTitle == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTitle);
        }
        // The three table names are the ones Room observes. Any write to Episode_R4, Download_R3
        // or Pod_R6 invalidates this paging source, and a new one must be created.
        // LimitOffsetPagingSource appends LIMIT and OFFSET to _sql for each page. The statement is
        // handed to it here and is not released in this method.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
                // Column indexes are resolved by name once per page, before the row loop. Both
                // tables are selected with "*", so episodeUUID occurs twice in each row.
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfSourceTag2 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevelValue = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // episodeUUID is looked up a second time. The WHERE clause requires
                // Episode_R4.episodeUUID = Download_R3.episodeUUID, so both copies hold the same
                // value in every row.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfProgress_1 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                // The list is presized to the number of rows in this page.
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setEpisodeDesc(_tmpDescription);
                    final String _tmpSummaryText;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummaryText = null;
                    } else {
                        _tmpSummaryText = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpSummaryText);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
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
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    final int _tmpQueueLevel;
                    // Integer and long columns are read without a null check. A SQL NULL reads
                    // back as 0 from a SQLite-backed cursor.
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setHide(_tmpQueueLevel);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
                    }
                    _item.setPodUUID(_tmpSourceTag);
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setPubDate(_tmpSourceTag2);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEpisodeUrl(_tmpEnclosureUrl);
                    final boolean _tmpPlayed;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfPlayed);
                    // Any nonzero stored value counts as true, not just 1.
                    _tmpPlayed = _tmp != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    // The stored int goes through EnumConverter. Changing that mapping changes how
                    // existing rows read back.
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpProgress;
                    _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
                    _item.setPlayProgress(_tmpProgress);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
                    }
                    _item.setEpisodeImageUrl(_tmpNotes2);
                    final String _tmpNote;
                    if (cursor.isNull(_cursorIndexOfNote)) {
                        _tmpNote = null;
                    } else {
                        _tmpNote = cursor.getString(_cursorIndexOfNote);
                    }
                    _item.setEpisodeImageFromFile(_tmpNote);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setShowOrder(_tmpSortOrder);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNum(_tmpSeasonNumber);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNum(_tmpEpisodeNumber);
                    final boolean _tmpDownloaded;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfDownloaded);
                    // Any nonzero stored value counts as true.
                    _tmpDownloaded = _tmp_4 != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpQueueLevelValue;
                    _tmpQueueLevelValue = cursor.getInt(_cursorIndexOfQueueLevelValue);
                    _item.setArtworkOption(_tmpQueueLevelValue);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfTimeStamp);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // This second setUuid runs after the first one. Because of the join condition,
                    // it carries the same value, so the item's uuid ends up unchanged.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpProgress_1;
                    _tmpProgress_1 = cursor.getInt(_cursorIndexOfProgress_1);
                    _item.setDownloadProgress(_tmpProgress_1);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setMediaType2(EnumConverter.INSTANCE.toLocaleOption(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    // setFeedType is called a second time, from the same column name looked up
                    // again. This is the last value applied to the item.
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns those given values that exist as episodeUUID in Download_R3. There is no ORDER BY,
     * so the result order is unspecified. A null list throws at size(). Null elements bind NULL,
     * and NULL never matches in IN. A value repeated in the input still yields each table row only
     * once. Very long lists can exceed SQLite's limit on bound parameters.
     */
    @Override
    public List<String> getFeedIdsByNames(final List<String> feedNames) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One "?" is appended per list element. An empty list produces "IN ()", which SQLite
        // accepts as matching nothing, so the method returns an empty list.
        _stringBuilder.append("SELECT episodeUUID FROM Download_R3 WHERE episodeUUID in (");
        final int _inputSize = feedNames.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // This must equal the number of placeholders appended above. Binding starts at index 1
        // because SQLite parameters are 1-based.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : feedNames) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column 0 is the single selected column, episodeUUID.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                if (_cursor.isNull(0)) {
                    _item_1 = null;
                } else {
                    _item_1 = _cursor.getString(0);
                }
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled RoomSQLiteQuery in finally happens even
            // when reading throws. Neither may be touched after this point.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateFeedName(final String newName, final String oldName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadPriority.acquire();
        int _argIndex = 1;
        if (oldName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldName);
        }
        _argIndex = 2;
        if (newName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newName);
        }
        __db.beginTransaction();
        // Execution sits inside the try so the finally block always runs, even when execution
        // throws. __db.setTransactionSuccessful() is reached only if _stmt.executeUpdateDelete() returned normally.
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is handed back after every call, whether or not execution
            // succeeded, because the same instance is reused by the next call.
            __preparedStmtOfUpdateDownloadPriority.release(_stmt);
        }
    }

    /**
     * Pages downloads in one simpleState, optionally narrowed by episode title. Results are
     * ordered by podNameSorting, then durationTimeInSeconds, then episodeTitle, all descending.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByRecent(final DownloadState simpleState,
            final int isSearching, final String searchTitle) {
        // The join, the filter and the isSearching switch are the same as in
        // pageFeedItemsByPriority. Only the middle sort key differs:
        // Episode_R4.durationTimeInSeconds descending replaces dlPriority. Pages are cut by
        // offset, so rows equal on all three keys have no fixed order relative to each other.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.durationTimeInSeconds desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The count 4 must equal the number of "?" marks in _sql. isSearching fills both indexes 2
        // and 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The state is compared as the int EnumConverter produces, not by name.
        int _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 3;
        _statement.bindLong(_argIndex, isSearching);
        _argIndex = 4;
        // Same rule as above: null binds SQL NULL, which filters out every row when isSearching is
        // 1.
        if (searchTitle == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTitle);
        }
        // Room observes these three tables, and a write to any of them invalidates this source.
        // The statement is owned by the paging source from here on.
        return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfSourceTag2 = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevelValue = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // Same value as the first episodeUUID lookup, by the join condition.
                final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfProgress_1 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDownloadItem _item;
                    _item = new EpisodeDownloadItem();
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setEpisodeDesc(_tmpDescription);
                    final String _tmpSummaryText;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummaryText = null;
                    } else {
                        _tmpSummaryText = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpSummaryText);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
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
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setHide(_tmpQueueLevel);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
                    }
                    _item.setPodUUID(_tmpSourceTag);
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setPubDate(_tmpSourceTag2);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEpisodeUrl(_tmpEnclosureUrl);
                    final boolean _tmpPlayed;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfPlayed);
                    // Any nonzero value counts as true.
                    _tmpPlayed = _tmp != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpProgress;
                    _tmpProgress = cursor.getInt(_cursorIndexOfProgress);
                    _item.setPlayProgress(_tmpProgress);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
                    final String _tmpNotes2;
                    if (cursor.isNull(_cursorIndexOfNotes2)) {
                        _tmpNotes2 = null;
                    } else {
                        _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
                    }
                    _item.setEpisodeImageUrl(_tmpNotes2);
                    final String _tmpNote;
                    if (cursor.isNull(_cursorIndexOfNote)) {
                        _tmpNote = null;
                    } else {
                        _tmpNote = cursor.getString(_cursorIndexOfNote);
                    }
                    _item.setEpisodeImageFromFile(_tmpNote);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setShowOrder(_tmpSortOrder);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNum(_tmpSeasonNumber);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNum(_tmpEpisodeNumber);
                    final boolean _tmpDownloaded;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfDownloaded);
                    // Any nonzero value counts as true.
                    _tmpDownloaded = _tmp_4 != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpQueueLevelValue;
                    _tmpQueueLevelValue = cursor.getInt(_cursorIndexOfQueueLevelValue);
                    _item.setArtworkOption(_tmpQueueLevelValue);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfTimeStamp);
                    _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The join condition makes this the same uuid already set above.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpProgress_1;
                    _tmpProgress_1 = cursor.getInt(_cursorIndexOfProgress_1);
                    _item.setDownloadProgress(_tmpProgress_1);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
                    _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setMediaType2(EnumConverter.INSTANCE.toLocaleOption(_tmp_8));
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
                    // This second setFeedType is the last value applied.
                    _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
    /**
     * Passed to every paging source, which runs each page query against it and watches the named
     * tables for changes.
     */
    private final RoomDatabase database;

    @Override
    public List<EpisodeDownloadItem> queryFeedItems(androidx.sqlite.db.SupportSQLiteQuery sqliteQuery) {
        this.database.assertNotSuspendingTransaction();
        Cursor query = androidx.room.util.DBUtil.query(this.database, sqliteQuery, false, null);
        try {
            // Columns missing from the raw query's result come back as -1 and are skipped.
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndex(query, "detailState");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndex(query, "downloadDate");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndex(query, "totalSize");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndex(query, "savedFileName");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndex(query, "fileUri");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndex(query, "simpleState");
            int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndex(query, "showOrderDL");
            int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndex(query, "dlPriority");
            int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndex(query, "downloadProgress");
            int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeDesc");
            int columnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndex(query, "summary");
            int columnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndex(query, "userNotes");
            int columnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeUUID");
            int columnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeTitle");
            int columnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeGUID");
            int columnIndexOrThrow16 = androidx.room.util.CursorUtil.getColumnIndex(query, "hide");
            int columnIndexOrThrow17 = androidx.room.util.CursorUtil.getColumnIndex(query, "podUUID");
            int columnIndexOrThrow18 = androidx.room.util.CursorUtil.getColumnIndex(query, "pubDate");
            int columnIndexOrThrow19 = androidx.room.util.CursorUtil.getColumnIndex(query, "pubDateInSecond");
            int columnIndexOrThrow20 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeUrl");
            int columnIndexOrThrow21 = androidx.room.util.CursorUtil.getColumnIndex(query, "favorite");
            int columnIndexOrThrow22 = androidx.room.util.CursorUtil.getColumnIndex(query, "mediaType");
            int columnIndexOrThrow23 = androidx.room.util.CursorUtil.getColumnIndex(query, "duration");
            int columnIndexOrThrow24 = androidx.room.util.CursorUtil.getColumnIndex(query, "durationTimeInSeconds");
            int columnIndexOrThrow25 = androidx.room.util.CursorUtil.getColumnIndex(query, "playProgress");
            int columnIndexOrThrow26 = androidx.room.util.CursorUtil.getColumnIndex(query, "playedTime");
            int columnIndexOrThrow27 = androidx.room.util.CursorUtil.getColumnIndex(query, "mostRecent");
            int columnIndexOrThrow28 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeImageUrl");
            int columnIndexOrThrow29 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeImageFromFile");
            int columnIndexOrThrow30 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeType");
            int columnIndexOrThrow31 = androidx.room.util.CursorUtil.getColumnIndex(query, "fileSize");
            int columnIndexOrThrow32 = androidx.room.util.CursorUtil.getColumnIndex(query, "showOrder");
            int columnIndexOrThrow33 = androidx.room.util.CursorUtil.getColumnIndex(query, "timeStamp");
            int columnIndexOrThrow34 = androidx.room.util.CursorUtil.getColumnIndex(query, "seasonNum");
            int columnIndexOrThrow35 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeNum");
            int columnIndexOrThrow36 = androidx.room.util.CursorUtil.getColumnIndex(query, "explicit");
            int columnIndexOrThrow37 = androidx.room.util.CursorUtil.getColumnIndex(query, "artworkOption");
            int columnIndexOrThrow38 = androidx.room.util.CursorUtil.getColumnIndex(query, "episodeFavoriteCount");
            int columnIndexOrThrow39 = androidx.room.util.CursorUtil.getColumnIndex(query, "itunesEpisodeType");
            // The list is presized to the row count. A query with no rows returns an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                EpisodeDownloadItem episodeDownloadItem = new EpisodeDownloadItem();
                if (columnIndexOrThrow != -1) {
                    int i = query.getInt(columnIndexOrThrow);
                    // detailState is stored as an int and converted back to its enum here. The
                    // same applies to simpleState, dlPriority, mediaType, mostRecent, episodeType
                    // and itunesEpisodeType below.
                    episodeDownloadItem.setDetailState(EnumConverter.INSTANCE.toDetailState(i));
                }
                if (columnIndexOrThrow2 != -1) {
                    episodeDownloadItem.setDownloadDate(query.getInt(columnIndexOrThrow2));
                }
                if (columnIndexOrThrow3 != -1) {
                    episodeDownloadItem.setTotalSize(query.getLong(columnIndexOrThrow3));
                }
                if (columnIndexOrThrow4 != -1) {
                    // Text columns are null-checked and come back as Java null. Numeric columns
                    // are read directly with getInt or getLong, without a null check.
                    episodeDownloadItem.setSavedFileName(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                }
                if (columnIndexOrThrow5 != -1) {
                    episodeDownloadItem.setFileUri(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                }
                if (columnIndexOrThrow6 != -1) {
                    int i2 = query.getInt(columnIndexOrThrow6);
                    episodeDownloadItem.setSimpleState(EnumConverter.INSTANCE.toDownloadState(i2));
                }
                if (columnIndexOrThrow7 != -1) {
                    episodeDownloadItem.setShowOrderDL(query.getLong(columnIndexOrThrow7));
                }
                if (columnIndexOrThrow8 != -1) {
                    episodeDownloadItem.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(query.getInt(columnIndexOrThrow8)));
                }
                if (columnIndexOrThrow9 != -1) {
                    episodeDownloadItem.setDownloadProgress(query.getInt(columnIndexOrThrow9));
                }
                if (columnIndexOrThrow10 != -1) {
                    episodeDownloadItem.setEpisodeDesc(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                }
                if (columnIndexOrThrow11 != -1) {
                    episodeDownloadItem.setSummary(query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11));
                }
                if (columnIndexOrThrow12 != -1) {
                    episodeDownloadItem.setUserNotes(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                }
                if (columnIndexOrThrow13 != -1) {
                    episodeDownloadItem.setEpisodeUUID(query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
                }
                if (columnIndexOrThrow14 != -1) {
                    episodeDownloadItem.setEpisodeTitle(query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14));
                }
                if (columnIndexOrThrow15 != -1) {
                    episodeDownloadItem.setEpisodeGUID(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                }
                if (columnIndexOrThrow16 != -1) {
                    episodeDownloadItem.setHide(query.getInt(columnIndexOrThrow16));
                }
                if (columnIndexOrThrow17 != -1) {
                    episodeDownloadItem.setPodUUID(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                }
                if (columnIndexOrThrow18 != -1) {
                    episodeDownloadItem.setPubDate(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                }
                if (columnIndexOrThrow19 != -1) {
                    episodeDownloadItem.setPubDateInSecond(query.getLong(columnIndexOrThrow19));
                }
                if (columnIndexOrThrow20 != -1) {
                    episodeDownloadItem.setEpisodeUrl(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                }
                if (columnIndexOrThrow21 != -1) {
                    // Any non-zero integer maps to true, and 0 maps to false. explicit is read the
                    // same way.
                    episodeDownloadItem.setFavorite(query.getInt(columnIndexOrThrow21) != 0);
                }
                if (columnIndexOrThrow22 != -1) {
                    int i3 = query.getInt(columnIndexOrThrow22);
                    episodeDownloadItem.setMediaType(EnumConverter.INSTANCE.toMediaType(i3));
                }
                if (columnIndexOrThrow23 != -1) {
                    episodeDownloadItem.setDuration(query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23));
                }
                if (columnIndexOrThrow24 != -1) {
                    episodeDownloadItem.setDurationTimeInSeconds(query.getLong(columnIndexOrThrow24));
                }
                if (columnIndexOrThrow25 != -1) {
                    episodeDownloadItem.setPlayProgress(query.getInt(columnIndexOrThrow25));
                }
                if (columnIndexOrThrow26 != -1) {
                    episodeDownloadItem.setPlayedTime(query.getLong(columnIndexOrThrow26));
                }
                if (columnIndexOrThrow27 != -1) {
                    episodeDownloadItem.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(query.getInt(columnIndexOrThrow27)));
                }
                if (columnIndexOrThrow28 != -1) {
                    episodeDownloadItem.setEpisodeImageUrl(query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28));
                }
                if (columnIndexOrThrow29 != -1) {
                    episodeDownloadItem.setEpisodeImageFromFile(query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29));
                }
                if (columnIndexOrThrow30 != -1) {
                    episodeDownloadItem.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(query.getInt(columnIndexOrThrow30)));
                }
                if (columnIndexOrThrow31 != -1) {
                    episodeDownloadItem.setFileSize(query.getLong(columnIndexOrThrow31));
                }
                if (columnIndexOrThrow32 != -1) {
                    episodeDownloadItem.setShowOrder(query.getLong(columnIndexOrThrow32));
                }
                if (columnIndexOrThrow33 != -1) {
                    episodeDownloadItem.setTimeStamp(query.getLong(columnIndexOrThrow33));
                }
                if (columnIndexOrThrow34 != -1) {
                    episodeDownloadItem.setSeasonNum(query.getInt(columnIndexOrThrow34));
                }
                if (columnIndexOrThrow35 != -1) {
                    episodeDownloadItem.setEpisodeNum(query.getInt(columnIndexOrThrow35));
                }
                if (columnIndexOrThrow36 != -1) {
                    episodeDownloadItem.setExplicit(query.getInt(columnIndexOrThrow36) != 0);
                }
                if (columnIndexOrThrow37 != -1) {
                    episodeDownloadItem.setArtworkOption(query.getInt(columnIndexOrThrow37));
                }
                if (columnIndexOrThrow38 != -1) {
                    episodeDownloadItem.setEpisodeFavoriteCount(query.getInt(columnIndexOrThrow38));
                }
                if (columnIndexOrThrow39 != -1) {
                    episodeDownloadItem.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(query.getInt(columnIndexOrThrow39)));
                }
                arrayList.add(episodeDownloadItem);
            }
            return arrayList;
        } finally {
            // The cursor is closed both on a normal return and when mapping throws.
            query.close();
        }
    }

    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByPlayProgress(DownloadState downloadState, int searchFlag, String query) {
        // The last argument, 4, must equal the number of ? placeholders, and the bindings below
        // are 1-based. Rows whose deletedTime is not 0 are left out. Results sort by playProgress
        // ascending, and ties sort by title under NOCASE, which folds only ASCII letters.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 4);
        acquire.bindLong(1, EnumConverter.INSTANCE.fromDownloadState(downloadState));
        // searchFlag is bound to both the second and third placeholder. With 0 the title filter is
        // skipped, with 1 only titles containing the query match, and any other value makes the
        // whole WHERE false, so the page is empty.
        long j2 = (long) searchFlag;
        acquire.bindLong(2, j2);
        acquire.bindLong(3, j2);
        // A null query is bound as SQL NULL. With searchFlag 1 the pattern '%' || NULL || '%' is
        // NULL and LIKE matches nothing, so no rows come back; with searchFlag 0 the value is
        // ignored. The text is not escaped, so % and _ in it act as LIKE wildcards.
        if (query == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, query);
        }
        // The table names passed here are the two the SELECT reads from. Keep them in step if the
        // query changes.
        return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(acquire, this.database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
                int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int columnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                int columnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                int columnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                int columnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                int columnIndexOrThrow15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                int columnIndexOrThrow16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                int columnIndexOrThrow17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                int columnIndexOrThrow18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                int columnIndexOrThrow19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                int columnIndexOrThrow20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                int columnIndexOrThrow21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                int columnIndexOrThrow22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                int columnIndexOrThrow23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int columnIndexOrThrow24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int columnIndexOrThrow25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                int columnIndexOrThrow26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                int columnIndexOrThrow27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int columnIndexOrThrow28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                int columnIndexOrThrow29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                int columnIndexOrThrow30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // This looks up the same name as columnIndexOrThrow4, and both tables come in
                // through SELECT *. The second setEpisodeUUID call below overwrites the first.
                int columnIndexOrThrow31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                int columnIndexOrThrow32 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                int columnIndexOrThrow33 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                int columnIndexOrThrow34 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                int columnIndexOrThrow35 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                int columnIndexOrThrow36 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                int columnIndexOrThrow37 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                int columnIndexOrThrow38 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                int columnIndexOrThrow39 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                int columnIndexOrThrow40 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                // This looks up the same name as columnIndexOrThrow21. setEpisodeType runs twice
                // per row, and the later call decides the stored value.
                int columnIndexOrThrow41 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                ArrayList arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    EpisodeDownloadItem episodeDownloadItem = new EpisodeDownloadItem();
                    episodeDownloadItem.setEpisodeDesc(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
                    episodeDownloadItem.setSummary(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                    episodeDownloadItem.setUserNotes(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                    episodeDownloadItem.setEpisodeUUID(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                    episodeDownloadItem.setEpisodeTitle(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                    episodeDownloadItem.setEpisodeGUID(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                    episodeDownloadItem.setHide(cursor.getInt(columnIndexOrThrow7));
                    episodeDownloadItem.setPodUUID(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
                    episodeDownloadItem.setPubDate(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                    episodeDownloadItem.setPubDateInSecond(cursor.getLong(columnIndexOrThrow10));
                    episodeDownloadItem.setEpisodeUrl(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                    episodeDownloadItem.setFavorite(cursor.getInt(columnIndexOrThrow12) != 0);
                    episodeDownloadItem.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(columnIndexOrThrow13)));
                    episodeDownloadItem.setDuration(cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14));
                    episodeDownloadItem.setDurationTimeInSeconds(cursor.getLong(columnIndexOrThrow15));
                    episodeDownloadItem.setPlayProgress(cursor.getInt(columnIndexOrThrow16));
                    episodeDownloadItem.setPlayedTime(cursor.getLong(columnIndexOrThrow17));
                    episodeDownloadItem.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(cursor.getInt(columnIndexOrThrow18)));
                    episodeDownloadItem.setEpisodeImageUrl(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
                    episodeDownloadItem.setEpisodeImageFromFile(cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20));
                    episodeDownloadItem.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(columnIndexOrThrow21)));
                    episodeDownloadItem.setFileSize(cursor.getLong(columnIndexOrThrow22));
                    episodeDownloadItem.setShowOrder(cursor.getLong(columnIndexOrThrow23));
                    episodeDownloadItem.setTimeStamp(cursor.getLong(columnIndexOrThrow24));
                    episodeDownloadItem.setSeasonNum(cursor.getInt(columnIndexOrThrow25));
                    episodeDownloadItem.setEpisodeNum(cursor.getInt(columnIndexOrThrow26));
                    episodeDownloadItem.setExplicit(cursor.getInt(columnIndexOrThrow27) != 0);
                    episodeDownloadItem.setArtworkOption(cursor.getInt(columnIndexOrThrow28));
                    episodeDownloadItem.setEpisodeFavoriteCount(cursor.getInt(columnIndexOrThrow29));
                    episodeDownloadItem.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(cursor.getInt(columnIndexOrThrow30)));
                    episodeDownloadItem.setEpisodeUUID(cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31));
                    episodeDownloadItem.setDownloadProgress(cursor.getInt(columnIndexOrThrow32));
                    episodeDownloadItem.setDownloadDate(cursor.getInt(columnIndexOrThrow33));
                    episodeDownloadItem.setTotalSize(cursor.getLong(columnIndexOrThrow34));
                    episodeDownloadItem.setSavedFileName(cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35));
                    episodeDownloadItem.setSimpleState(EnumConverter.INSTANCE.toDownloadState(cursor.getInt(columnIndexOrThrow36)));
                    episodeDownloadItem.setDetailState(EnumConverter.INSTANCE.toDetailState(cursor.getInt(columnIndexOrThrow37)));
                    episodeDownloadItem.setFileUri(cursor.isNull(columnIndexOrThrow38) ? null : cursor.getString(columnIndexOrThrow38));
                    episodeDownloadItem.setShowOrderDL(cursor.getLong(columnIndexOrThrow39));
                    episodeDownloadItem.setDlPriority(EnumConverter.INSTANCE.toDownloadPriority(cursor.getInt(columnIndexOrThrow40)));
                    episodeDownloadItem.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(cursor.getInt(columnIndexOrThrow41)));
                    arrayList.add(episodeDownloadItem);
                }
                return arrayList;
            }
        };
    }

    /**
     * Paged reads of downloads joined with their episode rows. Each item carries both the episode
     * columns and the download columns for one episode.
     */

    /**
     * Lists downloads in one state, ordered by podcast sort name descending, then newest download
     * first, then showOrderDL descending. NOCASE matters here: with sort names "alpha" and "Beta"
     * the order is "Beta", "alpha". A plain binary compare would put "alpha" first, because 'a'
     * (97) is above 'B' (66).
     */
    @Override
    public PagingSource<java.lang.Integer, app.episode.model.EpisodeDownloadItem> pageFeedItemsByOrder(app.download.DownloadState state, int ddlCheck, java.lang.String podName) {
        // The three-way join keeps a download only if both its episode row and that episode's pod
        // row exist. Rows with a nonzero deletedTime are left out. A flag other than 0 or 1 makes
        // the search condition false, so no rows match. Example: with flag 1 and text "news",
        // "Morning News" matches, because SQLite LIKE ignores ASCII case. With flag 0 the text has
        // no effect. A % or _ inside the text acts as a wildcard.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE \'%\' || ? || \'%\' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.downloadDate desc, Download_R3.showOrderDL desc";
        // The 4 must equal the number of ? placeholders in the SQL. Adding a placeholder means
        // raising this count and binding the new argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Placeholders are numbered from 1, in the order they appear in the SQL text.
        int _argIndex = 1;
        // The state is stored as a numeric code, so it is bound as a long and compared with
        // simpleState.
        final long rawStr = app.episode.convert.EnumConverter.INSTANCE.fromDownloadState(state);
        _statement.bindLong(_argIndex, rawStr);
        // when the flag is 1, only titles containing the search text match
        _argIndex = 2;
        // The flag is bound twice because the SQL tests it in two separate placeholders. Both must
        // get the same value, or the OR condition stops meaning "no filter or title filter".
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 4;
        // Although this parameter is named podName, the SQL matches it against episode titles. A
        // null is bound as SQL NULL. With flag 1, '%' || NULL || '%' is NULL, LIKE yields NULL,
        // and no rows match. With flag 0 a null has no effect.
        if (podName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podName);
        }
        // The paging source applies LIMIT and OFFSET to this query for each page. The ORDER BY
        // keeps page boundaries consistent between loads. The tables named here are the ones
        // watched. A change to any of them, including a pod's sort name, invalidates the source
        // and triggers a reload. A table joined in the SQL but missing from this list would not
        // cause a reload.
        return new androidx.room.paging.LimitOffsetPagingSource<app.episode.model.EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3", "Pod_R6") {
            // Runs once per loaded page. It builds one item per cursor row in cursor order, which
            // is the SQL ORDER BY order.
            @java.lang.Override()
            protected java.util.List<app.episode.model.EpisodeDownloadItem> convertRows(Cursor cursor) {
                // These column indexes are computed once per page and reused for every row in the
                // loop below.
                final int _cursorIndexOfFeedDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSourceTag2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfFeedImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // episodeUUID and episodeType exist in both tables; the later reads overwrite the earlier ones
                final int _cursorIndexOfUuid_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                // The list is sized to this page's row count, so it never grows while being
                // filled.
                final List<app.episode.model.EpisodeDownloadItem> _result = new ArrayList<app.episode.model.EpisodeDownloadItem>(cursor.getCount());
                // An empty page exits the loop at once and returns an empty list.
                while (cursor.moveToNext()) {
                    final app.episode.model.EpisodeDownloadItem _item;
                    _item = new app.episode.model.EpisodeDownloadItem();
                    final String _tmpFeedDescription;
                    // Text columns are checked for NULL first, so a missing value becomes a null
                    // field. The numeric columns below are read without that check.
                    if (cursor.isNull(_cursorIndexOfFeedDescription)) {
                        _tmpFeedDescription = null;
                    } else {
                        _tmpFeedDescription = cursor.getString(_cursorIndexOfFeedDescription);
                    }
                    // The setter names do not follow the column names. This pairing decides where
                    // each column lands, so it must stay in step with the index list above.
                    _item.setNotes2(_tmpFeedDescription);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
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
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setTitle2(_tmpSourceTag2);
                    final String _tmpDuration2;
                    if (cursor.isNull(_cursorIndexOfDuration2)) {
                        _tmpDuration2 = null;
                    } else {
                        _tmpDuration2 = cursor.getString(_cursorIndexOfDuration2);
                    }
                    _item.setDuration(_tmpDuration2);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    final int _tmp;
                    // Any nonzero value in favorite makes the flag true; only 0 gives false.
                    _tmp = cursor.getInt(_cursorIndexOfDownloaded);
                    _tmpDownloaded = _tmp != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    // Enum-like columns hold integer codes that the converter turns back into
                    // types. Stored codes must stay stable, or existing rows would be read as
                    // different values.
                    _item.setMediaType(app.episode.convert.EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(app.episode.convert.EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpFeedImageUrl;
                    if (cursor.isNull(_cursorIndexOfFeedImageUrl)) {
                        _tmpFeedImageUrl = null;
                    } else {
                        _tmpFeedImageUrl = cursor.getString(_cursorIndexOfFeedImageUrl);
                    }
                    _item.setNotes(_tmpFeedImageUrl);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    final int _tmp_1;
                    // The explicit column follows the same rule: any nonzero value is true.
                    _tmp_1 = cursor.getInt(_cursorIndexOfPlayed);
                    _tmpPlayed = _tmp_1 != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(app.episode.convert.EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The join requires equal episodeUUID values in both tables, so both reads
                    // return the same string and this call leaves the uuid unchanged. A NULL can
                    // never satisfy that equality, so the value here is never null.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpPlayedState;
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmpDownloadStatus;
                    _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
                    // Every returned row has a simpleState equal to the bound state code, because
                    // the WHERE clause filters on it.
                    _item.setDownloadStatus(app.episode.convert.EnumConverter.INSTANCE.toDownloadState(_tmpDownloadStatus));
                    final int _tmpDownloadState;
                    _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(app.episode.convert.EnumConverter.INSTANCE.toPlayerState(_tmpDownloadState));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmpLocaleOption;
                    _tmpLocaleOption = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setDownloadPriority(app.episode.convert.EnumConverter.INSTANCE.toLocaleOption(_tmpLocaleOption));
                    final int _tmpFeedType_1;
                    _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Applies the same state, search and deletion filters as the ordered list. Sorts by
     * dlPriority, highest first, then by title in reverse case-insensitive order. There is no pod
     * join, so a download whose pod row is missing still appears here.
     */
    @Override
    public PagingSource<java.lang.Integer, app.episode.model.EpisodeDownloadItem> pageFeedItemsByPriority(app.download.DownloadState state, int ddlCheck, java.lang.String podName) {
        // Only the episode and download tables are joined. Example: two downloads with equal
        // dlPriority titled "apple" and "Banana" come out "Banana" then "apple", since NOCASE
        // compares "banana" above "apple". Null or empty search text and flags other than 0 or 1
        // behave as in the ordered list.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE \'%\' || ? || \'%\' ))  AND Download_R3.deletedTime = 0  order by Download_R3.dlPriority desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
        // The 4 must equal the number of ? placeholders in the SQL above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        final long rawStr = app.episode.convert.EnumConverter.INSTANCE.fromDownloadState(state);
        _statement.bindLong(_argIndex, rawStr);
        // when the flag is 1, only titles containing the search text match
        _argIndex = 2;
        // Bound twice because the SQL tests the flag in two placeholders; both must match.
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 3;
        _statement.bindLong(_argIndex, ddlCheck);
        _argIndex = 4;
        // Matched against episode titles, not pod names. A null with flag 1 matches no rows.
        if (podName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podName);
        }
        // Only the two joined tables are watched, so a change limited to pod rows does not reload
        // this list.
        return new androidx.room.paging.LimitOffsetPagingSource<app.episode.model.EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
            @java.lang.Override()
            protected java.util.List<app.episode.model.EpisodeDownloadItem> convertRows(Cursor cursor) {
                // The row mapping here is identical to the ordered list's. A change to one mapping
                // should be made in both.
                final int _cursorIndexOfFeedDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfSourceTag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfSourceTag2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfDuration2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfDurationMs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfWebUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfDownloaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfLocalPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfLastUpdated = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfCleanState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEnclosureUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfFeedImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfFeedType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfEpisodeNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfSeasonNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfPlayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfQueueLevel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfLoadMode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                // episodeUUID and episodeType exist in both tables; the later reads overwrite the earlier ones
                final int _cursorIndexOfUuid_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfPlayedState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDateAdded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfDownloadStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDownloadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfLocaleOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfFeedType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final List<app.episode.model.EpisodeDownloadItem> _result = new ArrayList<app.episode.model.EpisodeDownloadItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final app.episode.model.EpisodeDownloadItem _item;
                    _item = new app.episode.model.EpisodeDownloadItem();
                    final String _tmpFeedDescription;
                    if (cursor.isNull(_cursorIndexOfFeedDescription)) {
                        _tmpFeedDescription = null;
                    } else {
                        _tmpFeedDescription = cursor.getString(_cursorIndexOfFeedDescription);
                    }
                    _item.setNotes2(_tmpFeedDescription);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final String _tmpSourceTag;
                    if (cursor.isNull(_cursorIndexOfSourceTag)) {
                        _tmpSourceTag = null;
                    } else {
                        _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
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
                    final String _tmpImageUrl;
                    if (cursor.isNull(_cursorIndexOfImageUrl)) {
                        _tmpImageUrl = null;
                    } else {
                        _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
                    }
                    _item.setImageUrl(_tmpImageUrl);
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final String _tmpSourceTag2;
                    if (cursor.isNull(_cursorIndexOfSourceTag2)) {
                        _tmpSourceTag2 = null;
                    } else {
                        _tmpSourceTag2 = cursor.getString(_cursorIndexOfSourceTag2);
                    }
                    _item.setTitle2(_tmpSourceTag2);
                    final String _tmpDuration2;
                    if (cursor.isNull(_cursorIndexOfDuration2)) {
                        _tmpDuration2 = null;
                    } else {
                        _tmpDuration2 = cursor.getString(_cursorIndexOfDuration2);
                    }
                    _item.setDuration(_tmpDuration2);
                    final long _tmpDurationMs;
                    _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
                    _item.setDurationMs(_tmpDurationMs);
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfDownloaded);
                    _tmpDownloaded = _tmp != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    final int _tmpMediaType;
                    _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
                    _item.setMediaType(app.episode.convert.EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
                    final String _tmpLocalPath;
                    if (cursor.isNull(_cursorIndexOfLocalPath)) {
                        _tmpLocalPath = null;
                    } else {
                        _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
                    }
                    _item.setLocalPath(_tmpLocalPath);
                    final long _tmpSize;
                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final int _tmpSortOrder;
                    _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                    _item.setLastUpdated(_tmpLastUpdated);
                    final int _tmpCleanState;
                    _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
                    _item.setCleanState(app.episode.convert.EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpFeedImageUrl;
                    if (cursor.isNull(_cursorIndexOfFeedImageUrl)) {
                        _tmpFeedImageUrl = null;
                    } else {
                        _tmpFeedImageUrl = cursor.getString(_cursorIndexOfFeedImageUrl);
                    }
                    _item.setNotes(_tmpFeedImageUrl);
                    final int _tmpFeedType;
                    _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
                    final long _tmpFileSize;
                    _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
                    _item.setFileSize(_tmpFileSize);
                    final long _tmpProgress;
                    _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final long _tmpLastPlayed;
                    _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
                    _item.setLastPlayed(_tmpLastPlayed);
                    final int _tmpEpisodeNumber;
                    _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
                    _item.setEpisodeNumber(_tmpEpisodeNumber);
                    final int _tmpSeasonNumber;
                    _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
                    _item.setSeasonNumber(_tmpSeasonNumber);
                    final boolean _tmpPlayed;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfPlayed);
                    _tmpPlayed = _tmp_1 != 0;
                    _item.setPlayed(_tmpPlayed);
                    final int _tmpQueueLevel;
                    _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
                    _item.setQueueLevel(_tmpQueueLevel);
                    final int _tmpRank;
                    _tmpRank = cursor.getInt(_cursorIndexOfRank);
                    _item.setRank(_tmpRank);
                    final int _tmpLoadMode;
                    _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
                    _item.setLoadMode(app.episode.convert.EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
                    final String _tmpUuid_1;
                    if (cursor.isNull(_cursorIndexOfUuid_1)) {
                        _tmpUuid_1 = null;
                    } else {
                        _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
                    }
                    // The join guarantees equal, non-null episodeUUID values, so this second call
                    // leaves the uuid unchanged.
                    _item.setUuid(_tmpUuid_1);
                    final int _tmpPlayedState;
                    _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
                    _item.setPlayedState(_tmpPlayedState);
                    final int _tmpDateAdded;
                    _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
                    _item.setDateAdded(_tmpDateAdded);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final String _tmpFilePath;
                    if (cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item.setFilePath(_tmpFilePath);
                    final int _tmpDownloadStatus;
                    _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
                    // Always equals the bound state code, because the WHERE clause filters on
                    // simpleState.
                    _item.setDownloadStatus(app.episode.convert.EnumConverter.INSTANCE.toDownloadState(_tmpDownloadStatus));
                    final int _tmpDownloadState;
                    _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
                    _item.setDownloadState(app.episode.convert.EnumConverter.INSTANCE.toPlayerState(_tmpDownloadState));
                    final String _tmpFileName;
                    if (cursor.isNull(_cursorIndexOfFileName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = cursor.getString(_cursorIndexOfFileName);
                    }
                    _item.setFileName(_tmpFileName);
                    final long _tmpDownloadId;
                    _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
                    _item.setDownloadId(_tmpDownloadId);
                    final int _tmpLocaleOption;
                    _tmpLocaleOption = cursor.getInt(_cursorIndexOfLocaleOption);
                    _item.setDownloadPriority(app.episode.convert.EnumConverter.INSTANCE.toLocaleOption(_tmpLocaleOption));
                    final int _tmpFeedType_1;
                    _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
                    _item.setFeedType(app.episode.convert.EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Reads and writes download rows in Download_R3, joined with Episode_R4 and, for paging, Pod_R6.
     * Reads that filter on deletedTime = 0 hide rows whose deletedTime was set non-zero through
     * updateFeedItemsTime. getFeedItemsByNames has no such filter.
     */
  /**
   * Pages episodes in one download state, with an optional title filter. tagId 0 ignores tag.
   * tagId 1 keeps only titles containing tag. Any other tagId satisfies neither branch of the OR,
   * so the result is empty.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByTag(final DownloadState downStatue,
      final int tagId, final String tag) {
    // Order is pod name ignoring case, then totalSize ascending, then title ignoring case.
    // SQLite's LIKE ignores case only for ASCII letters by default. With tagId 1 and a null tag,
    // the concatenation is NULL and LIKE matches nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.totalSize asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // Four placeholders in order: simpleState, tagId for "? = 0", tagId again for "? = 1", and the
    // title fragment.
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(downStatue);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // tagId fills positions 2 and 3 because the SQL tests it twice. Both must get the same value,
    // or the 0/1 switch stops meaning one thing.
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, tagId);
    _argIndex = 4;
    // A null tag goes to W2 rather than N1, so position 4 is filled either way.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    // All three joined tables are named so that a change to any of them reaches this paging
    // source, not only changes to Download_R3.
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        // Column positions are looked up by name once per page load, before the row loop, and
        // reused for every row.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // episodeUUID exists in both Episode_R4 and Download_R3, and "*" selects both, so the name
        // is looked up a second time.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        // episodeType also exists in both tables and is looked up a second time for the same
        // reason.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // The list is presized to the cursor's row count, so an empty page returns an empty list,
        // never null.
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
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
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
          // Any non-zero stored value counts as favorite; only 0 is false.
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmpPlayedTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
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
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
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
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_4 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This overwrites the episodeUUID set above. The join requires the two tables'
          // episodeUUID to be equal, so every joined row gives the same value both times.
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
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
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
          final int _tmp_8;
          _tmp_8 = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfEpisodeDownLoadState;

  private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfEpisodeDownLoadState_1;

  private final EntityDeletionOrUpdateAdapter<EpisodeState> __deletionAdapterOfEpisodeDownLoadState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFeedItemsTime;

  /**
   * Returns every visible download row with episodeType 0, in ascending showOrderDL. Rows come
   * from Download_R3 alone, so no episode details are filled.
   */
  @Override
  public List<EpisodeState> getAllFeedItems() {
    // Reordering or adding columns in this select list requires changing the numeric cursor
    // positions used below.
    final String _sql = "SELECT `Download_R3`.`episodeUUID` AS `episodeUUID`, `Download_R3`.`downloadProgress` AS `downloadProgress`, `Download_R3`.`downloadDate` AS `downloadDate`, `Download_R3`.`totalSize` AS `totalSize`, `Download_R3`.`savedFileName` AS `savedFileName`, `Download_R3`.`simpleState` AS `simpleState`, `Download_R3`.`detailState` AS `detailState`, `Download_R3`.`fileUri` AS `fileUri`, `Download_R3`.`showOrderDL` AS `showOrderDL`, `Download_R3`.`deletedTime` AS `deletedTime`, `Download_R3`.`dlPriority` AS `dlPriority`, `Download_R3`.`episodeType` AS `episodeType` FROM Download_R3 where deletedTime = 0 and episodeType=0 order by showOrderDL asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. With no matching rows, the result is an empty list.
      final List<EpisodeState> _result = new ArrayList<EpisodeState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeState _item;
        _item = new EpisodeState();
        // Columns are read by their fixed position in the select list above
        if (_cursor.isNull(0)) {
          _item.episodeUUID = null;
        } else {
          _item.episodeUUID = _cursor.getString(0);
        }
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(1);
        _item.setDownloadProgress(_tmpDownloadProgress);
        final int _tmpDownloadDate;
        _tmpDownloadDate = _cursor.getInt(2);
        _item.setDownloadDate(_tmpDownloadDate);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(3);
        _item.setTotalSize(_tmpTotalSize);
        final String _tmpSavedFileName;
        if (_cursor.isNull(4)) {
          _tmpSavedFileName = null;
        } else {
          _tmpSavedFileName = _cursor.getString(4);
        }
        _item.setSavedFileName(_tmpSavedFileName);
        final int _tmp;
        _tmp = _cursor.getInt(5);
        _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(6);
        _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_1));
        final String _tmpFileUri;
        if (_cursor.isNull(7)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(7);
        }
        _item.setFileUri(_tmpFileUri);
        final long _tmpShowOrderDL;
        _tmpShowOrderDL = _cursor.getLong(8);
        _item.setShowOrderDL(_tmpShowOrderDL);
        final long _tmpDeletedTime;
        _tmpDeletedTime = _cursor.getLong(9);
        _item.setDeletedTime(_tmpDeletedTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(10);
        _item.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(11);
        _item.setEpisodeType(EnumConverter.INSTANCE.toContentType(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets deletedTime to delTime on the listed episodes. A non-zero value hides them from the
   * queries that require deletedTime = 0. Passing 0 makes them visible to those queries again.
   */
  @Override
  public void updateFeedItemsTime(final List<String> ids, final long delTime) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("update Download_R3 set deletedTime = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE episodeUUID in (");
    // One placeholder per list element. The binding loop below relies on this count matching
    // ids.size().
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, delTime);
    // delTime takes position 1, so ids start at 2. For example, three ids go to positions 2, 3 and
    // 4.
    _argIndex = 2;
    for (String _item : ids) {
      // A null id takes the W2 branch. _argIndex still advances, which keeps later ids on their
      // own positions. Very long lists can exceed SQLite's limit on bound parameters.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // G runs only if P returns without throwing. h runs in every case.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the listed rows outright, unlike updateFeedItemsTime, which only stamps deletedTime.
   * Positions start at 1 because the statement has no other parameter.
   */
  @Override
  public void deleteFeedItems(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Download_R3 WHERE episodeUUID in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each id, null or not, uses one position, so positions run 1 through ids.size().
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // G is reached only after P completes. h runs whether or not it throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches listName against Download_R3.episodeUUID, not against any name column. The result
   * includes rows regardless of deletedTime. With no ORDER BY, row order is not fixed. DISTINCT
   * collapses identical joined rows, such as those that come back when the same id is listed
   * twice.
   */
  @Override
  public List<EpisodeDownloadItem> getFeedItemsByNames(final List<String> listName) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT distinct Episode_R4.*, Download_R3.* FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.episodeUUID in (");
    final int _inputSize = listName.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // All parameters come from the list. A list of three ids gives three placeholders and
    // positions 1 to 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : listName) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
      final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
      // Second lookup of episodeUUID, because both joined tables contain that column.
      final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
      final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
      final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
      final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
      // Second lookup of episodeType. The value read through this index is the one the item keeps.
      final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeDownloadItem _item_1;
        _item_1 = new EpisodeDownloadItem();
        final String _tmpEpisodeDesc;
        if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
          _tmpEpisodeDesc = null;
        } else {
          _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
        }
        _item_1.setEpisodeDesc(_tmpEpisodeDesc);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item_1.setDescription(_tmpSummary);
        final String _tmpUserNotes;
        if (_cursor.isNull(_cursorIndexOfUserNotes)) {
          _tmpUserNotes = null;
        } else {
          _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
        }
        _item_1.setUserNotes(_tmpUserNotes);
        final String _tmpEpisodeUUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
          _tmpEpisodeUUID = null;
        } else {
          _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
        }
        _item_1.setEpisodeUUID(_tmpEpisodeUUID);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item_1.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpEpisodeGUID;
        if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
          _tmpEpisodeGUID = null;
        } else {
          _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
        }
        _item_1.setEpisodeGUID(_tmpEpisodeGUID);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        _item_1.setHide(_tmpHide);
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _item_1.setPodUUID(_tmpPodUUID);
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        _item_1.setPubDate(_tmpPubDate);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _item_1.setPubDateInSecond(_tmpPubDateInSecond);
        final String _tmpEpisodeUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
          _tmpEpisodeUrl = null;
        } else {
          _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
        }
        _item_1.setEpisodeUrl(_tmpEpisodeUrl);
        final boolean _tmpFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _item_1.setFavorite(_tmpFavorite);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
        _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item_1.setLocalPath(_tmpDuration);
        final long _tmpDurationTimeInSeconds;
        _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
        _item_1.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _item_1.setPlayProgress(_tmpPlayProgress);
        final long _tmpPlayedTime;
        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        _item_1.setPlayedTime(_tmpPlayedTime);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
        _item_1.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
        final String _tmpEpisodeImageUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
          _tmpEpisodeImageUrl = null;
        } else {
          _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
        }
        _item_1.setEpisodeImageUrl(_tmpEpisodeImageUrl);
        final String _tmpEpisodeImageFromFile;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
          _tmpEpisodeImageFromFile = null;
        } else {
          _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
        }
        _item_1.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item_1.setFileSize(_tmpFileSize);
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _item_1.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item_1.setTimeStamp(_tmpTimeStamp);
        final int _tmpSeasonNum;
        _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
        _item_1.setSeasonNum(_tmpSeasonNum);
        final int _tmpEpisodeNum;
        _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
        _item_1.setEpisodeNum(_tmpEpisodeNum);
        final boolean _tmpExplicit;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_4 != 0;
        _item_1.setExplicit(_tmpExplicit);
        final int _tmpArtworkOption;
        _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
        _item_1.setArtworkOption(_tmpArtworkOption);
        final int _tmpEpisodeFavoriteCount;
        _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
        _item_1.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
        _item_1.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
        final String _tmpEpisodeUUID_1;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
          _tmpEpisodeUUID_1 = null;
        } else {
          _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
        }
        // This overwrites the earlier episodeUUID. The join condition makes both values equal for
        // every row.
        _item_1.setEpisodeUUID(_tmpEpisodeUUID_1);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _item_1.setDownloadProgress(_tmpDownloadProgress);
        final int _tmpDownloadDate;
        _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
        _item_1.setDownloadDate(_tmpDownloadDate);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _item_1.setTotalSize(_tmpTotalSize);
        final String _tmpSavedFileName;
        if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
          _tmpSavedFileName = null;
        } else {
          _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
        }
        _item_1.setSavedFileName(_tmpSavedFileName);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
        _item_1.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
        _item_1.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmp_7));
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item_1.setFileUri(_tmpFileUri);
        final long _tmpShowOrderDL;
        _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
        _item_1.setShowOrderDL(_tmpShowOrderDL);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
        _item_1.setDlPriority(EnumConverter.INSTANCE.toDlPriority(_tmp_8));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
        // This replaces the episodeType set from the first lookup. The two tables' episodeType are
        // not tied by the join.
        _item_1.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_9));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Hands the whole list to the deletion adapter as a single call. G runs only if that call
   * returns, and h runs in any case.
   */
  @Override
  public void updateFeedItems(final List<EpisodeState> downStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEpisodeDownLoadState.handleMultiple(downStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Live count of visible rows (deletedTime = 0) in one download state. The count is recomputed
   * when Download_R3 is reported changed.
   */
  @Override
  public LiveData<Integer> observeFeedCount(final DownloadState downloadState) {
    final String _sql = "SELECT COUNT(*) FROM Download_R3 where simpleState = ?  AND deletedTime = 0 ";
    // The state is bound once here, so the returned LiveData always counts the state it was
    // created with. A different state needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final long _tmp;
    _tmp = EnumConverter.INSTANCE.fromDownloadState(downloadState);
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[] {"Download_R3"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // SELECT COUNT(*) always yields exactly one non-null row, so the null and empty branches
          // do not fire for this SQL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement is kept because call() runs again
          // with the same bound statement on each refresh.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, since every rerun of
      // call() needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds the two URLs to a statement taken from __preparedStmtOfUpdateFeedItemsTime. That
   * statement's SQL determines what each position means.
   */
  @Override
  public void setFeedUrl(final String newUrl, final String feedUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFeedItemsTime.acquire();
    // feedUrl goes to position 1 and newUrl to position 2, the reverse of the parameter order.
    // Swapping them changes what is written.
    int _argIndex = 1;
    if (feedUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, feedUrl);
    }
    _argIndex = 2;
    if (newUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUrl);
    }
    // G is reached only if P returns without throwing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement obtained from acquire() goes back to its holder after h, in finally, whether or
      // not P threw.
      __preparedStmtOfUpdateFeedItemsTime.release(_stmt);
    }
  }

    /**
     * Reads and writes Download_R3 rows, alone or joined with Episode_R4 by episodeUUID, and joined
     * with Pod_R6 in one paged query. Every query here except getFeedItemByKey leaves out rows whose
     * deletedTime is non-zero.
     */

  private EntityInsertionAdapter<EpisodeState> insertionAdapter;

  private final EntityInsertionAdapter<EpisodeState> insertionAdapter2;

  private SharedSQLiteStatement deleteDownloadStatement;

  private SharedSQLiteStatement secondSharedStatement;

  private SharedSQLiteStatement thirdSharedStatement;

  private SharedSQLiteStatement fourthSharedStatement;

  /**
   * Pages download rows joined with their episodes, filtered by simpleState and optionally by
   * title.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByAuthor(
      final DownloadState searchByAuthor, final int rating, final String searchString) {
    // Rows must have the given simpleState and a deletedTime of 0. The middle clause switches on
    // rating: 0 skips the title filter, 1 keeps titles that contain searchString, and any other
    // value matches no row. For example, rating 1 with "news" keeps "Morning News", because SQLite
    // LIKE ignores ASCII case. A % or _ inside searchString acts as a wildcard. Rows sort by
    // playProgress from highest, then by title case-insensitively from Z to A.
    final String _sql = "SELECT Episode_R4.*, Download_R3.* "
        + " FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ? "
        + " AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' )) "
        + " AND Download_R3.deletedTime = 0 "
        + " order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(searchByAuthor);
    final int _unused = 7 ^ 1;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // rating fills both the second and the third placeholder, so the two comparisons always see
    // the same value.
    _statement.bindLong(_argIndex, rating);
    _argIndex = 3;
    _statement.bindLong(_argIndex, rating);
    _argIndex = 4;
    // With rating 1, a null searchString makes the LIKE pattern NULL, so no row passes. With
    // rating 0 it is still bound but has no effect.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Lists every table the query reads.
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, database, "Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor cursor) {
        // Column positions are looked up once before the loop, not per row. Each field gets the
        // column named in its lookup; for example, hide goes to setPriority and pubDateInSecond
        // goes to setDurationMs.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // The list is sized to the row count, so it does not grow while it fills.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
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
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setPodUUID(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfDownloaded);
          // Any non-zero integer reads as true, not only 1.
          _tmpDownloaded = _tmp_1 != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_2));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          _item.setSize(cursor.getLong(_cursorIndexOfSize));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfSortOrder));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated));
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_3));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_4));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfProgress));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
          final boolean _tmpPlayed;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_5 != 0;
          _item.setPlayed(_tmpPlayed);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel));
          _item.setRank(cursor.getInt(_cursorIndexOfRank));
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(_tmp_6));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          // The join requires Episode_R4.episodeUUID to equal Download_R3.episodeUUID, so this
          // second setUuid stores the same non-null value as the first.
          _item.setUuid(_tmpUuid_1);
          _item.setPlayedState(cursor.getInt(_cursorIndexOfPlayedState));
          _item.setDateAdded(cursor.getInt(_cursorIndexOfDateAdded));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_7));
          final int _tmp_8;
          _tmp_8 = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_8));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          _item.setDownloadId(cursor.getLong(_cursorIndexOfDownloadId));
          final int _tmp_9;
          _tmp_9 = cursor.getInt(_cursorIndexOfDownloadPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmp_9));
          final int _tmp_10;
          _tmp_10 = cursor.getInt(_cursorIndexOfFeedType_1);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_10));
          _result.add(_item);
        }
        return _result;
      }
    };
  }


  /**
   * Emits the episodeUUID of every Download_R3 row with a deletedTime of 0. The query has no ORDER
   * BY, so the list order is whatever SQLite returns.
   */
  @Override
  public LiveData<List<String>> observeFeedNames() {
    final String _sql = "SELECT episodeUUID FROM Download_R3 where deletedTime = 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final LiveData<List<String>> _result = database.getInvalidationTracker().createLiveData(new String[]{"Download_R3"}, false, new Callable<List<String>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<String> call() {
        // Each run opens its own cursor and closes it in finally, even if reading throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A null episodeUUID becomes a null element instead of being skipped.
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
        }
      }
    });
    return _result;
  }

  /**
   * Returns the Download_R3 row for uuid, or null when none exists. Unlike the other reads, this
   * does not filter on deletedTime, and it fills deletedTime into the result.
   */
  @Override
  public EpisodeState getFeedItemByKey(final String uuid) {
    final String _sql = "SELECT * FROM Download_R3 where episodeUUID = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid makes the comparison episodeUUID = NULL, which is never true, so the method
    // returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    database.assertNotSuspendingTransaction();
    final EpisodeState _result;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
      final int _cursorIndexOfDeletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedTime");
      final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
      final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      // Only the first row is read. If the uuid appears more than once, the other rows are
      // ignored.
      if (_cursor.moveToFirst()) {
        _result = new EpisodeState();
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.episodeUUID = null;
        } else {
          _result.episodeUUID = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setDownloadProgress(_cursor.getInt(_cursorIndexOfPlayedState));
        _result.setDownloadDate(_cursor.getInt(_cursorIndexOfDateAdded));
        _result.setTotalSize(_cursor.getLong(_cursorIndexOfTotalSize));
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setSavedFileName(_tmpFilePath);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmp));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadState);
        _result.setDetailState(EnumConverter.INSTANCE.toPlayerState(_tmp_1));
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileUri(_tmpFileName);
        _result.setShowOrder(_cursor.getLong(_cursorIndexOfDownloadId));
        _result.setDeletedTime(_cursor.getLong(_cursorIndexOfDeletedTime));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadPriority);
        _result.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmp_2));
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
        _result.setEpisodeType(EnumConverter.INSTANCE.toContentType(_tmp_3));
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
   * Passes the whole list to insertionAdapter2 inside one transaction and returns the list it
   * gives back.
   */
  @Override
  public List<Long> getFeedItemIds(final List<EpisodeState> goodies) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // G runs only after insertionAdapter2 has taken every row without throwing. h runs in finally
    // on every path.
    try {
      final List<Long> _result = insertionAdapter2.insertAndReturnIdsList(goodies);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Uses the same filter and binding rules as pageFeedItemsByAuthor, but sorts by podcast name
   * first.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByGenre(
      final DownloadState genre, final int rating, final String searchString) {
    // The extra join on Pod_R6 drops any episode whose podUUID has no Pod_R6 row. Rows sort by
    // podNameSorting case-insensitively from A to Z, then by pubDateInSecond oldest first, then by
    // title from A to Z.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6"
        + " WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID"
        + " AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' )) "
        + " AND Download_R3.deletedTime = 0 "
        + " order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The four placeholders are simpleState, rating twice, then searchString, the same layout as
    // the query by author.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(genre);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rating);
    _argIndex = 3;
    _statement.bindLong(_argIndex, rating);
    _argIndex = 4;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Pod_R6 is listed with the other two tables because this query reads it too.
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, database, "Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDownloadPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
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
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setPodUUID(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfDownloaded);
          _tmpDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          _item.setSize(cursor.getLong(_cursorIndexOfSize));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfSortOrder));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated));
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfProgress));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
          final boolean _tmpPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfPlayed);
          _tmpPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpPlayed);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel));
          _item.setRank(cursor.getInt(_cursorIndexOfRank));
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(_tmp_5));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          _item.setUuid(_tmpUuid_1);
          _item.setPlayedState(cursor.getInt(_cursorIndexOfPlayedState));
          _item.setDateAdded(cursor.getInt(_cursorIndexOfDateAdded));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          _item.setDownloadId(cursor.getLong(_cursorIndexOfDownloadId));
          final int _tmp_8;
          _tmp_8 = cursor.getInt(_cursorIndexOfDownloadPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmp_8));
          final int _tmp_9;
          _tmp_9 = cursor.getInt(_cursorIndexOfFeedType_1);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Sets dlPriority on every Download_R3 row whose episodeUUID is in uuids. uuids must not be
   * null, since its size is read before anything else.
   */
  @Override
  public void updateFeedItemsFlags(final List<String> uuids, final PlaybackLevel newMediaType) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("Update Download_R3 SET dlPriority= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE episodeUUID IN (");
    // SQLite caps the number of bound parameters in one statement, so uuids.size() plus one must
    // stay within that cap.
    final int _inputSize = uuids.size();
    // The IN list needs exactly one placeholder per element, because the loop below binds
    // uuids.size() values after the priority.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // Argument 1 is the priority, and the uuids bind from 2 upward in list order. For three uuids,
    // placeholder 1 holds dlPriority and 2, 3 and 4 hold the list.
    int _argIndex = 1;
    // newMediaType is stored as the number fromLocaleOption returns, the same mapping that
    // toLocaleOption reads back in the queries above.
    final long _tmp = EnumConverter.INSTANCE.fromLocaleOption(newMediaType);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : uuids) {
      // A null entry is bound as NULL, which IN never matches, so it updates nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is built and bound before c runs. Only the execution sits between c and h, and
    // G is reached only if the execution does not throw.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

    // Room DAO implementation over episodes joined with their download records.

  private EntityInsertionAdapter<EpisodeRecord> __entityAdapterOfEpisodeRecord;

  private final SharedSQLiteStatement __preparedStmtOfCleanHyphenForPodName;

  private SharedSQLiteStatement __preparedStmtOfCleanHyphenForPodDesc;

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByRegion(
      final DownloadState simpleState, final int searchMode, final String searchString) {
    // Listing both tables with a comma is an inner join, so an episode with no Download_R3 row
    // never appears. Rows with a nonzero deletedTime are also left out. Results come largest
    // totalSize first. Equal sizes fall back to episodeTitle, compared case-insensitively and also
    // descending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.totalSize desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(simpleState));
    // The search clause is "? = 0 OR (? = 1 AND title LIKE ...)". A searchMode of 0 turns the
    // filter off, 1 keeps only titles that contain searchString, and any other value matches no
    // row at all. Placeholders 2 and 3 both take searchMode because each ? is bound on its own.
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchMode);
    // Placeholder 4 sits between two '%' wildcards, so the searchString "news" becomes the pattern
    // '%news%'. In SQLite, joining NULL with || gives NULL, so a null searchString in mode 1
    // returns no rows; in mode 0 the string is never looked at. A % or _ inside searchString acts
    // as a wildcard, and LIKE ignores case for ASCII letters.
    _argIndex = 4;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // The table names given here match the tables in the FROM clause one for one.
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        // Column positions are resolved by name once, before the row loop, and reused for every
        // row.
        final int _cursorIndexOfEpisodeDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfEpisodeExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfEpisodeItunesEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // Selecting every column of both tables yields two episodeUUID columns and two episodeType
        // columns, so those names are looked up twice.
        final int _cursorIndexOfEpisodeUUID_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDLPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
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
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanHyphenForPodName.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (episodeUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeUUID);
    }
    // This call comes after both arguments are set and just before the try, so every path from
    // here on reaches the finally block.
    __db.beginTransaction();
    try {
      // G is reached only when P returns normally. The finally block still calls h and passes
      // _stmt to f when P throws, so neither step is skipped on failure.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanHyphenForPodName.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByLanguage(
      final DownloadState simpleState, final int searchMode, final String searchString) {
    // This query uses the same state, search and deletedTime filters as
    // pageFeedItemsByDownloadSizeForAnyLanguage. It adds an inner join to Pod_R6 on podUUID, so an
    // episode whose podUUID has no Pod_R6 row drops out. Rows are ordered by podNameSorting,
    // case-insensitive and descending, then by playProgress descending, then by episodeTitle,
    // case-insensitive and descending.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Placeholders are bound in the same order as in the other query: the encoded state,
    // searchMode twice, then searchString. The same '%' wrapping and NULL behaviour apply to the
    // fourth placeholder.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(simpleState));
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 4;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Pod_R6 joins the table list here to match the extra table in this query's FROM clause.
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        // The row mapping is identical to the one in pageFeedItemsByDownloadSizeForAnyLanguage,
        // including the duplicate episodeUUID and episodeType lookups. The pod columns are used
        // only for the join and ordering and are never read here.
        final int _cursorIndexOfEpisodeDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfEpisodeExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfEpisodeItunesEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDLPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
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

    /**
     * These are paged queries over downloaded episodes. Both join Episode_R4 and Download_R3 on
     * episodeUUID and take the same three arguments. They differ only in the extra Pod_R6 join and the
     * sort order.
     */

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsBySize(DownloadState state, int episodeType,
      String queryString) {
    // This is an inner join with Pod_R6, so an episode whose podUUID has no matching Pod_R6 row is
    // left out even when its download row matches. Only download rows with deletedTime = 0 and
    // simpleState equal to the bound state are returned. Rows are sorted by podNameSorting, then
    // episodeTitle. NOCASE folds only ASCII letters, so other letters sort by their raw code.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The argument count must equal the number of ? placeholders in the SQL, which is four. Every
    // index from 1 to 4 is bound below before the statement is handed to the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    final int _unusedMask = 6 ^ 2;
    // Arguments 2 and 3 switch the title filter on (1) or off (0); argument 4 is the filter text.
    _argIndex = 2;
    // episodeType is bound to both switch arguments. A value of 0 returns every row and 1 applies
    // the title filter. Any other value makes the whole condition false, so the page is empty.
    // Example: episodeType 2 gives (2 = 0 OR (2 = 1 AND ...)), which is false for every row.
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 4;
    // With the filter on, the text becomes the pattern '%' || text || '%', so "news" matches any
    // title containing news. The text is not escaped, so % and _ typed into it act as LIKE
    // wildcards. SQLite's LIKE ignores case for ASCII letters only. A null text makes the whole
    // pattern NULL, so with the filter on no row matches. With the filter off the text is never
    // compared.
    if (queryString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryString);
    }
    // The table names tell Room which tables to watch, and a write to any of them invalidates this
    // source so the pager reloads. Pod_R6 is listed because the query joins it. A table added to
    // the query must be added here too, or its changes will not refresh the list. Pages are cut
    // from this query with LIMIT and OFFSET, so the ORDER BY decides which rows fall on which
    // page.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      // This runs once for each loaded page. The loop advances with moveToNext, so the cursor must
      // arrive positioned before its first row. All column positions are looked up once per page,
      // before the loop, not once per row.
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        // SELECT Episode_R4.*, Download_R3.* returns the columns of both tables, so names such as
        // episodeUUID and episodeType appear twice in the result. The later lookups below pass
        // those same names again.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSumm = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfEpisodeUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateS = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCo = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // The list is sized to the page's row count. An empty cursor skips the loop and yields an
        // empty list.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          // Text columns are checked so that SQL NULL reaches the item as Java null. The numeric
          // columns below are read without such a check, so they are expected to hold numbers.
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSumm;
          if (cursor.isNull(_cursorIndexOfEpisodeSumm)) {
            _tmpEpisodeSumm = null;
          } else {
            _tmpEpisodeSumm = cursor.getString(_cursorIndexOfEpisodeSumm);
          }
          _item.setDescription(_tmpEpisodeSumm);
          final String _tmpEpisodeUserNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeUserNotes)) {
            _tmpEpisodeUserNotes = null;
          } else {
            _tmpEpisodeUserNotes = cursor.getString(_cursorIndexOfEpisodeUserNotes);
          }
          _item.setSourceTag(_tmpEpisodeUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          // The join requires Episode_R4.episodeUUID to equal Download_R3.episodeUUID, so both
          // episodeUUID reads give the same value for every row. The second setUuid call therefore
          // repeats this value.
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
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
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateS;
          _tmpPubDateS = cursor.getLong(_cursorIndexOfPubDateS);
          _item.setDurationMs(_tmpPubDateS);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          // Boolean columns are stored as integers. Only 0 reads as false; any other value, such
          // as 1, 2 or -1, reads as true.
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          // Integer codes are turned into enum values by EnumConverter, and the result goes
          // straight to the setter. The stored codes and the converter's mapping must change
          // together.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_2;
          // The same integer-to-boolean rule applies here: any nonzero value is true.
          _tmp_2 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_2 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCo;
          _tmpEpisodeFavoriteCo = cursor.getInt(_cursorIndexOfEpisodeFavoriteCo);
          _item.setRank(_tmpEpisodeFavoriteCo);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          // This reading direction must agree with fromDownloadState, which built the filter
          // argument. Every row here then converts from the same stored simpleState value that was
          // bound.
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          // setFeedType was already called for this row from the first episodeType lookup. This
          // call comes later, so it is the last value passed for the row.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * This method uses the same filters and argument binding as the podcast-name ordering, but reads
   * only Episode_R4 and Download_R3.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByYear(DownloadState state, int episodeType,
      String queryString) {
    // Without the Pod_R6 join, episodes are kept even when no Pod_R6 row matches their podUUID.
    // The newest downloadDate comes first, and rows with the same downloadDate are ordered by
    // showOrderDL, highest first.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadDate desc, Download_R3.showOrderDL desc";
    // There are four placeholders here as well, and all four are bound before the source is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    // Arguments 2 and 3 switch the title filter on (1) or off (0); argument 4 is the filter text.
    _argIndex = 2;
    // As in the size-ordered query, 0 returns all rows, 1 filters by title, and any other value
    // returns no rows.
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeType);
    _argIndex = 4;
    // A null text yields no rows while the title filter is on, because the pattern becomes NULL.
    if (queryString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryString);
    }
    // Only the two queried tables are watched, so a write to Pod_R6 does not reload this source.
    // That matches the query, which never reads Pod_R6.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      // This converts each page exactly as the other paging source does, with positions looked up
      // once before the row loop.
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSumm = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfEpisodeUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateS = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCo = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // An empty page gives an empty list, because the loop body never runs.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSumm;
          if (cursor.isNull(_cursorIndexOfEpisodeSumm)) {
            _tmpEpisodeSumm = null;
          } else {
            _tmpEpisodeSumm = cursor.getString(_cursorIndexOfEpisodeSumm);
          }
          _item.setDescription(_tmpEpisodeSumm);
          final String _tmpEpisodeUserNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeUserNotes)) {
            _tmpEpisodeUserNotes = null;
          } else {
            _tmpEpisodeUserNotes = cursor.getString(_cursorIndexOfEpisodeUserNotes);
          }
          _item.setSourceTag(_tmpEpisodeUserNotes);
          final String _tmpEpisodeUUID;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpEpisodeUUID = null;
          } else {
            _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          // The join makes both episodeUUID columns equal, so this value and the one passed to
          // setUuid further down are the same.
          _item.setUuid(_tmpEpisodeUUID);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGUID;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpEpisodeGUID = null;
          } else {
            _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpEpisodeGUID);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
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
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateS;
          _tmpPubDateS = cursor.getLong(_cursorIndexOfPubDateS);
          _item.setDurationMs(_tmpPubDateS);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpEpisodeImageFromFile);
          final int _tmpEpisodeType;
          _tmpEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpEpisodeNum);
          final boolean _tmpExplicit;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_2 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCo;
          _tmpEpisodeFavoriteCo = cursor.getInt(_cursorIndexOfEpisodeFavoriteCo);
          _item.setRank(_tmpEpisodeFavoriteCo);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    /**
     * Data access for episodes joined with their download rows. Both queries join Episode_R4 to
     * Download_R3 on episodeUUID, so an episode without a download row, or a download row without its
     * episode, never appears in any result here.
     */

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

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null UUID takes a separate branch from a non-null one. Either way the query compares
        // with =, so a null search yields no row and the method returns null.
        if (episodeUUID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, episodeUUID);
        }

        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name because the SELECT uses *, which makes their positions
            // depend on the table layouts. These strings follow the column names, so a renamed
            // column has to be renamed here too.
            final int _cursorIndexOfEpisodeWebLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
            final int _cursorIndexOfEpisodeDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfUserChapters = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
            final int _cursorIndexOfChaptersPod = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
            final int _cursorIndexOfChaptersUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
            // episodeUUID exists in both tables and is looked up twice under the same name (again
            // below). The join condition makes both values equal, so either index gives the same
            // UUID.
            final int _cursorIndexOfEpisodeUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationTimeInSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfEpisodeUUID_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfDownloadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
            final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
            final int _cursorIndexOfSavedFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
            final int _cursorIndexOfSimpleState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
            final int _cursorIndexOfDetailState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
            final int _cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
            final int _cursorIndexOfShowOrderDL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
            final int _cursorIndexOfDlPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
            // episodeType is also looked up a second time under the same name. The value read
            // through this index is applied after the first one, at the end of the row mapping.
            final int _cursorIndexOfEpisodeType_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");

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
        __db.assertNotSuspendingTransaction();
        List<Long> listResult = null;
        // Called before the try, so the call in finally only runs once this one has returned.
        __db.beginTransaction();
        try {
            // If anything in the try throws, the finally still runs and the exception propagates.
            // The initial null is therefore not returned on that path.
            listResult = __insertionAdapterOfEpisodeState.insertAndReturnIdsList(myEpisodeStates);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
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
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByHour(final DownloadState searchDLState, final int searchType,
                                                          final String searchTitleString) {

        // searchType 0 matches all titles, 1 filters by the title text
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID " +
                "AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))" +
                " AND Download_R3.deletedTime = 0 " +
                " order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.dlPriority asc, Episode_R4.episodeTitle COLLATE NOCASE asc";

        // There are four placeholders, in this order: simple state, searchType twice, and the
        // title text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);

        // The state is encoded with fromSimpleState, from the same converter whose toSimpleState
        // decodes the column on read.
        _statement.bindLong(1, EnumConverter.INSTANCE.fromSimpleState(searchDLState));
        // searchType is bound twice because the SQL tests it in two places. Any value other than 0
        // or 1 makes the whole filter false, so searchType 2 returns no rows at all.
        _statement.bindLong(2, searchType);
        _statement.bindLong(3, searchType);
        // The title text is only used when searchType is 1. The pattern is '%' || ? || '%' with no
        // ESCAPE clause, so a % or _ in the search text acts as a wildcard; for example, "a_c"
        // also matches "abc". SQLite LIKE ignores case for ASCII letters by default. A NULL
        // parameter makes the whole pattern NULL, so with searchType 1 nothing matches.
        if (searchTitleString == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, searchTitleString);
        }

        // The three table names listed are exactly the tables in the FROM clause.
        return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
            // Maps the cursor rows to items with the same column handling as getFeedItem. The
            // duplicate episodeUUID lookups yield equal values because of the join, and
            // episodeType is set twice, with the later call applied last.
            @Override
            protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
                final int _cursorIndexOfEpisodeDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
                final int _cursorIndexOfSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "summary");
                final int _cursorIndexOfUserNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
                final int _cursorIndexOfEpisodeUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
                final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide");
                final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfPubDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
                final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
                final int _cursorIndexOfMostRecent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
                final int _cursorIndexOfShowOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
                final int _cursorIndexOfExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfArtworkOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfEpisodeUUID_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
                final int _cursorIndexOfDownloadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final int _cursorIndexOfDownloadDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
                final int _cursorIndexOfSavedFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
                final int _cursorIndexOfSimpleState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
                final int _cursorIndexOfDetailState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
                final int _cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
                final int _cursorIndexOfShowOrderDL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
                final int _cursorIndexOfDlPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
                final int _cursorIndexOfEpisodeType_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");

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

    /**
     * Room DAO for downloaded episodes. Each row joins an Episode_R4 row with its Download_R3 row on
     * episodeUUID, and the results are served as paging sources.
     */

  private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfPlayHistoryItem;

  /**
   * Pages episodes whose download is in state stat and not deleted, newest pubDateInSecond first.
   * Rows with the same date are ordered by title, case-insensitively and descending.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByMinute(DownloadState stat,
      int maskDateOpt, String maskNewsName) {
    // The title filter depends on maskDateOpt. With 0 it is off and maskNewsName is ignored. With
    // 1 only titles containing maskNewsName are kept: "news" becomes '%news%', which matches
    // "Daily News Brief" because SQLite LIKE ignores ASCII case. Any other value makes the whole
    // condition false, so no rows come back. A % or _ inside maskNewsName acts as a wildcard, not
    // a literal character. Rows with a nonzero deletedTime are always left out.
    final String _sql="SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // The 4 must equal the number of ? placeholders in the SQL, since maskDateOpt fills two of
    // them. If a placeholder is added or removed, change this count and the bind indexes together.
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex=1;
    // simpleState holds the converter's int code, so the filter uses the same converter that reads
    // the column back into each item below.
    final int _tmp=EnumConverter.INSTANCE.fromDownloadState(stat);
    _statement.bindLong(_argIndex, _tmp);
    // The second and third arguments switch the title filter given by the fourth on or off
    _argIndex=2;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=3;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=4;
    // bindString rejects null, so a null name is bound as SQL NULL. With maskDateOpt 1 this means
    // LIKE gets a NULL pattern and never matches, so the page is empty. With 0 the null has no
    // effect.
    if(maskNewsName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maskNewsName);
    }
    // The listed tables decide which writes invalidate this source. A change to either table makes
    // the pager reload. A table read by the SQL but left off this list would not trigger a reload.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(
          final Cursor _cursor) {
        // Column positions are looked up by name once per page, before the row loop, and are
        // reused for every row.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // "episodeUUID" is looked up a second time under the same name. The index returned here
        // feeds the second setUuid call further down.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // "episodeType" is looked up twice under the same name. Both lookups feed setFeedType.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        // The cursor holds only the rows of the current page, so its count is used as the list
        // capacity.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes;
          // Text columns are checked with isNull so that a SQL NULL reaches the item as a null
          // field.
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpTitle);
          final String _tmpFeedName;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpFeedName = null;
          } else {
            _tmpFeedName = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpFeedName);
          final String _tmpNfoUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpNfoUUID = null;
          } else {
            _tmpNfoUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpNfoUUID);
          final String _tmpNavUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpNavUUID = null;
          } else {
            _tmpNavUUID = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpNavUUID);
          final String _tmpLinkUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpLinkUrl = null;
          } else {
            _tmpLinkUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpLinkUrl);
          final int _tmpDlSize;
          // Numeric columns are read without an isNull check. A NULL comes back as 0 from the
          // Android cursor and cannot be told apart from a stored 0.
          _tmpDlSize = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpDlSize);
          final String _tmpSelType;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSelType = null;
          } else {
            _tmpSelType = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpSelType);
          final String _tmpFeedType;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpFeedType = null;
          } else {
            _tmpFeedType = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpFeedType);
          final long _tmpSelCat;
          _tmpSelCat = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpSelCat);
          final String _tmpFeedClickCnt;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpFeedClickCnt = null;
          } else {
            _tmpFeedClickCnt = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpFeedClickCnt);
          final boolean _tmpTopShow;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any nonzero value counts as true, so 1 and 2 both give true and only 0 gives false.
          _tmpTopShow = _tmp != 0;
          _item.setDownloaded(_tmpTopShow);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          // Enum columns are stored as int codes. Each one is turned back into its type through
          // EnumConverter, which must match the codes used when the row was written.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpNewsFlag;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpNewsFlag = null;
          } else {
            _tmpNewsFlag = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpNewsFlag);
          final long _tmpSelSrcUUID;
          _tmpSelSrcUUID = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSelSrcUUID);
          int _tmpDlClickCnt;
          _tmpDlClickCnt = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpDlClickCnt);
          long _tmpDlSizeTot;
          _tmpDlSizeTot = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpDlSizeTot);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpOldPodName;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpOldPodName = null;
          } else {
            _tmpOldPodName = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpOldPodName);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          long _tmpDlSize_1;
          _tmpDlSize_1 = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpDlSize_1);
          long _tmpFeedClickCnt_1;
          _tmpFeedClickCnt_1 = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpFeedClickCnt_1);
          long _tmpDlPriority;
          _tmpDlPriority = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpDlPriority);
          int _tmpDlState;
          _tmpDlState = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpDlState);
          int _tmpDlState_1;
          _tmpDlState_1 = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpDlState_1);
          final boolean _tmpEnclosureUrl_1;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpEnclosureUrl_1 = _tmp_4 != 0;
          _item.setPlayed(_tmpEnclosureUrl_1);
          int _tmpDlStatus;
          _tmpDlStatus = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpDlStatus);
          int _tmpDlTimeEnd;
          _tmpDlTimeEnd = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpDlTimeEnd);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(_tmp_5));
          final String _tmpEpisodeUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUuid = null;
          } else {
            _tmpEpisodeUuid = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This is the second setUuid call on the same item. The item keeps whatever this later
          // call leaves.
          _item.setUuid(_tmpEpisodeUuid);
          int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayProgress);
          int _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpPlayedTime);
          long _tmpMostRecent;
          _tmpMostRecent = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpMostRecent);
          final String _tmpOldEpDate;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpOldEpDate = null;
          } else {
            _tmpOldEpDate = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpOldEpDate);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpOldTimeEnd;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpOldTimeEnd = null;
          } else {
            _tmpOldTimeEnd = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpOldTimeEnd);
          long _tmpOldPlayState;
          _tmpOldPlayState = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpOldPlayState);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This is the second setFeedType call on the same item. It runs last, so its value is
          // what the item ends with.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Uses the same state, deletion and title filters as pageFeedItemsByMinute. It also joins Pod_R6
   * on podUUID and sorts by podNameSorting, case-insensitively and ascending, then by showOrderDL
   * ascending within a pod. Because the join is inner, an episode whose podUUID has no Pod_R6 row
   * is never listed.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByFlag(DownloadState stat,
      int maskDateOpt, String maskNewsName) {
    // maskDateOpt works as in the other query: 0 turns the title filter off, 1 keeps titles
    // containing maskNewsName, and any other value returns no rows.
    final String _sql="SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND Episode_R4.podUUID=Pod_R6.podUUID AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.showOrderDL asc";
    // The count of 4 must stay equal to the placeholders. The added Pod_R6 join adds no bound
    // values.
    final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex=1;
    // Uses the same int code as the simpleState column, so it must come from the converter that
    // reads that column back.
    final int _tmp=EnumConverter.INSTANCE.fromDownloadState(stat);
    _statement.bindLong(_argIndex, _tmp);
    // The second and third arguments switch the title filter given by the fourth on or off
    _argIndex=2;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=3;
    _statement.bindLong(_argIndex, maskDateOpt);
    _argIndex=4;
    // A null name becomes SQL NULL. With maskDateOpt 1 that empties the page, and with 0 it is
    // ignored.
    if(maskNewsName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, maskNewsName);
    }
    // Pod_R6 is listed here as well because the sort key comes from it. A change to a pod row can
    // reorder the list, so it must reload this source.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(
          final Cursor _cursor) {
        // Column indexes are resolved once per page. The loop below matches the other query's loop
        // field for field, so a change to one loop should be made to both.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        // The capacity is the number of rows in this page.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpNotes);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpTitle);
          final String _tmpFeedName;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpFeedName = null;
          } else {
            _tmpFeedName = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpFeedName);
          final String _tmpNfoUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpNfoUUID = null;
          } else {
            _tmpNfoUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setUuid(_tmpNfoUUID);
          final String _tmpNavUUID;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpNavUUID = null;
          } else {
            _tmpNavUUID = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setTitle(_tmpNavUUID);
          final String _tmpLinkUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpLinkUrl = null;
          } else {
            _tmpLinkUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setImageUrl(_tmpLinkUrl);
          final int _tmpDlSize;
          // A NULL in a numeric column reads as 0 here too.
          _tmpDlSize = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpDlSize);
          final String _tmpSelType;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSelType = null;
          } else {
            _tmpSelType = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpSelType);
          final String _tmpFeedType;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpFeedType = null;
          } else {
            _tmpFeedType = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpFeedType);
          final long _tmpSelCat;
          _tmpSelCat = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setDurationMs(_tmpSelCat);
          final String _tmpFeedClickCnt;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpFeedClickCnt = null;
          } else {
            _tmpFeedClickCnt = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setWebUrl(_tmpFeedClickCnt);
          final boolean _tmpTopShow;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpTopShow = _tmp != 0;
          _item.setDownloaded(_tmpTopShow);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpNewsFlag;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpNewsFlag = null;
          } else {
            _tmpNewsFlag = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpNewsFlag);
          final long _tmpSelSrcUUID;
          _tmpSelSrcUUID = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpSelSrcUUID);
          int _tmpDlClickCnt;
          _tmpDlClickCnt = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpDlClickCnt);
          long _tmpDlSizeTot;
          _tmpDlSizeTot = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpDlSizeTot);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpOldPodName;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpOldPodName = null;
          } else {
            _tmpOldPodName = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setNotes(_tmpOldPodName);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          long _tmpDlSize_1;
          _tmpDlSize_1 = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpDlSize_1);
          long _tmpFeedClickCnt_1;
          _tmpFeedClickCnt_1 = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setProgress(_tmpFeedClickCnt_1);
          long _tmpDlPriority;
          _tmpDlPriority = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setLastPlayed(_tmpDlPriority);
          int _tmpDlState;
          _tmpDlState = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setEpisodeNumber(_tmpDlState);
          int _tmpDlState_1;
          _tmpDlState_1 = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setSeasonNumber(_tmpDlState_1);
          final boolean _tmpEnclosureUrl_1;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpEnclosureUrl_1 = _tmp_4 != 0;
          _item.setPlayed(_tmpEnclosureUrl_1);
          int _tmpDlStatus;
          _tmpDlStatus = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpDlStatus);
          int _tmpDlTimeEnd;
          _tmpDlTimeEnd = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpDlTimeEnd);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(_tmp_5));
          final String _tmpEpisodeUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUuid = null;
          } else {
            _tmpEpisodeUuid = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This second setUuid call comes later than the first, so it decides the item's final
          // value.
          _item.setUuid(_tmpEpisodeUuid);
          int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpPlayProgress);
          int _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpPlayedTime);
          long _tmpMostRecent;
          _tmpMostRecent = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpMostRecent);
          final String _tmpOldEpDate;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpOldEpDate = null;
          } else {
            _tmpOldEpDate = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpOldEpDate);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmp_6));
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmp_7));
          final String _tmpOldTimeEnd;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpOldTimeEnd = null;
          } else {
            _tmpOldTimeEnd = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpOldTimeEnd);
          long _tmpOldPlayState;
          _tmpOldPlayState = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpOldPlayState);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toDownloadPriority(_tmp_8));
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This second setFeedType call runs last and sets the final value.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_9));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Writes the tag's int code for the item whose id is nfoUUID, using one shared prepared
   * statement. The statement is run between __db.beginTransaction() and __db.endTransaction(), and __db.endTransaction() sits in the
   * finally block so it runs whether or not the execution throws.
   */
  @Override
  public void setFeedItemTag(String nfoUUID, app.download.state.DownloadState tag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDownload.acquire();
    int _argIndex = 1;
    // The tag is stored as its int code from EnumConverter, so it must be read back through the
    // same converter.
    final int _tmp = EnumConverter.INSTANCE.fromPlayerState(tag);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // bindString rejects null, so a null id is bound as SQL NULL instead.
    if(nfoUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nfoUUID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back in the finally block, so it is released after both
      // success and failure. This keeps it available to the next call.
      __preparedStmtOfClearDownload.release(_stmt);
    }
  }

    /**
     * Implements FeedDao with read queries over Episode_R4, Download_R3 and Pod_R6. Both paging
     * queries return the same row shape and map it the same way; they differ only in the order of the
     * rows.
     */
    @SuppressWarnings("unchecked")

  private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfEpisodeStateAsEpisodeState;

  private EntityInsertionAdapter<EpisodeState> __insertionAdapterOfEpisodeStateAsEpisodeState_1;

  private EntityDeletionOrUpdateAdapter<EpisodeState> __deletionAdapterOfEpisodeStateAsEpisodeState;

  /**
   * Pages downloads in one simpleState, with an optional title search. Rows are ordered by podcast
   * sort name, case-insensitively and descending, then by showOrderDL descending within a podcast.
   * Names differing only in ASCII case compare equal under NOCASE, so showOrderDL decides between
   * them.
   */
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByWeek(DownloadState simpleState,
      int searchStringProvided, String title) {
    // This is an inner join across three tables. An episode appears only if it has a Download_R3
    // row with the requested simpleState and a Pod_R6 row for its podUUID. Rows with a nonzero
    // deletedTime are left out. Only Episode_R4 and Download_R3 columns are selected; Pod_R6 is
    // used only for the join and the first sort key.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND Episode_R4.podUUID=Pod_R6.podUUID AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Download_R3.showOrderDL desc";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    EnumConverter enumConverter = EnumConverter.INSTANCE;
    _statement.bindLong(_argIndex, enumConverter.fromDownloadState(simpleState));
    _argIndex = 2;
    // The flag fills both the second and third placeholders because the search clause tests it
    // twice. With 0, every row passes whatever the title. With 1, only rows whose episodeTitle
    // contains title pass: for example, "news" becomes the pattern '%news%', which matches
    // "Morning News" because SQLite LIKE ignores ASCII case. Any other value lets no row through.
    _statement.bindLong(_argIndex, searchStringProvided);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchStringProvided);
    _argIndex = 4;
    // With flag 0 the fourth value is never consulted, so a null title is fine there. With flag 1
    // a null title makes the concatenated pattern NULL, and then no row matches. A '%' or '_'
    // inside title acts as a LIKE wildcard, not as a literal character.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // Both selected tables contribute an episodeUUID column, and the name is looked up again
        // for the Download_R3 copy. The join condition forces the two values to be equal, so
        // whichever index is found gives the same UUID.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // The name episodeType is looked up a second time, and the item's episode type is set from
        // this index after it was already set from the first. The later assignment is the one that
        // sticks.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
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
          _item.setDescription(_tmpSummary);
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
          _item.setLocalPath(_tmpDuration);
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
          final app.download.state.DownloadState _tmpDetailState;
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
  public LiveData<List<app.download.state.DownloadState>> observeFeedTags(DownloadState simpleState) {
    // Rows with a nonzero deletedTime are left out, as in the paging queries. Only one column is
    // selected, so each row is read from column index 0.
    final String _sql = "SELECT detailState FROM Download_R3 where simpleState = ?  AND deletedTime = 0 ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    EnumConverter enumConverter = EnumConverter.INSTANCE;
    // Matches only rows whose simpleState was stored with the same mapping that fromDownloadState
    // applies here.
    _statement.bindLong(_argIndex, enumConverter.fromDownloadState(simpleState));
    // Download_R3 is the only table this query reads, so it is the only name listed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Download_R3"}, false, new Callable<List<app.download.state.DownloadState>>() {
      @Override
      public List<app.download.state.DownloadState> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<app.download.state.DownloadState> _result = new ArrayList<app.download.state.DownloadState>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final app.download.state.DownloadState _item;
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
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByMonth(DownloadState simpleState,
      int searchStringProvided, String title) {
    // Same join and search clause as the other paging query. Only the ORDER BY differs, so a
    // change to the filter has to be made in both SQL strings to keep the two lists consistent.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    EnumConverter enumConverter = EnumConverter.INSTANCE;
    _statement.bindLong(_argIndex, enumConverter.fromDownloadState(simpleState));
    _argIndex = 2;
    // The same flag goes into both the second and third placeholders. 0 disables the title search,
    // 1 enables it, and any other value matches no row.
    _statement.bindLong(_argIndex, searchStringProvided);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchStringProvided);
    _argIndex = 4;
    // A null title is harmless only when the flag is 0. With 1 the LIKE pattern becomes NULL and
    // the page comes back empty.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // The Download_R3 copy of episodeUUID, equal to the Episode_R4 one because of the join
        // condition.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrder_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // episodeType is read twice, and the second read sets the final value on the item.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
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
          _item.setDescription(_tmpSummary);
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
          _item.setLocalPath(_tmpDuration);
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
          final app.download.state.DownloadState _tmpDetailState;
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

    /**
     * Data access for downloaded episodes. Every query here joins Episode_R4 to Download_R3 on
     * episodeUUID, or works on Download_R3 alone.
     */
    private androidx.room.EntityInsertionAdapter<EpisodeState> firstInsertionAdapter;
    private androidx.room.EntityInsertionAdapter<EpisodeState> secondInsertionAdapter;

    /**
     * Pages the joined episode and download rows in the given download state, ordered by download
     * priority and then by title.
     */
    @Override
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByDay(DownloadState downloadState, int filterIndex, String query) {
        // filterIndex 0 matches every row and filterIndex 1 keeps titles containing query. Any
        // other value fails both branches and yields no rows; with filterIndex 2 the test becomes
        // (2 = 0 OR (2 = 1 AND ...)), which is false. Rows with a non-zero deletedTime never
        // appear. The four placeholders must stay in this order, because the bindings below use
        // fixed positions 1 to 4.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.dlPriority asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // The state is bound in the integer form that EnumConverter produces. This must match how
        // simpleState is stored, or no row will match.
        _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(downloadState));
        _argIndex = 2;
        // filterIndex fills both placeholder 2 and placeholder 3. The SQL tests it twice, so
        // dropping either binding shifts query into the wrong slot.
        _statement.bindLong(_argIndex, filterIndex);
        _argIndex = 3;
        _statement.bindLong(_argIndex, filterIndex);
        _argIndex = 4;
        // A null query is bound as SQL NULL. With filterIndex 1, '%' || NULL || '%' is NULL, so
        // LIKE matches nothing and the page is empty. With filterIndex 0, query has no effect. The
        // query is not escaped, so any % or _ it contains acts as a LIKE wildcard.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Both joined table names are passed together with the statement. If the query ever reads
        // another table, that table must be added to this list as well.
        return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
                final int _cursorIndexOfEpisodeDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
                final int _cursorIndexOfSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                final int _cursorIndexOfUserNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
                final int _cursorIndexOfEpisodeUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
                final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
                final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPubDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                final int _cursorIndexOfMostRecent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                final int _cursorIndexOfShowOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
                final int _cursorIndexOfExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfArtworkOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
                // Download_R3 repeats episodeUUID and episodeType; its values are applied after the episode's
                final int _cursorIndexOfEpisodeUUID_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
                final int _cursorIndexOfDownloadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
                final int _cursorIndexOfDownloadDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                final int _cursorIndexOfSavedFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
                final int _cursorIndexOfSimpleState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
                final int _cursorIndexOfDetailState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
                final int _cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
                final int _cursorIndexOfShowOrderDL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
                final int _cursorIndexOfDlPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
                final int _cursorIndexOfEpisodeType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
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
                    _item.setPodUuid(_tmpSummary);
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
    public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByOffset(DownloadState downloadState, int filterIndex, String query) {
        // The WHERE clause must stay identical to the one in pageFeedItemsByDay. The placeholder
        // rules are the same: filterIndex is bound twice, values other than 0 or 1 match nothing,
        // and a null query with filterIndex 1 yields nothing.
        final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Episode_R4.episodeTitle COLLATE NOCASE asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(downloadState));
        _argIndex = 2;
        _statement.bindLong(_argIndex, filterIndex);
        _argIndex = 3;
        _statement.bindLong(_argIndex, filterIndex);
        _argIndex = 4;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // The row mapping below copies pageFeedItemsByDay column for column. A change to either
        // method's mapping has to be made in both.
        return new androidx.room.paging.LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
                final int _cursorIndexOfEpisodeDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
                final int _cursorIndexOfSummary = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
                final int _cursorIndexOfUserNotes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
                final int _cursorIndexOfEpisodeUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
                final int _cursorIndexOfEpisodeTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
                final int _cursorIndexOfEpisodeGUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
                final int _cursorIndexOfHide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
                final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPubDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
                final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfEpisodeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
                final int _cursorIndexOfFavorite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                final int _cursorIndexOfMediaType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                final int _cursorIndexOfDurationTimeInSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
                final int _cursorIndexOfPlayProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
                final int _cursorIndexOfPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                final int _cursorIndexOfMostRecent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
                final int _cursorIndexOfEpisodeImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
                final int _cursorIndexOfEpisodeImageFromFile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
                final int _cursorIndexOfEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
                final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
                final int _cursorIndexOfShowOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfSeasonNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
                final int _cursorIndexOfEpisodeNum = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
                final int _cursorIndexOfExplicit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfArtworkOption = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
                // Download_R3 repeats episodeUUID and episodeType; its values are applied after the episode's
                final int _cursorIndexOfEpisodeUUID_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
                final int _cursorIndexOfDownloadProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
                final int _cursorIndexOfDownloadDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
                final int _cursorIndexOfSavedFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
                final int _cursorIndexOfSimpleState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
                final int _cursorIndexOfDetailState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
                final int _cursorIndexOfFileUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
                final int _cursorIndexOfShowOrderDL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
                final int _cursorIndexOfDlPriority = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
                final int _cursorIndexOfEpisodeType_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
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
                    _item.setPodUuid(_tmpSummary);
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null query binds SQL NULL. Since episodeUUID = NULL is never true, the count is 0.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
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
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM Download_R3 WHERE episodeUUID in (");
        // The placeholder list is sized from ids.size(). The loop below binds exactly that many
        // values starting at position 1, so the two counts must agree.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(") and episodeType=1");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. IN never matches NULL, so a null entry removes nothing.
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs between database.beginTransaction() and database.endTransaction(). database.setTransactionSuccessful() is reached only when
        // executeUpdateDelete() returns without throwing.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Queries and updates on the Episode_R4 and Download_R3 tables. The paging queries also join
     * Pod_R6 when ordering by podcast name.
     */

  private EntityInsertionAdapter<EpisodeState> episodeStateAdapter;

  // Pages the downloads in the given state, optionally filtered by title, ordered by duration and title.
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByLimit(final DownloadState status,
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The enum is stored as the integer form kept in simpleState, so a change to that mapping
    // changes which rows match.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(status));
    _argIndex = 2;
    // Slots 2 and 3 must both receive the same value. If only one is bound, the OR in the query no
    // longer works as a switch.
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, viewMode);
    _argIndex = 4;
    // A null query is bound as SQL NULL. In mode 1 the pattern '%' || NULL || '%' is NULL, so LIKE
    // is never true and the page is empty. In mode 0 the query is not consulted at all.
    if (queryString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryString);
    }
    // These names are the tables listed in the FROM clause.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // Episode_R4 and Download_R3 both have a column named episodeUUID, so this name is looked
        // up the same way as the one above. The join condition makes the two values equal, so
        // either one gives the same uuid.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfLocaleOption = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // Download_R3 also has an episodeType column (clearFeedItems filters on it), so this name
        // appears twice in the result. Unlike episodeUUID, nothing in the query forces the two
        // values to agree.
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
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
          _item.setDescription(_tmpEpisodeSummary);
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
          _item.setPodUUID(_tmpPodUUID);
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
          _item.setSavedFileName(_tmpSavedFileName);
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
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByPage(final DownloadState status,
      final int sortMode, final String queryString) {
    // This is an inner join with Pod_R6, so a download whose episode has no row with a matching
    // podUUID is left out. Rows are grouped by podNameSorting ignoring case, then shortest first,
    // then by title. Only Episode_R4 and Download_R3 columns are selected, so the row mapping
    // below is the same as in pageFeedItemsByLimit.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.durationTimeInSeconds asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(status));
    _argIndex = 2;
    // Slots 2 and 3 carry the same switch as in pageFeedItemsByLimit: 0 means no title filter, 1
    // means a substring match on the title, and any other value matches nothing.
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, sortMode);
    _argIndex = 4;
    // With a null query in mode 1, nothing matches, for the same reason as in
    // pageFeedItemsByLimit.
    if (queryString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryString);
    }
    // Pod_R6 is listed together with the other two tables because the query joins it.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, database, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPublishedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // The two episodeUUID columns are equal through the join, so this lookup yields the same
        // uuid as the earlier one.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfLocaleOption = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // The episodeType name comes from both tables, and the second setFeedType call below is
        // the one the item keeps.
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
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
          _item.setDescription(_tmpEpisodeSummary);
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
          _item.setPodUUID(_tmpPodUUID);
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
          _item.setSavedFileName(_tmpSavedFileName);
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
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only rows whose episodeUUID is in the given list, and whose episodeType is 0, get
    // deletedTime reset to 0. Once reset, they satisfy the deletedTime = 0 condition of the paging
    // queries again.
    _stringBuilder.append("update Download_R3 set deletedTime=0 WHERE episodeUUID in (");
    // A null list throws at size(), before any SQL is built. The number of placeholders put into
    // the IN list must equal the number of elements bound in the loop below.
    final int _inputSize = episodeUuIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and episodeType=");
    // The 0 is literal SQL text, not a bound parameter, so it does not take a placeholder slot.
    _stringBuilder.append("0");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Elements are bound in list order, starting at slot 1. A null element is bound as SQL NULL,
    // and NULL never equals an episodeUUID, so that element matches no row. A duplicate uuid just
    // repeats a value in the IN list and updates the row once.
    for (String _item : episodeUuIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    // Because of the finally block, database.endTransaction() runs whether or not the update throws.
    // database.setTransactionSuccessful() is reached only after executeUpdateDelete() has returned normally.
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

    /**
     * Room DAO for download listings built by joining Episode_R4, Download_R3 and Pod_R6. Enum columns
     * are stored as integers and pass through EnumConverter when binding and when reading. Changing a
     * mapping in EnumConverter therefore changes what rows already on disk mean.
     */

  private final SharedSQLiteStatement moveFeedItemsFromDeleteDownloadStatement;

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByQuery(DownloadState state,
      int episodeOrderBy, String searchKey) {
    // episodeOrderBy is a switch, not a sort key. With 0, every download in the given state is
    // returned. With 1, only titles containing searchKey are kept. Any other value makes the whole
    // condition false, so the page is empty. With 1 and a null searchKey, '%' || NULL || '%' is
    // NULL and LIKE yields NULL, so again no rows match. Rows with a nonzero deletedTime are
    // always left out. Within a podcast, rows are ordered by download progress and then by title.
    // Podcast name and title are compared ignoring case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.downloadProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The count 4 must equal the number of '?' in _sql. Adding a placeholder means raising it here
    // and adding a matching bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(state);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // episodeOrderBy fills two separate placeholders, here and at index 3. Both bindings must
    // stay, or one test would see an unbound value.
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 4;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    // The source watches all three joined tables, so a write to any of them makes loaded pages
    // stale and forces a reload. A table added to the join must also be listed here.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // Both Episode_R4.* and Download_R3.* carry an episodeUUID column, so the name occurs
        // twice in each row. The join condition makes the two values equal, so either column gives
        // setEpisodeUUID the same value.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // getCount() only presizes the list. One item is still added per row the cursor moves to.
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
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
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
          _item.setHide(cursor.getInt(_cursorIndexOfHide));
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
          _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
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
          // Any nonzero stored value reads as true, not only 1.
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmpToMediaType;
          _tmpToMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpToMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
          final int _tmpToPlayRecentState;
          _tmpToPlayRecentState = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmpToPlayRecentState));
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
          final int _tmpToEpisodeType;
          _tmpToEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
          _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
          _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
          final boolean _tmpExplicit;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setExplicit(_tmpExplicit);
          _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
          _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          final int _tmpToEpisodeType_1;
          _tmpToEpisodeType_1 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpToEpisodeType_1));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This second setEpisodeUUID overwrites the first. That is harmless only while the join
          // keeps both UUID columns equal.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
          _item.setDownloadDate(cursor.getInt(_cursorIndexOfDownloadDate));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final int _tmpToDownloadSimpleState;
          _tmpToDownloadSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmpToDownloadSimpleState));
          final int _tmpToDownloadDetailState;
          _tmpToDownloadDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmpToDownloadDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          _item.setShowOrderDL(cursor.getLong(_cursorIndexOfShowOrderDL));
          final int _tmpToDLPriority;
          _tmpToDLPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toPriority(_tmpToDLPriority));
          // episodeType is read and set a second time here, so this value replaces the one set
          // earlier in the loop.
          final int _tmpToEpisodeType_2;
          _tmpToEpisodeType_2 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType_2));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> getFeedNamesByQuery(SupportSQLiteQuery query) {
    this.__db.assertNotSuspendingTransaction();
    // Only the first column of each row is read. A NULL becomes a null entry rather than being
    // skipped, so the result has exactly one element per row. The cursor is closed even when
    // reading throws. This method does not release query.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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
    }
  }

  // Returns 0 when the episode has no download row.
  @Override
  public int getDownloadProgress(String uuid) {
    // limit 1 means only one row is read even if several rows share the UUID. A null uuid is bound
    // as NULL, and "= NULL" never matches, so the result is then 0. A returned 0 cannot tell a
    // missing row from a download stuck at 0 progress.
    final String _sql = "SELECT downloadProgress FROM Download_R3 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty cursor falls through to 0 rather than throwing.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if reading
      // fails.
      _cursor.close();
      _statement.release();
    }
  }
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByKey(DownloadState state, int episodeOrderBy,
      String searchKey) {
    // The filter is the same as in pageFeedItemsByQuery, with the same meaning for episodeOrderBy
    // and searchKey. Only the order differs: within a podcast, rows sort by downloadDate and then
    // showOrderDL, instead of by progress and title.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Download_R3.downloadDate asc, Download_R3.showOrderDL asc";
    // The count 4 must equal the number of '?' in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(state);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // As in pageFeedItemsByQuery, the same value fills both switch placeholders.
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, episodeOrderBy);
    _argIndex = 4;
    if (searchKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKey);
    }
    // A change in any of the three joined tables reloads the pages. Keep this list in step with
    // the FROM clause.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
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
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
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
          _item.setHide(cursor.getInt(_cursorIndexOfHide));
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
          _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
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
          final int _tmpToMediaType;
          _tmpToMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpToMediaType));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
          _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
          _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
          final int _tmpToPlayRecentState;
          _tmpToPlayRecentState = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecentState(_tmpToPlayRecentState));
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
          final int _tmpToEpisodeType;
          _tmpToEpisodeType = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
          _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
          _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
          _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
          final boolean _tmpExplicit;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setExplicit(_tmpExplicit);
          _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
          _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
          final int _tmpToEpisodeType_1;
          _tmpToEpisodeType_1 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmpToEpisodeType_1));
          final String _tmpEpisodeUUID_1;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This overwrites the UUID set earlier; both values are equal under the join condition.
          _item.setEpisodeUUID(_tmpEpisodeUUID_1);
          _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
          _item.setDownloadDate(cursor.getInt(_cursorIndexOfDownloadDate));
          _item.setTotalSize(cursor.getLong(_cursorIndexOfTotalSize));
          final String _tmpSavedFileName;
          if (cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setSavedFileName(_tmpSavedFileName);
          final int _tmpToDownloadSimpleState;
          _tmpToDownloadSimpleState = cursor.getInt(_cursorIndexOfSimpleState);
          _item.setSimpleState(EnumConverter.INSTANCE.toDownloadState(_tmpToDownloadSimpleState));
          final int _tmpToDownloadDetailState;
          _tmpToDownloadDetailState = cursor.getInt(_cursorIndexOfDetailState);
          _item.setDetailState(EnumConverter.INSTANCE.toDetailState(_tmpToDownloadDetailState));
          final String _tmpFileUri;
          if (cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileUri(_tmpFileUri);
          _item.setShowOrderDL(cursor.getLong(_cursorIndexOfShowOrderDL));
          final int _tmpToDLPriority;
          _tmpToDLPriority = cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDlPriority(EnumConverter.INSTANCE.toPriority(_tmpToDLPriority));
          // This second episodeType read is the one that stays on the item.
          final int _tmpToEpisodeType_2;
          _tmpToEpisodeType_2 = cursor.getInt(_cursorIndexOfEpisodeType_1);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpToEpisodeType_2));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void moveFeedItem(app.download.state.DownloadState from, app.download.state.DownloadState to, DownloadState simpleState) {
    this.__db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. Each call must bind all three arguments before
    // executing, and it must not touch _stmt after the release in the finally block.
    final SupportSQLiteStatement _stmt = moveFeedItemsFromDeleteDownloadStatement.acquire();
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromDownloadState(simpleState);
    // Arguments are bound in the order simpleState, to, from, not in the method's parameter order.
    // This order must match the placeholder order in the statement's SQL, or the states would be
    // swapped.
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = EnumConverter.INSTANCE.fromPlayerState(to);
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final int _tmp_2 = EnumConverter.INSTANCE.fromPlayerState(from);
    _stmt.bindLong(_argIndex, _tmp_2);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared pool even when execution throws.
      moveFeedItemsFromDeleteDownloadStatement.release(_stmt);
    }
  }

  // Returns the UUIDs of the non-deleted downloads whose episodes belong to the given podcasts.
  @Override
  public List<String> getFeedNameList(List<String> listOfIDs) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // An empty listOfIDs produces "in ()", which SQLite accepts as matching nothing, so the result
    // is then empty. A null listOfIDs throws at size(). distinct keeps each episode UUID once even
    // if several joined rows carry it.
    _stringBuilder.append("SELECT distinct Download_R3.episodeUUID FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID in (");
    final int _inputSize = listOfIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  And Download_R3.deletedTime = 0");
    final String _sql = _stringBuilder.toString();
    // There is one placeholder per list entry. A very long list can exceed SQLite's limit on bound
    // variables.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : listOfIDs) {
      // A null entry is bound as NULL, which matches no podUUID inside IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        // A NULL UUID becomes a null element rather than being dropped.
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    /**
     * Room DAO over the download tables. Every query skips rows whose Download_R3.deletedTime is not
     * 0, so soft-deleted downloads never reach callers.
     */

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsBySort(final DownloadState status, final int searchMode, final String search) {
    // The search clause takes searchMode twice. With 0 the title is not filtered; with 1 the title
    // must contain search; any other value matches no rows. With mode 1 and a null search, '%' ||
    // NULL is NULL, LIKE yields NULL and no rows come back. With search "news" the pattern is
    // '%news%'. Any % or _ typed by the user acts as a wildcard, and SQLite LIKE ignores case only
    // for ASCII letters.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The argument count must equal the four ? placeholders in _sql, or binding past it fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The enum is stored as the number the converter gives, so this must match how simpleState was
    // written.
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Placeholders 2 and 3 both stand for searchMode. Positional ? cannot be reused, so it is
    // bound twice.
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 4;
    // A null search binds SQL NULL instead of an empty string. In mode 1 that filters out every
    // row, as noted above.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The paging source keeps this statement and wraps it with LIMIT/OFFSET on each load, so it is
    // not released here. The table names listed are the ones whose changes invalidate the source.
    // Every table in the FROM clause must appear, or edits to a missing one would leave stale
    // pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement,__db,"Episode_R4","Download_R3") {
      @Override
      protected List<EpisodeDownloadItem>  convertRows(final Cursor cursor) {
        // Column indices are looked up by name once per page, not per row. A name missing from the
        // cursor throws IllegalArgumentException instead of returning -1.
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfIsAudio = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // Same column name as the earlier episodeUUID lookup, so it resolves to the same index.
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfLocalePriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        // Same name as the earlier episodeType lookup, so it resolves to the same index and value.
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        // Sized from the page cursor's row count, so the list does not grow while filling.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        // The cursor starts before the first row, so the first moveToNext lands on row 0.
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpTitle;
          // String columns keep SQL NULL as Java null, never as an empty string.
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setNotes2(_tmpTitle);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpChannelName;
          if (cursor.isNull(_cursorIndexOfChannelName)) {
            _tmpChannelName = null;
          } else {
            _tmpChannelName = cursor.getString(_cursorIndexOfChannelName);
          }
          _item.setSourceTag(_tmpChannelName);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle_1;
          if (cursor.isNull(_cursorIndexOfTitle_1)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
          }
          _item.setTitle(_tmpTitle_1);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // Numeric columns skip the isNull check. A NULL here reads as 0, so numeric fields never
          // come back null.
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setPodUUID(_tmpSummary_1);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEpisodeUrl(_tmpEnclosureUrl);
          final boolean _tmpIsAudio;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsAudio);
          // Any nonzero stored value counts as true, not just 1.
          _tmpIsAudio = _tmp_1 != 0;
          _item.setDownloaded(_tmpIsAudio);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          // The stored int goes through the same converter that writes it. Changing the enum's
          // numbering changes how existing rows read.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmpCleanState;
          _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
          final String _tmpEnclosureUrl_1;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl_1)) {
            _tmpEnclosureUrl_1 = null;
          } else {
            _tmpEnclosureUrl_1 = cursor.getString(_cursorIndexOfEnclosureUrl_1);
          }
          _item.setEpisodeImageUrl(_tmpEnclosureUrl_1);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmpFeedType;
          _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
          final long _tmpSize_1;
          _tmpSize_1 = cursor.getLong(_cursorIndexOfSize_1);
          _item.setFileSize(_tmpSize_1);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_2 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmpLoadMode;
          _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          // Sets the uuid a second time from the same resolved index, so the value set earlier
          // stays unchanged.
          _item.setUuid(_tmpUuid_1);
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          final int _tmpDateAdded;
          _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmpDownloadStatus;
          _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpDownloadStatus));
          final int _tmpDownloadState;
          _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDownloadState));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final long _tmpDownloadId;
          _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          final int _tmpLocalePriority;
          _tmpLocalePriority = cursor.getInt(_cursorIndexOfLocalePriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpLocalePriority));
          final int _tmpFeedType_1;
          _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
          // Sets the feed type again from the same index as before, so the result is the same.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<LabelPair> getFeedTagsAll() {
    // Returns one pair per joined Episode_R4/Download_R3 row, in showOrderDL order. An episode
    // with several live download rows appears once for each.
    final String _sql = "SELECT Episode_R4.podUUID, Episode_R4.episodeUUID FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.deletedTime = 0  order by Download_R3.showOrderDL asc";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a suspending Room transaction, where this blocking query could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    // A synchronous query on the calling thread. The cursor is not copied and there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A query with no matches returns an empty list, never null.
      final List<LabelPair> _result = new ArrayList<LabelPair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LabelPair _item;
        _item = new LabelPair();
        final String _tmpFirst;
        if (_cursor.isNull(0)) {
          _tmpFirst = null;
        } else {
          // Column 0 is podUUID and goes into second.
          _tmpFirst = _cursor.getString(0);
        }
        _item.setSecond(_tmpFirst);
        final String _tmpSecond;
        if (_cursor.isNull(1)) {
          _tmpSecond = null;
        } else {
          _tmpSecond = _cursor.getString(1);
        }
        // Column 1 is episodeUUID and goes into first. Callers read the pair in that order.
        _item.setFirst(_tmpSecond);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement goes back to the shared pool. After release the
      // statement may be handed to another query, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByFavorite(final DownloadState status, final int searchMode, final String search) {
    // Inner join with Pod_R6, so an episode whose podUUID has no Pod_R6 row is left out. The order
    // is the podcast's sort name ignoring case, then playProgress, then title ignoring case. The
    // search clause follows the same rules as the sorted query: 0 means no filter, 1 means title
    // contains search, anything else or a null search in mode 1 matches nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // Four placeholders: state, searchMode twice, search.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final long _tmp = EnumConverter.INSTANCE.fromDownloadState(status);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Placeholders 2 and 3 both stand for searchMode and must receive the same value.
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchMode);
    _argIndex = 4;
    // A null search binds SQL NULL. Under mode 1 that leaves no rows.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // Pod_R6 is listed as well, so renaming or re-sorting a podcast invalidates loaded pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement,__db,"Episode_R4","Download_R3","Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem>  convertRows(final Cursor cursor) {
        // A name missing from the cursor throws here instead of returning -1.
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary_1 = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfIsAudio = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        // Same name as the earlier episodeUUID lookup, so it resolves to the same index.
        final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "showOrderDL");
        final int _cursorIndexOfLocalePriority = CursorUtil.getColumnIndexOrThrow(cursor, "dlPriority");
        // Same name as the earlier episodeType lookup, so it resolves to the same index.
        final int _cursorIndexOfFeedType_1 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setNotes2(_tmpTitle);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmpSummary);
          final String _tmpChannelName;
          if (cursor.isNull(_cursorIndexOfChannelName)) {
            _tmpChannelName = null;
          } else {
            _tmpChannelName = cursor.getString(_cursorIndexOfChannelName);
          }
          _item.setSourceTag(_tmpChannelName);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle_1;
          if (cursor.isNull(_cursorIndexOfTitle_1)) {
            _tmpTitle_1 = null;
          } else {
            _tmpTitle_1 = cursor.getString(_cursorIndexOfTitle_1);
          }
          _item.setTitle(_tmpTitle_1);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // A NULL in a numeric column reads as 0.
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary_1;
          if (cursor.isNull(_cursorIndexOfSummary_1)) {
            _tmpSummary_1 = null;
          } else {
            _tmpSummary_1 = cursor.getString(_cursorIndexOfSummary_1);
          }
          _item.setPodUUID(_tmpSummary_1);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEpisodeUrl(_tmpEnclosureUrl);
          final boolean _tmpIsAudio;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsAudio);
          // Any nonzero stored value counts as true.
          _tmpIsAudio = _tmp_1 != 0;
          _item.setDownloaded(_tmpIsAudio);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmpCleanState;
          _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
          final String _tmpEnclosureUrl_1;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl_1)) {
            _tmpEnclosureUrl_1 = null;
          } else {
            _tmpEnclosureUrl_1 = cursor.getString(_cursorIndexOfEnclosureUrl_1);
          }
          _item.setEpisodeImageUrl(_tmpEnclosureUrl_1);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmpFeedType;
          _tmpFeedType = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType));
          final long _tmpSize_1;
          _tmpSize_1 = cursor.getLong(_cursorIndexOfSize_1);
          _item.setFileSize(_tmpSize_1);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_2 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmpLoadMode;
          _tmpLoadMode = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpLoadMode));
          final String _tmpUuid_1;
          if (cursor.isNull(_cursorIndexOfUuid_1)) {
            _tmpUuid_1 = null;
          } else {
            _tmpUuid_1 = cursor.getString(_cursorIndexOfUuid_1);
          }
          // Sets the uuid again from the same index, leaving the value unchanged.
          _item.setUuid(_tmpUuid_1);
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          final int _tmpDateAdded;
          _tmpDateAdded = cursor.getInt(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpFilePath;
          if (cursor.isNull(_cursorIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = cursor.getString(_cursorIndexOfFilePath);
          }
          _item.setFilePath(_tmpFilePath);
          final int _tmpDownloadStatus;
          _tmpDownloadStatus = cursor.getInt(_cursorIndexOfDownloadStatus);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpDownloadStatus));
          final int _tmpDownloadState;
          _tmpDownloadState = cursor.getInt(_cursorIndexOfDownloadState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDownloadState));
          final String _tmpFileName;
          if (cursor.isNull(_cursorIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = cursor.getString(_cursorIndexOfFileName);
          }
          _item.setFileName(_tmpFileName);
          final long _tmpDownloadId;
          _tmpDownloadId = cursor.getLong(_cursorIndexOfDownloadId);
          _item.setDownloadId(_tmpDownloadId);
          final int _tmpLocalePriority;
          _tmpLocalePriority = cursor.getInt(_cursorIndexOfLocalePriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpLocalePriority));
          final int _tmpFeedType_1;
          _tmpFeedType_1 = cursor.getInt(_cursorIndexOfFeedType_1);
          // Sets the feed type again from the same index, with the same result.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpFeedType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> getFeedNameAll() {
    // DISTINCT collapses repeated episodeUUIDs, and all NULLs count as one value. With no ORDER
    // BY, the order of the list is not fixed.
    final String _sql = "SELECT distinct episodeUUID FROM Download_R3 where deletedTime = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a suspending Room transaction, where a blocking read could
    // deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No live downloads gives an empty list, never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL episodeUUID is added as a null element, not skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the statement returns to the pool. The statement must not be used
      // after release.
      _cursor.close();
      _statement.release();
    }
  }

    // Episode download DAO: pages download items by state with an optional title filter,
    // and observes the total size of downloads.
  private SharedSQLiteStatement __preparedStmt;

  // Sorted by podcast name, then episode title, both descending.
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsBySource(
          DownloadState state, int newestFirstFlag, String titleFilter) {
    // Filter rule from the two copies of newestFirstFlag: 0 turns the title filter off, 1 turns it
    // on, and any other value matches no rows because neither branch of the OR can be true.
    // Example: flag 1 with filter "news" keeps "Daily News Recap", since SQLite LIKE ignores ASCII
    // case.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3, Pod_R6 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // The 4 must match the number of ? placeholders in _sql. Changing one without the other breaks
    // binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Slot 1 holds the state as the integer that simpleState is compared against.
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    _argIndex = 2;
    // Slots 2 and 3 both carry newestFirstFlag, because the SQL tests it twice. Both must get the
    // same value, or the 0 and 1 branches could contradict each other.
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 3;
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 4;
    // A null filter is bound as SQL NULL. That is harmless with flag 0 but yields an empty result
    // with flag 1.
    if (titleFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleFilter);
    }
    // These table names decide which writes invalidate the paging source. Pod_R6 is listed because
    // the sort reads podNameSorting. A table added to the query must also be added here, or
    // changes to it won't refresh loaded pages.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3", "Pod_R6") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // episodeUUID exists in both Episode_R4.* and Download_R3.*. This lookup passes the same
        // name as the earlier one, so both indexes come from identical arguments.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // episodeType is likewise selected from both tables and looked up again by the same name.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        // The row count only sizes the list up front. An empty cursor yields an empty list, not
        // null.
        final List<EpisodeDownloadItem> _result = new ArrayList<EpisodeDownloadItem>(_cursor.getCount());
        // Each page's cursor is read forward once. Every row becomes one new item, and nothing is
        // shared between rows.
        while (_cursor.moveToNext()) {
          final EpisodeDownloadItem _item;
          _item = new EpisodeDownloadItem();
          final String _tmpEpisodeDesc;
          // Text columns are checked with isNull so that SQL NULL reaches the item as null.
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setDescription(_tmpEpisodeSummary);
          final String _tmpUserNotes;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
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
          // Numeric columns are read without a null check, so a NULL here is never passed on as
          // null.
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
          final String _tmpPubDate;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = _cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setDurationMs(_tmpPubDateInSeconds);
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
          // Any nonzero stored value counts as true. Example: 1 or 2 gives true, 0 gives false.
          _tmpFavorite = _tmp != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
          // Stored integers go through EnumConverter, so the item gets enum values rather than raw
          // codes.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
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
          final int _tmpEpisodeType;
          _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpEpisodeFavoriteCount);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // setUuid was already called for this item. This second call decides the value the item
          // keeps.
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // setFeedType was already called above. The value passed here is the one the item ends
          // up with.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Sorted by download progress, then episode title, both descending.
  @Override
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByState(
          DownloadState state, int newestFirstFlag, String titleFilter) {
    // This query differs from pageFeedItemsBySource in two ways. There is no Pod_R6 join, so
    // episodes without a pod row still appear. Rows are ordered by downloadProgress, highest
    // first, with ties broken by title without regard to case. The flag and filter rules are the
    // same: 0 disables the filter, 1 applies it, other values match nothing.
    final String _sql = "SELECT Episode_R4.*, Download_R3.*  FROM Episode_R4, Download_R3 WHERE Episode_R4.episodeUUID=Download_R3.episodeUUID AND Download_R3.simpleState = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  AND Download_R3.deletedTime = 0  order by Download_R3.downloadProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Four placeholders, bound in the same order as in pageFeedItemsBySource.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromDownloadState(state));
    _argIndex = 2;
    // newestFirstFlag fills both slots 2 and 3 because the SQL tests it twice.
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 3;
    _statement.bindLong(_argIndex, newestFirstFlag);
    _argIndex = 4;
    // A null filter binds NULL. With flag 1 this makes every LIKE NULL, so no rows match.
    if (titleFilter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleFilter);
    }
    // Only the two queried tables are watched. Pod_R6 changes do not invalidate this source, which
    // matches the query never reading Pod_R6.
    return new LimitOffsetPagingSource<EpisodeDownloadItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDownloadItem> convertRows(Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
        final int _cursorIndexOfEpisodeSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
        // The second lookup of episodeUUID uses the same name as the first, since both tables
        // contribute that column through *.
        final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
        final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
        final int _cursorIndexOfSavedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFileName");
        final int _cursorIndexOfSimpleState = CursorUtil.getColumnIndexOrThrow(_cursor, "simpleState");
        final int _cursorIndexOfDetailState = CursorUtil.getColumnIndexOrThrow(_cursor, "detailState");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
        final int _cursorIndexOfShowOrderDL = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderDL");
        final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
        // episodeType is looked up twice by the same name, once for each table selected with *.
        final int _cursorIndexOfEpisodeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
        // An empty cursor gives an empty page list.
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
          _item.setNotes2(_tmpEpisodeDesc);
          final String _tmpEpisodeSummary;
          if (_cursor.isNull(_cursorIndexOfEpisodeSummary)) {
            _tmpEpisodeSummary = null;
          } else {
            _tmpEpisodeSummary = _cursor.getString(_cursorIndexOfEpisodeSummary);
          }
          _item.setDescription(_tmpEpisodeSummary);
          final String _tmpUserNotes;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmpUserNotes);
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
          // Numeric columns have no null check, unlike the text columns around them.
          _tmpHide = _cursor.getInt(_cursorIndexOfHide);
          _item.setPriority(_tmpHide);
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUuid(_tmpPodUUID);
          final String _tmpPubDate;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setDuration(_tmpPubDate);
          final long _tmpPubDateInSeconds;
          _tmpPubDateInSeconds = _cursor.getLong(_cursorIndexOfPubDateInSeconds);
          _item.setDurationMs(_tmpPubDateInSeconds);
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
          // Nonzero means true. Example: 0 gives false, 3 gives true.
          _tmpFavorite = _tmp != 0;
          _item.setDownloaded(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          _item.setLocalPath(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setSize(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setSortOrder(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setLastUpdated(_tmpPlayedTime);
          final int _tmpMostRecent;
          _tmpMostRecent = _cursor.getInt(_cursorIndexOfMostRecent);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpMostRecent));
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
          final int _tmpEpisodeType;
          _tmpEpisodeType = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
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
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_1 != 0;
          _item.setPlayed(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setQueueLevel(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setRank(_tmpEpisodeFavoriteCount);
          final int _tmpItunesEpisodeType;
          _tmpItunesEpisodeType = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmpItunesEpisodeType));
          final String _tmpEpisodeUUID_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
            _tmpEpisodeUUID_1 = null;
          } else {
            _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
          }
          // This is the second setUuid on the item, so this value is the one kept.
          _item.setUuid(_tmpEpisodeUUID_1);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setPlayedState(_tmpDownloadProgress);
          final int _tmpDownloadDate;
          _tmpDownloadDate = _cursor.getInt(_cursorIndexOfDownloadDate);
          _item.setDateAdded(_tmpDownloadDate);
          final long _tmpTotalSize;
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final String _tmpSavedFileName;
          if (_cursor.isNull(_cursorIndexOfSavedFileName)) {
            _tmpSavedFileName = null;
          } else {
            _tmpSavedFileName = _cursor.getString(_cursorIndexOfSavedFileName);
          }
          _item.setFilePath(_tmpSavedFileName);
          final int _tmpSimpleState;
          _tmpSimpleState = _cursor.getInt(_cursorIndexOfSimpleState);
          _item.setDownloadStatus(EnumConverter.INSTANCE.toDownloadState(_tmpSimpleState));
          final int _tmpDetailState;
          _tmpDetailState = _cursor.getInt(_cursorIndexOfDetailState);
          _item.setDownloadState(EnumConverter.INSTANCE.toPlayerState(_tmpDetailState));
          final String _tmpFileUri;
          if (_cursor.isNull(_cursorIndexOfFileUri)) {
            _tmpFileUri = null;
          } else {
            _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
          }
          _item.setFileName(_tmpFileUri);
          final long _tmpShowOrderDL;
          _tmpShowOrderDL = _cursor.getLong(_cursorIndexOfShowOrderDL);
          _item.setDownloadId(_tmpShowOrderDL);
          final int _tmpDlPriority;
          _tmpDlPriority = _cursor.getInt(_cursorIndexOfDlPriority);
          _item.setDownloadPriority(EnumConverter.INSTANCE.toLocaleOption(_tmpDlPriority));
          final int _tmpEpisodeType_1;
          _tmpEpisodeType_1 = _cursor.getInt(_cursorIndexOfEpisodeType_1);
          // This is the second setFeedType on the item, so this value replaces the earlier one.
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmpEpisodeType_1));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Observes the summed total size of downloads whose episodeType is 0.
  @Override
  public LiveData<Long> observeFeedLastUpdate() {
    // SUM over zero matching rows gives NULL, not 0. Observers therefore see null when no download
    // has episodeType 0.
    final String _sql = "SELECT SUM(totalSize) FROM Download_R3 where episodeType=0";
    // No placeholders, so zero arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is re-run whenever Download_R3 is written, and the LiveData then emits the new
    // sum. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Download_R3"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The same _statement is executed on every re-run, so it must not be released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // An aggregate without GROUP BY returns exactly one row, so the sum's value comes from
          // the NULL check below.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // A NULL sum stays null rather than becoming 0, which lets callers tell "nothing
            // counted" from a true total of 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when reading throws. Otherwise each
          // invalidation would leak one cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as this callable, because every recomputation reuses it. It
        // is handed back only when the callable itself is collected.
        _statement.release();
      }
    });
  }}
