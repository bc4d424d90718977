package msa.apps.podcastplayer.downloader.db.dao;

import android.database.Cursor;

import androidx.room.b1;
import androidx.room.f1;
import androidx.room.k0;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;
import androidx.room.x0;

import c.y.a.k_2;

import msa.apps.podcastplayer.downloader.db.entity.DownloadRecord;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the ForceDownloads table hold only an episodeUUID, so each statement below binds at most
 * that one column.
 */
public final class ForceDownloadDaoImpl implements ForceDownloadDao {
    private final x0 __db;

    private final k0<DownloadRecord> __insertionAdapterOfForceDownloadObject;

    private final f1 __preparedStmtOfDeleteAll;

    private final f1 __preparedStmtOfDeleteById;

    public ForceDownloadDaoImpl(final x0 __db) {
        this.__db = __db;
        this.__insertionAdapterOfForceDownloadObject = new k0<DownloadRecord>(__db) {
            @Override
            public String d() {
                // INSERT OR IGNORE skips a row that would break a table constraint instead of
                // failing, so inserting an existing UUID again is harmless.
                return "INSERT OR IGNORE INTO `ForceDownloads` (`episodeUUID`) VALUES (?)";
            }

            @Override
            public void g(final k_2 statement,
                          final DownloadRecord value) {
                // A null UUID is bound as SQL NULL rather than the string "null".
                if (value.getEpisodeUuid() == null) {
                    statement.W2(1);
                } else {
                    statement.N1(1, value.getEpisodeUuid());
                }
                
            }
        };
        this.__preparedStmtOfDeleteAll = new f1(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM ForceDownloads";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new f1(__db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM ForceDownloads where episodeUUID = ?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insertItems(final Collection<DownloadRecord> items) {
        this.__db.b();
        this.__db.c();
        try {
            final List<Long> _result = this.__insertionAdapterOfForceDownloadObject.k(items);
            this.__db.G();
            return _result;
        } finally {
            this.__db.h();
        }
    }

    /**
     * Returns the UUID itself when a row exists and null otherwise. A null key binds NULL, and "=
     * NULL" never matches in SQL, so it always yields null.
     */
    @Override
    public String getValueByKey(final String episodeUUID) {
        final b1 _statement = b1.c("SELECT episodeUUID FROM ForceDownloads WHERE episodeUUID = ? limit 1", 1);
        int _argIndex = 1;
        if (episodeUUID == null) {
            _statement.W2(_argIndex);
        } else {
            _statement.N1(_argIndex, episodeUUID);
        }
        this.__db.b();
        final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
        // The cursor and statement are released in finally, so they are freed even if reading the
        // row throws.
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose UUID is in ids. A null list throws on size(). A null element binds
     * NULL, which never matches inside IN, so it deletes nothing.
     */
    @Override
    public void deleteItemsByIds(final List<String> ids) {
        this.__db.b();
        final StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("DELETE FROM ForceDownloads WHERE episodeUUID in (");
        final int _inputSize = ids.size();
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final k_2 _stmt = this.__db.e(_sql);
        // Placeholders are numbered from 1 and bound in list order, so their count must stay equal
        // to ids.size().
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _stmt.W2(_argIndex);
            } else {
                _stmt.N1(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.c();
        // h() runs in finally, so it is reached whether or not execution or G() throws.
        try {
            _stmt.P();
            this.__db.G();
        } finally {
            this.__db.h();
        }
    }

    @Override
    public void deleteItemById(final String id) {
        this.__db.b();
        final k_2 _stmt = this.__preparedStmtOfDeleteById.a();
        int _argIndex = 1;
        if (id == null) {
            _stmt.W2(_argIndex);
        } else {
            _stmt.N1(_argIndex, id);
        }
        this.__db.c();
        try {
            _stmt.P();
            this.__db.G();
        } finally {
            this.__db.h();
            // The shared prepared statement is handed back in finally, after h(), even when the
            // delete fails.
            this.__preparedStmtOfDeleteById.f(_stmt);
        }
    }

    /**
     * Uses the same INSERT OR IGNORE statement as insertItems, one record at a time.
     */
    @Override
    public long insertItem(final DownloadRecord item) {
        this.__db.b();
        this.__db.c();
        try {
            final long _result = this.__insertionAdapterOfForceDownloadObject.j(item);
            this.__db.G();
            return _result;
        } finally {
            this.__db.h();
        }
    }
}
