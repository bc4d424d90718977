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
import app.episode.model.FeedEpisode;
import app.feed.model3.FeedType;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over Episode_R4. The paged query also joins Pod_R6 and Download_R3. Each query acquires
 * a pooled RoomSQLiteQuery and binds its arguments by position. Single-row lookups close the
 * cursor and release the statement before returning.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final RoomDatabase database;

  private final f1 deleteAdapter2;

  private final f1 clearStatement2;

  private final f1 deleteAllStatement2;

  @Override
  public FeedEpisode findPodcastByUrlOrTitle(final String keyword) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Episode_R4 WHERE podUUID = ? order by pubDateInSecond desc limit 1", 1);
    int _argIndex = 1;
    if (keyword == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, keyword);
    }
    database.b();
    final Cursor _cursor = DBUtil.query(database, statement, false, null);
    try {
      final int _cursorIndexOfEpisodeWebLink = CursorUtil.e(_cursor, "episodeWebLink");
      final int _cursorIndexOfEpisodeDesc = CursorUtil.e(_cursor, "episodeDesc");
      final int _cursorIndexOfSummary = CursorUtil.e(_cursor, "summary");
      final int _cursorIndexOfUserNotes = CursorUtil.e(_cursor, "userNotes");
      final int _cursorIndexOfUserChapters = CursorUtil.e(_cursor, "userChapters");
      final int _cursorIndexOfChaptersPod = CursorUtil.e(_cursor, "ChaptersPod");
      final int _cursorIndexOfChaptersUser = CursorUtil.e(_cursor, "ChaptersUser");
      final int _cursorIndexOfEpisodeUuid = CursorUtil.e(_cursor, "episodeUUID");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.e(_cursor, "episodeTitle");
      final int _cursorIndexOfEpisodeGuid = CursorUtil.e(_cursor, "episodeGUID");
      final int _cursorIndexOfHide = CursorUtil.e(_cursor, "hide");
      final int _cursorIndexOfPodUuid = CursorUtil.e(_cursor, "podUUID");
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
      // "limit 1" guarantees at most one row, so only the first row is read. No row means the
      // method returns null rather than an empty object.
      final FeedEpisode _result;
      if (_cursor.moveToFirst()) {
        _result = new FeedEpisode();
        final String _tmpEpisodeWebLink;
        if (_cursor.isNull(_cursorIndexOfEpisodeWebLink)) {
          _tmpEpisodeWebLink = null;
        } else {
          _tmpEpisodeWebLink = _cursor.getString(_cursorIndexOfEpisodeWebLink);
        }
        _result.setEpisodeWebLink(_tmpEpisodeWebLink);
        final String _tmpEpisodeDesc;
        if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
          _tmpEpisodeDesc = null;
        } else {
          _tmpEpisodeDesc = _cursor.getString(_cursorIndexOfEpisodeDesc);
        }
        _result.setEpisodeDesc(_tmpEpisodeDesc);
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        _result.setSummary(_tmpSummary);
        final String _tmpUserNotes;
        if (_cursor.isNull(_cursorIndexOfUserNotes)) {
          _tmpUserNotes = null;
        } else {
          _tmpUserNotes = _cursor.getString(_cursorIndexOfUserNotes);
        }
        _result.setUserNotes(_tmpUserNotes);
        // Booleans are stored as integers, and any nonzero value reads as true.
        final boolean _tmpUserChapters;
        _tmpUserChapters = _cursor.getInt(_cursorIndexOfUserChapters) != 0;
        _result.setUserChapters(_tmpUserChapters);
        final String _tmpChaptersPod;
        if (_cursor.isNull(_cursorIndexOfChaptersPod)) {
          _tmpChaptersPod = null;
        } else {
          _tmpChaptersPod = _cursor.getString(_cursorIndexOfChaptersPod);
        }
        // Both chapter columns are stored as text and turned into lists by EnumConverter. A NULL
        // column reaches the converter as null.
        _result.setPodChapters(EnumConverter.INSTANCE.toChapterList(_tmpChaptersPod));
        final String _tmpUserEpisodeChapters;
        if (_cursor.isNull(_cursorIndexOfChaptersUser)) {
          _tmpUserEpisodeChapters = null;
        } else {
          _tmpUserEpisodeChapters = _cursor.getString(_cursorIndexOfChaptersUser);
        }
        _result.setUserChapterList(EnumConverter.INSTANCE.toChapterList(_tmpUserEpisodeChapters));
        final String _tmpEpisodeUuid;
        if (_cursor.isNull(_cursorIndexOfEpisodeUuid)) {
          _tmpEpisodeUuid = null;
        } else {
          _tmpEpisodeUuid = _cursor.getString(_cursorIndexOfEpisodeUuid);
        }
        _result.setEpisodeUuid(_tmpEpisodeUuid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _result.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpEpisodeGuid;
        if (_cursor.isNull(_cursorIndexOfEpisodeGuid)) {
          _tmpEpisodeGuid = null;
        } else {
          _tmpEpisodeGuid = _cursor.getString(_cursorIndexOfEpisodeGuid);
        }
        _result.setEpisodeGuid(_tmpEpisodeGuid);
        // Numeric columns are read without isNull checks. The SQL type mapping used is int for
        // hide, season, episode and progress values, and long for times, sizes and order.
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        _result.setHide(_tmpHide);
        final String _tmpPodUuid;
        if (_cursor.isNull(_cursorIndexOfPodUuid)) {
          _tmpPodUuid = null;
        } else {
          _tmpPodUuid = _cursor.getString(_cursorIndexOfPodUuid);
        }
        _result.setPodUuid(_tmpPodUuid);
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        _result.setPubDate(_tmpPubDate);
        final long _tmpPubDateInSecond;
        _tmpPubDateInSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
        _result.setPubDateInSecond(_tmpPubDateInSecond);
        final String _tmpEpisodeUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
          _tmpEpisodeUrl = null;
        } else {
          _tmpEpisodeUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
        }
        _result.setEpisodeUrl(_tmpEpisodeUrl);
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _result.setFavorite(_tmpFavorite);
        // mediaType, mostRecent, episodeType and itunesEpisodeType are stored as ints and mapped
        // back through EnumConverter. The ints in the table must be ones that converter accepts.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMediaType);
        _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final long _tmpDurationTimeInSeconds;
        _tmpDurationTimeInSeconds = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
        _result.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
        final int _tmpPlayProgress;
        _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
        _result.setPlayProgress(_tmpPlayProgress);
        final long _tmpPlayedTime;
        _tmpPlayedTime = _cursor.getLong(_cursorIndexOfPlayedTime);
        _result.setPlayedTime(_tmpPlayedTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMostRecent);
        _result.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_1));
        final String _tmpEpisodeImageUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
          _tmpEpisodeImageUrl = null;
        } else {
          _tmpEpisodeImageUrl = _cursor.getString(_cursorIndexOfEpisodeImageUrl);
        }
        _result.setEpisodeImageUrl(_tmpEpisodeImageUrl);
        final String _tmpEpisodeImageFromFile;
        if (_cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
          _tmpEpisodeImageFromFile = null;
        } else {
          _tmpEpisodeImageFromFile = _cursor.getString(_cursorIndexOfEpisodeImageFromFile);
        }
        _result.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
        final FeedType _tmpEpisodeType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEpisodeType);
        _tmpEpisodeType = EnumConverter.INSTANCE.toFeedType(_tmp_2);
        _result.setEpisodeType(_tmpEpisodeType);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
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
        final boolean _tmpExplicit;
        _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
        _result.setExplicit(_tmpExplicit);
        final int _tmpArtworkOption;
        _tmpArtworkOption = _cursor.getInt(_cursorIndexOfArtworkOption);
        _result.setArtworkOption(_tmpArtworkOption);
        final int _tmpEpisodeFavoriteCount;
        _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
        _result.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfItunesEpisodeType);
        _result.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesExtra(final int notShowHiddenPods,
      final List<String> podUuids, final int isFavorite,
      final int isUserNotesNotNull, final int isChapterRelated,
      final int downloadState, final int mediaType, final int keyPublishDate,
      final long pubDateInSecond, final int keyDuration, final int durationShorterThan,
      final int durationLongerThan, final long durationTimeInSeconds,
      final int keyPlayProgress, final int searchIncomplete, final String keyword) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Download_R3 is left-joined, so an episode with no download row still appears, with every
    // Download_R3 column NULL. Comparisons against those NULLs are never true. That is why only
    // download state 8 ("episodeUUID is null") and the "episodeType = 2" alternatives in states 1,
    // 3, 5 and 7 can select such episodes.
    _stringBuilder.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    _stringBuilder.append("?");
    // notShowHiddenPods = 1 keeps only subscribed pods and ignores the id list, although the ids
    // are still bound. A value of 0 keeps only pods whose id is in the list. Any other value
    // matches neither branch, so the page is empty.
    _stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
    // podUuids must not be null, because size() is called on it. An empty list produces "in ()",
    // which SQLite accepts and treats as never matching, so with notShowHiddenPods = 0 an empty
    // list gives an empty page. Null entries are bound as NULL and never match a pod either.
    final int _inputSize = podUuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) )  AND ( (");
    _stringBuilder.append("?");
    // The favorite, user-notes and chapter groups share one shape. A flag of 1 requires the
    // condition, 0 disables the filter, and any other value rejects every row. This is why each of
    // these flags is bound twice in a row.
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
    // downloadState 0 disables the download filter, and 1 to 8 each select one condition. Apart
    // from state 8, every condition that tests a Download_R3 row also requires deletedTime = 0. A
    // value outside 0 to 8 leaves no rows.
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
    // Media types 0 and 3 both disable this filter. Type 1 keeps episodes whose mediaType column
    // is 0, and type 2 keeps those whose column is 1. Any other value leaves no rows.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Episode_R4.mediaType = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.mediaType = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3) )  AND ( (");
    // A publish key of 0 disables the date filter. Any positive key keeps only episodes strictly
    // newer than pubDateInSecond; for example, a bound 1000 excludes an episode at exactly 1000. A
    // negative key matches neither branch and leaves no rows.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0)  OR (");
    _stringBuilder.append("?");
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
    // Hidden episodes are always excluded here, whatever flags are passed.
    _stringBuilder.append(" = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
    // A searchIncomplete of 0 ignores the keyword entirely. With 1, the keyword is matched as a
    // substring of the title or the description. SQLite's LIKE ignores ASCII case by default, and
    // "%" or "_" inside the keyword act as wildcards since no ESCAPE is given. A null keyword
    // makes both patterns NULL, so no row matches. Any other flag value also leaves no rows.
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    _stringBuilder.append("?");
    // Rows are ordered by pod name ignoring case (descending), then newest first, then showOrder
    // descending. Pages are cut by LIMIT/OFFSET over this order, so it must stay stable between
    // loads for consecutive pages to line up without gaps or repeats.
    _stringBuilder.append(" || '%')))  order by Pod_R6.podNameSorting COLLATE NOCASE desc, Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc");
    final String _sql = _stringBuilder.toString();
    // The count is 58 fixed placeholders plus one per pod id. With 3 ids the statement takes 61
    // arguments: the pod flag at 1 and 2, the ids at 3 to 5, isFavorite at 6 and 7, and the
    // keyword at 60 and 61. Adding or removing a "?" in the text above means changing this
    // constant and shifting every later index, because arguments are matched only by position.
    final int _argCount = 58 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are bound by 1-based position in the order the placeholders appear in the text. A
    // flag that appears in several branches of one group is bound once per appearance.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notShowHiddenPods);
    _argIndex = 2;
    _statement.bindLong(_argIndex, notShowHiddenPods);
    _argIndex = 3;
    // The ids occupy indexes 3 through 2 + size, in list order, and every later index is offset by
    // the list size.
    for (String _item : podUuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, isFavorite);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, isFavorite);
    _argIndex = 5 + _inputSize;
    _statement.bindLong(_argIndex, isUserNotesNotNull);
    _argIndex = 6 + _inputSize;
    _statement.bindLong(_argIndex, isUserNotesNotNull);
    _argIndex = 7 + _inputSize;
    _statement.bindLong(_argIndex, isChapterRelated);
    _argIndex = 8 + _inputSize;
    _statement.bindLong(_argIndex, isChapterRelated);
    _argIndex = 9 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 10 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 11 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 12 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 13 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 14 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 15 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 16 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 17 + _inputSize;
    _statement.bindLong(_argIndex, downloadState);
    _argIndex = 18 + _inputSize;
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 19 + _inputSize;
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 20 + _inputSize;
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 21 + _inputSize;
    _statement.bindLong(_argIndex, mediaType);
    _argIndex = 22 + _inputSize;
    _statement.bindLong(_argIndex, keyPublishDate);
    _argIndex = 23 + _inputSize;
    _statement.bindLong(_argIndex, keyPublishDate);
    _argIndex = 24 + _inputSize;
    _statement.bindLong(_argIndex, pubDateInSecond);
    _argIndex = 25 + _inputSize;
    _statement.bindLong(_argIndex, keyPlayProgress);
    _argIndex = 26 + _inputSize;
    _statement.bindLong(_argIndex, keyPlayProgress);
    _argIndex = 27 + _inputSize;
    _statement.bindLong(_argIndex, durationTimeInSeconds);
    _argIndex = 28 + _inputSize;
    _statement.bindLong(_argIndex, keyPlayProgress);
    _argIndex = 29 + _inputSize;
    _statement.bindLong(_argIndex, durationTimeInSeconds);
    _argIndex = 30 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 31 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 32 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 33 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 34 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 35 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 36 + _inputSize;
    _statement.bindLong(_argIndex, durationShorterThan);
    _argIndex = 37 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 38 + _inputSize;
    _statement.bindLong(_argIndex, durationLongerThan);
    _argIndex = 39 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 40 + _inputSize;
    _statement.bindLong(_argIndex, durationLongerThan);
    _argIndex = 41 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 42 + _inputSize;
    _statement.bindLong(_argIndex, durationLongerThan);
    _argIndex = 43 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 44 + _inputSize;
    _statement.bindLong(_argIndex, durationShorterThan);
    _argIndex = 45 + _inputSize;
    _statement.bindLong(_argIndex, durationLongerThan);
    _argIndex = 46 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 47 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 48 + _inputSize;
    _statement.bindLong(_argIndex, durationShorterThan);
    _argIndex = 49 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 50 + _inputSize;
    _statement.bindLong(_argIndex, durationShorterThan);
    _argIndex = 51 + _inputSize;
    _statement.bindLong(_argIndex, durationLongerThan);
    _argIndex = 52 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 53 + _inputSize;
    _statement.bindLong(_argIndex, durationShorterThan);
    _argIndex = 54 + _inputSize;
    _statement.bindLong(_argIndex, keyDuration);
    _argIndex = 55 + _inputSize;
    _statement.bindLong(_argIndex, searchIncomplete);
    _argIndex = 56 + _inputSize;
    _statement.bindLong(_argIndex, searchIncomplete);
    _argIndex = 57 + _inputSize;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 58 + _inputSize;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The source is registered on all three tables, so any write to episodes, pods or downloads
    // invalidates it, and paging reloads with a fresh query.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement,database,"Episode_R4","Pod_R6","Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor cursor) {
        final int _cursorIndexOfEpisodeDesc = CursorUtil.e(cursor, "episodeDesc");
        final int _cursorIndexOfSummary = CursorUtil.e(cursor, "summary");
        final int _cursorIndexOfUserNotes = CursorUtil.e(cursor, "userNotes");
        // Only downloadProgress is selected from Download_R3 and no Pod_R6 column is selected.
        // Names such as episodeUUID and podUUID therefore resolve to the Episode_R4 columns.
        // Selecting more joined columns could make these lookups ambiguous.
        final int _cursorIndexOfEpisodeUuid = CursorUtil.e(cursor, "episodeUUID");
        final int _cursorIndexOfEpisodeTitle = CursorUtil.e(cursor, "episodeTitle");
        final int _cursorIndexOfEpisodeGuid = CursorUtil.e(cursor, "episodeGUID");
        final int _cursorIndexOfHide = CursorUtil.e(cursor, "hide");
        final int _cursorIndexOfPodUuid = CursorUtil.e(cursor, "podUUID");
        final int _cursorIndexOfPubDate = CursorUtil.e(cursor, "pubDate");
        final int _cursorIndexOfPubDateInSecond = CursorUtil.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfEpisodeUrl = CursorUtil.e(cursor, "episodeUrl");
        final int _cursorIndexOfFavorite = CursorUtil.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = CursorUtil.e(cursor, "mediaType");
        final int _cursorIndexOfDuration = CursorUtil.e(cursor, "duration");
        final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfPlayProgress = CursorUtil.e(cursor, "playProgress");
        final int _cursorIndexOfPlayedTime = CursorUtil.e(cursor, "playedTime");
        final int _cursorIndexOfMostRecent = CursorUtil.e(cursor, "mostRecent");
        final int _cursorIndexOfEpisodeImageUrl = CursorUtil.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfEpisodeImageFromFile = CursorUtil.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfEpisodeType = CursorUtil.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = CursorUtil.e(cursor, "fileSize");
        final int _cursorIndexOfShowOrder = CursorUtil.e(cursor, "showOrder");
        final int _cursorIndexOfTimeStamp = CursorUtil.e(cursor, "timeStamp");
        final int _cursorIndexOfSeasonNum = CursorUtil.e(cursor, "seasonNum");
        final int _cursorIndexOfEpisodeNum = CursorUtil.e(cursor, "episodeNum");
        final int _cursorIndexOfExplicit = CursorUtil.e(cursor, "explicit");
        final int _cursorIndexOfArtworkOption = CursorUtil.e(cursor, "artworkOption");
        final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfItunesEpisodeType = CursorUtil.e(cursor, "itunesEpisodeType");
        final int _cursorIndexOfDownloadProgress = CursorUtil.e(cursor, "downloadProgress");
        // The cursor holds one page of rows, so its count sizes the list exactly.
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
          final String _tmpUserNotes;
          if (cursor.isNull(_cursorIndexOfUserNotes)) {
            _tmpUserNotes = null;
          } else {
            _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
          }
          _item_1.setUserNotes(_tmpUserNotes);
          final String _tmpEpisodeUuid;
          if (cursor.isNull(_cursorIndexOfEpisodeUuid)) {
            _tmpEpisodeUuid = null;
          } else {
            _tmpEpisodeUuid = cursor.getString(_cursorIndexOfEpisodeUuid);
          }
          _item_1.setEpisodeUuid(_tmpEpisodeUuid);
          final String _tmpEpisodeTitle;
          if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
            _tmpEpisodeTitle = null;
          } else {
            _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
          }
          _item_1.setEpisodeTitle(_tmpEpisodeTitle);
          final String _tmpEpisodeGuid;
          if (cursor.isNull(_cursorIndexOfEpisodeGuid)) {
            _tmpEpisodeGuid = null;
          } else {
            _tmpEpisodeGuid = cursor.getString(_cursorIndexOfEpisodeGuid);
          }
          _item_1.setEpisodeGuid(_tmpEpisodeGuid);
          final int _tmpHide;
          _tmpHide = cursor.getInt(_cursorIndexOfHide);
          _item_1.setHide(_tmpHide);
          final String _tmpPodUuid;
          if (cursor.isNull(_cursorIndexOfPodUuid)) {
            _tmpPodUuid = null;
          } else {
            _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
          }
          _item_1.setPodUuid(_tmpPodUuid);
          final String _tmpPubDate;
          if (cursor.isNull(_cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
          }
          _item_1.setPubDate(_tmpPubDate);
          final long _tmpPubDateInSecond;
          _tmpPubDateInSecond = cursor.getLong(_cursorIndexOfPubDateInSecond);
          _item_1.setPubDateInSecond(_tmpPubDateInSecond);
          final String _tmpEpisodeUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
            _tmpEpisodeUrl = null;
          } else {
            _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
          }
          _item_1.setEpisodeUrl(_tmpEpisodeUrl);
          final boolean _tmpFavorite;
          _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
          _item_1.setFavorite(_tmpFavorite);
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfMediaType);
          _item_1.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmp));
          final String _tmpDuration;
          if (cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
          }
          _item_1.setDuration(_tmpDuration);
          final long _tmpDurationTimeInSeconds;
          _tmpDurationTimeInSeconds = cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
          _item_1.setDurationTimeInSeconds(_tmpDurationTimeInSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(_cursorIndexOfPlayProgress);
          _item_1.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayedTime;
          _tmpPlayedTime = cursor.getLong(_cursorIndexOfPlayedTime);
          _item_1.setPlayedTime(_tmpPlayedTime);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfMostRecent);
          _item_1.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_1));
          final String _tmpEpisodeImageUrl;
          if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
            _tmpEpisodeImageUrl = null;
          } else {
            _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
          }
          _item_1.setEpisodeImageUrl(_tmpEpisodeImageUrl);
          final String _tmpEpisodeImageFromFile;
          if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
            _tmpEpisodeImageFromFile = null;
          } else {
            _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
          }
          _item_1.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
          final FeedType _tmpEpisodeType;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfEpisodeType);
          _tmpEpisodeType = EnumConverter.INSTANCE.toFeedType(_tmp_2);
          _item_1.setEpisodeType(_tmpEpisodeType);
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
          _item_1.setFileSize(_tmpFileSize);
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
          final boolean _tmpExplicit;
          _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
          _item_1.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(_cursorIndexOfArtworkOption);
          _item_1.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
          _item_1.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfItunesEpisodeType);
          _item_1.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_3));
          // Unlike the string columns, downloadProgress is read without a null check. For episodes
          // with no download row, the left join leaves this column NULL.
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
          _item_1.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item_1);
        }
        return _result;
      }
    };
  }

  /**
   * Returns up to count episode ids of one pod. It keeps only episodes published strictly after
   * pubDateInSecond with playProgress below the given value, and always excludes hidden episodes.
   * Results are ordered oldest first, with ties on date broken by title ignoring case. A null
   * podUuid matches no row.
   */
  @Override
  public List<String> listEpisodeIdsAfter(final String podUuid,
      final long pubDateInSecond, final int playProgress, final int count) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT distinct episodeUUID FROM Episode_R4 WHERE podUUID = ? "
            + " and pubDateInSecond > ? "
            + " and playProgress < ? "
            + " AND hide = 0 "
            + " order by pubDateInSecond asc, episodeTitle COLLATE NOCASE asc limit ?", 4);
    int _argIndex = 1;
    if (podUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podUuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, pubDateInSecond);
    _argIndex = 3;
    _statement.bindLong(_argIndex, playProgress);
    _argIndex = 4;
    // In SQLite a LIMIT of 0 returns nothing, and a negative LIMIT means no limit.
    _statement.bindLong(_argIndex, count);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // A row whose episodeUUID is NULL adds a null entry to the list. DISTINCT collapses all
        // such rows into one.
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
   * Returns the stored episodeUrl, not a title, for the episode with this id and feed type. The
   * result is null both when no row matches and when the stored url is NULL, so callers cannot
   * tell these cases apart. A null id never matches.
   */
  @Override
  public String formatTitle(final String episodeUuid, final FeedType feedType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT episodeUrl FROM Episode_R4 where episodeType = ?  and episodeUUID = ?", 2);
    int _argIndex = 1;
    // The feed type is bound as the int that EnumConverter produces. It must equal the int stored
    // in episodeType for the row to match.
    final int _tmp = EnumConverter.INSTANCE.fromFeedType(feedType);
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (episodeUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeUuid);
    }
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

}
