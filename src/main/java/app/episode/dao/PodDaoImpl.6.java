package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;

import app.db.entity.Podcast;
import app.db.entity.PodTag;
import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates podcast rows in Pod_R6, alone or joined with PodTags_R4, and maps each row to
 * a Podcast or a PodTag. The three Podcast mappers below are line-for-line alike, so a column that
 * is added, renamed or retyped must be changed in all three.
 */
public final class PodDaoImpl implements EpisodeDao {
    private final x0 __db;

    private final k0<Podcast> __insertionAdapterOfPodcast;

    private final f1 __preparedStmpOfDelete;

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
        final b1 _statement = b1.c(_sql, 1);
        int _argIndex = 1;
        if (feedUrl == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex,feedUrl);
        }
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Each index is looked up once by column name before the loop and reused for every
            // row. Because of that, the column order of SELECT * does not matter, but a renamed
            // column must be renamed in these strings too.
            final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
            final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
            final int _cursorIndexOfSubscribe = b_2.e(_cursor, "subscribe");
            final int _cursorIndexOfPodName = b_2.e(_cursor, "podName");
            final int _cursorIndexOfPodNameSorting = b_2.e(_cursor, "podNameSorting");
            final int _cursorIndexOfPodPublisher = b_2.e(_cursor, "podPublisher");
            final int _cursorIndexOfFeedUrl = b_2.e(_cursor, "feedUrl");
            final int _cursorIndexOfImg = b_2.e(_cursor, "img");
            final int _cursorIndexOfImgHd = b_2.e(_cursor, "imgHD");
            final int _cursorIndexOfPodDesc = b_2.e(_cursor, "podDesc");
            final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
            final int _cursorIndexOfTotalUnplayed = b_2.e(_cursor, "totalUnplayed");
            final int _cursorIndexOfRecentAdded = b_2.e(_cursor, "recentAdded");
            final int _cursorIndexOfFeedMostRecentUuid = b_2.e(_cursor, "feedMostRecentUUID");
            final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
            final int _cursorIndexOfPodType = b_2.e(_cursor, "podType");
            final int _cursorIndexOfDefaultPlaylists = b_2.e(_cursor, "defaultPlaylists");
            final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
            final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
            // This column is named subscriber_count, with an underscore, unlike the camel-case
            // names around it.
            final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
            final int _cursorIndexOfIsUserTitle = b_2.e(_cursor, "isUserTitle");
            final int _cursorIndexOfIsUserDescription = b_2.e(_cursor, "isUserDescription");
            final int _cursorIndexOfIsUserPublisher = b_2.e(_cursor, "isUserPublisher");
            final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
            final int _cursorIndexOfPinTopOrder = b_2.e(_cursor, "pinTopOrder");
            final int _cursorIndexOfPodWebsite = b_2.e(_cursor, "podWebsite");
            final int _cursorIndexOfPrimaryGenreName = b_2.e(_cursor, "primaryGenreName");
            final int _cursorIndexOfSubscribedTime = b_2.e(_cursor, "subscribedTime");
            final int _cursorIndexOfFunding = b_2.e(_cursor, "funding");
            // The list is presized to the row count so it does not grow while rows are added.
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Podcast _item;
                _item = new Podcast();
                // podUuid is written straight to the field, while every other column goes through
                // a setter.
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _item.podUuid = null;
                } else {
                    _item.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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
        final b1 _statement = b1.c(_sql, 0);
        __db.b();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
                _item.setPodUuid(_tmpPodUuid);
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
    public w0<Integer, Podcast> pageEpisodesByDownload(long tagUuid, final int showListened,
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
        final b1 _statement = b1.c(_sql, 9);
        int _argIndex = 1;
        // Position 1 is the tag. Positions 2 and 3 both take showListened because that flag
        // appears twice in its clause.
        _statement.n2(_argIndex, tagUuid);
        _argIndex = 2;
        _statement.n2(_argIndex, showListened);
        _argIndex = 3;
        _statement.n2(_argIndex, showListened);
        _argIndex = 4;
        _statement.n2(_argIndex, isQuickSearch);
        _argIndex = 5;
        _statement.n2(_argIndex, isQuickSearch);
        _argIndex = 6;
        // The term is bound twice, at positions 6 and 9, once for each LIKE.
        if (quickFilerTerm == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, quickFilerTerm);
        }
        _argIndex = 7;
        _statement.n2(_argIndex, isInQuickFavoriteMode);
        _argIndex = 8;
        _statement.n2(_argIndex, isInQuickFavoriteMode);
        _argIndex = 9;
        if (quickFilerTerm == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, quickFilerTerm);
        }
        // The table names here match the two in the FROM clause. A table added to the query should
        // be listed here as well.
        return new androidx.room.j1.a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> n(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
                final int _cursorIndexOfSubscribe = b_2.e(_cursor, "subscribe");
                final int _cursorIndexOfPodName = b_2.e(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = b_2.e(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = b_2.e(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = b_2.e(_cursor, "feedUrl");
                final int _cursorIndexOfImg = b_2.e(_cursor, "img");
                final int _cursorIndexOfImgHd = b_2.e(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = b_2.e(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = b_2.e(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = b_2.e(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = b_2.e(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = b_2.e(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = b_2.e(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = b_2.e(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = b_2.e(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = b_2.e(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = b_2.e(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = b_2.e(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = b_2.e(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = b_2.e(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = b_2.e(_cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUuid = null;
                    } else {
                        _item.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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
        __db.b();
        final StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("UPDATE Pod_R6 SET defaultPlaylists = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", timeStamp = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where podUUID in (");
        // The list size shapes the IN clause. The binding below assumes one placeholder per uuid,
        // starting at position 3. With 3 uuids, the statement takes 5 arguments: 1 is
        // defaultPlaylists, 2 is timeStamp, and 3 to 5 are the uuids in list order.
        final int _inputSize = uuids.size();
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The SQL text varies with the list size, so it is rebuilt on every call rather than kept
        // in a field.
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = __db.e(_sql);
        int _argIndex = 1;
        if (defaultPlaylists == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, defaultPlaylists);
        }
        _argIndex = 2;
        _stmt.n2(_argIndex, timeStamp);
        _argIndex = 3;
        // _argIndex advances once per element, null or not, so every later uuid stays at the
        // position its placeholder expects.
        for (String _item : uuids) {
            if (_item == null) {
                _stmt.W2(_argIndex);
            } else {
                _stmt.N1(_argIndex, _item);
            }
            _argIndex++;
        }
        // Execution sits inside try/finally, so the call in finally runs even when execution
        // throws. The call right after P() is reached only if P() returned normally.
        __db.c();
        try {
            _stmt.P();
            __db.G();
        } finally {
            __db.h();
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
    public w0<Integer, Podcast> pageEpisodesByRecent(final int showListened,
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
        final b1 _statement = b1.c(_sql, 8);
        int _argIndex = 1;
        _statement.n2(_argIndex, showListened);
        int _argIndex2 = 2;
        _statement.n2(_argIndex2, showListened);
        int _argIndex3 = 3;
        _statement.n2(_argIndex3, isQuickSearch);
        int _argIndex4 = 4;
        _statement.n2(_argIndex4, isQuickSearch);
        int _argIndex5 = 5;
        if (quickFilerTerm == null) {
            _statement.W2(_argIndex5);
        } else {
            _statement.N1(_argIndex5, quickFilerTerm);
        }
        int _argIndex6 = 6;
        _statement.n2(_argIndex6, isInQuickFavoriteMode);
        int _argIndex7 = 7;
        _statement.n2(_argIndex7, isInQuickFavoriteMode);
        int _argIndex8 = 8;
        if (quickFilerTerm == null) {
            _statement.W2(_argIndex8);
        } else {
            _statement.N1(_argIndex8, quickFilerTerm);
        }
        // Both table names are listed even though only Pod_R6 columns are selected, because the
        // join also reads PodTags_R4.
        return new androidx.room.j1.a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> n(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
                final int _cursorIndexOfSubscribe = b_2.e(_cursor, "subscribe");
                final int _cursorIndexOfPodName = b_2.e(_cursor, "podName");
                final int _cursorIndexOfPodNameSorting = b_2.e(_cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = b_2.e(_cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = b_2.e(_cursor, "feedUrl");
                final int _cursorIndexOfImg = b_2.e(_cursor, "img");
                final int _cursorIndexOfImgHd = b_2.e(_cursor, "imgHD");
                final int _cursorIndexOfPodDesc = b_2.e(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = b_2.e(_cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = b_2.e(_cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUuid = b_2.e(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = b_2.e(_cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = b_2.e(_cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = b_2.e(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = b_2.e(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = b_2.e(_cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = b_2.e(_cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = b_2.e(_cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = b_2.e(_cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = b_2.e(_cursor, "subscribedTime");
                final int _cursorIndexOfFunding = b_2.e(_cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
                while(_cursor.moveToNext()) {
                    final Podcast _item;
                    _item = new Podcast();
                    if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                        _item.podUuid = null;
                    } else {
                        _item.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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

}
