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

// Room DAO implementation for the Pod_R6 table.
public final class PodDaoImpl implements PodDao {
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
}
