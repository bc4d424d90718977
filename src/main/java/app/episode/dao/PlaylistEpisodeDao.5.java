package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodePlaylistItem;

import java.util.ArrayList;
import java.util.List;

// Playlist episode queries: a random episode lookup and paged playlist listings in several sort orders.
public final class PlaylistEpisodeDao implements EpisodeQueryDao {
  /**
   * Every query here runs against this database. The paging sources also register their
   * invalidation on it.
   */
  private final RoomDatabase __db;

  /**
   * Returns one episodeUUID drawn at random from playlists other than tagUUID, or null when none
   * qualifies.
   */
  @Override
  public String getRandomEpisodeUUIDFromOtherPlaylists(long tagUUID) {
    // Only rows tagged with a different playlist are candidates. An episode that is also in the
    // given playlist can still be returned through another of its rows. An episode listed in
    // several other playlists is proportionally more likely to be picked. Rows with a NULL tagUUID
    // fail the != test and are never chosen. ORDER BY RANDOM() evaluates every matching row before
    // LIMIT keeps one.
    final String _sql = "SELECT episodeUUID FROM Playlists_R3 WHERE tagUUID != ? order by RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    // This is a blocking read. The check rejects the call while a suspending transaction is open
    // on this database.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The result is null when no other playlist has any rows, and also when the chosen row's
      // episodeUUID is NULL.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      // The caller must handle null, since an empty candidate set is an ordinary outcome here.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen in finally, so a
      // failure while reading still frees them.
      _cursor.close();
      // Releasing returns the statement to Room's shared pool. It must not be touched after this
      // call.
      _statement.release();
    }
  }

  /**
   * Pages the episodes of one playlist, least played first, then by title ignoring case. The
   * filter and search arguments follow the scheme described on the query.
   */
  @Override
  public PagingSource<Integer, EpisodePlaylistItem> getCompletedPage(long tagUUID, int filterSelected,
      String searchBy) {
    // Placeholders are positional: tag, filter flag twice, then search text. A flag of 0 disables
    // the title filter. A flag of 1 keeps only titles containing the search text; for example
    // "news" becomes the pattern '%news%'. Any other flag value matches no row, because both
    // branches of the OR are false.
    final String _sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.playProgress asc, Episode_R4.episodeTitle COLLATE NOCASE asc";
    // The argument count must equal the number of ? marks in the SQL, which is four. Binding
    // indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 3;
    // The flag is bound a second time because each ? is its own parameter. Dropping either binding
    // shifts the search text into the wrong slot.
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 4;
    // A null search text is bound as SQL NULL. The LIKE pattern then becomes NULL, so with the
    // flag set to 1 no row matches. With the flag at 0 the text is never consulted.
    if (searchBy == null) {
      // With the flag at 0 this NULL is never compared against a title.
      _statement.bindNull(_argIndex);
    } else {
      // The text goes into the LIKE pattern as given, so any % or _ it contains act as wildcards
      // rather than literal characters.
      _statement.bindString(_argIndex, searchBy);
    }
    // These table names decide which writes invalidate the paging source. A table added to the
    // query must also be listed here, or the pages will not reload when it changes.
    return new LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
      @Override
      protected List<EpisodePlaylistItem> convertRows(final Cursor _cursor) {
            // Column indexes are resolved once per page, before any row is read. A column missing
            // from the result throws here, so a schema rename fails on the first load instead of
            // yielding default values.
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            // episodeUUID also appears in both tables. The WHERE clause makes the two values
            // equal, so resolving either column gives the same string.
            final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
            // Both Episode_R4 and Playlists_R3 contribute a timeStamp column. This lookup uses the
            // same name as the earlier one, so it resolves to the same index, and the item ends up
            // holding a single timeStamp value.
            final int _cursorIndexOfTimeStamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            // downloadProgress comes through the LEFT JOIN. An episode with no Download_R3 row
            // still appears, with NULL in this column.
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            // The row count only sizes the list's initial capacity. Rows are still read one at a
            // time below.
            final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
            // Each row becomes a fresh item. A page with no rows returns an empty list, not null.
            while (_cursor.moveToNext()) {
              final EpisodePlaylistItem _item;
              _item = new EpisodePlaylistItem();
              final String _tmpEpisodeDesc;
              // Text columns are tested for NULL first so that a missing value reaches the item as
              // null.
              if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                _tmpEpisodeDesc = null;
              } else {
                _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
              }
              _item.setEpisodeDesc(_tmpEpisodeDesc);
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              _item.setSummary(_tmpSummary);
              final String _tmpUserNotes;
              if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                _tmpUserNotes = null;
              } else {
                _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
              }
              _item.setUserNotes(_tmpUserNotes);
              final String _tmpEpisodeUUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                _tmpEpisodeUUID = null;
              } else {
                _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID);
              final String _tmpEpisodeTitle;
              if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                _tmpEpisodeTitle = null;
              } else {
                _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
              }
              _item.setEpisodeTitle(_tmpEpisodeTitle);
              final String _tmpEpisodeGUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                _tmpEpisodeGUID = null;
              } else {
                _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
              }
              _item.setEpisodeGUID(_tmpEpisodeGUID);
              final int _tmpHide;
              // Numeric columns are read without a NULL check.
              _tmpHide = _cursor.getInt(_cursorIndexOfHide);
              _item.setHide(_tmpHide);
              final String _tmpPodUUID;
              if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                _tmpPodUUID = null;
              } else {
                _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
              }
              _item.setPodUUID(_tmpPodUUID);
              final String _tmpPubDate;
              if (_cursor.isNull(_cursorIndexOfPubDate)) {
                _tmpPubDate = null;
              } else {
                _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              }
              _item.setPubDate(_tmpPubDate);
              final long _tmpPubDateInSecond;
              _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSec);
              _item.setPubDateInSecond(_tmpPubDateInSecond);
              final String _tmpEpisodeUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                _tmpEpisodeUrl = null;
              } else {
                _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
              }
              _item.setEpisodeUrl(_tmpEpisodeUrl);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              // Any nonzero stored value counts as true; for example 2 gives true and 0 gives
              // false.
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
              // Media type, most-recent state, episode type and iTunes episode type are stored as
              // ints. EnumConverter maps each int back to its value, so the int encoding must stay
              // in step with it.
              _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
              final String _tmpDuration;
              if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpDurationTimeInSeconds;
              _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationSec);
              _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
              final int _tmpPlayProgress;
              _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
              _item.setPlayProgress(_tmpPlayProgress);
              final long _tmpPlayedTime;
              _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
              _item.setPlayedTime(_tmpPlayedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
              _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
              final String _tmpEpisodeImageUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                _tmpEpisodeImageUrl = null;
              } else {
                _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
              }
              _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
              final String _tmpEpisodeImageFromFile;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                _tmpEpisodeImageFromFile = null;
              } else {
                _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
              }
              _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
              _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              _item.setFileSize(_tmpFileSize);
              final long _tmpShowOrder;
              _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
              _item.setShowOrder(_tmpShowOrder);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item.setTimeStamp(_tmpTimeStamp);
              final int _tmpSeasonNum;
              _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
              _item.setSeasonNum(_tmpSeasonNum);
              final int _tmpEpisodeNum;
              _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
              _item.setEpisodeNum(_tmpEpisodeNum);
              final boolean _tmpExplicit;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
              _tmpExplicit = _tmp_4 != 0;
              _item.setExplicit(_tmpExplicit);
              final int _tmpArtworkOption;
              _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
              _item.setArtworkOption(_tmpArtworkOption);
              final int _tmpEpisodeFavoriteCount;
              _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
              _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
              _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
              final long _tmpTagUUID;
              _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
              _item.setTagUUID(_tmpTagUUID);
              final String _tmpEpisodeUUID_1;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                _tmpEpisodeUUID_1 = null;
              } else {
                _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
              }
              // This second set call overwrites the episodeUUID set from Episode_R4 with the equal
              // value from Playlists_R3.
              _item.setEpisodeUUID(_tmpEpisodeUUID_1);
              final long _tmpShowOrderPls;
              _tmpShowOrderPls = _cursor.getLong(_cursorIndexOfShowOrderPls);
              _item.setShowOrderPls(_tmpShowOrderPls);
              final long _tmpTimeStamp_1;
              _tmpTimeStamp_1 = _cursor.getLong(_cursorIndexOfTimeStamp_1);
              // This second set call replaces the timeStamp set a few lines earlier with the value
              // from the same index.
              _item.setTimeStamp(_tmpTimeStamp_1);
              final int _tmpDownloadProgress;
              _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
              _item.setDownloadProgress(_tmpDownloadProgress);
              _result.add(_item);
            }
            return _result;
        }
      };
  }

  /**
   * Pages the episodes of one playlist grouped by podcast sort name, newest first within each
   * podcast. The filter and search arguments work as in getCompletedPage.
   */
  @Override
  public PagingSource<Integer, EpisodePlaylistItem> getNotDownloadedPage(long tagUUID, int filterSelected,
      String searchBy) {
    // The Pod_R6 join is an inner join. An episode whose podUUID has no Pod_R6 row is left out of
    // this page entirely. Rows are sorted by podcast sort name, then by newest publication second,
    // then by title, all descending; names and titles compare case-insensitively.
    final String _sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3, Pod_R6 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Episode_R4.podUUID=Pod_R6.podUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc";
    // Four placeholders, bound in the same order as in getCompletedPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 3;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 4;
    if (searchBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchBy);
    }
    // Pod_R6 is listed alongside the other tables because the sort order depends on it. A podcast
    // rename must invalidate the loaded pages.
    return new LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodePlaylistItem> convertRows(final Cursor _cursor) {
            // Same column resolution as in getCompletedPage, and the same shared-name rule applies
            // to episodeUUID and timeStamp.
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
            final int _cursorIndexOfTimeStamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final EpisodePlaylistItem _item;
              _item = new EpisodePlaylistItem();
              final String _tmpEpisodeDesc;
              if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                _tmpEpisodeDesc = null;
              } else {
                _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
              }
              _item.setEpisodeDesc(_tmpEpisodeDesc);
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              _item.setSummary(_tmpSummary);
              final String _tmpUserNotes;
              if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                _tmpUserNotes = null;
              } else {
                _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
              }
              _item.setUserNotes(_tmpUserNotes);
              final String _tmpEpisodeUUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                _tmpEpisodeUUID = null;
              } else {
                _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID);
              final String _tmpEpisodeTitle;
              if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                _tmpEpisodeTitle = null;
              } else {
                _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
              }
              _item.setEpisodeTitle(_tmpEpisodeTitle);
              final String _tmpEpisodeGUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                _tmpEpisodeGUID = null;
              } else {
                _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
              }
              _item.setEpisodeGUID(_tmpEpisodeGUID);
              final int _tmpHide;
              _tmpHide = _cursor.getInt(_cursorIndexOfHide);
              _item.setHide(_tmpHide);
              final String _tmpPodUUID;
              if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                _tmpPodUUID = null;
              } else {
                _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
              }
              _item.setPodUUID(_tmpPodUUID);
              final String _tmpPubDate;
              if (_cursor.isNull(_cursorIndexOfPubDate)) {
                _tmpPubDate = null;
              } else {
                _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              }
              _item.setPubDate(_tmpPubDate);
              final long _tmpPubDateInSecond;
              _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSec);
              _item.setPubDateInSecond(_tmpPubDateInSecond);
              final String _tmpEpisodeUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                _tmpEpisodeUrl = null;
              } else {
                _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
              }
              _item.setEpisodeUrl(_tmpEpisodeUrl);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
              _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
              final String _tmpDuration;
              if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpDurationTimeInSeconds;
              _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationSec);
              _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
              final int _tmpPlayProgress;
              _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
              _item.setPlayProgress(_tmpPlayProgress);
              final long _tmpPlayedTime;
              _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
              _item.setPlayedTime(_tmpPlayedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
              _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
              final String _tmpEpisodeImageUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                _tmpEpisodeImageUrl = null;
              } else {
                _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
              }
              _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
              final String _tmpEpisodeImageFromFile;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                _tmpEpisodeImageFromFile = null;
              } else {
                _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
              }
              _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
              _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              _item.setFileSize(_tmpFileSize);
              final long _tmpShowOrder;
              _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
              _item.setShowOrder(_tmpShowOrder);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item.setTimeStamp(_tmpTimeStamp);
              final int _tmpSeasonNum;
              _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
              _item.setSeasonNum(_tmpSeasonNum);
              final int _tmpEpisodeNum;
              _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
              _item.setEpisodeNum(_tmpEpisodeNum);
              final boolean _tmpExplicit;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
              _tmpExplicit = _tmp_4 != 0;
              _item.setExplicit(_tmpExplicit);
              final int _tmpArtworkOption;
              _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
              _item.setArtworkOption(_tmpArtworkOption);
              final int _tmpEpisodeFavoriteCount;
              _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
              _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
              _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
              final long _tmpTagUUID;
              _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
              _item.setTagUUID(_tmpTagUUID);
              final String _tmpEpisodeUUID_1;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                _tmpEpisodeUUID_1 = null;
              } else {
                _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID_1);
              final long _tmpShowOrderPls;
              _tmpShowOrderPls = _cursor.getLong(_cursorIndexOfShowOrderPls);
              _item.setShowOrderPls(_tmpShowOrderPls);
              final long _tmpTimeStamp_1;
              _tmpTimeStamp_1 = _cursor.getLong(_cursorIndexOfTimeStamp_1);
              _item.setTimeStamp(_tmpTimeStamp_1);
              final int _tmpDownloadProgress;
              _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
              _item.setDownloadProgress(_tmpDownloadProgress);
              _result.add(_item);
            }
            return _result;
        }
      };
  }

  /**
   * Pages the episodes of one playlist ordered by episode URL. The filter and search arguments
   * work as in getCompletedPage.
   */
  @Override
  public PagingSource<Integer, EpisodePlaylistItem> getFilterPage(long tagUUID, int filterSelected,
      String searchBy) {
    // Rows are ordered by episodeUrl alone, descending. Rows with equal URLs have no defined order
    // between them.
    final String _sql = "SELECT Episode_R4.*, Playlists_R3.*, Download_R3.downloadProgress FROM Episode_R4, Playlists_R3 LEFT JOIN Download_R3 ON Playlists_R3.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID AND Playlists_R3.tagUUID = ?  AND (? = 0 OR (? = 1 AND Episode_R4.episodeTitle LIKE '%' || ? || '%' ))  order by Episode_R4.episodeUrl desc";
    // Four placeholders, bound in the same order as in getCompletedPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 3;
    _statement.bindLong(_argIndex, filterSelected);
    _argIndex = 4;
    if (searchBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchBy);
    }
    return new LimitOffsetPagingSource<EpisodePlaylistItem>(_statement, __db, "Episode_R4", "Playlists_R3", "Download_R3") {
      @Override
      protected List<EpisodePlaylistItem> convertRows(final Cursor _cursor) {
            // Same column resolution as in getCompletedPage, and the same shared-name rule applies
            // to episodeUUID and timeStamp.
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSec = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationSec = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
            final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
            final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
            final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
            final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
            final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
            final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final int _cursorIndexOfTagUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "tagUUID");
            final int _cursorIndexOfEpisodeUUID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfShowOrderPls = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrderPls");
            final int _cursorIndexOfTimeStamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
            final List<EpisodePlaylistItem> _result = new ArrayList<EpisodePlaylistItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final EpisodePlaylistItem _item;
              _item = new EpisodePlaylistItem();
              final String _tmpEpisodeDesc;
              if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                _tmpEpisodeDesc = null;
              } else {
                _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
              }
              _item.setEpisodeDesc(_tmpEpisodeDesc);
              final String _tmpSummary;
              if (_cursor.isNull(_cursorIndexOfSummary)) {
                _tmpSummary = null;
              } else {
                _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
              }
              _item.setSummary(_tmpSummary);
              final String _tmpUserNotes;
              if (_cursor.isNull(_cursorIndexOfUserNotes)) {
                _tmpUserNotes = null;
              } else {
                _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
              }
              _item.setUserNotes(_tmpUserNotes);
              final String _tmpEpisodeUUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                _tmpEpisodeUUID = null;
              } else {
                _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID);
              final String _tmpEpisodeTitle;
              if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                _tmpEpisodeTitle = null;
              } else {
                _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
              }
              _item.setEpisodeTitle(_tmpEpisodeTitle);
              final String _tmpEpisodeGUID;
              if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                _tmpEpisodeGUID = null;
              } else {
                _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
              }
              _item.setEpisodeGUID(_tmpEpisodeGUID);
              final int _tmpHide;
              _tmpHide = _cursor.getInt(_cursorIndexOfHide);
              _item.setHide(_tmpHide);
              final String _tmpPodUUID;
              if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                _tmpPodUUID = null;
              } else {
                _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
              }
              _item.setPodUUID(_tmpPodUUID);
              final String _tmpPubDate;
              if (_cursor.isNull(_cursorIndexOfPubDate)) {
                _tmpPubDate = null;
              } else {
                _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
              }
              _item.setPubDate(_tmpPubDate);
              final long _tmpPubDateInSecond;
              _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSec);
              _item.setPubDateInSecond(_tmpPubDateInSecond);
              final String _tmpEpisodeUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                _tmpEpisodeUrl = null;
              } else {
                _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
              }
              _item.setEpisodeUrl(_tmpEpisodeUrl);
              final boolean _tmpFavorite;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
              _tmpFavorite = _tmp != 0;
              _item.setFavorite(_tmpFavorite);
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
              _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
              final String _tmpDuration;
              if (_cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpDurationTimeInSeconds;
              _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationSec);
              _item.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
              final int _tmpPlayProgress;
              _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
              _item.setPlayProgress(_tmpPlayProgress);
              final long _tmpPlayedTime;
              _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
              _item.setPlayedTime(_tmpPlayedTime);
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
              _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
              final String _tmpEpisodeImageUrl;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                _tmpEpisodeImageUrl = null;
              } else {
                _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
              }
              _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
              final String _tmpEpisodeImageFromFile;
              if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                _tmpEpisodeImageFromFile = null;
              } else {
                _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
              }
              _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
              _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_3));
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              _item.setFileSize(_tmpFileSize);
              final long _tmpShowOrder;
              _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
              _item.setShowOrder(_tmpShowOrder);
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              _item.setTimeStamp(_tmpTimeStamp);
              final int _tmpSeasonNum;
              _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
              _item.setSeasonNum(_tmpSeasonNum);
              final int _tmpEpisodeNum;
              _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
              _item.setEpisodeNum(_tmpEpisodeNum);
              final boolean _tmpExplicit;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
              _tmpExplicit = _tmp_4 != 0;
              _item.setExplicit(_tmpExplicit);
              final int _tmpArtworkOption;
              _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
              _item.setArtworkOption(_tmpArtworkOption);
              final int _tmpEpisodeFavoriteCount;
              _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
              _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
              _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_5));
              final long _tmpTagUUID;
              _tmpTagUUID = _cursor.getLong(_cursorIndexOfTagUUID);
              _item.setTagUUID(_tmpTagUUID);
              final String _tmpEpisodeUUID_1;
              if (_cursor.isNull(_cursorIndexOfEpisodeUUID_1)) {
                _tmpEpisodeUUID_1 = null;
              } else {
                _tmpEpisodeUUID_1 = _cursor.getString(_cursorIndexOfEpisodeUUID_1);
              }
              _item.setEpisodeUUID(_tmpEpisodeUUID_1);
              final long _tmpShowOrderPls;
              _tmpShowOrderPls = _cursor.getLong(_cursorIndexOfShowOrderPls);
              _item.setShowOrderPls(_tmpShowOrderPls);
              final long _tmpTimeStamp_1;
              _tmpTimeStamp_1 = _cursor.getLong(_cursorIndexOfTimeStamp_1);
              _item.setTimeStamp(_tmpTimeStamp_1);
              final int _tmpDownloadProgress;
              _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
              _item.setDownloadProgress(_tmpDownloadProgress);
              _result.add(_item);
            }
            return _result;
        }
      };
  }
}
