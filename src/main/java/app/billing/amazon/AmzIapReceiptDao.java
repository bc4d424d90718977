/*
 * Stores and reads entitlement records in the Room table AmzIap_R1, looked up either by receipt_id
 * or by the user_id and sku pair. Writes go through two objects built once in the constructor: an
 * insertion adapter that upserts a whole record, and a shared UPDATE statement that changes only
 * cancel_date. Both writes run inside an explicit transaction. The two finders run a pooled query,
 * map at most the first row into a new EntitlementRecord and return null when nothing matches.
 * Each of the four database methods first asserts it is not running inside a suspending
 * transaction.
 */
package app.billing.amazon;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AmzIapReceiptDao implements ReceiptDao {
    private final RoomDatabase database;
    /**
     * Builds and binds the upsert statement for a full EntitlementRecord; insertReceipt reuses it
     * on every call.
     */
    private final EntityInsertionAdapter<EntitlementRecord> insertAdapter;
    /**
     * Single cached UPDATE statement; each acquire must be paired with a release so later callers
     * can reuse it.
     */
    private final SharedSQLiteStatement updateStatement;

    public AmzIapReceiptDao(final RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<EntitlementRecord>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a conflict on any uniqueness constraint delete the old row and
                // insert this one, instead of aborting the insert.
                return "INSERT OR REPLACE INTO `AmzIap_R1` (`receipt_id`,`user_id`,`sku`,`purchase_date`,`cancel_date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EntitlementRecord entitlementRecord) {
                // Placeholders are 1-based and follow the column order of the INSERT: receipt_id
                // 1, user_id 2, sku 3, purchase_date 4, cancel_date 5. Null strings are bound as
                // SQL NULL because bindString does not accept null.
                final String receiptId = entitlementRecord.receiptId;
                if (receiptId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, receiptId);
                }
                if (entitlementRecord.getUserId() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entitlementRecord.getUserId());
                }
                if (entitlementRecord.getSku() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, entitlementRecord.getSku());
                }
                // bindLong takes a primitive long, so the two date columns are never bound as NULL
                // here.
                statement.bindLong(4, entitlementRecord.getPurchaseDate());
                statement.bindLong(5, entitlementRecord.getCancelDate());
            }
        };
        this.updateStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new cancel_date and parameter 2 is the receipt_id to match;
                // if no row matches, nothing changes.
                return "UPDATE AmzIap_R1 SET cancel_date = ? where receipt_id = ?";
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insertReceipt(final EntitlementRecord entitlementRecord) {
        // Room check that this blocking call is not made from within a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the SQLite rowid of the inserted row; if the insert throws,
            // setTransactionSuccessful is skipped.
            final long j = this.insertAdapter.insertAndReturnId(entitlementRecord);
            this.database.setTransactionSuccessful();
            return j;
        }
        finally {
            // endTransaction runs even after an exception, and without the success mark it rolls
            // the work back.
            this.database.endTransaction();
        }
    }

    @Override
    public void updateTimestamp(final String receiptId, final long cancelDate) {
        this.database.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts; the borrowed statement goes back through
        // release in the finally block.
        final SupportSQLiteStatement statement = this.updateStatement.acquire();
        statement.bindLong(1, cancelDate);
        // A null receiptId binds NULL, and since NULL never compares equal in SQL, the update then
        // touches no rows.
        if (receiptId == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, receiptId);
        }
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded, so callers are not told whether any receipt
            // matched.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Released after the transaction ends, so the shared statement is returned even when
            // the update throws.
            this.updateStatement.release(statement);
        }
    }

    @Override
    public EntitlementRecord findReceipt(final String receiptId) {
        // The query object comes from Room's pool; the 1 is the number of bind arguments, and
        // release in finally returns it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AmzIap_R1 WHERE receipt_id = ?", 1);
        if (receiptId == null) {
            // As in the update, a null id matches no rows, so the method then returns null.
            query.bindNull(1);
        }
        else {
            query.bindString(1, receiptId);
        }
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase database = this.database;
        EntitlementRecord entitlementRecord = null;
        // Runs without copying the cursor into memory and without a cancellation signal.
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indices are looked up once and throw if the result lacks any of these names.
            final int receiptIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receipt_id");
            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            final int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_date");
            final int cancelDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cancel_date");
            // Only the first row is read; with no rows the method returns null, and any further
            // matches are ignored.
            if (cursor.moveToFirst()) {
                entitlementRecord = new EntitlementRecord();
                if (cursor.isNull(receiptIdIndex)) {
                    entitlementRecord.receiptId = null;
                }
                else {
                    entitlementRecord.receiptId = cursor.getString(receiptIdIndex);
                }
                String storedUserId;
                if (cursor.isNull(userIdIndex)) {
                    storedUserId = null;
                }
                else {
                    storedUserId = cursor.getString(userIdIndex);
                }
                entitlementRecord.setUserId(storedUserId);
                String storedSku;
                if (cursor.isNull(skuIndex)) {
                    storedSku = null;
                }
                else {
                    storedSku = cursor.getString(skuIndex);
                }
                entitlementRecord.setSku(storedSku);
                entitlementRecord.setPurchaseDate(cursor.getLong(purchaseDateIndex));
                entitlementRecord.setCancelDate(cursor.getLong(cancelDateIndex));
            }
            return entitlementRecord;
        }
        finally {
            // The cursor is closed and the query returned to the pool whether mapping succeeds or
            // throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public EntitlementRecord findReceiptForUser(final String userId, final String sku) {
        // Both user_id and sku must match; a null for either binds NULL and so matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AmzIap_R1 WHERE user_id = ? and sku = ?", 2);
        if (userId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, userId);
        }
        if (sku == null) {
            query.bindNull(2);
        }
        else {
            query.bindString(2, sku);
        }
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase database = this.database;
        EntitlementRecord entitlementRecord = null;
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            final int receiptIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receipt_id");
            final int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            final int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchase_date");
            final int cancelDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cancel_date");
            // Same mapping as findReceipt; if several rows share this user and sku, the query has
            // no ORDER BY, so SQLite decides which one comes first.
            if (cursor.moveToFirst()) {
                entitlementRecord = new EntitlementRecord();
                if (cursor.isNull(receiptIdIndex)) {
                    entitlementRecord.receiptId = null;
                }
                else {
                    entitlementRecord.receiptId = cursor.getString(receiptIdIndex);
                }
                String storedUserId;
                if (cursor.isNull(userIdIndex)) {
                    storedUserId = null;
                }
                else {
                    storedUserId = cursor.getString(userIdIndex);
                }
                entitlementRecord.setUserId(storedUserId);
                String storedSku;
                if (cursor.isNull(skuIndex)) {
                    storedSku = null;
                }
                else {
                    storedSku = cursor.getString(skuIndex);
                }
                entitlementRecord.setSku(storedSku);
                entitlementRecord.setPurchaseDate(cursor.getLong(purchaseDateIndex));
                entitlementRecord.setCancelDate(cursor.getLong(cancelDateIndex));
            }
            return entitlementRecord;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
