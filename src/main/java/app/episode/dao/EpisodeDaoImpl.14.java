package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeKey;
import app.episode.model.EpisodeRef;
import app.episode.model.FeedEpisode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over Episode_R4, Pod_R6 and Download_R3. Every query binds values by 1-based
 * placeholder position, so SQL text and binding order must change together.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedEpisode> __insertionAdapterOfFeedEpisode;

  private final EntityDeletionOrUpdateAdapter<FeedEpisode> __deletionOrUpdateAdapterOfFeedEpisode;

  private final EntityDeletionOrUpdateAdapter<EpisodeRef> __deletionOrUpdateAdapterOfEpisodeRef;

  private final SharedSQLiteStatement __firstPreparedStatement;

  private final SharedSQLiteStatement __secondPreparedStatement;

  private final SharedSQLiteStatement __thirdPreparedStatement;

  /**
   * Pages episodes that pass every filter, sorted by title. Each filter int chooses a branch of
   * its SQL block, and some values pass all rows.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageFilteredEpisodesOrderByTitle(final int subscribedOnly,
      final List<String> podUUIDs, final int favoriteFilter, final int userNotesFilter,
      final int userChaptersFilter, final int downloadFilter, final int mediaTypeFilter, final int pubDateFilter,
      final long pubDateSinceInSecond, final int playStateFilter, final int playProgressLow,
      final int playProgressHigh, final long durationInSeconds, final int durationFilter, final int searchFilter,
      final String searchKeyword) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The comma join with Pod_R6 is an inner join, so an episode whose podUUID has no Pod_R6 row
    // is never returned. Download_R3 is LEFT JOINed, so episodes without a download row stay, with
    // every Download_R3 column NULL. An episode with several Download_R3 rows appears once per
    // row.
    _stringBuilder.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    _stringBuilder.append("?");
    // subscribedOnly selects the pod scope. 1 means subscribed pods only, and 0 means only the
    // listed podUUIDs. Any other value matches no row.
    _stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
    // A null list throws here. An empty list produces "in ()", which SQLite treats as an empty
    // set, so with subscribedOnly = 0 no row matches. Null elements are bound as NULL and never
    // match IN.
    final int _inputSize = podUUIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.favorite = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.userNotes NOT NULL)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.userChapters = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    // Download filter values 0–8 each enable one branch, and other values match nothing. With no
    // download row, deletedTime is NULL and "deletedTime = 0" is not true. Such episodes therefore
    // pass only 0, 8, or the episodeType = 2 alternative in branches 1, 3, 5 and 7.
    _stringBuilder.append(" = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) )  OR (");
    _stringBuilder.append("?");
    // Value 8 keeps only episodes that have no Download_R3 row at all.
    _stringBuilder.append(" = 8 and Download_R3.episodeUUID is null) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    // Value 1 keeps mediaType 0, and 2 keeps mediaType 1. Values 0 and 3 keep every row, and
    // anything else matches nothing.
    _stringBuilder.append(" = 1 AND Episode_R4.mediaType = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.mediaType = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    // Any positive pubDateFilter applies the same strict "newer than pubDateSinceInSecond" test. A
    // negative value matches nothing.
    _stringBuilder.append(" > 0 AND Episode_R4.pubDateInSecond > ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    // Both duration comparisons are strict. An episode exactly durationInSeconds long passes
    // neither 1 nor 2.
    _stringBuilder.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )  AND ( (");
    // Play-state values 0, 7, 9, 11 and 15 apply no progress condition, so every row passes. Each
    // remaining value enables one branch below. Values with no branch, such as 13 or 16, match no
    // row.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 7 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 9 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 11 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 15)  OR (");
    _stringBuilder.append("?");
    // Value 1 compares against playProgressLow, while values 2, 3 and 4 compare against
    // playProgressHigh. The binding order below follows this placeholder order exactly.
    _stringBuilder.append(" = 1 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 4 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    // Value 5 keeps rows outside the range. With low 10 and high 90, progress 5 and 95 pass, while
    // 10 and 89 do not.
    _stringBuilder.append(" = 5 AND ( Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ))  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 6 AND Episode_R4.playedTime >0 )  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 8 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    // BETWEEN is inclusive on both ends. With low 10 and high 90, progress 10 and 90 both pass.
    _stringBuilder.append(" = 10 AND Episode_R4.playProgress BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 12 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    // Rows with hide other than 0 are always excluded, regardless of any filter.
    _stringBuilder.append(" = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR (");
    _stringBuilder.append("?");
    // With searchFilter = 1 and a null keyword, the concatenation is NULL, so LIKE is never true
    // and no row is returned. % and _ inside the keyword act as LIKE wildcards. SQLite LIKE
    // ignores case only for ASCII letters by default.
    _stringBuilder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    _stringBuilder.append("?");
    // NOCASE folds only ASCII letters. Rows with equal titles have no defined relative order, so
    // their order can differ between pages.
    _stringBuilder.append(" || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE asc");
    final String _sql = _stringBuilder.toString();
    // Placeholder count is 58 fixed slots plus one per podUUID. With 3 pods the query has 61
    // placeholders: subscribedOnly at 1–2, pods at 3–5, and favoriteFilter starting at 6 (3 + 3).
    // Any placeholder added to or removed from the SQL above must change this constant and shift
    // every later _argIndex offset. Otherwise values bind to the wrong conditions, or Room fails
    // on a count mismatch.
    final int _argCount = 58 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscribedOnly);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subscribedOnly);
    _argIndex = 3;
    // Pods bind at positions 3 through 2 + podUUIDs.size(), in list order, filling the IN (...)
    // placeholders.
    for (String _podUUID : podUUIDs) {
      if (_podUUID == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _podUUID);
      }
      _argIndex++;
    }
    // favorite, user notes and user chapters filters
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, favoriteFilter);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, favoriteFilter);
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, userNotesFilter);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, userNotesFilter);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, userChaptersFilter);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, userChaptersFilter);
    // download state filter
    _argIndex = 9 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 10 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 11 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 12 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 13 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 14 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 15 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 16 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    _argIndex = 17 + _inputSize;
    _statement.bindLong(_argIndex, downloadFilter);
    // media type filter
    _argIndex = 18 + _inputSize;
    _statement.bindLong(_argIndex, mediaTypeFilter);
    _argIndex = 19 + _inputSize;
    _statement.bindLong(_argIndex, mediaTypeFilter);
    _argIndex = 20 + _inputSize;
    _statement.bindLong(_argIndex, mediaTypeFilter);
    _argIndex = 21 + _inputSize;
    _statement.bindLong(_argIndex, mediaTypeFilter);
    // publishing date filter
    _argIndex = 22 + _inputSize;
    _statement.bindLong(_argIndex, pubDateFilter);
    _argIndex = 23 + _inputSize;
    _statement.bindLong(_argIndex, pubDateFilter);
    _argIndex = 24 + _inputSize;
    _statement.bindLong(_argIndex, pubDateSinceInSecond);
    // duration filter
    _argIndex = 25 + _inputSize;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex = 26 + _inputSize;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex = 27 + _inputSize;
    _statement.bindLong(_argIndex, durationInSeconds);
    _argIndex = 28 + _inputSize;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex = 29 + _inputSize;
    _statement.bindLong(_argIndex, durationInSeconds);
    // play state filter
    _argIndex = 30 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 31 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 32 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 33 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 34 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 35 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 36 + _inputSize;
    _statement.bindLong(_argIndex, playProgressLow);
    _argIndex = 37 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 38 + _inputSize;
    _statement.bindLong(_argIndex, playProgressHigh);
    _argIndex = 39 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 40 + _inputSize;
    _statement.bindLong(_argIndex, playProgressHigh);
    _argIndex = 41 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 42 + _inputSize;
    _statement.bindLong(_argIndex, playProgressHigh);
    _argIndex = 43 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 44 + _inputSize;
    _statement.bindLong(_argIndex, playProgressLow);
    _argIndex = 45 + _inputSize;
    _statement.bindLong(_argIndex, playProgressHigh);
    _argIndex = 46 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 47 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 48 + _inputSize;
    _statement.bindLong(_argIndex, playProgressLow);
    _argIndex = 49 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 50 + _inputSize;
    _statement.bindLong(_argIndex, playProgressLow);
    _argIndex = 51 + _inputSize;
    _statement.bindLong(_argIndex, playProgressHigh);
    _argIndex = 52 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    _argIndex = 53 + _inputSize;
    _statement.bindLong(_argIndex, playProgressLow);
    _argIndex = 54 + _inputSize;
    _statement.bindLong(_argIndex, playStateFilter);
    // title and description search
    _argIndex = 55 + _inputSize;
    _statement.bindLong(_argIndex, searchFilter);
    _argIndex = 56 + _inputSize;
    _statement.bindLong(_argIndex, searchFilter);
    _argIndex = 57 + _inputSize;
    // The keyword is bound twice, once for the title match and once for the description match. The
    // two bindings must stay identical.
    if (searchKeyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKeyword);
    }
    _argIndex = 58 + _inputSize;
    if (searchKeyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKeyword);
    }
    // The paging source reloads when any of these three tables changes. A table added to the query
    // must also be listed here, or the pages go stale.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor cursor) {
        // Columns are found by name, and a missing column throws. Only Episode_R4.* plus
        // downloadProgress are selected, so episodeUUID occurs once. Selecting more Download_R3
        // columns could add a second episodeUUID and make this lookup ambiguous.
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        // The capacity is only a sizing hint. The list holds exactly the rows the loop visits.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmp);
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmp_1);
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfUserNotes);
          }
          // The userNotes column is stored through setSourceTag, and episodeDesc above goes to
          // setNotes2. Keep these pairings when changing EpisodeDisplayItem.
          _item.setSourceTag(_tmp_2);
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setEpisodeUUID(_tmp_3);
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setEpisodeTitle(_tmp_4);
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setEpisodeGUID(_tmp_5);
          final int _tmp_6;
          // Primitive columns are read without a null check. A NULL reads as 0, so a NULL favorite
          // or explicit value becomes false.
          _tmp_6 = cursor.getInt(_cursorIndexOfHide);
          _item.setHide(_tmp_6);
          final String _tmp_7;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmp_7);
          final String _tmp_8;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmp_8);
          final long _tmp_9;
          _tmp_9 = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmp_9);
          final String _tmp_10;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmp_10);
          final boolean _tmp_11;
          final int _tmp_12;
          _tmp_12 = cursor.getInt(_cursorIndexOfFavorite);
          _tmp_11 = _tmp_12 != 0;
          _item.setFavorite(_tmp_11);
          final int _tmp_13;
          _tmp_13 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_13));
          final String _tmp_14;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmp_14);
          final long _tmp_15;
          _tmp_15 = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmp_15);
          final int _tmp_16;
          _tmp_16 = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmp_16);
          final long _tmp_17;
          _tmp_17 = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmp_17);
          final int _tmp_18;
          _tmp_18 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_18));
          final String _tmp_19;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_tmp_19);
          final String _tmp_20;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmp_20);
          final int _tmp_21;
          _tmp_21 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_21));
          final long _tmp_22;
          _tmp_22 = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmp_22);
          final long _tmp_23;
          _tmp_23 = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmp_23);
          final long _tmp_24;
          _tmp_24 = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmp_24);
          final int _tmp_25;
          _tmp_25 = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNum(_tmp_25);
          final int _tmp_26;
          _tmp_26 = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNum(_tmp_26);
          final boolean _tmp_27;
          final int _tmp_28;
          _tmp_28 = cursor.getInt(_cursorIndexOfExplicit);
          _tmp_27 = _tmp_28 != 0;
          _item.setExplicit(_tmp_27);
          final int _tmp_29;
          _tmp_29 = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmp_29);
          final int _tmp_30;
          _tmp_30 = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmp_30);
          final int _tmp_31;
          _tmp_31 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_31));
          final int _tmp_32;
          // Without a download row, downloadProgress is NULL and reads as 0 here.
          _tmp_32 = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmp_32);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Emits the first Episode_R4 row with the given episodeUUID, or null when there is none. A null
   * eid is bound as NULL, which never equals any value, so the result is then always null.
   */
  @Override
  public LiveData<EpisodeKey> observeEpisodeCount(final String eid) {
    final String _sql = "SELECT Episode_R4.*  FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eid);
    }
    // The query reruns on every Episode_R4 change, not only changes to this episode. The false
    // flag runs it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Episode_R4"}, false, new Callable<EpisodeKey>() {
      @Override
      public EpisodeKey call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
          final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
          final EpisodeKey _result;
          // Only userNotes and episodeUUID are read, even though every column is selected.
          if (_cursor.moveToFirst()) {
            _result = new EpisodeKey();
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfUserNotes)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfUserNotes);
            }
            // The userNotes column is stored as the key's title.
            _result.setTitle(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEpisodeUUID);
            }
            _result.episodeUUID = _tmp_1;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused on every rerun, so it is released only when this callable is
        // collected. Releasing it earlier would break later reruns.
        _statement.release();
      }
    });
  }

  /**
   * Pages non-hidden episodes of one pod, optionally filtered by keyword. downloadProgress is the
   * constant 1000, so no Download_R3 lookup takes place.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByStatus(final String pid, final int df,
      final int sortType, final int filter, final String searchKeyword) {
    // "playProgress <= ?" evaluates to 1 or 0. Ordering it desc puts rows at or below df first,
    // then orders each group by showOrder. The inner Limit caps the total across all pages,
    // because the paging source applies its own LIMIT/OFFSET on top.
    final String _sql = "SELECT Episode_R4.*, 1000 as downloadProgress FROM Episode_R4 WHERE Episode_R4.podUUID = ? "
        + " AND Episode_R4.hide = 0 "
        + " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) "
        + " order by Episode_R4.playProgress <= ? desc, Episode_R4.showOrder asc "
        + " Limit ?";
    final int _argCount = 7;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null pid is bound as NULL and matches no episode.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, filter);
    _argIndex = 3;
    _statement.bindLong(_argIndex, filter);
    _argIndex = 4;
    if (searchKeyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKeyword);
    }
    _argIndex = 5;
    if (searchKeyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchKeyword);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, df);
    _argIndex = 7;
    // sortType fills the Limit placeholder. With 50, at most 50 rows are paged in total. A
    // negative value means no limit in SQLite.
    _statement.bindLong(_argIndex, sortType);
    // Only Episode_R4 is read, so only its changes trigger a reload.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item.setNotes2(_tmp);
          final String _tmp_1;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setDescription(_tmp_1);
          final String _tmp_2;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item.setSourceTag(_tmp_2);
          final String _tmp_3;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item.setEpisodeUUID(_tmp_3);
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item.setEpisodeTitle(_tmp_4);
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item.setEpisodeGUID(_tmp_5);
          final int _tmp_6;
          _tmp_6 = cursor.getInt(_cursorIndexOfHide);
          _item.setHide(_tmp_6);
          final String _tmp_7;
          if (cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = cursor.getString(_cursorIndexOfPodUUID);
          }
          _item.setPodUUID(_tmp_7);
          final String _tmp_8;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = cursor.getString(_cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmp_8);
          final long _tmp_9;
          _tmp_9 = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item.setPubDateInSecond(_tmp_9);
          final String _tmp_10;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item.setEpisodeUrl(_tmp_10);
          final boolean _tmp_11;
          final int _tmp_12;
          _tmp_12 = cursor.getInt(_cursorIndexOfFavorite);
          _tmp_11 = _tmp_12 != 0;
          _item.setFavorite(_tmp_11);
          final int _tmp_13;
          _tmp_13 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_13));
          final String _tmp_14;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmp_14);
          final long _tmp_15;
          _tmp_15 = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item.setDurationTimeInSeconds(_tmp_15);
          final int _tmp_16;
          _tmp_16 = cursor.getInt(_cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmp_16);
          final long _tmp_17;
          _tmp_17 = cursor.getLong(_cursorIndexOfPlayedTime);
          _item.setPlayedTime(_tmp_17);
          final int _tmp_18;
          _tmp_18 = cursor.getInt(_cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_18));
          final String _tmp_19;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmp_19 = null;
          } else {
            _tmp_19 = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item.setEpisodeImageUrl(_tmp_19);
          final String _tmp_20;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item.setEpisodeImageFromFile(_tmp_20);
          final int _tmp_21;
          _tmp_21 = cursor.getInt(_cursorIndexOfEpisodeType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmp_21));
          final long _tmp_22;
          _tmp_22 = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmp_22);
          final long _tmp_23;
          _tmp_23 = cursor.getLong(_cursorIndexOfShowOrder);
          _item.setShowOrder(_tmp_23);
          final long _tmp_24;
          _tmp_24 = cursor.getLong(_cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmp_24);
          final int _tmp_25;
          _tmp_25 = cursor.getInt(_cursorIndexOfSeasonNum);
          _item.setSeasonNum(_tmp_25);
          final int _tmp_26;
          _tmp_26 = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item.setEpisodeNum(_tmp_26);
          final boolean _tmp_27;
          final int _tmp_28;
          _tmp_28 = cursor.getInt(_cursorIndexOfExplicit);
          _tmp_27 = _tmp_28 != 0;
          _item.setExplicit(_tmp_27);
          final int _tmp_29;
          _tmp_29 = cursor.getInt(_cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmp_29);
          final int _tmp_30;
          _tmp_30 = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmp_30);
          final int _tmp_31;
          _tmp_31 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_31));
          final int _tmp_32;
          _tmp_32 = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmp_32);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

}
