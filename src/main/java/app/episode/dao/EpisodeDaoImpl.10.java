package app.episode.dao;

import android.database.Cursor;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.f1;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.EpisodeSummary;
import app.episode.model.FeedEpisode;

import java.util.ArrayList;
import java.util.List;

// Room query methods that page episode lists, look up single episodes and build episode summaries.
public final class EpisodeDaoImpl implements PodcastStore {

  /**
   * Every query here runs on this database. It is also the source of table-change notifications
   * for the paging source.
   */
  private final RoomDatabase __db;

  private final f1 sharedStatement;

  /**
   * Builds one filtered, paged episode list. Each mode argument picks a branch of the WHERE clause
   * by comparing its bound value with constants. The SQL shape stays fixed except for the length
   * of the IN list.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesComplex(int subscribeMode,
      List<String> subscribeList, int favoriteMode, int noteMode, int chapterMode,
      int downloadMode, int mediaMode, int pubdateMode, long pubdateVal, int playstateMode,
      int bufferVal1, int bufferVal2, long bufferVal3, int durationMode, int queryMode,
      String queryTerms) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Download_R3 is a LEFT JOIN, so episodes with no download row are kept, with null download
    // columns. In download modes 1 to 7 those nulls fail the comparisons, and only the episodeType
    // = 2 alternatives can still admit such an episode. Mode 8 selects exactly the episodes that
    // have no download row.
    _stringBuilder.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    _stringBuilder.append("?");
    // subscribeMode 1 keeps subscribed podcasts and ignores subscribeList. Mode 0 keeps the listed
    // podUUIDs, and any other value matches no row. With mode 0 and an empty list, SQLite
    // evaluates "in ()" as false and nothing is returned.
    _stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
    final int _inputSize = subscribeList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) )  AND ( (");
    _stringBuilder.append("?");
    // favoriteMode, noteMode and chapterMode each use 0 for no filter and 1 to require the flag or
    // notes. Any other value excludes every row.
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
    _stringBuilder.append(" = 8 and Download_R3.episodeUUID is null) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    // mediaMode 0 and 3 both leave media type unfiltered. Mode 1 keeps mediaType 0 and mode 2
    // keeps mediaType 1.
    _stringBuilder.append(" = 1 AND Episode_R4.mediaType = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.mediaType = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3) )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    // pubdateMode only acts as a switch. Any positive value keeps episodes published strictly
    // after pubdateVal, 0 applies no filter, and a negative value matches nothing. The column and
    // pubdateVal are compared directly, so they must share a unit.
    _stringBuilder.append(" > 0 AND Episode_R4.pubDateInSecond > ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )  AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");
    _stringBuilder.append("?");
    _stringBuilder.append(")  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");
    _stringBuilder.append("?");
    _stringBuilder.append(") )  AND ( (");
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
    // Rows with hide other than 0 are always excluded, whatever the modes.
    _stringBuilder.append(" = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    _stringBuilder.append("?");
    // Rows are ordered by playProgress, highest first, then by title in reverse case-insensitive
    // order.
    _stringBuilder.append(" || '%')))  order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc");
    final String _sql = _stringBuilder.toString();
    // The fixed count is the 58 "?" markers written above plus one per subscribeList entry, so
    // three ids give 61 arguments. If a marker is added to or removed from the SQL text without
    // changing this count, every binding after it shifts.
    final int _argCount = 58 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Binding order must follow the order of the "?" markers in the SQL text, not the order of the
    // method's parameters. A mode is bound once for each branch that tests it. downloadMode fills
    // 9 slots, mediaMode 4, and playstateMode 15 of the 25 play-state slots.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, subscribeMode);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subscribeMode);
    _argIndex = 3;
    // A null entry binds NULL, which never equals a podUUID, so it matches nothing.
    for (String _item : subscribeList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Every index after the IN list is offset by the list's size. With two ids, favoriteMode lands
    // at 5 and the second query term at 60.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, favoriteMode);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, favoriteMode);
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, noteMode);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, noteMode);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, chapterMode);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, chapterMode);
    _argIndex = 9 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 10 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 11 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 12 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 13 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 14 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 15 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 16 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 17 + _inputSize;
    _statement.bindLong(_argIndex, downloadMode);
    _argIndex = 18 + _inputSize;
    _statement.bindLong(_argIndex, mediaMode);
    _argIndex = 19 + _inputSize;
    _statement.bindLong(_argIndex, mediaMode);
    _argIndex = 20 + _inputSize;
    _statement.bindLong(_argIndex, mediaMode);
    _argIndex = 21 + _inputSize;
    _statement.bindLong(_argIndex, mediaMode);
    _argIndex = 22 + _inputSize;
    _statement.bindLong(_argIndex, pubdateMode);
    _argIndex = 23 + _inputSize;
    _statement.bindLong(_argIndex, pubdateMode);
    _argIndex = 24 + _inputSize;
    _statement.bindLong(_argIndex, pubdateVal);
    _argIndex = 25 + _inputSize;
    _statement.bindLong(_argIndex, durationMode);
    _argIndex = 26 + _inputSize;
    _statement.bindLong(_argIndex, durationMode);
    _argIndex = 27 + _inputSize;
    // bufferVal3 is the threshold compared directly with durationTimeInSeconds. It is bound twice:
    // once for the longer-than branch (durationMode 1) and once for the shorter-than branch
    // (durationMode 2).
    _statement.bindLong(_argIndex, bufferVal3);
    _argIndex = 28 + _inputSize;
    _statement.bindLong(_argIndex, durationMode);
    _argIndex = 29 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal3);
    _argIndex = 30 + _inputSize;
    // Slots 30 to 34 feed the branch that matches everything, so playstateMode 0, 7, 9, 11 and 15
    // apply no play-state filter. A value not named in the SQL, such as 13, matches no row.
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 31 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 32 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 33 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 34 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    // bufferVal1 and bufferVal2 are playProgress thresholds. Mode 1 uses bufferVal1 as an upper
    // bound, and modes 2, 3 and 4 use bufferVal2. Mode 5 keeps rows below bufferVal1 or at or
    // above bufferVal2. Mode 10 keeps the inclusive range from bufferVal1 to bufferVal2, which is
    // empty when bufferVal1 is greater than bufferVal2.
    _argIndex = 35 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 36 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal1);
    _argIndex = 37 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 38 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal2);
    _argIndex = 39 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 40 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal2);
    _argIndex = 41 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 42 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal2);
    _argIndex = 43 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 44 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal1);
    _argIndex = 45 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal2);
    _argIndex = 46 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 47 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 48 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal1);
    _argIndex = 49 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 50 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal1);
    _argIndex = 51 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal2);
    _argIndex = 52 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 53 + _inputSize;
    _statement.bindLong(_argIndex, bufferVal1);
    _argIndex = 54 + _inputSize;
    _statement.bindLong(_argIndex, playstateMode);
    _argIndex = 55 + _inputSize;
    _statement.bindLong(_argIndex, queryMode);
    _argIndex = 56 + _inputSize;
    _statement.bindLong(_argIndex, queryMode);
    _argIndex = 57 + _inputSize;
    // The term sits between '%' wildcards, so any % or _ inside it also acts as a LIKE wildcard.
    // SQLite's LIKE ignores case for ASCII letters by default. With queryMode 1, a null term makes
    // the pattern null and matches no row. With queryMode 0 the term is ignored.
    if (queryTerms == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryTerms);
    }
    _argIndex = 58 + _inputSize;
    if (queryTerms == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryTerms);
    }
    // The statement is handed to the paging source, which uses it for every load, so it is not
    // released here. The source counts this query's rows and loads pages with LIMIT and OFFSET
    // over it. A change to any of the three named tables invalidates the source.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
        final int _cursorIndexOfEpisodeNotes = CursorUtil.getColumnIndexOrThrow(cursor, "userNotes");
        final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(cursor, "episodeGUID");
        final int _cursorIndexOfEpisodeHide = CursorUtil.getColumnIndexOrThrow(cursor, "hide");
        final int _cursorIndexOfFeedUUID = CursorUtil.getColumnIndexOrThrow(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeUrl");
        final int _cursorIndexOfEpisodeFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
        final int _cursorIndexOfEpisodeMediaType = CursorUtil.getColumnIndexOrThrow(cursor, "mediaType");
        final int _cursorIndexOfEpisodeDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(cursor, "playedTime");
        final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(cursor, "episodeImageFromFile");
        final int _cursorIndexOfItemSource = CursorUtil.getColumnIndexOrThrow(cursor, "episodeType");
        final int _cursorIndexOfDownloadFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(cursor, "episodeNum");
        final int _cursorIndexOfEshowExplicit = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
        // Column positions are looked up by name once per page. getColumnIndexOrThrow throws if a
        // column such as downloadProgress is absent from the result. Integer columns are read
        // without a null check, so a null reads as 0. An episode with no Download_R3 row therefore
        // gets downloadProgress 0.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem _item_1;
          _item_1 = new EpisodeDisplayItem();
          final String _tmpEpisodeDesc;
          if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
            _tmpEpisodeDesc = null;
          } else {
            _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
          }
          _item_1.setEpisodeDesc(_tmpEpisodeDesc);
          final String _tmpSummary;
          if (cursor.isNull(_cursorIndexOfSummary)) {
            _tmpSummary = null;
          } else {
            _tmpSummary = cursor.getString(_cursorIndexOfSummary);
          }
          _item_1.setSummary(_tmpSummary);
          final String _tmpEpisodeNotes;
          if (cursor.isNull(_cursorIndexOfEpisodeNotes)) {
            _tmpEpisodeNotes = null;
          } else {
            _tmpEpisodeNotes = cursor.getString(_cursorIndexOfEpisodeNotes);
          }
          _item_1.setUserNotes(_tmpEpisodeNotes);
          final String _tmpUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(_cursorIndexOfEpisodeUUID);
          }
          _item_1.setEpisodeUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item_1.setEpisodeTitle(_tmpTitle);
          final String _tmpGuid;
          if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
            _tmpGuid = null;
          } else {
            _tmpGuid = cursor.getString(_cursorIndexOfEpisodeGUID);
          }
          _item_1.setEpisodeGuid(_tmpGuid);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfEpisodeHide);
          _item_1.setHide(_tmpHide);
          final String _tmpFeedId;
          if (cursor.isNull(_cursorIndexOfFeedUUID)) {
            _tmpFeedId = null;
          } else {
            _tmpFeedId = cursor.getString(_cursorIndexOfFeedUUID);
          }
          _item_1.setPodUuid(_tmpFeedId);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item_1.setPubDate(_tmpPubDate);
          final long _tmpPubDateSec;
          _tmpPubDateSec = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item_1.setPubDateInSecond(_tmpPubDateSec);
          final String _tmpMediaUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpMediaUrl = null;
          } else {
            _tmpMediaUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item_1.setEpisodeUrl(_tmpMediaUrl);
          final boolean _tmpEependedFavorite;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfEpisodeFavorite);
          // Flags are stored as integers, and any nonzero value counts as true.
          _tmpEependedFavorite = _tmp != 0;
          _item_1.setFavorite(_tmpEependedFavorite);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfEpisodeMediaType);
          // mediaType, mostRecent, episodeType and itunesEpisodeType are stored as integers and
          // turned back into model values through this one converter instance.
          final EnumConverter _converter = EnumConverter.INSTANCE;
          _item_1.setMediaType(_converter.toMediaType(_tmp_1));
          final String _tmpMediaDuration;
          if (cursor.isNull(_cursorIndexOfEpisodeDuration)) {
            _tmpMediaDuration = null;
          } else {
            _tmpMediaDuration = cursor.getString(_cursorIndexOfEpisodeDuration);
          }
          _item_1.setDuration(_tmpMediaDuration);
          final long _tmpMediaDurationSec;
          _tmpMediaDurationSec = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item_1.setDurationTimeInSeconds(_tmpMediaDurationSec);
          final int _tmpMediaProgressTime;
          _tmpMediaProgressTime = cursor.getInt(_cursorIndexOfPlayProgress);
          _item_1.setPlayProgress(_tmpMediaProgressTime);
          final long _tmpMediaProgressSize;
          _tmpMediaProgressSize = cursor.getLong(_cursorIndexOfPlayedTime);
          _item_1.setPlayedTime(_tmpMediaProgressSize);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfItemStatus);
          _item_1.setMostRecent(_converter.toItemStatus(_tmp_2));
          final String _tmpImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item_1.setEpisodeImageUrl(_tmpImageUrl);
          final String _tmpImagePath;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpImagePath = null;
          } else {
            _tmpImagePath = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item_1.setEpisodeImageFromFile(_tmpImagePath);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfItemSource);
          _item_1.setEpisodeType(_converter.toItemSource(_tmp_3));
          final long _tmpMediaSize;
          _tmpMediaSize = cursor.getLong(_cursorIndexOfDownloadFileSize);
          _item_1.setFileSize(_tmpMediaSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(_cursorIndexOfShowOrder);
          _item_1.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
          _item_1.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeasonNum;
          _tmpSeasonNum = cursor.getInt(_cursorIndexOfSeasonNum);
          _item_1.setSeasonNum(_tmpSeasonNum);
          final int _tmpEpisodeNum;
          _tmpEpisodeNum = cursor.getInt(_cursorIndexOfEpisodeNum);
          _item_1.setEpisodeNum(_tmpEpisodeNum);
          final boolean _tmpEpisodeExplicit;
          final int _tmp_4;
          _tmp_4 = cursor.getInt(_cursorIndexOfEshowExplicit);
          _tmpEpisodeExplicit = _tmp_4 != 0;
          _item_1.setExplicit(_tmpEpisodeExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item_1.setArtworkOption(_tmpArtworkOption);
          final int _tmpUpdateTime;
          _tmpUpdateTime = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item_1.setEpisodeFavoriteCount(_tmpUpdateTime);
          final int _tmp_5;
          _tmp_5 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item_1.setItunesEpisodeType(_converter.toViewMode(_tmp_5));
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item_1.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item_1);
        }
        return _result;
      }
    };
  }

  @Override
  public List<String> listAllEpisodeIds() {
    // Returns the distinct podUUID of every episode that has a row in Playlists_R3, one entry per
    // podcast. Its order is not specified by the query.
    final String _sql = "SELECT distinct Episode_R4.podUUID FROM Episode_R4, Playlists_R3 WHERE Episode_R4.episodeUUID=Playlists_R3.episodeUUID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. Room throws here if the call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A null podUUID becomes a null entry in the list rather than being skipped.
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
  public FeedEpisode findPodcastByUrl(String uuid) {
    // The lookup is by episodeUUID, and limit 1 returns at most one row. A null uuid binds NULL,
    // and "= NULL" is never true, so the result is then null.
    final String _sql = "SELECT * FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
      final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfEpisodeNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
      final int _cursorIndexOfEpisodeUserChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
      final int _cursorIndexOfEpisodeChapterPod = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
      final int _cursorIndexOfEpisodeChapterUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
      final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
      final int _cursorIndexOfEpisodeHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
      final int _cursorIndexOfFeedUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
      final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
      final int _cursorIndexOfEpisodeFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfEpisodeMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfEpisodeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
      final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
      final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "mostRecent");
      final int _cursorIndexOfEpisodeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageUrl");
      final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeImageFromFile");
      final int _cursorIndexOfItemSource = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeType");
      final int _cursorIndexOfDownloadFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfShowOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSeasonNum = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNum");
      final int _cursorIndexOfEpisodeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNum");
      final int _cursorIndexOfEshowExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
      final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
      final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
      final FeedEpisode _result;
      // No matching row yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        _result = new FeedEpisode();
        final String _tmpWebLink;
        if (_cursor.isNull(_cursorIndexOfEpisodeWebLink)) {
          _tmpWebLink = null;
        } else {
          _tmpWebLink = _cursor.getString(_cursorIndexOfEpisodeWebLink);
        }
        _result.setEpisodeWebLink(_tmpWebLink);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfEpisodeDesc);
        }
        _result.setEpisodeDesc(_tmpSummary);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.setSummary(_tmpDescription);
        final String _tmpEditedDesc;
        if (_cursor.isNull(_cursorIndexOfEpisodeNotes)) {
          _tmpEditedDesc = null;
        } else {
          _tmpEditedDesc = _cursor.getString(_cursorIndexOfEpisodeNotes);
        }
        _result.setUserNotes(_tmpEditedDesc);
        // userChapters is a 0/1 flag, and any nonzero value means the episode has user chapters.
        final boolean _tmpChapterEdit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEpisodeUserChapters);
        _tmpChapterEdit = _tmp != 0;
        _result.setHasUserChapters(_tmpChapterEdit);
        // ChaptersPod and ChaptersUser are stored as text and decoded by the converter. A null
        // column is passed to it as null.
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEpisodeChapterPod)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEpisodeChapterPod);
        }
        final EnumConverter _converter = EnumConverter.INSTANCE;
        _result.setPodChapters(_converter.toItemCodec(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEpisodeChapterUser)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEpisodeChapterUser);
        }
        _result.setUserChapters(_converter.toItemCodec(_tmp_2));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
        }
        _result.setEpisodeUuid(_tmpUuid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _result.setEpisodeTitle(_tmpTitle);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfEpisodeGUID);
        }
        _result.setEpisodeGuid(_tmpGuid);
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfEpisodeHide);
        _result.setHide(_tmpHide);
        final String _tmpFeedId;
        if (_cursor.isNull(_cursorIndexOfFeedUUID)) {
          _tmpFeedId = null;
        } else {
          _tmpFeedId = _cursor.getString(_cursorIndexOfFeedUUID);
        }
        _result.setPodUuid(_tmpFeedId);
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        _result.setPubDate(_tmpPubDate);
        final long _tmpPubDateSec;
        _tmpPubDateSec = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _result.setPubDateInSecond(_tmpPubDateSec);
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
        }
        _result.setEpisodeUrl(_tmpMediaUrl);
        final boolean _tmpEependedFavorite;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfEpisodeFavorite);
        _tmpEependedFavorite = _tmp_3 != 0;
        _result.setFavorite(_tmpEependedFavorite);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEpisodeMediaType);
        _result.setMediaType(_converter.toMediaType(_tmp_4));
        final String _tmpMediaDuration;
        if (_cursor.isNull(_cursorIndexOfEpisodeDuration)) {
          _tmpMediaDuration = null;
        } else {
          _tmpMediaDuration = _cursor.getString(_cursorIndexOfEpisodeDuration);
        }
        _result.setDuration(_tmpMediaDuration);
        final long _tmpMediaDurationSec;
        _tmpMediaDurationSec = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
        _result.setDurationTimeInSeconds(_tmpMediaDurationSec);
        final int _tmpMediaProgressTime;
        _tmpMediaProgressTime = _cursor.getInt(_cursorIndexOfPlayProgress);
        _result.setPlayProgress(_tmpMediaProgressTime);
        final long _tmpMediaProgressSize;
        _tmpMediaProgressSize = _cursor.getLong(_cursorIndexOfPlayedTime);
        _result.setPlayedTime(_tmpMediaProgressSize);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfItemStatus);
        _result.setMostRecent(_converter.toItemStatus(_tmp_5));
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
        }
        _result.setEpisodeImageUrl(_tmpImageUrl);
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
        }
        _result.setEpisodeImageFromFile(_tmpImagePath);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfItemSource);
        _result.setEpisodeType(_converter.toItemSource(_tmp_6));
        final long _tmpMediaSize;
        _tmpMediaSize = _cursor.getLong(_cursorIndexOfDownloadFileSize);
        _result.setFileSize(_tmpMediaSize);
        final long _tmpShowOrder;
        _tmpShowOrder = _cursor.getLong(_cursorIndexOfShowOrder);
        _result.setShowOrder(_tmpShowOrder);
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        _result.setTimeStamp(_tmpTimeStamp);
        final int _tmpSeasonNum;
        _tmpSeasonNum = _cursor.getInt(_cursorIndexOfSeasonNum);
        _result.setSeasonNum(_tmpSeasonNum);
        final int _tmpEpisodeNum;
        _tmpEpisodeNum = _cursor.getInt(_cursorIndexOfEpisodeNum);
        _result.setEpisodeNum(_tmpEpisodeNum);
        final boolean _tmpEpisodeExplicit;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfEshowExplicit);
        _tmpEpisodeExplicit = _tmp_7 != 0;
        _result.setExplicit(_tmpEpisodeExplicit);
        final int _tmpArtworkOption;
        _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
        _result.setArtworkOption(_tmpArtworkOption);
        final int _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
        _result.setEpisodeFavoriteCount(_tmpUpdateTime);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
        _result.setItunesEpisodeType(_converter.toViewMode(_tmp_8));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EpisodeSummary> findEpisodeSummariesByGuids(List<String> episodeGUIDs) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The join on podUUID drops episodes whose podcast row is missing. distinct collapses rows
    // that are identical in all eleven selected columns, and duplicate GUIDs in the input do not
    // repeat rows.
    _stringBuilder.append("SELECT distinct Episode_R4.episodeGUID, Episode_R4.playedTime, Episode_R4.playProgress, Episode_R4.episodeUUID, Episode_R4.favorite, Episode_R4.ChaptersUser, Episode_R4.userNotes, Episode_R4.hide, Episode_R4.timeStamp, Pod_R6.pid, Pod_R6.feedUrl FROM Episode_R4, Pod_R6 WHERE Episode_R4.episodeGUID in (");
    // An empty list produces "in ()", which SQLite treats as false, so the result is empty. A list
    // longer than SQLite's limit on bound parameters makes the query fail.
    final int _inputSize = episodeGUIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and Episode_R4.podUUID=Pod_R6.podUUID");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null GUID binds NULL and matches no episode.
    for (String _item : episodeGUIDs) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are read by position, so this mapping depends on the select-list order above.
      // episodeGUID goes to title, playedTime to publishedTime, playProgress to rating,
      // episodeUUID to author, favorite to downloaded and ChaptersUser to status. userNotes goes
      // to link, hide to count, timeStamp to size, pid to imageUrl and feedUrl to description.
      // Reordering the select list silently reassigns these fields.
      final int _cursorIndexOfTitle = 0;
      final int _cursorIndexOfPublishedTime = 1;
      final int _cursorIndexOfRating = 2;
      final int _cursorIndexOfAuthor = 3;
      final int _cursorIndexOfDownloaded = 4;
      final int _cursorIndexOfStatus = 5;
      final int _cursorIndexOfLink = 6;
      final int _cursorIndexOfCount = 7;
      final int _cursorIndexOfSize = 8;
      final int _cursorIndexOfImageUrl = 9;
      final int _cursorIndexOfDescription = 10;
      final List<EpisodeSummary> _result = new ArrayList<EpisodeSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EpisodeSummary _item_1;
        _item_1 = new EpisodeSummary();
        final String _tmpEpisodeGUID;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpEpisodeGUID = null;
        } else {
          _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfTitle);
        }
        _item_1.setTitle(_tmpEpisodeGUID);
        final long _tmpPublishedTime;
        _tmpPublishedTime = _cursor.getLong(_cursorIndexOfPublishedTime);
        _item_1.setPublishedTime(_tmpPublishedTime);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        _item_1.setRating(_tmpRating);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _item_1.setAuthor(_tmpAuthor);
        final boolean _tmpDownloaded;
        final int _tmp;
        // favorite is stored as an integer, and any nonzero value sets downloaded to true.
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _tmpDownloaded = _tmp != 0;
        _item_1.setDownloaded(_tmpDownloaded);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        // ChaptersUser text is decoded into the status field.
        _item_1.setStatus(EnumConverter.INSTANCE.toItemCodec(_tmp_1));
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        _item_1.setLink(_tmpLink);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item_1.setCount(_tmpCount);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item_1.setSize(_tmpSize);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item_1.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
