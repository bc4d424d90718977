package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;
import app.feed.dedup.SourceType;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for podcast rows in Pod_R6, with PodTags_R4 joined in where a tag filter applies.
 * The three list queries each build a Podcast from every row using the same column-to-field
 * mapping, so a column added to or renamed in Pod_R6 has to be handled in all three copies.
 */
public final class PodDaoImpl implements EpisodeDao {
    private final x0 database;
    private final androidx.room.k0<Podcast> podcastAdapter;
    private final f1 deleteStatement;
    private final f1 deletePodStatement3;

    /**
     * Pages through subscribed podcasts linked to one tag, with pinned podcasts first and then by
     * the tag's own show order. The three int flags switch optional filters on (1) or off (0). The
     * name text is shared by both text filters.
     */
    @Override
    public w0<Integer, Podcast> pageEpisodesByTime(long tagId, int showSubscribed, int filterHQ, int clearSubscribed, String name) {
        // The count of 9 must equal the number of placeholders in the SQL: one for the tag, then
        // three for each of the three filter groups. Each group reads "(? = 0 OR (? = 1 AND
        // ...))", so 0 disables the filter and 1 applies it. Any other value makes both tests
        // false and the group excludes every row, so a flag of 2 returns an empty page. The inner
        // join returns a podcast once for each matching PodTags_R4 row, so a podcast linked twice
        // to the same tag appears twice.
        final b1 _statement = b1.c("SELECT Pod_R6.* FROM Pod_R6, PodTags_R4 WHERE PodTags_R4.tagUUID = ?  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, PodTags_R4.tagShowOrder desc", 9);
        // Position 1 is the tag filter and is always applied. Unlike the other filters, it has no
        // on/off flag.
        _statement.n2(1, tagId);
        // showSubscribed fills both the "= 0" escape and the "= 1" test of the unplayed filter.
        // Both positions must get the same value, or the group's behaviour no longer follows a
        // single flag. With 1, only podcasts whose totalUnplayed is above 0 remain.
        _statement.n2(2, showSubscribed);
        _statement.n2(3, showSubscribed);
        // filterHQ guards the podName text match. With 1, a title containing the name text
        // anywhere matches. LIKE treats '%' and '_' inside the name as wildcards. For ASCII
        // letters the match ignores case.
        _statement.n2(4, filterHQ);
        _statement.n2(5, filterHQ);
        // Position 6 gets different handling when name is null. If that position holds SQL NULL,
        // then '%' || NULL || '%' is NULL, LIKE yields NULL, and the row is dropped whenever
        // filterHQ is 1. With filterHQ at 0 the name is never consulted.
        if (name == null) {
            _statement.W2(6);
        } else {
            _statement.N1(6, name);
        }
        // clearSubscribed guards the podPublisher match, which reuses the same name text at
        // position 9. The groups are joined by AND. With filterHQ = 1 and clearSubscribed = 1, the
        // name must appear in both the title and the publisher, not in either one.
        _statement.n2(7, clearSubscribed);
        _statement.n2(8, clearSubscribed);
        if (name == null) {
            _statement.W2(9);
        } else {
            _statement.N1(9, name);
        }
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            // Turns the rows of a cursor into Podcast objects, in cursor order.
            @Override
            protected List<Podcast> n(Cursor cursor) {
                final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(cursor, "podUUID");
                final int _cursorIndexOfItunesId = androidx.room.k1.b_2.e(cursor, "pid");
                final int _cursorIndexOfSubscribed = androidx.room.k1.b_2.e(cursor, "subscribe");
                final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "podName");
                final int _cursorIndexOfShortTitle = androidx.room.k1.b_2.e(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = androidx.room.k1.b_2.e(cursor, "podPublisher");
                final int _cursorIndexOfUrl = androidx.room.k1.b_2.e(cursor, "feedUrl");
                final int _cursorIndexOfCoverUrl = androidx.room.k1.b_2.e(cursor, "img");
                final int _cursorIndexOfSmallCoverUrl = androidx.room.k1.b_2.e(cursor, "imgHD");
                final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = androidx.room.k1.b_2.e(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = androidx.room.k1.b_2.e(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = androidx.room.k1.b_2.e(cursor, "podType");
                final int _cursorIndexOfEpisodeIds = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
                final int _cursorIndexOfSeekTo = androidx.room.k1.b_2.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = androidx.room.k1.b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfRating = androidx.room.k1.b_2.e(cursor, "reviewScore");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = androidx.room.k1.b_2.e(cursor, "subscriber_count");
                final int _cursorIndexOfAutoDownload = androidx.room.k1.b_2.e(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = androidx.room.k1.b_2.e(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = androidx.room.k1.b_2.e(cursor, "explicit");
                final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfWebsite = androidx.room.k1.b_2.e(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = androidx.room.k1.b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfTags = androidx.room.k1.b_2.e(cursor, "funding");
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
                    _item.podUuid = _tmpPodUuid;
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
                    _item.setSubtitle(_tmpSmallCoverUrl);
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
                    _item.seekTo(_tmpSeekTo);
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
    public w0<Integer, Podcast> pageNewEpisodes(int showSubscribed, int filterHQ, int clearSubscribed, String name) {
        // The left outer join keeps every podcast. "tagUUID is null" then keeps only podcasts with
        // no PodTags_R4 row, or whose joined rows carry a NULL tagUUID. The count of 8 matches the
        // placeholders here, one fewer than the tagged query because there is no tag id. Order:
        // pinned first. Among equal pins, fewer unplayed comes first, so totals of 5 and 1 list
        // the 1 first. Remaining ties sort by podNameSorting, ignoring case.
        final b1 _statement = b1.c("SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.totalUnplayed asc, Pod_R6.podNameSorting COLLATE NOCASE asc", 8);
        // Positions are shifted down by one compared with pageEpisodesByTime: 1-2 unplayed flag,
        // 3-5 title match, 6-8 publisher match. Reusing the other method's numbering would bind
        // every value one slot off.
        _statement.n2(1, showSubscribed);
        _statement.n2(2, showSubscribed);
        _statement.n2(3, filterHQ);
        _statement.n2(4, filterHQ);
        // As in pageEpisodesByTime, a null name drops every row once filterHQ is 1, because the
        // LIKE against NULL is never true.
        if (name == null) {
            _statement.W2(5);
        } else {
            _statement.N1(5, name);
        }
        _statement.n2(6, clearSubscribed);
        _statement.n2(7, clearSubscribed);
        // The same name text feeds the publisher match at position 8.
        if (name == null) {
            _statement.W2(8);
        } else {
            _statement.N1(8, name);
        }
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> n(Cursor cursor) {
                // Same column-to-field mapping as pageEpisodesByTime. An edit to one copy must be
                // made in all three.
                final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(cursor, "podUUID");
                final int _cursorIndexOfItunesId = androidx.room.k1.b_2.e(cursor, "pid");
                final int _cursorIndexOfSubscribed = androidx.room.k1.b_2.e(cursor, "subscribe");
                final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "podName");
                final int _cursorIndexOfShortTitle = androidx.room.k1.b_2.e(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = androidx.room.k1.b_2.e(cursor, "podPublisher");
                final int _cursorIndexOfUrl = androidx.room.k1.b_2.e(cursor, "feedUrl");
                final int _cursorIndexOfCoverUrl = androidx.room.k1.b_2.e(cursor, "img");
                final int _cursorIndexOfSmallCoverUrl = androidx.room.k1.b_2.e(cursor, "imgHD");
                final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = androidx.room.k1.b_2.e(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = androidx.room.k1.b_2.e(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = androidx.room.k1.b_2.e(cursor, "podType");
                final int _cursorIndexOfEpisodeIds = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
                final int _cursorIndexOfSeekTo = androidx.room.k1.b_2.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = androidx.room.k1.b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfRating = androidx.room.k1.b_2.e(cursor, "reviewScore");
                final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = androidx.room.k1.b_2.e(cursor, "subscriber_count");
                final int _cursorIndexOfAutoDownload = androidx.room.k1.b_2.e(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = androidx.room.k1.b_2.e(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = androidx.room.k1.b_2.e(cursor, "explicit");
                final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfWebsite = androidx.room.k1.b_2.e(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = androidx.room.k1.b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfTags = androidx.room.k1.b_2.e(cursor, "funding");
                final List<Podcast> _result = new ArrayList<Podcast>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final Podcast _item = new Podcast();
                    String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.podUuid = _tmpPodUuid;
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
                    _item.setSubtitle(_tmpSmallCoverUrl);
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
                    _item.seekTo(_tmpSeekTo);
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
        final b1 _statement = b1.c(_sql, 1);
        int _argIndex = 1;
        // The boolean is stored as 1 or 0, so true and false map to exactly those two values.
        final int _tmp = flagged ? 1 : 0;
        _statement.n2(_argIndex, _tmp);
        this.database.b();
        final Cursor _cursor = androidx.room.k1.c_2.b(this.database, _statement, false, null);
        // Everything that reads the cursor sits inside try so the finally block runs even if a
        // conversion throws partway through the rows.
        try {
            final int _cursorIndexOfPodUUID = androidx.room.k1.b_2.e(_cursor, "podUUID");
            final int _cursorIndexOfItunesId = androidx.room.k1.b_2.e(_cursor, "pid");
            final int _cursorIndexOfSubscribed = androidx.room.k1.b_2.e(_cursor, "subscribe");
            final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(_cursor, "podName");
            final int _cursorIndexOfShortTitle = androidx.room.k1.b_2.e(_cursor, "podNameSorting");
            final int _cursorIndexOfPublisher = androidx.room.k1.b_2.e(_cursor, "podPublisher");
            final int _cursorIndexOfUrl = androidx.room.k1.b_2.e(_cursor, "feedUrl");
            final int _cursorIndexOfCoverUrl = androidx.room.k1.b_2.e(_cursor, "img");
            final int _cursorIndexOfSmallCoverUrl = androidx.room.k1.b_2.e(_cursor, "imgHD");
            final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(_cursor, "podDesc");
            final int _cursorIndexOfLastUpdateTime = androidx.room.k1.b_2.e(_cursor, "lastUpdate");
            final int _cursorIndexOfEpisodeCount = androidx.room.k1.b_2.e(_cursor, "totalUnplayed");
            final int _cursorIndexOfNewEpisodeCount = androidx.room.k1.b_2.e(_cursor, "recentAdded");
            final int _cursorIndexOfCurrentEpisodeId = androidx.room.k1.b_2.e(_cursor, "feedMostRecentUUID");
            final int _cursorIndexOfPubDateInSecond = androidx.room.k1.b_2.e(_cursor, "pubDateInSecond");
            final int _cursorIndexOfType = androidx.room.k1.b_2.e(_cursor, "podType");
            final int _cursorIndexOfEpisodeIds = androidx.room.k1.b_2.e(_cursor, "defaultPlaylists");
            final int _cursorIndexOfSeekTo = androidx.room.k1.b_2.e(_cursor, "showOrder");
            final int _cursorIndexOfLastPlayedTime = androidx.room.k1.b_2.e(_cursor, "timeStamp");
            final int _cursorIndexOfRating = androidx.room.k1.b_2.e(_cursor, "reviewScore");
            final int _cursorIndexOfTotalSize = androidx.room.k1.b_2.e(_cursor, "reviewCount");
            final int _cursorIndexOfLastDownloadTime = androidx.room.k1.b_2.e(_cursor, "subscriber_count");
            final int _cursorIndexOfAutoDownload = androidx.room.k1.b_2.e(_cursor, "isUserTitle");
            final int _cursorIndexOfHidden = androidx.room.k1.b_2.e(_cursor, "isUserDescription");
            final int _cursorIndexOfNotificationsEnabled = androidx.room.k1.b_2.e(_cursor, "isUserPublisher");
            final int _cursorIndexOfFlagged = androidx.room.k1.b_2.e(_cursor, "explicit");
            final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(_cursor, "pinTopOrder");
            final int _cursorIndexOfWebsite = androidx.room.k1.b_2.e(_cursor, "podWebsite");
            final int _cursorIndexOfExtraId = androidx.room.k1.b_2.e(_cursor, "primaryGenreName");
            final int _cursorIndexOfMaxEpisodes = androidx.room.k1.b_2.e(_cursor, "subscribedTime");
            final int _cursorIndexOfTags = androidx.room.k1.b_2.e(_cursor, "funding");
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
                _item.podUuid = _tmpPodUuid;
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
                _item.setSubtitle(_tmpSmallCoverUrl);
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
                _item.seekTo(_tmpSeekTo);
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
        final b1 _statement = b1.c(_sql, 0);
        this.database.b();
        final Cursor _cursor = androidx.room.k1.c_2.b(this.database, _statement, false, null);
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
        final b1 _statement = b1.c(_sql, 2);
        int _argIndex = 1;
        // Both arguments go through fromListingType, so they compare against the same integer
        // encoding that the row mapping reads back with toListingType.
        _statement.n2(_argIndex, EnumConverter.INSTANCE.fromListingType(min));
        _argIndex = 2;
        _statement.n2(_argIndex, EnumConverter.INSTANCE.fromListingType(max));
        this.database.b();
        final Cursor _cursor = androidx.room.k1.c_2.b(this.database, _statement, false, null);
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
        this.database.b();
        final c.y.a.k_2 _stmt = deletePodStatement3.a();
        // A null id gets separate handling from a non-null one rather than being bound as a
        // string.
        if (podUUID == null) {
            _stmt.W2(1);
        } else {
            _stmt.N1(1, podUUID);
        }
        this.database.c();
        // The try/finally keeps the steps before it paired with the finally steps. Those run
        // whether the delete succeeds or throws.
        try {
            _stmt.P();
            // This step runs only when the delete did not throw. A failure skips straight to the
            // finally block.
            this.database.G();
        } finally {
            // Both finally steps run on every path, so the statement obtained above is passed back
            // to deletePodStatement3 even after a failed delete.
            this.database.h();
            deletePodStatement3.f(_stmt);
        }
    }
}
