package msa.apps.podcastplayer.app.views.reviews.db;

import androidx.room.a1;
import androidx.room.h0;
import androidx.room.p0;
import androidx.room.x0;

import c.y.a.g_2;
import c.y.a.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with the single table reviews2, opened with schema version 2.
 */
public final class ReviewsDatabase_Impl extends ReviewsDatabase {
    private volatile ReviewDao reviewDao;

    @Override
    public ReviewDao reviewDao() {
        // The field is volatile, so this unlocked read sees a fully built DAO. The lock below
        // ensures only one instance is created.
        if (this.reviewDao != null) {
            return this.reviewDao;
        }
        synchronized (this) {
            if (this.reviewDao == null) {
                this.reviewDao = new ReviewDao_Impl(this);
            }
            return this.reviewDao;
        }
    }

    @Override
    protected p0 f() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only reviews2 is tracked for changes; there are no shadow tables or views.
        return new p0(this, _shadowTablesMap, _viewTables, "reviews2");
    }

    @Override
    protected h_2 g(h0 _configuration) {
        a1 _openCallback = new a1(_configuration, new a1.a(2) {
            // Creates the tables
            @Override
            public void a(g_2 _db) {
                // reviewId is the primary key, so a later insert with the same id replaces the
                // row.
                _db.H("CREATE TABLE IF NOT EXISTS `reviews2` (`podTitle` TEXT, `podImage` TEXT, `reviewId` TEXT NOT NULL, `pId` TEXT, `deviceId` TEXT, `reviewerName` TEXT, `updatedTime` INTEGER NOT NULL, `rating` REAL NOT NULL, `content` TEXT, PRIMARY KEY(`reviewId`))");
                _db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to the open helper below. Changing
                // the schema means changing both the hash and the expected columns.
                _db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5792bad8b2e53aa3fdc62f38282d0ed9')");
            }

            // Drops the tables and notifies the callbacks
            @Override
            public void b(g_2 _db) {
                _db.H("DROP TABLE IF EXISTS `reviews2`");
                // Callbacks run only after the table is dropped.
                if (ReviewsDatabase_Impl.this.h != null) {
                    int _size = ReviewsDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((x0.b_2) ReviewsDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(g_2 _db) {
                if (ReviewsDatabase_Impl.this.h != null) {
                    int _size = ReviewsDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((x0.b_2) ReviewsDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                ReviewsDatabase_Impl.this.a_4 = _db;
                ReviewsDatabase_Impl.this.w(_db);
                if (ReviewsDatabase_Impl.this.h != null) {
                    int _size = ReviewsDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((x0.b_2) ReviewsDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(g_2 _db) {
            }

            @Override
            public void f(g_2 _db) {
                androidx.room.k1.c_2.a(_db);
            }

            // Checks the existing table against the expected schema
            @Override
            protected a1.b_2 g(g_2 _db) {
                // Must mirror the CREATE statement. The third argument matches NOT NULL and the
                // fourth the primary key position, so only reviewId has position 1.
                HashMap<String, androidx.room.k1.g_2.a> _columnsReviews2 = new HashMap<>(9);
                _columnsReviews2.put("podTitle", new androidx.room.k1.g_2.a("podTitle", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("podImage", new androidx.room.k1.g_2.a("podImage", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("reviewId", new androidx.room.k1.g_2.a("reviewId", "TEXT", true, 1, null, 1));
                _columnsReviews2.put("pId", new androidx.room.k1.g_2.a("pId", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("deviceId", new androidx.room.k1.g_2.a("deviceId", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("reviewerName", new androidx.room.k1.g_2.a("reviewerName", "TEXT", false, 0, null, 1));
                _columnsReviews2.put("updatedTime", new androidx.room.k1.g_2.a("updatedTime", "INTEGER", true, 0, null, 1));
                _columnsReviews2.put("rating", new androidx.room.k1.g_2.a("rating", "REAL", true, 0, null, 1));
                _columnsReviews2.put("content", new androidx.room.k1.g_2.a("content", "TEXT", false, 0, null, 1));
                HashSet<androidx.room.k1.g_2.b_2> _foreignKeysReviews2 = new HashSet<>(0);
                HashSet<androidx.room.k1.g_2.d_2> _indicesReviews2 = new HashSet<>(0);
                androidx.room.k1.g_2 _infoReviews2 = new androidx.room.k1.g_2("reviews2", _columnsReviews2, _foreignKeysReviews2, _indicesReviews2);
                androidx.room.k1.g_2 _existingReviews2 = androidx.room.k1.g_2.a(_db, "reviews2");
                // On a mismatch the result carries both schemas so the difference can be read.
                if (_infoReviews2.equals(_existingReviews2)) {
                    return new a1.b_2(true, null);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("reviews2(msa.apps.podcastplayer.app.views.reviews.db.MyReviewItem).\n Expected:\n");
                sb.append(_infoReviews2);
                sb.append("\n Found:\n");
                sb.append(_existingReviews2);
                return new a1.b_2(false, sb.toString());
            }
        }, "5792bad8b2e53aa3fdc62f38282d0ed9", "b34228fa8483ff303e7c23be2c441385");
        h_2.b_2 _sqliteConfig = h_2.b_2.a(_configuration.b).c(_configuration.c).b(_openCallback).a();
        return _configuration.a.a(_sqliteConfig);
    }

    @Override
    public List<androidx.room.i1.b_2> i(Map<Class<? extends androidx.room.i1.a>, androidx.room.i1.a> map) {
        // No auto migrations are declared.
        return Arrays.asList(new androidx.room.i1.b_2[0]);
    }

    @Override
    public Set<Class<? extends androidx.room.i1.a>> o() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no type converters, so the list is empty.
        _typeConvertersMap.put(ReviewDao.class, ReviewDao_Impl.getDependencies());
        return _typeConvertersMap;
    }
}
