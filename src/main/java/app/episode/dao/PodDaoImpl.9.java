package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.k0;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;

import app.db.entity.Podcast;
import app.db.entity.PodTag;
import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Maps Pod_R6 rows into Podcast objects. All three reads map the same 31 columns by name. A column
 * added to Pod_R6 reaches Podcast only once all three mappers read it.
 */
public final class PodDaoImpl implements EpisodeDao {
  private final x0 database;

  private final k0<Podcast> podInsertionAdapter;

  private final k0<Podcast> insertionAdapter;

  private final j0<PodTag> podTagInsertionAdapter;

  private final f1 deleteAllStatement;

  private final f1 updatePublisherStatement;

  private final f1 updateShowOrderStatement;

  private final f1 deleteStatement;

  @Override
  public Podcast getEpisodeByGuid(final String guid) {
    // The argument is compared with feedUrl. A null argument binds NULL, and "feedUrl = NULL" is
    // never true in SQL, so null input always returns null. With no ORDER BY, which row comes back
    // when several share a feedUrl is not fixed.
    final String _sql = "SELECT * FROM Pod_R6 WHERE feedUrl = ? limit 1";
    final b1 _statement = b1.c(_sql, 1);
    int _argIndex = 1;
    if (guid == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, guid);
    }
    database.b();
    Podcast _result = null;
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      // Each setter receives the column named in its lookup, not one matching its own name. For
      // example, setAuthor gets "img", setTotalSize gets "reviewCount" and seekTo gets
      // "showOrder". Renaming a column means changing the string here and in both paged mappers.
      final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
      final int _cursorIndexOfItunesId = b_2.e(_cursor, "pid");
      final int _cursorIndexOfSubscribed = b_2.e(_cursor, "subscribe");
      final int _cursorIndexOfTitle = b_2.e(_cursor, "podName");
      final int _cursorIndexOfShortTitle = b_2.e(_cursor, "podNameSorting");
      final int _cursorIndexOfPublisher = b_2.e(_cursor, "podPublisher");
      final int _cursorIndexOfUrl = b_2.e(_cursor, "feedUrl");
      final int _cursorIndexOfAuthor = b_2.e(_cursor, "img");
      final int _cursorIndexOfSubtitle = b_2.e(_cursor, "imgHD");
      final int _cursorIndexOfDescription = b_2.e(_cursor, "podDesc");
      final int _cursorIndexOfLastUpdateTime = b_2.e(_cursor, "lastUpdate");
      final int _cursorIndexOfEpisodeCount = b_2.e(_cursor, "totalUnplayed");
      final int _cursorIndexOfNewEpisodeCount = b_2.e(_cursor, "recentAdded");
      final int _cursorIndexOfCurrentEpisodeId = b_2.e(_cursor, "feedMostRecentUUID");
      final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDateInSecond");
      final int _cursorIndexOfType = b_2.e(_cursor, "podType");
      final int _cursorIndexOfEpisodeIds = b_2.e(_cursor, "defaultPlaylists");
      final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
      final int _cursorIndexOfLastPlayedTime = b_2.e(_cursor, "timeStamp");
      final int _cursorIndexOfRating = b_2.e(_cursor, "reviewScore");
      final int _cursorIndexOfTotalSize = b_2.e(_cursor, "reviewCount");
      final int _cursorIndexOfLastDownloadTime = b_2.e(_cursor, "subscriber_count");
      final int _cursorIndexOfAutoDownload = b_2.e(_cursor, "isUserTitle");
      final int _cursorIndexOfHidden = b_2.e(_cursor, "isUserDescription");
      final int _cursorIndexOfNotificationsEnabled = b_2.e(_cursor, "isUserPublisher");
      final int _cursorIndexOfFlagged = b_2.e(_cursor, "explicit");
      final int _cursorIndexOfSortOrder = b_2.e(_cursor, "pinTopOrder");
      final int _cursorIndexOfLink = b_2.e(_cursor, "podWebsite");
      final int _cursorIndexOfExtraId = b_2.e(_cursor, "primaryGenreName");
      final int _cursorIndexOfMaxEpisodes = b_2.e(_cursor, "subscribedTime");
      final int _cursorIndexOfTagsRaw = b_2.e(_cursor, "funding");
      // Only the first row is mapped. An empty cursor leaves _result null, and that null is
      // returned.
      if (_cursor.moveToFirst()) {
        _result = new Podcast();
        // Text columns are checked with isNull first, so a NULL column becomes a null field.
        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
          _result.podUuid = null;
        } else {
          _result.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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
        _result.setSubtitle(_tmpSubtitle);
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
        _result.seekTo(_tmpShowOrder);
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
    // G() is reached only when podInsertionAdapter.h returns normally. h() runs in finally,
    // whichever way the body exits.
    database.b();
    database.c();
    try {
      podInsertionAdapter.h(episodes);
      database.G();
    } finally {
      database.h();
    }
  }

