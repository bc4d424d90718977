package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;
import app.db.entity.PodcastSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for Pod_R6. Single-row and list lookups run synchronously on the calling thread and
 * close their cursor before returning. The paged lists are LimitOffsetPagingSource instances that
 * run the bound statement page by page with LIMIT/OFFSET.
 */
public final class PodDaoImpl implements EpisodeDao {
    private final RoomDatabase database;
    private final f1 updateAdapter;
    private final f1 deleteAdapter;
    private final f1 deleteStatement;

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
                episode.setSubtitle(cursor.isNull(indexLargeImageUrl) ? null : cursor.getString(indexLargeImageUrl));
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
                // showOrder is handed to seekTo, and the same column is the secondary sort key in
                // pageEpisodesByCount.
                episode.seekTo(cursor.getLong(indexProgress));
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
        _stringBuilder.append("ORDER BY Pod_R6.pinTopOrder desc, PodTags_R4.tagShowOrder desc");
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
                    _item.setSubtitle(cursor.isNull(indexLargeImageUrl) ? null : cursor.getString(indexLargeImageUrl));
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
                    _item.seekTo(_tmpProgress);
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
                    _item.setSubtitle(cursor.isNull(indexLargeImageUrl) ? null : cursor.getString(indexLargeImageUrl));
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
                    _item.seekTo(_tmpProgress);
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
}
