/*
 * Links tags to text feeds through TextFeedTags_R3 rows of (tagUUID, feedId, showOrder), which map
 * to TagItem2 with feedId held in itemUUID. Writes insert while ignoring conflicts, update rows
 * matched by (feedId, tagUUID), and delete by tag and feed or by a list of feed ids, each in its
 * own transaction. Reads join NamedTags_R5 to list a feed's named tags, or join TextFeed_R3 to
 * limit a tag's rows to feeds with subscribe = 1. The two LiveData reads keep their query and
 * re-run it whenever a watched table changes, and release it only when the Callable is finalized.
 * The one-shot reads release their query in a finally block.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.TagItem2;
import msa.apps.podcastplayer.playlist.NamedTag;

public final class TextFeedTagDao implements PlaylistTagDao2 {
	/**
	 * Uses INSERT OR IGNORE: a row that conflicts with an existing key is skipped without error,
	 * and the existing row keeps its showOrder.
	 */
	private final EntityInsertionAdapter<TagItem2> __insertionAdapterOfTagItem2;

	/**
	 * Rows are matched on feedId and tagUUID taken from the same object whose values are written,
	 * so in effect only showOrder of the matching row changes.
	 */
	private final EntityDeletionOrUpdateAdapter<TagItem2> __updateAdapterOfTagItem2;

	private final SharedSQLiteStatement __preparedStmtOfDeleteByTag;

	private final SharedSQLiteStatement __preparedStmtOfDeleteByTagFeed;

	private final RoomDatabase __db;

	public TextFeedTagDao(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfTagItem2 = new EntityInsertionAdapter<TagItem2>(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Placeholders 1 to 3 are bound in bind() below as tagUUID, feedId (from itemUUID)
				// and showOrder.
				return "INSERT OR IGNORE INTO `TextFeedTags_R3` (`tagUUID`,`feedId`,`showOrder`) VALUES (?,?,?)";
			}

			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TagItem2 value) {
				statement.bindLong(1, value.getTagUUID());
				if (value.itemUUID == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.itemUUID);
				}
				statement.bindLong(3, value.getShowOrder());
			}
		};
		this.__updateAdapterOfTagItem2 = new EntityDeletionOrUpdateAdapter<TagItem2>(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// OR ABORT stops the statement on a constraint violation. Placeholders 4 and 5
				// repeat feedId and tagUUID for the WHERE clause.
				return "UPDATE OR ABORT `TextFeedTags_R3` SET `tagUUID` = ?,`feedId` = ?,`showOrder` = ? WHERE `feedId` = ? AND `tagUUID` = ?";
			}

			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TagItem2 value) {
				statement.bindLong(1, value.getTagUUID());
				if (value.itemUUID == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.itemUUID);
				}
				statement.bindLong(3, value.getShowOrder());
				// itemUUID is bound twice, once for the SET value and once for the WHERE match,
				// and a null binds NULL both times, which the WHERE then never matches.
				if (value.itemUUID == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.itemUUID);
				}
				statement.bindLong(5, value.getTagUUID());
			}
		};
		this.__preparedStmtOfDeleteByTag = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "DELETE FROM TextFeedTags_R3 WHERE tagUUID = ?";
				return _query;
			}
		};
		this.__preparedStmtOfDeleteByTagFeed = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "DELETE FROM TextFeedTags_R3 WHERE tagUUID = ? AND feedId = ?";
				return _query;
			}
		};
	}

	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insertTags(final Collection<TagItem2> tagItems) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// The insert returns no ids, and rows skipped by OR IGNORE are not reported.
			__insertionAdapterOfTagItem2.insert(tagItems);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<NamedTag> getNamedTags(final String podUUID) {
		// Joins each link row of the feed to its named tag; distinct drops repeated tags, and
		// results are sorted by tag name.
		final String _sql = "SELECT distinct NamedTags_R5.* FROM NamedTags_R5, TextFeedTags_R3 Where NamedTags_R5.tagUUID=TextFeedTags_R3.tagUUID AND TextFeedTags_R3.feedId = ?  Order by NamedTags_R5.tagName asc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (podUUID == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, podUUID);
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Column indexes are looked up by name because NamedTags_R5.* does not fix column
			// positions in the query text; a missing column throws.
			final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
			final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
			final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
			final int _cursorIndexOfTagMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
			final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
			final int _cursorIndexOfTagPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
			final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
			final List<NamedTag> _result = new ArrayList<NamedTag>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final NamedTag _item;
				final long _tmpTagId;
				_tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
				final String _tmpTagName;
				if (_cursor.isNull(_cursorIndexOfTagName)) {
					_tmpTagName = null;
				} else {
					_tmpTagName = _cursor.getString(_cursorIndexOfTagName);
				}
				final NamedTag.TagType _tmpTagType;
				final int _tmp;
				_tmp = _cursor.getInt(_cursorIndexOfTagType);
				// Tag type is stored as an integer and turned back through
				// EnumConverter.toTagType.
				_tmpTagType = EnumConverter.INSTANCE.toTagType(_tmp);
				final String _tmpTagMetadata;
				if (_cursor.isNull(_cursorIndexOfTagMetadata)) {
					_tmpTagMetadata = null;
				} else {
					_tmpTagMetadata = _cursor.getString(_cursorIndexOfTagMetadata);
				}
				final long _tmpShowOrder;
				_tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
				final int _tmpTagPriority;
				_tmpTagPriority = _cursor.getInt(_cursorIndexOfTagPriority);
				_item = new NamedTag(_tmpTagId,_tmpTagName,_tmpTagType,_tmpTagMetadata,_tmpShowOrder,_tmpTagPriority);
				// timeStamp is not a constructor argument, so it is set after the tag is built.
				_item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimestamp));
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> getFeedIdsOfTags(final Collection<Long> tagIds) {
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		// One placeholder per tag id; for example, ids {3, 7} give "IN (?,?)" with 3 and 7 bound
		// in iteration order.
		_stringBuilder.append("SELECT distinct feedId FROM TextFeedTags_R3 WHERE tagUUID in (");
		final int _inputSize = tagIds.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// The argument count is only the list size, since the query has no other placeholders.
		final int _argCount = 0 + _inputSize;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (Long _item : tagIds) {
			// A null id is bound as NULL, which matches no row in an IN list.
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindLong(_argIndex, _item);
			}
			_argIndex++;
		}
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item_1;
				if (_cursor.isNull(0)) {
					_item_1 = null;
				} else {
					_item_1 = _cursor.getString(0);
				}
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void updateTags(final List<TagItem2> tagItems) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// handleMultiple runs the update once per item, all within this one transaction.
			__updateAdapterOfTagItem2.handleMultiple(tagItems);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public LiveData<List<TagItem2>> getAllTagsLiveData() {
		// Returns every link row, sorted by feedId.
		final String _sql = "SELECT `TextFeedTags_R3`.`tagUUID` AS `tagUUID`, `TextFeedTags_R3`.`feedId` AS `feedId`, `TextFeedTags_R3`.`showOrder` AS `showOrder` FROM TextFeedTags_R3 order by feedId";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The LiveData re-runs call() whenever TextFeedTags_R3 changes; the false flag means the
		// query does not run inside a transaction.
		return __db.getInvalidationTracker().createLiveData(new String[] {"TextFeedTags_R3"}, false, new Callable<List<TagItem2>>() {
			@NonNull
			@Override
			public List<TagItem2> call() {

				// Only the cursor is closed here, because the statement must stay open for later
				// re-runs.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfTagUUID = 0;
					final int _cursorIndexOfItemUUID = 1;
					final int _cursorIndexOfShowOrder = 2;
					final List<TagItem2> _result = new ArrayList<TagItem2>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final TagItem2 _item;
						_item = new TagItem2();
						_item.setTagUUID(_cursor.getLong(_cursorIndexOfTagUUID));
						if (_cursor.isNull(_cursorIndexOfItemUUID)) {
							_item.itemUUID = null;
						} else {
							_item.itemUUID = _cursor.getString(_cursorIndexOfItemUUID);
						}
						_item.setShowOrder(_cursor.getLong(_cursorIndexOfShowOrder));
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// The shared query is released only when this Callable is garbage-collected, because
			// every recompute reuses it.
			@Override
			protected void finalize() {
				_statement.release();
			}
		});
	}

	@Override
	public void deleteTag(final long tagId, final String podUUID) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTagFeed.acquire();
		int _argIndex = 1;
		// Argument 1 is the tag id and argument 2 is the feed id, matching the order of the WHERE
		// clause.
		_stmt.bindLong(_argIndex, tagId);
		_argIndex = 2;
		if (podUUID == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, podUUID);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfDeleteByTagFeed.release(_stmt);
		}
	}

	@Override
	public void deleteTagsByUUID(final List<String> ids) {
		__db.assertNotSuspendingTransaction();
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		// Removes every tag link of the listed feeds, whatever the tag.
		_stringBuilder.append("DELETE FROM TextFeedTags_R3 WHERE feedId in (");
		final int _inputSize = ids.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// Compiled fresh on each call because the placeholder count varies with the list size.
		final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
		int _argIndex = 1;
		for (String _item : ids) {
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List<TagItem2> getTagsByPodcast(final long tagId) {
		// Takes a tag id and returns its link rows whose feed has subscribe = 1, sorted by
		// showOrder ascending.
		final String _sql = "SELECT distinct TextFeedTags_R3.* FROM TextFeedTags_R3, TextFeed_R3 WHERE TextFeedTags_R3.tagUUID = ?  AND TextFeed_R3.feedId = TextFeedTags_R3.feedId AND TextFeed_R3.subscribe = 1 order by TextFeedTags_R3.showOrder asc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, tagId);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
			// feedId is read into itemUUID, the field that bind() writes back as feedId.
			final int _cursorIndexOfItemUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
			final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
			final List<TagItem2> _result = new ArrayList<TagItem2>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final TagItem2 _item_1;
				_item_1 = new TagItem2();
				_item_1.setTagUUID(_cursor.getLong(_cursorIndexOfTagUUID));
				if (_cursor.isNull(_cursorIndexOfItemUUID)) {
					_item_1.itemUUID = null;
				} else {
					_item_1.itemUUID = _cursor.getString(_cursorIndexOfItemUUID);
				}
				_item_1.setShowOrder(_cursor.getLong(_cursorIndexOfShowOrder));
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<TagItem2> getTagsOfPodcast(final long tagId) {
		// Same filter as getTagsByPodcast, but sorted by showOrder descending, so the first row
		// holds the highest showOrder.
		final String _sql = "SELECT distinct TextFeedTags_R3.* FROM TextFeedTags_R3, TextFeed_R3 WHERE TextFeedTags_R3.tagUUID = ?  AND TextFeed_R3.feedId = TextFeedTags_R3.feedId AND TextFeed_R3.subscribe = 1 order by TextFeedTags_R3.showOrder desc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, tagId);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
			final int _cursorIndexOfItemUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "feedId");
			final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
			final List<TagItem2> _result = new ArrayList<TagItem2>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final TagItem2 _item_1;
				_item_1 = new TagItem2();
				_item_1.setTagUUID(_cursor.getLong(_cursorIndexOfTagUUID));
				if (_cursor.isNull(_cursorIndexOfItemUUID)) {
					_item_1.itemUUID = null;
				} else {
					_item_1.itemUUID = _cursor.getString(_cursorIndexOfItemUUID);
				}
				_item_1.setShowOrder(_cursor.getLong(_cursorIndexOfShowOrder));
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public LiveData<List<NamedTag>> getTagsLiveData(final String podUUID) {
		// Same query as getNamedTags, but it watches both NamedTags_R5 and TextFeedTags_R3, so
		// renaming a tag or changing a link re-runs it.
		final String _sql = "SELECT distinct NamedTags_R5.* FROM NamedTags_R5, TextFeedTags_R3 Where NamedTags_R5.tagUUID=TextFeedTags_R3.tagUUID AND TextFeedTags_R3.feedId = ?  Order by NamedTags_R5.tagName asc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		if (podUUID == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, podUUID);
		}
		return __db.getInvalidationTracker().createLiveData(new String[] {"NamedTags_R5",
				"TextFeedTags_R3"}, false, new Callable<List<NamedTag>>() {
			@NonNull
			@Override
			public List<NamedTag> call() {

				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
					final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
					final int _cursorIndexOfTagType = CursorUtil.getColumnIndexOrThrow(_cursor, "tagType");
					final int _cursorIndexOfTagMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
					final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
					final int _cursorIndexOfTagPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "tagPriority");
					final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
					final List<NamedTag> _result = new ArrayList<NamedTag>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final NamedTag _item;
						final long _tmpTagId;
						_tmpTagId = _cursor.getLong(_cursorIndexOfTagId);
						final String _tmpTagName;
						if (_cursor.isNull(_cursorIndexOfTagName)) {
							_tmpTagName = null;
						} else {
							_tmpTagName = _cursor.getString(_cursorIndexOfTagName);
						}
						final NamedTag.TagType _tmpTagType;
						final int _tmp;
						_tmp = _cursor.getInt(_cursorIndexOfTagType);
						_tmpTagType = EnumConverter.INSTANCE.toTagType(_tmp);
						final String _tmpTagMetadata;
						if (_cursor.isNull(_cursorIndexOfTagMetadata)) {
							_tmpTagMetadata = null;
						} else {
							_tmpTagMetadata = _cursor.getString(_cursorIndexOfTagMetadata);
						}
						final long _tmpShowOrder;
						_tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
						final int _tmpTagPriority;
						_tmpTagPriority = _cursor.getInt(_cursorIndexOfTagPriority);
						_item = new NamedTag(_tmpTagId,_tmpTagName,_tmpTagType,_tmpTagMetadata,_tmpShowOrder,_tmpTagPriority);
						_item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimestamp));
						_result.add(_item);
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				// Releases the query only once the Callable is garbage-collected, for the same
				// reason as in getAllTagsLiveData.
				_statement.release();
			}
		});
	}
}
