package app.episode.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.j0;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.model3.EpisodeState;
import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.data.model.EpisodeEntity;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed implementation of PodcastStore over the Episode_R4, Pod_R6 and Download_R3 tables.
 * Both paging queries return the same column set, and both read it into EpisodeDisplayItem the
 * same way.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final RoomDatabase __database;
  private final j0<EpisodeEntity> __adapterOfEpisodeEntity;
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodes;
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodes;
  /**
   * Shared statement used only by updatePodcastLinks. It is taken and released on each call, never
   * held.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetPlayedState;

  /**
   * Every filter is a group of OR branches keyed on a mode integer, and the groups are ANDed
   * together. A mode value that no branch tests excludes every row, not none. Examples:
   * notDownloadedItemsFilterMode 9, durationCategoryFilterMode 3, a negative timePeriodFilterMode,
   * or playedStateFilterMode 13. Hidden episodes are always dropped, whatever the modes are.
   */
  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByCategoryAll(final int podSubscribeFilter,
      final List<String> tagUuidList, final int filterByFavoriteMode, final int filterByNotes,
      final int filterByChapters, final int notDownloadedItemsFilterMode, final int mediaFilterMode,
      final int timePeriodFilterMode, final long filterPeriodRelativeToCurrent,
      final int playedStateFilterMode, final int playedPercentMinimum,
      final int playedPercentMaximum, final long currentTimeStamp,
      final int durationCategoryFilterMode, final int searchEpisodesMode,
      final String searchQuery) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The LEFT JOIN keeps episodes that have no Download_R3 row, with NULL download columns. Any
    // simpleState or deletedTime test on such a row is NULL, so it fails. Only the episodeType = 2
    // alternatives, mode 0 and mode 8 can keep those episodes.
    _stringBuilder.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
    // An empty list still gives "Pod_R6.podUUID in ()". SQLite accepts an empty IN list and treats
    // it as false. With podSubscribeFilter 0 and no tags, the query returns no rows.
    final int _inputSize = tagUuidList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.favorite = 1) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.userNotes NOT NULL) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.userChapters = 1) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    // Mode 0 keeps every row. Modes 1, 3 and 5 also keep episodes with episodeType 2 whatever
    // their download row says. Modes 2, 4 and 6 require a download row.
    _stringBuilder.append(" = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) ) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) ) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) ) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) ) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // Mode 8 keeps only episodes with no Download_R3 row at all. Here the NULL from the LEFT JOIN
    // is the match itself.
    _stringBuilder.append(" = 8 and Download_R3.episodeUUID is null) )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.mediaType = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.mediaType = 1) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // Media modes 0 and 3 both keep every row; only 1 and 2 narrow by mediaType.
    _stringBuilder.append(" = 3) )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // The comparison is strict. An episode whose pubDateInSecond equals
    // filterPeriodRelativeToCurrent is excluded.
    _stringBuilder.append(" > 0 AND Episode_R4.pubDateInSecond > ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // Duration mode 1 uses a strict greater-than and mode 2 a strict less-than, so a value equal
    // to the bound is excluded in both.
    _stringBuilder.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ( (");
    // Played-state modes 0, 7, 9, 11 and 15 skip this filter entirely. The mode is bound once for
    // each of those five comparisons.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 7 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 9 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 11 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 15) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // In this group "min" is playedPercentMinimum and "max" is playedPercentMaximum. Mode 1 keeps
    // progress < min. Modes 2 and 3 keep progress < max, and mode 2 also requires playedTime > 0.
    // Mode 4 keeps progress >= max, and modes 8 and 12 keep progress >= min. Modes 6 and 14 need
    // only playedTime > 0.
    _stringBuilder.append(" = 1 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3 AND Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 4 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // Mode 5 keeps both ends. With min 5 and max 95 it keeps progress 0 to 4 and 95 upward, and
    // drops 5 to 94.
    _stringBuilder.append(" = 5 AND ( Episode_R4.playProgress < ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" )) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 6 AND Episode_R4.playedTime >0 ) ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 8 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    // BETWEEN is inclusive. With min 5 and max 95, mode 10 keeps 5 through 95.
    _stringBuilder.append(" = 10 AND Episode_R4.playProgress BETWEEN ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 12 AND Episode_R4.playProgress >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") ");
    _stringBuilder.append(" OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 14 AND Episode_R4.playedTime >0 ) )");
    _stringBuilder.append(" ");
    // This condition sits outside every mode group, so no filter combination can return a row with
    // hide other than 0.
    _stringBuilder.append(" AND Episode_R4.hide = 0 ");
    _stringBuilder.append(" AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 ");
    _stringBuilder.append("OR (");
    _stringBuilder.append("?");
    // With search mode 1, a null searchQuery makes "'%' || NULL || '%'" NULL, so LIKE matches
    // nothing. '%' and '_' inside the query act as wildcards. With mode 0 the query is ignored.
    // Any other mode returns no rows.
    _stringBuilder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%'))) ");
    // podNameSorting alone ties for every episode of one pod. pubDateInSecond and then showOrder
    // give a fixed order inside a pod, so repeated runs of the query return rows in the same
    // sequence.
    _stringBuilder.append(" order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc");
    final String _sql = _stringBuilder.toString();
    // The fixed placeholders add up to 58: 2 subscribe, 2 favorite, 2 notes, 2 chapters, 9
    // download, 4 media, 3 time period, 5 duration, 25 played state and 4 search. Each tag adds
    // one more. With three tags the count is 61 and the last search slot is 61. Adding or removing
    // a "?" above means changing this number and every later index.
    final int _argCount = 58 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are bound in placeholder order; the tag list fills the slots after the first two.
    int _argIndex = 1;
    // Mode 1 keeps subscribed pods. Mode 0 keeps pods whose podUUID is in tagUuidList. Any other
    // value keeps none.
    long _tmpPodSubscribeFilter = (long) podSubscribeFilter;
    _statement.bindLong(_argIndex, _tmpPodSubscribeFilter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, _tmpPodSubscribeFilter);
    _argIndex = 3;
    // A null entry binds SQL NULL. NULL never matches in an IN list, so that slot selects no pod.
    for (String _item : tagUuidList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The index is recomputed from _inputSize rather than taken from the loop. Every later slot is
    // an offset past the tag slots; with 2 tags the favorite mode lands in slots 5 and 6.
    _argIndex = 3 + _inputSize;
    long _tmpFilterByFavoriteMode = (long) filterByFavoriteMode;
    _statement.bindLong(_argIndex, _tmpFilterByFavoriteMode);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, _tmpFilterByFavoriteMode);
    _argIndex = 5 + _inputSize;
    long _tmpFilterByNotes = (long) filterByNotes;
    _statement.bindLong(_argIndex, _tmpFilterByNotes);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, _tmpFilterByNotes);
    _argIndex = 7 + _inputSize;
    long _tmpFilterByChapters = (long) filterByChapters;
    _statement.bindLong(_argIndex, _tmpFilterByChapters);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, _tmpFilterByChapters);
    _argIndex = 9 + _inputSize;
    // The same mode is bound once per branch, nine times in slots 9 to 17 past the tags, because
    // each branch has its own placeholder.
    long _tmpNotDownloadedItemsFilterMode = (long) notDownloadedItemsFilterMode;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 10 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 11 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 12 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 13 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 14 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 15 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 16 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 17 + _inputSize;
    _statement.bindLong(_argIndex, _tmpNotDownloadedItemsFilterMode);
    _argIndex = 18 + _inputSize;
    long _tmpMediaFilterMode = (long) mediaFilterMode;
    _statement.bindLong(_argIndex, _tmpMediaFilterMode);
    _argIndex = 19 + _inputSize;
    _statement.bindLong(_argIndex, _tmpMediaFilterMode);
    _argIndex = 20 + _inputSize;
    _statement.bindLong(_argIndex, _tmpMediaFilterMode);
    _argIndex = 21 + _inputSize;
    _statement.bindLong(_argIndex, _tmpMediaFilterMode);
    _argIndex = 22 + _inputSize;
    long _tmpTimePeriodFilterMode = (long) timePeriodFilterMode;
    _statement.bindLong(_argIndex, _tmpTimePeriodFilterMode);
    _argIndex = 23 + _inputSize;
    _statement.bindLong(_argIndex, _tmpTimePeriodFilterMode);
    _argIndex = 24 + _inputSize;
    _statement.bindLong(_argIndex, filterPeriodRelativeToCurrent);
    _argIndex = 25 + _inputSize;
    long _tmpDurationCategoryFilterMode = (long) durationCategoryFilterMode;
    _statement.bindLong(_argIndex, _tmpDurationCategoryFilterMode);
    _argIndex = 26 + _inputSize;
    _statement.bindLong(_argIndex, _tmpDurationCategoryFilterMode);
    _argIndex = 27 + _inputSize;
    _statement.bindLong(_argIndex, currentTimeStamp);
    _argIndex = 28 + _inputSize;
    _statement.bindLong(_argIndex, _tmpDurationCategoryFilterMode);
    _argIndex = 29 + _inputSize;
    _statement.bindLong(_argIndex, currentTimeStamp);
    _argIndex = 30 + _inputSize;
    // The played-state slots interleave the mode with min and max in the order the branches read
    // them. Slots 30 to 34 are the pass-through modes. Then come 35/36 (mode, min), 37/38, 39/40
    // and 41/42 (mode, max), 43/44/45 (mode, min, max), 46 (mode), 47/48 (mode, min), 49/50/51
    // (mode, min, max), 52/53 (mode, min) and 54 (mode). Reordering the SQL branches means
    // reordering these binds.
    long _tmpPlayedStateFilterMode = (long) playedStateFilterMode;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 31 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 32 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 33 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 34 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 35 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 36 + _inputSize;
    long _tmpPlayedPercentMinimum = (long) playedPercentMinimum;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMinimum);
    _argIndex = 37 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 38 + _inputSize;
    long _tmpPlayedPercentMaximum = (long) playedPercentMaximum;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMaximum);
    _argIndex = 39 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 40 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMaximum);
    _argIndex = 41 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 42 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMaximum);
    _argIndex = 43 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 44 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMinimum);
    _argIndex = 45 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMaximum);
    _argIndex = 46 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 47 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 48 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMinimum);
    _argIndex = 49 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 50 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMinimum);
    _argIndex = 51 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMaximum);
    _argIndex = 52 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 53 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedPercentMinimum);
    _argIndex = 54 + _inputSize;
    _statement.bindLong(_argIndex, _tmpPlayedStateFilterMode);
    _argIndex = 55 + _inputSize;
    long _tmpSearchEpisodesMode = (long) searchEpisodesMode;
    _statement.bindLong(_argIndex, _tmpSearchEpisodesMode);
    _argIndex = 56 + _inputSize;
    _statement.bindLong(_argIndex, _tmpSearchEpisodesMode);
    _argIndex = 57 + _inputSize;
    // The query is bound twice, once for the title and once for the description.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 58 + _inputSize;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    // These are every table the SQL reads. A table added to the query belongs in this list too.
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, __database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(final Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.e(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.e(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.e(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.e(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(_cursor, "downloadProgress");
        // Sized to the row count so the list does not grow while the rows are added.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDisplayItem _item_1;
          _item_1 = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item_1.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
          }
          _item_1.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item_1.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item_1.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item_1.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item_1.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          // Primitive columns are read without an isNull check, so a NULL stored there becomes 0.
          _tmpPriority = _cursor.getInt(_cursorIndexOfHide);
          _item_1.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item_1.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item_1.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item_1.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item_1.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Any non-zero stored value reads as true; only 0 reads as false.
          _tmpIsDownloaded = _tmp != 0;
          _item_1.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfMediaType);
          // The stored integer passes through EnumConverter. Values it does not map are handled
          // there, not here.
          _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_1));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfDuration);
          }
          _item_1.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item_1.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item_1.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item_1.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item_1.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item_1.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpNotes_1 = null;
          } else {
            _tmpNotes_1 = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item_1.setNotes(_tmpNotes_1);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item_1.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item_1.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfShowOrder);
          _item_1.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item_1.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item_1.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item_1.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpIsPlayed = _tmp_4 != 0;
          _item_1.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item_1.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item_1.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item_1.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_5));
          final int _tmpPlayedState;
          // downloadProgress comes from the LEFT JOIN and is NULL when no download row exists.
          // Cursor.getInt returns 0 for a NULL on Android, so such episodes get 0 here, not an
          // error.
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item_1.setPlayedState(_tmpPlayedState);
          _result.add(_item_1);
        }
        return _result;
      }
    };
  }

  /**
   * A shorter variant of the category query. It covers subscribed pods only, keeps episodes whose
   * mostRecent code is greater than the code for state, drops hidden episodes, and applies the
   * same optional title and description search.
   */
  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByName(final EpisodeState state,
      final int searchEpisodesMode, final String searchQuery) {
    // The placeholders are, in order: state code, search mode twice, and search query twice, for
    // five in all.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.mostRecent > ?  AND Episode_R4.hide = 0 "
            + " AND (?" + " = 0 OR (" + "?" + " = 1 AND (Episode_R4.episodeTitle LIKE '%' || " + "?" + " || '%' OR Episode_R4.episodeDesc LIKE '%' || " + "?" + " || '%'))) "
            + " order by Pod_R6.podNameSorting COLLATE NOCASE asc, Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The comparison is numeric on the converted code. Which states pass depends on the integer
    // EnumConverter assigns to state, not on enum order.
    final int _tmp = EnumConverter.INSTANCE.fromItemStatus(state);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    long _tmpSearchEpisodesMode = (long) searchEpisodesMode;
    _statement.bindLong(_argIndex, _tmpSearchEpisodesMode);
    _argIndex = 3;
    _statement.bindLong(_argIndex, _tmpSearchEpisodesMode);
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, __database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(final Cursor _cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.e(_cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.e(_cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
        final int _cursorIndexOfPodUUID = CursorUtil.e(_cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(_cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(_cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.e(_cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(_cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(_cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.e(_cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.e(_cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.e(_cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(_cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(_cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.e(_cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(_cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.e(_cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(_cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.e(_cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.e(_cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.e(_cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.e(_cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(_cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(_cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(_cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final EpisodeDisplayItem _item_1;
          _item_1 = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = _cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item_1.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
          }
          _item_1.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (_cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = _cursor.getString(_cursorIndexOfUserNotes);
          }
          _item_1.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item_1.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item_1.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item_1.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = _cursor.getInt(_cursorIndexOfHide);
          _item_1.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (_cursor.isNull(_cursorIndexOfPodUUID)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = _cursor.getString(_cursorIndexOfPodUUID);
          }
          _item_1.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfPubDate);
          }
          _item_1.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item_1.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item_1.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpIsDownloaded = _tmp_1 != 0;
          _item_1.setDownloaded(_tmpIsDownloaded);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMediaType);
          _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp_2));
          final String _tmpLocalPath;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = _cursor.getString(_cursorIndexOfDuration);
          }
          _item_1.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item_1.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfPlayProgress);
          _item_1.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = _cursor.getLong(_cursorIndexOfPlayedTime);
          _item_1.setLastUpdated(_tmpLastUpdated);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfMostRecent);
          _item_1.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmp_3));
          final String _tmpEnclosureUrl;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item_1.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes_1;
          if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpNotes_1 = null;
          } else {
            _tmpNotes_1 = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item_1.setNotes(_tmpNotes_1);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfEpisodeType);
          _item_1.setFeedType(EnumConverter.INSTANCE.toItemSource(_tmp_4));
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
          _item_1.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfShowOrder);
          _item_1.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = _cursor.getLong(_cursorIndexOfTimeStamp);
          _item_1.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfSeasonNum);
          _item_1.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfEpisodeNum);
          _item_1.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfExplicit);
          _tmpIsPlayed = _tmp_5 != 0;
          _item_1.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = _cursor.getInt(_cursorIndexOfArtworkOption);
          _item_1.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item_1.setRank(_tmpRank);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item_1.setLoadMode(EnumConverter.INSTANCE.toViewMode(_tmp_6));
          final int _tmpPlayedState;
          _tmpPlayedState = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _item_1.setPlayedState(_tmpPlayedState);
          _result.add(_item_1);
        }
        return _result;
      }
    };
  }

  /**
   * The arguments are bound in the order notPlayed, tagUuid, everPlayed, to slots 1, 2 and 3.
   * Swapping the two EpisodeState parameters silently swaps their codes in the statement.
   */
  @Override
  public void updatePodcastLinks(final String tagUuid, final EpisodeState notPlayed,
      final EpisodeState everPlayed) {
    __database.b();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetPlayedState.a();
    int _argIndex = 1;
    final int _tmp = EnumConverter.INSTANCE.fromItemStatus(notPlayed);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null tagUuid binds SQL NULL. NULL is never equal to any value, so any equality test
    // against this slot matches no rows.
    if (tagUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tagUuid);
    }
    _argIndex = 3;
    final int _tmp_1 = EnumConverter.INSTANCE.fromItemStatus(everPlayed);
    _stmt.bindLong(_argIndex, _tmp_1);
    __database.c();
    try {
      _stmt.P();
      __database.G();
    } finally {
      __database.h();
      // Released in finally so the shared statement is returned even when execution throws.
      __preparedStmtOfResetPlayedState.release(_stmt);
    }
  }
}
