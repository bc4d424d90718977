package app.episode.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed access to the Pod_R6 podcast table. The three page methods copy each row into a
 * Podcast with the same column-to-setter pairs. A column added, renamed or remapped must be
 * changed in all three, or the pages will disagree.
 */
public final class PodDaoImpl implements EpisodeDao {

    private final RoomDatabase database;

    private final androidx.room.k0<Podcast> podcastAdapter;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement updateSubscribeByFeedStatement;


    /**
     * Pages through subscribed podcasts that have no tag row, filtered by the flags and query.
     * Pinned rows come first, then newest, then by name.
     */
    @Override
    public w0<Integer, Podcast> pageEpisodesByAuthor(int unplayedFilter, int titleFilter, int publisherFilter, String query) {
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
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6","PodTags_R4") {
            // Column positions are looked up by name once per cursor, not per row.
            // getColumnIndexOrThrow throws when a name is absent, so renaming a Pod_R6 column
            // fails here instead of reading the wrong position.
            @Override
            protected List<Podcast> n(Cursor _cursor) {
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
                        _item.podUuid = null;
                    } else {
                        _item.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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
                        _item.setSubtitle(null);
                    } else {
                        _item.setSubtitle(_cursor.getString(_cursorIndexOfImgHd));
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
                    _item.seekTo(_tmp_7);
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
    public w0<Integer, Podcast> pageEpisodesByCategory(int unplayedFilter, int titleFilter, int publisherFilter, String query) {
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
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6") {
            // The row mapping is the same as in pageEpisodesByAuthor, so column changes must be
            // made in both.
            @Override
            protected List<Podcast> n(Cursor _cursor) {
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
                        _item.podUuid = null;
                    } else {
                        _item.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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
                        _item.setSubtitle(null);
                    } else {
                        _item.setSubtitle(_cursor.getString(_cursorIndexOfImgHd));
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
                    _item.seekTo(_tmp_7);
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
    public w0<Integer, Podcast> pageEpisodesByGenre(int unplayedFilter, int titleFilter, int publisherFilter, String query) {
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
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6","PodTags_R4") {
            // The mapping matches the other two page methods column for column.
            @Override
            protected List<Podcast> n(Cursor _cursor) {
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
                        _item.podUuid = null;
                    } else {
                        _item.podUuid = _cursor.getString(_cursorIndexOfPodUUID);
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
                        _item.setSubtitle(null);
                    } else {
                        _item.setSubtitle(_cursor.getString(_cursorIndexOfImgHd));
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
                    _item.seekTo(_tmp_7);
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

}
