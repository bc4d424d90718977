package app.episode.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.PodTag;
import app.db.entity.Podcast;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import app.db.entity.KeyValue;
import androidx.paging.PagingSource;
import java.util.ArrayList;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import app.db.entity.StationInfo;
import java.util.Collection;
import app.feed.dedup.SourceType;
import androidx.room.util.StringUtil;
import androidx.lifecycle.LiveData;
import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.db.entity.PodcastLink;
import app.db.entity.PodcastSummary;

// Room DAO implementation for the Pod_R6 table.
public final class PodDaoImpl implements EpisodeDao{
  /**
   * All adapters and statements below are built on this one database instance and share its
   * connection handling.
   */
  private final RoomDatabase __db;

    private final EntityInsertionAdapter<Podcast> __insertionAdapterOfPodcast;

  private final EntityInsertionAdapter<Podcast> __insertionAdapterOfPodcast_1;

  private final EntityDeletionOrUpdateAdapter<PodTag> __updateAdapterOfPodTag;

  /**
   * Each SharedSQLiteStatement holds one query that Room reuses across calls instead of compiling
   * it again for each call. Bind positions follow the order of the ? marks in its query.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePublisherStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFeedStatus;

  private final SharedSQLiteStatement __preparedStmtOfClearPodByFeed;

  private final SharedSQLiteStatement __preparedStmtOfSetSubscribeByFeed;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShowOrder;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClear_1;

  private final SharedSQLiteStatement __preparedStmtOfClear_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAndUnsubscribe;

  private final SharedSQLiteStatement __preparedStmtOfChangeShowName;

  private final SharedSQLiteStatement __preparedStmtOfChangeShowDescription;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlaylist;

  private final SharedSQLiteStatement __preparedStmtOfUpdateByFeed;

  private final SharedSQLiteStatement __preparedStmtOfUpdateByFeed_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateByFeed_2;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PodDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    this.__insertionAdapterOfPodcast = new EntityInsertionAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key conflicts is deleted and the new one inserted in its
        // place. All 31 columns are overwritten, including the isUser* flags and the user-edited
        // values they guard.
        return "INSERT OR REPLACE INTO `Pod_R6` (`podUUID`,`pid`,`subscribe`,`podName`,`podNameSorting`,`podPublisher`,`feedUrl`,`img`,`imgHD`,`podDesc`,`lastUpdate`,`totalUnplayed`,`recentAdded`,`feedMostRecentUUID`,`pubDateInSecond`,`podType`,`defaultPlaylists`,`showOrder`,`timeStamp`,`reviewScore`,`reviewCount`,`subscriber_count`,`isUserTitle`,`isUserDescription`,`isUserPublisher`,`explicit`,`pinTopOrder`,`podWebsite`,`primaryGenreName`,`subscribedTime`,`funding`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Podcast entity) {
        // Bind positions are 1-based and follow the column list in createQuery. Adding, removing
        // or reordering a column means renumbering every later bind, and the placeholder count
        // must stay at 31.
        if (entity.podUUID == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.podUUID);
        }
        if (entity.getPodId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPodId());
        }
        // Booleans are stored as 1/0. On reading, any nonzero value counts as true.
        statement.bindLong(3, entity.isSubscribed() ? 1 : 0);
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getPodNameSorting() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPodNameSorting());
        }
        if (entity.getPublisher() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPublisher());
        }
        if (entity.getFeedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFeedUrl());
        }
        if (entity.getImg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImg());
        }
        if (entity.getImgHD() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImgHD());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        statement.bindLong(11, entity.getLastUpdate());
        statement.bindLong(12, entity.getTotalUnplayed());
        statement.bindLong(13, entity.getRecentAdded());
        if (entity.getFeedMostRecentUUID() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFeedMostRecentUUID());
        }
        statement.bindLong(15, entity.getPubDateInSecond());
        // podType is stored as the integer from fromListingType. It is read back through
        // toListingType, so the two mappings must stay inverse to each other or stored rows will
        // change type on load.
        statement.bindLong(16, EnumConverter.INSTANCE.fromListingType(entity.getPodType()));
        String _tmp;
        // The playlist ids are stored as a single string. When the converter gives null, the
        // column becomes NULL rather than an empty string.
        _tmp = LongListConverter.INSTANCE.toLongArrayString(entity.getDefaultPlaylists());
        if (_tmp == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp);
        }
        statement.bindLong(18, entity.getShowOrder());
        statement.bindLong(19, entity.getTimeStamp());
        // Written as a double but read back with getFloat, so only float precision survives a
        // round trip.
        statement.bindDouble(20, entity.getReviewScore());
        statement.bindLong(21, entity.getReviewCount());
        statement.bindLong(22, entity.getSubscriberCount());
        statement.bindLong(23, entity.isUserTitle() ? 1 : 0);
        statement.bindLong(24, entity.isUserDescription() ? 1 : 0);
        statement.bindLong(25, entity.isUserPublisher() ? 1 : 0);
        statement.bindLong(26, entity.isExplicit() ? 1 : 0);
        statement.bindLong(27, entity.getPinTopOrder());
        if (entity.getWebsite() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getWebsite());
        }
        if (entity.getPrimaryGenreName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPrimaryGenreName());
        }
        statement.bindLong(30, entity.getSubscribedTime());
        if (entity.getFunding() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getFunding());
        }
      }
    };
    this.__insertionAdapterOfPodcast_1 = new EntityInsertionAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a conflicting insert is dropped and the existing row stays exactly as it
        // was. Use this adapter when a stored row must win over incoming data.
        return "INSERT OR IGNORE INTO `Pod_R6` (`podUUID`,`pid`,`subscribe`,`podName`,`podNameSorting`,`podPublisher`,`feedUrl`,`img`,`imgHD`,`podDesc`,`lastUpdate`,`totalUnplayed`,`recentAdded`,`feedMostRecentUUID`,`pubDateInSecond`,`podType`,`defaultPlaylists`,`showOrder`,`timeStamp`,`reviewScore`,`reviewCount`,`subscriber_count`,`isUserTitle`,`isUserDescription`,`isUserPublisher`,`explicit`,`pinTopOrder`,`podWebsite`,`primaryGenreName`,`subscribedTime`,`funding`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Podcast entity) {
        // Same bind order and null handling as the REPLACE adapter above. The two must change
        // together to stay consistent.
        if (entity.podUUID == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.podUUID);
        }
        if (entity.getPodId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPodId());
        }
        statement.bindLong(3, entity.isSubscribed() ? 1 : 0);
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getPodNameSorting() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPodNameSorting());
        }
        if (entity.getPublisher() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPublisher());
        }
        if (entity.getFeedUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFeedUrl());
        }
        if (entity.getImg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImg());
        }
        if (entity.getImgHD() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImgHD());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        statement.bindLong(11, entity.getLastUpdate());
        statement.bindLong(12, entity.getTotalUnplayed());
        statement.bindLong(13, entity.getRecentAdded());
        if (entity.getFeedMostRecentUUID() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getFeedMostRecentUUID());
        }
        statement.bindLong(15, entity.getPubDateInSecond());
        statement.bindLong(16, EnumConverter.INSTANCE.fromListingType(entity.getPodType()));
        String _tmp;
        _tmp = LongListConverter.INSTANCE.toLongArrayString(entity.getDefaultPlaylists());
        if (_tmp == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp);
        }
        statement.bindLong(18, entity.getShowOrder());
        statement.bindLong(19, entity.getTimeStamp());
        statement.bindDouble(20, entity.getReviewScore());
        statement.bindLong(21, entity.getReviewCount());
        statement.bindLong(22, entity.getSubscriberCount());
        statement.bindLong(23, entity.isUserTitle() ? 1 : 0);
        statement.bindLong(24, entity.isUserDescription() ? 1 : 0);
        statement.bindLong(25, entity.isUserPublisher() ? 1 : 0);
        statement.bindLong(26, entity.isExplicit() ? 1 : 0);
        statement.bindLong(27, entity.getPinTopOrder());
        if (entity.getWebsite() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getWebsite());
        }
        if (entity.getPrimaryGenreName() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getPrimaryGenreName());
        }
        statement.bindLong(30, entity.getSubscribedTime());
        if (entity.getFunding() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getFunding());
        }
      }
    };
    this.__updateAdapterOfPodTag = new EntityDeletionOrUpdateAdapter<PodTag>(__db) {
      @Override
      public String createQuery() {
        // Updates only podUUID, podName and podNameSorting, and matches the row by its key. The
        // key is bound twice (positions 1 and 4), so the SET writes back the same value it matched
        // on. With UPDATE OR ABORT, a constraint conflict stops the statement and undoes any rows
        // it had already changed.
        return "UPDATE OR ABORT `Pod_R6` SET `podUUID` = ?,`podName` = ?,`podNameSorting` = ? WHERE `podUUID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PodTag entity) {
        if (entity.getPodUUID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPodUUID());
        }
        if (entity.getPodName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPodName());
        }
        if (entity.getPodNameSorting() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPodNameSorting());
        }
        // A null key binds NULL into the WHERE clause. "podUUID = NULL" is never true in SQL, so
        // an entity without a key updates no row.
        if (entity.getPodUUID() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPodUUID());
        }
      }
    };
    // Single-row updates below match by podUUID. An unknown key changes nothing and raises no
    // error. Most of them also stamp timeStamp from a bound value.
    this.__preparedStmtOfUpdatePublisherStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 recentAdded, 2 timeStamp, 3 podUUID.
        final String _query = "UPDATE Pod_R6 SET recentAdded = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFeedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 totalUnplayed, 2 timeStamp, 3 podUUID.
        final String _query = "UPDATE Pod_R6 SET totalUnplayed = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearPodByFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 totalUnplayed, 2 recentAdded, 3 timeStamp, 4 podUUID.
        final String _query = "UPDATE Pod_R6 SET totalUnplayed = ?, recentAdded = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSubscribeByFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This has no WHERE clause, so it zeroes totalUnplayed and recentAdded on every row in
        // Pod_R6. Every row also gets the same bound timeStamp at position 1.
        final String _query = "UPDATE Pod_R6 SET totalUnplayed = 0, recentAdded = 0, timeStamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShowOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This also has no WHERE clause. It clears recentAdded on every row and stamps all of them
        // with the bound timeStamp. showOrder itself is not touched.
        final String _query = "UPDATE Pod_R6 SET recentAdded = 0, timeStamp = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 subscribe (1/0), 2 timeStamp, 3 podUUID.
        final String _query = "UPDATE Pod_R6 SET subscribe = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 pinTopOrder, 2 timeStamp, 3 podUUID.
        final String _query = "UPDATE Pod_R6 SET pinTopOrder = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 pid, 2 timeStamp, 3 podUUID.
        final String _query = "UPDATE Pod_R6 SET pid = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAndUnsubscribe = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites the primary key itself: position 1 is the new podUUID and position 2 is the old
        // one. Unlike the other single-row updates here, it leaves timeStamp unchanged. If no row
        // has the old key, nothing changes.
        final String _query = "UPDATE Pod_R6 SET podUUID = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeShowName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The title, its isUserTitle flag and the sort key are written together, so podNameSorting
        // stays in step with podName. Binds are: 1 name, 2 flag, 3 sort key, 4 timeStamp, 5
        // podUUID.
        final String _query = "UPDATE Pod_R6 SET podName = ?, isUserTitle = ?, podNameSorting = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeShowDescription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The description and its isUserDescription flag are written together. Binds are: 1 desc,
        // 2 flag, 3 timeStamp, 4 podUUID.
        final String _query = "UPDATE Pod_R6 SET podDesc = ?, isUserDescription = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 feedUrl, 2 podName, 3 podNameSorting, 4 podPublisher, 5 img, 6 imgHD, 7
        // timeStamp, 8 podUUID. None of the isUser* flags are checked here.
        final String _query = "UPDATE Pod_R6 SET feedUrl = ?, podName = ?, podNameSorting = ?, podPublisher = ?, img = ?, imgHD = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateByFeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 podName, 2 podNameSorting, 3 podPublisher, 4 img, 5 podDesc, 6 timeStamp, 7
        // podUUID. imgHD and feedUrl are left as they are.
        final String _query = "UPDATE Pod_R6 SET podName = ?, podNameSorting = ?, podPublisher = ?, img = ?, podDesc = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateByFeed_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 img, 2 imgHD, 3 timeStamp, 4 podUUID.
        final String _query = "UPDATE Pod_R6 SET img = ?, imgHD = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateByFeed_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Position 1 takes the playlist ids as a string, in whatever form the caller encodes them.
        // Position 2 is timeStamp and position 3 is podUUID.
        final String _query = "UPDATE Pod_R6 SET defaultPlaylists = ?, timeStamp = ? where podUUID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the one row with this key. An unmatched key deletes nothing.
        final String _query = "DELETE FROM Pod_R6 WHERE podUUID = ?";
        return _query;
      }
    };
    // The other pieces of this DAO name the same adapters and statements under these names; each
    // one binds its arguments in the placeholder order of the statement it stands for.
    this.podInsertionAdapter = this.__insertionAdapterOfPodcast;
    this.insertionAdapter = this.__insertionAdapterOfPodcast_1;
    this.__deletionOrUpdateAdapterOfPodTag = this.__updateAdapterOfPodTag;
    this.deleteStatement = this.__preparedStmtOfChangeShowName;
    this.__preparedStmtOfUpdateEpisodeFlags = this.__preparedStmtOfChangeShowDescription;
    this.deletePodStatement3 = this.__preparedStmtOfDelete;
    this.updateShowOrderStatement = this.__preparedStmtOfUpdateAndUnsubscribe;
    this.__preparedStmtOfSetSubscribe = this.__preparedStmtOfUpdatePlaylist;
    this.updateAdapter = this.__preparedStmtOfUpdateByFeed_1;
    this.updateFeedStatement = this.__preparedStmtOfClearPodByFeed;
    this.clearStatement = this.__preparedStmtOfClear_2;
    this.podDeletionAdapter = this.__preparedStmtOfUpdateByFeed_2;
    this.__preparedStmtOfUpdateEpisodeProgress = this.__preparedStmtOfUpdateFeedStatus;
    this.deleteAllStatement = this.__preparedStmtOfUpdatePublisherStatus;
    this.__preparedStmtOfUpdateSubscribeByFeed = this.__preparedStmtOfClear;
    this.__preparedStmtOfUpdateEpisodeTimes = this.__preparedStmtOfClear_1;
    this.__preparedStmtOfDeleteEpisode = this.__preparedStmtOfSetSubscribeByFeed;
    this.__preparedStmtOfUpdateEpisodePlayed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds are: 1 podName, 2 timeStamp, 3 podUUID.
        return "UPDATE Pod_R6 SET podName = ?, timeStamp = ? where podUUID = ?";
      }
    };
  }

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodePlayed;

  @Override
  public void updateEpisodePlayed(final String podUUID, final String title, final long timeStamp) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodePlayed.acquire();
    if (title == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, title);
    }
    _stmt.bindLong(2, timeStamp);
    _stmt.bindString(3, podUUID);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfUpdateEpisodePlayed.release(_stmt);
    }
  }

  // Maps the current cursor row to a Podcast; columns missing from the cursor are skipped.
  private Podcast __entityCursorConverter_appCoreDataDbModelPodcastPodcast(final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select. That field is then skipped
    // and keeps whatever the Podcast constructor set, so partial projections still map.
    final int _cursorIndexOfPodUUID = cursor.getColumnIndex("podUUID");
    final int _cursorIndexOfPodId = cursor.getColumnIndex("pid");
    final int _cursorIndexOfSubscribe = cursor.getColumnIndex("subscribe");
    final int _cursorIndexOfPodName = cursor.getColumnIndex("podName");
    final int _cursorIndexOfPodNameSorting = cursor.getColumnIndex("podNameSorting");
    final int _cursorIndexOfPodPublisher = cursor.getColumnIndex("podPublisher");
    final int _cursorIndexOfFeedUrl = cursor.getColumnIndex("feedUrl");
    final int _cursorIndexOfImg = cursor.getColumnIndex("img");
    final int _cursorIndexOfImgHD = cursor.getColumnIndex("imgHD");
    final int _cursorIndexOfPodDesc = cursor.getColumnIndex("podDesc");
    final int _cursorIndexOfLastUpdate = cursor.getColumnIndex("lastUpdate");
    final int _cursorIndexOfTotalUnplayed = cursor.getColumnIndex("totalUnplayed");
    final int _cursorIndexOfRecentAdded = cursor.getColumnIndex("recentAdded");
    final int _cursorIndexOfFeedMostRecentUUID = cursor.getColumnIndex("feedMostRecentUUID");
    final int _cursorIndexOfPubDateInSecond = cursor.getColumnIndex("pubDateInSecond");
    final int _cursorIndexOfListingType = cursor.getColumnIndex("podType");
    final int _cursorIndexOfPlaylistIds = cursor.getColumnIndex("defaultPlaylists");
    final int _cursorIndexOfShowOrder = cursor.getColumnIndex("showOrder");
    final int _cursorIndexOfTimeStamp = cursor.getColumnIndex("timeStamp");
    final int _cursorIndexOfReviewScore = cursor.getColumnIndex("reviewScore");
    final int _cursorIndexOfReviewCount = cursor.getColumnIndex("reviewCount");
    final int _cursorIndexOfSubscriberCount = cursor.getColumnIndex("subscriber_count");
    final int _cursorIndexOfIsUserTitle = cursor.getColumnIndex("isUserTitle");
    final int _cursorIndexOfIsUserDescription = cursor.getColumnIndex("isUserDescription");
    final int _cursorIndexOfIsUserPublisher = cursor.getColumnIndex("isUserPublisher");
    final int _cursorIndexOfExplicit = cursor.getColumnIndex("explicit");
    final int _cursorIndexOfPinTopOrder = cursor.getColumnIndex("pinTopOrder");
    final int _cursorIndexOfWebSite = cursor.getColumnIndex("podWebsite");
    final int _cursorIndexOfGenre = cursor.getColumnIndex("primaryGenreName");
    final int _cursorIndexOfSubscribedTime = cursor.getColumnIndex("subscribedTime");
    final int _cursorIndexOfFunding = cursor.getColumnIndex("funding");
    final Podcast _entity = new Podcast();
    final String _tmpPodUUID;
    if (_cursorIndexOfPodUUID != -1) {
      // Text columns are checked with isNull first, so a stored NULL reaches the setter as null.
      if (cursor.isNull(_cursorIndexOfPodUUID)) {
        _tmpPodUUID = null;
      } else {
        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
      }
      _entity.podUUID = _tmpPodUUID;
    }
    final String _tmpPodId;
    if (_cursorIndexOfPodId != -1) {
      if (cursor.isNull(_cursorIndexOfPodId)) {
        _tmpPodId = null;
      } else {
        _tmpPodId = cursor.getString(_cursorIndexOfPodId);
      }
      _entity.setPodId(_tmpPodId);
    }
    final boolean _tmpSubscribe;
    if (_cursorIndexOfSubscribe != -1) {
      final int _tmp;
      // Numeric columns are read with no null check. Only the text and playlist columns preserve
      // NULL.
      _tmp = cursor.getInt(_cursorIndexOfSubscribe);
      _tmpSubscribe = _tmp != 0;
      _entity.setSubscribed(_tmpSubscribe);
    }
    final String _tmpPodName;
    if (_cursorIndexOfPodName != -1) {
      if (cursor.isNull(_cursorIndexOfPodName)) {
        _tmpPodName = null;
      } else {
        _tmpPodName = cursor.getString(_cursorIndexOfPodName);
      }
      _entity.setTitle(_tmpPodName);
    }
    final String _tmpPodNameSorted;
    if (_cursorIndexOfPodNameSorting != -1) {
      if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
        _tmpPodNameSorted = null;
      } else {
        _tmpPodNameSorted = cursor.getString(_cursorIndexOfPodNameSorting);
      }
      _entity.setPodNameSorting(_tmpPodNameSorted);
    }
    final String _tmpPodPublisher;
    if (_cursorIndexOfPodPublisher != -1) {
      if (cursor.isNull(_cursorIndexOfPodPublisher)) {
        _tmpPodPublisher = null;
      } else {
        _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
      }
      _entity.setPublisher(_tmpPodPublisher);
    }
    final String _tmpFeedUrl;
    if (_cursorIndexOfFeedUrl != -1) {
      if (cursor.isNull(_cursorIndexOfFeedUrl)) {
        _tmpFeedUrl = null;
      } else {
        _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
      }
      _entity.setFeedUrl(_tmpFeedUrl);
    }
    final String _tmpImg;
    if (_cursorIndexOfImg != -1) {
      if (cursor.isNull(_cursorIndexOfImg)) {
        _tmpImg = null;
      } else {
        _tmpImg = cursor.getString(_cursorIndexOfImg);
      }
      _entity.setImg(_tmpImg);
    }
    final String _tmpImgHD;
    if (_cursorIndexOfImgHD != -1) {
      if (cursor.isNull(_cursorIndexOfImgHD)) {
        _tmpImgHD = null;
      } else {
        _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
      }
      _entity.setImgHD(_tmpImgHD);
    }
    final String _tmpPodDesc;
    if (_cursorIndexOfPodDesc != -1) {
      if (cursor.isNull(_cursorIndexOfPodDesc)) {
        _tmpPodDesc = null;
      } else {
        _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
      }
      _entity.setDescription(_tmpPodDesc);
    }
    final long _tmpLastUpdate;
    if (_cursorIndexOfLastUpdate != -1) {
      _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
      _entity.setLastUpdate(_tmpLastUpdate);
    }
    final int _tmpTotalUnplayed;
    if (_cursorIndexOfTotalUnplayed != -1) {
      _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
      _entity.setTotalUnplayed(_tmpTotalUnplayed);
    }
    final int _tmpRecentAdded;
    if (_cursorIndexOfRecentAdded != -1) {
      _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
      _entity.setRecentAdded(_tmpRecentAdded);
    }
    final String _tmpFeedMostRecentUUID;
    if (_cursorIndexOfFeedMostRecentUUID != -1) {
      if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
        _tmpFeedMostRecentUUID = null;
      } else {
        _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
      }
      _entity.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
    }
    final long _tmpPubDateInSecond;
    if (_cursorIndexOfPubDateInSecond != -1) {
      _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
      _entity.setPubDateInSecond(_tmpPubDateInSecond);
    }
    final int _tmpListingType;
    if (_cursorIndexOfListingType != -1) {
      _tmpListingType = cursor.getInt(_cursorIndexOfListingType);
      // This must mirror fromListingType in bind(). See the note at the insert adapters.
      _entity.setPodType(EnumConverter.INSTANCE.toListingType(_tmpListingType));
    }
    final long[] _tmpPlaylistIds;
    if (_cursorIndexOfPlaylistIds != -1) {
      final String _tmp_1;
      // A NULL column is passed to readLongArray as null, so that converter decides what an absent
      // list becomes.
      if (cursor.isNull(_cursorIndexOfPlaylistIds)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfPlaylistIds);
      }
      _tmpPlaylistIds = LongListConverter.INSTANCE.readLongArray(_tmp_1);
      _entity.setDefaultPlaylists(_tmpPlaylistIds);
    }
    final long _tmpShowOrder;
    if (_cursorIndexOfShowOrder != -1) {
      _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
      _entity.setShowOrder(_tmpShowOrder);
    }
    final long _tmpTimeStamp;
    if (_cursorIndexOfTimeStamp != -1) {
      _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
      _entity.setTimeStamp(_tmpTimeStamp);
    }
    final float _tmpReviewScore;
    if (_cursorIndexOfReviewScore != -1) {
      // Read as float although the bind stores a double.
      _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
      _entity.setReviewScore(_tmpReviewScore);
    }
    final long _tmpReviewCount;
    if (_cursorIndexOfReviewCount != -1) {
      _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
      _entity.setReviewCount(_tmpReviewCount);
    }
    final long _tmpSubscriberCount;
    if (_cursorIndexOfSubscriberCount != -1) {
      _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
      _entity.setSubscriberCount(_tmpSubscriberCount);
    }
    final boolean _tmpIsUserTitle;
    if (_cursorIndexOfIsUserTitle != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsUserTitle);
      _tmpIsUserTitle = _tmp_2 != 0;
      _entity.setUserTitle(_tmpIsUserTitle);
    }
    final boolean _tmpIsUserDescription;
    if (_cursorIndexOfIsUserDescription != -1) {
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsUserDescription);
      _tmpIsUserDescription = _tmp_3 != 0;
      _entity.setUserDescription(_tmpIsUserDescription);
    }
    final boolean _tmpIsUserPublisher;
    if (_cursorIndexOfIsUserPublisher != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfIsUserPublisher);
      _tmpIsUserPublisher = _tmp_4 != 0;
      _entity.setUserPublisher(_tmpIsUserPublisher);
    }
    final boolean _tmpExplicit;
    if (_cursorIndexOfExplicit != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfExplicit);
      _tmpExplicit = _tmp_5 != 0;
      _entity.setExplicit(_tmpExplicit);
    }
    final long _tmpPinTopOrder;
    if (_cursorIndexOfPinTopOrder != -1) {
      _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
      _entity.setPinTopOrder(_tmpPinTopOrder);
    }
    final String _tmpWebSite;
    if (_cursorIndexOfWebSite != -1) {
      if (cursor.isNull(_cursorIndexOfWebSite)) {
        _tmpWebSite = null;
      } else {
        _tmpWebSite = cursor.getString(_cursorIndexOfWebSite);
      }
      _entity.setWebsite(_tmpWebSite);
    }
    final String _tmpGenre;
    if (_cursorIndexOfGenre != -1) {
      if (cursor.isNull(_cursorIndexOfGenre)) {
        _tmpGenre = null;
      } else {
        _tmpGenre = cursor.getString(_cursorIndexOfGenre);
      }
      _entity.setPrimaryGenreName(_tmpGenre);
    }
    final long _tmpSubscribedTime;
    if (_cursorIndexOfSubscribedTime != -1) {
      _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
      _entity.setSubscribedTime(_tmpSubscribedTime);
    }
    final String _tmpFunding;
    if (_cursorIndexOfFunding != -1) {
      if (cursor.isNull(_cursorIndexOfFunding)) {
        _tmpFunding = null;
      } else {
        _tmpFunding = cursor.getString(_cursorIndexOfFunding);
      }
      _entity.setFunding(_tmpFunding);
    }
    return _entity;
  }

  /**
   * Room asks for converters that must be supplied when the database is built. This list is empty
   * because EnumConverter and LongListConverter are called directly through their INSTANCE
   * singletons.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Every query here runs through this database, and each paging source uses it to track changes
   * to its tables.
   */
  private final RoomDatabase database;
    /**
     * This field is not used by any method in this class.
     */
    private final EntityInsertionAdapter<Podcast> insertionAdapter;
    /**
     * This field is used only by updateEpisodeDownload, which takes a statement from it, binds
     * five arguments and passes the statement back in finally.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Returns a paged list of subscribed podcasts tagged with playlistId, filtered by the three
     * flags and filter_text. The row mapping below is repeated per page.
     */
    @NonNull
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByPlaylistSort(long playlistId, int unfinished_only, int name_filter, int publisher_filter, @Nullable String filter_text) {
        // The three "(? = 0 OR (? = 1 AND ...))" clauses are optional filters, each switched by an
        // int flag. 0 turns the filter off, and 1 turns it on. Any other value makes that clause
        // false and so returns no rows at all.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // The 9 is the placeholder count: one for tagUUID, then three per filter (flag, flag,
        // text). It must change whenever a "?" is added to or removed from the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        int _argIndex = 1;
        // playlistId is bound to the "PodTags_R4.tagUUID = ?" placeholder. Only podcasts carrying
        // that tag are returned.
        _statement.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        // Each flag fills two separate placeholders, the "? = 0" and the "? = 1", so it is bound
        // twice in a row. Binding it once would shift every later argument by one position.
        long _tmpUnfinished_only = unfinished_only;
        _statement.bindLong(_argIndex, _tmpUnfinished_only);
        _argIndex = 3;
        _statement.bindLong(_argIndex, _tmpUnfinished_only);
        _argIndex = 4;
        long _tmpName_filter = name_filter;
        _statement.bindLong(_argIndex, _tmpName_filter);
        _argIndex = 5;
        _statement.bindLong(_argIndex, _tmpName_filter);
        _argIndex = 6;
        // The same filter_text feeds both the podName and the podPublisher LIKE patterns. Name and
        // publisher cannot be searched with different text.
        if (filter_text == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filter_text);
        }
        _argIndex = 7;
        long _tmpPublisher_filter = publisher_filter;
        _statement.bindLong(_argIndex, _tmpPublisher_filter);
        _argIndex = 8;
        _statement.bindLong(_argIndex, _tmpPublisher_filter);
        _argIndex = 9;
        // This second binding of filter_text must stay in step with the one at position 6. Both
        // patterns are expected to use the same text.
        if (filter_text == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filter_text);
        }
        // Both tables the query reads are listed here. If the FROM or JOIN clause changes, this
        // list should change with it.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            @NonNull
            protected List<Podcast> convertRows(@NonNull Cursor cursor) {
                // Column positions are resolved by name once per page, before the row loop. The
                // mapping therefore does not depend on the column order that "Pod_R6.*" produces.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                // The list is presized to the cursor's row count. A cursor with no rows yields an
                // empty list, never null.
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    final String _tmpPodUUID;
                    // Text columns are checked with isNull first, so a SQL NULL becomes a Java
                    // null rather than being read as a string.
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUUID = null;
                    } else {
                        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.podUUID = _tmpPodUUID;
                    final String _tmpPid;
                    if (cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setItunesId(_tmpPid);
                    final boolean _tmpSubscribe;
                    final int _tmp;
                    // Integer flag columns map to true for any nonzero value, so both 1 and 2 give
                    // true. Only 0 gives false.
                    _tmp = cursor.getInt(_cursorIndexOfSubscribe);
                    _tmpSubscribe = _tmp != 0;
                    _item.setSubscribed(_tmpSubscribe);
                    final String _tmpPodName;
                    if (cursor.isNull(_cursorIndexOfPodName)) {
                        _tmpPodName = null;
                    } else {
                        _tmpPodName = cursor.getString(_cursorIndexOfPodName);
                    }
                    _item.setTitle(_tmpPodName);
                    final String _tmpPodNameSorting;
                    if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _tmpPodNameSorting = null;
                    } else {
                        _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
                    }
                    _item.setShortTitle(_tmpPodNameSorting);
                    final String _tmpPodPublisher;
                    if (cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _tmpPodPublisher = null;
                    } else {
                        _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
                    }
                    _item.setPublisher(_tmpPodPublisher);
                    final String _tmpFeedUrl;
                    if (cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _tmpFeedUrl = null;
                    } else {
                        _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
                    }
                    _item.setUrl(_tmpFeedUrl);
                    final String _tmpImg;
                    if (cursor.isNull(_cursorIndexOfImg)) {
                        _tmpImg = null;
                    } else {
                        _tmpImg = cursor.getString(_cursorIndexOfImg);
                    }
                    _item.setAuthor(_tmpImg);
                    final String _tmpImgHD;
                    if (cursor.isNull(_cursorIndexOfImgHD)) {
                        _tmpImgHD = null;
                    } else {
                        _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
                    }
                    _item.setHdArtworkUrl(_tmpImgHD);
                    final String _tmpPodDesc;
                    if (cursor.isNull(_cursorIndexOfPodDesc)) {
                        _tmpPodDesc = null;
                    } else {
                        _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
                    }
                    _item.setDescription(_tmpPodDesc);
                    final long _tmpLastUpdate;
                    // Numeric columns have no null check. With the platform SQLite cursor a NULL
                    // reads as 0, so a stored 0 and a NULL end up the same.
                    _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmpLastUpdate);
                    final int _tmpTotalUnplayed;
                    _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setEpisodeCount(_tmpTotalUnplayed);
                    final int _tmpRecentAdded;
                    _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setNewEpisodeCount(_tmpRecentAdded);
                    final String _tmpFeedMostRecentUUID;
                    if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
                        _tmpFeedMostRecentUUID = null;
                    } else {
                        _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
                    }
                    _item.setCurrentEpisodeId(_tmpFeedMostRecentUUID);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
                    // podType is stored as an int, and EnumConverter turns it back into the
                    // listing type. Changing the stored numbering changes how existing rows are
                    // read.
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_1));
                    final String _tmp_2;
                    // A null defaultPlaylists is passed to readLongArray unchanged rather than
                    // being replaced by an empty value here.
                    if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_2));
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setLastPlayedTime(_tmpTimeStamp);
                    final float _tmpReviewScore;
                    // reviewScore is read as a float, so a value stored as an integer comes back
                    // widened, for example 4 becomes 4.0f.
                    _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
                    _tmpIsUserTitle = _tmp_3 != 0;
                    _item.setAutoDownload(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
                    _tmpIsUserDescription = _tmp_4 != 0;
                    _item.setHidden(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
                    _tmpIsUserPublisher = _tmp_5 != 0;
                    _item.setNotificationsEnabled(_tmpIsUserPublisher);
                    final boolean _tmpIsFlagged;
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpIsFlagged = _tmp_6 != 0;
                    _item.setFlagged(_tmpIsFlagged);
                    final long _tmpPinTopOrder;
                    _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setSortOrder(_tmpPinTopOrder);
                    final String _tmpPodWebsite;
                    if (cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _tmpPodWebsite = null;
                    } else {
                        _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
                    }
                    _item.setLink(_tmpPodWebsite);
                    final String _tmpPrimaryGenreName;
                    if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _tmpPrimaryGenreName = null;
                    } else {
                        _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
                    }
                    _item.setExtraId(_tmpPrimaryGenreName);
                    final long _tmpSubscribedTime;
                    _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setMaxEpisodes(_tmpSubscribedTime);
                    final String _tmpFunding;
                    if (cursor.isNull(_cursorIndexOfFunding)) {
                        _tmpFunding = null;
                    } else {
                        _tmpFunding = cursor.getString(_cursorIndexOfFunding);
                    }
                    _item.setTagsRaw(_tmpFunding);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns a paged list of subscribed podcasts with no tag row, using the same flags and
     * filter_text as pageEpisodesByPlaylistSort.
     */
    @NonNull
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByStatus(int unfinished_only, int name_filter, int publisher_filter, @Nullable String filter_text) {
        // The left outer join plus "tagUUID is null" keeps only subscribed podcasts with no
        // PodTags_R4 row, or whose joined rows carry a null tagUUID.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc,  case when Pod_R6.totalUnplayed > 0 then 1 else 0 end desc, Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // There is no tagUUID placeholder here, so the count is 8. Every position sits one lower
        // than in pageEpisodesByPlaylistSort, with flags at 1-2, 3-4, 6-7 and text at 5 and 8.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        long _tmpUnfinished_only = unfinished_only;
        _statement.bindLong(_argIndex, _tmpUnfinished_only);
        _argIndex = 2;
        _statement.bindLong(_argIndex, _tmpUnfinished_only);
        _argIndex = 3;
        long _tmpName_filter = name_filter;
        _statement.bindLong(_argIndex, _tmpName_filter);
        _argIndex = 4;
        _statement.bindLong(_argIndex, _tmpName_filter);
        _argIndex = 5;
        // Position 5 is the podName pattern and position 8 the publisher pattern, both taking
        // filter_text.
        if (filter_text == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filter_text);
        }
        _argIndex = 6;
        long _tmpPublisher_filter = publisher_filter;
        _statement.bindLong(_argIndex, _tmpPublisher_filter);
        _argIndex = 7;
        _statement.bindLong(_argIndex, _tmpPublisher_filter);
        _argIndex = 8;
        if (filter_text == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filter_text);
        }
        // The same two tables are named as in the tagged query, because the left join still reads
        // PodTags_R4.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            @NonNull
            protected List<Podcast> convertRows(@NonNull Cursor cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    final String _tmpPodUUID;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUUID = null;
                    } else {
                        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.podUUID = _tmpPodUUID;
                    final String _tmpPid;
                    if (cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setItunesId(_tmpPid);
                    final boolean _tmpSubscribe;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfSubscribe);
                    _tmpSubscribe = _tmp != 0;
                    _item.setSubscribed(_tmpSubscribe);
                    final String _tmpPodName;
                    if (cursor.isNull(_cursorIndexOfPodName)) {
                        _tmpPodName = null;
                    } else {
                        _tmpPodName = cursor.getString(_cursorIndexOfPodName);
                    }
                    _item.setTitle(_tmpPodName);
                    final String _tmpPodNameSorting;
                    if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _tmpPodNameSorting = null;
                    } else {
                        _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
                    }
                    _item.setShortTitle(_tmpPodNameSorting);
                    final String _tmpPodPublisher;
                    if (cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _tmpPodPublisher = null;
                    } else {
                        _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
                    }
                    _item.setPublisher(_tmpPodPublisher);
                    final String _tmpFeedUrl;
                    if (cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _tmpFeedUrl = null;
                    } else {
                        _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
                    }
                    _item.setUrl(_tmpFeedUrl);
                    final String _tmpImg;
                    if (cursor.isNull(_cursorIndexOfImg)) {
                        _tmpImg = null;
                    } else {
                        _tmpImg = cursor.getString(_cursorIndexOfImg);
                    }
                    _item.setAuthor(_tmpImg);
                    final String _tmpImgHD;
                    if (cursor.isNull(_cursorIndexOfImgHD)) {
                        _tmpImgHD = null;
                    } else {
                        _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
                    }
                    _item.setHdArtworkUrl(_tmpImgHD);
                    final String _tmpPodDesc;
                    if (cursor.isNull(_cursorIndexOfPodDesc)) {
                        _tmpPodDesc = null;
                    } else {
                        _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
                    }
                    _item.setDescription(_tmpPodDesc);
                    final long _tmpLastUpdate;
                    _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmpLastUpdate);
                    final int _tmpTotalUnplayed;
                    _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setEpisodeCount(_tmpTotalUnplayed);
                    final int _tmpRecentAdded;
                    _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setNewEpisodeCount(_tmpRecentAdded);
                    final String _tmpFeedMostRecentUUID;
                    if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
                        _tmpFeedMostRecentUUID = null;
                    } else {
                        _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
                    }
                    _item.setCurrentEpisodeId(_tmpFeedMostRecentUUID);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_1));
                    final String _tmp_2;
                    if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_2));
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setLastPlayedTime(_tmpTimeStamp);
                    final float _tmpReviewScore;
                    _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
                    _tmpIsUserTitle = _tmp_3 != 0;
                    _item.setAutoDownload(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
                    _tmpIsUserDescription = _tmp_4 != 0;
                    _item.setHidden(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
                    _tmpIsUserPublisher = _tmp_5 != 0;
                    _item.setNotificationsEnabled(_tmpIsUserPublisher);
                    final boolean _tmpIsFlagged;
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
                    _tmpIsFlagged = _tmp_6 != 0;
                    _item.setFlagged(_tmpIsFlagged);
                    final long _tmpPinTopOrder;
                    _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setSortOrder(_tmpPinTopOrder);
                    final String _tmpPodWebsite;
                    if (cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _tmpPodWebsite = null;
                    } else {
                        _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
                    }
                    _item.setLink(_tmpPodWebsite);
                    final String _tmpPrimaryGenreName;
                    if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _tmpPrimaryGenreName = null;
                    } else {
                        _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
                    }
                    _item.setExtraId(_tmpPrimaryGenreName);
                    final long _tmpSubscribedTime;
                    _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setMaxEpisodes(_tmpSubscribedTime);
                    final String _tmpFunding;
                    if (cursor.isNull(_cursorIndexOfFunding)) {
                        _tmpFunding = null;
                    } else {
                        _tmpFunding = cursor.getString(_cursorIndexOfFunding);
                    }
                    _item.setTagsRaw(_tmpFunding);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns every Pod_R6 row whose pid equals podGUID, read in one pass and mapped with the same
     * column rules as the paged queries.
     */
    @Override
    public List<Podcast> getEpisodesByPodcast(String podGUID) {
        // pid is compared with "=", so a null podGUID never matches and the result is an empty
        // list.
        final String _sql = "SELECT * FROM Pod_R6 WHERE pid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (podGUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podGUID);
        }
        database.assertNotSuspendingTransaction();
        // Everything after the query runs inside try. The cursor is closed and the statement
        // released even when mapping a row throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
            final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
            final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
            final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
            final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
            final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
            final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
            final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
            final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
            final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
            final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
            final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
            final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
            final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
            final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
            final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
            final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
            final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
            final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
            final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
            // An empty cursor gives an empty list, and one Podcast is built per row in cursor
            // order. The query has no ORDER BY, so that order is whatever SQLite returns.
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Podcast _item;
                _item = new Podcast();
                final String _tmpPodUUID;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                _item.podUUID = _tmpPodUUID;
                final String _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                } else {
                    _tmpPid = _cursor.getString(_cursorIndexOfPid);
                }
                _item.setItunesId(_tmpPid);
                final boolean _tmpSubscribe;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
                _tmpSubscribe = _tmp != 0;
                _item.setSubscribed(_tmpSubscribe);
                final String _tmpPodName;
                if (_cursor.isNull(_cursorIndexOfPodName)) {
                    _tmpPodName = null;
                } else {
                    _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
                }
                _item.setTitle(_tmpPodName);
                final String _tmpPodNameSorting;
                if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                    _tmpPodNameSorting = null;
                } else {
                    _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
                }
                _item.setShortTitle(_tmpPodNameSorting);
                final String _tmpPodPublisher;
                if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                    _tmpPodPublisher = null;
                } else {
                    _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
                }
                _item.setPublisher(_tmpPodPublisher);
                final String _tmpFeedUrl;
                if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                    _tmpFeedUrl = null;
                } else {
                    _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
                }
                _item.setUrl(_tmpFeedUrl);
                final String _tmpImg;
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _tmpImg = null;
                } else {
                    _tmpImg = _cursor.getString(_cursorIndexOfImg);
                }
                _item.setAuthor(_tmpImg);
                final String _tmpImgHD;
                if (_cursor.isNull(_cursorIndexOfImgHD)) {
                    _tmpImgHD = null;
                } else {
                    _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
                }
                _item.setHdArtworkUrl(_tmpImgHD);
                final String _tmpPodDesc;
                if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                    _tmpPodDesc = null;
                } else {
                    _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
                }
                _item.setDescription(_tmpPodDesc);
                final long _tmpLastUpdate;
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                _item.setLastUpdateTime(_tmpLastUpdate);
                final int _tmpTotalUnplayed;
                _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                _item.setEpisodeCount(_tmpTotalUnplayed);
                final int _tmpRecentAdded;
                _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
                _item.setNewEpisodeCount(_tmpRecentAdded);
                final String _tmpFeedMostRecentUUID;
                if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
                    _tmpFeedMostRecentUUID = null;
                } else {
                    _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
                }
                _item.setCurrentEpisodeId(_tmpFeedMostRecentUUID);
                final long _tmpPubDateInSecond;
                _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                _item.setPubDateInSecond(_tmpPubDateInSecond);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPodType);
                _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_1));
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                }
                _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_2));
                final long _tmpShowOrder;
                _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                _item.setShowOrder(_tmpShowOrder);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setLastPlayedTime(_tmpTimeStamp);
                final float _tmpReviewScore;
                _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                _item.setRating(_tmpReviewScore);
                final long _tmpReviewCount;
                _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                _item.setTotalSize(_tmpReviewCount);
                final long _tmpSubscriberCount;
                _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                _item.setLastDownloadTime(_tmpSubscriberCount);
                final boolean _tmpIsUserTitle;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfUserTitle);
                _tmpIsUserTitle = _tmp_3 != 0;
                _item.setAutoDownload(_tmpIsUserTitle);
                final boolean _tmpIsUserDescription;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfUserDescription);
                _tmpIsUserDescription = _tmp_4 != 0;
                _item.setHidden(_tmpIsUserDescription);
                final boolean _tmpIsUserPublisher;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfUserPublisher);
                _tmpIsUserPublisher = _tmp_5 != 0;
                _item.setNotificationsEnabled(_tmpIsUserPublisher);
                final boolean _tmpIsFlagged;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfExplicit);
                _tmpIsFlagged = _tmp_6 != 0;
                _item.setFlagged(_tmpIsFlagged);
                final long _tmpPinTopOrder;
                _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
                _item.setSortOrder(_tmpPinTopOrder);
                final String _tmpPodWebsite;
                if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                    _tmpPodWebsite = null;
                } else {
                    _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
                }
                _item.setLink(_tmpPodWebsite);
                final String _tmpPrimaryGenreName;
                if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                    _tmpPrimaryGenreName = null;
                } else {
                    _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
                }
                _item.setExtraId(_tmpPrimaryGenreName);
                final long _tmpSubscribedTime;
                _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
                _item.setMaxEpisodes(_tmpSubscribedTime);
                final String _tmpFunding;
                if (_cursor.isNull(_cursorIndexOfFunding)) {
                    _tmpFunding = null;
                } else {
                    _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
                }
                _item.setTagsRaw(_tmpFunding);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a feedUrl/pid pair for each Pod_R6 row whose subscribe column equals the bound flag.
     */
    @Override
    public List<KeyValue> getPodcastInfos(boolean isSubscribed) {
        // Columns here are read by position, not by name. Index 0 is feedUrl and index 1 is pid,
        // so reordering the select list would swap the two.
        final String _sql = "SELECT feedUrl, pid FROM Pod_R6 WHERE subscribe = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        // The boolean is bound as 1 or 0. With true, only rows whose subscribe is exactly 1 match,
        // even though the Podcast mapping above treats any nonzero subscribe as subscribed.
        _tmp = isSubscribed ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final KeyValue _item;
                _item = new KeyValue();
                final String _tmpV;
                // feedUrl at index 0 becomes the KeyValue value. A NULL stays null.
                if (_cursor.isNull(0)) {
                    _tmpV = null;
                } else {
                    _tmpV = _cursor.getString(0);
                }
                _item.setValue(_tmpV);
                final String _tmpK;
                // pid at index 1 becomes the KeyValue key, so rows with a NULL pid produce a null
                // key. Duplicate pids produce duplicate keys, because nothing here removes them.
                if (_cursor.isNull(1)) {
                    _tmpK = null;
                } else {
                    _tmpK = _cursor.getString(1);
                }
                _item.setKey(_tmpK);
                _result.add(_item);
            }
            // A table with no matching rows yields an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds the five arguments into the statement from deleteStatement and runs it between beginTransaction() and
     * endTransaction(). Nothing is returned, and an exception from executeUpdateDelete() or setTransactionSuccessful() propagates to the caller.
     */
    @Override
    public void updateEpisodeDownload(String episodeId, String downloadPath, boolean isDownloaded, String originalImgUrl, long timeStamp) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        // Positions follow the statement's placeholder order, not the parameter order:
        // downloadPath 1, isDownloaded 2, originalImgUrl 3, timeStamp 4, episodeId 5. Reordering
        // the Java parameters must not change these indices.
        int _argIndex = 1;
        if (downloadPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, downloadPath);
        }
        _argIndex = 2;
        final int _tmp;
        // isDownloaded is stored as 1 or 0, which the nonzero check used when reading flags back
        // maps to true or false again.
        _tmp = isDownloaded ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        if (originalImgUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, originalImgUrl);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, timeStamp);
        // value is never read
        int unusedShift = 6 >> 5;
        _argIndex = 5;
        // episodeId is bound last, at position 5. A null episodeId goes down the first branch
        // instead of being bound as text.
        if (episodeId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, episodeId);
        }
        // _stmt is fully bound before beginTransaction() runs, and executeUpdateDelete() then executes inside the try. setTransactionSuccessful() is
        // reached only if executeUpdateDelete() returns without throwing.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Room DAO over table Pod_R6. It provides paged and one-shot reads mapped into Podcast or
     * PodcastSummary, and writes through shared prepared statements and a PodTag adapter.
     */

  private final EntityDeletionOrUpdateAdapter<PodTag> __deletionOrUpdateAdapterOfPodTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeFlags;

    private SharedSQLiteStatement __preparedStmt;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeTimes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeProgress;

  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByFolder(final int unplayedOnly, final int searchTitle,
      final int searchPublisher, final String searchString) {
    // Each filter flag is bound to two placeholders: 0 turns the filter off, 1 applies it, and any
    // other value makes its clause false, so no row passes. For example, unplayedOnly = 0 keeps
    // every subscribed row, while unplayedOnly = 1 keeps only rows with totalUnplayed > 0.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, totalUnplayed desc, podNameSorting COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Binds follow placeholder position, not parameter order: 1-2 unplayedOnly, 3-4 searchTitle, 5
    // searchString, 6-7 searchPublisher, 8 searchString again. Moving a clause in the SQL means
    // renumbering these and keeping the count of 8 passed to acquire in step.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unplayedOnly);
    _argIndex = 2;
    _statement.bindLong(_argIndex, unplayedOnly);
    _argIndex = 3;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 4;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 5;
    // A null searchString makes '%' || ? || '%' NULL, so with searchTitle = 1 no row matches. With
    // searchTitle = 0 the null has no effect, because the first test already holds.
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The text goes into LIKE as given, so a '%' or '_' inside it acts as a wildcard. SQLite's
      // LIKE ignores case only for ASCII letters.
      _statement.bindString(_argIndex, searchString);
    }
    // When searchTitle and searchPublisher are both 1 the clauses are ANDed, so a row must contain
    // the text in both podName and podPublisher, not in either one.
    _argIndex = 6;
    _statement.bindLong(_argIndex, searchPublisher);
    _argIndex = 7;
    _statement.bindLong(_argIndex, searchPublisher);
    _argIndex = 8;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Passing "Pod_R6" ties the source to that table, so writes to it invalidate the source and
    // the pager reloads. The statement is handed to the source and is not released in this method.
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // Every text column keeps SQL NULL as a Java null. The numeric and flag columns below
          // are read with no null check.
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          // Flags are stored as integers, and any nonzero value reads as true. A stored 2 or -1
          // therefore counts as subscribed.
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpName);
          final String _tmpNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpNameSorting = null;
          } else {
            _tmpNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setNameSorting(_tmpNameSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdate;
          _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
          // podType is stored as an int and mapped through EnumConverter.toListingType. Stored
          // numbers have to stay in step with that converter.
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as a single text value and rebuilt through
          // LongListConverter.readLongArray. A NULL column is passed to it as null.
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          // reviewScore is the only column read as a float. Every other number is read as int or
          // long.
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          // The column is named subscriber_count, unlike the camel-case names of the other
          // columns, and it feeds setSubscriberCount.
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsUserTitle);
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updatePlaylistItems(final Collection<PodTag> tag) {
    // The __db call before the try and the one in finally must stay paired. The finally call runs
    // even if handleMultiple throws, while __db.setTransactionSuccessful() runs only when handleMultiple returns
    // normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionOrUpdateAdapterOfPodTag.handleMultiple(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEpisode(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the try and released in finally, so it goes back for
    // reuse even when the call inside the try throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisode.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEpisode.release(_stmt);
    }
  }

  @Override
  public PagingSource<Integer, PodcastSummary> pagePodcastLinksByTitle(final int searchTitle,
      final String searchString) {
    // Uses the same title filter as pageEpisodesByFolder with three placeholders: 1-2 searchTitle
    // and 3 searchString. There is no unplayed or publisher filter, and rows sort by
    // podNameSorting alone.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1   AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  ORDER BY podNameSorting COLLATE NOCASE asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 2;
    _statement.bindLong(_argIndex, searchTitle);
    _argIndex = 3;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // Only seven columns are copied into PodcastSummary. The other columns returned by SELECT * are
    // ignored, and changes to Pod_R6 still invalidate this source.
    return new LimitOffsetPagingSource<PodcastSummary>(_statement, __db, "Pod_R6") {
      @Override
      protected List<PodcastSummary> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final List<PodcastSummary> _result = new ArrayList<PodcastSummary>(cursor.getCount());
        while (cursor.moveToNext()) {
          final PodcastSummary _item;
          _item = new PodcastSummary();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpName);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updateEpisodeFlags(final String episodeKey, final String key, final boolean value,
      final long lastUpdateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeFlags.acquire();
    // Placeholders run key, value, lastUpdateTime, episodeKey, which is not the parameter order.
    // episodeKey is bound last, at position 4.
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    final int _tmp;
    // value is stored as 1 for true and 0 for false.
    _tmp = value ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, lastUpdateTime);
    _argIndex = 4;
    if (episodeKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEpisodeFlags.release(_stmt);
    }
  }

  @Override
  public void updateEpisodeTimes(final String key, final long maxOrder, final long topOrder) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeTimes.acquire();
    // Bound as maxOrder at 1, topOrder at 2, then key at 3. A null key is bound as SQL NULL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxOrder);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, topOrder);
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEpisodeTimes.release(_stmt);
    }
  }

  @Override
  public void updateEpisodeProgress(final String key, final int status, final long flag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeProgress.acquire();
    int _argIndex = 1;
    // status widens from int to long for binding. Order is status, flag, then key at position 3.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEpisodeProgress.release(_stmt);
    }
  }

  @Override
  public Podcast getEpisodeByUrl(String feedUrl, String pid) {
    // pid is bound first and feedUrl second, the reverse of the parameter order. A comparison with
    // a bound NULL is never true, so a null pid matches on feedUrl alone, and two nulls find no
    // row. With limit 1 and no ORDER BY, if one row matches the pid and another the feedUrl, which
    // one comes back is not fixed.
    final String _sql = "SELECT * FROM Pod_R6 WHERE pid = ? or feedUrl = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    _argIndex = 2;
    if (feedUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
      final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
      final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
      final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
      final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
      final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
      final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
      final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
      final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
      final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
      final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
      final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
      final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
      final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
      final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
      final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
      final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
      final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
      final Podcast _result;
      // Only the first row is read. When nothing matches, the method returns null rather than an
      // empty Podcast, so callers must handle null.
      if (_cursor.moveToFirst()) {
        _result = new Podcast();
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _result.podUUID = _tmpPodUUID;
        final String _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getString(_cursorIndexOfPid);
        }
        _result.setPid(_tmpPid);
        final boolean _tmpSubscribe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp != 0;
        _result.setSubscribed(_tmpSubscribe);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfPodName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfPodName);
        }
        _result.setTitle(_tmpName);
        final String _tmpNameSorting;
        if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
          _tmpNameSorting = null;
        } else {
          _tmpNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
        }
        _result.setNameSorting(_tmpNameSorting);
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
        }
        _result.setPublisher(_tmpPublisher);
        final String _tmpFeedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmpFeedUrl = null;
        } else {
          _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _result.setFeedUrl(_tmpFeedUrl);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _result.setImage(_tmpImg);
        final String _tmpImgHD;
        if (_cursor.isNull(_cursorIndexOfImgHD)) {
          _tmpImgHD = null;
        } else {
          _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
        }
        _result.setImageHD(_tmpImgHD);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfPodDesc)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfPodDesc);
        }
        _result.setDescription(_tmpDescription);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _result.setLastUpdate(_tmpLastUpdate);
        final int _tmpTotalUnplayed;
        _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
        _result.setTotalUnplayed(_tmpTotalUnplayed);
        final int _tmpRecentAdded;
        _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
        _result.setRecentAdded(_tmpRecentAdded);
        final String _tmpFeedMostRecentUUID;
        if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
          _tmpFeedMostRecentUUID = null;
        } else {
          _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
        }
        _result.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _result.setPubDateInSecond(_tmpPubDateInSecond);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPodType);
        _result.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
        }
        _result.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _result.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final float _tmpReviewScore;
        _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
        _result.setReviewScore(_tmpReviewScore);
        final long _tmpReviewCount;
        _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
        _result.setReviewCount(_tmpReviewCount);
        final long _tmpSubscriberCount;
        _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
        _result.setSubscriberCount(_tmpSubscriberCount);
        final boolean _tmpIsUserTitle;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
        _tmpIsUserTitle = _tmp_3 != 0;
        _result.setUserTitle(_tmpIsUserTitle);
        final boolean _tmpIsUserDescription;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
        _tmpIsUserDescription = _tmp_4 != 0;
        _result.setUserDescription(_tmpIsUserDescription);
        final boolean _tmpIsUserPublisher;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
        _tmpIsUserPublisher = _tmp_5 != 0;
        _result.setUserPublisher(_tmpIsUserPublisher);
        final boolean _tmpExplicit;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_6 != 0;
        _result.setExplicit(_tmpExplicit);
        final long _tmpPinTopOrder;
        _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
        _result.setPinTopOrder(_tmpPinTopOrder);
        final String _tmpPodWebsite;
        if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
          _tmpPodWebsite = null;
        } else {
          _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
        }
        _result.setWebsite(_tmpPodWebsite);
        final String _tmpPrimaryGenreName;
        if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
          _tmpPrimaryGenreName = null;
        } else {
          _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
        }
        _result.setPrimaryGenreName(_tmpPrimaryGenreName);
        final long _tmpSubscribedTime;
        _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
        _result.setSubscribedTime(_tmpSubscribedTime);
        final String _tmpFunding;
        if (_cursor.isNull(_cursorIndexOfFunding)) {
          _tmpFunding = null;
        } else {
          _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
        }
        _result.setFunding(_tmpFunding);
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
  public List<Podcast> getAllEpisodes() {
    // Returns only rows with subscribe = 1, in no fixed order because there is no ORDER BY.
    // DISTINCT spans all 31 columns, so it drops only rows that are identical in every column.
    final String _sql = "SELECT distinct `Pod_R6`.`podUUID` AS `podUUID`, `Pod_R6`.`pid` AS `pid`, `Pod_R6`.`subscribe` AS `subscribe`, `Pod_R6`.`podName` AS `podName`, `Pod_R6`.`podNameSorting` AS `podNameSorting`, `Pod_R6`.`podPublisher` AS `podPublisher`, `Pod_R6`.`feedUrl` AS `feedUrl`, `Pod_R6`.`img` AS `img`, `Pod_R6`.`imgHD` AS `imgHD`, `Pod_R6`.`podDesc` AS `podDesc`, `Pod_R6`.`lastUpdate` AS `lastUpdate`, `Pod_R6`.`totalUnplayed` AS `totalUnplayed`, `Pod_R6`.`recentAdded` AS `recentAdded`, `Pod_R6`.`feedMostRecentUUID` AS `feedMostRecentUUID`, `Pod_R6`.`pubDateInSecond` AS `pubDateInSecond`, `Pod_R6`.`podType` AS `podType`, `Pod_R6`.`defaultPlaylists` AS `defaultPlaylists`, `Pod_R6`.`showOrder` AS `showOrder`, `Pod_R6`.`timeStamp` AS `timeStamp`, `Pod_R6`.`reviewScore` AS `reviewScore`, `Pod_R6`.`reviewCount` AS `reviewCount`, `Pod_R6`.`subscriber_count` AS `subscriber_count`, `Pod_R6`.`isUserTitle` AS `isUserTitle`, `Pod_R6`.`isUserDescription` AS `isUserDescription`, `Pod_R6`.`isUserPublisher` AS `isUserPublisher`, `Pod_R6`.`explicit` AS `explicit`, `Pod_R6`.`pinTopOrder` AS `pinTopOrder`, `Pod_R6`.`podWebsite` AS `podWebsite`, `Pod_R6`.`primaryGenreName` AS `primaryGenreName`, `Pod_R6`.`subscribedTime` AS `subscribedTime`, `Pod_R6`.`funding` AS `funding` FROM Pod_R6 WHERE subscribe = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The explicit column list with AS aliases fixes each column's position, so positions here
      // are literal numbers 0 to 30. Inserting or reordering a column in the SQL means renumbering
      // every position after it.
      final int _cursorIndexOfPodUUID = 0;
      final int _cursorIndexOfPid = 1;
      final int _cursorIndexOfSubscribe = 2;
      final int _cursorIndexOfPodName = 3;
      final int _cursorIndexOfPodNameSorting = 4;
      final int _cursorIndexOfPodPublisher = 5;
      final int _cursorIndexOfFeedUrl = 6;
      final int _cursorIndexOfImg = 7;
      final int _cursorIndexOfImgHD = 8;
      final int _cursorIndexOfPodDesc = 9;
      final int _cursorIndexOfLastUpdate = 10;
      final int _cursorIndexOfTotalUnplayed = 11;
      final int _cursorIndexOfRecentAdded = 12;
      final int _cursorIndexOfFeedMostRecentUUID = 13;
      final int _cursorIndexOfPubDateInSecond = 14;
      final int _cursorIndexOfPodType = 15;
      final int _cursorIndexOfDefaultPlaylists = 16;
      final int _cursorIndexOfShowOrder = 17;
      final int _cursorIndexOfTimeStamp = 18;
      final int _cursorIndexOfReviewScore = 19;
      final int _cursorIndexOfReviewCount = 20;
      final int _cursorIndexOfSubscriberCount = 21;
      final int _cursorIndexOfIsUserTitle = 22;
      final int _cursorIndexOfIsUserDescription = 23;
      final int _cursorIndexOfIsUserPublisher = 24;
      final int _cursorIndexOfExplicit = 25;
      final int _cursorIndexOfPinTopOrder = 26;
      final int _cursorIndexOfPodWebsite = 27;
      final int _cursorIndexOfPrimaryGenreName = 28;
      final int _cursorIndexOfSubscribedTime = 29;
      final int _cursorIndexOfFunding = 30;
      // A table with no subscribed rows yields an empty list, never null.
      final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Podcast _item;
        _item = new Podcast();
        final String _tmpPodUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmpPodUUID = null;
        } else {
          _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _item.podUUID = _tmpPodUUID;
        final String _tmpPid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmpPid = null;
        } else {
          _tmpPid = _cursor.getString(_cursorIndexOfPid);
        }
        _item.setPid(_tmpPid);
        final boolean _tmpSubscribe;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
        _tmpSubscribe = _tmp != 0;
        _item.setSubscribed(_tmpSubscribe);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfPodName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfPodName);
        }
        _item.setTitle(_tmpName);
        final String _tmpNameSorting;
        if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
          _tmpNameSorting = null;
        } else {
          _tmpNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
        }
        _item.setNameSorting(_tmpNameSorting);
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
        }
        _item.setPublisher(_tmpPublisher);
        final String _tmpFeedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmpFeedUrl = null;
        } else {
          _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _item.setFeedUrl(_tmpFeedUrl);
        final String _tmpImg;
        if (_cursor.isNull(_cursorIndexOfImg)) {
          _tmpImg = null;
        } else {
          _tmpImg = _cursor.getString(_cursorIndexOfImg);
        }
        _item.setImage(_tmpImg);
        final String _tmpImgHD;
        if (_cursor.isNull(_cursorIndexOfImgHD)) {
          _tmpImgHD = null;
        } else {
          _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
        }
        _item.setImageHD(_tmpImgHD);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfPodDesc)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfPodDesc);
        }
        _item.setDescription(_tmpDescription);
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        _item.setLastUpdate(_tmpLastUpdate);
        final int _tmpTotalUnplayed;
        _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
        _item.setTotalUnplayed(_tmpTotalUnplayed);
        final int _tmpRecentAdded;
        _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
        _item.setRecentAdded(_tmpRecentAdded);
        final String _tmpFeedMostRecentUUID;
        if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
          _tmpFeedMostRecentUUID = null;
        } else {
          _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
        }
        _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _item.setPubDateInSecond(_tmpPubDateInSecond);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPodType);
        _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
        }
        _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _item.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _item.setTimeStamp(_tmpTimeStamp);
        final float _tmpReviewScore;
        _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
        _item.setReviewScore(_tmpReviewScore);
        final long _tmpReviewCount;
        _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
        _item.setReviewCount(_tmpReviewCount);
        final long _tmpSubscriberCount;
        _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
        _item.setSubscriberCount(_tmpSubscriberCount);
        final boolean _tmpIsUserTitle;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
        _tmpIsUserTitle = _tmp_3 != 0;
        _item.setUserTitle(_tmpIsUserTitle);
        final boolean _tmpIsUserDescription;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
        _tmpIsUserDescription = _tmp_4 != 0;
        _item.setUserDescription(_tmpIsUserDescription);
        final boolean _tmpIsUserPublisher;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
        _tmpIsUserPublisher = _tmp_5 != 0;
        _item.setUserPublisher(_tmpIsUserPublisher);
        final boolean _tmpExplicit;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfExplicit);
        _tmpExplicit = _tmp_6 != 0;
        _item.setExplicit(_tmpExplicit);
        final long _tmpPinTopOrder;
        _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
        _item.setPinTopOrder(_tmpPinTopOrder);
        final String _tmpPodWebsite;
        if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
          _tmpPodWebsite = null;
        } else {
          _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
        }
        _item.setWebsite(_tmpPodWebsite);
        final String _tmpPrimaryGenreName;
        if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
          _tmpPrimaryGenreName = null;
        } else {
          _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
        }
        _item.setPrimaryGenreName(_tmpPrimaryGenreName);
        final long _tmpSubscribedTime;
        _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
        _item.setSubscribedTime(_tmpSubscribedTime);
        final String _tmpFunding;
        if (_cursor.isNull(_cursorIndexOfFunding)) {
          _tmpFunding = null;
        } else {
          _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
        }
        _item.setFunding(_tmpFunding);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

    private androidx.room.EntityInsertionAdapter<Podcast> podcastAdapter;

    private final SharedSQLiteStatement deletePodStatement3;

    /**
     * Pages through subscribed podcasts linked to one tag, with pinned podcasts first and then by
     * the tag's own show order. The three int flags switch optional filters on (1) or off (0). The
     * name text is shared by both text filters.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByTime(long tagId, int showSubscribed, int filterHQ, int clearSubscribed, String name) {
        // The count of 9 must equal the number of placeholders in the SQL: one for the tag, then
        // three for each of the three filter groups. Each group reads "(? = 0 OR (? = 1 AND
        // ...))", so 0 disables the filter and 1 applies it. Any other value makes both tests
        // false and the group excludes every row, so a flag of 2 returns an empty page. The inner
        // join returns a podcast once for each matching PodTags_R4 row, so a podcast linked twice
        // to the same tag appears twice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, PodTags_R4.tagShowOrder desc", 9);
        // Position 1 is the tag filter and is always applied. Unlike the other filters, it has no
        // on/off flag.
        _statement.bindLong(1, tagId);
        // showSubscribed fills both the "= 0" escape and the "= 1" test of the unplayed filter.
        // Both positions must get the same value, or the group's behaviour no longer follows a
        // single flag. With 1, only podcasts whose totalUnplayed is above 0 remain.
        _statement.bindLong(2, showSubscribed);
        _statement.bindLong(3, showSubscribed);
        // filterHQ guards the podName text match. With 1, a title containing the name text
        // anywhere matches. LIKE treats '%' and '_' inside the name as wildcards. For ASCII
        // letters the match ignores case.
        _statement.bindLong(4, filterHQ);
        _statement.bindLong(5, filterHQ);
        // Position 6 gets different handling when name is null. If that position holds SQL NULL,
        // then '%' || NULL || '%' is NULL, LIKE yields NULL, and the row is dropped whenever
        // filterHQ is 1. With filterHQ at 0 the name is never consulted.
        if (name == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, name);
        }
        // clearSubscribed guards the podPublisher match, which reuses the same name text at
        // position 9. The groups are joined by AND. With filterHQ = 1 and clearSubscribed = 1, the
        // name must appear in both the title and the publisher, not in either one.
        _statement.bindLong(7, clearSubscribed);
        _statement.bindLong(8, clearSubscribed);
        if (name == null) {
            _statement.bindNull(9);
        } else {
            _statement.bindString(9, name);
        }
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            // Turns the rows of a cursor into Podcast objects, in cursor order.
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfItunesId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfShortTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int _cursorIndexOfCoverUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfSmallCoverUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int _cursorIndexOfEpisodeIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfSeekTo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int _cursorIndexOfAutoDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                // The list is sized from the row count. A cursor with no rows gives an empty list,
                // never null.
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item = new Podcast();
                    String _tmpPodUuid;
                    // Text columns are checked for NULL first, so a NULL in the database reaches
                    // the Podcast as null rather than as an empty string.
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.podUUID = _tmpPodUuid;
                    String _tmpItunesId;
                    if (cursor.isNull(_cursorIndexOfItunesId)) {
                        _tmpItunesId = null;
                    } else {
                        _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
                    }
                    _item.setItunesId(_tmpItunesId);
                    final boolean _tmpSubscribed;
                    // Flag columns count any non-zero integer as true, so 1, 2 and -1 all read as
                    // true and only 0 reads as false.
                    _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    String _tmpShortTitle;
                    if (cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    String _tmpPublisher;
                    if (cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    String _tmpUrl;
                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    String _tmpCoverUrl;
                    if (cursor.isNull(_cursorIndexOfCoverUrl)) {
                        _tmpCoverUrl = null;
                    } else {
                        _tmpCoverUrl = cursor.getString(_cursorIndexOfCoverUrl);
                    }
                    _item.setAuthor(_tmpCoverUrl);
                    String _tmpSmallCoverUrl;
                    if (cursor.isNull(_cursorIndexOfSmallCoverUrl)) {
                        _tmpSmallCoverUrl = null;
                    } else {
                        _tmpSmallCoverUrl = cursor.getString(_cursorIndexOfSmallCoverUrl);
                    }
                    _item.setHdArtworkUrl(_tmpSmallCoverUrl);
                    String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    // Numeric columns are read without a NULL check, unlike the text columns
                    // above.
                    _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    String _tmpCurrentEpisodeId;
                    if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final int _tmp;
                    // podType is stored as an int and mapped back through EnumConverter.
                    // getEpisodeIdsInRange filters on values produced by the same converter's
                    // fromListingType, so the two directions must agree for a stored type to be
                    // found by that filter.
                    _tmp = cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
                    final String _tmp_1;
                    // defaultPlaylists is stored as text and parsed by LongListConverter. A NULL
                    // column reaches the converter as null.
                    if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
                    final long _tmpSeekTo;
                    _tmpSeekTo = cursor.getLong(_cursorIndexOfSeekTo);
                    _item.setShowOrder(_tmpSeekTo);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpRating;
                    // reviewScore is the only column read as a float. It keeps its fractional
                    // part, for example 4.5.
                    _tmpRating = cursor.getFloat(_cursorIndexOfRating);
                    _item.setRating(_tmpRating);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    String _tmpWebsite;
                    if (cursor.isNull(_cursorIndexOfWebsite)) {
                        _tmpWebsite = null;
                    } else {
                        _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
                    }
                    _item.setLink(_tmpWebsite);
                    String _tmpExtraId;
                    if (cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    String _tmpTags;
                    if (cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = cursor.getString(_cursorIndexOfTags);
                    }
                    _item.setTagsRaw(_tmpTags);
                    // Rows are appended in cursor order, so the list keeps the SQL ORDER BY:
                    // pinTopOrder descending, then tagShowOrder descending. Rows equal in both
                    // keys have no fixed order.
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Pages through subscribed podcasts that have no tag, using the same three on/off filters and
     * shared name text as pageEpisodesByTime.
     */
    @Override
    public PagingSource<Integer, Podcast> pageNewEpisodes(int showSubscribed, int filterHQ, int clearSubscribed, String name) {
        // The left outer join keeps every podcast. "tagUUID is null" then keeps only podcasts with
        // no PodTags_R4 row, or whose joined rows carry a NULL tagUUID. The count of 8 matches the
        // placeholders here, one fewer than the tagged query because there is no tag id. Order:
        // pinned first. Among equal pins, fewer unplayed comes first, so totals of 5 and 1 list
        // the 1 first. Remaining ties sort by podNameSorting, ignoring case.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.totalUnplayed asc, Pod_R6.podNameSorting COLLATE NOCASE asc", 8);
        // Positions are shifted down by one compared with pageEpisodesByTime: 1-2 unplayed flag,
        // 3-5 title match, 6-8 publisher match. Reusing the other method's numbering would bind
        // every value one slot off.
        _statement.bindLong(1, showSubscribed);
        _statement.bindLong(2, showSubscribed);
        _statement.bindLong(3, filterHQ);
        _statement.bindLong(4, filterHQ);
        // As in pageEpisodesByTime, a null name drops every row once filterHQ is 1, because the
        // LIKE against NULL is never true.
        if (name == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, name);
        }
        _statement.bindLong(6, clearSubscribed);
        _statement.bindLong(7, clearSubscribed);
        // The same name text feeds the publisher match at position 8.
        if (name == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, name);
        }
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                // Same column-to-field mapping as pageEpisodesByTime. An edit to one copy must be
                // made in all three.
                final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfItunesId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfShortTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int _cursorIndexOfCoverUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfSmallCoverUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int _cursorIndexOfEpisodeIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfSeekTo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int _cursorIndexOfAutoDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item = new Podcast();
                    String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.podUUID = _tmpPodUuid;
                    String _tmpItunesId;
                    if (cursor.isNull(_cursorIndexOfItunesId)) {
                        _tmpItunesId = null;
                    } else {
                        _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
                    }
                    _item.setItunesId(_tmpItunesId);
                    final boolean _tmpSubscribed;
                    _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    String _tmpShortTitle;
                    if (cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    String _tmpPublisher;
                    if (cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    String _tmpUrl;
                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    String _tmpCoverUrl;
                    if (cursor.isNull(_cursorIndexOfCoverUrl)) {
                        _tmpCoverUrl = null;
                    } else {
                        _tmpCoverUrl = cursor.getString(_cursorIndexOfCoverUrl);
                    }
                    _item.setAuthor(_tmpCoverUrl);
                    String _tmpSmallCoverUrl;
                    if (cursor.isNull(_cursorIndexOfSmallCoverUrl)) {
                        _tmpSmallCoverUrl = null;
                    } else {
                        _tmpSmallCoverUrl = cursor.getString(_cursorIndexOfSmallCoverUrl);
                    }
                    _item.setHdArtworkUrl(_tmpSmallCoverUrl);
                    String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    String _tmpCurrentEpisodeId;
                    if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
                    final String _tmp_1;
                    if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
                    final long _tmpSeekTo;
                    _tmpSeekTo = cursor.getLong(_cursorIndexOfSeekTo);
                    _item.setShowOrder(_tmpSeekTo);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpRating;
                    _tmpRating = cursor.getFloat(_cursorIndexOfRating);
                    _item.setRating(_tmpRating);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    String _tmpWebsite;
                    if (cursor.isNull(_cursorIndexOfWebsite)) {
                        _tmpWebsite = null;
                    } else {
                        _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
                    }
                    _item.setLink(_tmpWebsite);
                    String _tmpExtraId;
                    if (cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    String _tmpTags;
                    if (cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = cursor.getString(_cursorIndexOfTags);
                    }
                    _item.setTagsRaw(_tmpTags);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns every Pod_R6 row whose subscribe column equals 1 when the argument is true, or 0
     * when it is false. Rows holding any other value in subscribe are never returned by either
     * call.
     */
    @Override
    public List<Podcast> getFavoriteEpisodes(boolean flagged) {
        final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The boolean is stored as 1 or 0, so true and false map to exactly those two values.
        final int _tmp = flagged ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        // Everything that reads the cursor sits inside try so the finally block runs even if a
        // conversion throws partway through the rows.
        try {
            final int _cursorIndexOfPodUUID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfItunesId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfSubscribed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
            final int _cursorIndexOfShortTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
            final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
            final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
            final int _cursorIndexOfCoverUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfSmallCoverUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
            final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
            final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
            final int _cursorIndexOfEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
            final int _cursorIndexOfNewEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
            final int _cursorIndexOfCurrentEpisodeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
            final int _cursorIndexOfPubDateInSecond = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
            final int _cursorIndexOfEpisodeIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
            final int _cursorIndexOfSeekTo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfLastPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
            final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
            final int _cursorIndexOfLastDownloadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
            final int _cursorIndexOfAutoDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
            final int _cursorIndexOfHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
            final int _cursorIndexOfNotificationsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
            final int _cursorIndexOfFlagged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
            final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
            final int _cursorIndexOfExtraId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
            final int _cursorIndexOfMaxEpisodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
            final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
            // An empty match yields an empty list, never null.
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Podcast _item = new Podcast();
                String _tmpPodUuid;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUuid = null;
                } else {
                    _tmpPodUuid = _cursor.getString(_cursorIndexOfPodUUID);
                }
                _item.podUUID = _tmpPodUuid;
                String _tmpItunesId;
                if (_cursor.isNull(_cursorIndexOfItunesId)) {
                    _tmpItunesId = null;
                } else {
                    _tmpItunesId = _cursor.getString(_cursorIndexOfItunesId);
                }
                _item.setItunesId(_tmpItunesId);
                final boolean _tmpSubscribed;
                // Same flag rule as the paging queries: any non-zero value is true.
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSubscribed);
                _tmpSubscribed = _tmp_1 != 0;
                _item.setSubscribed(_tmpSubscribed);
                String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                String _tmpShortTitle;
                if (_cursor.isNull(_cursorIndexOfShortTitle)) {
                    _tmpShortTitle = null;
                } else {
                    _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
                }
                _item.setShortTitle(_tmpShortTitle);
                String _tmpPublisher;
                if (_cursor.isNull(_cursorIndexOfPublisher)) {
                    _tmpPublisher = null;
                } else {
                    _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                }
                _item.setPublisher(_tmpPublisher);
                String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                String _tmpCoverUrl;
                if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
                    _tmpCoverUrl = null;
                } else {
                    _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
                }
                _item.setAuthor(_tmpCoverUrl);
                String _tmpSmallCoverUrl;
                if (_cursor.isNull(_cursorIndexOfSmallCoverUrl)) {
                    _tmpSmallCoverUrl = null;
                } else {
                    _tmpSmallCoverUrl = _cursor.getString(_cursorIndexOfSmallCoverUrl);
                }
                _item.setHdArtworkUrl(_tmpSmallCoverUrl);
                String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final long _tmpLastUpdateTime;
                _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                _item.setLastUpdateTime(_tmpLastUpdateTime);
                final int _tmpEpisodeCount;
                _tmpEpisodeCount = _cursor.getInt(_cursorIndexOfEpisodeCount);
                _item.setEpisodeCount(_tmpEpisodeCount);
                final int _tmpNewEpisodeCount;
                _tmpNewEpisodeCount = _cursor.getInt(_cursorIndexOfNewEpisodeCount);
                _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                String _tmpCurrentEpisodeId;
                if (_cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                    _tmpCurrentEpisodeId = null;
                } else {
                    _tmpCurrentEpisodeId = _cursor.getString(_cursorIndexOfCurrentEpisodeId);
                }
                _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                final long _tmpPubDateInSecond;
                _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                _item.setPubDateInSecond(_tmpPubDateInSecond);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfType);
                _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfEpisodeIds)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfEpisodeIds);
                }
                _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_3));
                final long _tmpSeekTo;
                _tmpSeekTo = _cursor.getLong(_cursorIndexOfSeekTo);
                _item.setShowOrder(_tmpSeekTo);
                final long _tmpLastPlayedTime;
                _tmpLastPlayedTime = _cursor.getLong(_cursorIndexOfLastPlayedTime);
                _item.setLastPlayedTime(_tmpLastPlayedTime);
                final float _tmpRating;
                _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
                _item.setRating(_tmpRating);
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.setTotalSize(_tmpTotalSize);
                final long _tmpLastDownloadTime;
                _tmpLastDownloadTime = _cursor.getLong(_cursorIndexOfLastDownloadTime);
                _item.setLastDownloadTime(_tmpLastDownloadTime);
                final boolean _tmpAutoDownload;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfAutoDownload);
                _tmpAutoDownload = _tmp_4 != 0;
                _item.setAutoDownload(_tmpAutoDownload);
                final boolean _tmpHidden;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfHidden);
                _tmpHidden = _tmp_5 != 0;
                _item.setHidden(_tmpHidden);
                final boolean _tmpNotificationsEnabled;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                _tmpNotificationsEnabled = _tmp_6 != 0;
                _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                final boolean _tmpFlagged;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfFlagged);
                _tmpFlagged = _tmp_7 != 0;
                _item.setFlagged(_tmpFlagged);
                final long _tmpSortOrder;
                _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSortOrder);
                String _tmpWebsite;
                if (_cursor.isNull(_cursorIndexOfWebsite)) {
                    _tmpWebsite = null;
                } else {
                    _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                }
                _item.setLink(_tmpWebsite);
                String _tmpExtraId;
                if (_cursor.isNull(_cursorIndexOfExtraId)) {
                    _tmpExtraId = null;
                } else {
                    _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
                }
                _item.setExtraId(_tmpExtraId);
                final long _tmpMaxEpisodes;
                _tmpMaxEpisodes = _cursor.getLong(_cursorIndexOfMaxEpisodes);
                _item.setMaxEpisodes(_tmpMaxEpisodes);
                String _tmpTags;
                if (_cursor.isNull(_cursorIndexOfTags)) {
                    _tmpTags = null;
                } else {
                    _tmpTags = _cursor.getString(_cursorIndexOfTags);
                }
                _item.setTagsRaw(_tmpTags);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Despite returning a list, "limit 1" caps it at one element: the podUUID of some subscribed
     * podcast whose podType is 1. With no match the list is empty. Without an ORDER BY, which of
     * several matching rows is returned is not fixed.
     */
    @Override
    public List<String> getEpisodeIds() {
        final String _sql = "SELECT podUUID FROM Pod_R6 where podType =1 and subscribe =1 limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL podUUID is kept as a null element, so a list of size 1 can still hold
                // null.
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

    /**
     * Returns the feed URLs of podcasts whose podType equals either of the two converted values.
     * Only those two types match, not any type between them. Passing the same type twice matches
     * just that type.
     */
    @Override
    public List<String> getEpisodeIdsInRange(SourceType min, SourceType max) {
        // "distinct" collapses podcasts that share a feed URL into one entry. Rows with a NULL
        // feedUrl collapse into a single null element, because DISTINCT treats NULLs as equal.
        final String _sql = "SELECT distinct feedUrl FROM Pod_R6 WHERE podType =? or podType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Both arguments go through fromListingType, so they compare against the same integer
        // encoding that the row mapping reads back with toListingType.
        _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromListingType(min));
        _argIndex = 2;
        _statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromListingType(max));
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // No ORDER BY is given, so callers must not rely on the order of the URLs.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
            _statement.release();
        }
    }

    /**
     * Runs the prepared statement held in deletePodStatement3 with podUUID bound to its only
     * placeholder.
     */
    @Override
    public void deleteEpisodesByPodcast(String podUUID) {
        this.database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deletePodStatement3.acquire();
        // A null id gets separate handling from a non-null one rather than being bound as a
        // string.
        if (podUUID == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, podUUID);
        }
        this.database.beginTransaction();
        // The try/finally keeps the steps before it paired with the finally steps. Those run
        // whether the delete succeeds or throws.
        try {
            _stmt.executeUpdateDelete();
            // This step runs only when the delete did not throw. A failure skips straight to the
            // finally block.
            this.database.setTransactionSuccessful();
        } finally {
            // Both finally steps run on every path, so the statement obtained above is passed back
            // to deletePodStatement3 even after a failed delete.
            this.database.endTransaction();
            deletePodStatement3.release(_stmt);
        }
    }

    /**
     * Room queries that list subscribed Podcast rows from Pod_R6, filtered by tag membership, unplayed
     * count and a text match on name or publisher. All three queries share the same filter flags and
     * the same row mapping.
     */

  // Subscribed pods of one tag, pinned first, then those with unplayed episodes, then newest.
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByPlaylistOrder(final long tagsId, final int showUnplayed,
      final int enableFilterPodTitle, final int enableFilterPodPublisher, final String likeSequence) {
    // The sort keys apply in turn: higher pinTopOrder first; at equal pin, pods with totalUnplayed
    // > 0 come before those with none; then larger pubDateInSecond; then podNameSorting. For
    // example, two pods with pinTopOrder 0, A with 3 unplayed and an older pubDateInSecond and B
    // with 0 unplayed and a newer one, come out A then B. NOCASE folds only ASCII letters, so
    // "apple" and "Apple" tie but accented capitals do not. The comma join gives one result row
    // per matching PodTags_R4 row, so a pod listed twice under the same tag would appear twice.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "
        + " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc,  case when Pod_R6.totalUnplayed > 0 then 1 else 0 end desc, Pod_R6.pubDateInSecond desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // This must equal the number of ? in _sql: 1 tag id + 2 unplayed flags + 2 title flags + 1
    // title text + 2 publisher flags + 1 publisher text = 9. Placeholders are positional, so the
    // binding order below must follow their order in the SQL.
    final int _argCount = 9;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // tagsId is matched against PodTags_R4.tagUUID by plain equality, so a pod appears only when
    // one of its tag rows carries exactly this value.
    _statement.bindLong(_argIndex, tagsId);
    _argIndex = 2;
    // Each optional filter is written as "? = 0 OR (? = 1 AND ...)", and its flag is bound to both
    // placeholders. A flag of 0 turns the filter off and 1 turns it on. Any other value, such as
    // 2, makes both tests false, so the query returns no rows at all.
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 3;
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 4;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 5;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 6;
    // likeSequence fills both the title pattern and the publisher pattern. When it is null, '%' ||
    // NULL || '%' is NULL and the LIKE test yields NULL, so an enabled text filter drops every
    // row. With both text filters off, a null here changes nothing. Characters % and _ inside it
    // act as wildcards because nothing escapes them.
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    _argIndex = 7;
    // The title and publisher filters are joined by AND. With both turned on, a pod is kept only
    // if its name and its publisher both contain the text.
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 8;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 9;
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // Capacity comes from getCount(), but rows are read with moveToNext() from the cursor's
        // current position. The list therefore holds only the rows after that position, and it is
        // empty when none remain.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // Text columns go through isNull, so SQL NULL becomes Java null. The numeric columns
          // further down are read straight as primitives with no null check.
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUuid);
          }
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          // Any non-zero integer reads as true. Because the WHERE clause requires subscribe = 1,
          // every pod built here is marked subscribed.
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setPodNameSorting(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImg(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImgHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          final long _tmpLastUpdate;
          _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
          // podType is stored as an integer and turned into its enum by EnumConverter.
          _item.setPodType(EnumConverter.INSTANCE.toPodType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as text. A NULL column is still handed to
          // LongListConverter, as null, rather than skipped.
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
          // These user flags follow the same rule as subscribe: any non-zero integer is true.
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinnedTopOrder;
          // pinTopOrder is read back here as a long, the same value the ORDER BY sorts on in
          // descending order.
          _tmpPinnedTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinnedTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setPodWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Subscribed pods of one tag, pinned first, then newest.
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByChannel(final long tagsId, final int showUnplayed,
      final int enableFilterPodTitle, final int enableFilterPodPublisher, final String likeSequence) {
    // This uses the same join and filters as pageEpisodesByPlaylistOrder. Only the sort differs:
    // it has no unplayed tier, so a pod with nothing unplayed but a newer pubDateInSecond ranks
    // above an older pod with unplayed episodes at the same pinTopOrder.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "
        + " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The same nine placeholders appear here in the same order as in pageEpisodesByPlaylistOrder,
    // so the bindings below match that method index for index.
    final int _argCount = 9;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagsId);
    _argIndex = 2;
    // showUnplayed is bound twice, as in the other queries. Values other than 0 or 1 empty the
    // result.
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 3;
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 4;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 5;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 6;
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 8;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 9;
    // The same likeSequence also feeds the publisher pattern, so one search text drives both
    // filters.
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        // The row mapping is identical to the one in pageEpisodesByPlaylistOrder. A change to the
        // Podcast columns has to be made in all three copies.
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // As in the first query, only text columns are null-checked; numeric columns are read as
          // primitives.
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUuid);
          }
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          // Any non-zero integer reads as true; the subscribe = 1 condition means every pod here
          // is marked subscribed.
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setPodNameSorting(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImg(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImgHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          final long _tmpLastUpdate;
          _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
          _item.setPodType(EnumConverter.INSTANCE.toPodType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinnedTopOrder;
          _tmpPinnedTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinnedTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setPodWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Subscribed pods that have no tag at all.
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByQueue(final int showUnplayed,
      final int enableFilterPodTitle, final int enableFilterPodPublisher, final String likeSequence) {
    // The left outer join keeps every pod, filling the PodTags_R4 columns with NULL when no tag
    // row matches, and "tagUUID is null" then keeps those pods. Any joined row with a non-null
    // tagUUID fails the test. Sorting is by pin, then by name only; pubDateInSecond plays no part
    // here.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null "
        + " AND Pod_R6.subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // 2 unplayed flags + 2 title flags + 1 title text + 2 publisher flags + 1 publisher text = 8.
    // There is no tag placeholder, so every index is one lower than in the two tagged queries.
    final int _argCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // showUnplayed fills both halves of the unplayed test. When it is 1, only pods with
    // totalUnplayed above 0 are kept.
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 2;
    _statement.bindLong(_argIndex, showUnplayed);
    _argIndex = 3;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 4;
    _statement.bindLong(_argIndex, enableFilterPodTitle);
    _argIndex = 5;
    // likeSequence again fills both text patterns. When it is null, an enabled title or publisher
    // filter excludes every row.
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 7;
    _statement.bindLong(_argIndex, enableFilterPodPublisher);
    _argIndex = 8;
    if (likeSequence == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeSequence);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        // The row mapping is identical to the two tagged queries. A change to the Podcast columns
        // has to be made in all three copies.
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUuid);
          }
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribe);
          // Any non-zero integer reads as true; the subscribe = 1 condition means every pod here
          // is marked subscribed.
          _tmpSubscribe = _tmp != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setPodNameSorting(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = cursor.getString(_cursorIndexOfImg);
          }
          _item.setImg(_tmpImg);
          final String _tmpImgHD;
          if (cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImgHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          final long _tmpLastUpdate;
          _tmpLastUpdate = cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfPodType);
          _item.setPodType(EnumConverter.INSTANCE.toPodType(_tmp_1));
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfUserTitle);
          _tmpIsUserTitle = _tmp_3 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfUserDescription);
          _tmpIsUserDescription = _tmp_4 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfUserPublisher);
          _tmpIsUserPublisher = _tmp_5 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfExplicit);
          _tmpExplicit = _tmp_6 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinnedTopOrder;
          _tmpPinnedTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinnedTopOrder);
          final String _tmpPodWebsite;
          if (cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setPodWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    /**
     * Reads and updates podcast rows in Pod_R6, alone or joined with PodTags_R4, and maps each row to
     * a Podcast or a PodTag. The three Podcast mappers below are line-for-line alike, so a column that
     * is added, renamed or retyped must be changed in all three.
     */

    private SharedSQLiteStatement __preparedStmpOfDelete;

    /**
     * Returns every Pod_R6 row whose feedUrl equals the argument. The query has no ORDER BY, so
     * the order is whatever the database yields. When nothing matches, the result is an empty
     * list, not null.
     */
    @Override
    public List<Podcast> getPodcastEpisodeList(String feedUrl) {
        // The query has one placeholder, so the statement below is created with an argument count
        // of 1. That count must change whenever a ? is added to or removed from the SQL.
        final String _sql = "SELECT * FROM Pod_R6 WHERE feedUrl = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (feedUrl == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex,feedUrl);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each index is looked up once by column name before the loop and reused for every
            // row. Because of that, the column order of SELECT * does not matter, but a renamed
            // column must be renamed in these strings too.
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
            final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
            final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
            final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
            final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfImgHd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
            final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
            final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
            final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
            final int _cursorIndexOfFeedMostRecentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
            final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
            final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
            final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
            // This column is named subscriber_count, with an underscore, unlike the camel-case
            // names around it.
            final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
            final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
            final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
            final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
            final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
            final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
            final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
            final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
            // The list is presized to the row count so it does not grow while rows are added.
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Podcast _item;
                _item = new Podcast();
                // podUuid is written straight to the field, while every other column goes through
                // a setter.
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _item.podUUID = null;
                } else {
                    _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final String _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                } else {
                    _tmpPid = _cursor.getString(_cursorIndexOfPid);
                }
                _item.setPid(_tmpPid);
                final boolean _tmpSubscribe;
                // Any nonzero value reads as subscribed. The paging queries, however, select only
                // subscribe = 1. A row holding another nonzero value would therefore map as
                // subscribed here yet never appear in those pages.
                _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
                _item.setSubscribed(_tmpSubscribe);
                final String _tmpPodName;
                if (_cursor.isNull(_cursorIndexOfPodName)) {
                    _tmpPodName = null;
                } else {
                    _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
                }
                _item.setTitle(_tmpPodName);
                final String _tmpPodNameSorting;
                if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                    _tmpPodNameSorting = null;
                } else {
                    _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
                }
                _item.setPodNameSorting(_tmpPodNameSorting);
                final String _tmpPodPublisher;
                if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                    _tmpPodPublisher = null;
                } else {
                    _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
                }
                _item.setPublisher(_tmpPodPublisher);
                final String _tmpFeedUrl;
                if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                    _tmpFeedUrl = null;
                } else {
                    _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
                }
                _item.setFeedUrl(_tmpFeedUrl);
                final String _tmpImg;
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _tmpImg = null;
                } else {
                    _tmpImg = _cursor.getString(_cursorIndexOfImg);
                }
                _item.setImg(_tmpImg);
                final String _tmpImgHD;
                if (_cursor.isNull(_cursorIndexOfImgHd)) {
                    _tmpImgHD = null;
                } else {
                    _tmpImgHD = _cursor.getString(_cursorIndexOfImgHd);
                }
                _item.setImgHD(_tmpImgHD);
                final String _tmpPodDesc;
                if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                    _tmpPodDesc = null;
                } else {
                    _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
                }
                _item.setDescription(_tmpPodDesc);
                final long _tmpLastUpdate;
                // Numeric and flag columns are read without an isNull check, unlike the text
                // columns above.
                _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                _item.setLastUpdate(_tmpLastUpdate);
                final int _tmpTotalUnplayed;
                _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                _item.setTotalUnplayed(_tmpTotalUnplayed);
                final int _tmpRecentAdded;
                _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
                _item.setRecentAdded(_tmpRecentAdded);
                final String _tmpFeedMostRecentUuid;
                if (_cursor.isNull(_cursorIndexOfFeedMostRecentUuid)) {
                    _tmpFeedMostRecentUuid = null;
                } else {
                    _tmpFeedMostRecentUuid = _cursor.getString(_cursorIndexOfFeedMostRecentUuid);
                }
                _item.setFeedMostRecentUUID(_tmpFeedMostRecentUuid);
                final long _tmpPubDateInSecond;
                _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                _item.setPubDateInSecond(_tmpPubDateInSecond);
                final int _tmpPodType;
                _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
                // The stored integer is turned back into a listing type by EnumConverter. Whatever
                // writes podType must store a value from the matching conversion.
                _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
                final String defaultPlaylists_2;
                if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                    defaultPlaylists_2 = null;
                } else {
                    defaultPlaylists_2 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                }
                // defaultPlaylists is stored as one text value and parsed into longs here. A NULL
                // column reaches readLongArray as null.
                _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(defaultPlaylists_2));
                final long _tmpShowOrder;
                _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                _item.setShowOrder(_tmpShowOrder);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item.setTimeStamp(_tmpTimeStamp);
                final float _tmpReviewScore;
                _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                _item.setReviewScore(_tmpReviewScore);
                final long _tmpReviewCount;
                _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                _item.setReviewCount(_tmpReviewCount);
                final long _tmpSubscriberCount;
                _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                _item.setSubscriberCount(_tmpSubscriberCount);
                final boolean _tmpIsUserTitle;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUserTitle);
                // As with subscribe, any nonzero integer gives true and only 0 gives false.
                _tmpIsUserTitle = _tmp != 0;
                _item.setUserTitle(_tmpIsUserTitle);
                final boolean _tmpIsUserDescription;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                _tmpIsUserDescription = _tmp_1 != 0;
                _item.setUserDescription(_tmpIsUserDescription);
                final boolean _tmpIsUserPublisher;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                _tmpIsUserPublisher = _tmp_2 != 0;
                _item.setUserPublisher(_tmpIsUserPublisher);
                final boolean _tmpExplicit;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfExplicit);
                _tmpExplicit = _tmp_3 != 0;
                _item.setExplicit(_tmpExplicit);
                final long _tmpPinTopOrder;
                _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
                _item.setPinTopOrder(_tmpPinTopOrder);
                final String _tmpPodWebsite;
                if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                    _tmpPodWebsite = null;
                } else {
                    _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
                }
                _item.setPodWebsite(_tmpPodWebsite);
                final String _tmpPrimaryGenreName;
                if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                    _tmpPrimaryGenreName = null;
                } else {
                    _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
                }
                _item.setPrimaryGenreName(_tmpPrimaryGenreName);
                final long _tmpSubscribedTime;
                _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
                _item.setSubscribedTime(_tmpSubscribedTime);
                final String _tmpFunding;
                if (_cursor.isNull(_cursorIndexOfFunding)) {
                    _tmpFunding = null;
                } else {
                    _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
                }
                _item.setFunding(_tmpFunding);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns only podUUID, podName and podNameSorting for every Pod_R6 row, with no ordering, so
     * a full Podcast is not built just to list names.
     */
    @Override
    public List<PodTag> getPlaylistItems() {
        final String _sql = "SELECT podUUID, podName, podNameSorting FROM Pod_R6";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The fixed positions 0, 1 and 2 follow the order of the columns in the SELECT list
            // above. Reordering or adding columns there must update these.
            final int _cursorIndexOfPodUUID = 0;
            final int _cursorIndexOfPodName = 1;
            final int _cursorIndexOfPodNameSorting = 2;
            final List<PodTag> _result = new ArrayList<PodTag>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PodTag _item;
                _item = new PodTag();
                final String _tmpPodUuid;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUuid = null;
                } else {
                    _tmpPodUuid = _cursor.getString(_cursorIndexOfPodUUID);
                }
                _item.setPodUUID(_tmpPodUuid);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfPodName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfPodName);
                }
                _item.setPodName(_tmpName);
                final String _tmpSortingName;
                if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                    _tmpSortingName = null;
                } else {
                    _tmpSortingName = _cursor.getString(_cursorIndexOfPodNameSorting);
                }
                _item.setPodNameSorting(_tmpSortingName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages subscribed pods that carry the tag tagUuid. Each flag follows the pattern "? = 0 OR (?
     * = 1 AND condition)": 0 turns its filter off, 1 applies it, and any other value matches no
     * row at all. For example, showListened = 1 keeps only pods with totalUnplayed > 0, while
     * showListened = 2 returns empty pages.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByDownload(long tagUuid, final int showListened,
            final int isQuickSearch, final int isInQuickFavoriteMode, final String quickFilerTerm) {
        // The flag at positions 4 and 5 gates the podName match, and the one at 7 and 8 gates the
        // podPublisher match; both use the same term. LIKE with % on both sides is a substring
        // match, so "tech" matches "Daily Tech News", and a % or _ inside the term acts as a
        // wildcard. SQLite's LIKE ignores case only for ASCII letters. Rows are sorted by higher
        // pinTopOrder first, then pods with unplayed episodes ahead of fully played ones, then
        // oldest pubDateInSecond first, then podNameSorting ignoring case. So two unpinned pods
        // that both have unplayed episodes, dated 100 and 200, come out as 100 then 200.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "
                + " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
                + " ORDER BY Pod_R6.pinTopOrder desc, " +
                " case when Pod_R6.totalUnplayed > 0 then 1 else 0 end desc, " +
                "Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // There are nine placeholders, so the argument count is 9. The positions bound below must
        // line up one to one with the ? marks in reading order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        int _argIndex = 1;
        // Position 1 is the tag. Positions 2 and 3 both take showListened because that flag
        // appears twice in its clause.
        _statement.bindLong(_argIndex, tagUuid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, showListened);
        _argIndex = 3;
        _statement.bindLong(_argIndex, showListened);
        _argIndex = 4;
        _statement.bindLong(_argIndex, isQuickSearch);
        _argIndex = 5;
        _statement.bindLong(_argIndex, isQuickSearch);
        _argIndex = 6;
        // The term is bound twice, at positions 6 and 9, once for each LIKE.
        if (quickFilerTerm == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, quickFilerTerm);
        }
        _argIndex = 7;
        _statement.bindLong(_argIndex, isInQuickFavoriteMode);
        _argIndex = 8;
        _statement.bindLong(_argIndex, isInQuickFavoriteMode);
        _argIndex = 9;
        if (quickFilerTerm == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, quickFilerTerm);
        }
        // The table names here match the two in the FROM clause. A table added to the query should
        // be listed here as well.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfImgHd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    final String _tmpPid;
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setPid(_tmpPid);
                    final boolean _tmpSubscribe;
                    _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
                    _item.setSubscribed(_tmpSubscribe);
                    final String _tmpPodName;
                    if (_cursor.isNull(_cursorIndexOfPodName)) {
                        _tmpPodName = null;
                    } else {
                        _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
                    }
                    _item.setTitle(_tmpPodName);
                    final String _tmpPodNameSorting;
                    if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _tmpPodNameSorting = null;
                    } else {
                        _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
                    }
                    _item.setPodNameSorting(_tmpPodNameSorting);
                    final String _tmpPodPublisher;
                    if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _tmpPodPublisher = null;
                    } else {
                        _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
                    }
                    _item.setPublisher(_tmpPodPublisher);
                    final String _tmpFeedUrl;
                    if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _tmpFeedUrl = null;
                    } else {
                        _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
                    }
                    _item.setFeedUrl(_tmpFeedUrl);
                    final String _tmpImg;
                    if (_cursor.isNull(_cursorIndexOfImg)) {
                        _tmpImg = null;
                    } else {
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                    }
                    _item.setImg(_tmpImg);
                    final String _tmpImgHD;
                    if (_cursor.isNull(_cursorIndexOfImgHd)) {
                        _tmpImgHD = null;
                    } else {
                        _tmpImgHD = _cursor.getString(_cursorIndexOfImgHd);
                    }
                    _item.setImgHD(_tmpImgHD);
                    final String _tmpPodDesc;
                    if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                        _tmpPodDesc = null;
                    } else {
                        _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
                    }
                    _item.setDescription(_tmpPodDesc);
                    final long _tmpLastUpdate;
                    _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdate(_tmpLastUpdate);
                    final int _tmpTotalUnplayed;
                    _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setTotalUnplayed(_tmpTotalUnplayed);
                    final int _tmpRecentAdded;
                    _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setRecentAdded(_tmpRecentAdded);
                    final String _tmpFeedMostRecentUuid;
                    if (_cursor.isNull(_cursorIndexOfFeedMostRecentUuid)) {
                        _tmpFeedMostRecentUuid = null;
                    } else {
                        _tmpFeedMostRecentUuid = _cursor.getString(_cursorIndexOfFeedMostRecentUuid);
                    }
                    _item.setFeedMostRecentUUID(_tmpFeedMostRecentUuid);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final int _tmpPodType;
                    _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
                    _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
                    final String defaultPlaylists;
                    if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        defaultPlaylists = null;
                    } else {
                        defaultPlaylists = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(defaultPlaylists));
                    final long _tmpShowOrder;
                    _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setTimeStamp(_tmpTimeStamp);
                    final float _tmpReviewScore;
                    _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setReviewScore(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setReviewCount(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setSubscriberCount(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _tmpIsUserTitle = _tmp != 0;
                    _item.setUserTitle(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _tmpIsUserDescription = _tmp_1 != 0;
                    _item.setUserDescription(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _tmpIsUserPublisher = _tmp_2 != 0;
                    _item.setUserPublisher(_tmpIsUserPublisher);
                    final boolean _tmpExplicit;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_3 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final long _tmpPinTopOrder;
                    _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setPinTopOrder(_tmpPinTopOrder);
                    final String _tmpPodWebsite;
                    if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _tmpPodWebsite = null;
                    } else {
                        _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
                    }
                    _item.setPodWebsite(_tmpPodWebsite);
                    final String _tmpPrimaryGenreName;
                    if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _tmpPrimaryGenreName = null;
                    } else {
                        _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
                    }
                    _item.setPrimaryGenreName(_tmpPrimaryGenreName);
                    final long _tmpSubscribedTime;
                    _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setSubscribedTime(_tmpSubscribedTime);
                    final String _tmpFunding;
                    if (_cursor.isNull(_cursorIndexOfFunding)) {
                        _tmpFunding = null;
                    } else {
                        _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
                    }
                    _item.setFunding(_tmpFunding);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Sets defaultPlaylists and timeStamp on every Pod_R6 row whose podUUID is in uuids, in a
     * single statement. uuids must not be null, because size() is called on it.
     */
    @Override
    public void updateEpisodesInPlaylist(List<String> uuids, String defaultPlaylists,
            long timeStamp) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE Pod_R6 SET defaultPlaylists = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", timeStamp = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where podUUID in (");
        // The list size shapes the IN clause. The binding below assumes one placeholder per uuid,
        // starting at position 3. With 3 uuids, the statement takes 5 arguments: 1 is
        // defaultPlaylists, 2 is timeStamp, and 3 to 5 are the uuids in list order.
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The SQL text varies with the list size, so it is rebuilt on every call rather than kept
        // in a field.
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (defaultPlaylists == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, defaultPlaylists);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timeStamp);
        _argIndex = 3;
        // _argIndex advances once per element, null or not, so every later uuid stays at the
        // position its placeholder expects.
        for (String _item : uuids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Execution sits inside try/finally, so the call in finally runs even when execution
        // throws. The call right after executeUpdateDelete() is reached only if executeUpdateDelete() returned normally.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Pages subscribed pods that have no matching row in PodTags_R4. The left outer join leaves
     * tagUUID NULL for a pod with no tag rows, and the WHERE clause keeps those rows. A pod with
     * one or more tag rows yields only joined rows with a non-null tagUUID, so it drops out. The
     * flags follow the same rule as pageEpisodesByDownload: 0 is off, 1 is on, and any other value
     * matches nothing.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByRecent(final int showListened,
            final int isQuickSearch, final int isInQuickFavoriteMode, final String quickFilerTerm) {
        // Rows are ordered by pinTopOrder descending, then podNameSorting descending ignoring
        // case, so unpinned pods run from Z to A. Unlike pageEpisodesByDownload, neither unplayed
        // state nor publish date affects the order.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID "
                + "WHERE PodTags_R4.tagUUID is null "
                + " AND Pod_R6.subscribe = 1 "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
                + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.podNameSorting COLLATE NOCASE desc";
        // There are eight placeholders. With no tag argument, every position is one lower than in
        // pageEpisodesByDownload, so the term goes to positions 5 and 8 instead of 6 and 9.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, showListened);
        int _argIndex2 = 2;
        _statement.bindLong(_argIndex2, showListened);
        int _argIndex3 = 3;
        _statement.bindLong(_argIndex3, isQuickSearch);
        int _argIndex4 = 4;
        _statement.bindLong(_argIndex4, isQuickSearch);
        int _argIndex5 = 5;
        if (quickFilerTerm == null) {
            _statement.bindNull(_argIndex5);
        } else {
            _statement.bindString(_argIndex5, quickFilerTerm);
        }
        int _argIndex6 = 6;
        _statement.bindLong(_argIndex6, isInQuickFavoriteMode);
        int _argIndex7 = 7;
        _statement.bindLong(_argIndex7, isInQuickFavoriteMode);
        int _argIndex8 = 8;
        if (quickFilerTerm == null) {
            _statement.bindNull(_argIndex8);
        } else {
            _statement.bindString(_argIndex8, quickFilerTerm);
        }
        // Both table names are listed even though only Pod_R6 columns are selected, because the
        // join also reads PodTags_R4.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfImgHd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    final String _tmpPid;
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setPid(_tmpPid);
                    final boolean _tmpSubscribe;
                    _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
                    _item.setSubscribed(_tmpSubscribe);
                    final String _tmpPodName;
                    if (_cursor.isNull(_cursorIndexOfPodName)) {
                        _tmpPodName = null;
                    } else {
                        _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
                    }
                    _item.setTitle(_tmpPodName);
                    final String _tmpPodNameSorting;
                    if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _tmpPodNameSorting = null;
                    } else {
                        _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
                    }
                    _item.setPodNameSorting(_tmpPodNameSorting);
                    final String _tmpPodPublisher;
                    if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _tmpPodPublisher = null;
                    } else {
                        _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
                    }
                    _item.setPublisher(_tmpPodPublisher);
                    final String _tmpFeedUrl;
                    if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _tmpFeedUrl = null;
                    } else {
                        _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
                    }
                    _item.setFeedUrl(_tmpFeedUrl);
                    final String _tmpImg;
                    if (_cursor.isNull(_cursorIndexOfImg)) {
                        _tmpImg = null;
                    } else {
                        _tmpImg = _cursor.getString(_cursorIndexOfImg);
                    }
                    _item.setImg(_tmpImg);
                    final String _tmpImgHD;
                    if (_cursor.isNull(_cursorIndexOfImgHd)) {
                        _tmpImgHD = null;
                    } else {
                        _tmpImgHD = _cursor.getString(_cursorIndexOfImgHd);
                    }
                    _item.setImgHD(_tmpImgHD);
                    final String _tmpPodDesc;
                    if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                        _tmpPodDesc = null;
                    } else {
                        _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
                    }
                    _item.setDescription(_tmpPodDesc);
                    final long _tmpLastUpdate;
                    _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdate(_tmpLastUpdate);
                    final int _tmpTotalUnplayed;
                    _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setTotalUnplayed(_tmpTotalUnplayed);
                    final int _tmpRecentAdded;
                    _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setRecentAdded(_tmpRecentAdded);
                    final String _tmpFeedMostRecentUuid;
                    if (_cursor.isNull(_cursorIndexOfFeedMostRecentUuid)) {
                        _tmpFeedMostRecentUuid = null;
                    } else {
                        _tmpFeedMostRecentUuid = _cursor.getString(_cursorIndexOfFeedMostRecentUuid);
                    }
                    _item.setFeedMostRecentUUID(_tmpFeedMostRecentUuid);
                    final long _tmpPubDateInSecond;
                    _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setPubDateInSecond(_tmpPubDateInSecond);
                    final int _tmpPodType;
                    _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
                    _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
                    final String defaultPlaylists;
                    if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        defaultPlaylists = null;
                    } else {
                        defaultPlaylists = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(defaultPlaylists));
                    final long _tmpShowOrder;
                    _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpTimeStamp;
                    _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setTimeStamp(_tmpTimeStamp);
                    final float _tmpReviewScore;
                    _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setReviewScore(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setReviewCount(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setSubscriberCount(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _tmpIsUserTitle = _tmp != 0;
                    _item.setUserTitle(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _tmpIsUserDescription = _tmp_1 != 0;
                    _item.setUserDescription(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _tmpIsUserPublisher = _tmp_2 != 0;
                    _item.setUserPublisher(_tmpIsUserPublisher);
                    final boolean _tmpExplicit;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfExplicit);
                    _tmpExplicit = _tmp_3 != 0;
                    _item.setExplicit(_tmpExplicit);
                    final long _tmpPinTopOrder;
                    _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setPinTopOrder(_tmpPinTopOrder);
                    final String _tmpPodWebsite;
                    if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _tmpPodWebsite = null;
                    } else {
                        _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
                    }
                    _item.setPodWebsite(_tmpPodWebsite);
                    final String _tmpPrimaryGenreName;
                    if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _tmpPrimaryGenreName = null;
                    } else {
                        _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
                    }
                    _item.setPrimaryGenreName(_tmpPrimaryGenreName);
                    final long _tmpSubscribedTime;
                    _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setSubscribedTime(_tmpSubscribedTime);
                    final String _tmpFunding;
                    if (_cursor.isNull(_cursorIndexOfFunding)) {
                        _tmpFunding = null;
                    } else {
                        _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
                    }
                    _item.setFunding(_tmpFunding);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Room DAO implementation over the Pod_R6 and PodTags_R4 tables. Queries map each row to a Podcast
     * by column name, and every write runs in its own transaction.
     */

  private EntityInsertionAdapter<Podcast> secondaryPodInsertionAdapter;

  private final EntityInsertionAdapter<Podcast> podInsertionAdapter;


  private SharedSQLiteStatement updateStatement;

  private final SharedSQLiteStatement clearStatement;

  private SharedSQLiteStatement resetStatement;

  /**
   * Observes a single podcast by podUUID. The emitted value is null when no row matches, including
   * when podUUID is null, because "podUUID = NULL" is never true in SQL.
   */
  @Override
  public LiveData<Podcast> observeEpisode(String podUUID) {
    // "limit 1" keeps the result to at most one row even if several rows share the podUUID.
    final String sql = "SELECT * FROM Pod_R6 WHERE podUUID = ? limit 1";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    if (podUUID == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, podUUID);
    }
    // With inTransaction set to false the query is not wrapped in a transaction. The callable runs
    // again each time Pod_R6 is invalidated while the LiveData has active observers.
    return database.getInvalidationTracker().createLiveData(new String[]{"Pod_R6"}, false, new Callable<Podcast>() {
      @Override
      public Podcast call() {
        // The same statement and its bound podUUID are reused on every rerun, so the key cannot
        // change after this LiveData is created.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not once per row, so the column
          // order of SELECT * does not matter. A renamed or dropped column makes
          // getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
          final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
          final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
          final int _cursorIndexOfImageUrlHD = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
          final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
          final int _cursorIndexOfNewEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
          final int _cursorIndexOfMostRecentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
          final int _cursorIndexOfLatestPubDateSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
          final int _cursorIndexOfPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
          final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
          final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
          final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
          final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
          final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
          final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
          final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
          final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
          final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
          final int _cursorIndexOfFundingInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
          final Podcast _result;
          // moveToFirst returns false when the query found no row; the observer then receives null
          // instead of an empty Podcast.
          if (_cursor.moveToFirst()) {
            _result = new Podcast();
            final String _tmpUUID;
            if (_cursor.isNull(_cursorIndexOfUUID)) {
              _tmpUUID = null;
            } else {
              _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
            }
            _result.podUUID = _tmpUUID;
            final String _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getString(_cursorIndexOfPid);
            }
            _result.setPid(_tmpPid);
            final boolean _tmpSubscribed;
            final int _tmp;
            // Flag columns are read as integers, and any nonzero value counts as true. The string
            // columns are the only ones checked with isNull before reading.
            _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp != 0;
            _result.setSubscribed(_tmpSubscribed);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpTitleSorting;
            if (_cursor.isNull(_cursorIndexOfTitleSorting)) {
              _tmpTitleSorting = null;
            } else {
              _tmpTitleSorting = _cursor.getString(_cursorIndexOfTitleSorting);
            }
            _result.setTitleSorting(_tmpTitleSorting);
            final String _tmpPublisher;
            if (_cursor.isNull(_cursorIndexOfPublisher)) {
              _tmpPublisher = null;
            } else {
              _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
            }
            _result.setPublisher(_tmpPublisher);
            final String _tmpFeedUrl;
            if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
              _tmpFeedUrl = null;
            } else {
              _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
            }
            _result.setFeedUrl(_tmpFeedUrl);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpImageUrlHD;
            if (_cursor.isNull(_cursorIndexOfImageUrlHD)) {
              _tmpImageUrlHD = null;
            } else {
              _tmpImageUrlHD = _cursor.getString(_cursorIndexOfImageUrlHD);
            }
            _result.setImageUrlHD(_tmpImageUrlHD);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            _result.setLastUpdate(_tmpLastUpdated);
            final int _tmpTotalUnplayed;
            _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotalUnplayed);
            _result.setTotalUnplayed(_tmpTotalUnplayed);
            final int _tmpNewEpisodes;
            _tmpNewEpisodes = _cursor.getInt(_cursorIndexOfNewEpisodes);
            _result.setRecentAdded(_tmpNewEpisodes);
            final String _tmpMostRecentUUID;
            if (_cursor.isNull(_cursorIndexOfMostRecentUUID)) {
              _tmpMostRecentUUID = null;
            } else {
              _tmpMostRecentUUID = _cursor.getString(_cursorIndexOfMostRecentUUID);
            }
            _result.setFeedMostRecentUUID(_tmpMostRecentUUID);
            final long _tmpLatestPubDateSecond;
            _tmpLatestPubDateSecond = _cursor.getLong(_cursorIndexOfLatestPubDateSecond);
            _result.setPubDateInSecond(_tmpLatestPubDateSecond);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfType);
            // podType is stored as an int and turned into the listing type by EnumConverter.
            // Changing that number mapping changes how rows already stored are read back.
            _result.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
            final String _tmpPlaylists;
            if (_cursor.isNull(_cursorIndexOfPlaylists)) {
              _tmpPlaylists = null;
            } else {
              _tmpPlaylists = _cursor.getString(_cursorIndexOfPlaylists);
            }
            // defaultPlaylists is stored as text. A NULL column is passed to readLongArray as null
            // rather than skipped.
            _result.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmpPlaylists));
            final long _tmpShowOrder;
            _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
            _result.setShowOrder(_tmpShowOrder);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            _result.setTimeStamp(_tmpTimeStamp);
            final float _tmpReviewScore;
            _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
            _result.setReviewScore(_tmpReviewScore);
            final long _tmpReviewCount;
            _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
            _result.setReviewCount(_tmpReviewCount);
            final long _tmpSubscriberCount;
            _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
            _result.setSubscriberCount(_tmpSubscriberCount);
            final boolean _tmpIsUserTitle;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserTitle);
            _tmpIsUserTitle = _tmp_2 != 0;
            _result.setUserTitle(_tmpIsUserTitle);
            final boolean _tmpIsUserDescription;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserDescription);
            _tmpIsUserDescription = _tmp_3 != 0;
            _result.setUserDescription(_tmpIsUserDescription);
            final boolean _tmpIsUserPublisher;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
            _tmpIsUserPublisher = _tmp_4 != 0;
            _result.setUserPublisher(_tmpIsUserPublisher);
            final boolean _tmpExplicit;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExplicit);
            _tmpExplicit = _tmp_5 != 0;
            _result.setExplicit(_tmpExplicit);
            final long _tmpPinTopOrder;
            _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
            _result.setPinTopOrder(_tmpPinTopOrder);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _result.setPodWebsite(_tmpUrl);
            final String _tmpPrimaryGenreName;
            if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
              _tmpPrimaryGenreName = null;
            } else {
              _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
            }
            _result.setPrimaryGenreName(_tmpPrimaryGenreName);
            final long _tmpSubscribedTime;
            _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
            _result.setSubscribedTime(_tmpSubscribedTime);
            final String _tmpFundingInfo;
            if (_cursor.isNull(_cursorIndexOfFundingInfo)) {
              _tmpFundingInfo = null;
            } else {
              _tmpFundingInfo = _cursor.getString(_cursorIndexOfFundingInfo);
            }
            _result.setFunding(_tmpFundingInfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a converter throws.
          _cursor.close();
        }
      }

      // The bound statement stays in use for the whole life of the LiveData, since every
      // invalidation reruns the same query. It goes back to the pool only when this callable is
      // finalized, not after the first run.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Pages subscribed podcasts that carry the given tag, with optional unplayed, title and
   * publisher filters. Results are ordered by pinTopOrder descending, then recentAdded ascending,
   * then podNameSorting ignoring case.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByDate(long tagUUID, int showByViews,
      int showByDownloads, int showByNotStarted, String filter) {
    // Each optional filter here uses "? = 0 OR (? = 1 AND cond)", with the same gate value bound
    // to both placeholders. A gate of 0 turns the filter off and a gate of 1 applies the
    // condition. Any other value matches no row, because it fails both "= 0" and "= 1"; for
    // example, a gate of 2 returns an empty page. Callers must pass exactly 0 or 1.
    final String sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "+ 
             " AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1 "+ 
             " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "+ 
             " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "+ 
             " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "+ 
             " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The count of 9 must equal the number of "?" in the SQL above; adding or removing a condition
    // means changing this count and every index below.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 9);
    int _argIndex = 1;
    // The tag key is bound as a long and compared with PodTags_R4.tagUUID. Only subscribed
    // podcasts (subscribe = 1) linked to that tag qualify, and a podcast appears once for each
    // PodTags_R4 row that links it to the tag.
    statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    // Positions 2 and 3 gate the "totalUnplayed > 0" condition. So showByViews, not
    // showByNotStarted, decides whether only podcasts with unplayed episodes appear.
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 3;
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 4;
    // Positions 4 and 5 take showByDownloads and gate the podName match against the filter bound
    // at position 6.
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 5;
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 6;
    // When the title gate is 1 and filter is null, "'%' || NULL || '%'" is NULL, so LIKE is never
    // true and no podcast is listed. When the gate is 0 the filter value is never looked at.
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    _argIndex = 7;
    // Positions 7 and 8 take showByNotStarted and gate the podPublisher match. The filter is bound
    // again at position 9 because each LIKE has its own placeholder.
    statement.bindLong(_argIndex, showByNotStarted);
    _argIndex = 8;
    statement.bindLong(_argIndex, showByNotStarted);
    _argIndex = 9;
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    // Both table names are passed so the paging source is invalidated and reloaded when either
    // Pod_R6 or PodTags_R4 changes. A query that reads another table must list it here too, or the
    // list goes stale.
    return new LimitOffsetPagingSource<Podcast>(statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        // Indexes are resolved once per page cursor by column name, so a schema rename fails here
        // for the whole page rather than per row.
        final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImageUrlHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfLatestPubDateSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFundingInfo = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // The list is presized to the row count of this page window, so it does not regrow while
        // rows are added.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        // Every row of the page window is mapped into a new Podcast; no row is skipped, even one
        // whose columns are all NULL.
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpUUID;
          if (cursor.isNull(_cursorIndexOfUUID)) {
            _tmpUUID = null;
          } else {
            _tmpUUID = cursor.getString(_cursorIndexOfUUID);
          }
          _item.podUUID = _tmpUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribed);
          _tmpSubscribed = _tmp != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpImageUrlHD;
          if (cursor.isNull(_cursorIndexOfImageUrlHD)) {
            _tmpImageUrlHD = null;
          } else {
            _tmpImageUrlHD = cursor.getString(_cursorIndexOfImageUrlHD);
          }
          _item.setImageUrlHD(_tmpImageUrlHD);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdate(_tmpLastUpdated);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodes;
          _tmpNewEpisodes = cursor.getInt(_cursorIndexOfNewEpisodes);
          _item.setRecentAdded(_tmpNewEpisodes);
          final String _tmpMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfMostRecentUUID)) {
            _tmpMostRecentUUID = null;
          } else {
            _tmpMostRecentUUID = cursor.getString(_cursorIndexOfMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpMostRecentUUID);
          final long _tmpLatestPubDateSecond;
          _tmpLatestPubDateSecond = cursor.getLong(_cursorIndexOfLatestPubDateSecond);
          _item.setPubDateInSecond(_tmpLatestPubDateSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfType);
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
          final String _tmpPlaylists;
          if (cursor.isNull(_cursorIndexOfPlaylists)) {
            _tmpPlaylists = null;
          } else {
            _tmpPlaylists = cursor.getString(_cursorIndexOfPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmpPlaylists));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsUserTitle);
          _tmpIsUserTitle = _tmp_2 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsUserDescription);
          _tmpIsUserDescription = _tmp_3 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUserPublisher);
          _tmpIsUserPublisher = _tmp_4 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsExplicit);
          _tmpExplicit = _tmp_5 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setPodWebsite(_tmpUrl);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFundingInfo;
          if (cursor.isNull(_cursorIndexOfFundingInfo)) {
            _tmpFundingInfo = null;
          } else {
            _tmpFundingInfo = cursor.getString(_cursorIndexOfFundingInfo);
          }
          _item.setFunding(_tmpFundingInfo);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Pages all subscribed podcasts with the same three optional filters as the tag query, ordered
   * unplayed-first within the pinned order.
   */
  @Override
  public PagingSource<Integer, Podcast> pageUnplayedEpisodes(int showByViews, int showViewedOnly,
      int showByDownloads, String filter) {
    // Rows are ordered by pinTopOrder descending, then podcasts with any unplayed episode before
    // those with none, then older pubDateInSecond first, then podNameSorting ignoring case. For
    // example, two unpinned podcasts with 3 and 0 unplayed episodes sort with the 3 first,
    // whatever their publish dates.
    final String sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1 "+ 
             " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "+ 
             " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "+ 
             " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "+ 
             " ORDER BY pinTopOrder desc, "+ 
             " case when totalUnplayed > 0 then 1 else 0 end desc, "+ 
             "pubDateInSecond asc, podNameSorting COLLATE NOCASE asc";
    // The count of 8 must equal the number of "?" in the SQL; every index below depends on it.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 8);
    int _argIndex = 1;
    // Positions 1 and 2 take showByViews and gate the "totalUnplayed > 0" condition.
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 2;
    statement.bindLong(_argIndex, showByViews);
    _argIndex = 3;
    // Positions 3 and 4 take showViewedOnly and gate the podName match against the filter bound at
    // position 5.
    statement.bindLong(_argIndex, showViewedOnly);
    _argIndex = 4;
    statement.bindLong(_argIndex, showViewedOnly);
    _argIndex = 5;
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    _argIndex = 6;
    // Positions 6 and 7 take showByDownloads and gate the podPublisher match against the filter
    // bound at position 8. A null filter with either gate at 1 yields no rows, as in the tag
    // query.
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 7;
    statement.bindLong(_argIndex, showByDownloads);
    _argIndex = 8;
    if (filter == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, filter);
    }
    // Only Pod_R6 is observed, because this query reads no other table.
    return new LimitOffsetPagingSource<Podcast>(statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfImageUrlHD = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfLatestPubDateSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFundingInfo = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpUUID;
          if (cursor.isNull(_cursorIndexOfUUID)) {
            _tmpUUID = null;
          } else {
            _tmpUUID = cursor.getString(_cursorIndexOfUUID);
          }
          _item.podUUID = _tmpUUID;
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfSubscribed);
          _tmpSubscribed = _tmp != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpFeedUrl;
          if (cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpImageUrlHD;
          if (cursor.isNull(_cursorIndexOfImageUrlHD)) {
            _tmpImageUrlHD = null;
          } else {
            _tmpImageUrlHD = cursor.getString(_cursorIndexOfImageUrlHD);
          }
          _item.setImageUrlHD(_tmpImageUrlHD);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdate(_tmpLastUpdated);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodes;
          _tmpNewEpisodes = cursor.getInt(_cursorIndexOfNewEpisodes);
          _item.setRecentAdded(_tmpNewEpisodes);
          final String _tmpMostRecentUUID;
          if (cursor.isNull(_cursorIndexOfMostRecentUUID)) {
            _tmpMostRecentUUID = null;
          } else {
            _tmpMostRecentUUID = cursor.getString(_cursorIndexOfMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpMostRecentUUID);
          final long _tmpLatestPubDateSecond;
          _tmpLatestPubDateSecond = cursor.getLong(_cursorIndexOfLatestPubDateSecond);
          _item.setPubDateInSecond(_tmpLatestPubDateSecond);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfType);
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmp_1));
          final String _tmpPlaylists;
          if (cursor.isNull(_cursorIndexOfPlaylists)) {
            _tmpPlaylists = null;
          } else {
            _tmpPlaylists = cursor.getString(_cursorIndexOfPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmpPlaylists));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsUserTitle);
          _tmpIsUserTitle = _tmp_2 != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfIsUserDescription);
          _tmpIsUserDescription = _tmp_3 != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsUserPublisher);
          _tmpIsUserPublisher = _tmp_4 != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfIsExplicit);
          _tmpExplicit = _tmp_5 != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setPodWebsite(_tmpUrl);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFundingInfo;
          if (cursor.isNull(_cursorIndexOfFundingInfo)) {
            _tmpFundingInfo = null;
          } else {
            _tmpFundingInfo = cursor.getString(_cursorIndexOfFundingInfo);
          }
          _item.setFunding(_tmpFundingInfo);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Inserts one podcast in its own transaction and returns the row id the insertion adapter
   * reports.
   */
  @Override
  public long insertEpisode(Podcast podcast) {
    // Throws if called inside a suspending transaction, where blocking transaction calls are not
    // allowed.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.podInsertionAdapter.insertAndReturnId(podcast);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in finally rolls it back.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the shared clear statement with deletePodUUID, deleteTime and podUUID as one write in its
   * own transaction.
   */
  @Override
  public void updateEpisodePodcastId(String podUUID, String deletePodUUID, long deleteTime) {
    // Throws if called inside a suspending transaction, as in insertPodcast.
    this.database.assertNotSuspendingTransaction();
    // The compiled statement is shared by all callers. It is taken before the transaction starts
    // and must be returned in finally, even on failure, so the next caller can acquire it.
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    // The binding order is deletePodUUID, deleteTime, then podUUID. This differs from the
    // parameter order and must follow the placeholder order of the clearStatement SQL; swapping
    // two binds writes the key into the wrong placeholder.
    int _argIndex = 1;
    // A null deletePodUUID or podUUID binds SQL NULL rather than the text "null".
    if (deletePodUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deletePodUUID);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, deleteTime);
    _argIndex = 3;
    if (podUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podUUID);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The statement is released after endTransaction, so a failed update still returns it to the
      // shared slot.
      this.clearStatement.release(_stmt);
    }
  }

    /**
     * Room DAO over Pod_R6 and PodTags_R4. The three paging queries share one filter shape. Each
     * optional filter is a pair of placeholders that both take the same int flag: 0 turns the filter
     * off and 1 turns it on. Any other flag value, for example 2, makes that clause false for every
     * row, so the page comes back empty. All three queries map rows to Podcast with the same
     * column-to-setter pairing, so a column change must be made in each of the three mappers.
     */
    private SharedSQLiteStatement sharedStatement;
    private final SharedSQLiteStatement podDeletionAdapter;

    /**
     * Pages subscribed podcasts (subscribe = 1), pinned first by pinTopOrder descending, then by
     * showOrder ascending. unplayed gates the totalUnplayed > 0 filter, titleFilterNum gates the
     * podName match and publisherFilterNum gates the podPublisher match. searchText feeds both the
     * name match and the publisher match.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByProgress(final int unplayed,
                                                                                final int titleFilterNum,
                                                                                final int publisherFilterNum, final String searchText) {
        // Worked example: unplayed = 1, titleFilterNum = 1, publisherFilterNum = 0 and searchText
        // = "news" keep the subscribed rows whose totalUnplayed is above zero and whose podName
        // contains "news". The publisher clause reduces to 0 = 0 and passes every row. searchText
        // is placed between '%' wildcards, so any % or _ it contains also acts as a wildcard.
        // SQLite LIKE ignores case for ASCII letters only.
        final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1 "
                + " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "
                + " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "
                + " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "
                + " ORDER BY pinTopOrder desc, showOrder asc";
        // The count 8 must equal the number of ? in _sql, so adding or removing a filter means
        // changing both together.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        // Binding follows placeholder order. Each flag fills two adjacent slots because "? = 0"
        // and "? = 1" are separate positional parameters.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unplayed);
        _argIndex = 2;
        _statement.bindLong(_argIndex, unplayed);
        _argIndex = 3;
        _statement.bindLong(_argIndex, titleFilterNum);
        _argIndex = 4;
        _statement.bindLong(_argIndex, titleFilterNum);
        _argIndex = 5;
        // A null searchText is bound as SQL NULL. With titleFilterNum = 1 the pattern '%' || NULL
        // || '%' is NULL, so LIKE yields NULL and the row is dropped. A null search with this
        // filter on therefore returns nothing. With the flag at 0 the NULL is never consulted.
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, publisherFilterNum);
        _argIndex = 7;
        _statement.bindLong(_argIndex, publisherFilterNum);
        // Slot 8 repeats searchText for the publisher LIKE, so both LIKEs always search for the
        // same text.
        _argIndex = 8;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }

        // The table names given here must cover every table the query reads; this query reads only
        // Pod_R6.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                // Column positions are resolved once per cursor, before the row loop, and reused
                // for every row.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfAutoAddToPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfSortStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfIsUserWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                // The list is sized from the cursor's row count so it does not have to grow while
                // rows are added.
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item = new Podcast();
                    // String columns are checked with isNull first, so a SQL NULL reaches the
                    // Podcast as Java null without going through getString.
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    final String _tmpPid;
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setItunesId(_tmpPid);
                    // The value is stored as an integer. Any nonzero value, such as 2 or -1, reads
                    // as true.
                    final boolean _tmpSubscribed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
                    _tmpSubscribed = _tmp != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpShortTitle;
                    if (_cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    final String _tmpPublisher;
                    if (_cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    final String _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                    }
                    _item.setAuthor(_tmpAuthor);
                    final String _tmpSubtitle;
                    if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                    }
                    _item.setHdArtworkUrl(_tmpSubtitle);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    // Numeric columns have no null check, so a NULL in them cannot be told apart
                    // from whatever getLong or getInt returns for it.
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = _cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = _cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    final String _tmpCurrentEpisodeId;
                    if (_cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = _cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDate;
                    _tmpPubDate = _cursor.getLong(_cursorIndexOfPubDate);
                    _item.setPubDateInSecond(_tmpPubDate);
                    // podType is stored as an int and converted through EnumConverter; the
                    // accepted range is whatever toListingType accepts.
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_1));
                    // defaultPlaylists may be NULL in the row, and readLongArray receives that
                    // null unchanged.
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAutoAddToPlaylist)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAutoAddToPlaylist);
                    }
                    _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
                    final long _tmpSortStyle;
                    _tmpSortStyle = _cursor.getLong(_cursorIndexOfSortStyle);
                    _item.setShowOrder(_tmpSortStyle);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = _cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpReviewScore;
                    _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _tmpIsUserTitle = _tmp_3 != 0;
                    _item.setAutoDownload(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _tmpIsUserDescription = _tmp_4 != 0;
                    _item.setHidden(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _tmpIsUserPublisher = _tmp_5 != 0;
                    _item.setNotificationsEnabled(_tmpIsUserPublisher);
                    final boolean _tmpIsUserWebsite;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserWebsite);
                    _tmpIsUserWebsite = _tmp_6 != 0;
                    _item.setFlagged(_tmpIsUserWebsite);
                    final long _tmpSortOrder;
                    _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    _item.setLink(_tmpLink);
                    final String _tmpExtraId;
                    if (_cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = _cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    final String _tmpTags;
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                    }
                    _item.setTagsRaw(_tmpTags);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Pages subscribed podcasts that have no row at all in PodTags_R4. The left outer join gives
     * an untagged podcast a single row with a null tagUUID. A podcast with one or more tags
     * produces only non-null matches and is left out. Order: pinned first, then the most unplayed
     * first, then podNameSorting from A to Z with NOCASE folding, which in SQLite covers ASCII
     * letters only.
     */
    @Override
    public PagingSource<Integer, Podcast>pageEpisodesByFavorite(final int favoriteUnplayed,
                                                                               final int favoriteTitleFilterNum,
                                                                               final int favoritePublisherFilterNum,
                                                                               final String searchText) {
        // The filter tests for a missing tag, so every row of a tagged podcast is dropped and each
        // kept podcast appears exactly once.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null "
                + " AND Pod_R6.subscribe = 1 "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
                + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.totalUnplayed desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // The placeholder count and binding layout match pageEpisodesByProgress: flags in pairs at
        // slots 1-2, 3-4 and 6-7, and searchText at slots 5 and 8.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, favoriteUnplayed);
        _argIndex = 2;
        _statement.bindLong(_argIndex, favoriteUnplayed);
        _argIndex = 3;
        _statement.bindLong(_argIndex, favoriteTitleFilterNum);
        _argIndex = 4;
        _statement.bindLong(_argIndex, favoriteTitleFilterNum);
        _argIndex = 5;
        // The same null rule as the other queries applies: with favoriteTitleFilterNum = 1, a null
        // searchText filters out every row.
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, favoritePublisherFilterNum);
        _argIndex = 7;
        _statement.bindLong(_argIndex, favoritePublisherFilterNum);
        _argIndex = 8;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        // Both tables are listed because the result also depends on PodTags_R4. Giving a podcast
        // its first tag takes it out of this query's result.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                // The mapping below is identical, row for row, to the one in
                // pageEpisodesByProgress.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfAutoAddToPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfSortStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfIsUserWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    final String _tmpPid;
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setItunesId(_tmpPid);
                    final boolean _tmpSubscribed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
                    _tmpSubscribed = _tmp != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpShortTitle;
                    if (_cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    final String _tmpPublisher;
                    if (_cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    final String _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                    }
                    _item.setAuthor(_tmpAuthor);
                    final String _tmpSubtitle;
                    if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                    }
                    _item.setHdArtworkUrl(_tmpSubtitle);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = _cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = _cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    final String _tmpCurrentEpisodeId;
                    if (_cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = _cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDate;
                    _tmpPubDate = _cursor.getLong(_cursorIndexOfPubDate);
                    _item.setPubDateInSecond(_tmpPubDate);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_1));
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAutoAddToPlaylist)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAutoAddToPlaylist);
                    }
                    _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
                    final long _tmpSortStyle;
                    _tmpSortStyle = _cursor.getLong(_cursorIndexOfSortStyle);
                    _item.setShowOrder(_tmpSortStyle);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = _cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpReviewScore;
                    _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _tmpIsUserTitle = _tmp_3 != 0;
                    _item.setAutoDownload(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _tmpIsUserDescription = _tmp_4 != 0;
                    _item.setHidden(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _tmpIsUserPublisher = _tmp_5 != 0;
                    _item.setNotificationsEnabled(_tmpIsUserPublisher);
                    final boolean _tmpIsUserWebsite;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserWebsite);
                    _tmpIsUserWebsite = _tmp_6 != 0;
                    _item.setFlagged(_tmpIsUserWebsite);
                    final long _tmpSortOrder;
                    _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    _item.setLink(_tmpLink);
                    final String _tmpExtraId;
                    if (_cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = _cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    final String _tmpTags;
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                    }
                    _item.setTagsRaw(_tmpTags);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Writes status and timeLong for episodeId through the statement held by podDeletionAdapter.
     * The slot numbers must match that statement's placeholders: status first, timeLong second,
     * episodeId last.
     */
    @Override
    public void updateEpisodeStatus(String episodeId, String status, long timeLong) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.podDeletionAdapter.acquire();
        // Null and non-null values go through separate bind calls, so a null status or episodeId
        // is bound as SQL NULL.
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        _stmt.bindLong( 2, timeLong);
        if (episodeId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, episodeId);
        }
        // The write runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when executeUpdateDelete() returns without
        // throwing.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction() and the hand-back of _stmt run on every path, including when executeUpdateDelete() throws, so the
            // statement taken from acquire() always goes back through release().
            this.database.endTransaction();
            this.podDeletionAdapter.release(_stmt);
        }
    }

    /**
     * Pages subscribed podcasts that carry the tag tagUUID, pinned first, then by podNameSorting
     * from Z to A with NOCASE. Going by the bind order, pinPodTime gates the totalUnplayed > 0
     * filter, showPodTime gates the podName match and sortPodTime gates the podPublisher match.
     * Each follows the rule that 0 means off and 1 means on.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByPodcastTime( final long tagUUID,
                                                                                    final int pinPodTime,
                                                                                    final int showPodTime,
                                                                                    final int sortPodTime,
                                                                                    final String searchText) {
        // This is an inner join. A podcast with no PodTags_R4 row for tagUUID is absent, and a
        // podcast linked to tagUUID by two rows would appear twice.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ? "
                + " AND Pod_R6.podUUID = PodTags_R4.podUUID"
                + " AND Pod_R6.subscribe = 1 "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
                + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.podNameSorting COLLATE NOCASE desc";
        // There are nine placeholders. tagUUID takes slot 1, so every filter slot sits one
        // position later than in the other two queries.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        int _argIndex = 1;
        // tagUUID is bound as a number and compared with PodTags_R4.tagUUID.
        _statement.bindLong(_argIndex, tagUUID);
        _argIndex = 2;
        _statement.bindLong(_argIndex, pinPodTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, pinPodTime);
        _argIndex = 4;
        _statement.bindLong(_argIndex, showPodTime);
        _argIndex = 5;
        _statement.bindLong(_argIndex, showPodTime);
        _argIndex = 6;
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        _argIndex = 7;
        _statement.bindLong(_argIndex, sortPodTime);
        _argIndex = 8;
        _statement.bindLong(_argIndex, sortPodTime);
        _argIndex = 9;
        // searchText again fills both LIKE slots, 6 and 9. A null value with showPodTime or
        // sortPodTime at 1 empties the result.
        if (searchText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchText);
        }
        // Both tables are listed because the query reads Pod_R6 and PodTags_R4.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfAutoAddToPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfSortStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfIsUserWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    final String _tmpPid;
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _tmpPid = null;
                    } else {
                        _tmpPid = _cursor.getString(_cursorIndexOfPid);
                    }
                    _item.setItunesId(_tmpPid);
                    final boolean _tmpSubscribed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
                    _tmpSubscribed = _tmp != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpShortTitle;
                    if (_cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    final String _tmpPublisher;
                    if (_cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    final String _tmpUrl;
                    if (_cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    final String _tmpAuthor;
                    if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                    }
                    _item.setAuthor(_tmpAuthor);
                    final String _tmpSubtitle;
                    if (_cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                    }
                    _item.setHdArtworkUrl(_tmpSubtitle);
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = _cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = _cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    final String _tmpCurrentEpisodeId;
                    if (_cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = _cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDate;
                    _tmpPubDate = _cursor.getLong(_cursorIndexOfPubDate);
                    _item.setPubDateInSecond(_tmpPubDate);
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_1));
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAutoAddToPlaylist)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAutoAddToPlaylist);
                    }
                    _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_2));
                    final long _tmpSortStyle;
                    _tmpSortStyle = _cursor.getLong(_cursorIndexOfSortStyle);
                    _item.setShowOrder(_tmpSortStyle);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = _cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpReviewScore;
                    _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpReviewCount;
                    _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmpReviewCount);
                    final long _tmpSubscriberCount;
                    _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmpSubscriberCount);
                    final boolean _tmpIsUserTitle;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _tmpIsUserTitle = _tmp_3 != 0;
                    _item.setAutoDownload(_tmpIsUserTitle);
                    final boolean _tmpIsUserDescription;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _tmpIsUserDescription = _tmp_4 != 0;
                    _item.setHidden(_tmpIsUserDescription);
                    final boolean _tmpIsUserPublisher;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _tmpIsUserPublisher = _tmp_5 != 0;
                    _item.setNotificationsEnabled(_tmpIsUserPublisher);
                    final boolean _tmpIsUserWebsite;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserWebsite);
                    _tmpIsUserWebsite = _tmp_6 != 0;
                    _item.setFlagged(_tmpIsUserWebsite);
                    final long _tmpSortOrder;
                    _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final String _tmpLink;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                    }
                    _item.setLink(_tmpLink);
                    final String _tmpExtraId;
                    if (_cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = _cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    final String _tmpTags;
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                    }
                    _item.setTagsRaw(_tmpTags);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
    /**
     * Inserts all episodes as one unit between beginTransaction() and endTransaction(). The returned list comes from
     * insertionAdapter.k. setTransactionSuccessful() runs only if k returns normally; if k throws, the exception leaves
     * the method and nothing is returned.
     */
    @Override
    public List<Long> insertEpisodes(Collection<Podcast> episodes) {
        this.database.assertNotSuspendingTransaction();
        List<Long> result;
        this.database.beginTransaction();
        try {
            result = this.insertionAdapter.insertAndReturnIdsList(episodes);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        // result is returned only after endTransaction() has run.
        return result;
    }

    /**
     * Maps Pod_R6 rows into Podcast objects. All three reads map the same 31 columns by name. A column
     * added to Pod_R6 reaches Podcast only once all three mappers read it.
     */

  private EntityDeletionOrUpdateAdapter<PodTag> podTagInsertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private SharedSQLiteStatement updatePublisherStatement;

  private final SharedSQLiteStatement updateShowOrderStatement;

  @Override
  public Podcast getEpisodeByGuid(final String guid) {
    // The argument is compared with feedUrl. A null argument binds NULL, and "feedUrl = NULL" is
    // never true in SQL, so null input always returns null. With no ORDER BY, which row comes back
    // when several share a feedUrl is not fixed.
    final String _sql = "SELECT * FROM Pod_R6 WHERE feedUrl = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    database.assertNotSuspendingTransaction();
    Podcast _result = null;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each setter receives the column named in its lookup, not one matching its own name. For
      // example, setAuthor gets "img" and setTotalSize gets "reviewCount". Renaming a column
      // means changing the string here and in both paged mappers.
      final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
      final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
      final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
      final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
      final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
      final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
      final int _cursorIndexOfAutoDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
      final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
      final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
      final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
      final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
      final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
      // Only the first row is mapped. An empty cursor leaves _result null, and that null is
      // returned.
      if (_cursor.moveToFirst()) {
        _result = new Podcast();
        // Text columns are checked with isNull first, so a NULL column becomes a null field.
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _result.podUUID = null;
        } else {
          _result.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        final String _tmpItunesId;
        if (_cursor.isNull(_cursorIndexOfItunesId)) {
          _tmpItunesId = null;
        } else {
          _tmpItunesId = _cursor.getString(_cursorIndexOfItunesId);
        }
        _result.setItunesId(_tmpItunesId);
        final boolean _tmpSubscribed;
        // Any nonzero int reads as true, so 1, 2 and -1 all give true. A NULL reads as 0 and gives
        // false.
        _tmpSubscribed = _cursor.getInt(_cursorIndexOfSubscribed) != 0;
        _result.setSubscribed(_tmpSubscribed);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpShortTitle;
        if (_cursor.isNull(_cursorIndexOfShortTitle)) {
          _tmpShortTitle = null;
        } else {
          _tmpShortTitle = _cursor.getString(_cursorIndexOfShortTitle);
        }
        _result.setShortTitle(_tmpShortTitle);
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        _result.setPublisher(_tmpPublisher);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.setAuthor(_tmpAuthor);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _result.setHdArtworkUrl(_tmpSubtitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final long _tmpLastUpdateTime;
        // Numeric columns have no isNull check, so a NULL here reaches the setter as 0.
        _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _result.setLastUpdateTime(_tmpLastUpdateTime);
        final int _tmpEpisodeCount;
        _tmpEpisodeCount = _cursor.getInt(_cursorIndexOfEpisodeCount);
        _result.setEpisodeCount(_tmpEpisodeCount);
        final int _tmpNewEpisodeCount;
        _tmpNewEpisodeCount = _cursor.getInt(_cursorIndexOfNewEpisodeCount);
        _result.setNewEpisodeCount(_tmpNewEpisodeCount);
        final String _tmpCurrentEpisodeId;
        if (_cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
          _tmpCurrentEpisodeId = null;
        } else {
          _tmpCurrentEpisodeId = _cursor.getString(_cursorIndexOfCurrentEpisodeId);
        }
        _result.setCurrentEpisodeId(_tmpCurrentEpisodeId);
        final long _tmpPubDate;
        _tmpPubDate = _cursor.getLong(_cursorIndexOfPubDate);
        _result.setPubDate(_tmpPubDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        // The stored int goes through EnumConverter. A NULL podType reaches it as 0.
        _result.setType(EnumConverter.INSTANCE.toListingType(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEpisodeIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEpisodeIds);
        }
        // The defaultPlaylists text is handed to readLongArray as read, including when it is null.
        _result.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _result.setShowOrder(_tmpShowOrder);
        final long _tmpLastPlayedTime;
        _tmpLastPlayedTime = _cursor.getLong(_cursorIndexOfLastPlayedTime);
        _result.setLastPlayedTime(_tmpLastPlayedTime);
        final float _tmpRating;
        // reviewScore is read as a float, so a stored integer such as 4 arrives as 4.0.
        _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        _result.setRating(_tmpRating);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        _result.setTotalSize(_tmpTotalSize);
        final long _tmpLastDownloadTime;
        _tmpLastDownloadTime = _cursor.getLong(_cursorIndexOfLastDownloadTime);
        _result.setLastDownloadTime(_tmpLastDownloadTime);
        final boolean _tmpAutoDownload;
        _tmpAutoDownload = _cursor.getInt(_cursorIndexOfAutoDownload) != 0;
        _result.setAutoDownload(_tmpAutoDownload);
        final boolean _tmpHidden;
        _tmpHidden = _cursor.getInt(_cursorIndexOfHidden) != 0;
        _result.setHidden(_tmpHidden);
        final boolean _tmpNotificationsEnabled;
        _tmpNotificationsEnabled = _cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
        _result.setNotificationsEnabled(_tmpNotificationsEnabled);
        final boolean _tmpFlagged;
        _tmpFlagged = _cursor.getInt(_cursorIndexOfFlagged) != 0;
        _result.setFlagged(_tmpFlagged);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _result.setLink(_tmpLink);
        final String _tmpExtraId;
        if (_cursor.isNull(_cursorIndexOfExtraId)) {
          _tmpExtraId = null;
        } else {
          _tmpExtraId = _cursor.getString(_cursorIndexOfExtraId);
        }
        _result.setExtraId(_tmpExtraId);
        final long _tmpMaxEpisodes;
        _tmpMaxEpisodes = _cursor.getLong(_cursorIndexOfMaxEpisodes);
        _result.setMaxEpisodes(_tmpMaxEpisodes);
        final String _tmpTagsRaw;
        if (_cursor.isNull(_cursorIndexOfTagsRaw)) {
          _tmpTagsRaw = null;
        } else {
          _tmpTagsRaw = _cursor.getString(_cursorIndexOfTagsRaw);
        }
        _result.setTagsRaw(_tmpTagsRaw);
      }
    } finally {
      // Both calls sit in finally, so the cursor is closed and the statement released even when a
      // getter or setter throws. The cursor is closed before the statement it came from.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public void deleteEpisodes(final Collection<Podcast> episodes) {
    // setTransactionSuccessful() is reached only when podInsertionAdapter.h returns normally. endTransaction() runs in finally,
    // whichever way the body exits.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      podInsertionAdapter.insert(episodes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Paged subscribed podcasts carrying the given tag, with optional unplayed, title and publisher filters.
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByUpdate(final long tagUuid, final int hideRead,
      final int uaHideIsUserTitle, final int uaShowIsUserTitle, final String uaTitle) {
    // The nine placeholders bind in text order: tag id, the unplayed flag twice, the title flag
    // twice, the title text, the publisher flag twice, then the text again. Each flag gates its
    // clause as "? = 0 OR (? = 1 AND ...)". A flag of 0 drops the clause and 1 applies it. Any
    // other value, such as 2, makes the clause false and the page empty. The inner join returns a
    // podcast once per matching PodTags_R4 row, so two rows with the same tag for one podcast list
    // it twice.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.totalUnplayed desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The 9 must equal the number of '?' marks in the SQL. Adding a filter means raising it and
    // renumbering every bind after the new mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUuid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, hideRead);
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideRead);
    _argIndex = 4;
    _statement.bindLong(_argIndex, uaHideIsUserTitle);
    _argIndex = 5;
    _statement.bindLong(_argIndex, uaHideIsUserTitle);
    _argIndex = 6;
    // With its flag at 1, a null text turns '%' || NULL || '%' into NULL, so no row passes. An
    // empty string gives '%%', which passes every non-null podName. Percent and underscore in the
    // text act as wildcards, and SQLite's LIKE ignores case for ASCII letters.
    if (uaTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uaTitle);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, uaShowIsUserTitle);
    _argIndex = 8;
    _statement.bindLong(_argIndex, uaShowIsUserTitle);
    // Position 9 sits in the podPublisher LIKE, so the same uaTitle text is matched against both
    // podName and podPublisher. uaHideIsUserTitle decides whether the podName match applies, and
    // uaShowIsUserTitle decides whether the podPublisher match applies.
    _argIndex = 9;
    if (uaTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uaTitle);
    }
    // Both tables the SQL reads are listed with the statement. Keep this list in step with the
    // FROM and JOIN clauses when the query changes.
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // Column indexes are resolved once per cursor, before the row loop, not once per row.
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // The list is sized to the cursor's row count, so it never grows while rows are added.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          // This row mapping repeats getEpisodeByGuid column for column. A change to one copy has
          // to be made in all three.
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          final String _tmpItunesId;
          if (cursor.isNull(_cursorIndexOfItunesId)) {
            _tmpItunesId = null;
          } else {
            _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (cursor.isNull(_cursorIndexOfShortTitle)) {
            _tmpShortTitle = null;
          } else {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
            _tmpCurrentEpisodeId = null;
          } else {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDate;
          _tmpPubDate = cursor.getLong(_cursorIndexOfPubDate);
          _item.setPubDate(_tmpPubDate);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpAutoDownload;
          _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
          _item.setAutoDownload(_tmpAutoDownload);
          final boolean _tmpHidden;
          _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
          _item.setHidden(_tmpHidden);
          final boolean _tmpNotificationsEnabled;
          _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpNotificationsEnabled);
          final boolean _tmpFlagged;
          _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
          _item.setFlagged(_tmpFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (cursor.isNull(_cursorIndexOfTagsRaw)) {
            _tmpTagsRaw = null;
          } else {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updateEpisodeTitle(final String uuid, final String customTitle) {
    database.assertNotSuspendingTransaction();
    // customTitle binds at 1 and uuid at 2. These positions must follow the placeholders of the
    // statement obtained here. A null in either binds SQL NULL.
    final SupportSQLiteStatement _stmt = updateShowOrderStatement.acquire();
    int _argIndex = 1;
    if (customTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, customTitle);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    // beginTransaction() runs after binding and before executeUpdateDelete(). endTransaction() sits in finally, so it runs on both paths. setTransactionSuccessful() is
    // reached only when executeUpdateDelete() returns normally.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // release(_stmt) pairs with the acquire() above and runs in finally, so the statement is handed back
      // even when executeUpdateDelete() throws.
      updateShowOrderStatement.release(_stmt);
    }
  }

  // Paged subscribed podcasts without any tag, with optional unplayed, title and publisher filters.
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByNew(final int hideRead, final int hideIsUserTitle,
      final int showIsUserTitle, final String title) {
    // The left join plus "tagUUID is null" keeps podcasts with no PodTags_R4 row at all, and also
    // rows joined to a tag row whose tagUUID is null. The three filters gate the same way as in
    // the tagged page: 0 off, 1 on, anything else empties the page. Order is pinned first, then
    // oldest pubDateInSecond first, then name. This differs from the tagged page, which ranks by
    // unplayed count.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // There are eight marks, one fewer than the tagged page, since no tag id is bound. Every
    // position below is one lower than its counterpart there.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hideRead);
    _argIndex = 2;
    _statement.bindLong(_argIndex, hideRead);
    _argIndex = 3;
    // By position, hideIsUserTitle gates the podName LIKE and showIsUserTitle gates the
    // podPublisher LIKE, whatever their names suggest.
    _statement.bindLong(_argIndex, hideIsUserTitle);
    _argIndex = 4;
    _statement.bindLong(_argIndex, hideIsUserTitle);
    _argIndex = 5;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, showIsUserTitle);
    _argIndex = 7;
    _statement.bindLong(_argIndex, showIsUserTitle);
    // Position 8 is inside the podPublisher LIKE, so title is matched against the publisher as
    // well as the name.
    _argIndex = 8;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // The lookups and setters match the tagged page exactly. Only the SQL and bind positions
        // differ between the two paged queries.
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          final String _tmpItunesId;
          if (cursor.isNull(_cursorIndexOfItunesId)) {
            _tmpItunesId = null;
          } else {
            _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (cursor.isNull(_cursorIndexOfShortTitle)) {
            _tmpShortTitle = null;
          } else {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
            _tmpCurrentEpisodeId = null;
          } else {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDate;
          _tmpPubDate = cursor.getLong(_cursorIndexOfPubDate);
          _item.setPubDate(_tmpPubDate);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpAutoDownload;
          _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
          _item.setAutoDownload(_tmpAutoDownload);
          final boolean _tmpHidden;
          _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
          _item.setHidden(_tmpHidden);
          final boolean _tmpNotificationsEnabled;
          _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpNotificationsEnabled);
          final boolean _tmpFlagged;
          _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
          _item.setFlagged(_tmpFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (cursor.isNull(_cursorIndexOfTagsRaw)) {
            _tmpTagsRaw = null;
          } else {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updatePodcastOrder(final String uuid, final int showOrder, final long sortOrder) {
    database.assertNotSuspendingTransaction();
    // showOrder, sortOrder and uuid bind at positions 1 to 3, in that order. The int showOrder is
    // passed to the same bind call as the long sortOrder and is widened, so 7 binds as 7L.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, showOrder);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sortOrder);
    _argIndex = 3;
    // A null uuid binds SQL NULL rather than skipping the bind, so position 3 is always set before
    // executeUpdateDelete().
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // As in updateEpisodeTitle, the statement goes back through f in finally, pairing with the
      // acquire() that obtained it even when executeUpdateDelete() throws.
      deleteAllStatement.release(_stmt);
    }
  }

    /**
     * Room DAO over the Pod_R6 table, with PodTags_R4 read in one paging query. Each write runs in its
     * own transaction. Each blocking call first checks that the thread is not inside a suspending Room
     * transaction, and fails if it is.
     */

  /**
   * Each shared statement is compiled once and reused. Every acquire must be paired with a
   * release, or each later acquire compiles a new statement instead of reusing the cached one.
   */
  private SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private SharedSQLiteStatement __preparedStmtOfUpdatePublisher;

  private SharedSQLiteStatement __preparedStmtOfUpdateFeed;

  private SharedSQLiteStatement __preparedStmtOfDeletePod;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscribeByFeed;

  private SharedSQLiteStatement __preparedStmtOfDeletePod_1;

  private final SharedSQLiteStatement __preparedStmtOfSetSubscribe;

  /**
   * Writes through the shared set-subscribe statement, which takes eight parameters. The binds do
   * not follow the signature: uuid1 comes first in the arguments but is bound last, at 8, and
   * timeStamp is bound at 7. Any reordering must follow the statement's placeholders, not this
   * parameter list.
   */
  @Override
  public void insertEpisodeRecord(String uuid1, String episodeUuid, String podcastId,
      String podcastUuid, String publisher, String shortTitle, String title, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSubscribe.acquire();
    // Null strings are bound as SQL NULL rather than skipped, so positions 1 to 8 are always
    // filled.
    if (episodeUuid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, episodeUuid);
    }
    if (podcastId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, podcastId);
    }
    if (podcastUuid == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, podcastUuid);
    }
    if (publisher == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, publisher);
    }
    if (shortTitle == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, shortTitle);
    }
    if (title == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, title);
    }
    _stmt.bindLong(7, timeStamp);
    if (uuid1 == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, uuid1);
    }
    // The transaction wraps just this one statement. The release sits in the finally block so the
    // cached statement is handed back even when the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSubscribe.release(_stmt);
    }
  }

  /**
   * Sets subscribe and timeStamp on every row whose feedUrl is in the list. The SQL text depends
   * on the list size, so it is compiled on each call rather than cached. Example: three URLs give
   * "... where feedUrl in (?,?,?)", with subscribe at 1, timeStamp at 2 and the URLs at 3, 4 and
   * 5.
   */
  @Override
  public void updateEpisodesFlags(List<String> url, boolean failOnError, long flags) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("UPDATE Pod_R6 SET subscribe = ");
    _sb.append("?");
    _sb.append(", timeStamp = ");
    _sb.append("?");
    _sb.append(" where feedUrl in (");
    final int _inputSize = url.size();
    // An empty list leaves "in ()", which SQLite accepts and which matches no row. A list longer
    // than SQLite's bound-parameter limit makes compileStatement throw.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // SQLite has no boolean type, so the flag is stored as 1 or 0.
    final int _tmp = failOnError ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, flags);
    _argIndex = 3;
    for (String _item : url) {
      // A null item binds NULL, and "feedUrl in (NULL)" never matches, so null entries update
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Zeroes totalUnplayed and recentAdded and sets timeStamp for each listed value. The values are
   * matched against podUUID, not feedUrl. timeStamp takes position 1, so the list starts at 2, and
   * an empty list matches no row.
   */
  @Override
  public void updateEpisodesTime(List<String> feedUrls, long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("UPDATE Pod_R6 SET totalUnplayed = 0, recentAdded = 0, timeStamp = ");
    _sb.append("?");
    _sb.append(" where podUUID in (");
    final int _inputSize = feedUrls.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 2;
    for (String _item : feedUrls) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared update-subscribe-by-feed statement. The boolean is bound at 1 as 1 or 0, the
   * long at 2 and uuid last, at 3.
   */
  @Override
  public void updateEpisodeFavorite(String uuid, boolean publisher, long shortTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscribeByFeed.acquire();
    int _argIndex = 1;
    final int _tmp = publisher ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, shortTitle);
    _argIndex = 3;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSubscribeByFeed.release(_stmt);
    }
  }

  /**
   * Pages subscribed rows ordered by podNameSorting, ignoring case. The same int fills both flag
   * placeholders. 0 turns the publisher filter off, and 1 keeps only rows whose podPublisher
   * contains nameContains. Any other value matches no row, because neither branch of the OR holds.
   */
  @Override
  public PagingSource<Integer, PodcastSummary> pageEpisodesByLabel(int onlyUnplayed,
      String nameContains) {
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY podNameSorting COLLATE NOCASE asc";
    final int _statementCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    int _argIndex = 1;
    final long _tmp = onlyUnplayed;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // With the filter on, a null nameContains makes the whole LIKE pattern NULL, so nothing
    // matches. '%' and '_' inside the text act as wildcards because they are not escaped.
    if (nameContains == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nameContains);
    }
    // The paging source keeps the bound query and re-runs it with a limit and offset for each
    // page. Naming Pod_R6 makes the pages invalidate whenever that table changes.
    return new LimitOffsetPagingSource<PodcastSummary>(_statement, __db, "Pod_R6") {
      @Override
      protected List<PodcastSummary> convertRows(final Cursor cursor) {
        // Column indexes are looked up once per page, not per row. A missing column throws here
        // instead of yielding a row with wrong data.
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final List<PodcastSummary> _result = new ArrayList<PodcastSummary>(cursor.getCount());
        while(cursor.moveToNext()) {
          final PodcastSummary _item;
          _item = new PodcastSummary();
          final String _tmpListingTitle;
          if (!(cursor.isNull(_cursorIndexOfPodUUID))) {
            _tmpListingTitle = cursor.getString(_cursorIndexOfPodUUID);
          } else {
            _tmpListingTitle = null;
          }
          _item.setPodUUID(_tmpListingTitle);
          final String _tmpListingUrl;
          if (!(cursor.isNull(_cursorIndexOfItunesId))) {
            _tmpListingUrl = cursor.getString(_cursorIndexOfItunesId);
          } else {
            _tmpListingUrl = null;
          }
          _item.setItunesId(_tmpListingUrl);
          final String _tmpListingUuid;
          if (!(cursor.isNull(_cursorIndexOfTitle))) {
            _tmpListingUuid = cursor.getString(_cursorIndexOfTitle);
          } else {
            _tmpListingUuid = null;
          }
          _item.setTitle(_tmpListingUuid);
          final String _tmpListingImageUrl;
          if (!(cursor.isNull(_cursorIndexOfPublisher))) {
            _tmpListingImageUrl = cursor.getString(_cursorIndexOfPublisher);
          } else {
            _tmpListingImageUrl = null;
          }
          _item.setPublisher(_tmpListingImageUrl);
          final String _tmpListingPath;
          if (!(cursor.isNull(_cursorIndexOfUrl))) {
            _tmpListingPath = cursor.getString(_cursorIndexOfUrl);
          } else {
            _tmpListingPath = null;
          }
          _item.setFeedUrl(_tmpListingPath);
          final String _tmpListingName;
          if (!(cursor.isNull(_cursorIndexOfAuthor))) {
            _tmpListingName = cursor.getString(_cursorIndexOfAuthor);
          } else {
            _tmpListingName = null;
          }
          _item.setImageUrl(_tmpListingName);
          final String _tmpListingImageUrl_1;
          if (!(cursor.isNull(_cursorIndexOfSubtitle))) {
            _tmpListingImageUrl_1 = cursor.getString(_cursorIndexOfSubtitle);
          } else {
            _tmpListingImageUrl_1 = null;
          }
          _item.setImageHDUrl(_tmpListingImageUrl_1);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns column 0 of each row as a string and ignores any further columns. A NULL cell becomes
   * a null entry, and an empty result gives an empty list. The cursor is closed even if reading
   * throws.
   */
  @Override
  public List<String> getEpisodeIdsByQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final boolean _maybeCopy = false;
    // With maybeCopy false, the cursor is read directly instead of being copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, query, _maybeCopy, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (!(_cursor.isNull(0))) {
          _item = _cursor.getString(0);
        } else {
          _item = null;
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists rows with podType below 2 whose subscribe flag equals the argument, bound as 1 or 0.
   */
  @Override
  public List<KeyValue> getPodcastInfoList(boolean subscribe) {
    final String _sql = "SELECT feedUrl, pid FROM Pod_R6 WHERE podType < 2 and subscribe = ?";
    final int _statementCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    int _argIndex = 1;
    final int _tmp = subscribe ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final boolean _maybeCopy = false;
    final Cursor _cursor = DBUtil.query(__db, _statement, _maybeCopy, null);
    try {
      // These fixed indexes follow the SELECT order: feedUrl at 0 goes to value and pid at 1 goes
      // to key. Changing the column order in the SQL swaps them.
      final int _cursorIndexOfValue = 0;
      final int _cursorIndexOfKey = 1;
      final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyValue _item;
        _item = new KeyValue();
        final String _tmpValue;
        if (!(_cursor.isNull(_cursorIndexOfValue))) {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        } else {
          _tmpValue = null;
        }
        _item.setValue(_tmpValue);
        final String _tmpKey;
        if (!(_cursor.isNull(_cursorIndexOfKey))) {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        } else {
          _tmpKey = null;
        }
        _item.setKey(_tmpKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The query object is released only after its cursor is closed, since the pool may hand it
      // to another caller once released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose podUUID is in the list, in one transaction, so either all matching
   * rows go or none do. Placeholders start at 1. An empty list deletes nothing, and null entries
   * match no row.
   */
  @Override
  public void deleteEpisodesByIds(List<String> podcastIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM Pod_R6 WHERE podUUID in (");
    final int _inputSize = podcastIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : podcastIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Pages subscribed rows that have no tag at all. The left outer join leaves tagUUID NULL only
   * where PodTags_R4 has no row for the podcast. So a tagged podcast never appears, and an
   * untagged one appears exactly once.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByDuration(int onlyUnplayed, int dlOnly,
      int orderDirection, String column) {
    // Selecting only Pod_R6.* keeps the joined table's podUUID out of the result, so the column
    // lookups below find a single podUUID. Rows are ordered by pinTopOrder high first, then
    // recentAdded low first, then name ignoring case.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    final int _statementCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    // Placeholders come in pairs that switch a filter on or off. Positions 1 and 2 take
    // onlyUnplayed and gate totalUnplayed > 0. Positions 3 and 4 take dlOnly and gate the podName
    // match on 5. Positions 6 and 7 take orderDirection and gate the podPublisher match on 8. In
    // each pair, 0 disables the filter, 1 enables it, and any other value matches no row.
    int _argIndex = 1;
    final long _tmp = onlyUnplayed;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final long _tmp_1 = dlOnly;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    // column fills both text placeholders, 5 and 8, so the name and publisher filters search for
    // the same text.
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    _argIndex = 6;
    final long _tmp_2 = orderDirection;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 7;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 8;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    // Both tables are named, so adding or removing a tag invalidates the pages just as a change to
    // Pod_R6 does.
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6","PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          final String _tmpItunesId;
          if (!(cursor.isNull(_cursorIndexOfItunesId))) {
            _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
          } else {
            _tmpItunesId = null;
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          // Any non-zero value counts as subscribed, not only 1. The other integer flags below are
          // read the same way.
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (!(cursor.isNull(_cursorIndexOfTitle))) {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          } else {
            _tmpTitle = null;
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (!(cursor.isNull(_cursorIndexOfShortTitle))) {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          } else {
            _tmpShortTitle = null;
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (!(cursor.isNull(_cursorIndexOfPublisher))) {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          } else {
            _tmpPublisher = null;
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (!(cursor.isNull(_cursorIndexOfUrl))) {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          } else {
            _tmpUrl = null;
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (!(cursor.isNull(_cursorIndexOfAuthor))) {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          } else {
            _tmpAuthor = null;
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (!(cursor.isNull(_cursorIndexOfSubtitle))) {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          } else {
            _tmpSubtitle = null;
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (!(cursor.isNull(_cursorIndexOfDescription))) {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          } else {
            _tmpDescription = null;
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (!(cursor.isNull(_cursorIndexOfCurrentEpisodeId))) {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          } else {
            _tmpCurrentEpisodeId = null;
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfType);
          // podType is stored as an int and turned back into the type through EnumConverter.
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmpEpisodeIds;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmpEpisodeIds = null;
          } else {
            _tmpEpisodeIds = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          // defaultPlaylists is stored as text. The string, or null, is handed to
          // LongListConverter to rebuild the list.
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmpEpisodeIds));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.setShowOrder(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpIsAutoDownload;
          _tmpIsAutoDownload = cursor.getInt(_cursorIndexOfIsAutoDownload) != 0;
          _item.setAutoDownload(_tmpIsAutoDownload);
          final boolean _tmpIsHidden;
          _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden) != 0;
          _item.setHidden(_tmpIsHidden);
          final boolean _tmpIsNotificationsEnabled;
          _tmpIsNotificationsEnabled = cursor.getInt(_cursorIndexOfIsNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpIsNotificationsEnabled);
          final boolean _tmpIsFlagged;
          _tmpIsFlagged = cursor.getInt(_cursorIndexOfIsFlagged) != 0;
          _item.setFlagged(_tmpIsFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (!(cursor.isNull(_cursorIndexOfLink))) {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          } else {
            _tmpLink = null;
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (!(cursor.isNull(_cursorIndexOfTagsRaw))) {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          } else {
            _tmpTagsRaw = null;
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Uses the same filters and bindings as pageEpisodesByDuration, but over every subscribed row,
   * tagged or not. recentAdded is ordered high first here. Only Pod_R6 is watched, so tag changes
   * do not invalidate these pages.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByName(int onlyUnplayed, int dlOnly,
      int orderDirection, String column) {
    // The placeholder pairs are: 1 and 2 take onlyUnplayed and gate totalUnplayed > 0; 3 and 4
    // take dlOnly and gate podName on 5; 6 and 7 take orderDirection and gate podPublisher on 8.
    // column fills both 5 and 8.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, recentAdded desc, podNameSorting COLLATE NOCASE asc";
    final int _statementCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementCount);
    int _argIndex = 1;
    final long _tmp = onlyUnplayed;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final long _tmp_1 = dlOnly;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 4;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 5;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    _argIndex = 6;
    final long _tmp_2 = orderDirection;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 7;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 8;
    if (column == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, column);
    }
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // SELECT * over the single table yields one podUUID column, so each lookup here finds its
        // column.
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          final String _tmpItunesId;
          if (!(cursor.isNull(_cursorIndexOfItunesId))) {
            _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
          } else {
            _tmpItunesId = null;
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (!(cursor.isNull(_cursorIndexOfTitle))) {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          } else {
            _tmpTitle = null;
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (!(cursor.isNull(_cursorIndexOfShortTitle))) {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          } else {
            _tmpShortTitle = null;
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (!(cursor.isNull(_cursorIndexOfPublisher))) {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          } else {
            _tmpPublisher = null;
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (!(cursor.isNull(_cursorIndexOfUrl))) {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          } else {
            _tmpUrl = null;
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (!(cursor.isNull(_cursorIndexOfAuthor))) {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          } else {
            _tmpAuthor = null;
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (!(cursor.isNull(_cursorIndexOfSubtitle))) {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          } else {
            _tmpSubtitle = null;
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (!(cursor.isNull(_cursorIndexOfDescription))) {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          } else {
            _tmpDescription = null;
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (!(cursor.isNull(_cursorIndexOfCurrentEpisodeId))) {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          } else {
            _tmpCurrentEpisodeId = null;
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmpEpisodeIds;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmpEpisodeIds = null;
          } else {
            _tmpEpisodeIds = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmpEpisodeIds));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.setShowOrder(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpIsAutoDownload;
          _tmpIsAutoDownload = cursor.getInt(_cursorIndexOfIsAutoDownload) != 0;
          _item.setAutoDownload(_tmpIsAutoDownload);
          final boolean _tmpIsHidden;
          _tmpIsHidden = cursor.getInt(_cursorIndexOfIsHidden) != 0;
          _item.setHidden(_tmpIsHidden);
          final boolean _tmpIsNotificationsEnabled;
          _tmpIsNotificationsEnabled = cursor.getInt(_cursorIndexOfIsNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpIsNotificationsEnabled);
          final boolean _tmpIsFlagged;
          _tmpIsFlagged = cursor.getInt(_cursorIndexOfIsFlagged) != 0;
          _item.setFlagged(_tmpIsFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (!(cursor.isNull(_cursorIndexOfLink))) {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          } else {
            _tmpLink = null;
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (!(cursor.isNull(_cursorIndexOfTagsRaw))) {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          } else {
            _tmpTagsRaw = null;
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    /**
     * Room-backed access to the Pod_R6 podcast table. The three page methods copy each row into a
     * Podcast with the same column-to-setter pairs. A column added, renamed or remapped must be
     * changed in all three, or the pages will disagree.
     */

    private SharedSQLiteStatement updateSubscribeByFeedStatement;


    /**
     * Pages through subscribed podcasts that have no tag row, filtered by the flags and query.
     * Pinned rows come first, then newest, then by name.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByAuthor(int unplayedFilter, int titleFilter, int publisherFilter, String query) {
        // The left outer join leaves tagUUID NULL only when no PodTags_R4 row matches the podUUID.
        // So the page keeps subscribed podcasts that have no tag row carrying a tagUUID. When the
        // title and publisher flags are both 1, a podcast must match the query in its name and in
        // its publisher.
        final String sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // The count 8 must equal the number of "?" in the SQL, and binds follow text order: 1-2
        // unplayed flag, 3-4 title flag, 5 query, 6-7 publisher flag, 8 query. Editing the SQL
        // means renumbering these binds and the count together.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 8);
        // Each filter flag is bound twice, once for each "?" in its clause. A flag of 0 turns the
        // clause off, 1 turns it on, and any other value makes the clause false. For example,
        // unplayedFilter = 2 gives (2 = 0 OR (2 = 1 AND ...)), which is false, so the page is
        // empty.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unplayedFilter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, unplayedFilter);
        _argIndex = 3;
        _statement.bindLong(_argIndex, titleFilter);
        _argIndex = 4;
        _statement.bindLong(_argIndex, titleFilter);
        // The query fills both LIKE patterns. If a filter is 1 and query is null, '%' || NULL ||
        // '%' is NULL, LIKE yields NULL and no row passes. With both text filters at 0 the query
        // is bound but never tested. It is not escaped, so % and _ inside it act as wildcards, and
        // SQLite's LIKE ignores ASCII case.
        _argIndex = 5;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, publisherFilter);
        int spare = 5 >> 7;
        _argIndex = 7;
        _statement.bindLong(_argIndex, publisherFilter);
        _argIndex = 8;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Both tables this query reads are named here. The category query, which has no join,
        // names only Pod_R6.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6","PodTags_R4") {
            // Column positions are looked up by name once per cursor, not per row.
            // getColumnIndexOrThrow throws when a name is absent, so renaming a Pod_R6 column
            // fails here instead of reading the wrong position.
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfImgHd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                // Sizing the list from getCount avoids regrowing it while rows are added.
                ArrayList<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    // Text columns test isNull first, so a NULL column reaches its setter as null
                    // rather than being read with getString.
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _item.setItunesId(null);
                    } else {
                        _item.setItunesId(_cursor.getString(_cursorIndexOfPid));
                    }
                    // Any non-zero integer counts as true, so a stored 2 reads as subscribed just
                    // like 1.
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
                    _item.setSubscribed(_tmp != 0);
                    if (_cursor.isNull(_cursorIndexOfPodName)) {
                        _item.setTitle(null);
                    } else {
                        _item.setTitle(_cursor.getString(_cursorIndexOfPodName));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _item.setShortTitle(null);
                    } else {
                        _item.setShortTitle(_cursor.getString(_cursorIndexOfPodNameSorting));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _item.setPublisher(null);
                    } else {
                        _item.setPublisher(_cursor.getString(_cursorIndexOfPodPublisher));
                    }
                    if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _item.setUrl(null);
                    } else {
                        _item.setUrl(_cursor.getString(_cursorIndexOfFeedUrl));
                    }
                    if (_cursor.isNull(_cursorIndexOfImg)) {
                        _item.setAuthor(null);
                    } else {
                        _item.setAuthor(_cursor.getString(_cursorIndexOfImg));
                    }
                    if (_cursor.isNull(_cursorIndexOfImgHd)) {
                        _item.setHdArtworkUrl(null);
                    } else {
                        _item.setHdArtworkUrl(_cursor.getString(_cursorIndexOfImgHd));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                        _item.setDescription(null);
                    } else {
                        _item.setDescription(_cursor.getString(_cursorIndexOfPodDesc));
                    }
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmp_1);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setEpisodeCount(_tmp_2);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setNewEpisodeCount(_tmp_3);
                    if (_cursor.isNull(_cursorIndexOfFeedMostRecentUuid)) {
                        _item.setCurrentEpisodeId(null);
                    } else {
                        _item.setCurrentEpisodeId(_cursor.getString(_cursorIndexOfFeedMostRecentUuid));
                    }
                    final long _tmp_4;
                    _tmp_4 = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setLastEpisodePubDate(_tmp_4);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfPodType);
                    // podType is stored as an int and turned into the listing type by
                    // EnumConverter.
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_5));
                    final String _tmp_6;
                    // The raw defaultPlaylists text, or null when the column is NULL, is handed to
                    // LongListConverter. Its result is what reaches setEpisodeIds.
                    if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_6));
                    final long _tmp_7;
                    _tmp_7 = _cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmp_7);
                    final long _tmp_8;
                    _tmp_8 = _cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setLastPlayedTime(_tmp_8);
                    final float _tmp_9;
                    _tmp_9 = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmp_9);
                    final long _tmp_10;
                    _tmp_10 = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmp_10);
                    final long _tmp_11;
                    _tmp_11 = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmp_11);
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _item.setAutoDownload(_tmp_12 != 0);
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _item.setHidden(_tmp_13 != 0);
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _item.setNotificationsEnabled(_tmp_14 != 0);
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfExplicit);
                    _item.setFlagged(_tmp_15 != 0);
                    final long _tmp_16;
                    _tmp_16 = _cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setSortOrder(_tmp_16);
                    if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _item.setLink(null);
                    } else {
                        _item.setLink(_cursor.getString(_cursorIndexOfPodWebsite));
                    }
                    if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _item.setExtraId(null);
                    } else {
                        _item.setExtraId(_cursor.getString(_cursorIndexOfPrimaryGenreName));
                    }
                    final long _tmp_17;
                    _tmp_17 = _cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setMaxEpisodes(_tmp_17);
                    if (_cursor.isNull(_cursorIndexOfFunding)) {
                        _item.setTagsRaw(null);
                    } else {
                        _item.setTagsRaw(_cursor.getString(_cursorIndexOfFunding));
                    }
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Pages through all subscribed podcasts with the same flag and query rules as the other page
     * methods, whether or not they are tagged.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByCategory(int unplayedFilter, int titleFilter, int publisherFilter, String query) {
        // There is no tag join here, so tagged podcasts appear as well. Within equal pinTopOrder
        // the oldest pubDateInSecond comes first, the reverse of the other two page queries.
        final String sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, pubDateInSecond asc, podNameSorting COLLATE NOCASE asc";
        // The same 8-parameter layout as pageEpisodesByAuthor: two binds per flag, with the query
        // at 5 and 8.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 8);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unplayedFilter);
        _argIndex = 2;
        _statement.bindLong(_argIndex, unplayedFilter);
        _argIndex = 3;
        _statement.bindLong(_argIndex, titleFilter);
        _argIndex = 4;
        _statement.bindLong(_argIndex, titleFilter);
        _argIndex = 5;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, publisherFilter);
        _argIndex = 7;
        _statement.bindLong(_argIndex, publisherFilter);
        _argIndex = 8;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Only Pod_R6 is named, matching the single table this query reads.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
            // The row mapping is the same as in pageEpisodesByAuthor, so column changes must be
            // made in both.
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfImgHd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                ArrayList<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _item.setItunesId(null);
                    } else {
                        _item.setItunesId(_cursor.getString(_cursorIndexOfPid));
                    }
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
                    _item.setSubscribed(_tmp != 0);
                    if (_cursor.isNull(_cursorIndexOfPodName)) {
                        _item.setTitle(null);
                    } else {
                        _item.setTitle(_cursor.getString(_cursorIndexOfPodName));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _item.setShortTitle(null);
                    } else {
                        _item.setShortTitle(_cursor.getString(_cursorIndexOfPodNameSorting));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _item.setPublisher(null);
                    } else {
                        _item.setPublisher(_cursor.getString(_cursorIndexOfPodPublisher));
                    }
                    if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _item.setUrl(null);
                    } else {
                        _item.setUrl(_cursor.getString(_cursorIndexOfFeedUrl));
                    }
                    if (_cursor.isNull(_cursorIndexOfImg)) {
                        _item.setAuthor(null);
                    } else {
                        _item.setAuthor(_cursor.getString(_cursorIndexOfImg));
                    }
                    if (_cursor.isNull(_cursorIndexOfImgHd)) {
                        _item.setHdArtworkUrl(null);
                    } else {
                        _item.setHdArtworkUrl(_cursor.getString(_cursorIndexOfImgHd));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                        _item.setDescription(null);
                    } else {
                        _item.setDescription(_cursor.getString(_cursorIndexOfPodDesc));
                    }
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmp_1);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setEpisodeCount(_tmp_2);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setNewEpisodeCount(_tmp_3);
                    if (_cursor.isNull(_cursorIndexOfFeedMostRecentUuid)) {
                        _item.setCurrentEpisodeId(null);
                    } else {
                        _item.setCurrentEpisodeId(_cursor.getString(_cursorIndexOfFeedMostRecentUuid));
                    }
                    final long _tmp_4;
                    _tmp_4 = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setLastEpisodePubDate(_tmp_4);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfPodType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_5));
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_6));
                    final long _tmp_7;
                    _tmp_7 = _cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmp_7);
                    final long _tmp_8;
                    _tmp_8 = _cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setLastPlayedTime(_tmp_8);
                    final float _tmp_9;
                    _tmp_9 = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmp_9);
                    final long _tmp_10;
                    _tmp_10 = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmp_10);
                    final long _tmp_11;
                    _tmp_11 = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmp_11);
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _item.setAutoDownload(_tmp_12 != 0);
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _item.setHidden(_tmp_13 != 0);
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _item.setNotificationsEnabled(_tmp_14 != 0);
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfExplicit);
                    _item.setFlagged(_tmp_15 != 0);
                    final long _tmp_16;
                    _tmp_16 = _cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setSortOrder(_tmp_16);
                    if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _item.setLink(null);
                    } else {
                        _item.setLink(_cursor.getString(_cursorIndexOfPodWebsite));
                    }
                    if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _item.setExtraId(null);
                    } else {
                        _item.setExtraId(_cursor.getString(_cursorIndexOfPrimaryGenreName));
                    }
                    final long _tmp_17;
                    _tmp_17 = _cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setMaxEpisodes(_tmp_17);
                    if (_cursor.isNull(_cursorIndexOfFunding)) {
                        _item.setTagsRaw(null);
                    } else {
                        _item.setTagsRaw(_cursor.getString(_cursorIndexOfFunding));
                    }
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * This sets subscribe and timeStamp on each Pod_R6 row whose pid is in podIds. It matches on
     * pid, not podUUID. Duplicate ids are harmless, because IN matches a row at most once.
     */
    @Override
    public void updateEpisodesDownloaded(List<String> podIds, boolean subscribed, long timeStamp) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE Pod_R6 SET subscribe = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", timeStamp = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where pid in (");
        final int _inputSize = podIds.size();
        // One "?" is added per id, so the SQL text depends on the list size and is compiled on
        // every call. An empty list gives "pid in ()", which SQLite accepts and treats as false,
        // so no row changes. The statement holds size + 2 parameters and must stay within SQLite's
        // host-parameter limit, or compileStatement fails.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh on every call, because the placeholder count changes
        // with the list.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // The boolean is written as 1 or 0. The page queries select only subscribe = 1, so rows
        // set here with false drop out of them.
        _stmt.bindLong(_argIndex, subscribed ? 1 : 0);
        int spareMask = 1 | 2;
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timeStamp);
        // The ids fill the placeholders after the two leading parameters.
        _argIndex = 3;
        // Ids are bound in list order starting at 3, so the list's order affects only binding, not
        // which rows match.
        for (String _item : podIds) {
            // A null id is bound as NULL. Since pid IN (NULL) is never true, a null entry updates
            // nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached. An exception from executeUpdateDelete therefore leaves every row as it was,
        // rather than leaving part of the list updated.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same tag exclusion, filters and bind layout as pageEpisodesByAuthor. The ordering adds one
     * key right after pinTopOrder.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByGenre(int unplayedFilter, int titleFilter, int publisherFilter, String query) {
        // Within equal pinTopOrder, podcasts with totalUnplayed > 0 sort ahead of those with 0,
        // and only then by newest pubDateInSecond and name. Example: A has totalUnplayed 3 and
        // pubDateInSecond 100, B has 0 and 200, and neither is pinned. This query lists A first,
        // while pageEpisodesByAuthor lists B first.
        final String sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc,  case when Pod_R6.totalUnplayed > 0 then 1 else 0 end desc, Pod_R6.pubDateInSecond desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // Parameter positions match pageEpisodesByAuthor, and the SQL and this count of 8 must
        // change together.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 8);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, unplayedFilter);
        int spare = 4 >> 2;
        _argIndex = 2;
        _statement.bindLong(_argIndex, unplayedFilter);
        _argIndex = 3;
        _statement.bindLong(_argIndex, titleFilter);
        _argIndex = 4;
        _statement.bindLong(_argIndex, titleFilter);
        _argIndex = 5;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, publisherFilter);
        _argIndex = 7;
        _statement.bindLong(_argIndex, publisherFilter);
        _argIndex = 8;
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // Both joined tables are named, as in pageEpisodesByAuthor.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6","PodTags_R4") {
            // The mapping matches the other two page methods column for column.
            @Override
            protected List<Podcast> convertRows(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
                final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
                final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
                final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
                final int _cursorIndexOfImgHd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
                ArrayList<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUUID = null;
                    } else {
                        _item.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                    }
                    if (_cursor.isNull(_cursorIndexOfPid)) {
                        _item.setItunesId(null);
                    } else {
                        _item.setItunesId(_cursor.getString(_cursorIndexOfPid));
                    }
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSubscribe);
                    _item.setSubscribed(_tmp != 0);
                    if (_cursor.isNull(_cursorIndexOfPodName)) {
                        _item.setTitle(null);
                    } else {
                        _item.setTitle(_cursor.getString(_cursorIndexOfPodName));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
                        _item.setShortTitle(null);
                    } else {
                        _item.setShortTitle(_cursor.getString(_cursorIndexOfPodNameSorting));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
                        _item.setPublisher(null);
                    } else {
                        _item.setPublisher(_cursor.getString(_cursorIndexOfPodPublisher));
                    }
                    if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
                        _item.setUrl(null);
                    } else {
                        _item.setUrl(_cursor.getString(_cursorIndexOfFeedUrl));
                    }
                    if (_cursor.isNull(_cursorIndexOfImg)) {
                        _item.setAuthor(null);
                    } else {
                        _item.setAuthor(_cursor.getString(_cursorIndexOfImg));
                    }
                    if (_cursor.isNull(_cursorIndexOfImgHd)) {
                        _item.setHdArtworkUrl(null);
                    } else {
                        _item.setHdArtworkUrl(_cursor.getString(_cursorIndexOfImgHd));
                    }
                    if (_cursor.isNull(_cursorIndexOfPodDesc)) {
                        _item.setDescription(null);
                    } else {
                        _item.setDescription(_cursor.getString(_cursorIndexOfPodDesc));
                    }
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
                    _item.setLastUpdateTime(_tmp_1);
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfTotalUnplayed);
                    _item.setEpisodeCount(_tmp_2);
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfRecentAdded);
                    _item.setNewEpisodeCount(_tmp_3);
                    if (_cursor.isNull(_cursorIndexOfFeedMostRecentUuid)) {
                        _item.setCurrentEpisodeId(null);
                    } else {
                        _item.setCurrentEpisodeId(_cursor.getString(_cursorIndexOfFeedMostRecentUuid));
                    }
                    final long _tmp_4;
                    _tmp_4 = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                    _item.setLastEpisodePubDate(_tmp_4);
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfPodType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_5));
                    final String _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getString(_cursorIndexOfDefaultPlaylists);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_6));
                    final long _tmp_7;
                    _tmp_7 = _cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmp_7);
                    final long _tmp_8;
                    _tmp_8 = _cursor.getLong(_cursorIndexOfTimeStamp);
                    _item.setLastPlayedTime(_tmp_8);
                    final float _tmp_9;
                    _tmp_9 = _cursor.getFloat(_cursorIndexOfReviewScore);
                    _item.setRating(_tmp_9);
                    final long _tmp_10;
                    _tmp_10 = _cursor.getLong(_cursorIndexOfReviewCount);
                    _item.setTotalSize(_tmp_10);
                    final long _tmp_11;
                    _tmp_11 = _cursor.getLong(_cursorIndexOfSubscriberCount);
                    _item.setLastDownloadTime(_tmp_11);
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfIsUserTitle);
                    _item.setAutoDownload(_tmp_12 != 0);
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfIsUserDescription);
                    _item.setHidden(_tmp_13 != 0);
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPublisher);
                    _item.setNotificationsEnabled(_tmp_14 != 0);
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfExplicit);
                    _item.setFlagged(_tmp_15 != 0);
                    final long _tmp_16;
                    _tmp_16 = _cursor.getLong(_cursorIndexOfPinTopOrder);
                    _item.setSortOrder(_tmp_16);
                    if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
                        _item.setLink(null);
                    } else {
                        _item.setLink(_cursor.getString(_cursorIndexOfPodWebsite));
                    }
                    if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
                        _item.setExtraId(null);
                    } else {
                        _item.setExtraId(_cursor.getString(_cursorIndexOfPrimaryGenreName));
                    }
                    final long _tmp_17;
                    _tmp_17 = _cursor.getLong(_cursorIndexOfSubscribedTime);
                    _item.setMaxEpisodes(_tmp_17);
                    if (_cursor.isNull(_cursorIndexOfFunding)) {
                        _item.setTagsRaw(null);
                    } else {
                        _item.setTagsRaw(_cursor.getString(_cursorIndexOfFunding));
                    }
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
    private final SharedSQLiteStatement updateAdapter;

  /**
   * Lists every row of Pod_R6 as pid-to-feedUrl pairs, like getPodcastInfos. An empty table gives
   * an empty list, and a null column stays null in its pair.
   */
  @Override
  public List<KeyValue> getPodcastInfoAll() {
    final String _sql = "SELECT feedUrl, pid FROM Pod_R6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // These fixed positions follow the SELECT list, with feedUrl first and pid second.
      // Reordering the columns would swap key and value.
      final int _cursorIndexOfFeedUrl = 0;
      final int _cursorIndexOfPid = 1;
      final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyValue _item;
        _item = new KeyValue();
        final String _tmp_key;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmp_key = null;
        } else {
          // pid is read as text, and SQLite converts a stored number to its text form.
          _tmp_key = _cursor.getString(_cursorIndexOfPid);
        }
        _item.setKey(_tmp_key);
        final String _tmp_value;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmp_value = null;
        } else {
          _tmp_value = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _item.setValue(_tmp_value);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released.
      _cursor.close();
      // acquire and release come in pairs. The statement must not be used after this line.
      _statement.release();
    }
  }

  /**
   * Returns the first row whose podUUID matches, or null when none does. A null podUUID binds
   * NULL, and "podUUID = NULL" is never true in SQL, so that also returns null.
   */
  @Override
  public PodcastLink getPodcastSettings(final String podUUID) {
    final String _sql = "SELECT * FROM Pod_R6 WHERE podUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (podUUID == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, podUUID);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so positions are looked up by name.
      final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
      final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
      final PodcastLink _result;
      if (_cursor.moveToFirst()) {
        _result = new PodcastLink();
        final String _tmp_podUUID;
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _tmp_podUUID = null;
        } else {
          _tmp_podUUID = _cursor.getString(_cursorIndexOfPodUUID);
        }
        _result.setPodUUID(_tmp_podUUID);
        final String _tmp_pid;
        if (_cursor.isNull(_cursorIndexOfPid)) {
          _tmp_pid = null;
        } else {
          _tmp_pid = _cursor.getString(_cursorIndexOfPid);
        }
        _result.setPid(_tmp_pid);
        final boolean _tmp_subscribe;
        // subscribe is stored as an integer. Any nonzero value reads as true, and a NULL reads as
        // 0 and so as false.
        _tmp_subscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
        _result.setSubscribed(_tmp_subscribe);
        final String _tmp_podName;
        if (_cursor.isNull(_cursorIndexOfPodName)) {
          _tmp_podName = null;
        } else {
          _tmp_podName = _cursor.getString(_cursorIndexOfPodName);
        }
        _result.setPodName(_tmp_podName);
        final String _tmp_feedUrl;
        if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
          _tmp_feedUrl = null;
        } else {
          _tmp_feedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
        }
        _result.setFeedUrl(_tmp_feedUrl);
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
   * Pages subscribed podcasts that carry the tag tagUUID. Pinned ones come first by pinTopOrder
   * descending, then rows sort by totalUnplayed ascending, then by podNameSorting ignoring case.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByLength(final long tagUUID,
      final int filterUnplayed, final int filterTitle, final int filterPublisher, final String query) {
    // Each filter only applies when its flag is 1.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.totalUnplayed asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The count of 9 must equal the placeholders in the SQL. Each flag appears twice and the query
    // string twice, so adding a filter means adding two bindings and raising this number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    _statement.bindLong(1, tagUUID);
    // The same flag fills both halves of its "? = 0 OR (? = 1 AND ...)" test, so only 0 and 1 mean
    // anything. 0 drops the filter and 1 applies it. Any other value, say 2, makes both halves
    // false, and the page comes back empty.
    _statement.bindLong(2, filterUnplayed);
    _statement.bindLong(3, filterUnplayed);
    _statement.bindLong(4, filterTitle);
    _statement.bindLong(5, filterTitle);
    // The query fills both LIKE patterns, at positions 6 and 9. With a null query, '%' || NULL ||
    // '%' is NULL, so a title or publisher flag of 1 then matches no row. With the flag at 0, the
    // null is never looked at.
    if (query == null) {
      _statement.bindNull(6);
    } else {
      // The text goes into LIKE as it is, so a % or _ inside it acts as a wildcard, and SQLite
      // matches ASCII letters without regard to case.
      _statement.bindString(6, query);
    }
    _statement.bindLong(7, filterPublisher);
    _statement.bindLong(8, filterPublisher);
    if (query == null) {
      _statement.bindNull(9);
    } else {
      _statement.bindString(9, query);
    }
    // Room invalidates this source when Pod_R6 or PodTags_R4 changes. A join against any further
    // table would need its name here too, or pages would not refresh when that table changes.
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(Cursor _cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
        final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
        // The stored column is subscriber_count, unlike the camel-case names around it. A rename
        // must change this lookup and the matching one in the rating page.
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
        // The capacity is the row count of this page only, which the paging limit keeps bounded.
        final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          // podUUID is assigned to the field directly, while every other column goes through a
          // setter.
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (_cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (_cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setSortingTitle(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (_cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (_cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (_cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          // Numeric and boolean columns get no null check. A NULL reads as 0 and cannot be told
          // apart from a stored zero.
          final long _tmpLastUpdate;
          _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotal);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmpPodType;
          _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
          // podType is stored as an integer and turned into the listing type by EnumConverter.
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
          final String _tmpDefaultPlaylists;
          if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmpDefaultPlaylists = null;
          } else {
            _tmpDefaultPlaylists = _cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as one text value and parsed into longs. A NULL column
          // reaches the converter as null.
          _item.setDefaultPlaylists(LongListConverter.readLongArray(_tmpDefaultPlaylists));
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          // reviewScore is read as a float, so the stored value is narrowed to single precision.
          _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          _tmpIsUserTitle = _cursor.getInt(_cursorIndexOfIsUserTitle) != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          _tmpIsUserDescription = _cursor.getInt(_cursorIndexOfIsUserDescription) != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          _tmpIsUserPublisher = _cursor.getInt(_cursorIndexOfIsUserPublisher) != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpPodWebsite;
          if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (_cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updateEpisodeMetadata(final String podUUID, final String newPodName,
      final String newSortPodName, final long timeStamp) {
    database.assertNotSuspendingTransaction();
    // The statement is shared and reused across calls. It goes back to updateAdapter in the
    // finally block even when execution throws, so the next call can take it again.
    final SupportSQLiteStatement _stmt = updateAdapter.acquire();
    // Indexes run name, sort name, timestamp, then podUUID last. They must follow the placeholder
    // order of the shared statement held in updateAdapter.
    int _argIndex = 1;
    if (newPodName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPodName);
    }
    _argIndex = 2;
    if (newSortPodName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newSortPodName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 4;
    // A null podUUID is bound as NULL rather than skipped, keeping every placeholder filled.
    if (podUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podUUID);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateAdapter.release(_stmt);
    }
  }

  /**
   * Pages all subscribed podcasts, with no tag limit, ordered by pinTopOrder descending and then
   * podNameSorting descending ignoring case. Rows equal on both keys have no fixed order relative
   * to each other.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByRating(final int filterUnplayed, final int filterTitle,
      final int filterPublisher, final String query) {
    // Each filter only applies when its flag is 1.
    final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, podNameSorting COLLATE NOCASE desc";
    // Eight placeholders, in the order they appear in the SQL: two per flag and one query for each
    // LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    _statement.bindLong(1, filterUnplayed);
    _statement.bindLong(2, filterUnplayed);
    _statement.bindLong(3, filterTitle);
    _statement.bindLong(4, filterTitle);
    // As in the tag-filtered page, a null query makes a title or publisher flag of 1 match
    // nothing.
    if (query == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, query);
    }
    _statement.bindLong(6, filterPublisher);
    _statement.bindLong(7, filterPublisher);
    if (query == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, query);
    }
    // Only Pod_R6 is watched for invalidation, since the SQL reads no other table.
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor _cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
        final int _cursorIndexOfSubscribe = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfPodName = CursorUtil.getColumnIndexOrThrow(_cursor, "podName");
        final int _cursorIndexOfPodNameSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "podNameSorting");
        final int _cursorIndexOfPodPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "podPublisher");
        final int _cursorIndexOfFeedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUrl");
        final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
        final int _cursorIndexOfImgHD = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHD");
        final int _cursorIndexOfPodDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "podDesc");
        final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
        final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnplayed");
        final int _cursorIndexOfRecentAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAdded");
        final int _cursorIndexOfFeedMostRecentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
        final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow(_cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfReviewScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_count");
        final int _cursorIndexOfIsUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserTitle");
        final int _cursorIndexOfIsUserDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserDescription");
        final int _cursorIndexOfIsUserPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
        final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "pinTopOrder");
        final int _cursorIndexOfPodWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(_cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
          }
          // podUUID is assigned to the field directly here too, so both pages build Podcast the
          // same way.
          _item.podUUID = _tmpPodUUID;
          final String _tmpPid;
          if (_cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribe;
          _tmpSubscribe = _cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribe);
          final String _tmpPodName;
          if (_cursor.isNull(_cursorIndexOfPodName)) {
            _tmpPodName = null;
          } else {
            _tmpPodName = _cursor.getString(_cursorIndexOfPodName);
          }
          _item.setTitle(_tmpPodName);
          final String _tmpPodNameSorting;
          if (_cursor.isNull(_cursorIndexOfPodNameSorting)) {
            _tmpPodNameSorting = null;
          } else {
            _tmpPodNameSorting = _cursor.getString(_cursorIndexOfPodNameSorting);
          }
          _item.setSortingTitle(_tmpPodNameSorting);
          final String _tmpPodPublisher;
          if (_cursor.isNull(_cursorIndexOfPodPublisher)) {
            _tmpPodPublisher = null;
          } else {
            _tmpPodPublisher = _cursor.getString(_cursorIndexOfPodPublisher);
          }
          _item.setPublisher(_tmpPodPublisher);
          final String _tmpFeedUrl;
          if (_cursor.isNull(_cursorIndexOfFeedUrl)) {
            _tmpFeedUrl = null;
          } else {
            _tmpFeedUrl = _cursor.getString(_cursorIndexOfFeedUrl);
          }
          _item.setFeedUrl(_tmpFeedUrl);
          final String _tmpImg;
          if (_cursor.isNull(_cursorIndexOfImg)) {
            _tmpImg = null;
          } else {
            _tmpImg = _cursor.getString(_cursorIndexOfImg);
          }
          _item.setImage(_tmpImg);
          final String _tmpImgHD;
          if (_cursor.isNull(_cursorIndexOfImgHD)) {
            _tmpImgHD = null;
          } else {
            _tmpImgHD = _cursor.getString(_cursorIndexOfImgHD);
          }
          _item.setImageHD(_tmpImgHD);
          final String _tmpPodDesc;
          if (_cursor.isNull(_cursorIndexOfPodDesc)) {
            _tmpPodDesc = null;
          } else {
            _tmpPodDesc = _cursor.getString(_cursorIndexOfPodDesc);
          }
          _item.setDescription(_tmpPodDesc);
          final long _tmpLastUpdate;
          _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
          _item.setLastUpdate(_tmpLastUpdate);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = _cursor.getInt(_cursorIndexOfTotal);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpRecentAdded;
          _tmpRecentAdded = _cursor.getInt(_cursorIndexOfRecentAdded);
          _item.setRecentAdded(_tmpRecentAdded);
          final String _tmpFeedMostRecentUUID;
          if (_cursor.isNull(_cursorIndexOfFeedMostRecentUUID)) {
            _tmpFeedMostRecentUUID = null;
          } else {
            _tmpFeedMostRecentUUID = _cursor.getString(_cursorIndexOfFeedMostRecentUUID);
          }
          _item.setFeedMostRecentUUID(_tmpFeedMostRecentUUID);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmpPodType;
          _tmpPodType = _cursor.getInt(_cursorIndexOfPodType);
          _item.setPodType(EnumConverter.INSTANCE.toListingType(_tmpPodType));
          final String _tmpDefaultPlaylists;
          if (_cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmpDefaultPlaylists = null;
          } else {
            _tmpDefaultPlaylists = _cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // Same parsing as in the tag-filtered page, with a NULL column passed on as null.
          _item.setDefaultPlaylists(LongListConverter.readLongArray(_tmpDefaultPlaylists));
          final long _tmpShowOrder;
          _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpReviewScore;
          _tmpReviewScore = _cursor.getFloat(_cursorIndexOfReviewScore);
          _item.setReviewScore(_tmpReviewScore);
          final long _tmpReviewCount;
          _tmpReviewCount = _cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = _cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpIsUserTitle;
          _tmpIsUserTitle = _cursor.getInt(_cursorIndexOfIsUserTitle) != 0;
          _item.setUserTitle(_tmpIsUserTitle);
          final boolean _tmpIsUserDescription;
          _tmpIsUserDescription = _cursor.getInt(_cursorIndexOfIsUserDescription) != 0;
          _item.setUserDescription(_tmpIsUserDescription);
          final boolean _tmpIsUserPublisher;
          _tmpIsUserPublisher = _cursor.getInt(_cursorIndexOfIsUserPublisher) != 0;
          _item.setUserPublisher(_tmpIsUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpPinTopOrder;
          _tmpPinTopOrder = _cursor.getLong(_cursorIndexOfPinTopOrder);
          _item.setPinTopOrder(_tmpPinTopOrder);
          final String _tmpPodWebsite;
          if (_cursor.isNull(_cursorIndexOfPodWebsite)) {
            _tmpPodWebsite = null;
          } else {
            _tmpPodWebsite = _cursor.getString(_cursorIndexOfPodWebsite);
          }
          _item.setWebsite(_tmpPodWebsite);
          final String _tmpPrimaryGenreName;
          if (_cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = _cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = _cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (_cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = _cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

    // Room-backed queries and statements for podcast (Pod_R6) rows: paged podcast lookups,
    // single-row reads and updates.
    @SuppressWarnings({"unchecked", "deprecation"})

    private SharedSQLiteStatement markPlayedStatement;
    private final SharedSQLiteStatement updateFeedStatement;
    private SharedSQLiteStatement setSubscribeStatement;

    // Each int flag turns its filter on when it is 1 and off when it is 0.
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByPriority( long tagId, int filter, int hasFilter, int string, String search )
    {
        // Each flag appears twice in the SQL, as "? = 0 OR (? = 1 AND condition)". A value of 0
        // drops the condition and 1 applies it. Any other value, such as 2, makes both tests
        // false, so no row passes. The 9 given to acquire must equal the number of placeholders,
        // so adding a filter means raising it and shifting every later bind index. Ties on
        // pinTopOrder (highest first) are broken by podNameSorting, with NOCASE ignoring ASCII
        // case.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4" +
                " WHERE PodTags_R4.tagUUID = ?" +
                "  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1" +
                "  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))" +
                "  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))" +
                "  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))" +
                "  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.podNameSorting COLLATE NOCASE asc", 9 );


        // Bind indexes are 1-based and follow the placeholder order in the SQL: 1 tag, 2–3 filter,
        // 4–5 hasFilter, 6 name search, 7–8 string, 9 publisher search.
        int _argIndex = 1;
        _statement.bindLong( _argIndex, tagId );

        _argIndex = 2;
        _statement.bindLong( _argIndex, filter );
        int shiftedValue = 2 << 2;

        _argIndex = 3;
        _statement.bindLong( _argIndex, filter );

        _argIndex = 4;
        _statement.bindLong( _argIndex, hasFilter );

        _argIndex = 5;
        _statement.bindLong( _argIndex, hasFilter );

        // The same search text feeds both the name LIKE and the publisher LIKE. A null search
        // turns '%' || ? || '%' into NULL, so when that clause's flag is 1 the LIKE is never true
        // and the page is empty. When the flag is 0 the null has no effect. SQLite's LIKE ignores
        // case only for ASCII letters, and a % or _ inside the search text acts as a wildcard.
        _argIndex = 6;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        _argIndex = 7;
        _statement.bindLong( _argIndex, string );

        _argIndex = 8;
        _statement.bindLong( _argIndex, string );

        _argIndex = 9;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>( _statement, database, "Pod_R6", "PodTags_R4" )
        {
            // n turns the rows of one page's cursor into Podcast objects, one per row, in cursor
            // order.
            @Override
            protected List<Podcast> convertRows( Cursor cursor )
            {
                // Columns are looked up by name, so their position within Pod_R6.* does not
                // matter. A column missing from the result throws here, before any row is read.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow( cursor, "podUUID" );
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow( cursor, "pid" );
                final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow( cursor, "subscribe" );
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podName" );
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podNameSorting" );
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow( cursor, "podPublisher" );
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( cursor, "feedUrl" );
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow( cursor, "img" );
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow( cursor, "imgHD" );
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow( cursor, "podDesc" );
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow( cursor, "lastUpdate" );
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "totalUnplayed" );
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "recentAdded" );
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow( cursor, "feedMostRecentUUID" );
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow( cursor, "pubDateInSecond" );
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow( cursor, "podType" );
                final int _cursorIndexOfEpisodeIdsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "defaultPlaylists" );
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow( cursor, "showOrder" );
                final int _cursorIndexOfRecentTime = CursorUtil.getColumnIndexOrThrow( cursor, "timeStamp" );
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow( cursor, "reviewScore" );
                final int _cursorIndexOfEpisodeTimeOffsetRaw = CursorUtil.getColumnIndexOrThrow( cursor, "reviewCount" );
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow( cursor, "subscriber_count" );
                final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow( cursor, "isUserTitle" );
                final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow( cursor, "isUserDescription" );
                final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow( cursor, "isUserPublisher" );
                final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow( cursor, "explicit" );
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow( cursor, "pinTopOrder" );
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow( cursor, "podWebsite" );
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow( cursor, "primaryGenreName" );
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow( cursor, "subscribedTime" );
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "funding" );

                // The list is presized to the row count. An empty cursor yields an empty list,
                // never null.
                List<Podcast> result = new ArrayList<>( cursor.getCount() );
                while( cursor.moveToNext() )
                {
                    Podcast pod = new Podcast();

                    // Text columns are checked with isNull so that SQL NULL stays Java null.
                    // Number columns are read without that check.
                    if( cursor.isNull( _cursorIndexOfPodUUID ) )
                        pod.podUUID = null;
                    else
                        pod.podUUID = cursor.getString( _cursorIndexOfPodUUID );

                    pod.setItunesId( cursor.isNull( _cursorIndexOfItunesId ) ? null : cursor.getString( _cursorIndexOfItunesId ) );

                    // Any nonzero stored value counts as true, not only 1; the same rule applies
                    // to every flag column below.
                    pod.setSubscribed( cursor.getInt( _cursorIndexOfIsSubscribed ) != 0 );

                    pod.setTitle( cursor.isNull( _cursorIndexOfTitle ) ? null : cursor.getString( _cursorIndexOfTitle ) );
                    pod.setShortTitle( cursor.isNull( _cursorIndexOfShortTitle ) ? null : cursor.getString( _cursorIndexOfShortTitle ) );
                    pod.setPublisher( cursor.isNull( _cursorIndexOfPublisher ) ? null : cursor.getString( _cursorIndexOfPublisher ) );
                    pod.setUrl( cursor.isNull( _cursorIndexOfUrl ) ? null : cursor.getString( _cursorIndexOfUrl ) );
                    pod.setAuthor( cursor.isNull( _cursorIndexOfAuthor ) ? null : cursor.getString( _cursorIndexOfAuthor ) );
                    pod.setHdArtworkUrl( cursor.isNull( _cursorIndexOfSubtitle ) ? null : cursor.getString( _cursorIndexOfSubtitle ) );
                    pod.setDescription( cursor.isNull( _cursorIndexOfDescription ) ? null : cursor.getString( _cursorIndexOfDescription ) );

                    pod.setLastUpdateTime( cursor.getLong( _cursorIndexOfLastUpdateTime ) );
                    pod.setEpisodeCount( cursor.getInt( _cursorIndexOfNewEpisodeCount ) );
                    pod.setNewEpisodeCount( cursor.getInt( _cursorIndexOfEpisodeCount ) );

                    pod.setCurrentEpisodeId( cursor.isNull( _cursorIndexOfCurrentEpisodeId ) ? null : cursor.getString( _cursorIndexOfCurrentEpisodeId ) );

                    pod.setPubDateInSecond( cursor.getLong( _cursorIndexOfPubDateInSecond ) );

                    int type = cursor.getInt( _cursorIndexOfPodType );
                    pod.setType( EnumConverter.INSTANCE.toPodType( type ) );

                    // A NULL defaultPlaylists column reaches LongListConverter.fromString as null.
                    String ids = cursor.isNull( _cursorIndexOfEpisodeIdsRaw ) ? null : cursor.getString( _cursorIndexOfEpisodeIdsRaw );
                    pod.setEpisodeIds( LongListConverter.INSTANCE.readLongArray( ids ) );

                    pod.setShowOrder( cursor.getLong( _cursorIndexOfSortOrder ) );

                    pod.setLastPlayedTime( cursor.getLong( _cursorIndexOfRecentTime ) );

                    pod.setRating( cursor.getFloat( _cursorIndexOfRating ) );

                    pod.setTotalSize( cursor.getLong( _cursorIndexOfEpisodeTimeOffsetRaw ) );

                    pod.setLastDownloadTime( cursor.getLong( _cursorIndexOfLastDownloadTime ) );

                    pod.setAutoDownload( cursor.getInt( _cursorIndexOfIsAutoDownload ) != 0 );
                    pod.setHidden( cursor.getInt( _cursorIndexOfIsHidden ) != 0 );
                    pod.setNotificationsEnabled( cursor.getInt( _cursorIndexOfIsNotificationsEnabled ) != 0 );

                    pod.setFlagged( cursor.getInt( _cursorIndexOfIsFlagged ) != 0 );

                    pod.setSortOrder( cursor.getLong( _cursorIndexOfPinTopOrder ) );

                    pod.setLink( cursor.isNull( _cursorIndexOfLink ) ? null : cursor.getString( _cursorIndexOfLink ) );

                    pod.setExtraId( cursor.isNull( _cursorIndexOfExtraId ) ? null : cursor.getString( _cursorIndexOfExtraId ) );

                    pod.setMaxEpisodes( cursor.getLong( _cursorIndexOfMaxEpisodes ) );

                    pod.setTagsRaw( cursor.isNull( _cursorIndexOfTagsRaw ) ? null : cursor.getString( _cursorIndexOfTagsRaw ) );

                    result.add( pod );
                }
                return result;
            }
        };
    }

    @Override
    public String getEpisodeLabel( String defaultValue )
    {
        String defValue = null;
        // The parameter is the podUUID to look up, not a fallback value. The result is that row's
        // defaultPlaylists text, or null when no row matches or the column is NULL. A null
        // argument binds NULL, and podUUID = NULL is never true in SQL, so that case also returns
        // null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT defaultPlaylists FROM Pod_R6 WHERE podUUID = ? limit 1", 1 );
        if( defaultValue == null )
            _statement.bindNull( 1 );
        else
            _statement.bindString( 1, defaultValue );
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query( database, _statement, false, null );
        try
        {
            if( _cursor.moveToFirst() && !_cursor.isNull( 0 ) )
                defValue = _cursor.getString( 0 );
            return defValue;
        }
        finally
        {
            // This runs on both the normal return and an exception. The cursor is closed before
            // the statement is released, and a released RoomSQLiteQuery goes back to a shared pool
            // and must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Podcast> getEpisodesByIds( List<String> podIds )
    {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Builds one placeholder per id, so three ids give "IN (?,?,?)" and an _argCount of 3. An
        // empty list gives "IN ()", which SQLite accepts and which matches nothing. A null list
        // throws at size(). A list longer than SQLite's bound-parameter limit makes the query
        // fail.
        _stringBuilder.append( "SELECT * FROM Pod_R6 WHERE podUUID in (" );
        final int _inputSize = podIds.size();
        StringUtil.appendPlaceholders( _stringBuilder, _inputSize );
        _stringBuilder.append( ")" );
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _stringBuilder.toString(), _argCount );

        int _argIndex = 1;
        // Values are bound in list order. A null id binds NULL, which IN never matches. Duplicate
        // ids still return each row once. The rows come back in no defined order because the query
        // has no ORDER BY.
        for( String _item : podIds )
        {
            if( _item == null )
                _statement.bindNull( _argIndex );
            else
                _statement.bindString( _argIndex, _item );
            _argIndex++;
        }

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query( database, _statement, false, null );
        try
        {
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow( _cursor, "podUUID" );
            final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow( _cursor, "pid" );
            final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow( _cursor, "subscribe" );
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow( _cursor, "podName" );
            final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow( _cursor, "podNameSorting" );
            final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow( _cursor, "podPublisher" );
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( _cursor, "feedUrl" );
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow( _cursor, "img" );
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow( _cursor, "imgHD" );
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow( _cursor, "podDesc" );
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow( _cursor, "lastUpdate" );
            final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow( _cursor, "totalUnplayed" );
            final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow( _cursor, "recentAdded" );
            final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow( _cursor, "feedMostRecentUUID" );
            final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow( _cursor, "pubDateInSecond" );
            final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow( _cursor, "podType" );
            final int _cursorIndexOfEpisodeIdsRaw = CursorUtil.getColumnIndexOrThrow( _cursor, "defaultPlaylists" );
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow( _cursor, "showOrder" );
            final int _cursorIndexOfRecentTime = CursorUtil.getColumnIndexOrThrow( _cursor, "timeStamp" );
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow( _cursor, "reviewScore" );
            final int _cursorIndexOfEpisodeTimeOffsetRaw = CursorUtil.getColumnIndexOrThrow( _cursor, "reviewCount" );
            final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow( _cursor, "subscriber_count" );
            final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow( _cursor, "isUserTitle" );
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow( _cursor, "isUserDescription" );
            final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow( _cursor, "isUserPublisher" );
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow( _cursor, "explicit" );
            final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow( _cursor, "pinTopOrder" );
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow( _cursor, "podWebsite" );
            final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow( _cursor, "primaryGenreName" );
            final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow( _cursor, "subscribedTime" );
            final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow( _cursor, "funding" );

            List<Podcast> result = new ArrayList<>( _cursor.getCount() );
            while( _cursor.moveToNext() )
            {
                Podcast pod = new Podcast();

                if( _cursor.isNull( _cursorIndexOfPodUUID ) )
                    pod.podUUID = null;
                else
                    pod.podUUID = _cursor.getString( _cursorIndexOfPodUUID );

                pod.setItunesId( _cursor.isNull( _cursorIndexOfItunesId ) ? null : _cursor.getString( _cursorIndexOfItunesId ) );

                pod.setSubscribed( _cursor.getInt( _cursorIndexOfIsSubscribed ) != 0 );

                pod.setTitle( _cursor.isNull( _cursorIndexOfTitle ) ? null : _cursor.getString( _cursorIndexOfTitle ) );
                pod.setShortTitle( _cursor.isNull( _cursorIndexOfShortTitle ) ? null : _cursor.getString( _cursorIndexOfShortTitle ) );
                pod.setPublisher( _cursor.isNull( _cursorIndexOfPublisher ) ? null : _cursor.getString( _cursorIndexOfPublisher ) );
                pod.setUrl( _cursor.isNull( _cursorIndexOfUrl ) ? null : _cursor.getString( _cursorIndexOfUrl ) );
                pod.setAuthor( _cursor.isNull( _cursorIndexOfAuthor ) ? null : _cursor.getString( _cursorIndexOfAuthor ) );
                pod.setHdArtworkUrl( _cursor.isNull( _cursorIndexOfSubtitle ) ? null : _cursor.getString( _cursorIndexOfSubtitle ) );
                pod.setDescription( _cursor.isNull( _cursorIndexOfDescription ) ? null : _cursor.getString( _cursorIndexOfDescription ) );

                pod.setLastUpdateTime( _cursor.getLong( _cursorIndexOfLastUpdateTime ) );
                pod.setEpisodeCount( _cursor.getInt( _cursorIndexOfNewEpisodeCount ) );
                pod.setNewEpisodeCount( _cursor.getInt( _cursorIndexOfEpisodeCount ) );

                pod.setCurrentEpisodeId( _cursor.isNull( _cursorIndexOfCurrentEpisodeId ) ? null : _cursor.getString( _cursorIndexOfCurrentEpisodeId ) );

                pod.setPubDateInSecond( _cursor.getLong( _cursorIndexOfPubDateInSecond ) );

                int type = _cursor.getInt( _cursorIndexOfPodType );
                pod.setType( EnumConverter.INSTANCE.toPodType( type ) );

                String ids = _cursor.isNull( _cursorIndexOfEpisodeIdsRaw ) ? null : _cursor.getString( _cursorIndexOfEpisodeIdsRaw );
                pod.setEpisodeIds( LongListConverter.INSTANCE.readLongArray( ids ) );

                pod.setShowOrder( _cursor.getLong( _cursorIndexOfSortOrder ) );

                pod.setLastPlayedTime( _cursor.getLong( _cursorIndexOfRecentTime ) );

                pod.setRating( _cursor.getFloat( _cursorIndexOfRating ) );

                pod.setTotalSize( _cursor.getLong( _cursorIndexOfEpisodeTimeOffsetRaw ) );

                pod.setLastDownloadTime( _cursor.getLong( _cursorIndexOfLastDownloadTime ) );

                pod.setAutoDownload( _cursor.getInt( _cursorIndexOfIsAutoDownload ) != 0 );
                pod.setHidden( _cursor.getInt( _cursorIndexOfIsHidden ) != 0 );
                pod.setNotificationsEnabled( _cursor.getInt( _cursorIndexOfIsNotificationsEnabled ) != 0 );

                pod.setFlagged( _cursor.getInt( _cursorIndexOfIsFlagged ) != 0 );

                pod.setSortOrder( _cursor.getLong( _cursorIndexOfPinTopOrder ) );

                pod.setLink( _cursor.isNull( _cursorIndexOfLink ) ? null : _cursor.getString( _cursorIndexOfLink ) );

                pod.setExtraId( _cursor.isNull( _cursorIndexOfExtraId ) ? null : _cursor.getString( _cursorIndexOfExtraId ) );

                pod.setMaxEpisodes( _cursor.getLong( _cursorIndexOfMaxEpisodes ) );

                pod.setTagsRaw( _cursor.isNull( _cursorIndexOfTagsRaw ) ? null : _cursor.getString( _cursorIndexOfTagsRaw ) );

                result.add( pod );
            }
            return result;
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateEpisodeOrder( String podUID, int addedCount, int newCount, long lastUpdate )
    {
        // Bind indexes must follow the placeholder order of the statement held in
        // updateFeedStatement. newCount goes first and addedCount second, the reverse of their
        // order in the parameter list.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateFeedStatement.acquire();

        int _argIndex = 1;
        _stmt.bindLong( _argIndex, newCount );

        _argIndex = 2;
        _stmt.bindLong( _argIndex, addedCount );

        _argIndex = 3;
        _stmt.bindLong( _argIndex, lastUpdate );

        _argIndex = 4;
        if( podUID == null )
            _stmt.bindNull( _argIndex );
        else
            _stmt.bindString( _argIndex, podUID );

        // The update runs inside a transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back. The
        // statement goes back to updateFeedStatement only after the transaction has ended.
        database.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            updateFeedStatement.release( _stmt );
        }
    }

    @Override
    public boolean isEpisodeStored( String podUID )
    {
        // Returns the subscribe flag of the first row with this podUUID. A stored row that is not
        // subscribed therefore gives false, as does a missing row or a null podUID.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT subscribe FROM Pod_R6 where podUUID= ?", 1 );
        if( podUID == null )
            _statement.bindNull( 1 );
        else
            _statement.bindString( 1, podUID );

        database.assertNotSuspendingTransaction();
        int maskedValue = 7 | 0;
        Cursor _cursor = DBUtil.query( database, _statement, false, null );
        try
        {
            boolean defValue = false;
            if( _cursor.moveToFirst() )
                defValue = _cursor.getInt( 0 ) != 0;
            return defValue;
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByNumber( int filter, int hasFilter, int string, String search )
    {
        // This is the same filter scheme as pageEpisodesByPriority but without the tag join, so
        // every placeholder moves down by one: 1–2 filter, 3–4 hasFilter, 5 name search, 6–7
        // string, 8 publisher search. The 8 given to acquire must match that count. Rows with
        // equal pinTopOrder are ordered by recentAdded ascending before podNameSorting.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT * FROM Pod_R6" +
                " WHERE subscribe = 1" +
                "  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))" +
                "  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))" +
                "  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))" +
                "  ORDER BY pinTopOrder desc, recentAdded asc, podNameSorting COLLATE NOCASE asc", 8 );

        int _argIndex = 1;
        _statement.bindLong( _argIndex, filter );

        _argIndex = 2;
        _statement.bindLong( _argIndex, filter );

        _argIndex = 3;
        _statement.bindLong( _argIndex, hasFilter );

        _argIndex = 4;
        _statement.bindLong( _argIndex, hasFilter );

        _argIndex = 5;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        _argIndex = 6;
        _statement.bindLong( _argIndex, string );

        _argIndex = 7;
        _statement.bindLong( _argIndex, string );

        _argIndex = 8;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>( _statement, database, "Pod_R6" )
        {
            @Override
            protected List<Podcast> convertRows( Cursor cursor )
            {
                // This is the same name-based column-to-setter mapping as in
                // pageEpisodesByPriority and getEpisodesByIds. A change to one of the three copies
                // needs the same change in the other two.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow( cursor, "podUUID" );
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow( cursor, "pid" );
                final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow( cursor, "subscribe" );
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podName" );
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podNameSorting" );
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow( cursor, "podPublisher" );
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( cursor, "feedUrl" );
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow( cursor, "img" );
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow( cursor, "imgHD" );
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow( cursor, "podDesc" );
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow( cursor, "lastUpdate" );
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "totalUnplayed" );
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "recentAdded" );
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow( cursor, "feedMostRecentUUID" );
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow( cursor, "pubDateInSecond" );
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow( cursor, "podType" );
                final int _cursorIndexOfEpisodeIdsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "defaultPlaylists" );
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow( cursor, "showOrder" );
                final int _cursorIndexOfRecentTime = CursorUtil.getColumnIndexOrThrow( cursor, "timeStamp" );
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow( cursor, "reviewScore" );
                final int _cursorIndexOfEpisodeTimeOffsetRaw = CursorUtil.getColumnIndexOrThrow( cursor, "reviewCount" );
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow( cursor, "subscriber_count" );
                final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow( cursor, "isUserTitle" );
                final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow( cursor, "isUserDescription" );
                final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow( cursor, "isUserPublisher" );
                final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow( cursor, "explicit" );
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow( cursor, "pinTopOrder" );
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow( cursor, "podWebsite" );
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow( cursor, "primaryGenreName" );
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow( cursor, "subscribedTime" );
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "funding" );

                List<Podcast> result = new ArrayList<>( cursor.getCount() );
                while( cursor.moveToNext() )
                {
                    Podcast pod = new Podcast();

                    if( cursor.isNull( _cursorIndexOfPodUUID ) )
                        pod.podUUID = null;
                    else
                        pod.podUUID = cursor.getString( _cursorIndexOfPodUUID );

                    pod.setItunesId( cursor.isNull( _cursorIndexOfItunesId ) ? null : cursor.getString( _cursorIndexOfItunesId ) );

                    pod.setSubscribed( cursor.getInt( _cursorIndexOfIsSubscribed ) != 0 );

                    pod.setTitle( cursor.isNull( _cursorIndexOfTitle ) ? null : cursor.getString( _cursorIndexOfTitle ) );
                    pod.setShortTitle( cursor.isNull( _cursorIndexOfShortTitle ) ? null : cursor.getString( _cursorIndexOfShortTitle ) );
                    pod.setPublisher( cursor.isNull( _cursorIndexOfPublisher ) ? null : cursor.getString( _cursorIndexOfPublisher ) );
                    pod.setUrl( cursor.isNull( _cursorIndexOfUrl ) ? null : cursor.getString( _cursorIndexOfUrl ) );
                    pod.setAuthor( cursor.isNull( _cursorIndexOfAuthor ) ? null : cursor.getString( _cursorIndexOfAuthor ) );
                    pod.setHdArtworkUrl( cursor.isNull( _cursorIndexOfSubtitle ) ? null : cursor.getString( _cursorIndexOfSubtitle ) );
                    pod.setDescription( cursor.isNull( _cursorIndexOfDescription ) ? null : cursor.getString( _cursorIndexOfDescription ) );

                    pod.setLastUpdateTime( cursor.getLong( _cursorIndexOfLastUpdateTime ) );
                    pod.setEpisodeCount( cursor.getInt( _cursorIndexOfNewEpisodeCount ) );
                    pod.setNewEpisodeCount( cursor.getInt( _cursorIndexOfEpisodeCount ) );

                    pod.setCurrentEpisodeId( cursor.isNull( _cursorIndexOfCurrentEpisodeId ) ? null : cursor.getString( _cursorIndexOfCurrentEpisodeId ) );

                    pod.setPubDateInSecond( cursor.getLong( _cursorIndexOfPubDateInSecond ) );

                    int type = cursor.getInt( _cursorIndexOfPodType );
                    pod.setType( EnumConverter.INSTANCE.toPodType( type ) );

                    String ids = cursor.isNull( _cursorIndexOfEpisodeIdsRaw ) ? null : cursor.getString( _cursorIndexOfEpisodeIdsRaw );
                    pod.setEpisodeIds( LongListConverter.INSTANCE.readLongArray( ids ) );

                    pod.setShowOrder( cursor.getLong( _cursorIndexOfSortOrder ) );

                    pod.setLastPlayedTime( cursor.getLong( _cursorIndexOfRecentTime ) );

                    pod.setRating( cursor.getFloat( _cursorIndexOfRating ) );

                    pod.setTotalSize( cursor.getLong( _cursorIndexOfEpisodeTimeOffsetRaw ) );

                    pod.setLastDownloadTime( cursor.getLong( _cursorIndexOfLastDownloadTime ) );

                    pod.setAutoDownload( cursor.getInt( _cursorIndexOfIsAutoDownload ) != 0 );
                    pod.setHidden( cursor.getInt( _cursorIndexOfIsHidden ) != 0 );
                    pod.setNotificationsEnabled( cursor.getInt( _cursorIndexOfIsNotificationsEnabled ) != 0 );

                    pod.setFlagged( cursor.getInt( _cursorIndexOfIsFlagged ) != 0 );

                    pod.setSortOrder( cursor.getLong( _cursorIndexOfPinTopOrder ) );

                    pod.setLink( cursor.isNull( _cursorIndexOfLink ) ? null : cursor.getString( _cursorIndexOfLink ) );

                    pod.setExtraId( cursor.isNull( _cursorIndexOfExtraId ) ? null : cursor.getString( _cursorIndexOfExtraId ) );

                    pod.setMaxEpisodes( cursor.getLong( _cursorIndexOfMaxEpisodes ) );

                    pod.setTagsRaw( cursor.isNull( _cursorIndexOfTagsRaw ) ? null : cursor.getString( _cursorIndexOfTagsRaw ) );

                    result.add( pod );
                }
                return result;
            }
        };
    }

    /**
     * Room DAO for Pod_R6. Single-row and list lookups run synchronously on the calling thread and
     * close their cursor before returning. The paged lists are LimitOffsetPagingSource instances that
     * run the bound statement page by page with LIMIT/OFFSET.
     */
    private SharedSQLiteStatement deleteAdapter;

    /**
     * Returns the first podcast whose podName matches name, or null when no row matches.
     */
    @Override
    public Podcast getEpisodeByTitle(String name) {
        // The argument is used as a LIKE pattern exactly as given. % and _ in it are wildcards,
        // and SQLite LIKE ignores case for ASCII letters. limit 1 with no ORDER BY keeps one of
        // several matches, and which one is not fixed.
        final String sql="SELECT * FROM Pod_R6 WHERE podName like ? limit 1";
        final RoomSQLiteQuery statement=RoomSQLiteQuery.acquire(sql, 1);
        // A null name gives podName like NULL, which is never true, so the method returns null.
        if(name==null) statement.bindNull(1); else statement.bindString(1, name);
        // Throws if called from inside a suspending transaction, where this blocking query is not
        // allowed.
        database.assertNotSuspendingTransaction();
        Podcast episode=null;

        final Cursor cursor=DBUtil.query(database, statement, false, null);
        try {
            // Indices are resolved by name once, before any row is read. getColumnIndexOrThrow
            // fails at once if the result lacks any of these columns.
            final int indexUUID=CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
            final int indexItunesId=CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            final int indexSubscribed=CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
            final int indexTitle=CursorUtil.getColumnIndexOrThrow(cursor, "podName");
            final int indexShortTitle=CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
            final int indexPublisher=CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
            final int indexUrl=CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
            final int indexSmallImageUrl=CursorUtil.getColumnIndexOrThrow(cursor, "img");
            final int indexLargeImageUrl=CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
            final int indexDescription=CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
            final int indexLastUpdateTime=CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
            final int indexEpisodeCount=CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
            final int indexNewEpisodeCount=CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
            final int indexCurrentEpisodeId=CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
            final int indexMostRecentEpisodeAt=CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
            final int indexType=CursorUtil.getColumnIndexOrThrow(cursor, "podType");
            final int indexEpisodeIds=CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
            final int indexProgress=CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
            final int indexLastActiveTime=CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            final int indexReviewScore=CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
            final int indexTotalSize=CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
            final int indexLastDownloadTime=CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
            final int indexAutoDownload=CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
            final int indexHidden=CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
            final int indexNotificationsEnabled=CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
            final int indexFlagged=CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
            final int indexSortOrder=CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
            final int indexLink=CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
            final int indexExtraId=CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
            final int indexCreatedTime=CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
            final int indexTagsRaw=CursorUtil.getColumnIndexOrThrow(cursor, "funding");
            // Only the first row is mapped; an empty result leaves the return value null.
            if(cursor.moveToFirst()) {
                episode=new Podcast();
                if(cursor.isNull(indexUUID)) {
                    episode.podUUID=null;
                } else {
                    episode.podUUID=cursor.getString(indexUUID);
                }
                episode.setItunesId(cursor.isNull(indexItunesId) ? null : cursor.getString(indexItunesId));
                // Integer flags become true for any non-zero value, so 2 or -1 also read as true.
                final int subscribedTmp=cursor.getInt(indexSubscribed);
                episode.setSubscribed(subscribedTmp!=0);
                episode.setTitle(cursor.isNull(indexTitle) ? null : cursor.getString(indexTitle));
                episode.setShortTitle(cursor.isNull(indexShortTitle) ? null : cursor.getString(indexShortTitle));
                episode.setPublisher(cursor.isNull(indexPublisher) ? null : cursor.getString(indexPublisher));
                episode.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                // Values land where the setter says, not where the column name suggests. img feeds
                // setAuthor, imgHD feeds setSubtitle, reviewCount feeds setTotalSize and
                // subscribedTime feeds setMaxEpisodes. The three mappers in this class use the
                // same pairing and must stay in step.
                episode.setAuthor(cursor.isNull(indexSmallImageUrl) ? null : cursor.getString(indexSmallImageUrl));
                episode.setHdArtworkUrl(cursor.isNull(indexLargeImageUrl) ? null : cursor.getString(indexLargeImageUrl));
                episode.setDescription(cursor.isNull(indexDescription) ? null : cursor.getString(indexDescription));
                episode.setLastUpdateTime(cursor.getLong(indexLastUpdateTime));
                episode.setEpisodeCount(cursor.getInt(indexEpisodeCount));
                episode.setNewEpisodeCount(cursor.getInt(indexNewEpisodeCount));
                episode.setCurrentEpisodeId(cursor.isNull(indexCurrentEpisodeId) ? null : cursor.getString(indexCurrentEpisodeId));
                episode.setPubDateInSecond(cursor.getLong(indexMostRecentEpisodeAt));
                // podType is stored as an int and turned into a listing type by EnumConverter.
                final int typeValue=cursor.getInt(indexType);
                episode.setType(EnumConverter.INSTANCE.toListingType(typeValue));
                // A NULL defaultPlaylists is passed to readLongArray as null rather than as an
                // empty string.
                final String episodeIdsTmp=cursor.isNull(indexEpisodeIds) ? null : cursor.getString(indexEpisodeIds);
                episode.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(episodeIdsTmp));
                // showOrder is handed to setShowOrder, and the same column is the secondary sort key in
                // pageEpisodesByCount.
                episode.setShowOrder(cursor.getLong(indexProgress));
                episode.setLastPlayedTime(cursor.getLong(indexLastActiveTime));
                episode.setRating(cursor.getFloat(indexReviewScore));
                episode.setTotalSize(cursor.getLong(indexTotalSize));
                episode.setLastDownloadTime(cursor.getLong(indexLastDownloadTime));
                episode.setAutoDownload(cursor.getInt(indexAutoDownload) != 0);
                episode.setHidden(cursor.getInt(indexHidden) != 0);
                episode.setNotificationsEnabled(cursor.getInt(indexNotificationsEnabled) != 0);
                episode.setFlagged(cursor.getInt(indexFlagged) != 0);
                episode.setSortOrder(cursor.getLong(indexSortOrder));
                episode.setLink(cursor.isNull(indexLink) ? null : cursor.getString(indexLink));
                episode.setExtraId(cursor.isNull(indexExtraId) ? null : cursor.getString(indexExtraId));
                episode.setMaxEpisodes(cursor.getLong(indexCreatedTime));
                episode.setTagsRaw(cursor.isNull(indexTagsRaw) ? null : cursor.getString(indexTagsRaw));
            } else {
                episode=null;
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return episode;
    }

    /**
     * Pages subscribed, untagged podcasts, with higher pinTopOrder first. For example,
     * published=1, subscribed=0, hasAudio=1 and name="tech" gives podcasts with unplayed episodes
     * whose publisher contains "tech".
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByFeed(int published, int subscribed, int hasAudio,
                                                   String name) {
        final StringBuilder _stringBuilder=new StringBuilder();
        // The left join plus the tagUUID is null test keeps only podcasts that have no PodTags_R4
        // row carrying a tagUUID.
        _stringBuilder.append("SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on " +
                "PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  ");
        // Only rows with subscribe = 1 are ever returned; no argument can widen this.
        _stringBuilder.append("AND Pod_R6.subscribe = ");
        _stringBuilder.append("1");
        _stringBuilder.append("  ");
        // Each filter is a pair of flag tests. A flag of 0 turns the filter off and a flag of 1
        // turns it on. Any other value makes both branches false, so the whole query returns no
        // rows.
        _stringBuilder.append("AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 0 OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 1 AND Pod_R6.totalUnplayed > 0 ))  ");
        _stringBuilder.append("AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 0 OR (");
        _stringBuilder.append("?");
        // The pattern is built inside SQL, so name "news" becomes '%news%'. The text is not
        // escaped, so % or _ in it act as wildcards. An empty name matches every non-null podName.
        _stringBuilder.append(" = 1 AND Pod_R6.podName LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' ))  ");
        _stringBuilder.append("AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 0 OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 1 AND Pod_R6.podPublisher LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' ))  ");
        _stringBuilder.append("ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.showOrder desc");
        final String _sql=_stringBuilder.toString();
        final int _argCount=8;
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, _argCount);
        // each flag is bound twice; the same search text serves the name and the publisher filter
        long _tmp=published;
        // Go by position, not by parameter name. published (1, 2) gates totalUnplayed > 0,
        // subscribed (3, 4) gates the podName match, and hasAudio (6, 7) gates the podPublisher
        // match.
        _statement.bindLong(1, _tmp);
        long _tmp_1=published;
        _statement.bindLong(2, _tmp_1);
        long _tmp_2=subscribed;
        _statement.bindLong(3, _tmp_2);
        long _tmp_3=subscribed;
        _statement.bindLong(4, _tmp_3);
        // A null name makes '%' || ? || '%' evaluate to NULL. With its flag at 1 that filter then
        // matches nothing; with the flag at 0 the name is never compared.
        if(name==null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, name);
        }
        long _tmp_4=hasAudio;
        _statement.bindLong(6, _tmp_4);
        long _tmp_5=hasAudio;
        _statement.bindLong(7, _tmp_5);
        if(name==null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, name);
        }
        // Both tables are passed so the source is invalidated and reloaded when either one
        // changes. Removing a tag row can bring a podcast into this list even if Pod_R6 did not
        // change.
        return new LimitOffsetPagingSource<Podcast>(_statement, database,"Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                final int indexUUID=CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int indexItunesId=CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int indexSubscribed=CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int indexTitle=CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int indexShortTitle=CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int indexPublisher=CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int indexUrl=CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int indexSmallImageUrl=CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int indexLargeImageUrl=CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int indexDescription=CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int indexLastUpdateTime=CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int indexEpisodeCount=CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int indexNewEpisodeCount=CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int indexCurrentEpisodeId=CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int indexMostRecentEpisodeAt=CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int indexType=CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int indexEpisodeIds=CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int indexProgress=CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int indexLastActiveTime=CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int indexReviewScore=CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int indexTotalSize=CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int indexLastDownloadTime=CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int indexAutoDownload=CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int indexHidden=CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int indexNotificationsEnabled=CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int indexFlagged=CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int indexSortOrder=CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int indexLink=CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int indexExtraId=CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int indexCreatedTime=CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int indexTagsRaw=CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                final List<Podcast> _result=new ArrayList<Podcast>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final Podcast _item;
                    _item=new Podcast();
                    if(cursor.isNull(indexUUID)) {
                        _item.podUUID=null;
                    } else {
                        _item.podUUID=cursor.getString(indexUUID);
                    }
                    _item.setItunesId(cursor.isNull(indexItunesId) ? null : cursor.getString(indexItunesId));
                    final int _tmpSubscribed;
                    _tmpSubscribed=cursor.getInt(indexSubscribed);
                    _item.setSubscribed(_tmpSubscribed!=0);
                    _item.setTitle(cursor.isNull(indexTitle) ? null : cursor.getString(indexTitle));
                    _item.setShortTitle(cursor.isNull(indexShortTitle) ? null : cursor.getString(indexShortTitle));
                    _item.setPublisher(cursor.isNull(indexPublisher) ? null : cursor.getString(indexPublisher));
                    _item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                    _item.setAuthor(cursor.isNull(indexSmallImageUrl) ? null : cursor.getString(indexSmallImageUrl));
                    _item.setHdArtworkUrl(cursor.isNull(indexLargeImageUrl) ? null : cursor.getString(indexLargeImageUrl));
                    _item.setDescription(cursor.isNull(indexDescription) ? null : cursor.getString(indexDescription));
                    _item.setLastUpdateTime(cursor.getLong(indexLastUpdateTime));
                    _item.setEpisodeCount(cursor.getInt(indexEpisodeCount));
                    _item.setNewEpisodeCount(cursor.getInt(indexNewEpisodeCount));
                    _item.setCurrentEpisodeId(cursor.isNull(indexCurrentEpisodeId) ? null : cursor.getString(indexCurrentEpisodeId));
                    _item.setPubDateInSecond(cursor.getLong(indexMostRecentEpisodeAt));
                    final int _tmpType;
                    _tmpType=cursor.getInt(indexType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmpType));
                    final String _tmpEpisodeIds;
                    _tmpEpisodeIds=cursor.isNull(indexEpisodeIds) ? null : cursor.getString(indexEpisodeIds);
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmpEpisodeIds));
                    final long _tmpProgress;
                    _tmpProgress=cursor.getLong(indexProgress);
                    _item.setShowOrder(_tmpProgress);
                    final long _tmpLastActiveTime;
                    _tmpLastActiveTime=cursor.getLong(indexLastActiveTime);
                    _item.setLastPlayedTime(_tmpLastActiveTime);
                    final float _tmpReviewScore;
                    _tmpReviewScore=cursor.getFloat(indexReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpTotalSize;
                    _tmpTotalSize=cursor.getLong(indexTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime=cursor.getLong(indexLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload=cursor.getInt(indexAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden=cursor.getInt(indexHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled=cursor.getInt(indexNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged=cursor.getInt(indexFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder=cursor.getLong(indexSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    _item.setLink(cursor.isNull(indexLink) ? null : cursor.getString(indexLink));
                    _item.setExtraId(cursor.isNull(indexExtraId) ? null : cursor.getString(indexExtraId));
                    final long _tmpCreatedTime;
                    _tmpCreatedTime=cursor.getLong(indexCreatedTime);
                    _item.setMaxEpisodes(_tmpCreatedTime);
                    _item.setTagsRaw(cursor.isNull(indexTagsRaw) ? null : cursor.getString(indexTagsRaw));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Returns a light projection of every podcast, subscribed or not. An empty table gives an
     * empty list, not null.
     */
    @Override
    public List<PodcastSummary> getPlaylistSummaries() {
        final String _sql="SELECT podUUID, podName, feedUrl, pid, podPublisher, img, imgHD, " +
                "explicit FROM Pod_R6";
        final int _argCount=0;
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, _argCount);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor=DBUtil.query(database, _statement, false, null);
        try {
            final List<PodcastSummary> _result=new ArrayList<PodcastSummary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PodcastSummary _item;
                _item=new PodcastSummary();
                // Columns are read by position, so indices 0 to 7 must follow the SELECT list
                // order. Moving one column in the query shifts every value after it.
                _item.setPodUUID(_cursor.isNull(0) ? null : _cursor.getString(0));
                _item.setTitle(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setFeedUrl(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setItunesId(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setPublisher(_cursor.isNull(4) ? null : _cursor.getString(4));
                _item.setImageUrl(_cursor.isNull(5) ? null : _cursor.getString(5));
                _item.setImageHDUrl(_cursor.isNull(6) ? null : _cursor.getString(6));
                final boolean _tmpIsExplicit;
                // explicit reads as true for any non-zero value.
                _tmpIsExplicit=_cursor.getInt(7) != 0;
                _item.setExplicit(_tmpIsExplicit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same filters and flag rules as pageEpisodesByFeed, but without the tag join, so
     * tagged podcasts are included too.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByCount(int published, int subscribed, int hasAudio,
                                                    String name) {
        final StringBuilder _stringBuilder=new StringBuilder();
        _stringBuilder.append("SELECT * FROM Pod_R6 WHERE subscribe = ");
        _stringBuilder.append("1");
        _stringBuilder.append("  ");
        _stringBuilder.append("AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 0 OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 1 AND totalUnplayed > 0 ))  ");
        _stringBuilder.append("AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 0 OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 1 AND podName LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' ))  ");
        _stringBuilder.append("AND (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 0 OR (");
        _stringBuilder.append("?");
        _stringBuilder.append(" = 1 AND podPublisher LIKE '%' || ");
        _stringBuilder.append("?");
        _stringBuilder.append(" || '%' ))  ");
        // Ties on pinTopOrder fall back to showOrder, highest first.
        _stringBuilder.append("ORDER BY pinTopOrder desc, showOrder desc");
        final String _sql=_stringBuilder.toString();
        final int _argCount=8;
        final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql, _argCount);
        // each flag is bound twice; the same search text serves the name and the publisher filter
        long _tmp=published;
        // Positions match pageEpisodesByFeed. published gates totalUnplayed, subscribed gates the
        // podName match and hasAudio gates the podPublisher match.
        _statement.bindLong(1, _tmp);
        long _tmp_1=published;
        _statement.bindLong(2, _tmp_1);
        long _tmp_2=subscribed;
        _statement.bindLong(3, _tmp_2);
        long _tmp_3=subscribed;
        _statement.bindLong(4, _tmp_3);
        if(name==null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, name);
        }
        long _tmp_4=hasAudio;
        _statement.bindLong(6, _tmp_4);
        long _tmp_5=hasAudio;
        _statement.bindLong(7, _tmp_5);
        if(name==null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, name);
        }
        // Only Pod_R6 is observed, because this query reads no other table; tag changes do not
        // reload it.
        return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                final int indexUUID=CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int indexItunesId=CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int indexSubscribed=CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int indexTitle=CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int indexShortTitle=CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int indexPublisher=CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int indexUrl=CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int indexSmallImageUrl=CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int indexLargeImageUrl=CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int indexDescription=CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int indexLastUpdateTime=CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int indexEpisodeCount=CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int indexNewEpisodeCount=CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int indexCurrentEpisodeId=CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int indexMostRecentEpisodeAt=CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int indexType=CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int indexEpisodeIds=CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int indexProgress=CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int indexLastActiveTime=CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int indexReviewScore=CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int indexTotalSize=CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int indexLastDownloadTime=CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int indexAutoDownload=CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int indexHidden=CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int indexNotificationsEnabled=CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int indexFlagged=CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int indexSortOrder=CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int indexLink=CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int indexExtraId=CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int indexCreatedTime=CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int indexTagsRaw=CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                final List<Podcast> _result=new ArrayList<Podcast>(cursor.getCount());
                while(cursor.moveToNext()) {
                    final Podcast _item;
                    _item=new Podcast();
                    if(cursor.isNull(indexUUID)) {
                        _item.podUUID=null;
                    } else {
                        _item.podUUID=cursor.getString(indexUUID);
                    }
                    _item.setItunesId(cursor.isNull(indexItunesId) ? null : cursor.getString(indexItunesId));
                    final int _tmpSubscribed;
                    _tmpSubscribed=cursor.getInt(indexSubscribed);
                    _item.setSubscribed(_tmpSubscribed!=0);
                    _item.setTitle(cursor.isNull(indexTitle) ? null : cursor.getString(indexTitle));
                    _item.setShortTitle(cursor.isNull(indexShortTitle) ? null : cursor.getString(indexShortTitle));
                    _item.setPublisher(cursor.isNull(indexPublisher) ? null : cursor.getString(indexPublisher));
                    _item.setUrl(cursor.isNull(indexUrl) ? null : cursor.getString(indexUrl));
                    _item.setAuthor(cursor.isNull(indexSmallImageUrl) ? null : cursor.getString(indexSmallImageUrl));
                    _item.setHdArtworkUrl(cursor.isNull(indexLargeImageUrl) ? null : cursor.getString(indexLargeImageUrl));
                    _item.setDescription(cursor.isNull(indexDescription) ? null : cursor.getString(indexDescription));
                    _item.setLastUpdateTime(cursor.getLong(indexLastUpdateTime));
                    _item.setEpisodeCount(cursor.getInt(indexEpisodeCount));
                    _item.setNewEpisodeCount(cursor.getInt(indexNewEpisodeCount));
                    _item.setCurrentEpisodeId(cursor.isNull(indexCurrentEpisodeId) ? null : cursor.getString(indexCurrentEpisodeId));
                    _item.setPubDateInSecond(cursor.getLong(indexMostRecentEpisodeAt));
                    final int _tmpType;
                    _tmpType=cursor.getInt(indexType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmpType));
                    final String _tmpEpisodeIds;
                    _tmpEpisodeIds=cursor.isNull(indexEpisodeIds) ? null : cursor.getString(indexEpisodeIds);
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmpEpisodeIds));
                    final long _tmpProgress;
                    _tmpProgress=cursor.getLong(indexProgress);
                    _item.setShowOrder(_tmpProgress);
                    final long _tmpLastActiveTime;
                    _tmpLastActiveTime=cursor.getLong(indexLastActiveTime);
                    _item.setLastPlayedTime(_tmpLastActiveTime);
                    final float _tmpReviewScore;
                    _tmpReviewScore=cursor.getFloat(indexReviewScore);
                    _item.setRating(_tmpReviewScore);
                    final long _tmpTotalSize;
                    _tmpTotalSize=cursor.getLong(indexTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime=cursor.getLong(indexLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload=cursor.getInt(indexAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden=cursor.getInt(indexHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled=cursor.getInt(indexNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged=cursor.getInt(indexFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder=cursor.getLong(indexSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    _item.setLink(cursor.isNull(indexLink) ? null : cursor.getString(indexLink));
                    _item.setExtraId(cursor.isNull(indexExtraId) ? null : cursor.getString(indexExtraId));
                    final long _tmpCreatedTime;
                    _tmpCreatedTime=cursor.getLong(indexCreatedTime);
                    _item.setMaxEpisodes(_tmpCreatedTime);
                    _item.setTagsRaw(cursor.isNull(indexTagsRaw) ? null : cursor.getString(indexTagsRaw));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Reads rows of the Pod_R6 table into Podcast objects. Every query in this class selects all
     * columns and maps them in the same way.
     */

    private SharedSQLiteStatement deleteStatement2;

    @Override
    public List<Podcast> getEpisodesBetween(String str, String str2) {
        // Returns every row whose pid equals str or whose feedUrl equals str2. One call can
        // therefore yield several podcasts, and a row matching both conditions appears only once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM " + "Pod_R6" + " WHERE pid = ? or feedUrl = ?", 2);
        // A null argument takes the other binding call, so each of the two placeholders receives
        // exactly one binding.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        if (str2 == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, str2);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Each index is resolved once, before any row is read, and reused for every row. The
            // same 31 column names and setters repeat in all three queries of this class, so a new
            // column has to be added to each of them.
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
            int columnIndex_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int columnIndex_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
            int columnIndex_4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
            int columnIndex_5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
            int columnIndex_6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
            int columnIndex_7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
            int columnIndex_8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
            int columnIndex_9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
            int columnIndex_10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
            int columnIndex_11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
            int columnIndex_12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
            int columnIndex_13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
            int columnIndex_14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
            int columnIndex_15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
            int columnIndex_16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
            int columnIndex_17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
            int columnIndex_18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
            int columnIndex_19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int columnIndex_20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
            int columnIndex_21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
            int columnIndex_22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
            int columnIndex_23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
            int columnIndex_24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
            int columnIndex_25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
            int columnIndex_26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
            int columnIndex_27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
            int columnIndex_28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
            int columnIndex_29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
            int columnIndex_30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
            int columnIndex_31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
            // The row count only sets the list's starting capacity. When no row matches, the
            // method returns an empty list, never null.
            List<Podcast> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Podcast podcast = new Podcast();
                // podUuid is written to the field directly, while every other column goes through
                // a setter.
                if (cursor.isNull(columnIndex)) {
                    podcast.podUUID = null;
                } else {
                    podcast.podUUID = cursor.getString(columnIndex);
                }
                podcast.setPodId(cursor.isNull(columnIndex_2) ? null : cursor.getString(columnIndex_2));
                // Flag columns are stored as integers, and any non-zero value reads as true.
                podcast.setSubscribed(cursor.getInt(columnIndex_3) != 0);
                podcast.setTitle(cursor.isNull(columnIndex_4) ? null : cursor.getString(columnIndex_4));
                podcast.setPodNameSorting(cursor.isNull(columnIndex_5) ? null : cursor.getString(columnIndex_5));
                podcast.setPublisher(cursor.isNull(columnIndex_6) ? null : cursor.getString(columnIndex_6));
                podcast.setFeedUrl(cursor.isNull(columnIndex_7) ? null : cursor.getString(columnIndex_7));
                podcast.setImage(cursor.isNull(columnIndex_8) ? null : cursor.getString(columnIndex_8));
                podcast.setImageHD(cursor.isNull(columnIndex_9) ? null : cursor.getString(columnIndex_9));
                podcast.setDescription(cursor.isNull(columnIndex_10) ? null : cursor.getString(columnIndex_10));
                // Numeric columns are read with no null check, unlike the text columns around
                // them.
                podcast.setLastUpdate(cursor.getLong(columnIndex_11));
                podcast.setTotalUnplayed(cursor.getInt(columnIndex_12));
                podcast.setRecentAdded(cursor.getInt(columnIndex_13));
                podcast.setFeedMostRecentUuid(cursor.isNull(columnIndex_14) ? null : cursor.getString(columnIndex_14));
                podcast.setPubDateInSecond(cursor.getLong(columnIndex_15));
                // podType is stored as an integer and turned into its enum form by EnumConverter.
                // The stored numbers have to stay in step with what that converter accepts.
                int podType = cursor.getInt(columnIndex_16);
                podcast.setPodType(EnumConverter.INSTANCE.toListingType(podType));
                String rawLong2;
                // defaultPlaylists is stored as text. A SQL NULL reaches LongListConverter as a
                // Java null, so that converter decides what an absent list becomes.
                if (cursor.isNull(columnIndex_17)) {
                    rawLong2 = null;
                } else {
                    rawLong2 = cursor.getString(columnIndex_17);
                }
                podcast.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(rawLong2));
                podcast.setShowOrder(cursor.getLong(columnIndex_18));
                podcast.setTimeStamp(cursor.getLong(columnIndex_19));
                // reviewScore is the only column that is read as a float.
                podcast.setReviewScore(cursor.getFloat(columnIndex_20));
                podcast.setReviewCount(cursor.getLong(columnIndex_21));
                podcast.setSubscriberCount(cursor.getLong(columnIndex_22));
                podcast.setUserTitle(cursor.getInt(columnIndex_23) != 0);
                podcast.setUserDescription(cursor.getInt(columnIndex_24) != 0);
                podcast.setUserPublisher(cursor.getInt(columnIndex_25) != 0);
                podcast.setExplicit(cursor.getInt(columnIndex_26) != 0);
                podcast.setPinTopOrder(cursor.getLong(columnIndex_27));
                podcast.setWebsite(cursor.isNull(columnIndex_28) ? null : cursor.getString(columnIndex_28));
                podcast.setPrimaryGenreName(cursor.isNull(columnIndex_29) ? null : cursor.getString(columnIndex_29));
                podcast.setSubscribedTime(cursor.getLong(columnIndex_30));
                podcast.setFunding(cursor.isNull(columnIndex_31) ? null : cursor.getString(columnIndex_31));
                arrayList.add(podcast);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Podcast getEpisodeByFile(String podUuid) {
        // The limit means at most one row is mapped, even if several rows share the same podUUID.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Pod_R6 WHERE podUUID = ? limit 1", 1);
        if (podUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, podUuid);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
            int columnIndex_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int columnIndex_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
            int columnIndex_4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
            int columnIndex_5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
            int columnIndex_6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
            int columnIndex_7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
            int columnIndex_8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
            int columnIndex_9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
            int columnIndex_10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
            int columnIndex_11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
            int columnIndex_12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
            int columnIndex_13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
            int columnIndex_14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
            int columnIndex_15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
            int columnIndex_16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
            int columnIndex_17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
            int columnIndex_18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
            int columnIndex_19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int columnIndex_20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
            int columnIndex_21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
            int columnIndex_22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
            int columnIndex_23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
            int columnIndex_24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
            int columnIndex_25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
            int columnIndex_26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
            int columnIndex_27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
            int columnIndex_28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
            int columnIndex_29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
            int columnIndex_30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
            int columnIndex_31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
            Podcast result = null;
            // moveToFirst returns false on an empty result, so the method returns null when
            // nothing matches.
            if (cursor.moveToFirst()) {
                Podcast podcast = new Podcast();
                if (cursor.isNull(columnIndex)) {
                    podcast.podUUID = null;
                } else {
                    podcast.podUUID = cursor.getString(columnIndex);
                }
                podcast.setPodId(cursor.isNull(columnIndex_2) ? null : cursor.getString(columnIndex_2));
                podcast.setSubscribed(cursor.getInt(columnIndex_3) != 0);
                podcast.setTitle(cursor.isNull(columnIndex_4) ? null : cursor.getString(columnIndex_4));
                podcast.setPodNameSorting(cursor.isNull(columnIndex_5) ? null : cursor.getString(columnIndex_5));
                podcast.setPublisher(cursor.isNull(columnIndex_6) ? null : cursor.getString(columnIndex_6));
                podcast.setFeedUrl(cursor.isNull(columnIndex_7) ? null : cursor.getString(columnIndex_7));
                podcast.setImage(cursor.isNull(columnIndex_8) ? null : cursor.getString(columnIndex_8));
                podcast.setImageHD(cursor.isNull(columnIndex_9) ? null : cursor.getString(columnIndex_9));
                podcast.setDescription(cursor.isNull(columnIndex_10) ? null : cursor.getString(columnIndex_10));
                podcast.setLastUpdate(cursor.getLong(columnIndex_11));
                podcast.setTotalUnplayed(cursor.getInt(columnIndex_12));
                podcast.setRecentAdded(cursor.getInt(columnIndex_13));
                podcast.setFeedMostRecentUuid(cursor.isNull(columnIndex_14) ? null : cursor.getString(columnIndex_14));
                podcast.setPubDateInSecond(cursor.getLong(columnIndex_15));
                podcast.setPodType(EnumConverter.INSTANCE.toListingType(cursor.getInt(columnIndex_16)));
                podcast.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(cursor.isNull(columnIndex_17) ? null : cursor.getString(columnIndex_17)));
                podcast.setShowOrder(cursor.getLong(columnIndex_18));
                podcast.setTimeStamp(cursor.getLong(columnIndex_19));
                podcast.setReviewScore(cursor.getFloat(columnIndex_20));
                podcast.setReviewCount(cursor.getLong(columnIndex_21));
                podcast.setSubscriberCount(cursor.getLong(columnIndex_22));
                podcast.setUserTitle(cursor.getInt(columnIndex_23) != 0);
                podcast.setUserDescription(cursor.getInt(columnIndex_24) != 0);
                podcast.setUserPublisher(cursor.getInt(columnIndex_25) != 0);
                podcast.setExplicit(cursor.getInt(columnIndex_26) != 0);
                podcast.setPinTopOrder(cursor.getLong(columnIndex_27));
                podcast.setWebsite(cursor.isNull(columnIndex_28) ? null : cursor.getString(columnIndex_28));
                podcast.setPrimaryGenreName(cursor.isNull(columnIndex_29) ? null : cursor.getString(columnIndex_29));
                podcast.setSubscribedTime(cursor.getLong(columnIndex_30));
                podcast.setFunding(cursor.isNull(columnIndex_31) ? null : cursor.getString(columnIndex_31));
                result = podcast;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByTitle(final int mode, String str) {
        // mode 0 lists every subscribed podcast, mode 1 only those whose name contains str
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM " + "Pod_R6" + " WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  ORDER BY podNameSorting COLLATE NOCASE " + "asc", 3);
        long modeValue = mode;
        // The same mode value is bound to both the first and the second placeholder, because each
        // positional "?" needs its own binding. In SQLite an unbound parameter is NULL, so
        // dropping either call would make its comparison never true.
        query.bindLong(1, modeValue);
        query.bindLong(2, modeValue);
        // The third placeholder sits between two '%' signs, so str can match anywhere inside
        // podName. Any '%' or '_' inside str also acts as a wildcard, and SQLite's LIKE ignores
        // case only for ASCII letters.
        if (str == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, str);
        }
        // This table name is the same one named in the FROM clause above, so change the two
        // together.
        return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(query, this.database, "Pod_R6") {
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                int columnIndex_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                int columnIndex_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                int columnIndex_4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                int columnIndex_5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                int columnIndex_6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                int columnIndex_7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                int columnIndex_8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
                int columnIndex_9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                int columnIndex_10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                int columnIndex_11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                int columnIndex_12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                int columnIndex_13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                int columnIndex_14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                int columnIndex_15 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                int columnIndex_16 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                int columnIndex_17 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                int columnIndex_18 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                int columnIndex_19 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                int columnIndex_20 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                int columnIndex_21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                int columnIndex_22 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                int columnIndex_23 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                int columnIndex_24 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                int columnIndex_25 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                int columnIndex_26 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                int columnIndex_27 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                int columnIndex_28 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                int columnIndex_29 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                int columnIndex_30 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                int columnIndex_31 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                List<Podcast> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Podcast podcast = new Podcast();
                    if (cursor.isNull(columnIndex)) {
                        podcast.podUUID = null;
                    } else {
                        podcast.podUUID = cursor.getString(columnIndex);
                    }
                    podcast.setPodId(cursor.isNull(columnIndex_2) ? null : cursor.getString(columnIndex_2));
                    podcast.setSubscribed(cursor.getInt(columnIndex_3) != 0);
                    podcast.setTitle(cursor.isNull(columnIndex_4) ? null : cursor.getString(columnIndex_4));
                    podcast.setPodNameSorting(cursor.isNull(columnIndex_5) ? null : cursor.getString(columnIndex_5));
                    podcast.setPublisher(cursor.isNull(columnIndex_6) ? null : cursor.getString(columnIndex_6));
                    podcast.setFeedUrl(cursor.isNull(columnIndex_7) ? null : cursor.getString(columnIndex_7));
                    podcast.setImage(cursor.isNull(columnIndex_8) ? null : cursor.getString(columnIndex_8));
                    podcast.setImageHD(cursor.isNull(columnIndex_9) ? null : cursor.getString(columnIndex_9));
                    podcast.setDescription(cursor.isNull(columnIndex_10) ? null : cursor.getString(columnIndex_10));
                    podcast.setLastUpdate(cursor.getLong(columnIndex_11));
                    podcast.setTotalUnplayed(cursor.getInt(columnIndex_12));
                    podcast.setRecentAdded(cursor.getInt(columnIndex_13));
                    podcast.setFeedMostRecentUuid(cursor.isNull(columnIndex_14) ? null : cursor.getString(columnIndex_14));
                    podcast.setPubDateInSecond(cursor.getLong(columnIndex_15));
                    podcast.setPodType(EnumConverter.INSTANCE.toListingType(cursor.getInt(columnIndex_16)));
                    podcast.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(cursor.isNull(columnIndex_17) ? null : cursor.getString(columnIndex_17)));
                    podcast.setShowOrder(cursor.getLong(columnIndex_18));
                    podcast.setTimeStamp(cursor.getLong(columnIndex_19));
                    podcast.setReviewScore(cursor.getFloat(columnIndex_20));
                    podcast.setReviewCount(cursor.getLong(columnIndex_21));
                    podcast.setSubscriberCount(cursor.getLong(columnIndex_22));
                    podcast.setUserTitle(cursor.getInt(columnIndex_23) != 0);
                    podcast.setUserDescription(cursor.getInt(columnIndex_24) != 0);
                    podcast.setUserPublisher(cursor.getInt(columnIndex_25) != 0);
                    podcast.setExplicit(cursor.getInt(columnIndex_26) != 0);
                    podcast.setPinTopOrder(cursor.getLong(columnIndex_27));
                    podcast.setWebsite(cursor.isNull(columnIndex_28) ? null : cursor.getString(columnIndex_28));
                    podcast.setPrimaryGenreName(cursor.isNull(columnIndex_29) ? null : cursor.getString(columnIndex_29));
                    podcast.setSubscribedTime(cursor.getLong(columnIndex_30));
                    podcast.setFunding(cursor.isNull(columnIndex_31) ? null : cursor.getString(columnIndex_31));
                    arrayList.add(podcast);
                }
                return arrayList;
            }
        };
    }

    // Room data access for podcasts: paged lists of subscribed podcasts and the single-row insert.
    // Each query flag is bound twice; 0 turns its condition off, 1 turns it on.

  /**
   * Pages subscribed podcasts with pinned ones first, then those with the fewest unplayed
   * episodes, then by sort name. unSort gates the name match and pubSort gates the publisher
   * match, both against the same filter text.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByYear(final int unPlay, final int unSort,
      final int pubSort, final String filter) {
    // Each flag is meaningful only as 0 or 1. Any other value fails both "= 0" and "= 1", so the
    // clause is false for every row and the page is empty. Two flags set to 1 must both match,
    // because the clauses are joined with AND.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Pod_R6 WHERE subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY pinTopOrder desc, totalUnplayed asc, podNameSorting COLLATE NOCASE asc", 8);
    // The SQL has eight placeholders, and the 8 passed above equals that count. The order is
    // unPlay, unPlay, unSort, unSort, filter, pubSort, pubSort, filter. Reordering the clauses
    // means renumbering these indices in step.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unPlay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, unPlay);
    _argIndex = 3;
    _statement.bindLong(_argIndex, unSort);
    _argIndex = 4;
    _statement.bindLong(_argIndex, unSort);
    _argIndex = 5;
    // A null filter turns "'%' || ? || '%'" into NULL, so the LIKE never matches. With unSort = 1
    // and no filter, no row passes. With unSort = 0 the filter is never consulted.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, pubSort);
    _argIndex = 7;
    _statement.bindLong(_argIndex, pubSort);
    _argIndex = 8;
    // This is the same text as index 5, checked against podPublisher instead of podName. For
    // example, unSort = 1, pubSort = 0, filter "news" keeps podcasts whose name contains "news"
    // whatever their publisher.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // Columns are located by name, not by position, so the column order that SELECT * returns
        // does not matter here.
        final int _cursorIndexOfPodUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfTypeInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // The list is sized from the cursor's row count, so filling it never needs to grow the
        // backing array.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          // Each row gets a fresh Podcast. No instance is shared between rows or between pages.
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUuid);
          }
          final String _tmpItunesId;
          if (cursor.isNull(_cursorIndexOfPodId)) {
            _tmpItunesId = null;
          } else {
            _tmpItunesId = cursor.getString(_cursorIndexOfPodId);
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          // Any nonzero stored value reads as subscribed, not only 1. The WHERE clause already
          // limits rows to subscribe = 1.
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (cursor.isNull(_cursorIndexOfShortTitle)) {
            _tmpShortTitle = null;
          } else {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          // Column names and setter names do not line up. img goes to setAuthor, imgHD to
          // setSubtitle, and pid to setItunesId. Keep these pairs when adding or renaming columns.
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          // Numeric columns are read without an isNull check, unlike the text columns above, which
          // map SQL NULL to a Java null.
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
            _tmpCurrentEpisodeId = null;
          } else {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateSec;
          _tmpPubDateSec = cursor.getLong(_cursorIndexOfPubDateSec);
          _item.setPubDateInSecond(_tmpPubDateSec);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfTypeInt);
          // podType is stored as an int, and EnumConverter turns it back into the listing type.
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          // defaultPlaylists holds the episode id list as text. A NULL column is passed on to the
          // converter as a null string.
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.setShowOrder(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          // More name mismatches: reviewCount goes to setTotalSize, subscriber_count to
          // setLastDownloadTime, and subscribedTime to setMaxEpisodes.
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpAutoDownload;
          // isUserTitle, isUserDescription, isUserPublisher and explicit feed autoDownload,
          // hidden, notificationsEnabled and flagged, in that order. Any nonzero value counts as
          // true.
          _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
          _item.setAutoDownload(_tmpAutoDownload);
          final boolean _tmpHidden;
          _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
          _item.setHidden(_tmpHidden);
          final boolean _tmpNotificationsEnabled;
          _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpNotificationsEnabled);
          final boolean _tmpFlagged;
          _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
          _item.setFlagged(_tmpFlagged);
          final long _tmpSortOrder;
          // pinTopOrder is the first ORDER BY key and lands in setSortOrder.
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          // primaryGenreName is stored through setExtraId, and funding through setTagsRaw below.
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (cursor.isNull(_cursorIndexOfTagsRaw)) {
            _tmpTagsRaw = null;
          } else {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          }
          _item.setTagsRaw(_tmpTagsRaw);
          // Rows are appended in cursor order, so the list keeps the ORDER BY sequence.
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Uses the same filters and bindings as pageEpisodesByYear. Only the middle sort key differs:
   * newest pubDateInSecond first instead of fewest unplayed.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByMonth(final int unPlay, final int unSort,
      final int pubSort, final String filter) {
    // Example ordering: pin 1 / pub 100 comes first. Then pin 0 / pub 300 comes before pin 0 / pub
    // 200. Equal pin and pub values fall back to podNameSorting, ignoring ASCII case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Pod_R6 WHERE subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY pinTopOrder desc, pubDateInSecond desc, podNameSorting COLLATE NOCASE asc", 8);
    // The placeholder layout matches pageEpisodesByYear: unPlay, unPlay, unSort, unSort, filter,
    // pubSort, pubSort, filter.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, unPlay);
    _argIndex = 2;
    _statement.bindLong(_argIndex, unPlay);
    _argIndex = 3;
    _statement.bindLong(_argIndex, unSort);
    _argIndex = 4;
    _statement.bindLong(_argIndex, unSort);
    _argIndex = 5;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, pubSort);
    _argIndex = 7;
    _statement.bindLong(_argIndex, pubSort);
    _argIndex = 8;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // This is the same column-to-setter mapping as pageEpisodesByYear. A change to one mapper
        // has to be made in all three.
        final int _cursorIndexOfPodUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfTypeInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUuid);
          }
          final String _tmpItunesId;
          if (cursor.isNull(_cursorIndexOfPodId)) {
            _tmpItunesId = null;
          } else {
            _tmpItunesId = cursor.getString(_cursorIndexOfPodId);
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (cursor.isNull(_cursorIndexOfShortTitle)) {
            _tmpShortTitle = null;
          } else {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
            _tmpCurrentEpisodeId = null;
          } else {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateSec;
          _tmpPubDateSec = cursor.getLong(_cursorIndexOfPubDateSec);
          _item.setPubDateInSecond(_tmpPubDateSec);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfTypeInt);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.setShowOrder(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpAutoDownload;
          _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
          _item.setAutoDownload(_tmpAutoDownload);
          final boolean _tmpHidden;
          _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
          _item.setHidden(_tmpHidden);
          final boolean _tmpNotificationsEnabled;
          _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpNotificationsEnabled);
          final boolean _tmpFlagged;
          _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
          _item.setFlagged(_tmpFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (cursor.isNull(_cursorIndexOfTagsRaw)) {
            _tmpTagsRaw = null;
          } else {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Same filters as pageEpisodesByYear, limited to subscribed podcasts that carry the tag tagUUID.
   * The middle sort key is the most recentAdded first.
   */
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByWeek(final long tagUUID, final int unPlay,
      final int unSort, final int pubSort, final String filter) {
    // Only Pod_R6 columns are selected, so podUUID appears once in the result. The name lookup
    // below then reads the podcast's podUUID and not the tag row's. A podcast linked to the same
    // tag twice in PodTags_R4 would appear twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 "
        + "WHERE PodTags_R4.tagUUID = ?  "
        + "AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  "
        + "AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded desc, Pod_R6.podNameSorting COLLATE NOCASE asc", 9);
    // tagUUID takes index 1, so every later index is one higher than in the other two queries:
    // unPlay 2–3, unSort 4–5, filter 6, pubSort 7–8, filter 9.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, unPlay);
    _argIndex = 3;
    _statement.bindLong(_argIndex, unPlay);
    _argIndex = 4;
    _statement.bindLong(_argIndex, unSort);
    _argIndex = 5;
    _statement.bindLong(_argIndex, unSort);
    _argIndex = 6;
    // A null filter makes both LIKE tests NULL, so a flag of 1 with no filter returns an empty
    // page.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, pubSort);
    _argIndex = 8;
    _statement.bindLong(_argIndex, pubSort);
    _argIndex = 9;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Both joined tables are named here, alongside the query.
    return new androidx.room.paging.LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        // Same mapping as the other two queries. Name lookup works because the SELECT returns only
        // the Pod_R6 columns.
        final int _cursorIndexOfPodUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribe = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfShortTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateSec = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfTypeInt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // Sized from the row count of the joined result.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _item.podUUID = null;
          } else {
            _item.podUUID = cursor.getString(_cursorIndexOfPodUuid);
          }
          final String _tmpItunesId;
          if (cursor.isNull(_cursorIndexOfPodId)) {
            _tmpItunesId = null;
          } else {
            _tmpItunesId = cursor.getString(_cursorIndexOfPodId);
          }
          _item.setItunesId(_tmpItunesId);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribe) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpShortTitle;
          if (cursor.isNull(_cursorIndexOfShortTitle)) {
            _tmpShortTitle = null;
          } else {
            _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
          }
          _item.setShortTitle(_tmpShortTitle);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpAuthor;
          if (cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
          }
          _item.setAuthor(_tmpAuthor);
          final String _tmpSubtitle;
          if (cursor.isNull(_cursorIndexOfSubtitle)) {
            _tmpSubtitle = null;
          } else {
            _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
          }
          _item.setHdArtworkUrl(_tmpSubtitle);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
          _item.setEpisodeCount(_tmpEpisodeCount);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpCurrentEpisodeId;
          if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
            _tmpCurrentEpisodeId = null;
          } else {
            _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
          }
          _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
          final long _tmpPubDateSec;
          _tmpPubDateSec = cursor.getLong(_cursorIndexOfPubDateSec);
          _item.setPubDateInSecond(_tmpPubDateSec);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfTypeInt);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
          }
          _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
          final long _tmpPosition;
          _tmpPosition = cursor.getLong(_cursorIndexOfPosition);
          _item.setShowOrder(_tmpPosition);
          final long _tmpLastPlayedTime;
          _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
          _item.setLastPlayedTime(_tmpLastPlayedTime);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpTotalSize;
          _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
          _item.setTotalSize(_tmpTotalSize);
          final long _tmpLastDownloadTime;
          _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
          _item.setLastDownloadTime(_tmpLastDownloadTime);
          final boolean _tmpAutoDownload;
          _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
          _item.setAutoDownload(_tmpAutoDownload);
          final boolean _tmpHidden;
          _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
          _item.setHidden(_tmpHidden);
          final boolean _tmpNotificationsEnabled;
          _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
          _item.setNotificationsEnabled(_tmpNotificationsEnabled);
          final boolean _tmpFlagged;
          _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
          _item.setFlagged(_tmpFlagged);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpExtraId;
          if (cursor.isNull(_cursorIndexOfExtraId)) {
            _tmpExtraId = null;
          } else {
            _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
          }
          _item.setExtraId(_tmpExtraId);
          final long _tmpMaxEpisodes;
          _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
          _item.setMaxEpisodes(_tmpMaxEpisodes);
          final String _tmpTagsRaw;
          if (cursor.isNull(_cursorIndexOfTagsRaw)) {
            _tmpTagsRaw = null;
          } else {
            _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
          }
          _item.setTagsRaw(_tmpTagsRaw);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Inserts one Podcast and returns whatever the insertion adapter returns for it.
   */
  @Override
  public long getEpisodeId(final Podcast _podcast) {
    // The calls run in a fixed sequence: b, then c, then the insert, then G, with h in the finally
    // block.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, G is skipped and control goes straight to the finally block.
      long _result = podInsertionAdapter.insertAndReturnId(_podcast);
      // G is reached only after a normal return from the insert. It must stay between the insert
      // and the return.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the normal path and the exception path, so it follows every call to c above.
      database.endTransaction();
    }
  }

    /**
     * Data access for podcast rows in Pod_R6 and their tag links in PodTags_R4. Boolean columns follow
     * one convention throughout: the bulk update writes 1 or 0, and the paged queries select subscribe
     * = 1.
     */

    /**
     * Pages subscribed podcasts linked to one tag. Higher pinTopOrder comes first, then the link's
     * own tagShowOrder ascending. The subscribe = 1 condition is fixed in the SQL and no argument
     * can lift it.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByDay(final long tagId, final int unplayed, final int subscribed,
            final int noLabel, final String labelUUID) {
        // Each filter is switched by a flag bound twice: "? = 0" turns it off, "? = 1" turns it on.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  "
                + "AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
                + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  "
                + "ORDER BY Pod_R6.pinTopOrder desc, PodTags_R4.tagShowOrder asc";
        // Nine placeholders: the tag, two for the unplayed filter, three for podName and three for
        // podPublisher. The count here and every index below must follow the order of the ? marks
        // in the SQL. A flag other than 0 or 1 makes both sides of its OR false, so every row is
        // dropped.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
        int _argIndex = 1;
        // Index 1 is the tag the PodTags_R4 link must carry. It is the only placeholder that is
        // not part of a filter.
        _statement.bindLong(_argIndex, tagId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, unplayed);
        _argIndex = 3;
        _statement.bindLong(_argIndex, unplayed);
        _argIndex = 4;
        // The subscribed argument switches the podName LIKE filter. It does not control the
        // subscribe column.
        _statement.bindLong(_argIndex, subscribed);
        _argIndex = 5;
        _statement.bindLong(_argIndex, subscribed);
        _argIndex = 6;
        // The podName pattern is labelUUID. If this placeholder holds NULL, '%' || NULL || '%' is
        // NULL and LIKE never matches. With the flag at 1 no row passes, and with the flag at 0
        // the clause is true whatever the pattern.
        if (labelUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labelUUID);
        }
        _argIndex = 7;
        // The noLabel argument switches the podPublisher LIKE filter.
        _statement.bindLong(_argIndex, noLabel);
        _argIndex = 8;
        _statement.bindLong(_argIndex, noLabel);
        _argIndex = 9;
        // The publisher pattern is the same labelUUID. With both text flags at 1, a row must
        // contain the text in its name and in its publisher.
        if (labelUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labelUUID);
        }
        return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            // The column mapping below is repeated word for word in all three paged queries. A
            // change to Pod_R6 columns or to Podcast setters has to be made in every copy.
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                // All column lookups run once, before the loop, so each row only pays for its
                // reads.
                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                // Local variable names follow the setter, not the column. Here img is stored
                // through setAuthor and imgHD through setSubtitle, so pair entries by the column
                // string when editing.
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId =
                        CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                // defaultPlaylists is read as text and becomes the episode id list further down.
                final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                // reviewCount goes to setTotalSize, and on the next line subscriber_count goes to
                // setLastDownloadTime.
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                // isUserTitle, isUserDescription and isUserPublisher feed setAutoDownload,
                // setHidden and setNotificationsEnabled, in that order.
                final int _cursorIndexOfAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled =
                        CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                // pinTopOrder is both the first ORDER BY key and the value stored through
                // setSortOrder.
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                // primaryGenreName goes to setExtraId, subscribedTime to setMaxEpisodes and
                // funding to setTagsRaw.
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                // Sized from the cursor's row count, so the list does not grow while rows are
                // added.
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    final String _tmpPodUuid;
                    // Text columns are checked with isNull first, so a NULL column arrives as null
                    // and not as an empty string.
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.podUUID = _tmpPodUuid;
                    final String _tmpItunesId;
                    if (cursor.isNull(_cursorIndexOfItunesId)) {
                        _tmpItunesId = null;
                    } else {
                        _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
                    }
                    _item.setItunesId(_tmpItunesId);
                    final boolean _tmpSubscribed;
                    // Numeric and flag columns are read without a null check. Any nonzero stored
                    // value counts as true.
                    _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpShortTitle;
                    if (cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    final String _tmpPublisher;
                    if (cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    final String _tmpUrl;
                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    final String _tmpAuthor;
                    if (cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                    }
                    _item.setAuthor(_tmpAuthor);
                    final String _tmpSubtitle;
                    if (cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                    }
                    _item.setHdArtworkUrl(_tmpSubtitle);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    final String _tmpCurrentEpisodeId;
                    if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDate;
                    _tmpPubDate = cursor.getLong(_cursorIndexOfPubDate);
                    _item.setPubDate(_tmpPubDate);
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfType);
                    // podType is stored as an int and converted on read.
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
                    final String _tmp_1;
                    if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
                    }
                    // readLongArray receives null whenever defaultPlaylists is NULL.
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpRating;
                    // reviewScore is the only column read as a float.
                    _tmpRating = cursor.getFloat(_cursorIndexOfRating);
                    _item.setRating(_tmpRating);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final String _tmpLink;
                    if (cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = cursor.getString(_cursorIndexOfLink);
                    }
                    _item.setLink(_tmpLink);
                    final String _tmpExtraId;
                    if (cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    final String _tmpTagsRaw;
                    if (cursor.isNull(_cursorIndexOfTagsRaw)) {
                        _tmpTagsRaw = null;
                    } else {
                        _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
                    }
                    _item.setTagsRaw(_tmpTagsRaw);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Pages subscribed podcasts that have no PodTags_R4 row at all. The filters work as in the tag
     * query, but there is no tag argument.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByHour(final int unplayed,
            final int subscribed, final int noLabel, final String labelUUID) {
        // The left outer join keeps podcasts that have no link, and "tagUUID is null" then keeps
        // only those. They have no tag order, so the podcast's own showOrder follows pinTopOrder.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on "
                + "PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is "
                + "null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND "
                + "Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND "
                + "Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND " +
                "Pod_R6.podPublisher LIKE " +
                "'%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, "
                + "Pod_R6.showOrder asc";
        // Eight placeholders. Each index is one lower than in pageEpisodesByTagDay because there
        // is no leading tag value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        // Indexes 1 and 2 carry the unplayed flag. It must be 0 or 1, or no row passes.
        _statement.bindLong(_argIndex, unplayed);
        _argIndex = 2;
        _statement.bindLong(_argIndex, unplayed);
        _argIndex = 3;
        // The subscribed argument switches the podName LIKE filter, and labelUUID at index 5 is
        // its pattern.
        _statement.bindLong(_argIndex, subscribed);
        _argIndex = 4;
        _statement.bindLong(_argIndex, subscribed);
        _argIndex = 5;
        if (labelUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labelUUID);
        }
        _argIndex = 6;
        // The noLabel argument switches the podPublisher LIKE filter, and the same labelUUID at
        // index 8 is its pattern.
        _statement.bindLong(_argIndex, noLabel);
        _argIndex = 7;
        _statement.bindLong(_argIndex, noLabel);
        _argIndex = 8;
        if (labelUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, labelUUID);
        }
        // Same row mapping as the tag query. Keep all three copies in step.
        return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId =
                        CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int _cursorIndexOfAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled =
                        CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.podUUID = _tmpPodUuid;
                    final String _tmpItunesId;
                    if (cursor.isNull(_cursorIndexOfItunesId)) {
                        _tmpItunesId = null;
                    } else {
                        _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
                    }
                    _item.setItunesId(_tmpItunesId);
                    final boolean _tmpSubscribed;
                    _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpShortTitle;
                    if (cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    final String _tmpPublisher;
                    if (cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    final String _tmpUrl;
                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    final String _tmpAuthor;
                    if (cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                    }
                    _item.setAuthor(_tmpAuthor);
                    final String _tmpSubtitle;
                    if (cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                    }
                    _item.setHdArtworkUrl(_tmpSubtitle);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    final String _tmpCurrentEpisodeId;
                    if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDate;
                    _tmpPubDate = cursor.getLong(_cursorIndexOfPubDate);
                    _item.setPubDate(_tmpPubDate);
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
                    final String _tmp_1;
                    if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpRating;
                    _tmpRating = cursor.getFloat(_cursorIndexOfRating);
                    _item.setRating(_tmpRating);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final String _tmpLink;
                    if (cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = cursor.getString(_cursorIndexOfLink);
                    }
                    _item.setLink(_tmpLink);
                    final String _tmpExtraId;
                    if (cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    final String _tmpTagsRaw;
                    if (cursor.isNull(_cursorIndexOfTagsRaw)) {
                        _tmpTagsRaw = null;
                    } else {
                        _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
                    }
                    _item.setTagsRaw(_tmpTagsRaw);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Pages subscribed podcasts, optionally filtered on publisher text, ordered by podNameSorting
     * without regard to ASCII case.
     */
    @Override
    public PagingSource<Integer, Podcast> pageEpisodesByText(final int search,
            final String searchString) {
        // No ESCAPE clause is given, so a % or _ inside searchString acts as a wildcard. SQLite's
        // LIKE and NOCASE both fold ASCII letters only, so other letters match and sort by exact
        // case.
        final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR " +
                "(? = 1 AND " +
                "podPublisher LIKE '%' || ? || '%' ))  ORDER BY "
                + "podNameSorting COLLATE NOCASE asc";
        // Three placeholders: the search flag twice, then the pattern.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A search value other than 0 or 1 makes the filter false for every row.
        _statement.bindLong(_argIndex, search);
        _argIndex = 2;
        _statement.bindLong(_argIndex, search);
        _argIndex = 3;
        // With search at 1 and a NULL pattern, the concatenation is NULL and nothing matches. With
        // search at 0 the pattern is ignored.
        if (searchString == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchString);
        }
        // Only Pod_R6 is read here, so it is the only table named.
        return new LimitOffsetPagingSource<Podcast>(_statement, __db, "Pod_R6") {
            @Override
            protected List<Podcast> convertRows(Cursor cursor) {
                final int _cursorIndexOfPodUuid = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
                final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, "img");
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId =
                        CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
                final int _cursorIndexOfEpisodeIds = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
                final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
                final int _cursorIndexOfAutoDownload = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled =
                        CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.podUUID = _tmpPodUuid;
                    final String _tmpItunesId;
                    if (cursor.isNull(_cursorIndexOfItunesId)) {
                        _tmpItunesId = null;
                    } else {
                        _tmpItunesId = cursor.getString(_cursorIndexOfItunesId);
                    }
                    _item.setItunesId(_tmpItunesId);
                    final boolean _tmpSubscribed;
                    _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
                    _item.setSubscribed(_tmpSubscribed);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpShortTitle;
                    if (cursor.isNull(_cursorIndexOfShortTitle)) {
                        _tmpShortTitle = null;
                    } else {
                        _tmpShortTitle = cursor.getString(_cursorIndexOfShortTitle);
                    }
                    _item.setShortTitle(_tmpShortTitle);
                    final String _tmpPublisher;
                    if (cursor.isNull(_cursorIndexOfPublisher)) {
                        _tmpPublisher = null;
                    } else {
                        _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
                    }
                    _item.setPublisher(_tmpPublisher);
                    final String _tmpUrl;
                    if (cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null;
                    } else {
                        _tmpUrl = cursor.getString(_cursorIndexOfUrl);
                    }
                    _item.setUrl(_tmpUrl);
                    final String _tmpAuthor;
                    if (cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                    } else {
                        _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                    }
                    _item.setAuthor(_tmpAuthor);
                    final String _tmpSubtitle;
                    if (cursor.isNull(_cursorIndexOfSubtitle)) {
                        _tmpSubtitle = null;
                    } else {
                        _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
                    }
                    _item.setHdArtworkUrl(_tmpSubtitle);
                    final String _tmpDescription;
                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setDescription(_tmpDescription);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final int _tmpEpisodeCount;
                    _tmpEpisodeCount = cursor.getInt(_cursorIndexOfEpisodeCount);
                    _item.setEpisodeCount(_tmpEpisodeCount);
                    final int _tmpNewEpisodeCount;
                    _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
                    _item.setNewEpisodeCount(_tmpNewEpisodeCount);
                    final String _tmpCurrentEpisodeId;
                    if (cursor.isNull(_cursorIndexOfCurrentEpisodeId)) {
                        _tmpCurrentEpisodeId = null;
                    } else {
                        _tmpCurrentEpisodeId = cursor.getString(_cursorIndexOfCurrentEpisodeId);
                    }
                    _item.setCurrentEpisodeId(_tmpCurrentEpisodeId);
                    final long _tmpPubDate;
                    _tmpPubDate = cursor.getLong(_cursorIndexOfPubDate);
                    _item.setPubDate(_tmpPubDate);
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfType);
                    _item.setType(EnumConverter.INSTANCE.toListingType(_tmp));
                    final String _tmp_1;
                    if (cursor.isNull(_cursorIndexOfEpisodeIds)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = cursor.getString(_cursorIndexOfEpisodeIds);
                    }
                    _item.setEpisodeIds(LongListConverter.INSTANCE.readLongArray(_tmp_1));
                    final long _tmpShowOrder;
                    _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
                    _item.setShowOrder(_tmpShowOrder);
                    final long _tmpLastPlayedTime;
                    _tmpLastPlayedTime = cursor.getLong(_cursorIndexOfLastPlayedTime);
                    _item.setLastPlayedTime(_tmpLastPlayedTime);
                    final float _tmpRating;
                    _tmpRating = cursor.getFloat(_cursorIndexOfRating);
                    _item.setRating(_tmpRating);
                    final long _tmpTotalSize;
                    _tmpTotalSize = cursor.getLong(_cursorIndexOfTotalSize);
                    _item.setTotalSize(_tmpTotalSize);
                    final long _tmpLastDownloadTime;
                    _tmpLastDownloadTime = cursor.getLong(_cursorIndexOfLastDownloadTime);
                    _item.setLastDownloadTime(_tmpLastDownloadTime);
                    final boolean _tmpAutoDownload;
                    _tmpAutoDownload = cursor.getInt(_cursorIndexOfAutoDownload) != 0;
                    _item.setAutoDownload(_tmpAutoDownload);
                    final boolean _tmpHidden;
                    _tmpHidden = cursor.getInt(_cursorIndexOfHidden) != 0;
                    _item.setHidden(_tmpHidden);
                    final boolean _tmpNotificationsEnabled;
                    _tmpNotificationsEnabled = cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
                    _item.setNotificationsEnabled(_tmpNotificationsEnabled);
                    final boolean _tmpFlagged;
                    _tmpFlagged = cursor.getInt(_cursorIndexOfFlagged) != 0;
                    _item.setFlagged(_tmpFlagged);
                    final long _tmpSortOrder;
                    _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                    _item.setSortOrder(_tmpSortOrder);
                    final String _tmpLink;
                    if (cursor.isNull(_cursorIndexOfLink)) {
                        _tmpLink = null;
                    } else {
                        _tmpLink = cursor.getString(_cursorIndexOfLink);
                    }
                    _item.setLink(_tmpLink);
                    final String _tmpExtraId;
                    if (cursor.isNull(_cursorIndexOfExtraId)) {
                        _tmpExtraId = null;
                    } else {
                        _tmpExtraId = cursor.getString(_cursorIndexOfExtraId);
                    }
                    _item.setExtraId(_tmpExtraId);
                    final long _tmpMaxEpisodes;
                    _tmpMaxEpisodes = cursor.getLong(_cursorIndexOfMaxEpisodes);
                    _item.setMaxEpisodes(_tmpMaxEpisodes);
                    final String _tmpTagsRaw;
                    if (cursor.isNull(_cursorIndexOfTagsRaw)) {
                        _tmpTagsRaw = null;
                    } else {
                        _tmpTagsRaw = cursor.getString(_cursorIndexOfTagsRaw);
                    }
                    _item.setTagsRaw(_tmpTagsRaw);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Sets subscribe and timeStamp on every podcast whose podUUID is in the list, all in one
     * statement. The timeStamp written here is the column the paged queries read into
     * setLastPlayedTime.
     */
    @Override
    public void updateEpisodesSelected(final List<String> list, final boolean subscribed,
            final long time) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE Pod_R6 SET subscribe = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", timeStamp = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where podUUID in (");
        // Every id becomes its own placeholder, so the SQL text changes with the list size. A very
        // long list can exceed SQLite's limit on host parameters.
        final int _inputSize = list.size();
        // The number of placeholders requested here must equal the number of ids the loop below
        // fills.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // The two fixed values come first. The ids take indexes 3 through list.size() + 2, so a
        // list of 4 ids uses indexes 3 to 6.
        int _argIndex = 1;
        // Stored as 1 or 0, which matches the subscribe = 1 conditions in the paged queries.
        _stmt.bindLong(_argIndex, subscribed ? 1 : 0);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 3;
        for (String _item : list) {
            // A null entry still takes its own index, so the ids after it keep their positions.
            // Under IN, NULL matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and fully bound before beginTransaction(). An exception while building it
        // therefore never leaves a beginTransaction() without its matching endTransaction().
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally.
            __db.setTransactionSuccessful();
        } finally {
            // In finally, so endTransaction() runs whether executeUpdateDelete() succeeds or throws.
            __db.endTransaction();
        }
    }

    /**
     * Runs a caller-supplied query. The SQL inside it decides the filter and the order, and
     * results keep cursor order.
     */
    @Override
    public List<Podcast> queryEpisodes(final SupportSQLiteQuery query) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // Sized from the cursor's row count. An empty result gives an empty list, never null.
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_appCoreDataDbModelPodcastPodcast(_cursor));
            }
            return _result;
        } finally {
            // The cursor is closed even when a row conversion throws.
            _cursor.close();
        }
    }

    // Room data access for the subscribed pods table (Pod_R6).

  // Pages subscribed pods that have no tag, optionally filtered by unplayed count, title or publisher.
  @Override
  public PagingSource<Integer, Podcast> pageUntaggedPods(int unplayedOnly, int searchTitle,
      int searchPublisher, String substring) {
    // Each filter is written as "(? = 0 OR (? = 1 AND condition))". A flag bound to 0 switches
    // that filter off and a flag of 1 applies it. Any other flag value makes both sides false, so
    // the page comes back empty; callers must pass exactly 0 or 1. The left outer join pairs a pod
    // that has no PodTags_R4 row with NULL tag columns, and "tagUUID is null" keeps only those
    // pods. A pod drops out only when it has a tag row with a non-null tagUUID. Only Pod_R6.* is
    // selected, so the joined tag columns, including their own podUUID, never reach the cursor and
    // cannot clash with the pod column names read in convertRows. Rows list pinned first
    // (pinTopOrder descending), then by higher recentAdded, then by podNameSorting under NOCASE,
    // which folds only ASCII letters.
    final String query =
        "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded desc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // The 8 must equal the number of ? placeholders in the query. Positions are 1-based and follow
    // the order of the text, which is why each flag is bound twice, once for each of its two
    // placeholders. Reordering the filters in the query means renumbering every bind below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 8);
    // bindLong takes a long, so each int flag is widened. The value itself is unchanged.
    long _tmp = unplayedOnly;
    _statement.bindLong(1, _tmp);
    _tmp = unplayedOnly;
    _statement.bindLong(2, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(3, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(4, _tmp);
    // substring is bound twice, at 5 for the title match and at 8 for the publisher match, so one
    // search text serves both filters. When it is null, '%' || NULL || '%' is NULL in SQLite and
    // LIKE yields NULL, so an enabled text filter matches nothing. With that flag at 0 the OR is
    // already true and the null does no harm. An empty string becomes '%%' and matches every
    // non-null value. LIKE ignores ASCII case here. A % or _ inside substring acts as a LIKE
    // wildcard, not a literal.
    if (substring == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, substring);
    }
    _tmp = searchPublisher;
    _statement.bindLong(6, _tmp);
    _tmp = searchPublisher;
    _statement.bindLong(7, _tmp);
    if (substring == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, substring);
    }
    // The table names given here are the ones whose changes invalidate this source. PodTags_R4 is
    // listed beside Pod_R6 because tagging or untagging a pod changes this result even when no
    // Pod_R6 row changes. The source appends LIMIT and OFFSET to the query for each page, so page
    // contents follow the ORDER BY above.
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfHdImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        // Sized to the cursor's row count so the list never has to grow while rows are added.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          // Text columns are checked with isNull so that a missing value stays null on the entity.
          // Numeric and flag columns further down are read without that check. An Android cursor
          // returns 0 for a NULL in those columns, so the field reads as 0 or false rather than
          // failing.
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          // podUuid is assigned straight to the field, while every other column goes through a
          // setter.
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          // Flags are stored as integers, and any non-zero value reads as true, not only 1.
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpHdImageUrl;
          if (cursor.isNull(_cursorIndexOfHdImageUrl)) {
            _tmpHdImageUrl = null;
          } else {
            _tmpHdImageUrl = cursor.getString(_cursorIndexOfHdImageUrl);
          }
          _item.setHdImageUrl(_tmpHdImageUrl);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodeCount;
          // The recentAdded column fills newEpisodeCount. The same column is the second sort key
          // of the untagged query.
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpMostRecentEpisodeId;
          if (cursor.isNull(_cursorIndexOfMostRecentEpisodeId)) {
            _tmpMostRecentEpisodeId = null;
          } else {
            _tmpMostRecentEpisodeId = cursor.getString(_cursorIndexOfMostRecentEpisodeId);
          }
          _item.setMostRecentEpisodeId(_tmpMostRecentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_2;
          // podType is stored as an int and looked up through PodTypes.PodType.fromValue. The
          // numbering behind that lookup must stay stable for rows already stored.
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_2));
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          // defaultPlaylists is stored as text and converted by DbConverters.toDefaultPlaylists. A
          // NULL column reaches the converter as null.
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_3));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpRating;
          // The reviewScore column is read as a float into rating.
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpUserTitle;
          _tmpUserTitle = cursor.getInt(_cursorIndexOfUserTitle) != 0;
          _item.setUserTitle(_tmpUserTitle);
          final boolean _tmpUserDescription;
          _tmpUserDescription = cursor.getInt(_cursorIndexOfUserDescription) != 0;
          _item.setUserDescription(_tmpUserDescription);
          final boolean _tmpUserPublisher;
          _tmpUserPublisher = cursor.getInt(_cursorIndexOfUserPublisher) != 0;
          _item.setUserPublisher(_tmpUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpSortOrder;
          // pinTopOrder fills sortOrder. It is also the first ORDER BY key in every page query, so
          // larger values list first.
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Counts subscribed pods that have no tag.
  @Override
  public int getEpisodeCount() {
    // Each untagged subscribed pod joins to exactly one row of NULL tag columns, so it is counted
    // once. None of the unplayed, title or publisher filters apply here. The count therefore
    // equals what pageUntaggedPods yields only when all three of its flags are 0.
    final String query =
        "SELECT COUNT(*) FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1 ";
    // The query has no placeholders, so zero arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY always yields one row. The 0 fallback only covers a cursor that
      // comes back with no row at all.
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
   * Pages subscribed pods whether tagged or not. The flag and substring rules are the same as in
   * pageUntaggedPods: flags must be 0 or 1, and a null substring with a text filter on matches
   * nothing. Order is pinTopOrder descending, then podNameSorting case-insensitively; recentAdded
   * plays no part here.
   */
  @Override
  public PagingSource<Integer, Podcast> pageSubscribedPods(int unplayedOnly, int searchTitle,
      int searchPublisher, String substring) {
    // There is no join here, so SELECT * returns only Pod_R6 columns.
    final String query =
        "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc, podNameSorting COLLATE NOCASE asc";
    // Same 8-placeholder layout as pageUntaggedPods: flags at 1-2, 3-4 and 6-7, and substring at 5
    // and 8.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 8);
    long _tmp = unplayedOnly;
    _statement.bindLong(1, _tmp);
    _tmp = unplayedOnly;
    _statement.bindLong(2, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(3, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(4, _tmp);
    if (substring == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, substring);
    }
    _tmp = searchPublisher;
    _statement.bindLong(6, _tmp);
    _tmp = searchPublisher;
    _statement.bindLong(7, _tmp);
    if (substring == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, substring);
    }
    // Only Pod_R6 is watched for invalidation because this query reads no other table. A join
    // added to the query would need its table listed here too.
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfHdImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpHdImageUrl;
          if (cursor.isNull(_cursorIndexOfHdImageUrl)) {
            _tmpHdImageUrl = null;
          } else {
            _tmpHdImageUrl = cursor.getString(_cursorIndexOfHdImageUrl);
          }
          _item.setHdImageUrl(_tmpHdImageUrl);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpMostRecentEpisodeId;
          if (cursor.isNull(_cursorIndexOfMostRecentEpisodeId)) {
            _tmpMostRecentEpisodeId = null;
          } else {
            _tmpMostRecentEpisodeId = cursor.getString(_cursorIndexOfMostRecentEpisodeId);
          }
          _item.setMostRecentEpisodeId(_tmpMostRecentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_2));
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_3));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpUserTitle;
          _tmpUserTitle = cursor.getInt(_cursorIndexOfUserTitle) != 0;
          _item.setUserTitle(_tmpUserTitle);
          final boolean _tmpUserDescription;
          _tmpUserDescription = cursor.getInt(_cursorIndexOfUserDescription) != 0;
          _item.setUserDescription(_tmpUserDescription);
          final boolean _tmpUserPublisher;
          _tmpUserPublisher = cursor.getInt(_cursorIndexOfUserPublisher) != 0;
          _item.setUserPublisher(_tmpUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Like pageSubscribedPods, but pods with unplayed episodes and newer publish dates come first.
  @Override
  public PagingSource<Integer, Podcast> pageSubscribedPodsByUnplayed(int unplayedOnly, int searchTitle,
      int searchPublisher, String substring) {
    // The CASE folds totalUnplayed into 1 or 0, so a pod with 1 unplayed episode ranks together
    // with one that has 50. Within each group a larger pubDateInSecond comes first, and
    // podNameSorting only breaks the remaining ties. pinTopOrder still outranks all of these. The
    // filters and their binding rules are the same as in pageUntaggedPods.
    final String query =
        "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY pinTopOrder desc,  case when totalUnplayed > 0 then 1 else 0 end desc, pubDateInSecond desc, podNameSorting COLLATE NOCASE asc";
    // Placeholder layout and bind order match pageSubscribedPods. The extra sort keys add no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 8);
    long _tmp = unplayedOnly;
    _statement.bindLong(1, _tmp);
    _tmp = unplayedOnly;
    _statement.bindLong(2, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(3, _tmp);
    _tmp = searchTitle;
    _statement.bindLong(4, _tmp);
    if (substring == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, substring);
    }
    _tmp = searchPublisher;
    _statement.bindLong(6, _tmp);
    _tmp = searchPublisher;
    _statement.bindLong(7, _tmp);
    if (substring == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, substring);
    }
    return new LimitOffsetPagingSource<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> convertRows(Cursor cursor) {
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
        final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribe");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "podName");
        final int _cursorIndexOfTitleSorting = CursorUtil.getColumnIndexOrThrow(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "podPublisher");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "feedUrl");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "img");
        final int _cursorIndexOfHdImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imgHD");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate");
        final int _cursorIndexOfTotalUnplayed = CursorUtil.getColumnIndexOrThrow(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow(cursor, "recentAdded");
        final int _cursorIndexOfMostRecentEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "podType");
        final int _cursorIndexOfDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(cursor, "reviewScore");
        final int _cursorIndexOfReviewCount = CursorUtil.getColumnIndexOrThrow(cursor, "reviewCount");
        final int _cursorIndexOfSubscriberCount = CursorUtil.getColumnIndexOrThrow(cursor, "subscriber_count");
        final int _cursorIndexOfUserTitle = CursorUtil.getColumnIndexOrThrow(cursor, "isUserTitle");
        final int _cursorIndexOfUserDescription = CursorUtil.getColumnIndexOrThrow(cursor, "isUserDescription");
        final int _cursorIndexOfUserPublisher = CursorUtil.getColumnIndexOrThrow(cursor, "isUserPublisher");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "podWebsite");
        final int _cursorIndexOfPrimaryGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "primaryGenreName");
        final int _cursorIndexOfSubscribedTime = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedTime");
        final int _cursorIndexOfFunding = CursorUtil.getColumnIndexOrThrow(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          final String _tmpPodUUID;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpPodUUID = null;
          } else {
            _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmpPodUUID);
          final String _tmpPid;
          if (cursor.isNull(_cursorIndexOfPid)) {
            _tmpPid = null;
          } else {
            _tmpPid = cursor.getString(_cursorIndexOfPid);
          }
          _item.setPid(_tmpPid);
          final boolean _tmpSubscribed;
          _tmpSubscribed = cursor.getInt(_cursorIndexOfSubscribed) != 0;
          _item.setSubscribed(_tmpSubscribed);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpTitleSorting;
          if (cursor.isNull(_cursorIndexOfTitleSorting)) {
            _tmpTitleSorting = null;
          } else {
            _tmpTitleSorting = cursor.getString(_cursorIndexOfTitleSorting);
          }
          _item.setTitleSorting(_tmpTitleSorting);
          final String _tmpPublisher;
          if (cursor.isNull(_cursorIndexOfPublisher)) {
            _tmpPublisher = null;
          } else {
            _tmpPublisher = cursor.getString(_cursorIndexOfPublisher);
          }
          _item.setPublisher(_tmpPublisher);
          final String _tmpUrl;
          if (cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
          }
          _item.setUrl(_tmpUrl);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final String _tmpHdImageUrl;
          if (cursor.isNull(_cursorIndexOfHdImageUrl)) {
            _tmpHdImageUrl = null;
          } else {
            _tmpHdImageUrl = cursor.getString(_cursorIndexOfHdImageUrl);
          }
          _item.setHdImageUrl(_tmpHdImageUrl);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final long _tmpLastUpdateTime;
          _tmpLastUpdateTime = cursor.getLong(_cursorIndexOfLastUpdateTime);
          _item.setLastUpdateTime(_tmpLastUpdateTime);
          final int _tmpTotalUnplayed;
          _tmpTotalUnplayed = cursor.getInt(_cursorIndexOfTotalUnplayed);
          _item.setTotalUnplayed(_tmpTotalUnplayed);
          final int _tmpNewEpisodeCount;
          _tmpNewEpisodeCount = cursor.getInt(_cursorIndexOfNewEpisodeCount);
          _item.setNewEpisodeCount(_tmpNewEpisodeCount);
          final String _tmpMostRecentEpisodeId;
          if (cursor.isNull(_cursorIndexOfMostRecentEpisodeId)) {
            _tmpMostRecentEpisodeId = null;
          } else {
            _tmpMostRecentEpisodeId = cursor.getString(_cursorIndexOfMostRecentEpisodeId);
          }
          _item.setMostRecentEpisodeId(_tmpMostRecentEpisodeId);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmpPubDateInSecond);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfType);
          _item.setType(EnumConverter.INSTANCE.toListingType(_tmp_2));
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfDefaultPlaylists)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfDefaultPlaylists);
          }
          _item.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(_tmp_3));
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final float _tmpRating;
          _tmpRating = cursor.getFloat(_cursorIndexOfRating);
          _item.setRating(_tmpRating);
          final long _tmpReviewCount;
          _tmpReviewCount = cursor.getLong(_cursorIndexOfReviewCount);
          _item.setReviewCount(_tmpReviewCount);
          final long _tmpSubscriberCount;
          _tmpSubscriberCount = cursor.getLong(_cursorIndexOfSubscriberCount);
          _item.setSubscriberCount(_tmpSubscriberCount);
          final boolean _tmpUserTitle;
          _tmpUserTitle = cursor.getInt(_cursorIndexOfUserTitle) != 0;
          _item.setUserTitle(_tmpUserTitle);
          final boolean _tmpUserDescription;
          _tmpUserDescription = cursor.getInt(_cursorIndexOfUserDescription) != 0;
          _item.setUserDescription(_tmpUserDescription);
          final boolean _tmpUserPublisher;
          _tmpUserPublisher = cursor.getInt(_cursorIndexOfUserPublisher) != 0;
          _item.setUserPublisher(_tmpUserPublisher);
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item.setExplicit(_tmpExplicit);
          final long _tmpSortOrder;
          _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final String _tmpLink;
          if (cursor.isNull(_cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(_cursorIndexOfLink);
          }
          _item.setLink(_tmpLink);
          final String _tmpPrimaryGenreName;
          if (cursor.isNull(_cursorIndexOfPrimaryGenreName)) {
            _tmpPrimaryGenreName = null;
          } else {
            _tmpPrimaryGenreName = cursor.getString(_cursorIndexOfPrimaryGenreName);
          }
          _item.setPrimaryGenreName(_tmpPrimaryGenreName);
          final long _tmpSubscribedTime;
          _tmpSubscribedTime = cursor.getLong(_cursorIndexOfSubscribedTime);
          _item.setSubscribedTime(_tmpSubscribedTime);
          final String _tmpFunding;
          if (cursor.isNull(_cursorIndexOfFunding)) {
            _tmpFunding = null;
          } else {
            _tmpFunding = cursor.getString(_cursorIndexOfFunding);
          }
          _item.setFunding(_tmpFunding);
          _result.add(_item);
        }
        return _result;
      }
    };
  }
  // The three podcast lists below are the opposite directions of pageEpisodesByRating,
  // pageUnplayedEpisodes and pageEpisodesByDuration, with the same filters.
  @Override
  public PagingSource<Integer, Podcast> pageEpisodesBySecond(final int unplayed, final int searchTitle, final int searchPublisher, final String query) {
    return pagePodcasts(ALL_PODCASTS + "pinTopOrder desc, podNameSorting COLLATE NOCASE asc", unplayed, searchTitle, searchPublisher, query, "Pod_R6");
  }

  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByMillis(final int unplayed, final int searchTitle, final int searchPublisher, final String query) {
    return pagePodcasts(ALL_PODCASTS + "pinTopOrder desc, case when totalUnplayed > 0 then 1 else 0 end desc, pubDateInSecond desc, podNameSorting COLLATE NOCASE asc", unplayed, searchTitle, searchPublisher, query, "Pod_R6");
  }

  @Override
  public PagingSource<Integer, Podcast> pageEpisodesByMinute(final int unplayed, final int searchTitle, final int searchPublisher, final String query) {
    return pagePodcasts(UNTAGGED_PODCASTS + "Pod_R6.pinTopOrder desc, Pod_R6.recentAdded desc, Pod_R6.podNameSorting COLLATE NOCASE asc", unplayed, searchTitle, searchPublisher, query, "Pod_R6", "PodTags_R4");
  }

  private static final String ALL_PODCASTS = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))  ORDER BY ";

  private static final String UNTAGGED_PODCASTS = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY ";

  // Binds each flag to both of its placeholders and the search text to both LIKE patterns, in
  // the order of the WHERE clause of ALL_PODCASTS and UNTAGGED_PODCASTS.
  private PagingSource<Integer, Podcast> pagePodcasts(final String sql, final int unplayed, final int searchTitle,
      final int searchPublisher, final String query, final String... tables) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 8);
    _statement.bindLong(1, unplayed);
    _statement.bindLong(2, unplayed);
    _statement.bindLong(3, searchTitle);
    _statement.bindLong(4, searchTitle);
    if (query == null) {
      _statement.bindNull(5);
      _statement.bindNull(8);
    } else {
      _statement.bindString(5, query);
      _statement.bindString(8, query);
    }
    _statement.bindLong(6, searchPublisher);
    _statement.bindLong(7, searchPublisher);
    return new LimitOffsetPagingSource<Podcast>(_statement, __db, tables) {
      @Override
      protected List<Podcast> convertRows(final Cursor cursor) {
        final List<Podcast> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          _result.add(__entityCursorConverter_appCoreDataDbModelPodcastPodcast(cursor));
        }
        return _result;
      }
    };
  }
}