  // Paged subscribed podcasts carrying the given tag, with optional unplayed, title and publisher filters.
  @Override
  public w0<Integer, Podcast> pageEpisodesByUpdate(final long tagUuid, final int hideRead,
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
    final b1 _statement = b1.c(_sql, 9);
    int _argIndex = 1;
    _statement.n2(_argIndex, tagUuid);
    _argIndex = 2;
    _statement.n2(_argIndex, hideRead);
    _argIndex = 3;
    _statement.n2(_argIndex, hideRead);
    _argIndex = 4;
    _statement.n2(_argIndex, uaHideIsUserTitle);
    _argIndex = 5;
    _statement.n2(_argIndex, uaHideIsUserTitle);
    _argIndex = 6;
    // With its flag at 1, a null text turns '%' || NULL || '%' into NULL, so no row passes. An
    // empty string gives '%%', which passes every non-null podName. Percent and underscore in the
    // text act as wildcards, and SQLite's LIKE ignores case for ASCII letters.
    if (uaTitle == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, uaTitle);
    }
    _argIndex = 7;
    _statement.n2(_argIndex, uaShowIsUserTitle);
    _argIndex = 8;
    _statement.n2(_argIndex, uaShowIsUserTitle);
    // Position 9 sits in the podPublisher LIKE, so the same uaTitle text is matched against both
    // podName and podPublisher. uaHideIsUserTitle decides whether the podName match applies, and
    // uaShowIsUserTitle decides whether the podPublisher match applies.
    _argIndex = 9;
    if (uaTitle == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, uaTitle);
    }
    // Both tables the SQL reads are listed with the statement. Keep this list in step with the
    // FROM and JOIN clauses when the query changes.
    return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        // Column indexes are resolved once per cursor, before the row loop, not once per row.
        final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfItunesId = b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribed = b_2.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = b_2.e(cursor, "podName");
        final int _cursorIndexOfShortTitle = b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = b_2.e(cursor, "img");
        final int _cursorIndexOfSubtitle = b_2.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = b_2.e(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = b_2.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = b_2.e(cursor, "funding");
        // The list is sized to the cursor's row count, so it never grows while rows are added.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          // This row mapping repeats getEpisodeByGuid column for column. A change to one copy has
          // to be made in all three.
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUUID);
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
          _item.setSubtitle(_tmpSubtitle);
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
          _item.seekTo(_tmpShowOrder);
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
    database.b();
    // customTitle binds at 1 and uuid at 2. These positions must follow the placeholders of the
    // statement obtained here. A null in either binds SQL NULL.
    final k_2 _stmt = updateShowOrderStatement.a();
    int _argIndex = 1;
    if (customTitle == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, customTitle);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, uuid);
    }
    // c() runs after binding and before P(). h() sits in finally, so it runs on both paths. G() is
    // reached only when P() returns normally.
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      // f(_stmt) pairs with the a() above and runs in finally, so the statement is handed back
      // even when P() throws.
      updateShowOrderStatement.f(_stmt);
    }
  }

  // Paged subscribed podcasts without any tag, with optional unplayed, title and publisher filters.
  @Override
  public w0<Integer, Podcast> pageEpisodesByNew(final int hideRead, final int hideIsUserTitle,
      final int showIsUserTitle, final String title) {
    // The left join plus "tagUUID is null" keeps podcasts with no PodTags_R4 row at all, and also
    // rows joined to a tag row whose tagUUID is null. The three filters gate the same way as in
    // the tagged page: 0 off, 1 on, anything else empties the page. Order is pinned first, then
    // oldest pubDateInSecond first, then name. This differs from the tagged page, which ranks by
    // unplayed count.
    final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
    // There are eight marks, one fewer than the tagged page, since no tag id is bound. Every
    // position below is one lower than its counterpart there.
    final b1 _statement = b1.c(_sql, 8);
    int _argIndex = 1;
    _statement.n2(_argIndex, hideRead);
    _argIndex = 2;
    _statement.n2(_argIndex, hideRead);
    _argIndex = 3;
    // By position, hideIsUserTitle gates the podName LIKE and showIsUserTitle gates the
    // podPublisher LIKE, whatever their names suggest.
    _statement.n2(_argIndex, hideIsUserTitle);
    _argIndex = 4;
    _statement.n2(_argIndex, hideIsUserTitle);
    _argIndex = 5;
    if (title == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, title);
    }
    _argIndex = 6;
    _statement.n2(_argIndex, showIsUserTitle);
    _argIndex = 7;
    _statement.n2(_argIndex, showIsUserTitle);
    // Position 8 is inside the podPublisher LIKE, so title is matched against the publisher as
    // well as the name.
    _argIndex = 8;
    if (title == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, title);
    }
    return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        // The lookups and setters match the tagged page exactly. Only the SQL and bind positions
        // differ between the two paged queries.
        final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
        final int _cursorIndexOfItunesId = b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribed = b_2.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = b_2.e(cursor, "podName");
        final int _cursorIndexOfShortTitle = b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = b_2.e(cursor, "img");
        final int _cursorIndexOfSubtitle = b_2.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfType = b_2.e(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = b_2.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = b_2.e(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUUID);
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
          _item.setSubtitle(_tmpSubtitle);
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
          _item.seekTo(_tmpShowOrder);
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
    database.b();
    // showOrder, sortOrder and uuid bind at positions 1 to 3, in that order. The int showOrder is
    // passed to the same bind call as the long sortOrder and is widened, so 7 binds as 7L.
    final k_2 _stmt = deleteAllStatement.a();
    int _argIndex = 1;
    _stmt.n2(_argIndex, showOrder);
    _argIndex = 2;
    _stmt.n2(_argIndex, sortOrder);
    _argIndex = 3;
    // A null uuid binds SQL NULL rather than skipping the bind, so position 3 is always set before
    // P().
    if (uuid == null) {
      _stmt.W2(_argIndex);
    } else {
      _stmt.N1(_argIndex, uuid);
    }
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      // As in updateEpisodeTitle, the statement goes back through f in finally, pairing with the
      // a() that obtained it even when P() throws.
      deleteAllStatement.f(_stmt);
    }
  }

}
