package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.x0;

import app.db.entity.Podcast;
import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

// Room data access for podcasts: paged lists of subscribed podcasts and the single-row insert.
// Each query flag is bound twice; 0 turns its condition off, 1 turns it on.
public final class PodDaoImpl implements EpisodeDao {
  private final x0 database;

  private final k0<Podcast> podInsertionAdapter;

  private final f1 deleteStatement;

  /**
   * Pages subscribed podcasts with pinned ones first, then those with the fewest unplayed
   * episodes, then by sort name. unSort gates the name match and pubSort gates the publisher
   * match, both against the same filter text.
   */
  @Override
  public w0<Integer, Podcast> pageEpisodesByYear(final int unPlay, final int unSort,
      final int pubSort, final String filter) {
    // Each flag is meaningful only as 0 or 1. Any other value fails both "= 0" and "= 1", so the
    // clause is false for every row and the page is empty. Two flags set to 1 must both match,
    // because the clauses are joined with AND.
    final b1 _statement = b1.c("SELECT * FROM Pod_R6 WHERE subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY pinTopOrder desc, totalUnplayed asc, podNameSorting COLLATE NOCASE asc", 8);
    // The SQL has eight placeholders, and the 8 passed above equals that count. The order is
    // unPlay, unPlay, unSort, unSort, filter, pubSort, pubSort, filter. Reordering the clauses
    // means renumbering these indices in step.
    int _argIndex = 1;
    _statement.n2(_argIndex, unPlay);
    _argIndex = 2;
    _statement.n2(_argIndex, unPlay);
    _argIndex = 3;
    _statement.n2(_argIndex, unSort);
    _argIndex = 4;
    _statement.n2(_argIndex, unSort);
    _argIndex = 5;
    // A null filter turns "'%' || ? || '%'" into NULL, so the LIKE never matches. With unSort = 1
    // and no filter, no row passes. With unSort = 0 the filter is never consulted.
    if (filter == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filter);
    }
    _argIndex = 6;
    _statement.n2(_argIndex, pubSort);
    _argIndex = 7;
    _statement.n2(_argIndex, pubSort);
    _argIndex = 8;
    // This is the same text as index 5, checked against podPublisher instead of podName. For
    // example, unSort = 1, pubSort = 0, filter "news" keeps podcasts whose name contains "news"
    // whatever their publisher.
    if (filter == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filter);
    }
    return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        // Columns are located by name, not by position, so the column order that SELECT * returns
        // does not matter here.
        final int _cursorIndexOfPodUuid = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPodId = androidx.room.k1.b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = androidx.room.k1.b_2.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "podName");
        final int _cursorIndexOfShortTitle = androidx.room.k1.b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = androidx.room.k1.b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = androidx.room.k1.b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = androidx.room.k1.b_2.e(cursor, "img");
        final int _cursorIndexOfSubtitle = androidx.room.k1.b_2.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = androidx.room.k1.b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = androidx.room.k1.b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateSec = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfTypeInt = androidx.room.k1.b_2.e(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = androidx.room.k1.b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = androidx.room.k1.b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = androidx.room.k1.b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = androidx.room.k1.b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = androidx.room.k1.b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = androidx.room.k1.b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = androidx.room.k1.b_2.e(cursor, "funding");
        // The list is sized from the cursor's row count, so filling it never needs to grow the
        // backing array.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          // Each row gets a fresh Podcast. No instance is shared between rows or between pages.
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUuid);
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
          _item.setSubtitle(_tmpSubtitle);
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
          // showOrder is routed through seekTo rather than a plain setter.
          _item.seekTo(_tmpPosition);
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
  public w0<Integer, Podcast> pageEpisodesByMonth(final int unPlay, final int unSort,
      final int pubSort, final String filter) {
    // Example ordering: pin 1 / pub 100 comes first. Then pin 0 / pub 300 comes before pin 0 / pub
    // 200. Equal pin and pub values fall back to podNameSorting, ignoring ASCII case.
    final b1 _statement = b1.c("SELECT * FROM Pod_R6 WHERE subscribe = 1 "
        + " AND (? = 0 OR (? = 1 AND totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY pinTopOrder desc, pubDateInSecond desc, podNameSorting COLLATE NOCASE asc", 8);
    // The placeholder layout matches pageEpisodesByYear: unPlay, unPlay, unSort, unSort, filter,
    // pubSort, pubSort, filter.
    int _argIndex = 1;
    _statement.n2(_argIndex, unPlay);
    _argIndex = 2;
    _statement.n2(_argIndex, unPlay);
    _argIndex = 3;
    _statement.n2(_argIndex, unSort);
    _argIndex = 4;
    _statement.n2(_argIndex, unSort);
    _argIndex = 5;
    if (filter == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filter);
    }
    _argIndex = 6;
    _statement.n2(_argIndex, pubSort);
    _argIndex = 7;
    _statement.n2(_argIndex, pubSort);
    _argIndex = 8;
    if (filter == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filter);
    }
    return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        // This is the same column-to-setter mapping as pageEpisodesByYear. A change to one mapper
        // has to be made in all three.
        final int _cursorIndexOfPodUuid = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPodId = androidx.room.k1.b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = androidx.room.k1.b_2.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "podName");
        final int _cursorIndexOfShortTitle = androidx.room.k1.b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = androidx.room.k1.b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = androidx.room.k1.b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = androidx.room.k1.b_2.e(cursor, "img");
        final int _cursorIndexOfSubtitle = androidx.room.k1.b_2.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = androidx.room.k1.b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = androidx.room.k1.b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateSec = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfTypeInt = androidx.room.k1.b_2.e(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = androidx.room.k1.b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = androidx.room.k1.b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = androidx.room.k1.b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = androidx.room.k1.b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = androidx.room.k1.b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = androidx.room.k1.b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = androidx.room.k1.b_2.e(cursor, "funding");
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUuid);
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
          _item.seekTo(_tmpPosition);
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
  public w0<Integer, Podcast> pageEpisodesByWeek(final long tagUUID, final int unPlay,
      final int unSort, final int pubSort, final String filter) {
    // Only Pod_R6 columns are selected, so podUUID appears once in the result. The name lookup
    // below then reads the podcast's podUUID and not the tag row's. A podcast linked to the same
    // tag twice in PodTags_R4 would appear twice.
    final b1 _statement = b1.c("SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 "
        + "WHERE PodTags_R4.tagUUID = ?  "
        + "AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  "
        + "AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' )) "
        + " AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' )) "
        + " ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.recentAdded desc, Pod_R6.podNameSorting COLLATE NOCASE asc", 9);
    // tagUUID takes index 1, so every later index is one higher than in the other two queries:
    // unPlay 2–3, unSort 4–5, filter 6, pubSort 7–8, filter 9.
    int _argIndex = 1;
    _statement.n2(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.n2(_argIndex, unPlay);
    _argIndex = 3;
    _statement.n2(_argIndex, unPlay);
    _argIndex = 4;
    _statement.n2(_argIndex, unSort);
    _argIndex = 5;
    _statement.n2(_argIndex, unSort);
    _argIndex = 6;
    // A null filter makes both LIKE tests NULL, so a flag of 1 with no filter returns an empty
    // page.
    if (filter == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filter);
    }
    _argIndex = 7;
    _statement.n2(_argIndex, pubSort);
    _argIndex = 8;
    _statement.n2(_argIndex, pubSort);
    _argIndex = 9;
    if (filter == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, filter);
    }
    // Both joined tables are named here, alongside the query.
    return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
      @Override
      protected List<Podcast> n(final Cursor cursor) {
        // Same mapping as the other two queries. Name lookup works because the SELECT returns only
        // the Pod_R6 columns.
        final int _cursorIndexOfPodUuid = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfPodId = androidx.room.k1.b_2.e(cursor, "pid");
        final int _cursorIndexOfSubscribe = androidx.room.k1.b_2.e(cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "podName");
        final int _cursorIndexOfShortTitle = androidx.room.k1.b_2.e(cursor, "podNameSorting");
        final int _cursorIndexOfPublisher = androidx.room.k1.b_2.e(cursor, "podPublisher");
        final int _cursorIndexOfUrl = androidx.room.k1.b_2.e(cursor, "feedUrl");
        final int _cursorIndexOfAuthor = androidx.room.k1.b_2.e(cursor, "img");
        final int _cursorIndexOfSubtitle = androidx.room.k1.b_2.e(cursor, "imgHD");
        final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "podDesc");
        final int _cursorIndexOfLastUpdateTime = androidx.room.k1.b_2.e(cursor, "lastUpdate");
        final int _cursorIndexOfEpisodeCount = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
        final int _cursorIndexOfNewEpisodeCount = androidx.room.k1.b_2.e(cursor, "recentAdded");
        final int _cursorIndexOfCurrentEpisodeId = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
        final int _cursorIndexOfPubDateSec = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfTypeInt = androidx.room.k1.b_2.e(cursor, "podType");
        final int _cursorIndexOfEpisodeIds = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
        final int _cursorIndexOfPosition = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayedTime = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfRating = androidx.room.k1.b_2.e(cursor, "reviewScore");
        final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "reviewCount");
        final int _cursorIndexOfLastDownloadTime = androidx.room.k1.b_2.e(cursor, "subscriber_count");
        final int _cursorIndexOfAutoDownload = androidx.room.k1.b_2.e(cursor, "isUserTitle");
        final int _cursorIndexOfHidden = androidx.room.k1.b_2.e(cursor, "isUserDescription");
        final int _cursorIndexOfNotificationsEnabled = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
        final int _cursorIndexOfFlagged = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
        final int _cursorIndexOfLink = androidx.room.k1.b_2.e(cursor, "podWebsite");
        final int _cursorIndexOfExtraId = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
        final int _cursorIndexOfMaxEpisodes = androidx.room.k1.b_2.e(cursor, "subscribedTime");
        final int _cursorIndexOfTagsRaw = androidx.room.k1.b_2.e(cursor, "funding");
        // Sized from the row count of the joined result.
        final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
        while (cursor.moveToNext()) {
          final Podcast _item;
          _item = new Podcast();
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _item.podUuid = null;
          } else {
            _item.podUuid = cursor.getString(_cursorIndexOfPodUuid);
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
          _item.seekTo(_tmpPosition);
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
    database.b();
    database.c();
    try {
      // If the insert throws, G is skipped and control goes straight to the finally block.
      long _result = podInsertionAdapter.j(_podcast);
      // G is reached only after a normal return from the insert. It must stay between the insert
      // and the return.
      database.G();
      return _result;
    } finally {
      // Runs on both the normal path and the exception path, so it follows every call to c above.
      database.h();
    }
  }

}
