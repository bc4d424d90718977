package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import app.db.entity.Podcast;
import app.episode.convert.EnumConverter;
import app.episode.convert.LongListConverter;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the Pod_R6 table into Podcast objects. Every query in this class selects all
 * columns and maps them in the same way.
 */
public final class PodDaoImpl implements EpisodeDao {

    private final x0 database;

    private final f1 deletePodStatement3;

    private final f1 deleteStatement;

    private final f1 deleteStatement2;

    @Override
    public List<Podcast> getEpisodesBetween(String str, String str2) {
        // Returns every row whose pid equals str or whose feedUrl equals str2. One call can
        // therefore yield several podcasts, and a row matching both conditions appears only once.
        b1 query = b1.c("SELECT * FROM " + "Pod_R6" + " WHERE pid = ? or feedUrl = ?", 2);
        // A null argument takes the other binding call, so each of the two placeholders receives
        // exactly one binding.
        if (str == null) {
            query.W2(1);
        } else {
            query.N1(1, str);
        }
        if (str2 == null) {
            query.W2(2);
        } else {
            query.N1(2, str2);
        }
        this.database.b();
        Cursor cursor = androidx.room.k1.c_2.b(this.database, query, false, null);
        try {
            // Each index is resolved once, before any row is read, and reused for every row. The
            // same 31 column names and setters repeat in all three queries of this class, so a new
            // column has to be added to each of them.
            int columnIndex = androidx.room.k1.b_2.e(cursor, "podUUID");
            int columnIndex_2 = androidx.room.k1.b_2.e(cursor, "pid");
            int columnIndex_3 = androidx.room.k1.b_2.e(cursor, "subscribe");
            int columnIndex_4 = androidx.room.k1.b_2.e(cursor, "podName");
            int columnIndex_5 = androidx.room.k1.b_2.e(cursor, "podNameSorting");
            int columnIndex_6 = androidx.room.k1.b_2.e(cursor, "podPublisher");
            int columnIndex_7 = androidx.room.k1.b_2.e(cursor, "feedUrl");
            int columnIndex_8 = androidx.room.k1.b_2.e(cursor, "img");
            int columnIndex_9 = androidx.room.k1.b_2.e(cursor, "imgHD");
            int columnIndex_10 = androidx.room.k1.b_2.e(cursor, "podDesc");
            int columnIndex_11 = androidx.room.k1.b_2.e(cursor, "lastUpdate");
            int columnIndex_12 = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
            int columnIndex_13 = androidx.room.k1.b_2.e(cursor, "recentAdded");
            int columnIndex_14 = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
            int columnIndex_15 = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
            int columnIndex_16 = androidx.room.k1.b_2.e(cursor, "podType");
            int columnIndex_17 = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
            int columnIndex_18 = androidx.room.k1.b_2.e(cursor, "showOrder");
            int columnIndex_19 = androidx.room.k1.b_2.e(cursor, "timeStamp");
            int columnIndex_20 = androidx.room.k1.b_2.e(cursor, "reviewScore");
            int columnIndex_21 = androidx.room.k1.b_2.e(cursor, "reviewCount");
            int columnIndex_22 = androidx.room.k1.b_2.e(cursor, "subscriber_count");
            int columnIndex_23 = androidx.room.k1.b_2.e(cursor, "isUserTitle");
            int columnIndex_24 = androidx.room.k1.b_2.e(cursor, "isUserDescription");
            int columnIndex_25 = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
            int columnIndex_26 = androidx.room.k1.b_2.e(cursor, "explicit");
            int columnIndex_27 = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
            int columnIndex_28 = androidx.room.k1.b_2.e(cursor, "podWebsite");
            int columnIndex_29 = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
            int columnIndex_30 = androidx.room.k1.b_2.e(cursor, "subscribedTime");
            int columnIndex_31 = androidx.room.k1.b_2.e(cursor, "funding");
            // The row count only sets the list's starting capacity. When no row matches, the
            // method returns an empty list, never null.
            List<Podcast> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Podcast podcast = new Podcast();
                // podUuid is written to the field directly, while every other column goes through
                // a setter.
                if (cursor.isNull(columnIndex)) {
                    podcast.podUuid = null;
                } else {
                    podcast.podUuid = cursor.getString(columnIndex);
                }
                podcast.setPodId(cursor.isNull(columnIndex_2) ? null : cursor.getString(columnIndex_2));
                // Flag columns are stored as integers, and any non-zero value reads as true.
                podcast.setSubscribed(cursor.getInt(columnIndex_3) != 0);
                podcast.setTitle(cursor.isNull(columnIndex_4) ? null : cursor.getString(columnIndex_4));
                podcast.setPodNameSorting(cursor.isNull(columnIndex_5) ? null : cursor.getString(columnIndex_5));
                podcast.setPublisher(cursor.isNull(columnIndex_6) ? null : cursor.getString(columnIndex_6));
                podcast.setFeedUrl(cursor.isNull(columnIndex_7) ? null : cursor.getString(columnIndex_7));
                podcast.setImage(cursor.isNull(columnIndex_8) ? null : cursor.getString(columnIndex_8));
                podcast.setImageHD(cursor.isNull(columnIndex_9) ? null : cursor.getString(columnIndex_9));
                podcast.setDescription(cursor.isNull(columnIndex_10) ? null : cursor.getString(columnIndex_10));
                // Numeric columns are read with no null check, unlike the text columns around
                // them.
                podcast.setLastUpdate(cursor.getLong(columnIndex_11));
                podcast.setTotalUnplayed(cursor.getInt(columnIndex_12));
                podcast.setRecentAdded(cursor.getInt(columnIndex_13));
                podcast.setFeedMostRecentUuid(cursor.isNull(columnIndex_14) ? null : cursor.getString(columnIndex_14));
                podcast.setPubDateInSecond(cursor.getLong(columnIndex_15));
                // podType is stored as an integer and turned into its enum form by EnumConverter.
                // The stored numbers have to stay in step with what that converter accepts.
                int podType = cursor.getInt(columnIndex_16);
                podcast.setPodType(EnumConverter.INSTANCE.toListingType(podType));
                String rawLong2;
                // defaultPlaylists is stored as text. A SQL NULL reaches LongListConverter as a
                // Java null, so that converter decides what an absent list becomes.
                if (cursor.isNull(columnIndex_17)) {
                    rawLong2 = null;
                } else {
                    rawLong2 = cursor.getString(columnIndex_17);
                }
                podcast.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(rawLong2));
                podcast.setShowOrder(cursor.getLong(columnIndex_18));
                podcast.setTimeStamp(cursor.getLong(columnIndex_19));
                // reviewScore is the only column that is read as a float.
                podcast.setReviewScore(cursor.getFloat(columnIndex_20));
                podcast.setReviewCount(cursor.getLong(columnIndex_21));
                podcast.setSubscriberCount(cursor.getLong(columnIndex_22));
                podcast.setUserTitle(cursor.getInt(columnIndex_23) != 0);
                podcast.setUserDescription(cursor.getInt(columnIndex_24) != 0);
                podcast.setUserPublisher(cursor.getInt(columnIndex_25) != 0);
                podcast.setExplicit(cursor.getInt(columnIndex_26) != 0);
                podcast.setPinTopOrder(cursor.getLong(columnIndex_27));
                podcast.setWebsite(cursor.isNull(columnIndex_28) ? null : cursor.getString(columnIndex_28));
                podcast.setPrimaryGenreName(cursor.isNull(columnIndex_29) ? null : cursor.getString(columnIndex_29));
                podcast.setSubscribedTime(cursor.getLong(columnIndex_30));
                podcast.setFunding(cursor.isNull(columnIndex_31) ? null : cursor.getString(columnIndex_31));
                arrayList.add(podcast);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Podcast getEpisodeByFile(String podUuid) {
        // The limit means at most one row is mapped, even if several rows share the same podUUID.
        b1 query = b1.c("SELECT * FROM Pod_R6 WHERE podUUID = ? limit 1", 1);
        if (podUuid == null) {
            query.W2(1);
        } else {
            query.N1(1, podUuid);
        }
        this.database.b();
        Cursor cursor = androidx.room.k1.c_2.b(this.database, query, false, null);
        try {
            int columnIndex = androidx.room.k1.b_2.e(cursor, "podUUID");
            int columnIndex_2 = androidx.room.k1.b_2.e(cursor, "pid");
            int columnIndex_3 = androidx.room.k1.b_2.e(cursor, "subscribe");
            int columnIndex_4 = androidx.room.k1.b_2.e(cursor, "podName");
            int columnIndex_5 = androidx.room.k1.b_2.e(cursor, "podNameSorting");
            int columnIndex_6 = androidx.room.k1.b_2.e(cursor, "podPublisher");
            int columnIndex_7 = androidx.room.k1.b_2.e(cursor, "feedUrl");
            int columnIndex_8 = androidx.room.k1.b_2.e(cursor, "img");
            int columnIndex_9 = androidx.room.k1.b_2.e(cursor, "imgHD");
            int columnIndex_10 = androidx.room.k1.b_2.e(cursor, "podDesc");
            int columnIndex_11 = androidx.room.k1.b_2.e(cursor, "lastUpdate");
            int columnIndex_12 = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
            int columnIndex_13 = androidx.room.k1.b_2.e(cursor, "recentAdded");
            int columnIndex_14 = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
            int columnIndex_15 = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
            int columnIndex_16 = androidx.room.k1.b_2.e(cursor, "podType");
            int columnIndex_17 = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
            int columnIndex_18 = androidx.room.k1.b_2.e(cursor, "showOrder");
            int columnIndex_19 = androidx.room.k1.b_2.e(cursor, "timeStamp");
            int columnIndex_20 = androidx.room.k1.b_2.e(cursor, "reviewScore");
            int columnIndex_21 = androidx.room.k1.b_2.e(cursor, "reviewCount");
            int columnIndex_22 = androidx.room.k1.b_2.e(cursor, "subscriber_count");
            int columnIndex_23 = androidx.room.k1.b_2.e(cursor, "isUserTitle");
            int columnIndex_24 = androidx.room.k1.b_2.e(cursor, "isUserDescription");
            int columnIndex_25 = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
            int columnIndex_26 = androidx.room.k1.b_2.e(cursor, "explicit");
            int columnIndex_27 = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
            int columnIndex_28 = androidx.room.k1.b_2.e(cursor, "podWebsite");
            int columnIndex_29 = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
            int columnIndex_30 = androidx.room.k1.b_2.e(cursor, "subscribedTime");
            int columnIndex_31 = androidx.room.k1.b_2.e(cursor, "funding");
            Podcast result = null;
            // moveToFirst returns false on an empty result, so the method returns null when
            // nothing matches.
            if (cursor.moveToFirst()) {
                Podcast podcast = new Podcast();
                if (cursor.isNull(columnIndex)) {
                    podcast.podUuid = null;
                } else {
                    podcast.podUuid = cursor.getString(columnIndex);
                }
                podcast.setPodId(cursor.isNull(columnIndex_2) ? null : cursor.getString(columnIndex_2));
                podcast.setSubscribed(cursor.getInt(columnIndex_3) != 0);
                podcast.setTitle(cursor.isNull(columnIndex_4) ? null : cursor.getString(columnIndex_4));
                podcast.setPodNameSorting(cursor.isNull(columnIndex_5) ? null : cursor.getString(columnIndex_5));
                podcast.setPublisher(cursor.isNull(columnIndex_6) ? null : cursor.getString(columnIndex_6));
                podcast.setFeedUrl(cursor.isNull(columnIndex_7) ? null : cursor.getString(columnIndex_7));
                podcast.setImage(cursor.isNull(columnIndex_8) ? null : cursor.getString(columnIndex_8));
                podcast.setImageHD(cursor.isNull(columnIndex_9) ? null : cursor.getString(columnIndex_9));
                podcast.setDescription(cursor.isNull(columnIndex_10) ? null : cursor.getString(columnIndex_10));
                podcast.setLastUpdate(cursor.getLong(columnIndex_11));
                podcast.setTotalUnplayed(cursor.getInt(columnIndex_12));
                podcast.setRecentAdded(cursor.getInt(columnIndex_13));
                podcast.setFeedMostRecentUuid(cursor.isNull(columnIndex_14) ? null : cursor.getString(columnIndex_14));
                podcast.setPubDateInSecond(cursor.getLong(columnIndex_15));
                podcast.setPodType(EnumConverter.INSTANCE.toListingType(cursor.getInt(columnIndex_16)));
                podcast.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(cursor.isNull(columnIndex_17) ? null : cursor.getString(columnIndex_17)));
                podcast.setShowOrder(cursor.getLong(columnIndex_18));
                podcast.setTimeStamp(cursor.getLong(columnIndex_19));
                podcast.setReviewScore(cursor.getFloat(columnIndex_20));
                podcast.setReviewCount(cursor.getLong(columnIndex_21));
                podcast.setSubscriberCount(cursor.getLong(columnIndex_22));
                podcast.setUserTitle(cursor.getInt(columnIndex_23) != 0);
                podcast.setUserDescription(cursor.getInt(columnIndex_24) != 0);
                podcast.setUserPublisher(cursor.getInt(columnIndex_25) != 0);
                podcast.setExplicit(cursor.getInt(columnIndex_26) != 0);
                podcast.setPinTopOrder(cursor.getLong(columnIndex_27));
                podcast.setWebsite(cursor.isNull(columnIndex_28) ? null : cursor.getString(columnIndex_28));
                podcast.setPrimaryGenreName(cursor.isNull(columnIndex_29) ? null : cursor.getString(columnIndex_29));
                podcast.setSubscribedTime(cursor.getLong(columnIndex_30));
                podcast.setFunding(cursor.isNull(columnIndex_31) ? null : cursor.getString(columnIndex_31));
                result = podcast;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public w0<Integer, Podcast> pageEpisodesByText(final int mode, String str) {
        // mode 0 lists every subscribed podcast, mode 1 only those whose name contains str
        final b1 query = b1.c("SELECT * FROM " + "Pod_R6" + " WHERE subscribe = 1  AND (? = 0 OR (? = 1 AND podName LIKE '%' || ? || '%' ))  ORDER BY podNameSorting COLLATE NOCASE " + "asc", 3);
        long modeValue = mode;
        // The same mode value is bound to both the first and the second placeholder, because each
        // positional "?" needs its own binding. In SQLite an unbound parameter is NULL, so
        // dropping either call would make its comparison never true.
        query.n2(1, modeValue);
        query.n2(2, modeValue);
        // The third placeholder sits between two '%' signs, so str can match anywhere inside
        // podName. Any '%' or '_' inside str also acts as a wildcard, and SQLite's LIKE ignores
        // case only for ASCII letters.
        if (str == null) {
            query.W2(3);
        } else {
            query.N1(3, str);
        }
        // This table name is the same one named in the FROM clause above, so change the two
        // together.
        return new androidx.room.j1.a<Podcast>(query, this.database, "Pod_R6") {
            @Override
            protected List<Podcast> n(Cursor cursor) {
                int columnIndex = androidx.room.k1.b_2.e(cursor, "podUUID");
                int columnIndex_2 = androidx.room.k1.b_2.e(cursor, "pid");
                int columnIndex_3 = androidx.room.k1.b_2.e(cursor, "subscribe");
                int columnIndex_4 = androidx.room.k1.b_2.e(cursor, "podName");
                int columnIndex_5 = androidx.room.k1.b_2.e(cursor, "podNameSorting");
                int columnIndex_6 = androidx.room.k1.b_2.e(cursor, "podPublisher");
                int columnIndex_7 = androidx.room.k1.b_2.e(cursor, "feedUrl");
                int columnIndex_8 = androidx.room.k1.b_2.e(cursor, "img");
                int columnIndex_9 = androidx.room.k1.b_2.e(cursor, "imgHD");
                int columnIndex_10 = androidx.room.k1.b_2.e(cursor, "podDesc");
                int columnIndex_11 = androidx.room.k1.b_2.e(cursor, "lastUpdate");
                int columnIndex_12 = androidx.room.k1.b_2.e(cursor, "totalUnplayed");
                int columnIndex_13 = androidx.room.k1.b_2.e(cursor, "recentAdded");
                int columnIndex_14 = androidx.room.k1.b_2.e(cursor, "feedMostRecentUUID");
                int columnIndex_15 = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
                int columnIndex_16 = androidx.room.k1.b_2.e(cursor, "podType");
                int columnIndex_17 = androidx.room.k1.b_2.e(cursor, "defaultPlaylists");
                int columnIndex_18 = androidx.room.k1.b_2.e(cursor, "showOrder");
                int columnIndex_19 = androidx.room.k1.b_2.e(cursor, "timeStamp");
                int columnIndex_20 = androidx.room.k1.b_2.e(cursor, "reviewScore");
                int columnIndex_21 = androidx.room.k1.b_2.e(cursor, "reviewCount");
                int columnIndex_22 = androidx.room.k1.b_2.e(cursor, "subscriber_count");
                int columnIndex_23 = androidx.room.k1.b_2.e(cursor, "isUserTitle");
                int columnIndex_24 = androidx.room.k1.b_2.e(cursor, "isUserDescription");
                int columnIndex_25 = androidx.room.k1.b_2.e(cursor, "isUserPublisher");
                int columnIndex_26 = androidx.room.k1.b_2.e(cursor, "explicit");
                int columnIndex_27 = androidx.room.k1.b_2.e(cursor, "pinTopOrder");
                int columnIndex_28 = androidx.room.k1.b_2.e(cursor, "podWebsite");
                int columnIndex_29 = androidx.room.k1.b_2.e(cursor, "primaryGenreName");
                int columnIndex_30 = androidx.room.k1.b_2.e(cursor, "subscribedTime");
                int columnIndex_31 = androidx.room.k1.b_2.e(cursor, "funding");
                List<Podcast> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Podcast podcast = new Podcast();
                    if (cursor.isNull(columnIndex)) {
                        podcast.podUuid = null;
                    } else {
                        podcast.podUuid = cursor.getString(columnIndex);
                    }
                    podcast.setPodId(cursor.isNull(columnIndex_2) ? null : cursor.getString(columnIndex_2));
                    podcast.setSubscribed(cursor.getInt(columnIndex_3) != 0);
                    podcast.setTitle(cursor.isNull(columnIndex_4) ? null : cursor.getString(columnIndex_4));
                    podcast.setPodNameSorting(cursor.isNull(columnIndex_5) ? null : cursor.getString(columnIndex_5));
                    podcast.setPublisher(cursor.isNull(columnIndex_6) ? null : cursor.getString(columnIndex_6));
                    podcast.setFeedUrl(cursor.isNull(columnIndex_7) ? null : cursor.getString(columnIndex_7));
                    podcast.setImage(cursor.isNull(columnIndex_8) ? null : cursor.getString(columnIndex_8));
                    podcast.setImageHD(cursor.isNull(columnIndex_9) ? null : cursor.getString(columnIndex_9));
                    podcast.setDescription(cursor.isNull(columnIndex_10) ? null : cursor.getString(columnIndex_10));
                    podcast.setLastUpdate(cursor.getLong(columnIndex_11));
                    podcast.setTotalUnplayed(cursor.getInt(columnIndex_12));
                    podcast.setRecentAdded(cursor.getInt(columnIndex_13));
                    podcast.setFeedMostRecentUuid(cursor.isNull(columnIndex_14) ? null : cursor.getString(columnIndex_14));
                    podcast.setPubDateInSecond(cursor.getLong(columnIndex_15));
                    podcast.setPodType(EnumConverter.INSTANCE.toListingType(cursor.getInt(columnIndex_16)));
                    podcast.setDefaultPlaylists(LongListConverter.INSTANCE.readLongArray(cursor.isNull(columnIndex_17) ? null : cursor.getString(columnIndex_17)));
                    podcast.setShowOrder(cursor.getLong(columnIndex_18));
                    podcast.setTimeStamp(cursor.getLong(columnIndex_19));
                    podcast.setReviewScore(cursor.getFloat(columnIndex_20));
                    podcast.setReviewCount(cursor.getLong(columnIndex_21));
                    podcast.setSubscriberCount(cursor.getLong(columnIndex_22));
                    podcast.setUserTitle(cursor.getInt(columnIndex_23) != 0);
                    podcast.setUserDescription(cursor.getInt(columnIndex_24) != 0);
                    podcast.setUserPublisher(cursor.getInt(columnIndex_25) != 0);
                    podcast.setExplicit(cursor.getInt(columnIndex_26) != 0);
                    podcast.setPinTopOrder(cursor.getLong(columnIndex_27));
                    podcast.setWebsite(cursor.isNull(columnIndex_28) ? null : cursor.getString(columnIndex_28));
                    podcast.setPrimaryGenreName(cursor.isNull(columnIndex_29) ? null : cursor.getString(columnIndex_29));
                    podcast.setSubscribedTime(cursor.getLong(columnIndex_30));
                    podcast.setFunding(cursor.isNull(columnIndex_31) ? null : cursor.getString(columnIndex_31));
                    arrayList.add(podcast);
                }
                return arrayList;
            }
        };
    }
}
