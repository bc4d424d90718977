package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j1.a;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;

import c.u.w0;
import c.y.a.j_2;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for podcast rows in Pod_R6 and their tag links in PodTags_R4. Boolean columns follow
 * one convention throughout: the bulk update writes 1 or 0, and the paged queries select subscribe
 * = 1.
 */
public final class PodDaoImpl implements EpisodeDao {

    private final x0 __db;

    private final androidx.room.k0<Podcast> __insertionAdapterOfPodcast;

    private final f1 __preparedStmt;

    /**
     * Pages subscribed podcasts linked to one tag. Higher pinTopOrder comes first, then the link's
     * own tagShowOrder ascending. The subscribe = 1 condition is fixed in the SQL and no argument
     * can lift it.
     */
    @Override
    public w0<Integer, Podcast> pageEpisodesByTagDay(final long tagId, final int unplayed, final int subscribed,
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
        final b1 _statement = b1.c(_sql, 9);
        int _argIndex = 1;
        // Index 1 is the tag the PodTags_R4 link must carry. It is the only placeholder that is
        // not part of a filter.
        _statement.n2(_argIndex, tagId);
        _argIndex = 2;
        _statement.n2(_argIndex, unplayed);
        _argIndex = 3;
        _statement.n2(_argIndex, unplayed);
        _argIndex = 4;
        // The subscribed argument switches the podName LIKE filter. It does not control the
        // subscribe column.
        _statement.n2(_argIndex, subscribed);
        _argIndex = 5;
        _statement.n2(_argIndex, subscribed);
        _argIndex = 6;
        // The podName pattern is labelUUID. If this placeholder holds NULL, '%' || NULL || '%' is
        // NULL and LIKE never matches. With the flag at 1 no row passes, and with the flag at 0
        // the clause is true whatever the pattern.
        if (labelUUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, labelUUID);
        }
        _argIndex = 7;
        // The noLabel argument switches the podPublisher LIKE filter.
        _statement.n2(_argIndex, noLabel);
        _argIndex = 8;
        _statement.n2(_argIndex, noLabel);
        _argIndex = 9;
        // The publisher pattern is the same labelUUID. With both text flags at 1, a row must
        // contain the text in its name and in its publisher.
        if (labelUUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, labelUUID);
        }
        return new a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            // The column mapping below is repeated word for word in all three paged queries. A
            // change to Pod_R6 columns or to Podcast setters has to be made in every copy.
            @Override
            protected List<Podcast> n(Cursor cursor) {
                // All column lookups run once, before the loop, so each row only pays for its
                // reads.
                final int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
                final int _cursorIndexOfItunesId = b_2.e(cursor, "pid");
                final int _cursorIndexOfSubscribed = b_2.e(cursor, "subscribe");
                final int _cursorIndexOfTitle = b_2.e(cursor, "podName");
                final int _cursorIndexOfShortTitle = b_2.e(cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = b_2.e(cursor, "podPublisher");
                final int _cursorIndexOfUrl = b_2.e(cursor, "feedUrl");
                // Local variable names follow the setter, not the column. Here img is stored
                // through setAuthor and imgHD through setSubtitle, so pair entries by the column
                // string when editing.
                final int _cursorIndexOfAuthor = b_2.e(cursor, "img");
                final int _cursorIndexOfSubtitle = b_2.e(cursor, "imgHD");
                final int _cursorIndexOfDescription = b_2.e(cursor, "podDesc");
                final int _cursorIndexOfLastUpdateTime = b_2.e(cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = b_2.e(cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = b_2.e(cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId =
                        b_2.e(cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = b_2.e(cursor, "pubDateInSecond");
                final int _cursorIndexOfType = b_2.e(cursor, "podType");
                // defaultPlaylists is read as text and becomes the episode id list further down.
                final int _cursorIndexOfEpisodeIds = b_2.e(cursor, "defaultPlaylists");
                // showOrder is applied through seekTo, not through a setter of that name.
                final int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = b_2.e(cursor, "timeStamp");
                final int _cursorIndexOfRating = b_2.e(cursor, "reviewScore");
                // reviewCount goes to setTotalSize, and on the next line subscriber_count goes to
                // setLastDownloadTime.
                final int _cursorIndexOfTotalSize = b_2.e(cursor, "reviewCount");
                final int _cursorIndexOfLastDownloadTime = b_2.e(cursor, "subscriber_count");
                // isUserTitle, isUserDescription and isUserPublisher feed setAutoDownload,
                // setHidden and setNotificationsEnabled, in that order.
                final int _cursorIndexOfAutoDownload = b_2.e(cursor, "isUserTitle");
                final int _cursorIndexOfHidden = b_2.e(cursor, "isUserDescription");
                final int _cursorIndexOfNotificationsEnabled =
                        b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = b_2.e(cursor, "explicit");
                // pinTopOrder is both the first ORDER BY key and the value stored through
                // setSortOrder.
                final int _cursorIndexOfSortOrder = b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfLink = b_2.e(cursor, "podWebsite");
                // primaryGenreName goes to setExtraId, subscribedTime to setMaxEpisodes and
                // funding to setTagsRaw.
                final int _cursorIndexOfExtraId = b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfTagsRaw = b_2.e(cursor, "funding");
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
                    _item.podUuid = _tmpPodUuid;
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
                    _item.seekTo(_tmpShowOrder);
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
    public w0<Integer, Podcast> pageEpisodesByTagHour(final int unplayed,
            final int subscribed, final int noLabel, final String labelUUID) {
        // The left outer join keeps podcasts that have no link, and "tagUUID is null" then keeps
        // only those. Every surviving row therefore has NULL tagShowOrder, so pinTopOrder alone
        // decides the order and ties come back in no set order.
        final String _sql = "SELECT Pod_R6.* FROM Pod_R6 left outer join PodTags_R4 on "
                + "PodTags_R4.podUUID = Pod_R6.podUUID WHERE PodTags_R4.tagUUID is "
                + "null  AND Pod_R6.subscribe = 1  AND (? = 0 OR (? = 1 AND "
                + "Pod_R6.totalUnplayed > 0 ))  AND (? = 0 OR (? = 1 AND "
                + "Pod_R6.podName LIKE '%' || ? || '%' ))  AND (? = 0 OR (? = 1 AND " +
                "Pod_R6.podPublisher LIKE " +
                "'%' || ? || '%' ))  ORDER BY Pod_R6.pinTopOrder desc, "
                + "PodTags_R4.tagShowOrder asc";
        // Eight placeholders. Each index is one lower than in pageEpisodesByTagDay because there
        // is no leading tag value.
        final b1 _statement = b1.c(_sql, 8);
        int _argIndex = 1;
        // Indexes 1 and 2 carry the unplayed flag. It must be 0 or 1, or no row passes.
        _statement.n2(_argIndex, unplayed);
        _argIndex = 2;
        _statement.n2(_argIndex, unplayed);
        _argIndex = 3;
        // The subscribed argument switches the podName LIKE filter, and labelUUID at index 5 is
        // its pattern.
        _statement.n2(_argIndex, subscribed);
        _argIndex = 4;
        _statement.n2(_argIndex, subscribed);
        _argIndex = 5;
        if (labelUUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, labelUUID);
        }
        _argIndex = 6;
        // The noLabel argument switches the podPublisher LIKE filter, and the same labelUUID at
        // index 8 is its pattern.
        _statement.n2(_argIndex, noLabel);
        _argIndex = 7;
        _statement.n2(_argIndex, noLabel);
        _argIndex = 8;
        if (labelUUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, labelUUID);
        }
        // Same row mapping as the tag query. Keep all three copies in step.
        return new a<Podcast>(_statement, __db, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> n(Cursor cursor) {
                final int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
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
                final int _cursorIndexOfCurrentEpisodeId =
                        b_2.e(cursor, "feedMostRecentUUID");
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
                final int _cursorIndexOfNotificationsEnabled =
                        b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = b_2.e(cursor, "explicit");
                final int _cursorIndexOfSortOrder = b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfLink = b_2.e(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfTagsRaw = b_2.e(cursor, "funding");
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
                    _item.podUuid = _tmpPodUuid;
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

    /**
     * Pages subscribed podcasts, optionally filtered on publisher text, ordered by podNameSorting
     * without regard to ASCII case.
     */
    @Override
    public w0<Integer, Podcast> pageSubscribedByPublisher(final int search,
            final String searchString) {
        // No ESCAPE clause is given, so a % or _ inside searchString acts as a wildcard. SQLite's
        // LIKE and NOCASE both fold ASCII letters only, so other letters match and sort by exact
        // case.
        final String _sql = "SELECT * FROM Pod_R6 WHERE subscribe = 1  AND (? = 0 OR " +
                "(? = 1 AND " +
                "podPublisher LIKE '%' || ? || '%' ))  ORDER BY "
                + "podNameSorting COLLATE NOCASE asc";
        // Three placeholders: the search flag twice, then the pattern.
        final b1 _statement = b1.c(_sql, 3);
        int _argIndex = 1;
        // A search value other than 0 or 1 makes the filter false for every row.
        _statement.n2(_argIndex, search);
        _argIndex = 2;
        _statement.n2(_argIndex, search);
        _argIndex = 3;
        // With search at 1 and a NULL pattern, the concatenation is NULL and nothing matches. With
        // search at 0 the pattern is ignored.
        if (searchString == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchString);
        }
        // Only Pod_R6 is read here, so it is the only table named.
        return new a<Podcast>(_statement, __db, "Pod_R6") {
            @Override
            protected List<Podcast> n(Cursor cursor) {
                final int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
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
                final int _cursorIndexOfCurrentEpisodeId =
                        b_2.e(cursor, "feedMostRecentUUID");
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
                final int _cursorIndexOfNotificationsEnabled =
                        b_2.e(cursor, "isUserPublisher");
                final int _cursorIndexOfFlagged = b_2.e(cursor, "explicit");
                final int _cursorIndexOfSortOrder = b_2.e(cursor, "pinTopOrder");
                final int _cursorIndexOfLink = b_2.e(cursor, "podWebsite");
                final int _cursorIndexOfExtraId = b_2.e(cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = b_2.e(cursor, "subscribedTime");
                final int _cursorIndexOfTagsRaw = b_2.e(cursor, "funding");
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
                    _item.podUuid = _tmpPodUuid;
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

    /**
     * Sets subscribe and timeStamp on every podcast whose podUUID is in the list, all in one
     * statement. The timeStamp written here is the column the paged queries read into
     * setLastPlayedTime.
     */
    @Override
    public void updateEpisodesSelected(final List<String> list, final boolean subscribed,
            final long time) {
        __db.b();
        final StringBuilder _stringBuilder = f_2.b();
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
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = __db.e(_sql);
        // The two fixed values come first. The ids take indexes 3 through list.size() + 2, so a
        // list of 4 ids uses indexes 3 to 6.
        int _argIndex = 1;
        // Stored as 1 or 0, which matches the subscribe = 1 conditions in the paged queries.
        _stmt.n2(_argIndex, subscribed ? 1 : 0);
        _argIndex = 2;
        _stmt.n2(_argIndex, time);
        _argIndex = 3;
        for (String _item : list) {
            // A null entry still takes its own index, so the ids after it keep their positions.
            // Under IN, NULL matches no row.
            if (_item == null) {
                _stmt.W2(_argIndex);
            } else {
                _stmt.N1(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled and fully bound before c(). An exception while building it
        // therefore never leaves a c() without its matching h().
        __db.c();
        try {
            _stmt.P();
            // G() is reached only when P() returns normally.
            __db.G();
        } finally {
            // In finally, so h() runs whether P() succeeds or throws.
            __db.h();
        }
    }

    /**
     * Runs a caller-supplied query. The SQL inside it decides the filter and the order, and
     * results keep cursor order.
     */
    @Override
    public List<Podcast> queryEpisodes(final j_2 query) {
        __db.b();
        final Cursor _cursor = c_2.b(__db, query, false, null);
        try {
            // Sized from the cursor's row count. An empty result gives an empty list, never null.
            final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_appDbEntityPodcast(_cursor));
            }
            return _result;
        } finally {
            // The cursor is closed even when a row conversion throws.
            _cursor.close();
        }
    }
}
