package app.episode.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over Episode_R4 and related tables. Every method asserts it is off the main thread.
 * Cursors and acquired statements are released in finally blocks, so they are freed on exceptions
 * too.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FeedEpisode> __insertionAdapterOfFeedEpisode;

  private final SharedSQLiteStatement clearEpisodeStatement;

  private final SharedSQLiteStatement clearStatement2;

  private final SharedSQLiteStatement updateProgressStatement2;

  /**
   * Builds a paged, filtered episode list. Each filter group has the form "(? = mode AND
   * condition) OR ...", so a mode that no branch names filters out every row.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesArchived(
      final int subscribed, final List<String> podUUID, final int favorite, final int noteFilter,
      final int chapterFilter, final int downloadStateFilter, final int mediaFilter,
      final int dateFilter, final long dateFrom, final int timeFilter, final int markFilter,
      final int markUpperFilter, final long durationFilter, final int durationModeFilter,
      final int searchTypeFilter, final String searchExpression) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6");

    _sb.append(" LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID");

    // The comma join keeps only episodes whose podcast row exists. The LEFT JOIN keeps episodes
    // that have no download row, and for those every Download_R3 column is NULL.
    _sb.append(" WHERE Episode_R4.podUUID=Pod_R6.podUUID AND");

    _sb.append(" ( (");

    _sb.append("?");

    _sb.append(" = 1 AND Pod_R6.subscribe = 1)");

    _sb.append("  OR (");

    _sb.append("?");

    // SQLite accepts an empty IN list and matches nothing with it. So subscribed = 0 with an empty
    // list returns no rows, and a subscribed value other than 0 or 1 also returns no rows.
    _sb.append(" = 0 AND Pod_R6.podUUID in (");

    final int _inputSize = podUUID.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")) )");

    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 1 AND Episode_R4.favorite = 1)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 0) )");

    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 1 AND Episode_R4.userNotes NOT NULL)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 0) )");

    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 1 AND Episode_R4.userChapters = 1)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 0) )");

    // Download mode 0 passes every row, and values outside 0 to 8 match nothing. Comparisons with
    // NULL are never true, so an episode without a download row passes only mode 0, mode 8, or the
    // episodeType = 2 branch of modes 1, 3, 5 and 7.
    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) )");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 8 and Download_R3.episodeUUID is null) )");

    // Media modes 0 and 3 both pass every row.
    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 1 AND Episode_R4.mediaType = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 2 AND Episode_R4.mediaType = 1)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 3) )");

    // dateFilter 0 passes every row. A positive value keeps only episodes published strictly after
    // dateFrom, and a negative value matches nothing.
    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" > 0 AND Episode_R4.pubDateInSecond > ");

    _sb.append("?");

    _sb.append(") )");

    // Mode 1 keeps durations strictly greater than durationFilter and mode 2 strictly smaller;
    // mode 0 passes every row.
    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 0)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");

    _sb.append("?");

    _sb.append(") )");

    // Modes 0, 7, 9, 11 and 15 pass every row. Mode 10 uses BETWEEN, which includes both bounds.
    // Values no branch names, such as 13, match nothing.
    _sb.append("  AND ( (");

    _sb.append("?");

    _sb.append(" = 0 OR ");

    _sb.append("?");

    _sb.append(" = 7 OR ");

    _sb.append("?");

    _sb.append(" = 9 OR ");

    _sb.append("?");

    _sb.append(" = 11 OR ");

    _sb.append("?");

    _sb.append(" = 15)");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 1 AND Episode_R4.playProgress < ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 3 AND Episode_R4.playProgress < ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 4 AND Episode_R4.playProgress >= ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 5 AND ( Episode_R4.playProgress < ");

    _sb.append("?");

    _sb.append(" OR Episode_R4.playProgress >= ");

    _sb.append("?");

    _sb.append(" ))");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 6 AND Episode_R4.playedTime >0 )");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 8 AND Episode_R4.playProgress >= ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 10 AND Episode_R4.playProgress BETWEEN ");

    _sb.append("?");

    _sb.append(" AND ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 12 AND Episode_R4.playProgress >= ");

    _sb.append("?");

    _sb.append(")");

    _sb.append("  OR (");

    _sb.append("?");

    _sb.append(" = 14 AND Episode_R4.playedTime >0 ) )");

    // Hidden episodes are left out whatever the filters say.
    _sb.append("  AND Episode_R4.hide = 0");

    _sb.append(" ");

    // When searchExpression is null, the pattern '%' || NULL || '%' is NULL, so search mode 1
    // matches nothing. The expression is not escaped, so any % or _ in it acts as a wildcard.
    // SQLite LIKE ignores case only for ASCII letters.
    _sb.append(" AND (");

    _sb.append("?");

    _sb.append(" = 0");

    _sb.append(" OR (");

    _sb.append("?");

    _sb.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");

    _sb.append("?");

    _sb.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");

    _sb.append("?");

    _sb.append(" || '%')");

    _sb.append("))");

    _sb.append(" ");

    // A fixed order keeps limit/offset pages consistent. Rows that tie on both keys have no
    // defined order and can move between pages.
    _sb.append(" order by Episode_R4.pubDateInSecond desc, Episode_R4.episodeTitle COLLATE NOCASE desc");

    final String _sql = _sb.toString();
    // 58 fixed placeholders plus one per podUUID entry: 2 subscribed, 2 favorite, 2 notes, 2
    // chapters, 9 download, 4 media, 3 date, 5 duration, 25 play state and 4 search. For example,
    // 3 podcasts give 61 bindings. Adding or removing a "?" above without changing this count and
    // the binding sequence below shifts every later value.
    final int _argCount = _inputSize + 58;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The bindings must follow the placeholder order of the text exactly. A filter int is bound
    // once for every place its "?" appears.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscribed);
    _argIndex ++;
    _statement.bindLong(_argIndex, subscribed);
    _argIndex ++;
    // The podUUID values take positions 3 to 2+n on their own counter, so _argIndex then jumps
    // past them by n. A null entry binds NULL, which no IN comparison ever matches.
    int _modeParams = _argIndex;
    for (String item : podUUID) {
      if (item == null) {
        _statement.bindNull(_modeParams);
      } else {
        _statement.bindString(_modeParams, item);
      }
      _modeParams ++;
    }
    _argIndex = _argIndex + _inputSize;
    _statement.bindLong(_argIndex, favorite);
    _argIndex ++;
    _statement.bindLong(_argIndex, favorite);
    _argIndex ++;
    _statement.bindLong(_argIndex, noteFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, noteFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, chapterFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, chapterFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, downloadStateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, mediaFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, mediaFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, mediaFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, mediaFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, dateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, dateFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, dateFrom);
    _argIndex ++;
    _statement.bindLong(_argIndex, durationModeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, durationModeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, durationModeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, durationFilter);
    _argIndex ++;
    // Six timeFilter bindings come first: five for the pass-through list and one for mode 1's
    // selector. Bounds then follow per mode: mode 1 uses markFilter, modes 2 to 4 use
    // markUpperFilter, mode 5 uses both, modes 8 and 12 use markFilter, and mode 10 uses
    // markFilter then markUpperFilter.
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markUpperFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markUpperFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markUpperFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markUpperFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markUpperFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, markFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, timeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, searchTypeFilter);
    _argIndex ++;
    _statement.bindLong(_argIndex, searchTypeFilter);
    _argIndex ++;
    if (searchExpression == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchExpression);
    }
    _argIndex ++;
    if (searchExpression == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchExpression);
    }
    // The listed tables are the ones watched for invalidation. Any write to them invalidates this
    // source and triggers a reload. They must stay in step with the tables the query reads.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4",
        "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor cursor) {
        // Columns are looked up by name, and a missing column throws IllegalArgumentException.
        // Renaming a column means updating the string here as well.
        final int _cursorIndexOfNotes2 = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfSourceTag = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfCleanState = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfIsPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfPlayedState = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        // The converter turns stored ints into the enum types for mediaType, mostRecent,
        // episodeType and itunesEpisodeType.
        final EnumConverter convert = EnumConverter.INSTANCE;
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes2;
          if (cursor.isNull(_cursorIndexOfNotes2)) {
            _tmpNotes2 = null;
          } else {
            _tmpNotes2 = cursor.getString(_cursorIndexOfNotes2);
          }
          _item.setNotes2(_tmpNotes2);
          final String _tmpDescription;
          if (cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (cursor.isNull(_cursorIndexOfSourceTag)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(_cursorIndexOfSourceTag);
          }
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfImageUrl);
          }
          _item.setImageUrl(_tmpImageUrl);
          final int _tmpPriority;
          _tmpPriority = cursor.getInt(_cursorIndexOfPriority);
          _item.setPriority(_tmpPriority);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item.setSummary(_tmpSummary);
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationMs;
          _tmpDurationMs = cursor.getLong(_cursorIndexOfDurationMs);
          _item.setDurationMs(_tmpDurationMs);
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpIsDownloaded;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfIsDownloaded);
          _tmpIsDownloaded = _tmp != 0;
          _item.setDownloaded(_tmpIsDownloaded);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(convert.toViewMode(_tmp_1));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          final long _tmpSize;
          _tmpSize = cursor.getLong(_cursorIndexOfSize);
          _item.setSize(_tmpSize);
          final int _tmpSortOrder;
          _tmpSortOrder = cursor.getInt(_cursorIndexOfSortOrder);
          _item.setSortOrder(_tmpSortOrder);
          final long _tmpLastUpdated;
          _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
          _item.setLastUpdated(_tmpLastUpdated);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(convert.toItemStatus(_tmp_2));
          final String _tmpEnclosureUrl;
          if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
            _tmpEnclosureUrl = null;
          } else {
            _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
          }
          _item.setEnclosureUrl(_tmpEnclosureUrl);
          final String _tmpNotes;
          if (cursor.isNull(_cursorIndexOfNotes)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(_cursorIndexOfNotes);
          }
          _item.setNotes(_tmpNotes);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfFeedType);
          _item.setFeedType(convert.toItemSource(_tmp_3));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpProgress;
          _tmpProgress = cursor.getLong(_cursorIndexOfProgress);
          _item.setProgress(_tmpProgress);
          final long _tmpLastPlayed;
          _tmpLastPlayed = cursor.getLong(_cursorIndexOfLastPlayed);
          _item.setLastPlayed(_tmpLastPlayed);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = cursor.getInt(_cursorIndexOfEpisodeNumber);
          _item.setEpisodeNumber(_tmpEpisodeNumber);
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = cursor.getInt(_cursorIndexOfSeasonNumber);
          _item.setSeasonNumber(_tmpSeasonNumber);
          final boolean _tmpIsPlayed;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfIsPlayed);
          _tmpIsPlayed = _tmp_4 != 0;
          _item.setPlayed(_tmpIsPlayed);
          final int _tmpQueueLevel;
          _tmpQueueLevel = cursor.getInt(_cursorIndexOfQueueLevel);
          _item.setQueueLevel(_tmpQueueLevel);
          final int _tmpRank;
          _tmpRank = cursor.getInt(_cursorIndexOfRank);
          _item.setRank(_tmpRank);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfLoadMode);
          _item.setLoadMode(convert.toItunesEpisodeType(_tmp_5));
          final int _tmpPlayedState;
          _tmpPlayedState = cursor.getInt(_cursorIndexOfPlayedState);
          _item.setPlayedState(_tmpPlayedState);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns the userNotes column of one episode. It returns null for no matching row, a NULL
   * value, or a null id, and callers cannot tell these cases apart.
   */
  @Override
  public String getPodcastTitle(final String episodeId) {
    final String _sql = "SELECT userNotes FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    // Room throws here when called on the main thread, unless main-thread queries were allowed on
    // the database.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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
   * Binds positions 1 to 5 in the order progress, playedTime, mostRecent, timeStamp, id. The
   * shared statement's placeholders must follow that order.
   */
  @Override
  public void updatePodcastSync(final String episodeId, final int playProgress, final long playedTime,
      final EpisodeState mostRecent, final long timeStamp) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = updateProgressStatement2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playProgress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, playedTime);
    _argIndex = 3;
    final long _tmp = EnumConverter.INSTANCE.fromItemStatus(mostRecent);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 5;
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the shared statement lets later calls reuse it. Skipping this release would keep
      // it held.
      updateProgressStatement2.release(_stmt);
    }
  }

  /**
   * Returns a non-hidden episode of the podcast whose playProgress is at most position and whose
   * pubDateInSecond is at least the given value. With limit 1 and no ORDER BY, which of several
   * matches comes back is not fixed. Returns null when nothing matches or podUuid is null.
   */
  @Override
  public String findEpisodeIdAtTime(final String podUuid, final int position, final long pubDateInSeconds) {
    final String _sql = "SELECT episodeUUID FROM Episode_R4 where podUUID = ? and playProgress <= ? and pubDateInSecond >= ? and hide = 0 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (podUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podUuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pubDateInSeconds);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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
   * Returns the distinct podUUIDs of episodes that have at least one play-history row. The inner
   * join leaves out episodes never played, and the result has no defined order.
   */
  @Override
  public List<String> listAllPodcastUrls() {
    final String _sql = "SELECT distinct Episode_R4.podUUID FROM Episode_R4, PlayHistory_R4 WHERE Episode_R4.episodeUUID=PlayHistory_R4.episodeUUID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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

  /**
   * toHide is stored as 1 or 0. Like the other writes, the update runs in a transaction that rolls
   * back if it throws.
   */
  @Override
  public void setPodcastHidden(final String podcastId, final boolean toHide, final long timeStamp) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = clearEpisodeStatement.acquire();
    int _argIndex = 1;
    final int _tmp = toHide ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timeStamp);
    _argIndex = 3;
    if (podcastId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, podcastId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearEpisodeStatement.release(_stmt);
    }
  }

  /**
   * The ids are matched against podUUID, so every episode of each listed podcast is updated. An
   * empty list matches no rows. A very long list can exceed SQLite's limit on bound parameters and
   * fail to compile.
   */
  @Override
  public void updateEpisodesSync(final List<String> ids, final int playProgress, final long playedTime,
      final EpisodeState mostRecent, final long timeStamp) {
    __db.assertNotMainThread();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Episode_R4 SET playProgress= ");
    _stringBuilder.append("?");
    _stringBuilder.append(", playedTime= ");
    _stringBuilder.append("?");
    _stringBuilder.append(", mostRecent= ");
    _stringBuilder.append("?");
    _stringBuilder.append(", timeStamp= ");
    _stringBuilder.append("?");
    _stringBuilder.append("  where podUUID in(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the number of placeholders depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playProgress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, playedTime);
    _argIndex = 3;
    final long _tmp = EnumConverter.INSTANCE.fromItemStatus(mostRecent);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, timeStamp);
    // The four fixed values take positions 1 to 4, so list entries start at 5.
    int _inc = 5;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_inc);
      } else {
        _stmt.bindString(_inc, _item);
      }
      _inc ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
