package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.k1.b_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Room DAO over Pod_R6 and PodTags_R4. The three paging queries share one filter shape. Each
 * optional filter is a pair of placeholders that both take the same int flag: 0 turns the filter
 * off and 1 turns it on. Any other flag value, for example 2, makes that clause false for every
 * row, so the page comes back empty. All three queries map rows to Podcast with the same
 * column-to-setter pairing, so a column change must be made in each of the three mappers.
 */
public final class PodDaoImpl implements EpisodeDao {
    private final x0 database;
    private final k0<Podcast> insertionAdapter;
    private final f1 sharedStatement;
    private final f1 podDeletionAdapter;

    /**
     * Pages subscribed podcasts (subscribe = 1), pinned first by pinTopOrder descending, then by
     * showOrder ascending. unplayed gates the totalUnplayed > 0 filter, titleFilterNum gates the
     * podName match and publisherFilterNum gates the podPublisher match. searchText feeds both the
     * name match and the publisher match.
     */
    @Override
    public w0<Integer, Podcast> pageEpisodesByProgress(final int unplayed,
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
        final b1 _statement = b1.c(_sql, 8);
        // Binding follows placeholder order. Each flag fills two adjacent slots because "? = 0"
        // and "? = 1" are separate positional parameters.
        int _argIndex = 1;
        _statement.n2(_argIndex, unplayed);
        _argIndex = 2;
        _statement.n2(_argIndex, unplayed);
        _argIndex = 3;
        _statement.n2(_argIndex, titleFilterNum);
        _argIndex = 4;
        _statement.n2(_argIndex, titleFilterNum);
        _argIndex = 5;
        // A null searchText is bound as SQL NULL. With titleFilterNum = 1 the pattern '%' || NULL
        // || '%' is NULL, so LIKE yields NULL and the row is dropped. A null search with this
        // filter on therefore returns nothing. With the flag at 0 the NULL is never consulted.
        if (searchText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchText);
        }
        _argIndex = 6;
        _statement.n2(_argIndex, publisherFilterNum);
        _argIndex = 7;
        _statement.n2(_argIndex, publisherFilterNum);
        // Slot 8 repeats searchText for the publisher LIKE, so both LIKEs always search for the
        // same text.
        _argIndex = 8;
        if (searchText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchText);
        }

        // The table names given here must cover every table the query reads; this query reads only
        // Pod_R6.
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6") {
            @Override
            protected List<Podcast> n(Cursor _cursor) {
                // Column positions are resolved once per cursor, before the row loop, and reused
                // for every row.
                final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
                final int _cursorIndexOfSubscribed = b_2.e(_cursor, "subscribe");
                final int _cursorIndexOfTitle = b_2.e(_cursor, "podName");
                final int _cursorIndexOfShortTitle = b_2.e(_cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = b_2.e(_cursor, "podPublisher");
                final int _cursorIndexOfUrl = b_2.e(_cursor, "feedUrl");
                final int _cursorIndexOfAuthor = b_2.e(_cursor, "img");
                final int _cursorIndexOfSubtitle = b_2.e(_cursor, "imgHD");
                final int _cursorIndexOfDescription = b_2.e(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = b_2.e(_cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = b_2.e(_cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = b_2.e(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDateInSecond");
                final int _cursorIndexOfType = b_2.e(_cursor, "podType");
                final int _cursorIndexOfAutoAddToPlaylist = b_2.e(_cursor, "defaultPlaylists");
                final int _cursorIndexOfSortStyle = b_2.e(_cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = b_2.e(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = b_2.e(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = b_2.e(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = b_2.e(_cursor, "isUserPublisher");
                final int _cursorIndexOfIsUserWebsite = b_2.e(_cursor, "explicit");
                final int _cursorIndexOfSortOrder = b_2.e(_cursor, "pinTopOrder");
                final int _cursorIndexOfLink = b_2.e(_cursor, "podWebsite");
                final int _cursorIndexOfExtraId = b_2.e(_cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = b_2.e(_cursor, "subscribedTime");
                final int _cursorIndexOfTags = b_2.e(_cursor, "funding");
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
                    _item.setSubtitle(_tmpSubtitle);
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
                    _item.seekTo(_tmpSortStyle);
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
    public w0<Integer, Podcast>pageEpisodesByFavorite(final int favoriteUnplayed,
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
        final b1 _statement = b1.c(_sql, 8);
        int _argIndex = 1;
        _statement.n2(_argIndex, favoriteUnplayed);
        _argIndex = 2;
        _statement.n2(_argIndex, favoriteUnplayed);
        _argIndex = 3;
        _statement.n2(_argIndex, favoriteTitleFilterNum);
        _argIndex = 4;
        _statement.n2(_argIndex, favoriteTitleFilterNum);
        _argIndex = 5;
        // The same null rule as the other queries applies: with favoriteTitleFilterNum = 1, a null
        // searchText filters out every row.
        if (searchText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchText);
        }
        _argIndex = 6;
        _statement.n2(_argIndex, favoritePublisherFilterNum);
        _argIndex = 7;
        _statement.n2(_argIndex, favoritePublisherFilterNum);
        _argIndex = 8;
        if (searchText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchText);
        }
        // Both tables are listed because the result also depends on PodTags_R4. Giving a podcast
        // its first tag takes it out of this query's result.
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> n(Cursor _cursor) {
                // The mapping below is identical, row for row, to the one in
                // pageEpisodesByProgress.
                final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
                final int _cursorIndexOfSubscribed = b_2.e(_cursor, "subscribe");
                final int _cursorIndexOfTitle = b_2.e(_cursor, "podName");
                final int _cursorIndexOfShortTitle = b_2.e(_cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = b_2.e(_cursor, "podPublisher");
                final int _cursorIndexOfUrl = b_2.e(_cursor, "feedUrl");
                final int _cursorIndexOfAuthor = b_2.e(_cursor, "img");
                final int _cursorIndexOfSubtitle = b_2.e(_cursor, "imgHD");
                final int _cursorIndexOfDescription = b_2.e(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = b_2.e(_cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = b_2.e(_cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = b_2.e(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDateInSecond");
                final int _cursorIndexOfType = b_2.e(_cursor, "podType");
                final int _cursorIndexOfAutoAddToPlaylist = b_2.e(_cursor, "defaultPlaylists");
                final int _cursorIndexOfSortStyle = b_2.e(_cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = b_2.e(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = b_2.e(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = b_2.e(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = b_2.e(_cursor, "isUserPublisher");
                final int _cursorIndexOfIsUserWebsite = b_2.e(_cursor, "explicit");
                final int _cursorIndexOfSortOrder = b_2.e(_cursor, "pinTopOrder");
                final int _cursorIndexOfLink = b_2.e(_cursor, "podWebsite");
                final int _cursorIndexOfExtraId = b_2.e(_cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = b_2.e(_cursor, "subscribedTime");
                final int _cursorIndexOfTags = b_2.e(_cursor, "funding");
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
                    _item.setSubtitle(_tmpSubtitle);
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
                    _item.seekTo(_tmpSortStyle);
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
        this.database.b();
        k_2 _stmt = this.podDeletionAdapter.a();
        // Null and non-null values go through separate bind calls, so a null status or episodeId
        // is bound as SQL NULL.
        if (status == null) {
            _stmt.W2(1);
        } else {
            _stmt.N1(1, status);
        }
        _stmt.n2( 2, timeLong);
        if (episodeId == null) {
            _stmt.W2(3);
        } else {
            _stmt.N1(3, episodeId);
        }
        // The write runs between c() and h(). G() is reached only when P() returns without
        // throwing.
        this.database.c();
        try {
            _stmt.P();
            this.database.G();
        } finally {
            // h() and the hand-back of _stmt run on every path, including when P() throws, so the
            // statement taken from a() always goes back through f().
            this.database.h();
            this.podDeletionAdapter.f(_stmt);
        }
    }

    /**
     * Pages subscribed podcasts that carry the tag tagUUID, pinned first, then by podNameSorting
     * from Z to A with NOCASE. Going by the bind order, pinPodTime gates the totalUnplayed > 0
     * filter, showPodTime gates the podName match and sortPodTime gates the podPublisher match.
     * Each follows the rule that 0 means off and 1 means on.
     */
    @Override
    public w0<Integer, Podcast> pageEpisodesByPodcastTime( final long tagUUID,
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
        final b1 _statement = b1.c(_sql, 9);
        int _argIndex = 1;
        // tagUUID is bound as a number and compared with PodTags_R4.tagUUID.
        _statement.n2(_argIndex, tagUUID);
        _argIndex = 2;
        _statement.n2(_argIndex, pinPodTime);
        _argIndex = 3;
        _statement.n2(_argIndex, pinPodTime);
        _argIndex = 4;
        _statement.n2(_argIndex, showPodTime);
        _argIndex = 5;
        _statement.n2(_argIndex, showPodTime);
        _argIndex = 6;
        if (searchText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchText);
        }
        _argIndex = 7;
        _statement.n2(_argIndex, sortPodTime);
        _argIndex = 8;
        _statement.n2(_argIndex, sortPodTime);
        _argIndex = 9;
        // searchText again fills both LIKE slots, 6 and 9. A null value with showPodTime or
        // sortPodTime at 1 empties the result.
        if (searchText == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, searchText);
        }
        // Both tables are listed because the query reads Pod_R6 and PodTags_R4.
        return new androidx.room.j1.a<Podcast>(_statement, database, "Pod_R6", "PodTags_R4") {
            @Override
            protected List<Podcast> n(Cursor _cursor) {
                final int _cursorIndexOfPodUUID = b_2.e(_cursor, "podUUID");
                final int _cursorIndexOfPid = b_2.e(_cursor, "pid");
                final int _cursorIndexOfSubscribed = b_2.e(_cursor, "subscribe");
                final int _cursorIndexOfTitle = b_2.e(_cursor, "podName");
                final int _cursorIndexOfShortTitle = b_2.e(_cursor, "podNameSorting");
                final int _cursorIndexOfPublisher = b_2.e(_cursor, "podPublisher");
                final int _cursorIndexOfUrl = b_2.e(_cursor, "feedUrl");
                final int _cursorIndexOfAuthor = b_2.e(_cursor, "img");
                final int _cursorIndexOfSubtitle = b_2.e(_cursor, "imgHD");
                final int _cursorIndexOfDescription = b_2.e(_cursor, "podDesc");
                final int _cursorIndexOfLastUpdate = b_2.e(_cursor, "lastUpdate");
                final int _cursorIndexOfEpisodeCount = b_2.e(_cursor, "totalUnplayed");
                final int _cursorIndexOfNewEpisodeCount = b_2.e(_cursor, "recentAdded");
                final int _cursorIndexOfCurrentEpisodeId = b_2.e(_cursor, "feedMostRecentUUID");
                final int _cursorIndexOfPubDate = b_2.e(_cursor, "pubDateInSecond");
                final int _cursorIndexOfType = b_2.e(_cursor, "podType");
                final int _cursorIndexOfAutoAddToPlaylist = b_2.e(_cursor, "defaultPlaylists");
                final int _cursorIndexOfSortStyle = b_2.e(_cursor, "showOrder");
                final int _cursorIndexOfLastPlayedTime = b_2.e(_cursor, "timeStamp");
                final int _cursorIndexOfReviewScore = b_2.e(_cursor, "reviewScore");
                final int _cursorIndexOfReviewCount = b_2.e(_cursor, "reviewCount");
                final int _cursorIndexOfSubscriberCount = b_2.e(_cursor, "subscriber_count");
                final int _cursorIndexOfIsUserTitle = b_2.e(_cursor, "isUserTitle");
                final int _cursorIndexOfIsUserDescription = b_2.e(_cursor, "isUserDescription");
                final int _cursorIndexOfIsUserPublisher = b_2.e(_cursor, "isUserPublisher");
                final int _cursorIndexOfIsUserWebsite = b_2.e(_cursor, "explicit");
                final int _cursorIndexOfSortOrder = b_2.e(_cursor, "pinTopOrder");
                final int _cursorIndexOfLink = b_2.e(_cursor, "podWebsite");
                final int _cursorIndexOfExtraId = b_2.e(_cursor, "primaryGenreName");
                final int _cursorIndexOfMaxEpisodes = b_2.e(_cursor, "subscribedTime");
                final int _cursorIndexOfTags = b_2.e(_cursor, "funding");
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
                    _item.setSubtitle(_tmpSubtitle);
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
                    _item.seekTo(_tmpSortStyle);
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
     * Inserts all episodes as one unit between c() and h(). The returned list comes from
     * insertionAdapter.k. G() runs only if k returns normally; if k throws, the exception leaves
     * the method and nothing is returned.
     */
    @Override
    public List<Long> insertEpisodes(Collection<Podcast> episodes) {
        this.database.b();
        List<Long> result;
        this.database.c();
        try {
            result = this.insertionAdapter.k(episodes);
            this.database.G();
        } finally {
            this.database.h();
        }
        // result is returned only after h() has run.
        return result;
    }
}
