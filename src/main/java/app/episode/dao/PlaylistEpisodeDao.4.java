package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;
import androidx.room.k1.b_2;
import androidx.room.k1.c_2;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodePlaylistItem;
import app.episode.model.ItemSource;
import app.episode.model.ItemStatus;
import app.episode.model.MediaType;
import app.episode.model.ViewMode;

import c.u.w0;
import c.y.a.j_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads playlist entries joined with their episode rows and maps each row onto one
 * EpisodePlaylistItem. Two of the methods build paged results over Episode_R4, Playlists_R3 and
 * Download_R3, and getPlaylistPage also reads Pod_R6.
 */
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
	private final x0 __db;
	private final f1 __preparedStatement;

	/**
	 * Runs a query supplied by the caller, so the column set is not fixed. Each field is filled
	 * only when its column is in the result. A query that returns no rows gives an empty list,
	 * never null.
	 */
	@Override
	public List<EpisodePlaylistItem> getEpisodesByQuery(j_2 _argQuery) {
		__db.b();
		Cursor _cursor = c_2.b(__db, _argQuery, false, null);
		// All cursor reads sit inside this try, so the finally closes the cursor even when a read
		// or an EnumConverter call throws partway through a row.
		try {
			// An index of -1 marks a column that this query did not return. The matching block
			// below is then skipped for every row.
			final int _cursorIndexOfTagUUID = b_2.d(_cursor, "tagUUID");
			final int _cursorIndexOfShowOrderPls = b_2.d(_cursor, "showOrderPls");
			final int _cursorIndexOfDownloadProgress = b_2.d(_cursor, "downloadProgress");
			final int _cursorIndexOfNotes2 = b_2.d(_cursor, "episodeDesc");
			final int _cursorIndexOfDescription = b_2.d(_cursor, "summary");
			final int _cursorIndexOfSourceTag = b_2.d(_cursor, "userNotes");
			final int _cursorIndexOfUuid = b_2.d(_cursor, "episodeUUID");
			final int _cursorIndexOfTitle = b_2.d(_cursor, "episodeTitle");
			final int _cursorIndexOfImageUrl = b_2.d(_cursor, "episodeGUID");
			final int _cursorIndexOfPriority = b_2.d(_cursor, "hide");
			final int _cursorIndexOfSummary = b_2.d(_cursor, "podUUID");
			final int _cursorIndexOfDuration = b_2.d(_cursor, "pubDate");
			final int _cursorIndexOfDurationMs = b_2.d(_cursor, "pubDateInSecond");
			final int _cursorIndexOfWebUrl = b_2.d(_cursor, "episodeUrl");
			final int _cursorIndexOfDownloaded = b_2.d(_cursor, "favorite");
			final int _cursorIndexOfMediaType = b_2.d(_cursor, "mediaType");
			final int _cursorIndexOfLocalPath = b_2.d(_cursor, "duration");
			final int _cursorIndexOfSize = b_2.d(_cursor, "durationTimeInSeconds");
			final int _cursorIndexOfSortOrder = b_2.d(_cursor, "playProgress");
			final int _cursorIndexOfLastUpdated = b_2.d(_cursor, "playedTime");
			final int _cursorIndexOfCleanState = b_2.d(_cursor, "mostRecent");
			final int _cursorIndexOfEnclosureUrl = b_2.d(_cursor, "episodeImageUrl");
			final int _cursorIndexOfNotes = b_2.d(_cursor, "episodeImageFromFile");
			final int _cursorIndexOfFeedType = b_2.d(_cursor, "episodeType");
			final int _cursorIndexOfFileSize = b_2.d(_cursor, "fileSize");
			final int _cursorIndexOfProgress = b_2.d(_cursor, "showOrder");
			final int _cursorIndexOfLastPlayed = b_2.d(_cursor, "timeStamp");
			final int _cursorIndexOfEpisodeNumber = b_2.d(_cursor, "seasonNum");
			final int _cursorIndexOfSeasonNumber = b_2.d(_cursor, "episodeNum");
			final int _cursorIndexOfPlayed = b_2.d(_cursor, "explicit");
			final int _cursorIndexOfQueueLevel = b_2.d(_cursor, "artworkOption");
			final int _cursorIndexOfRank = b_2.d(_cursor, "episodeFavoriteCount");
			final int _cursorIndexOfLoadMode = b_2.d(_cursor, "itunesEpisodeType");
			// Sized to the row count up front, so the list never has to grow while rows are added.
			final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final EpisodePlaylistItem _item;
				_item = new EpisodePlaylistItem();
				// When the column is absent, the field keeps whatever value a freshly constructed
				// EpisodePlaylistItem holds.
				if (_cursorIndexOfTagUUID != -1) {
					final long _tmpEpisodeId;
					_tmpEpisodeId = _cursor.getLong(_cursorIndexOfTagUUID);
					_item.setEpisodeId(_tmpEpisodeId);
				}
				if (_cursorIndexOfShowOrderPls != -1) {
					final long _tmpOrderIndex;
					_tmpOrderIndex = _cursor.getLong(_cursorIndexOfShowOrderPls);
					_item.setOrderIndex(_tmpOrderIndex);
				}
				if (_cursorIndexOfDownloadProgress != -1) {
					final int _tmpPlayedState;
					_tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
					_item.setPlayedState(_tmpPlayedState);
				}
				if (_cursorIndexOfNotes2 != -1) {
					final String _tmpNotes2;
					// A SQL NULL is passed on as a Java null, not as an empty string.
					if (_cursor.isNull(_cursorIndexOfNotes2)) {
						_tmpNotes2 = null;
					} else {
						_tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
					}
					_item.setNotes2(_tmpNotes2);
				}
				if (_cursorIndexOfDescription != -1) {
					final String _tmpDescription;
					if (_cursor.isNull(_cursorIndexOfDescription)) {
						_tmpDescription = null;
					} else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					_item.setDescription(_tmpDescription);
				}
				if (_cursorIndexOfSourceTag != -1) {
					final String _tmpSourceTag;
					if (_cursor.isNull(_cursorIndexOfSourceTag)) {
						_tmpSourceTag = null;
					} else {
						_tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
					}
					_item.setSourceTag(_tmpSourceTag);
				}
				if (_cursorIndexOfUuid != -1) {
					final String _tmpUuid;
					if (_cursor.isNull(_cursorIndexOfUuid)) {
						_tmpUuid = null;
					} else {
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
					}
					_item.setUuid(_tmpUuid);
				}
				if (_cursorIndexOfTitle != -1) {
					final String _tmpTitle;
					if (_cursor.isNull(_cursorIndexOfTitle)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					_item.setTitle(_tmpTitle);
				}
				if (_cursorIndexOfImageUrl != -1) {
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					} else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item.setImageUrl(_tmpImageUrl);
				}
				if (_cursorIndexOfPriority != -1) {
					final int _tmpPriority;
					_tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
					_item.setPriority(_tmpPriority);
				}
				if (_cursorIndexOfSummary != -1) {
					final String _tmpSummary;
					if (_cursor.isNull(_cursorIndexOfSummary)) {
						_tmpSummary = null;
					} else {
						_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					}
					_item.setSummary(_tmpSummary);
				}
				if (_cursorIndexOfDuration != -1) {
					final String _tmpDuration;
					if (_cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
				}
				if (_cursorIndexOfDurationMs != -1) {
					final long _tmpDurationMs;
					_tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
					_item.setDurationMs(_tmpDurationMs);
				}
				if (_cursorIndexOfWebUrl != -1) {
					final String _tmpWebUrl;
					if (_cursor.isNull(_cursorIndexOfWebUrl)) {
						_tmpWebUrl = null;
					} else {
						_tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
					}
					_item.setWebUrl(_tmpWebUrl);
				}
				if (_cursorIndexOfDownloaded != -1) {
					final boolean _tmpDownloaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfDownloaded);
					// Stored as an int, and any nonzero value counts as true. For example, 1 and 2
					// both give true and only 0 gives false.
					_tmpDownloaded = _tmp != 0;
					_item.setDownloaded(_tmpDownloaded);
				}
				if (_cursorIndexOfMediaType != -1) {
					final MediaType _tmpMediaType;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
					// The stored int turns back into an enum value only if it was written with the
					// same numbering that EnumConverter uses here.
					_tmpMediaType = EnumConverter.INSTANCE.toMediaType(_tmp_1);
					_item.setMediaType(_tmpMediaType);
				}
				if (_cursorIndexOfLocalPath != -1) {
					final String _tmpLocalPath;
					if (_cursor.isNull(_cursorIndexOfLocalPath)) {
						_tmpLocalPath = null;
					} else {
						_tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
					}
					_item.setLocalPath(_tmpLocalPath);
				}
				if (_cursorIndexOfSize != -1) {
					final long _tmpSize;
					_tmpSize = _cursor.getLong(_cursorIndexOfSize);
					_item.setSize(_tmpSize);
				}
				if (_cursorIndexOfSortOrder != -1) {
					final int _tmpSortOrder;
					_tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
					_item.setSortOrder(_tmpSortOrder);
				}
				if (_cursorIndexOfLastUpdated != -1) {
					final long _tmpLastUpdated;
					_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
					_item.setLastUpdated(_tmpLastUpdated);
				}
				if (_cursorIndexOfCleanState != -1) {
					final ItemStatus _tmpCleanState;
					final int _tmp_2;
					_tmp_2 = _cursor.getInt(_cursorIndexOfCleanState);
					_tmpCleanState = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
					_item.setCleanState(_tmpCleanState);
				}
				if (_cursorIndexOfEnclosureUrl != -1) {
					final String _tmpEnclosureUrl;
					if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
						_tmpEnclosureUrl = null;
					} else {
						_tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
					}
					_item.setEnclosureUrl(_tmpEnclosureUrl);
				}
				if (_cursorIndexOfNotes != -1) {
					final String _tmpNotes;
					if (_cursor.isNull(_cursorIndexOfNotes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
					}
					_item.setNotes(_tmpNotes);
				}
				if (_cursorIndexOfFeedType != -1) {
					final ItemSource _tmpFeedType;
					final int _tmp_3;
					_tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
					_tmpFeedType = EnumConverter.INSTANCE.toItemSource(_tmp_3);
					_item.setFeedType(_tmpFeedType);
				}
				if (_cursorIndexOfFileSize != -1) {
					final long _tmpFileSize;
					_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
					_item.setFileSize(_tmpFileSize);
				}
				if (_cursorIndexOfProgress != -1) {
					final long _tmpProgress;
					_tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
					_item.setProgress(_tmpProgress);
				}
				if (_cursorIndexOfLastPlayed != -1) {
					final long _tmpLastPlayed;
					_tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
					_item.setLastPlayed(_tmpLastPlayed);
				}
				if (_cursorIndexOfEpisodeNumber != -1) {
					final int _tmpEpisodeNumber;
					_tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
					_item.setEpisodeNumber(_tmpEpisodeNumber);
				}
				if (_cursorIndexOfSeasonNumber != -1) {
					final int _tmpSeasonNumber;
					_tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
					_item.setSeasonNumber(_tmpSeasonNumber);
				}
				if (_cursorIndexOfPlayed != -1) {
					final boolean _tmpPlayed;
					final int _tmp_4;
					_tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
					_tmpPlayed = _tmp_4 != 0;
					_item.setPlayed(_tmpPlayed);
				}
				if (_cursorIndexOfQueueLevel != -1) {
					final int _tmpQueueLevel;
					_tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
					_item.setQueueLevel(_tmpQueueLevel);
				}
				if (_cursorIndexOfRank != -1) {
					final int _tmpRank;
					_tmpRank = _cursor.getInt(_cursorIndexOfRank);
					_item.setRank(_tmpRank);
				}
				if (_cursorIndexOfLoadMode != -1) {
					final ViewMode _tmpLoadMode;
					final int _tmp_5;
					_tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
					_tmpLoadMode = EnumConverter.INSTANCE.toViewMode(_tmp_5);
					_item.setLoadMode(_tmpLoadMode);
				}
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
		}
	}

	/**
	 * Returns the first column of at most one Playlists_R3 row whose episodeUUID equals s. It
	 * returns null when no row matches or when the stored value is NULL.
	 */
	@Override
	public String getPodcastTitle(String s) {
		// Limit 1 stops reading after the first match, even if several playlist rows share the
		// key.
		final b1 _statement = b1.c("SELECT episodeUUID FROM Playlists_R3 WHERE episodeUUID = ? limit 1", 1);
		// A null key binds SQL NULL. Because "episodeUUID = NULL" is never true in SQL, a null
		// argument always leads to a null result.
		if (s == null) {
			_statement.W2(1);
		} else {
			_statement.N1(1, s);
		}
		__db.b();
		final Cursor _cursor = c_2.b(__db, _statement, false, null);
		try {
			final String _result;
			// With no matching row, moveToFirst is false and the method returns null without
			// reading column 0.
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
			// The cursor is closed before the statement is released, and both happen on every exit
			// path.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Pages the entries of the playlist whose tagUUID is l. When override is 0, every entry is
	 * included. When override is 1, only entries whose episode title contains s2 are included. Any
	 * other value of override matches no rows.
	 */
	@Override
	public w0<Integer, EpisodePlaylistItem> getPlaylistPage(long l,
			int override, String s2) {
		// Pod_R6 is an inner join, so an episode whose podUUID has no Pod_R6 row is left out of
		// the results. Download_R3 is a LEFT JOIN, so an episode with no download row still
		// appears, with a NULL downloadProgress. Rows are sorted by podcast name ignoring case,
		// then by pubDateInSecond from oldest to newest, then by title ignoring case.
		final b1 _statement = b1.c("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc", 4);
		// The SQL uses four positional parameters. Parameter 1 is the tag, 2 and 3 both receive
		// override because the filter tests it twice, and 4 is the search text.
		int _argIndex = 1;
		_statement.n2(_argIndex, l);
		_argIndex = 2;
		_statement.n2(_argIndex, override);
		_argIndex = 3;
		_statement.n2(_argIndex, override);
		_argIndex = 4;
		// With override set to 1 and s2 null, '%' || NULL || '%' evaluates to NULL, so LIKE never
		// matches and the result is empty. s2 is not escaped, so a '%' or '_' inside it acts as a
		// wildcard. For example, s2 "a_c" matches a title containing "abc".
		if (s2 == null) {
			_statement.W2(_argIndex);
		} else {
			_statement.N1(_argIndex, s2);
		}
		// These four names are exactly the tables in the FROM and JOIN clauses. A table added to
		// the query belongs in this list as well.
		return new androidx.room.j1.a<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
			@Override
			protected List<EpisodePlaylistItem> n(Cursor _cursor) {
				// The SELECT list is fixed to Episode_R4.*, Playlists_R3.* and downloadProgress,
				// so unlike getEpisodesByQuery, no index here is checked against -1 before it is
				// read.
				final int _cursorIndexOfNotes2 = b_2.e(_cursor, "episodeDesc");
				final int _cursorIndexOfDescription = b_2.e(_cursor, "summary");
				final int _cursorIndexOfSourceTag = b_2.e(_cursor, "userNotes");
				final int _cursorIndexOfUuid = b_2.e(_cursor, "episodeUUID");
				final int _cursorIndexOfTitle = b_2.e(_cursor, "episodeTitle");
				final int _cursorIndexOfImageUrl = b_2.e(_cursor, "episodeGUID");
				final int _cursorIndexOfPriority = b_2.e(_cursor, "hide");
				final int _cursorIndexOfSummary = b_2.e(_cursor, "podUUID");
				final int _cursorIndexOfDuration = b_2.e(_cursor, "pubDate");
				final int _cursorIndexOfDurationMs = b_2.e(_cursor, "pubDateInSecond");
				final int _cursorIndexOfWebUrl = b_2.e(_cursor, "episodeUrl");
				final int _cursorIndexOfDownloaded = b_2.e(_cursor, "favorite");
				final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
				final int _cursorIndexOfLocalPath = b_2.e(_cursor, "duration");
				final int _cursorIndexOfSize = b_2.e(_cursor, "durationTimeInSeconds");
				final int _cursorIndexOfSortOrder = b_2.e(_cursor, "playProgress");
				final int _cursorIndexOfLastUpdated = b_2.e(_cursor, "playedTime");
				final int _cursorIndexOfCleanState = b_2.e(_cursor, "mostRecent");
				final int _cursorIndexOfEnclosureUrl = b_2.e(_cursor, "episodeImageUrl");
				final int _cursorIndexOfNotes = b_2.e(_cursor, "episodeImageFromFile");
				final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
				final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
				final int _cursorIndexOfProgress = b_2.e(_cursor, "showOrder");
				final int _cursorIndexOfLastPlayed = b_2.e(_cursor, "timeStamp");
				final int _cursorIndexOfEpisodeNumber = b_2.e(_cursor, "seasonNum");
				final int _cursorIndexOfSeasonNumber = b_2.e(_cursor, "episodeNum");
				final int _cursorIndexOfPlayed = b_2.e(_cursor, "explicit");
				final int _cursorIndexOfQueueLevel = b_2.e(_cursor, "artworkOption");
				final int _cursorIndexOfRank = b_2.e(_cursor, "episodeFavoriteCount");
				final int _cursorIndexOfLoadMode = b_2.e(_cursor, "itunesEpisodeType");
				final int _cursorIndexOfTagUUID = b_2.e(_cursor, "tagUUID");
				final int _cursorIndexOfUuid_1 = b_2.e(_cursor, "episodeUUID");
				final int _cursorIndexOfShowOrderPls = b_2.e(_cursor, "showOrderPls");
				final int _cursorIndexOfLastPlayed_1 = b_2.e(_cursor, "timeStamp");
				final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
				// Holds only the rows of the cursor passed in for this page, so it is sized from
				// that cursor.
				final List<EpisodePlaylistItem> _res = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final EpisodePlaylistItem _item;
					_item = new EpisodePlaylistItem();
					final String _tmpNotes2;
					if (_cursor.isNull(_cursorIndexOfNotes2)) {
						_tmpNotes2 = null;
					} else {
						_tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
					}
					_item.setNotes2(_tmpNotes2);
					final String _tmpDescription;
					if (_cursor.isNull(_cursorIndexOfDescription)) {
						_tmpDescription = null;
					} else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					_item.setDescription(_tmpDescription);
					final String _tmpSourceTag;
					if (_cursor.isNull(_cursorIndexOfSourceTag)) {
						_tmpSourceTag = null;
					} else {
						_tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
					}
					_item.setSourceTag(_tmpSourceTag);
					final String _tmpUuid;
					if (_cursor.isNull(_cursorIndexOfUuid)) {
						_tmpUuid = null;
					} else {
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
					}
					_item.setUuid(_tmpUuid);
					final String _tmpTitle;
					if (_cursor.isNull(_cursorIndexOfTitle)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					_item.setTitle(_tmpTitle);
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					} else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item.setImageUrl(_tmpImageUrl);
					final int _tmpPriority;
					_tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
					_item.setPriority(_tmpPriority);
					final String _tmpSummary;
					if (_cursor.isNull(_cursorIndexOfSummary)) {
						_tmpSummary = null;
					} else {
						_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					}
					_item.setSummary(_tmpSummary);
					final String _tmpDuration;
					if (_cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
					final long _tmpDurationMs;
					_tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
					_item.setDurationMs(_tmpDurationMs);
					final String _tmpWebUrl;
					if (_cursor.isNull(_cursorIndexOfWebUrl)) {
						_tmpWebUrl = null;
					} else {
						_tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
					}
					_item.setWebUrl(_tmpWebUrl);
					final boolean _tmpDownloaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfDownloaded);
					_tmpDownloaded = _tmp != 0;
					_item.setDownloaded(_tmpDownloaded);
					final MediaType _tmpMediaType;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
					_tmpMediaType = EnumConverter.INSTANCE.toMediaType(_tmp_1);
					_item.setMediaType(_tmpMediaType);
					final String _tmpLocalPath;
					if (_cursor.isNull(_cursorIndexOfLocalPath)) {
						_tmpLocalPath = null;
					} else {
						_tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
					}
					_item.setLocalPath(_tmpLocalPath);
					final long _tmpSize;
					_tmpSize = _cursor.getLong(_cursorIndexOfSize);
					_item.setSize(_tmpSize);
					final int _tmpSortOrder;
					_tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
					_item.setSortOrder(_tmpSortOrder);
					final long _tmpLastUpdated;
					_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
					_item.setLastUpdated(_tmpLastUpdated);
					final ItemStatus _tmpCleanState;
					final int _tmp_2;
					_tmp_2 = _cursor.getInt(_cursorIndexOfCleanState);
					_tmpCleanState = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
					_item.setCleanState(_tmpCleanState);
					final String _tmpEnclosureUrl;
					if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
						_tmpEnclosureUrl = null;
					} else {
						_tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
					}
					_item.setEnclosureUrl(_tmpEnclosureUrl);
					final String _tmpNotes;
					if (_cursor.isNull(_cursorIndexOfNotes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
					}
					_item.setNotes(_tmpNotes);
					final ItemSource _tmpFeedType;
					final int _tmp_3;
					_tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
					_tmpFeedType = EnumConverter.INSTANCE.toItemSource(_tmp_3);
					_item.setFeedType(_tmpFeedType);
					final long _tmpFileSize;
					_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
					_item.setFileSize(_tmpFileSize);
					final long _tmpProgress;
					_tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
					_item.setProgress(_tmpProgress);
					final long _tmpLastPlayed;
					_tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
					_item.setLastPlayed(_tmpLastPlayed);
					final int _tmpEpisodeNumber;
					_tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
					_item.setEpisodeNumber(_tmpEpisodeNumber);
					final int _tmpSeasonNumber;
					_tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
					_item.setSeasonNumber(_tmpSeasonNumber);
					final boolean _tmpPlayed;
					final int _tmp_4;
					_tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
					_tmpPlayed = _tmp_4 != 0;
					_item.setPlayed(_tmpPlayed);
					final int _tmpQueueLevel;
					_tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
					_item.setQueueLevel(_tmpQueueLevel);
					final int _tmpRank;
					_tmpRank = _cursor.getInt(_cursorIndexOfRank);
					_item.setRank(_tmpRank);
					final ViewMode _tmpLoadMode;
					final int _tmp_5;
					_tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
					_tmpLoadMode = EnumConverter.INSTANCE.toViewMode(_tmp_5);
					_item.setLoadMode(_tmpLoadMode);
					// Playlist columns follow and overwrite the same-named episode columns
					final long _tmpEpisodeId;
					_tmpEpisodeId = _cursor.getLong(_cursorIndexOfTagUUID);
					_item.setEpisodeId(_tmpEpisodeId);
					final String _tmpUuid_1;
					if(_cursor.isNull(_cursorIndexOfUuid_1)) {
						_tmpUuid_1 = null;
					} else {
						_tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
					}
					_item.setUuid(_tmpUuid_1);
					final long _tmpOrderIndex;
					_tmpOrderIndex = _cursor.getLong(_cursorIndexOfShowOrderPls);
					_item.setOrderIndex(_tmpOrderIndex);
					final long _tmpLastPlayed_1;
					_tmpLastPlayed_1 = _cursor.getLong(_cursorIndexOfLastPlayed_1);
					_item.setLastPlayed(_tmpLastPlayed_1);
					final int _tmpPlayedState;
					_tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
					_item.setPlayedState(_tmpPlayedState);
					_res.add(_item);
				}
				return _res;
			}
		};
	}

	/**
	 * Pages the same playlist entries with the same override and title filter as getPlaylistPage.
	 * The entries come out in descending showOrderPls order, highest first.
	 */
	@Override
	public w0<Integer, EpisodePlaylistItem> getSearchPage(long l, int override,
			String s) {
		// Pod_R6 is not joined here, so unlike getPlaylistPage, this query does not drop episodes
		// that have no podcast row. Because Download_R3 is a LEFT JOIN, entries without a download
		// row are kept.
		final b1 _statement = b1.c("SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Playlists_R3.showOrderPls desc", 4);
		// The parameter positions follow the same layout as getPlaylistPage: the tag first,
		// override twice, then the search text.
		int _argIndex = 1;
		_statement.n2(_argIndex, l);
		_argIndex = 2;
		_statement.n2(_argIndex, override);
		_argIndex = 3;
		_statement.n2(_argIndex, override);
		_argIndex = 4;
		// A null s with override 1 gives an empty result here too, and '%' or '_' in s act as
		// wildcards.
		if (s == null) {
			_statement.W2(_argIndex);
		} else {
			_statement.N1(_argIndex, s);
		}
		// Only three tables are listed because only three appear in this query's FROM and JOIN
		// clauses. Keep this list matched to that SQL.
		return new androidx.room.j1.a<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
			@Override
			protected List<EpisodePlaylistItem> n(Cursor _cursor) {
				// Every column comes from the fixed SELECT list, so these indexes are read without
				// a -1 check, as in getPlaylistPage.
				final int _cursorIndexOfNotes2 = b_2.e(_cursor, "episodeDesc");
				final int _cursorIndexOfDescription = b_2.e(_cursor, "summary");
				final int _cursorIndexOfSourceTag = b_2.e(_cursor, "userNotes");
				final int _cursorIndexOfUuid = b_2.e(_cursor, "episodeUUID");
				final int _cursorIndexOfTitle = b_2.e(_cursor, "episodeTitle");
				final int _cursorIndexOfImageUrl = b_2.e(_cursor, "episodeGUID");
				final int _cursorIndexOfPriority = b_2.e(_cursor, "hide");
				final int _cursorIndexOfSummary = b_2.e(_cursor, "podUUID");
				final int _cursorIndexOfDuration = b_2.e(_cursor, "pubDate");
				final int _cursorIndexOfDurationMs = b_2.e(_cursor, "pubDateInSecond");
				final int _cursorIndexOfWebUrl = b_2.e(_cursor, "episodeUrl");
				final int _cursorIndexOfDownloaded = b_2.e(_cursor, "favorite");
				final int _cursorIndexOfMediaType = b_2.e(_cursor, "mediaType");
				final int _cursorIndexOfLocalPath = b_2.e(_cursor, "duration");
				final int _cursorIndexOfSize = b_2.e(_cursor, "durationTimeInSeconds");
				final int _cursorIndexOfSortOrder = b_2.e(_cursor, "playProgress");
				final int _cursorIndexOfLastUpdated = b_2.e(_cursor, "playedTime");
				final int _cursorIndexOfCleanState = b_2.e(_cursor, "mostRecent");
				final int _cursorIndexOfEnclosureUrl = b_2.e(_cursor, "episodeImageUrl");
				final int _cursorIndexOfNotes = b_2.e(_cursor, "episodeImageFromFile");
				final int _cursorIndexOfFeedType = b_2.e(_cursor, "episodeType");
				final int _cursorIndexOfFileSize = b_2.e(_cursor, "fileSize");
				final int _cursorIndexOfProgress = b_2.e(_cursor, "showOrder");
				final int _cursorIndexOfLastPlayed = b_2.e(_cursor, "timeStamp");
				final int _cursorIndexOfEpisodeNumber = b_2.e(_cursor, "seasonNum");
				final int _cursorIndexOfSeasonNumber = b_2.e(_cursor, "episodeNum");
				final int _cursorIndexOfPlayed = b_2.e(_cursor, "explicit");
				final int _cursorIndexOfQueueLevel = b_2.e(_cursor, "artworkOption");
				final int _cursorIndexOfRank = b_2.e(_cursor, "episodeFavoriteCount");
				final int _cursorIndexOfLoadMode = b_2.e(_cursor, "itunesEpisodeType");
				final int _cursorIndexOfTagUUID = b_2.e(_cursor, "tagUUID");
				final int _cursorIndexOfUuid_1 = b_2.e(_cursor, "episodeUUID");
				final int _cursorIndexOfShowOrderPls = b_2.e(_cursor, "showOrderPls");
				final int _cursorIndexOfLastPlayed_1 = b_2.e(_cursor, "timeStamp");
				final int _cursorIndexOfDownloadProgress = b_2.e(_cursor, "downloadProgress");
				final List<EpisodePlaylistItem> _res = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
				while (_cursor.moveToNext()) {
					final EpisodePlaylistItem _item;
					_item = new EpisodePlaylistItem();
					final String _tmpNotes2;
					if (_cursor.isNull(_cursorIndexOfNotes2)) {
						_tmpNotes2 = null;
					} else {
						_tmpNotes2 = _cursor.getString(_cursorIndexOfNotes2);
					}
					_item.setNotes2(_tmpNotes2);
					final String _tmpDescription;
					if (_cursor.isNull(_cursorIndexOfDescription)) {
						_tmpDescription = null;
					} else {
						_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
					}
					_item.setDescription(_tmpDescription);
					final String _tmpSourceTag;
					if (_cursor.isNull(_cursorIndexOfSourceTag)) {
						_tmpSourceTag = null;
					} else {
						_tmpSourceTag = _cursor.getString(_cursorIndexOfSourceTag);
					}
					_item.setSourceTag(_tmpSourceTag);
					final String _tmpUuid;
					if (_cursor.isNull(_cursorIndexOfUuid)) {
						_tmpUuid = null;
					} else {
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
					}
					_item.setUuid(_tmpUuid);
					final String _tmpTitle;
					if (_cursor.isNull(_cursorIndexOfTitle)) {
						_tmpTitle = null;
					} else {
						_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
					}
					_item.setTitle(_tmpTitle);
					final String _tmpImageUrl;
					if (_cursor.isNull(_cursorIndexOfImageUrl)) {
						_tmpImageUrl = null;
					} else {
						_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
					}
					_item.setImageUrl(_tmpImageUrl);
					final int _tmpPriority;
					_tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
					_item.setPriority(_tmpPriority);
					final String _tmpSummary;
					if (_cursor.isNull(_cursorIndexOfSummary)) {
						_tmpSummary = null;
					} else {
						_tmpSummary = _cursor.getString(_cursorIndexOfSummary);
					}
					_item.setSummary(_tmpSummary);
					final String _tmpDuration;
					if (_cursor.isNull(_cursorIndexOfDuration)) {
						_tmpDuration = null;
					} else {
						_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
					}
					_item.setDuration(_tmpDuration);
					final long _tmpDurationMs;
					_tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
					_item.setDurationMs(_tmpDurationMs);
					final String _tmpWebUrl;
					if (_cursor.isNull(_cursorIndexOfWebUrl)) {
						_tmpWebUrl = null;
					} else {
						_tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
					}
					_item.setWebUrl(_tmpWebUrl);
					final boolean _tmpDownloaded;
					final int _tmp;
					_tmp = _cursor.getInt(_cursorIndexOfDownloaded);
					_tmpDownloaded = _tmp != 0;
					_item.setDownloaded(_tmpDownloaded);
					final MediaType _tmpMediaType;
					final int _tmp_1;
					_tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
					_tmpMediaType = EnumConverter.INSTANCE.toMediaType(_tmp_1);
					_item.setMediaType(_tmpMediaType);
					final String _tmpLocalPath;
					if (_cursor.isNull(_cursorIndexOfLocalPath)) {
						_tmpLocalPath = null;
					} else {
						_tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
					}
					_item.setLocalPath(_tmpLocalPath);
					final long _tmpSize;
					_tmpSize = _cursor.getLong(_cursorIndexOfSize);
					_item.setSize(_tmpSize);
					final int _tmpSortOrder;
					_tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
					_item.setSortOrder(_tmpSortOrder);
					final long _tmpLastUpdated;
					_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
					_item.setLastUpdated(_tmpLastUpdated);
					final ItemStatus _tmpCleanState;
					final int _tmp_2;
					_tmp_2 = _cursor.getInt(_cursorIndexOfCleanState);
					_tmpCleanState = EnumConverter.INSTANCE.toItemStatus(_tmp_2);
					_item.setCleanState(_tmpCleanState);
					final String _tmpEnclosureUrl;
					if (_cursor.isNull(_cursorIndexOfEnclosureUrl)) {
						_tmpEnclosureUrl = null;
					} else {
						_tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEnclosureUrl);
					}
					_item.setEnclosureUrl(_tmpEnclosureUrl);
					final String _tmpNotes;
					if (_cursor.isNull(_cursorIndexOfNotes)) {
						_tmpNotes = null;
					} else {
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
					}
					_item.setNotes(_tmpNotes);
					final ItemSource _tmpFeedType;
					final int _tmp_3;
					_tmp_3 = _cursor.getInt(_cursorIndexOfFeedType);
					_tmpFeedType = EnumConverter.INSTANCE.toItemSource(_tmp_3);
					_item.setFeedType(_tmpFeedType);
					final long _tmpFileSize;
					_tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
					_item.setFileSize(_tmpFileSize);
					final long _tmpProgress;
					_tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
					_item.setProgress(_tmpProgress);
					final long _tmpLastPlayed;
					_tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
					_item.setLastPlayed(_tmpLastPlayed);
					final int _tmpEpisodeNumber;
					_tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
					_item.setEpisodeNumber(_tmpEpisodeNumber);
					final int _tmpSeasonNumber;
					_tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
					_item.setSeasonNumber(_tmpSeasonNumber);
					final boolean _tmpPlayed;
					final int _tmp_4;
					_tmp_4 = _cursor.getInt(_cursorIndexOfPlayed);
					_tmpPlayed = _tmp_4 != 0;
					_item.setPlayed(_tmpPlayed);
					final int _tmpQueueLevel;
					_tmpQueueLevel = _cursor.getInt(_cursorIndexOfQueueLevel);
					_item.setQueueLevel(_tmpQueueLevel);
					final int _tmpRank;
					_tmpRank = _cursor.getInt(_cursorIndexOfRank);
					_item.setRank(_tmpRank);
					final ViewMode _tmpLoadMode;
					final int _tmp_5;
					_tmp_5 = _cursor.getInt(_cursorIndexOfLoadMode);
					_tmpLoadMode = EnumConverter.INSTANCE.toViewMode(_tmp_5);
					_item.setLoadMode(_tmpLoadMode);
					// Playlist columns follow and overwrite the same-named episode columns
					final long _tmpEpisodeId;
					_tmpEpisodeId = _cursor.getLong(_cursorIndexOfTagUUID);
					_item.setEpisodeId(_tmpEpisodeId);
					final String _tmpUuid_1;
					if(_cursor.isNull(_cursorIndexOfUuid_1)) {
						_tmpUuid_1 = null;
					} else {
						_tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid_1);
					}
					_item.setUuid(_tmpUuid_1);
					final long _tmpOrderIndex;
					_tmpOrderIndex = _cursor.getLong(_cursorIndexOfShowOrderPls);
					_item.setOrderIndex(_tmpOrderIndex);
					final long _tmpLastPlayed_1;
					_tmpLastPlayed_1 = _cursor.getLong(_cursorIndexOfLastPlayed_1);
					_item.setLastPlayed(_tmpLastPlayed_1);
					final int _tmpPlayedState;
					_tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
					_item.setPlayedState(_tmpPlayedState);
					_res.add(_item);
				}
				return _res;
			}
		};
	}
}
