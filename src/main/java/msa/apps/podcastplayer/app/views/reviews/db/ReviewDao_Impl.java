/*
 * Implements ReviewDao over the single reviews2 table. An insertion adapter writes rows with
 * INSERT OR REPLACE, and two delete statements are prepared once and reused across calls. Reads go
 * either through a paging source or through a one-shot cursor query. All fields are built in the
 * constructor from one RoomDatabase and are only read afterwards. Each blocking method checks
 * assertNotSuspendingTransaction before touching the database.
 */
package msa.apps.podcastplayer.app.views.reviews.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.paging.PagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Each write opens a transaction with beginTransaction(), marks it successful with setTransactionSuccessful() and ends it with endTransaction() in
 * finally. An exception skips setTransactionSuccessful(), so the transaction ends unmarked.
 */
public final class ReviewDao_Impl implements ReviewDao {
    private final RoomDatabase database;
    /**
     * Because of OR REPLACE, writing a review whose reviewId (the table's primary key) already
     * exists replaces the old row instead of failing.
     */
    private final EntityInsertionAdapter<ReviewDetails> insertionAdapterOfReviewDetails;
    /**
     * Deletes the row with a given reviewId; used only by deleteReview.
     */
    private final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Deletes every row whose deviceId differs from the argument; used only by deleteByPodcastId.
     */
    private final SharedSQLiteStatement deleteByDeviceStatement;

    public ReviewDao_Impl(RoomDatabase _db) {
        this.database = _db;
        this.insertionAdapterOfReviewDetails = new EntityInsertionAdapter<ReviewDetails>(_db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `reviews2` (`podTitle`,`podImage`,`reviewId`,`pId`,`deviceId`,`reviewerName`,`updatedTime`,`rating`,`content`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Binds the item's values in column order
            @Override
            public void bind(SupportSQLiteStatement stmt, ReviewDetails value) {
                // Each nullable String gets an explicit bindNull, because bindString does not take
                // a null value.
                if (value.getReviewerName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getReviewerName());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDeviceId());
                }
                if (value.getReviewId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getReviewId());
                }
                if (value.getPodcastId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPodcastId());
                }
                if (value.getPodTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPodTitle());
                }
                if (value.getPodImage() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPodImage());
                }
                // updatedTime and rating are bound with no null branch, matching their NOT NULL
                // columns. The float rating widens to double, so 3.7f is stored as
                // 3.700000047683716, and getFloat reads it back as 3.7f.
                stmt.bindLong(7, value.getUpdatedTime());
                stmt.bindDouble(8, value.getRating());
                if (value.getContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContent());
                }
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM reviews2 where reviewId = ?";
            }
        };
        this.deleteByDeviceStatement = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM reviews2 where deviceId != ?";
            }
        };
    }

    /**
     * Returns an empty list because this DAO needs no type converters; ReviewsDatabase_Impl
     * registers this list under ReviewDao.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    /**
     * Writes all reviews in one transaction, so a failure part way through keeps none of them.
     * Returns one row id per review in iteration order, and an empty collection gives an empty
     * list.
     */
    @Override
    public List<Long> insertAll(Collection<ReviewDetails> reviews) {
        // Fails fast when called inside a suspending Room transaction, where this blocking call
        // could deadlock.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> _result = this.insertionAdapterOfReviewDetails.insertAndReturnIdsList(reviews);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Pages through every review, newest updatedTime first. LimitOffsetPagingSource adds LIMIT and
     * OFFSET for each page and invalidates itself when reviews2 changes, so the UI must take a
     * fresh source after any write.
     */
    @Override
    public PagingSource<Integer, ReviewDetails> getReviewsFactory() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `reviews2`.`podTitle` AS `podTitle`, `reviews2`.`podImage` AS `podImage`, `reviews2`.`reviewId` AS `reviewId`, `reviews2`.`pId` AS `pId`, `reviews2`.`deviceId` AS `deviceId`, `reviews2`.`reviewerName` AS `reviewerName`, `reviews2`.`updatedTime` AS `updatedTime`, `reviews2`.`rating` AS `rating`, `reviews2`.`content` AS `content` FROM reviews2 Order by updatedTime desc", 0);
        return new androidx.room.paging.LimitOffsetPagingSource<ReviewDetails>(_statement, this.database, "reviews2") {
            // Reads one item per row, columns in the query's order
            @Override
            protected List<ReviewDetails> convertRows(Cursor cursor) {
                // The list is pre-sized to the row count of the page.
                List<ReviewDetails> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ReviewDetails _item = new ReviewDetails();
                    _item.setReviewerName(cursor.isNull(0) ? null : cursor.getString(0));
                    _item.setDeviceId(cursor.isNull(1) ? null : cursor.getString(1));
                    _item.setReviewId(cursor.isNull(2) ? null : cursor.getString(2));
                    _item.setPodcastId(cursor.isNull(3) ? null : cursor.getString(3));
                    _item.setPodTitle(cursor.isNull(4) ? null : cursor.getString(4));
                    _item.setPodImage(cursor.isNull(5) ? null : cursor.getString(5));
                    // Read with no isNull check, since the schema declares updatedTime and rating
                    // NOT NULL.
                    _item.setUpdatedTime(cursor.getLong(6));
                    _item.setRating(cursor.getFloat(7));
                    _item.setContent(cursor.isNull(8) ? null : cursor.getString(8));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Deletes every review whose deviceId is not equal to the argument, keeping only that device's
     * rows. Rows with a NULL deviceId also survive, because NULL != 'A' yields NULL in SQL.
     * Example: rows with deviceIds A, B and NULL and the argument A leave the A row and the NULL
     * row.
     */
    @Override
    public void deleteByPodcastId(String deviceId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is reused. It is handed back with release() in finally, even if execution
        // throws.
        SupportSQLiteStatement _stmt = this.deleteByDeviceStatement.acquire();
        // = NULL is never true in SQL, so a null argument deletes nothing.
        if (deviceId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, deviceId);
        }
        // The value is bound before the transaction opens. After the transaction ends, the
        // statement is returned to the shared pool.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByDeviceStatement.release(_stmt);
        }
    }

    /**
     * Returns the pId of each row whose deviceId equals the argument. Duplicates are kept, a NULL
     * pId comes back as null, and the order is not defined. A null argument matches no row and
     * gives an empty list.
     */
    @Override
    public List<String> getReviewIdsByPodcast(String podcastId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pId FROM reviews2 where deviceId = ?", 1);
        if (podcastId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, podcastId);
        }
        this.database.assertNotSuspendingTransaction();
        // Passing false and null means the cursor is not copied into memory and the query has no
        // cancellation signal.
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both closing steps sit in finally, so the cursor and the pooled query are released
            // even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one review in its own transaction and returns its SQLite rowid. Under REPLACE, an
     * existing reviewId is deleted and then inserted again, so that review's rowid can change.
     */
    @Override
    public long insert(ReviewDetails reviewDetails) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertionAdapterOfReviewDetails.insertAndReturnId(reviewDetails);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes at most one row, the one whose reviewId (the primary key) equals the argument. No
     * match, or a null argument, deletes nothing.
     */
    @Override
    public void deleteReview(String deviceId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        if (deviceId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, deviceId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(_stmt);
        }
    }
}
