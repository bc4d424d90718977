/*
 * Keeps the play queue in the PlayQueue_R4 table, where each row ties an episode UUID to a queue
 * kind (type), a major position (queueOrder) and a minor position (order2). Write methods use
 * statements prepared once in the constructor and reused across calls, and each runs inside its
 * own transaction. Read methods acquire a fresh RoomSQLiteQuery and release it in a finally block.
 * Ordered reads sort by queueOrder and then by order2, and updatePodcastSort shifts order2 inside
 * one (type, queueOrder) group. The paged read and getTotalDuration join Episode_R4 to attach
 * episode data. The blocking methods call assertNotSuspendingTransaction first, so callers must
 * use them from blocking code.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.EpisodeMark;
import app.episode.model.TypedRange;
import app.playqueue.QueueInsertPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PlayQueueDao implements PodcastDao {
	/**
	 * Inserts with INSERT OR REPLACE, so a row that conflicts with an existing key replaces the
	 * old row instead of failing the insert.
	 */
	private final EntityInsertionAdapter<EpisodeMark> __insertionAdapterOfEpisodeMark;

	/**
	 * The shared statements are compiled once and handed out by acquire(); each caller must
	 * release() its statement so the cached one can be reused.
	 */
	private final SharedSQLiteStatement __preparedStmtOfClear;

	private final SharedSQLiteStatement __preparedStmtOfDeletePodcast;

	private final SharedSQLiteStatement __preparedStmtOfUpdateSort;

	private final RoomDatabase __db;

	public PlayQueueDao(@NonNull final RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfEpisodeMark = new EntityInsertionAdapter<EpisodeMark>(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// The four placeholders are bound in bind() below, in this same column order (1 =
				// episodeUUID, 2 = type, 3 = queueOrder, 4 = order2).
				return "INSERT OR REPLACE INTO `PlayQueue_R4` (`episodeUUID`,`type`,`queueOrder`,`order2`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final EpisodeMark value) {
				// A null UUID is bound as SQL NULL rather than passed to bindString.
				if (value.getEpisodeUUID() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, value.getEpisodeUUID());
				}
				// The queue kind is stored as the integer from EnumConverter.fromListKind; reads
				// turn it back with toListKind.
				statement.bindLong(2, EnumConverter.INSTANCE.fromListKind(value.getType()));
				statement.bindLong(3, value.getQueueOrder());
				statement.bindLong(4, value.getOrder2());
			}
		};
		this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "DELETE FROM PlayQueue_R4";
				return _query;
			}
		};
		this.__preparedStmtOfDeletePodcast = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				final String _query = "DELETE FROM PlayQueue_R4 where episodeUUID = ?";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateSort = new SharedSQLiteStatement(__db) {
			@Override
			@NonNull
			public String createQuery() {
				// Adds offset to order2 for every row in one (type, queueOrder) group; for
				// example, offset 1 on a group with order2 values 0, 1, 2 leaves them at 1, 2, 3,
				// which opens a slot at 0.
				final String _query = "UPDATE PlayQueue_R4 SET order2 = order2 + ? where type = ? and queueOrder = ?";
				return _query;
			}
		};
	}

	/**
	 * Returns an empty list, so no extra type converters have to be supplied for this dao.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public long getPodcastIdByUUID(final String uuid) {
		// Returns the queueOrder of the row with this episode UUID, and 0L when no row matches;
		// that 0 cannot be told apart from a row whose queueOrder is 0.
		final String _sql = "SELECT queueOrder FROM PlayQueue_R4 where episodeUUID = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null uuid binds NULL, and because `episodeUUID = NULL` is never true in SQL, the
		// method then returns 0.
		if (uuid == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, uuid);
		}
		__db.assertNotSuspendingTransaction();
		// Runs the query without copying the cursor and without a cancellation signal; the cursor
		// is closed in the finally block.
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final long _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getLong(0);
			} else {
				_result = 0L;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<Long> insertPodcasts(final Collection<EpisodeMark> episodes) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// Returns the row ids in the iteration order of the collection. The whole batch shares
			// one transaction, so a failure on any item rolls back all of them.
			final List<Long> _result = __insertionAdapterOfEpisodeMark.insertAndReturnIdsList(episodes);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deletePodcasts(final List<String> uuidList) {
		__db.assertNotSuspendingTransaction();
		// Builds one placeholder per UUID; for example, three UUIDs give "IN (?,?,?)", bound in
		// list order below.
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("DELETE FROM PlayQueue_R4 WHERE episodeUUID in (");
		final int _inputSize = uuidList.size();
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// Compiled fresh on each call because the placeholder count depends on the list size, so
		// it cannot use a shared statement.
		final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
		int _argIndex = 1;
		for (String _item : uuidList) {
			if (_item == null) {
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindString(_argIndex, _item);
			}
			_argIndex++;
		}
		// The transaction starts only after all arguments are bound, so a binding error never
		// leaves a transaction open.
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void deletePodcast(final String uuid) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePodcast.acquire();
		int _argIndex = 1;
		if (uuid == null) {
			_stmt.bindNull(_argIndex);
		} else {
			_stmt.bindString(_argIndex, uuid);
		}
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			// Released in finally, so the shared statement is returned even when the delete
			// throws.
			__preparedStmtOfDeletePodcast.release(_stmt);
		}
	}

	@Override
	public void updatePodcastSort(final long fromSort, final QueueInsertPosition type,
			final int offset) {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSort.acquire();
		int _argIndex = 1;
		// Arguments follow the SQL order: 1 = offset added to order2, 2 = queue kind, 3 = the
		// queueOrder group (fromSort).
		_stmt.bindLong(_argIndex, offset);
		_argIndex = 2;
		_stmt.bindLong(_argIndex, EnumConverter.INSTANCE.fromListKind(type));
		_argIndex = 3;
		_stmt.bindLong(_argIndex, fromSort);
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfUpdateSort.release(_stmt);
		}
	}

	@Override
	public PagingSource<Integer, TypedRange> getPodcastsPaged(
			) {
		// Inner join, so queue rows whose episode is missing from Episode_R4 are left out. Rows
		// come back in queue order, by queueOrder and then by order2.
		final String _sql = "SELECT distinct `Episode_R4`.`episodeUUID`, `Episode_R4`.`episodeTitle`, `Episode_R4`.`episodeGUID`, `Episode_R4`.`hide`, `Episode_R4`.`podUUID`, `Episode_R4`.`pubDate`, `Episode_R4`.`pubDateInSecond`, `Episode_R4`.`episodeUrl`, `Episode_R4`.`favorite`, `Episode_R4`.`mediaType`, `Episode_R4`.`duration`, `Episode_R4`.`durationTimeInSeconds`, `Episode_R4`.`playProgress`, `Episode_R4`.`playedTime`, `Episode_R4`.`mostRecent`, `Episode_R4`.`episodeImageUrl`, `Episode_R4`.`episodeImageFromFile`, `Episode_R4`.`episodeType`, `Episode_R4`.`fileSize`, `Episode_R4`.`showOrder`, `Episode_R4`.`timeStamp`, `Episode_R4`.`seasonNum`, `Episode_R4`.`episodeNum`, `Episode_R4`.`explicit`, `Episode_R4`.`artworkOption`, `Episode_R4`.`episodeFavoriteCount`, `Episode_R4`.`itunesEpisodeType`, `PlayQueue_R4`.`type`, `PlayQueue_R4`.`queueOrder`, `PlayQueue_R4`.`order2`, `PlayQueue_R4`.`episodeUUID` FROM Episode_R4, PlayQueue_R4 Where Episode_R4.episodeUUID=PlayQueue_R4.episodeUUID Order by PlayQueue_R4.queueOrder asc, PlayQueue_R4.order2 asc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// The paging source pages with LIMIT/OFFSET and watches both tables, so a change to either
		// one invalidates it and makes it reload.
		return new LimitOffsetPagingSource<TypedRange>(_statement, __db, "Episode_R4", "PlayQueue_R4") {
			@NonNull
			@Override
			protected List<TypedRange> convertRows(@NonNull final Cursor cursor) {
				// Fixed positions that match the SELECT column list above; reordering that list
				// means renumbering these constants.
				final int _cursorIndexOfEpisodeUUID = 0;
				final int _cursorIndexOfEpisodeTitle = 1;
				final int _cursorIndexOfEpisodeGUID = 2;
				final int _cursorIndexOfHide = 3;
				final int _cursorIndexOfPodUUID = 4;
				final int _cursorIndexOfPubDate = 5;
				final int _cursorIndexOfPubDateInSecond = 6;
				final int _cursorIndexOfEpisodeUrl = 7;
				final int _cursorIndexOfFavorite = 8;
				final int _cursorIndexOfMediaType = 9;
				final int _cursorIndexOfDuration = 10;
				final int _cursorIndexOfDurationTimeInSeconds = 11;
				final int _cursorIndexOfPlayProgress = 12;
				final int _cursorIndexOfPlayedTime = 13;
				final int _cursorIndexOfMostRecent = 14;
				final int _cursorIndexOfEpisodeImageUrl = 15;
				final int _cursorIndexOfEpisodeImageFromFile = 16;
				final int _cursorIndexOfEpisodeType = 17;
				final int _cursorIndexOfFileSize = 18;
				final int _cursorIndexOfShowOrder = 19;
				final int _cursorIndexOfTimeStamp = 20;
				final int _cursorIndexOfSeasonNum = 21;
				final int _cursorIndexOfEpisodeNum = 22;
				final int _cursorIndexOfExplicit = 23;
				final int _cursorIndexOfArtworkOption = 24;
				final int _cursorIndexOfEpisodeFavoriteCount = 25;
				final int _cursorIndexOfItunesEpisodeType = 26;
				final int _cursorIndexOfType = 27;
				final int _cursorIndexOfQueueOrder = 28;
				final int _cursorIndexOfOrder2 = 29;
				// The list is sized from the cursor's row count, which holds only the current
				// page.
				final List<TypedRange> _result = new ArrayList<TypedRange>(cursor.getCount());
				while (cursor.moveToNext()) {
					final TypedRange _item;
					_item = new TypedRange();
					final String _tmpEpisodeUUID;
					if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
						_tmpEpisodeUUID = null;
					} else {
						_tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
					}
					_item.setEpisodeUUID(_tmpEpisodeUUID);
					final String _tmpEpisodeTitle;
					if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
						_tmpEpisodeTitle = null;
					} else {
						_tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
					}
					_item.setEpisodeTitle(_tmpEpisodeTitle);
					final String _tmpEpisodeGUID;
					if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
						_tmpEpisodeGUID = null;
					} else {
						_tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
					}
					_item.setEpisodeGUID(_tmpEpisodeGUID);
					_item.setHide(cursor.getInt(_cursorIndexOfHide));
					final String _tmpPodUUID;
					if (cursor.isNull(_cursorIndexOfPodUUID)) {
						_tmpPodUUID = null;
					} else {
						_tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
					}
					_item.setPodUUID(_tmpPodUUID);
					final String _tmpPubDate;
					if (cursor.isNull(_cursorIndexOfPubDate)) {
						_tmpPubDate = null;
					} else {
						_tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
					}
					_item.setPubDate(_tmpPubDate);
					_item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
					final String _tmpEpisodeUrl;
					if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
						_tmpEpisodeUrl = null;
					} else {
						_tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
					}
					_item.setEpisodeUrl(_tmpEpisodeUrl);
					final boolean _tmpFavorite;
					// Integer flags become booleans, with any nonzero value read as true.
					_tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
					_item.setFavorite(_tmpFavorite);
					final int _tmp;
					_tmp = cursor.getInt(_cursorIndexOfMediaType);
					// The enum columns here and below are stored as integers and turned back
					// through EnumConverter.
					_item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));
					final String _tmpDuration;
					if (cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
					_item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
					_item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
					_item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
					final int _tmp_1;
					_tmp_1 = cursor.getInt(_cursorIndexOfMostRecent);
					_item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_tmp_1));
					final String _tmpEpisodeImageUrl;
					if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
						_tmpEpisodeImageUrl = null;
					} else {
						_tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
					}
					_item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
					final String _tmpEpisodeImageFromFile;
					if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
						_tmpEpisodeImageFromFile = null;
					} else {
						_tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
					}
					_item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
					final int _tmp_2;
					_tmp_2 = cursor.getInt(_cursorIndexOfEpisodeType);
					_item.setEpisodeType(EnumConverter.INSTANCE.toItemSource(_tmp_2));
					_item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
					_item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
					_item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
					_item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
					_item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
					final boolean _tmpExplicit;
					_tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
					_item.setExplicit(_tmpExplicit);
					_item.setArtworkOption(cursor.getInt(_cursorIndexOfArtworkOption));
					_item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
					final int _tmp_3;
					_tmp_3 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
					_item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_tmp_3));
					final int _tmp_4;
					_tmp_4 = cursor.getInt(_cursorIndexOfType);
					// The queue kind is assigned straight to the public field instead of through a
					// setter.
					_item.type = EnumConverter.INSTANCE.toListKind(_tmp_4);
					_item.setQueueOrder(cursor.getLong(_cursorIndexOfQueueOrder));
					_item.setOrder2(cursor.getLong(_cursorIndexOfOrder2));
					// the joined PlayQueue_R4.episodeUUID is not read; column 0 holds the same value
					final String _tmpEpisodeUUID2;
					if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
						_tmpEpisodeUUID2 = null;
					} else {
						_tmpEpisodeUUID2 = cursor.getString(_cursorIndexOfEpisodeUUID);
					}
					_item.setEpisodeUUID(_tmpEpisodeUUID2);
					_result.add(_item);
				}
				return _result;
			}
		};
	}

	@Override
	public void deleteAll() {
		__db.assertNotSuspendingTransaction();
		final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
		__db.beginTransaction();
		try {
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfClear.release(_stmt);
		}
	}

	@Override
	public long insertPodcast(final EpisodeMark p) {
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			final long _result = __insertionAdapterOfEpisodeMark.insertAndReturnId(p);
			__db.setTransactionSuccessful();
			return _result;
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public long getTotalDuration() {
		// SUM is an aggregate, so it yields one row even when the queue is empty, and moveToFirst
		// succeeds in that case.
		final String _sql = "SELECT SUM(Episode_R4.durationTimeInSeconds)  FROM Episode_R4, PlayQueue_R4 WHERE Episode_R4.episodeUUID=PlayQueue_R4.episodeUUID";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final long _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getLong(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<String> getUUIDsBySort(final QueueInsertPosition type) {
		// Returns only the UUIDs of the given queue kind, in queue order.
		final String _sql = "SELECT episodeUUID FROM PlayQueue_R4 where type = ? Order by queueOrder asc, order2 asc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, EnumConverter.INSTANCE.fromListKind(type));
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final List<String> _result = new ArrayList<String>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _item;
				if (_cursor.isNull(0)) {
					_item = null;
				} else {
					_item = _cursor.getString(0);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<EpisodeMark> getAllPodcasts() {
		// Reads PlayQueue_R4 alone without the episode join, so unlike getPodcastsPaged it also
		// returns rows whose episode is missing.
		final String _sql = "SELECT `PlayQueue_R4`.`episodeUUID` AS `episodeUUID`, `PlayQueue_R4`.`type` AS `type`, `PlayQueue_R4`.`queueOrder` AS `queueOrder`, `PlayQueue_R4`.`order2` AS `order2` FROM PlayQueue_R4 Order by queueOrder asc, order2 asc";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final List<EpisodeMark> _result = new ArrayList<EpisodeMark>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final String _tmpEpisodeUUID;
				if (_cursor.isNull(0)) {
					_tmpEpisodeUUID = null;
				} else {
					_tmpEpisodeUUID = _cursor.getString(0);
				}
				final QueueInsertPosition _tmpType;
				final int _tmp;
				_tmp = _cursor.getInt(1);
				// Turns the stored integer back into the queue kind that was written through
				// fromListKind.
				_tmpType = EnumConverter.INSTANCE.toListKind(_tmp);
				final long _tmpQueueOrder;
				_tmpQueueOrder = _cursor.getLong(2);
				final long _tmpOrder2;
				_tmpOrder2 = _cursor.getLong(3);
				// Builds each mark through its four-argument constructor in column order: UUID,
				// type, queueOrder, order2.
				_result.add(new EpisodeMark(_tmpEpisodeUUID, _tmpType, _tmpQueueOrder, _tmpOrder2));
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
