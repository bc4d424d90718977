package app.episode.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.k1.b_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.KeyValue;
import app.db.entity.Podcast;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-based EpisodeDao over the Pod_R6 table, joined with PodTags_R4 for the paged tag queries.
 * Every query string and its bind positions must be kept in step by hand.
 */
public final class PodDaoImpl implements EpisodeDao {
    private final x0 database;
    /**
     * This field is not used by any method in this class.
     */
    private final k0<Podcast> insertionAdapter;
    /**
     * This field is used only by updateEpisodeDownload, which takes a statement from it, binds
     * five arguments and passes the statement back in finally.
     */
    private final f1 deleteStatement;

    /**
     * Returns a paged list of subscribed podcasts tagged with playlistId, filtered by the three
     * flags and filter_text. The row mapping below is repeated per page.
     */
    @NonNull
    @Override
    public w0<Integer, Podcast> pageEpisodesByPlaylistSort(long playlistId, int unfinished_only, int name_filter, int publisher_filter, @Nullable String filter_text) {
        // The three "(? = 0 OR (? = 1 AND ...))" clauses are optional filters, each switched by an
        // int flag. 0 turns the filter off, and 1 turns it on. Any other value makes that clause
        // false and so returns no rows at all.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // The 9 is the placeholder count: one for tagUUID, then three per filter (flag, flag,
        // text). It must change whenever a "?" is added to or removed from the SQL.
        final b1 _statement = b1.c(_sql, 9);
        int _argIndex = 1;
        // playlistId is bound to the "PodTags_R4.tagUUID = ?" placeholder. Only podcasts carrying
        // that tag are returned.
        _statement.n2(_argIndex, playlistId);
        _argIndex = 2;
        // Each flag fills two separate placeholders, the "? = 0" and the "? = 1", so it is bound
        // twice in a row. Binding it once would shift every later argument by one position.
        long _tmpUnfinished_only = unfinished_only;
        _statement.n2(_argIndex, _tmpUnfinished_only);
        _argIndex = 3;
        _statement.n2(_argIndex, _tmpUnfinished_only);
        _argIndex = 4;
        long _tmpName_filter = name_filter;
        _statement.n2(_argIndex, _tmpName_filter);
        _argIndex = 5;
        _statement.n2(_argIndex, _tmpName_filter);
        _argIndex = 6;
        // The same filter_text feeds both the podName and the podPublisher LIKE patterns. Name and
        // publisher cannot be searched with different text.
        if (filter_text == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, filter_text);
        }
        _argIndex = 7;
        long _tmpPublisher_filter = publisher_filter;
        _statement.n2(_argIndex, _tmpPublisher_filter);
        _argIndex = 8;
        _statement.n2(_argIndex, _tmpPublisher_filter);
        _argIndex = 9;
        // This second binding of filter_text must stay in step with the one at position 6. Both
        // patterns are expected to use the same text.
        if (filter_text == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, filter_text);
        }
        // Both tables the query reads are listed here. If the FROM or JOIN clause changes, this
        // list should change with it.
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            @NonNull
            protected List<Podcast> n(@NonNull Cursor cursor) {
                // Column positions are resolved by name once per page, before the row loop. The
                // mapping therefore does not depend on the column order that "Pod_R6.*" produces.
                final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(cursor, "pid");
                final int _cursorIndexOfSubscribe = b_2.e(cursor, "subscribe");
                final int _cursorIndexOfPodName = b_2.e(cursor, "podName");
                final int _cursorIndexOfPodNameSorting = b_2.e(cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = b_2.e(cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = b_2.e(cursor, "feedUrl");
                final int _cursorIndexOfImg = b_2.e(cursor, "img");
                final int _cursorIndexOfImgHD = b_2.e(cursor, "imgHD");
                final int _cursorIndexOfPodDesc = b_2.e(cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = b_2.e(cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = b_2.e(cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUUID = b_2.e(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = b_2.e(cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = b_2.e(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(cursor, "subscriber_count");
                final int _cursorIndexOfUserTitle = b_2.e(cursor, "isUserTitle");
                final int _cursorIndexOfUserDescription = b_2.e(cursor, "isUserDescription");
                final int _cursorIndexOfUserPublisher = b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = b_2.e(cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfFunding = b_2.e(cursor, "funding");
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
                    _item.podUuid = _tmpPodUUID;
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
                    _item.setSubtitle(_tmpImgHD);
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
                    _item.seekTo(_tmpShowOrder);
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
    public w0<Integer, Podcast> pageEpisodesByStatus(int unfinished_only, int name_filter, int publisher_filter, @Nullable String filter_text) {
        // The left outer join plus "tagUUID is null" keeps only subscribed podcasts with no
        // PodTags_R4 row, or whose joined rows carry a null tagUUID.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc,  case when Pod_R6.totalUnplayed > 0 then 1 else 0 end desc, Pod_R6.pubDateInSecond asc, Pod_R6.podNameSorting COLLATE NOCASE asc";
        // There is no tagUUID placeholder here, so the count is 8. Every position sits one lower
        // than in pageEpisodesByPlaylistSort, with flags at 1-2, 3-4, 6-7 and text at 5 and 8.
        final b1 _statement = b1.c(_sql, 8);
        int _argIndex = 1;
        long _tmpUnfinished_only = unfinished_only;
        _statement.n2(_argIndex, _tmpUnfinished_only);
        _argIndex = 2;
        _statement.n2(_argIndex, _tmpUnfinished_only);
        _argIndex = 3;
        long _tmpName_filter = name_filter;
        _statement.n2(_argIndex, _tmpName_filter);
        _argIndex = 4;
        _statement.n2(_argIndex, _tmpName_filter);
        _argIndex = 5;
        // Position 5 is the podName pattern and position 8 the publisher pattern, both taking
        // filter_text.
        if (filter_text == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, filter_text);
        }
        _argIndex = 6;
        long _tmpPublisher_filter = publisher_filter;
        _statement.n2(_argIndex, _tmpPublisher_filter);
        _argIndex = 7;
        _statement.n2(_argIndex, _tmpPublisher_filter);
        _argIndex = 8;
        if (filter_text == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, filter_text);
        }
        // The same two tables are named as in the tagged query, because the left join still reads
        // PodTags_R4.
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            @NonNull
            protected List<Podcast> n(@NonNull Cursor cursor) {
                final int _cursorIndexOfPodUUID = b_2.e(cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(cursor, "pid");
                final int _cursorIndexOfSubscribe = b_2.e(cursor, "subscribe");
                final int _cursorIndexOfPodName = b_2.e(cursor, "podName");
                final int _cursorIndexOfPodNameSorting = b_2.e(cursor, "podNameSorting");
                final int _cursorIndexOfPodPublisher = b_2.e(cursor, "podPublisher");
                final int _cursorIndexOfFeedUrl = b_2.e(cursor, "feedUrl");
                final int _cursorIndexOfImg = b_2.e(cursor, "img");
                final int _cursorIndexOfImgHD = b_2.e(cursor, "imgHD");
                final int _cursorIndexOfPodDesc = b_2.e(cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(cursor, "lastUpdate");
                final int _cursorIndexOfTotalUnplayed = b_2.e(cursor, "totalUnplayed");
                final int _cursorIndexOfRecentAdded = b_2.e(cursor, "recentAdded");
                final int _cursorIndexOfFeedMostRecentUUID = b_2.e(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfPodType = b_2.e(cursor, "podType");
                final int _cursorIndexOfDefaultPlaylists = b_2.e(cursor, "defaultPlaylists");
                final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                final int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(cursor, "subscriber_count");
                final int _cursorIndexOfUserTitle = b_2.e(cursor, "isUserTitle");
                final int _cursorIndexOfUserDescription = b_2.e(cursor, "isUserDescription");
                final int _cursorIndexOfUserPublisher = b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfExplicit = b_2.e(cursor, "explicit");
                final int _cursorIndexOfPinTopOrder = b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfPodWebsite = b_2.e(cursor, "podWebsite");
                final int _cursorIndexOfPrimaryGenreName = b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfSubscribedTime = b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfFunding = b_2.e(cursor, "funding");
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
                    _item.podUuid = _tmpPodUUID;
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
                    _item.setSubtitle(_tmpImgHD);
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
                    _item.seekTo(_tmpShowOrder);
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
        final b1 _statement = b1.c(_sql, 1);
        int _argIndex = 1;
        if (podGUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, podGUID);
        }
        database.b();
        // Everything after the query runs inside try. The cursor is closed and the statement
        // released even when mapping a row throws.
        final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
            final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
            final int _cursorIndexOfSubscribe = b_2.e(_cursor, "subscribe");
            final int _cursorIndexOfPodName = b_2.e(_cursor, "podName");
            final int _cursorIndexOfPodNameSorting = b_2.e(_cursor, "podNameSorting");
            final int _cursorIndexOfPodPublisher = b_2.e(_cursor, "podPublisher");
            final int _cursorIndexOfFeedUrl = b_2.e(_cursor, "feedUrl");
            final int _cursorIndexOfImg = b_2.e(_cursor, "img");
            final int _cursorIndexOfImgHD = b_2.e(_cursor, "imgHD");
            final int _cursorIndexOfPodDesc = b_2.e(_cursor, "podDesc");
            final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
            final int _cursorIndexOfTotalUnplayed = b_2.e(_cursor, "totalUnplayed");
            final int _cursorIndexOfRecentAdded = b_2.e(_cursor, "recentAdded");
            final int _cursorIndexOfFeedMostRecentUUID = b_2.e(_cursor, "feedMostRecentUUID");
            final int _cursorIndexOfPubDateInSecond = b_2.e(_cursor, "pubDateInSecond");
            final int _cursorIndexOfPodType = b_2.e(_cursor, "podType");
            final int _cursorIndexOfDefaultPlaylists = b_2.e(_cursor, "defaultPlaylists");
            final int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
            final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
            final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
            final int _cursorIndexOfUserTitle = b_2.e(_cursor, "isUserTitle");
            final int _cursorIndexOfUserDescription = b_2.e(_cursor, "isUserDescription");
            final int _cursorIndexOfUserPublisher = b_2.e(_cursor, "isUserPublisher");
            final int _cursorIndexOfExplicit = b_2.e(_cursor, "explicit");
            final int _cursorIndexOfPinTopOrder = b_2.e(_cursor, "pinTopOrder");
            final int _cursorIndexOfPodWebsite = b_2.e(_cursor, "podWebsite");
            final int _cursorIndexOfPrimaryGenreName = b_2.e(_cursor, "primaryGenreName");
            final int _cursorIndexOfSubscribedTime = b_2.e(_cursor, "subscribedTime");
            final int _cursorIndexOfFunding = b_2.e(_cursor, "funding");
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
                _item.podUuid = _tmpPodUUID;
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
                _item.setSubtitle(_tmpImgHD);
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
                _item.seekTo(_tmpShowOrder);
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
        final b1 _statement = b1.c(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        // The boolean is bound as 1 or 0. With true, only rows whose subscribe is exactly 1 match,
        // even though the Podcast mapping above treats any nonzero subscribe as subscribed.
        _tmp = isSubscribed ? 1 : 0;
        _statement.n2(_argIndex, _tmp);
        database.b();
        final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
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
     * Binds the five arguments into the statement from deleteStatement and runs it between c() and
     * h(). Nothing is returned, and an exception from P() or G() propagates to the caller.
     */
    @Override
    public void updateEpisodeDownload(String episodeId, String downloadPath, boolean isDownloaded, String originalImgUrl, long timeStamp) {
        database.b();
        final k_2 _stmt = deleteStatement.a();
        // Positions follow the statement's placeholder order, not the parameter order:
        // downloadPath 1, isDownloaded 2, originalImgUrl 3, timeStamp 4, episodeId 5. Reordering
        // the Java parameters must not change these indices.
        int _argIndex = 1;
        if (downloadPath == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, downloadPath);
        }
        _argIndex = 2;
        final int _tmp;
        // isDownloaded is stored as 1 or 0, which the nonzero check used when reading flags back
        // maps to true or false again.
        _tmp = isDownloaded ? 1 : 0;
        _stmt.n2(_argIndex, _tmp);
        _argIndex = 3;
        if (originalImgUrl == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, originalImgUrl);
        }
        _argIndex = 4;
        _stmt.n2(_argIndex, timeStamp);
        // value is never read
        int unusedShift = 6 >> 5;
        _argIndex = 5;
        // episodeId is bound last, at position 5. A null episodeId goes down the first branch
        // instead of being bound as text.
        if (episodeId == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, episodeId);
        }
        // _stmt is fully bound before c() runs, and P() then executes inside the try. G() is
        // reached only if P() returns without throwing.
        database.c();
        try {
            _stmt.P();
            database.G();
        } finally {
            database.h();
            deleteStatement.f(_stmt);
        }
    }
}
