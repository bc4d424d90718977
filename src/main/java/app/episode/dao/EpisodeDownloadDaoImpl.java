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

/**
 * Room-backed FeedDao over the Download_R3 table. Its paging queries join Download_R3 with
 * Episode_R4, and the by-category query also joins Pod_R6.
 */
public final class EpisodeDownloadDaoImpl implements FeedDao {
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
    this.__insertionAdapterOfFeedItem = new EntityInsertionAdapter<EpisodeState>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: on a uniqueness conflict the existing row is kept and this insert is dropped.
        return "INSERT OR IGNORE INTO `Download_R3` (`episodeUUID`,`downloadProgress`,`downloadDate`,`totalSize`,`savedFileName`,`simpleState`,`detailState`,`fileUri`,`showOrderDL`,`deletedTime`,`dlPriority`,`episodeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EpisodeState value) {
        if (value.episodeUuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeUuid);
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
        if (value.episodeUuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeUuid);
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
        if (value.episodeUuid == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.episodeUuid);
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
          if (value.episodeUuid == null) {
          statement.bindNull(13);
          } else {
            statement.bindString(13, value.episodeUuid);
          }
      }
    };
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
        final int _cursorIndexOfNotes2 = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.e(_cursor, "userNotes");
        // Episode_R4.* and Download_R3.* both yield an episodeUUID column, so the result holds two
        // columns under that name. The join requires them to be equal, so either one gives the
        // same value.
        final int _cursorIndexOfUuid = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.e(_cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.e(_cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.e(_cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.e(_cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.e(_cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.e(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.e(_cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.e(_cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.e(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.e(_cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.e(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.e(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.e(_cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.e(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.e(_cursor, "showOrderDL");
        final int _cursorIndexOfMediaType_1 = CursorUtil.e(_cursor, "dlPriority");
        // episodeType also appears in both tables. Unlike episodeUUID, the join does not tie the
        // two values together.
        final int _cursorIndexOfFeedType_1 = CursorUtil.e(_cursor, "episodeType");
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
          _item.setSummary(_tmpSummary);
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
  public PagingSource<Integer, EpisodeDownloadItem> pageFeedItemsByDate(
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
        final int _cursorIndexOfNotes2 = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.e(_cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.e(_cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(_cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.e(_cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.e(_cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.e(_cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.e(_cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.e(_cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.e(_cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.e(_cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.e(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfUuid_1 = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfPlayedState = CursorUtil.e(_cursor, "downloadProgress");
        final int _cursorIndexOfDateAdded = CursorUtil.e(_cursor, "downloadDate");
        final int _cursorIndexOfTotalSize = CursorUtil.e(_cursor, "totalSize");
        final int _cursorIndexOfFilePath = CursorUtil.e(_cursor, "savedFileName");
        final int _cursorIndexOfDownloadStatus = CursorUtil.e(_cursor, "simpleState");
        final int _cursorIndexOfDownloadState = CursorUtil.e(_cursor, "detailState");
        final int _cursorIndexOfFileName = CursorUtil.e(_cursor, "fileUri");
        final int _cursorIndexOfDownloadId = CursorUtil.e(_cursor, "showOrderDL");
        final int _cursorIndexOfMediaType_1 = CursorUtil.e(_cursor, "dlPriority");
        final int _cursorIndexOfFeedType_1 = CursorUtil.e(_cursor, "episodeType");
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
          _item.setSummary(_tmpSummary);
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
}
