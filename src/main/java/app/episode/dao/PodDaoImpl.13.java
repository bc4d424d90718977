package app.episode.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;
import app.db.entity.Podcast;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

// Room-backed queries and statements for podcast (Pod_R6) rows: paged podcast lookups,
// single-row reads and updates.
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodDaoImpl implements EpisodeDao
{
    private final androidx.room.k0<Podcast> insertionAdapter;
    private final RoomDatabase database;

    private final SharedSQLiteStatement markPlayedStatement;
    private final SharedSQLiteStatement deleteStatement;
    private final SharedSQLiteStatement updateFeedStatement;
    private final SharedSQLiteStatement setSubscribeStatement;

    // Each int flag turns its filter on when it is 1 and off when it is 0.
    @Override
    public w0<Integer, Podcast> pageEpisodesByPriority( long tagId, int filter, int hasFilter, int string, String search )
    {
        // Each flag appears twice in the SQL, as "? = 0 OR (? = 1 AND condition)". A value of 0
        // drops the condition and 1 applies it. Any other value, such as 2, makes both tests
        // false, so no row passes. The 9 given to acquire must equal the number of placeholders,
        // so adding a filter means raising it and shifting every later bind index. Ties on
        // pinTopOrder (highest first) are broken by podNameSorting, with NOCASE ignoring ASCII
        // case.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT Pod_R6.* FROM Pod_R6, PodTags_R4" +
                " WHERE PodTags_R4.tagUUID = ?" +
                "  AND Pod_R6.podUUID = PodTags_R4.podUUID AND Pod_R6.subscribe = 1" +
                "  AND (? = 0 OR (? = 1 AND Pod_R6.totalUnplayed > 0 ))" +
                "  AND (? = 0 OR (? = 1 AND Pod_R6.podName LIKE '%' || ? || '%' ))" +
                "  AND (? = 0 OR (? = 1 AND Pod_R6.podPublisher LIKE '%' || ? || '%' ))" +
                "  ORDER BY Pod_R6.pinTopOrder desc, Pod_R6.podNameSorting COLLATE NOCASE asc", 9 );


        // Bind indexes are 1-based and follow the placeholder order in the SQL: 1 tag, 2–3 filter,
        // 4–5 hasFilter, 6 name search, 7–8 string, 9 publisher search.
        int _argIndex = 1;
        _statement.bindLong( _argIndex, tagId );

        _argIndex = 2;
        _statement.bindLong( _argIndex, filter );
        int shiftedValue = 2 << 2;

        _argIndex = 3;
        _statement.bindLong( _argIndex, filter );

        _argIndex = 4;
        _statement.bindLong( _argIndex, hasFilter );

        _argIndex = 5;
        _statement.bindLong( _argIndex, hasFilter );

        // The same search text feeds both the name LIKE and the publisher LIKE. A null search
        // turns '%' || ? || '%' into NULL, so when that clause's flag is 1 the LIKE is never true
        // and the page is empty. When the flag is 0 the null has no effect. SQLite's LIKE ignores
        // case only for ASCII letters, and a % or _ inside the search text acts as a wildcard.
        _argIndex = 6;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        _argIndex = 7;
        _statement.bindLong( _argIndex, string );

        _argIndex = 8;
        _statement.bindLong( _argIndex, string );

        _argIndex = 9;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        return new androidx.room.j1.a<Podcast>( _statement, database, "Pod_R6", "PodTags_R4" )
        {
            // n turns the rows of one page's cursor into Podcast objects, one per row, in cursor
            // order.
            @Override
            protected List<Podcast> n( Cursor cursor )
            {
                // Columns are looked up by name, so their position within Pod_R6.* does not
                // matter. A column missing from the result throws here, before any row is read.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow( cursor, "podUUID" );
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow( cursor, "pid" );
                final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow( cursor, "subscribe" );
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podName" );
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podNameSorting" );
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow( cursor, "podPublisher" );
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( cursor, "feedUrl" );
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow( cursor, "img" );
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow( cursor, "imgHD" );
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow( cursor, "podDesc" );
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow( cursor, "lastUpdate" );
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "totalUnplayed" );
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "recentAdded" );
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow( cursor, "feedMostRecentUUID" );
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow( cursor, "pubDateInSecond" );
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow( cursor, "podType" );
                final int _cursorIndexOfEpisodeIdsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "defaultPlaylists" );
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow( cursor, "showOrder" );
                final int _cursorIndexOfRecentTime = CursorUtil.getColumnIndexOrThrow( cursor, "timeStamp" );
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow( cursor, "reviewScore" );
                final int _cursorIndexOfEpisodeTimeOffsetRaw = CursorUtil.getColumnIndexOrThrow( cursor, "reviewCount" );
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow( cursor, "subscriber_count" );
                final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow( cursor, "isUserTitle" );
                final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow( cursor, "isUserDescription" );
                final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow( cursor, "isUserPublisher" );
                final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow( cursor, "explicit" );
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow( cursor, "pinTopOrder" );
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow( cursor, "podWebsite" );
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow( cursor, "primaryGenreName" );
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow( cursor, "subscribedTime" );
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "funding" );

                // The list is presized to the row count. An empty cursor yields an empty list,
                // never null.
                List<Podcast> result = new ArrayList<>( cursor.getCount() );
                while( cursor.moveToNext() )
                {
                    Podcast pod = new Podcast();

                    // Text columns are checked with isNull so that SQL NULL stays Java null.
                    // Number columns are read without that check.
                    if( cursor.isNull( _cursorIndexOfPodUUID ) )
                        pod.podUUID = null;
                    else
                        pod.podUUID = cursor.getString( _cursorIndexOfPodUUID );

                    pod.setItunesId( cursor.isNull( _cursorIndexOfItunesId ) ? null : cursor.getString( _cursorIndexOfItunesId ) );

                    // Any nonzero stored value counts as true, not only 1; the same rule applies
                    // to every flag column below.
                    pod.setSubscribed( cursor.getInt( _cursorIndexOfIsSubscribed ) != 0 );

                    pod.setTitle( cursor.isNull( _cursorIndexOfTitle ) ? null : cursor.getString( _cursorIndexOfTitle ) );
                    pod.setShortTitle( cursor.isNull( _cursorIndexOfShortTitle ) ? null : cursor.getString( _cursorIndexOfShortTitle ) );
                    pod.setPublisher( cursor.isNull( _cursorIndexOfPublisher ) ? null : cursor.getString( _cursorIndexOfPublisher ) );
                    pod.setUrl( cursor.isNull( _cursorIndexOfUrl ) ? null : cursor.getString( _cursorIndexOfUrl ) );
                    pod.setAuthor( cursor.isNull( _cursorIndexOfAuthor ) ? null : cursor.getString( _cursorIndexOfAuthor ) );
                    pod.setSubtitle( cursor.isNull( _cursorIndexOfSubtitle ) ? null : cursor.getString( _cursorIndexOfSubtitle ) );
                    pod.setDescription( cursor.isNull( _cursorIndexOfDescription ) ? null : cursor.getString( _cursorIndexOfDescription ) );

                    pod.setLastUpdateTime( cursor.getLong( _cursorIndexOfLastUpdateTime ) );
                    pod.setEpisodeCount( cursor.getInt( _cursorIndexOfNewEpisodeCount ) );
                    pod.setNewEpisodeCount( cursor.getInt( _cursorIndexOfEpisodeCount ) );

                    pod.setCurrentEpisodeId( cursor.isNull( _cursorIndexOfCurrentEpisodeId ) ? null : cursor.getString( _cursorIndexOfCurrentEpisodeId ) );

                    pod.setPubDateInSecond( cursor.getLong( _cursorIndexOfPubDateInSecond ) );

                    int type = cursor.getInt( _cursorIndexOfPodType );
                    pod.setType( EnumConverter.INSTANCE.toPodType( type ) );

                    // A NULL defaultPlaylists column reaches LongListConverter.fromString as null.
                    String ids = cursor.isNull( _cursorIndexOfEpisodeIdsRaw ) ? null : cursor.getString( _cursorIndexOfEpisodeIdsRaw );
                    pod.setEpisodeIds( LongListConverter.INSTANCE.fromString( ids ) );

                    pod.seekTo( cursor.getLong( _cursorIndexOfSortOrder ) );

                    pod.setLastPlayedTime( cursor.getLong( _cursorIndexOfRecentTime ) );

                    pod.setRating( cursor.getFloat( _cursorIndexOfRating ) );

                    pod.setTotalSize( cursor.getLong( _cursorIndexOfEpisodeTimeOffsetRaw ) );

                    pod.setLastDownloadTime( cursor.getLong( _cursorIndexOfLastDownloadTime ) );

                    pod.setAutoDownload( cursor.getInt( _cursorIndexOfIsAutoDownload ) != 0 );
                    pod.setHidden( cursor.getInt( _cursorIndexOfIsHidden ) != 0 );
                    pod.setNotificationsEnabled( cursor.getInt( _cursorIndexOfIsNotificationsEnabled ) != 0 );

                    pod.setFlagged( cursor.getInt( _cursorIndexOfIsFlagged ) != 0 );

                    pod.setSortOrder( cursor.getLong( _cursorIndexOfPinTopOrder ) );

                    pod.setLink( cursor.isNull( _cursorIndexOfLink ) ? null : cursor.getString( _cursorIndexOfLink ) );

                    pod.setExtraId( cursor.isNull( _cursorIndexOfExtraId ) ? null : cursor.getString( _cursorIndexOfExtraId ) );

                    pod.setMaxEpisodes( cursor.getLong( _cursorIndexOfMaxEpisodes ) );

                    pod.setTagsRaw( cursor.isNull( _cursorIndexOfTagsRaw ) ? null : cursor.getString( _cursorIndexOfTagsRaw ) );

                    result.add( pod );
                }
                return result;
            }
        };
    }

    @Override
    public String getEpisodeLabel( String defaultValue )
    {
        String defValue = null;
        // The parameter is the podUUID to look up, not a fallback value. The result is that row's
        // defaultPlaylists text, or null when no row matches or the column is NULL. A null
        // argument binds NULL, and podUUID = NULL is never true in SQL, so that case also returns
        // null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT defaultPlaylists FROM Pod_R6 WHERE podUUID = ? limit 1", 1 );
        if( defaultValue == null )
            _statement.bindNull( 1 );
        else
            _statement.bindString( 1, defaultValue );
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query( database, _statement, false, null );
        try
        {
            if( _cursor.moveToFirst() && !_cursor.isNull( 0 ) )
                defValue = _cursor.getString( 0 );
            return defValue;
        }
        finally
        {
            // This runs on both the normal return and an exception. The cursor is closed before
            // the statement is released, and a released RoomSQLiteQuery goes back to a shared pool
            // and must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Podcast> getEpisodesByIds( List<String> podIds )
    {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Builds one placeholder per id, so three ids give "IN (?,?,?)" and an _argCount of 3. An
        // empty list gives "IN ()", which SQLite accepts and which matches nothing. A null list
        // throws at size(). A list longer than SQLite's bound-parameter limit makes the query
        // fail.
        _stringBuilder.append( "SELECT * FROM Pod_R6 WHERE podUUID in (" );
        final int _inputSize = podIds.size();
        StringUtil.appendPlaceholders( _stringBuilder, _inputSize );
        _stringBuilder.append( ")" );
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _stringBuilder.toString(), _argCount );

        int _argIndex = 1;
        // Values are bound in list order. A null id binds NULL, which IN never matches. Duplicate
        // ids still return each row once. The rows come back in no defined order because the query
        // has no ORDER BY.
        for( String _item : podIds )
        {
            if( _item == null )
                _statement.bindNull( _argIndex );
            else
                _statement.bindString( _argIndex, _item );
            _argIndex++;
        }

        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query( database, _statement, false, null );
        try
        {
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow( _cursor, "podUUID" );
            final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow( _cursor, "pid" );
            final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow( _cursor, "subscribe" );
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow( _cursor, "podName" );
            final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow( _cursor, "podNameSorting" );
            final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow( _cursor, "podPublisher" );
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( _cursor, "feedUrl" );
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow( _cursor, "img" );
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow( _cursor, "imgHD" );
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow( _cursor, "podDesc" );
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow( _cursor, "lastUpdate" );
            final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow( _cursor, "totalUnplayed" );
            final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow( _cursor, "recentAdded" );
            final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow( _cursor, "feedMostRecentUUID" );
            final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow( _cursor, "pubDateInSecond" );
            final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow( _cursor, "podType" );
            final int _cursorIndexOfEpisodeIdsRaw = CursorUtil.getColumnIndexOrThrow( _cursor, "defaultPlaylists" );
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow( _cursor, "showOrder" );
            final int _cursorIndexOfRecentTime = CursorUtil.getColumnIndexOrThrow( _cursor, "timeStamp" );
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow( _cursor, "reviewScore" );
            final int _cursorIndexOfEpisodeTimeOffsetRaw = CursorUtil.getColumnIndexOrThrow( _cursor, "reviewCount" );
            final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow( _cursor, "subscriber_count" );
            final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow( _cursor, "isUserTitle" );
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow( _cursor, "isUserDescription" );
            final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow( _cursor, "isUserPublisher" );
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow( _cursor, "explicit" );
            final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow( _cursor, "pinTopOrder" );
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow( _cursor, "podWebsite" );
            final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow( _cursor, "primaryGenreName" );
            final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow( _cursor, "subscribedTime" );
            final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow( _cursor, "funding" );

            List<Podcast> result = new ArrayList<>( _cursor.getCount() );
            while( _cursor.moveToNext() )
            {
                Podcast pod = new Podcast();

                if( _cursor.isNull( _cursorIndexOfPodUUID ) )
                    pod.podUUID = null;
                else
                    pod.podUUID = _cursor.getString( _cursorIndexOfPodUUID );

                pod.setItunesId( _cursor.isNull( _cursorIndexOfItunesId ) ? null : _cursor.getString( _cursorIndexOfItunesId ) );

                pod.setSubscribed( _cursor.getInt( _cursorIndexOfIsSubscribed ) != 0 );

                pod.setTitle( _cursor.isNull( _cursorIndexOfTitle ) ? null : _cursor.getString( _cursorIndexOfTitle ) );
                pod.setShortTitle( _cursor.isNull( _cursorIndexOfShortTitle ) ? null : _cursor.getString( _cursorIndexOfShortTitle ) );
                pod.setPublisher( _cursor.isNull( _cursorIndexOfPublisher ) ? null : _cursor.getString( _cursorIndexOfPublisher ) );
                pod.setUrl( _cursor.isNull( _cursorIndexOfUrl ) ? null : _cursor.getString( _cursorIndexOfUrl ) );
                pod.setAuthor( _cursor.isNull( _cursorIndexOfAuthor ) ? null : _cursor.getString( _cursorIndexOfAuthor ) );
                pod.setSubtitle( _cursor.isNull( _cursorIndexOfSubtitle ) ? null : _cursor.getString( _cursorIndexOfSubtitle ) );
                pod.setDescription( _cursor.isNull( _cursorIndexOfDescription ) ? null : _cursor.getString( _cursorIndexOfDescription ) );

                pod.setLastUpdateTime( _cursor.getLong( _cursorIndexOfLastUpdateTime ) );
                pod.setEpisodeCount( _cursor.getInt( _cursorIndexOfNewEpisodeCount ) );
                pod.setNewEpisodeCount( _cursor.getInt( _cursorIndexOfEpisodeCount ) );

                pod.setCurrentEpisodeId( _cursor.isNull( _cursorIndexOfCurrentEpisodeId ) ? null : _cursor.getString( _cursorIndexOfCurrentEpisodeId ) );

                pod.setPubDateInSecond( _cursor.getLong( _cursorIndexOfPubDateInSecond ) );

                int type = _cursor.getInt( _cursorIndexOfPodType );
                pod.setType( EnumConverter.INSTANCE.toPodType( type ) );

                String ids = _cursor.isNull( _cursorIndexOfEpisodeIdsRaw ) ? null : _cursor.getString( _cursorIndexOfEpisodeIdsRaw );
                pod.setEpisodeIds( LongListConverter.INSTANCE.fromString( ids ) );

                pod.seekTo( _cursor.getLong( _cursorIndexOfSortOrder ) );

                pod.setLastPlayedTime( _cursor.getLong( _cursorIndexOfRecentTime ) );

                pod.setRating( _cursor.getFloat( _cursorIndexOfRating ) );

                pod.setTotalSize( _cursor.getLong( _cursorIndexOfEpisodeTimeOffsetRaw ) );

                pod.setLastDownloadTime( _cursor.getLong( _cursorIndexOfLastDownloadTime ) );

                pod.setAutoDownload( _cursor.getInt( _cursorIndexOfIsAutoDownload ) != 0 );
                pod.setHidden( _cursor.getInt( _cursorIndexOfIsHidden ) != 0 );
                pod.setNotificationsEnabled( _cursor.getInt( _cursorIndexOfIsNotificationsEnabled ) != 0 );

                pod.setFlagged( _cursor.getInt( _cursorIndexOfIsFlagged ) != 0 );

                pod.setSortOrder( _cursor.getLong( _cursorIndexOfPinTopOrder ) );

                pod.setLink( _cursor.isNull( _cursorIndexOfLink ) ? null : _cursor.getString( _cursorIndexOfLink ) );

                pod.setExtraId( _cursor.isNull( _cursorIndexOfExtraId ) ? null : _cursor.getString( _cursorIndexOfExtraId ) );

                pod.setMaxEpisodes( _cursor.getLong( _cursorIndexOfMaxEpisodes ) );

                pod.setTagsRaw( _cursor.isNull( _cursorIndexOfTagsRaw ) ? null : _cursor.getString( _cursorIndexOfTagsRaw ) );

                result.add( pod );
            }
            return result;
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateEpisodeOrder( String podUID, int addedCount, int newCount, long lastUpdate )
    {
        // Bind indexes must follow the placeholder order of the statement held in
        // updateFeedStatement. newCount goes first and addedCount second, the reverse of their
        // order in the parameter list.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateFeedStatement.acquire();

        int _argIndex = 1;
        _stmt.bindLong( _argIndex, newCount );

        _argIndex = 2;
        _stmt.bindLong( _argIndex, addedCount );

        _argIndex = 3;
        _stmt.bindLong( _argIndex, lastUpdate );

        _argIndex = 4;
        if( podUID == null )
            _stmt.bindNull( _argIndex );
        else
            _stmt.bindString( _argIndex, podUID );

        // The update runs inside a transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back. The
        // statement goes back to updateFeedStatement only after the transaction has ended.
        database.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            updateFeedStatement.release( _stmt );
        }
    }

    @Override
    public boolean isEpisodeStored( String podUID )
    {
        // Returns the subscribe flag of the first row with this podUUID. A stored row that is not
        // subscribed therefore gives false, as does a missing row or a null podUID.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT subscribe FROM Pod_R6 where podUUID= ?", 1 );
        if( podUID == null )
            _statement.bindNull( 1 );
        else
            _statement.bindString( 1, podUID );

        database.assertNotSuspendingTransaction();
        int maskedValue = 7 | 0;
        Cursor _cursor = DBUtil.query( database, _statement, false, null );
        try
        {
            boolean defValue = false;
            if( _cursor.moveToFirst() )
                defValue = _cursor.getInt( 0 ) != 0;
            return defValue;
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public w0<Integer, Podcast> pageEpisodesByNumber( int filter, int hasFilter, int string, String search )
    {
        // This is the same filter scheme as pageEpisodesByPriority but without the tag join, so
        // every placeholder moves down by one: 1–2 filter, 3–4 hasFilter, 5 name search, 6–7
        // string, 8 publisher search. The 8 given to acquire must match that count. Rows with
        // equal pinTopOrder are ordered by recentAdded ascending before podNameSorting.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( "SELECT * FROM Pod_R6" +
                " WHERE subscribe = 1" +
                "  AND (? = 0 OR (? = 1 AND totalUnplayed > 0 ))" +
                "  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))" +
                "  AND (? = 0 OR (? = 1 AND podPublisher LIKE '%' || ? || '%' ))" +
                "  ORDER BY pinTopOrder desc, recentAdded asc, podNameSorting COLLATE NOCASE asc", 8 );

        int _argIndex = 1;
        _statement.bindLong( _argIndex, filter );

        _argIndex = 2;
        _statement.bindLong( _argIndex, filter );

        _argIndex = 3;
        _statement.bindLong( _argIndex, hasFilter );

        _argIndex = 4;
        _statement.bindLong( _argIndex, hasFilter );

        _argIndex = 5;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        _argIndex = 6;
        _statement.bindLong( _argIndex, string );

        _argIndex = 7;
        _statement.bindLong( _argIndex, string );

        _argIndex = 8;
        if( search == null )
            _statement.bindNull( _argIndex );
        else
            _statement.bindString( _argIndex, search );

        return new androidx.room.j1.a<Podcast>( _statement, database, "Pod_R6" )
        {
            @Override
            protected List<Podcast> n( Cursor cursor )
            {
                // This is the same name-based column-to-setter mapping as in
                // pageEpisodesByPriority and getEpisodesByIds. A change to one of the three copies
                // needs the same change in the other two.
                final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow( cursor, "podUUID" );
                final int _cursorIndexOfItunesId = CursorUtil.getColumnIndexOrThrow( cursor, "pid" );
                final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow( cursor, "subscribe" );
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podName" );
                final int _cursorIndexOfShortTitle = CursorUtil.getColumnIndexOrThrow( cursor, "podNameSorting" );
                final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow( cursor, "podPublisher" );
                final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow( cursor, "feedUrl" );
                final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow( cursor, "img" );
                final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow( cursor, "imgHD" );
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow( cursor, "podDesc" );
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow( cursor, "lastUpdate" );
                final int _cursorIndexOfNewEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "totalUnplayed" );
                final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow( cursor, "recentAdded" );
                final int _cursorIndexOfCurrentEpisodeId = CursorUtil.getColumnIndexOrThrow( cursor, "feedMostRecentUUID" );
                final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow( cursor, "pubDateInSecond" );
                final int _cursorIndexOfPodType = CursorUtil.getColumnIndexOrThrow( cursor, "podType" );
                final int _cursorIndexOfEpisodeIdsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "defaultPlaylists" );
                final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow( cursor, "showOrder" );
                final int _cursorIndexOfRecentTime = CursorUtil.getColumnIndexOrThrow( cursor, "timeStamp" );
                final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow( cursor, "reviewScore" );
                final int _cursorIndexOfEpisodeTimeOffsetRaw = CursorUtil.getColumnIndexOrThrow( cursor, "reviewCount" );
                final int _cursorIndexOfLastDownloadTime = CursorUtil.getColumnIndexOrThrow( cursor, "subscriber_count" );
                final int _cursorIndexOfIsAutoDownload = CursorUtil.getColumnIndexOrThrow( cursor, "isUserTitle" );
                final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow( cursor, "isUserDescription" );
                final int _cursorIndexOfIsNotificationsEnabled = CursorUtil.getColumnIndexOrThrow( cursor, "isUserPublisher" );
                final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow( cursor, "explicit" );
                final int _cursorIndexOfPinTopOrder = CursorUtil.getColumnIndexOrThrow( cursor, "pinTopOrder" );
                final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow( cursor, "podWebsite" );
                final int _cursorIndexOfExtraId = CursorUtil.getColumnIndexOrThrow( cursor, "primaryGenreName" );
                final int _cursorIndexOfMaxEpisodes = CursorUtil.getColumnIndexOrThrow( cursor, "subscribedTime" );
                final int _cursorIndexOfTagsRaw = CursorUtil.getColumnIndexOrThrow( cursor, "funding" );

                List<Podcast> result = new ArrayList<>( cursor.getCount() );
                while( cursor.moveToNext() )
                {
                    Podcast pod = new Podcast();

                    if( cursor.isNull( _cursorIndexOfPodUUID ) )
                        pod.podUUID = null;
                    else
                        pod.podUUID = cursor.getString( _cursorIndexOfPodUUID );

                    pod.setItunesId( cursor.isNull( _cursorIndexOfItunesId ) ? null : cursor.getString( _cursorIndexOfItunesId ) );

                    pod.setSubscribed( cursor.getInt( _cursorIndexOfIsSubscribed ) != 0 );

                    pod.setTitle( cursor.isNull( _cursorIndexOfTitle ) ? null : cursor.getString( _cursorIndexOfTitle ) );
                    pod.setShortTitle( cursor.isNull( _cursorIndexOfShortTitle ) ? null : cursor.getString( _cursorIndexOfShortTitle ) );
                    pod.setPublisher( cursor.isNull( _cursorIndexOfPublisher ) ? null : cursor.getString( _cursorIndexOfPublisher ) );
                    pod.setUrl( cursor.isNull( _cursorIndexOfUrl ) ? null : cursor.getString( _cursorIndexOfUrl ) );
                    pod.setAuthor( cursor.isNull( _cursorIndexOfAuthor ) ? null : cursor.getString( _cursorIndexOfAuthor ) );
                    pod.setSubtitle( cursor.isNull( _cursorIndexOfSubtitle ) ? null : cursor.getString( _cursorIndexOfSubtitle ) );
                    pod.setDescription( cursor.isNull( _cursorIndexOfDescription ) ? null : cursor.getString( _cursorIndexOfDescription ) );

                    pod.setLastUpdateTime( cursor.getLong( _cursorIndexOfLastUpdateTime ) );
                    pod.setEpisodeCount( cursor.getInt( _cursorIndexOfNewEpisodeCount ) );
                    pod.setNewEpisodeCount( cursor.getInt( _cursorIndexOfEpisodeCount ) );

                    pod.setCurrentEpisodeId( cursor.isNull( _cursorIndexOfCurrentEpisodeId ) ? null : cursor.getString( _cursorIndexOfCurrentEpisodeId ) );

                    pod.setPubDateInSecond( cursor.getLong( _cursorIndexOfPubDateInSecond ) );

                    int type = cursor.getInt( _cursorIndexOfPodType );
                    pod.setType( EnumConverter.INSTANCE.toPodType( type ) );

                    String ids = cursor.isNull( _cursorIndexOfEpisodeIdsRaw ) ? null : cursor.getString( _cursorIndexOfEpisodeIdsRaw );
                    pod.setEpisodeIds( LongListConverter.INSTANCE.fromString( ids ) );

                    pod.seekTo( cursor.getLong( _cursorIndexOfSortOrder ) );

                    pod.setLastPlayedTime( cursor.getLong( _cursorIndexOfRecentTime ) );

                    pod.setRating( cursor.getFloat( _cursorIndexOfRating ) );

                    pod.setTotalSize( cursor.getLong( _cursorIndexOfEpisodeTimeOffsetRaw ) );

                    pod.setLastDownloadTime( cursor.getLong( _cursorIndexOfLastDownloadTime ) );

                    pod.setAutoDownload( cursor.getInt( _cursorIndexOfIsAutoDownload ) != 0 );
                    pod.setHidden( cursor.getInt( _cursorIndexOfIsHidden ) != 0 );
                    pod.setNotificationsEnabled( cursor.getInt( _cursorIndexOfIsNotificationsEnabled ) != 0 );

                    pod.setFlagged( cursor.getInt( _cursorIndexOfIsFlagged ) != 0 );

                    pod.setSortOrder( cursor.getLong( _cursorIndexOfPinTopOrder ) );

                    pod.setLink( cursor.isNull( _cursorIndexOfLink ) ? null : cursor.getString( _cursorIndexOfLink ) );

                    pod.setExtraId( cursor.isNull( _cursorIndexOfExtraId ) ? null : cursor.getString( _cursorIndexOfExtraId ) );

                    pod.setMaxEpisodes( cursor.getLong( _cursorIndexOfMaxEpisodes ) );

                    pod.setTagsRaw( cursor.isNull( _cursorIndexOfTagsRaw ) ? null : cursor.getString( _cursorIndexOfTagsRaw ) );

                    result.add( pod );
                }
                return result;
            }
        };
    }


}
