package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;
import androidx.room.k1.f_2;

import c.u.w0;
import c.y.a.k_2;

import app.episode.convert.EnumConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import msa.apps.podcastplayer.playlist.NamedTag;

/**
 * Room-style store for rows of NamedTags_R5. Every read maps the same seven columns back into
 * NamedTag. tagType is written and read only through EnumConverter, so fromTagType and toTagType
 * must stay inverse to each other for rows to survive a round trip.
 */
public final class NamedTagRoomDao implements NamedTagStore {
    private final x0 database;
    private final androidx.room.k0<NamedTag> insertOrIgnoreAdapter;
    private final androidx.room.k0<NamedTag> insertOrReplaceAdapter;
    private final f1 deleteStatement;

    public NamedTagRoomDao(x0 __db) {
        this.database = __db;
        // OR IGNORE skips a row that would break a uniqueness constraint, so an existing tag keeps
        // all of its stored columns.
        this.insertOrIgnoreAdapter = new androidx.room.k0<NamedTag>(__db) {

            @Override
            public String d() {
                return "INSERT OR IGNORE INTO `NamedTags_R5` (`tagUUID`,`tagName`,`tagType`,`metadata`,`showOrder`,`tagPriority`,`timeStamp`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 stmt, NamedTag value) {
                // Positions 1 to 7 follow the column list in d(). Adding, removing or reordering a
                // column means changing both the SQL and these indexes together.
                stmt.n2(1, value.getTagId());
                // tagName and metadata are the only columns that may be null, so they alone take a
                // separate branch. The other five are always bound from the getters.
                if (value.getTagName() == null) {
                    stmt.W2(2);
                } else {
                    stmt.N1(2, value.getTagName());
                }
                stmt.n2(3, EnumConverter.fromTagType(value.getType()));
                if (value.getMetadata() == null) {
                    stmt.W2(4);
                } else {
                    stmt.N1(4, value.getMetadata());
                }
                stmt.n2(5, value.getShowOrder());
                stmt.n2(6, value.getPriority());
                stmt.n2(7, value.getTimeStamp());
            }
        };
        // OR REPLACE removes the conflicting row and inserts the new one, so every column,
        // timeStamp included, takes the new tag's value.
        this.insertOrReplaceAdapter = new androidx.room.k0<NamedTag>(__db) {

            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `NamedTags_R5` (`tagUUID`,`tagName`,`tagType`,`metadata`,`showOrder`,`tagPriority`,`timeStamp`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 stmt, NamedTag value) {
                // Binding order must match the column list in d(), the same as in the OR IGNORE
                // adapter above.
                stmt.n2(1, value.getTagId());
                if (value.getTagName() == null) {
                    stmt.W2(2);
                } else {
                    stmt.N1(2, value.getTagName());
                }
                stmt.n2(3, EnumConverter.fromTagType(value.getType()));
                if (value.getMetadata() == null) {
                    stmt.W2(4);
                } else {
                    stmt.N1(4, value.getMetadata());
                }
                stmt.n2(5, value.getShowOrder());
                stmt.n2(6, value.getPriority());
                stmt.n2(7, value.getTimeStamp());
            }
        };
        // The statement has one parameter, the tagUUID of the single row to delete.
        this.deleteStatement = new f1(__db) {

            @Override
            public String d() {
                return "DELETE FROM NamedTags_R5 WHERE tagUUID = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void saveNamedTags(Collection<? extends NamedTag> tags) {
        this.database.b();
        this.database.c();
        // G() sits inside the try and h() in the finally, so h() still runs when the batch write
        // throws, and G() is reached only after the whole batch succeeds.
        try {
            this.insertOrIgnoreAdapter.h(tags);
            this.database.G();
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<Long> insertNamedTags(Collection<? extends NamedTag> tags) {
        this.database.b();
        this.database.c();
        try {
            List<Long> k2 = this.insertOrReplaceAdapter.k(tags);
            this.database.G();
            return k2;
        } finally {
            this.database.h();
        }
    }

    @Override
    public void deleteNamedTag(long tagId) {
        this.database.b();
        // The statement is acquired and bound before the try. The finally hands the same instance
        // back through f(), so it must not be used after this method returns.
        k_2 acquire = this.deleteStatement.a();
        acquire.n2(1, tagId);
        this.database.c();
        try {
            acquire.P();
            this.database.G();
        } finally {
            this.database.h();
            this.deleteStatement.f(acquire);
        }
    }

    @Override
    public LiveData<List<NamedTag>> observeTagsByType(NamedTag.TagType tagType) {
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by showOrder", 1);
        _statement.n2(1, EnumConverter.fromTagType(tagType));
        // call() reuses _statement each time it runs and never releases it. Releasing happens only
        // in finalize(), once the callable itself is collected. Releasing it earlier would break
        // any later call().
        return this.database.l().e(new String[]{"NamedTags_R5"}, false, new Callable<List<NamedTag>>() {

            @Override
            public List<NamedTag> call() {
                Cursor _cursor = c_2.b(NamedTagRoomDao.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop. This keeps row
                    // reading independent of the column order that SELECT * returns.
                    int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
                    int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
                    int _cursorIndexOfType = b_2.e(_cursor, "tagType");
                    int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
                    int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
                    int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
                    int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
                    // An empty result gives an empty list, never null.
                    List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpTagName;
                        long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                        if (_cursor.isNull(_cursorIndexOfTagName)) {
                            _tmpTagName = null;
                        } else {
                            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        }
                        // tagType is stored as an integer from EnumConverter, so it is read back
                        // with getInt and converted, not read as text.
                        NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                        String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                        NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                        // timeStamp is not a constructor argument, so it is set after
                        // construction. Leaving this out would give every returned tag the
                        // constructor's default.
                        namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                        _result.add(namedTag);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public w0<Integer, NamedTag> pageTagsByType(NamedTag.TagType tagType) {
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by showOrder", 1);
        _statement.n2(1, EnumConverter.fromTagType(tagType));
        // n() turns a cursor into tags but never closes it. Closing the cursor is left to the code
        // that owns it.
        return new androidx.room.j1.a<NamedTag>(_statement, this.database, "NamedTags_R5") {

            @Override
            protected List<NamedTag> n(Cursor cursor) {
                String _tmpTagName;
                int _cursorIndexOfTagId = b_2.e(cursor, "tagUUID");
                int _cursorIndexOfTagName = b_2.e(cursor, "tagName");
                int _cursorIndexOfType = b_2.e(cursor, "tagType");
                int _cursorIndexOfMetadata = b_2.e(cursor, "metadata");
                int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                int _cursorIndexOfPriority = b_2.e(cursor, "tagPriority");
                int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
                List<NamedTag> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long _tmpTagId = cursor.getLong(_cursorIndexOfTagId);
                    if (cursor.isNull(_cursorIndexOfTagName)) {
                        _tmpTagName = null;
                    } else {
                        _tmpTagName = cursor.getString(_cursorIndexOfTagName);
                    }
                    NamedTag.TagType _tmpType = EnumConverter.toTagType(cursor.getInt(_cursorIndexOfType));
                    String _tmpMetadata = cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata);
                    NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, cursor.getLong(_cursorIndexOfShowOrder), cursor.getInt(_cursorIndexOfPriority));
                    namedTag.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
                    _result.add(namedTag);
                }
                return _result;
            }
        };
    }

    @Override
    public List<NamedTag> listTagsByType(NamedTag.TagType tagType) {
        List<NamedTag> list;
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by showOrder", 1);
        _statement.n2(1, EnumConverter.fromTagType(tagType));
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
            int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
            int _cursorIndexOfType = b_2.e(_cursor, "tagType");
            int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
            int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            // The cursor is closed and the statement released in the finally, so both happen even
            // when mapping a row throws.
            _statement.release();
        }
    }

    // Each entry is "tagName@tagType"
    @Override
    public List<String> listTagNames() {
        List<String> list;
        // SQL concatenation with a NULL gives NULL. A tag with a null name therefore yields a null
        // entry instead of a string. tagType is concatenated as its stored integer: a tag "News"
        // whose fromTagType value is 2 yields "News@2".
        b1 _statement = b1.c("SELECT tagName|| '@' || tagType FROM NamedTags_R5", 0);
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                // Index 0 is the only column, the concatenated expression.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<NamedTag>> observeTagsByIds(Collection<Long> ids) {
        StringBuilder _stringBuilder = f_2.b();
        // One placeholder is written per element of ids, and _inputSize + 0 passes the same count
        // as the parameter total.
        _stringBuilder.append("SELECT * FROM NamedTags_R5 WHERE tagUUID in (");
        int _inputSize = ids.size();
        f_2.a(_stringBuilder, _inputSize);
        // Results follow showOrder, not the order of ids. A duplicate id still yields its row only
        // once, because IN tests membership.
        _stringBuilder.append(") order by showOrder");
        b1 _statement = b1.c(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        // ids is read here, at build time, so changes made to the collection afterwards do not
        // affect the query. A null element can never equal a tagUUID, so it matches no row.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.W2(_argIndex);
            } else {
                _statement.n2(_argIndex, _item);
            }
            _argIndex++;
        }
        // The same release rule applies as in observeTagsByType: _statement lives as long as this
        // callable, because call() may run more than once.
        return this.database.l().e(new String[]{"NamedTags_R5"}, false, new Callable<List<NamedTag>>() {

            @Override
            public List<NamedTag> call() {
                Cursor _cursor = c_2.b(NamedTagRoomDao.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
                    int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
                    int _cursorIndexOfType = b_2.e(_cursor, "tagType");
                    int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
                    int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
                    int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
                    int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
                    List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpTagName;
                        long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                        if (_cursor.isNull(_cursorIndexOfTagName)) {
                            _tmpTagName = null;
                        } else {
                            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
                        }
                        NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                        String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                        NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                        namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                        _result.add(namedTag);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<NamedTag> listTagsByIds(Collection<Long> ids) {
        List<NamedTag> list;
        StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("SELECT * FROM NamedTags_R5 WHERE tagUUID in (");
        int _inputSize = ids.size();
        f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by showOrder");
        b1 _statement = b1.c(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.W2(_argIndex);
            } else {
                _statement.n2(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
            int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
            int _cursorIndexOfType = b_2.e(_cursor, "tagType");
            int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
            int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NamedTag getNamedTag(long tagId) {
        NamedTag namedTag;
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagUUID = ? limit 1", 1);
        _statement.n2(1, tagId);
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
            int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
            int _cursorIndexOfType = b_2.e(_cursor, "tagType");
            int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
            int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            // No matching row gives null rather than an exception. The limit means at most one row
            // is read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
            String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
            NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
            String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
            namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
            namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
            return namedTag;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NamedTag> listTagsLimited(NamedTag.TagType tagType, int priority) {
        List<NamedTag> list;
        // Higher priority comes first, and showOrder only breaks ties within the same priority.
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagType = ? and tagPriority > ? order by tagPriority desc, showOrder", 2);
        _statement.n2(1, EnumConverter.fromTagType(tagType));
        _statement.n2(2, priority);
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
            int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
            int _cursorIndexOfType = b_2.e(_cursor, "tagType");
            int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
            int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // filterType 0 lists every tag of the type, 1 keeps only names containing tagNameFilter
    @Override
    public w0<Integer, NamedTag> pageTags(NamedTag.TagType tagType, int filterType, String tagNameFilter) {
        // Each ? is a separate parameter, so filterType is bound twice, at 2 and 3. A filterType
        // other than 0 or 1 matches no rows. With filterType 1, '%' and '_' inside tagNameFilter
        // act as LIKE wildcards. A null filter turns the pattern into NULL, which matches nothing.
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagType = ? and (? = 0 OR (? = 1 and tagName LIKE '%' || ? || '%')) order by showOrder", 4);
        _statement.n2(1, EnumConverter.fromTagType(tagType));
        _statement.n2(2, filterType);
        _statement.n2(3, filterType);
        if (tagNameFilter == null) {
            _statement.W2(4);
        } else {
            _statement.N1(4, tagNameFilter);
        }
        return new androidx.room.j1.a<NamedTag>(_statement, this.database, "NamedTags_R5") {

            @Override
            protected List<NamedTag> n(Cursor cursor) {
                String _tmpTagName;
                int _cursorIndexOfTagId = b_2.e(cursor, "tagUUID");
                int _cursorIndexOfTagName = b_2.e(cursor, "tagName");
                int _cursorIndexOfType = b_2.e(cursor, "tagType");
                int _cursorIndexOfMetadata = b_2.e(cursor, "metadata");
                int _cursorIndexOfShowOrder = b_2.e(cursor, "showOrder");
                int _cursorIndexOfPriority = b_2.e(cursor, "tagPriority");
                int _cursorIndexOfTimeStamp = b_2.e(cursor, "timeStamp");
                List<NamedTag> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long _tmpTagId = cursor.getLong(_cursorIndexOfTagId);
                    if (cursor.isNull(_cursorIndexOfTagName)) {
                        _tmpTagName = null;
                    } else {
                        _tmpTagName = cursor.getString(_cursorIndexOfTagName);
                    }
                    NamedTag.TagType _tmpType = EnumConverter.toTagType(cursor.getInt(_cursorIndexOfType));
                    String _tmpMetadata = cursor.isNull(_cursorIndexOfMetadata) ? null : cursor.getString(_cursorIndexOfMetadata);
                    NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, cursor.getLong(_cursorIndexOfShowOrder), cursor.getInt(_cursorIndexOfPriority));
                    namedTag.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
                    _result.add(namedTag);
                }
                return _result;
            }
        };
    }

    // Matches entries of the form "tagName@tagType"
    @Override
    public List<NamedTag> listTagsByNames(List<String> nameTypes) {
        List<NamedTag> list;
        StringBuilder _stringBuilder = f_2.b();
        // Each entry must be built the same way listTagNames builds its values: the name, '@',
        // then the integer from EnumConverter, not the enum name. A row with a null tagName
        // concatenates to NULL and is never matched.
        _stringBuilder.append("SELECT * FROM NamedTags_R5 WHERE tagName|| '@' || tagType in (");
        int _inputSize = nameTypes.size();
        f_2.a(_stringBuilder, _inputSize);
        // No order by is given here, so the order of the returned rows is not fixed.
        _stringBuilder.append(")");
        b1 _statement = b1.c(_stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        // A null entry takes its own branch. Since NULL never equals a value in SQL, it matches no
        // row.
        for (String _item : nameTypes) {
            if (_item == null) {
                _statement.W2(_argIndex);
            } else {
                _statement.N1(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
            int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
            int _cursorIndexOfType = b_2.e(_cursor, "tagType");
            int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
            int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NamedTag> listTagsOfType(NamedTag.TagType tagType) {
        List<NamedTag> list;
        // Unlike listTagsByType, this sorts by priority first, highest first, then by showOrder.
        b1 _statement = b1.c("SELECT * FROM NamedTags_R5 WHERE tagType = ? order by tagPriority desc, showOrder", 1);
        _statement.n2(1, EnumConverter.fromTagType(tagType));
        this.database.b();
        Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTagId = b_2.e(_cursor, "tagUUID");
            int _cursorIndexOfTagName = b_2.e(_cursor, "tagName");
            int _cursorIndexOfType = b_2.e(_cursor, "tagType");
            int _cursorIndexOfMetadata = b_2.e(_cursor, "metadata");
            int _cursorIndexOfShowOrder = b_2.e(_cursor, "showOrder");
            int _cursorIndexOfPriority = b_2.e(_cursor, "tagPriority");
            int _cursorIndexOfTimeStamp = b_2.e(_cursor, "timeStamp");
            List<NamedTag> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    list = _result;
                    break;
                }
                long _tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
                String _tmpTagName = _cursor.isNull(_cursorIndexOfTagName) ? null : _cursor.getString(_cursorIndexOfTagName);
                NamedTag.TagType _tmpType = EnumConverter.toTagType(_cursor.getInt(_cursorIndexOfType));
                String _tmpMetadata = _cursor.isNull(_cursorIndexOfMetadata) ? null : _cursor.getString(_cursorIndexOfMetadata);
                NamedTag namedTag = new NamedTag(_tmpTagId, _tmpTagName, _tmpType, _tmpMetadata, _cursor.getLong(_cursorIndexOfShowOrder), _cursor.getInt(_cursorIndexOfPriority));
                namedTag.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                _result.add(namedTag);
            }
            return list;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertNamedTag(NamedTag mediaTag) {
        this.database.b();
        this.database.c();
        try {
            long k = this.insertOrReplaceAdapter.j(mediaTag);
            this.database.G();
            return k;
        } finally {
            this.database.h();
        }
    }

    @Override
    public long updateNamedTag(NamedTag mediaTag) {
        this.database.b();
        this.database.c();
        try {
            long j = this.insertOrIgnoreAdapter.j(mediaTag);
            this.database.G();
            return j;
        } finally {
            this.database.h();
        }
    }
}
