package msa.apps.podcastplayer.app.views.reviews.db;

import android.database.Cursor;

import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.x0;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Each write opens a transaction with c(), marks it successful with G() and ends it with h() in
 * finally. An exception skips G(), so the transaction ends unmarked.
 */
public final class ReviewDao_Impl implements ReviewDao {
    private final x0 database;
    private final k0<MyReviewItem> insertionAdapterOfMyReviewItem;
    private final f1 deleteByIdStatement;
    private final f1 deleteByDeviceStatement;

    public ReviewDao_Impl(x0 _db) {
        this.database = _db;
        this.insertionAdapterOfMyReviewItem = new k0<MyReviewItem>(_db) {
            @Override
            public String d() {
                // OR REPLACE overwrites an existing row that has the same reviewId.
                return "INSERT OR REPLACE INTO `reviews2` (`podTitle`,`podImage`,`reviewId`,`pId`,`deviceId`,`reviewerName`,`updatedTime`,`rating`,`content`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Binds the item's values in column order
            @Override
            public void g(k_2 stmt, MyReviewItem value) {
                // Null strings are bound as SQL NULL. reviewId is NOT NULL with no default, so a
                // null review id makes the insert fail.
                if (value.getReviewerName() == null) {
                    stmt.W2(1);
                } else {
                    stmt.N1(1, value.getReviewerName());
                }
                if (value.getDeviceId() == null) {
                    stmt.W2(2);
                } else {
                    stmt.N1(2, value.getDeviceId());
                }
                if (value.getReviewId() == null) {
                    stmt.W2(3);
                } else {
                    stmt.N1(3, value.getReviewId());
                }
                if (value.getPodcastId() == null) {
                    stmt.W2(4);
                } else {
                    stmt.N1(4, value.getPodcastId());
                }
                if (value.getPodTitle() == null) {
                    stmt.W2(5);
                } else {
                    stmt.N1(5, value.getPodTitle());
                }
                if (value.getPodImage() == null) {
                    stmt.W2(6);
                } else {
                    stmt.N1(6, value.getPodImage());
                }
                // updatedTime and rating are primitives and are always bound, matching their NOT
                // NULL columns.
                stmt.n2(7, value.getUpdatedTime());
                stmt.W(8, value.getRating());
                if (value.getContent() == null) {
                    stmt.W2(9);
                } else {
                    stmt.N1(9, value.getContent());
                }
            }
        };
        this.deleteByIdStatement = new f1(_db) {
            @Override
            public String d() {
                return "DELETE FROM reviews2 where reviewId = ?";
            }
        };
        this.deleteByDeviceStatement = new f1(_db) {
            @Override
            public String d() {
                return "DELETE FROM reviews2 where deviceId != ?";
            }
        };
    }

    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertAll(Collection<MyReviewItem> reviews) {
        this.database.b();
        this.database.c();
        try {
            // All items are committed together or none are; the returned row ids follow the input
            // order.
            List<Long> _result = this.insertionAdapterOfMyReviewItem.k(reviews);
            this.database.G();
            return _result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public w0<Integer, MyReviewItem> getReviewsFactory() {
        // Newest first. Naming reviews2 lets changes to that table invalidate the paged source.
        final b1 _statement = b1.c("SELECT `reviews2`.`podTitle` AS `podTitle`, `reviews2`.`podImage` AS `podImage`, `reviews2`.`reviewId` AS `reviewId`, `reviews2`.`pId` AS `pId`, `reviews2`.`deviceId` AS `deviceId`, `reviews2`.`reviewerName` AS `reviewerName`, `reviews2`.`updatedTime` AS `updatedTime`, `reviews2`.`rating` AS `rating`, `reviews2`.`content` AS `content` FROM reviews2 Order by updatedTime desc", 0);
        return new androidx.room.j1.a<MyReviewItem>(_statement, this.database, "reviews2") {
            // Reads one item per row, columns in the query's order
            @Override
            protected List<MyReviewItem> n(Cursor cursor) {
                // An empty cursor yields an empty list.
                List<MyReviewItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    MyReviewItem _item = new MyReviewItem();
                    _item.setReviewerName(cursor.isNull(0) ? null : cursor.getString(0));
                    _item.setDeviceId(cursor.isNull(1) ? null : cursor.getString(1));
                    _item.setReviewId(cursor.isNull(2) ? null : cursor.getString(2));
                    _item.setPodcastId(cursor.isNull(3) ? null : cursor.getString(3));
                    _item.setPodTitle(cursor.isNull(4) ? null : cursor.getString(4));
                    _item.setPodImage(cursor.isNull(5) ? null : cursor.getString(5));
                    // These are read without null checks because both columns are NOT NULL.
                    _item.setUpdatedTime(cursor.getLong(6));
                    _item.setRating(cursor.getFloat(7));
                    _item.setContent(cursor.isNull(8) ? null : cursor.getString(8));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public void deleteByPodcastId(String deviceId) {
        this.database.b();
        // The statement is reused. It is handed back with f() in finally, even if execution
        // throws.
        k_2 _stmt = this.deleteByDeviceStatement.a();
        // In SQL, != NULL is never true, so a null argument deletes nothing.
        if (deviceId == null) {
            _stmt.W2(1);
        } else {
            _stmt.N1(1, deviceId);
        }
        this.database.c();
        try {
            _stmt.P();
            this.database.G();
        } finally {
            this.database.h();
            this.deleteByDeviceStatement.f(_stmt);
        }
    }

    @Override
    public List<String> getReviewIdsByPodcast(String podcastId) {
        // A null argument binds NULL, and = NULL matches no row, so the list comes back empty.
        b1 _statement = b1.c("SELECT pId FROM reviews2 where deviceId = ?", 1);
        if (podcastId == null) {
            _statement.W2(1);
        } else {
            _statement.N1(1, podcastId);
        }
        this.database.b();
        Cursor _cursor = androidx.room.k1.c_2.b(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _item;
                // Null values in the column are kept as null entries.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the statement are released even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(MyReviewItem reviewDetails) {
        this.database.b();
        this.database.c();
        try {
            // Returns the row id of the inserted or replacing row.
            long _result = this.insertionAdapterOfMyReviewItem.j(reviewDetails);
            this.database.G();
            return _result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteReview(String deviceId) {
        this.database.b();
        k_2 _stmt = this.deleteByIdStatement.a();
        // A null argument binds NULL, which matches no reviewId, so nothing is deleted.
        if (deviceId == null) {
            _stmt.W2(1);
        } else {
            _stmt.N1(1, deviceId);
        }
        this.database.c();
        try {
            _stmt.P();
            this.database.G();
        } finally {
            this.database.h();
            this.deleteByIdStatement.f(_stmt);
        }
    }
}
