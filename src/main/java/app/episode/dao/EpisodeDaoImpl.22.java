package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.k1.f_2;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import c.u.w0;
import c.y.a.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method binds arguments by position, in the order the placeholders appear in its SQL.
 * Strings are bound with N1, or W2 when null, and numbers with n2.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final x0 database;

  private final j0<FeedEpisode> insertionAdapter;

  private final f1 deleteStatement;

  private final f1 clearStatement2;

  private final f1 clearStatement;

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByLabel(final String podUuid,
      final int dateLimit, final int limit, final int favLimit, final String keywords) {
    // Rows whose playProgress is at most dateLimit sort first, because the comparison yields 1 and
    // the order is descending. Ties go by showOrder, highest first, and at most `limit` rows are
    // returned.
    final String _sql = "SELECT Episode_R4.*, 1000 as downloadProgress FROM Episode_R4 WHERE Episode_R4.podUUID = ?  AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.playProgress <= ? desc, Episode_R4.showOrder desc  Limit ?";
    final b1 _statement = b1.c(_sql, 7);
    if (podUuid == null) {
      _statement.W2(1);
    } else {
      _statement.N1(1, podUuid);
    }
    // favLimit acts as the keyword switch here. Both placeholders get the same value: 0 skips the
    // text match, and 1 requires it. Any other value makes the condition false, so the page is
    // empty.
    _statement.n2(2, favLimit);
    _statement.n2(3, favLimit);
    // With the switch at 1 and keywords null, LIKE '%' || NULL || '%' is NULL and no row matches.
    // A % or _ inside keywords acts as a LIKE wildcard, because it is not escaped.
    if (keywords == null) {
      _statement.W2(4);
    } else {
      _statement.N1(4, keywords);
    }
    if (keywords == null) {
      _statement.W2(5);
    } else {
      _statement.N1(5, keywords);
    }
    _statement.n2(6, dateLimit);
    _statement.n2(7, limit);
    // Only Episode_R4 is named here, matching the single table this query reads.
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, database, "Episode_R4") {
      @Override
      protected List<EpisodeDisplayItem> n(final Cursor cursor) {
        // Columns are found by name, not position. The setter names do not follow the column
        // names, for example seasonNum feeds setEpisodeNumber and episodeNum feeds
        // setSeasonNumber. Any change must keep the column string and the setter paired as they
        // are.
        final int _cursorIndexOfNotes2 = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfSourceTag = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // In this query downloadProgress is always the literal 1000. setPlayedState below receives
        // it.
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        // The list is presized to the row count, and items keep the cursor's row order.
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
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
          // Numeric columns are read without a null check, so a NULL stored there arrives as 0.
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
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
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          // Any nonzero favorite value reads as true.
          _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          _item.setSize(cursor.getLong(_cursorIndexOfSize));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfSortOrder));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated));
          final int _tmpCleanState;
          _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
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
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfFeedType)));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfProgress));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
          _item.setPlayed(cursor.getInt(_cursorIndexOfPlayed) != 0);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel));
          _item.setRank(cursor.getInt(_cursorIndexOfRank));
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(_cursorIndexOfLoadMode)));
          // The playedState of every item from this query is 1000.
          _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public void updatePodcastImage(final String podUuid, final EpisodeState status) {
    database.b();
    final k_2 _stmt = clearStatement.a();
    // The status goes in through its integer form at index 1, and podUuid at index 2. A null
    // podUuid binds NULL.
    _stmt.n2(1, EnumConverter.INSTANCE.fromItemStatus(status));
    if (podUuid == null) {
      _stmt.W2(2);
    } else {
      _stmt.N1(2, podUuid);
    }
    // P() runs only after c(), and G() is reached only if P() returns without throwing.
    database.c();
    try {
      _stmt.P();
      database.G();
    } finally {
      database.h();
      clearStatement.f(_stmt);
    }
  }

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByPlayDate(final int subscribed,
      final List<String> podLimits, final int favLimit, final int notesLimit,
      final int userChapters, final int downloadLimit, final int videoLimit, final int dateLimit,
      final long nDaysAgoSeconds, final int progressLimit, final int progressTimePast24H,
      final int progressTimePast24H2, final long minDurationInSecond, final int durationLimit,
      final int tatoosLimit, final String keywords) {
    final StringBuilder _stringBuilder = f_2.b();
    // Episode_R4 and Pod_R6 are joined through the WHERE clause on podUUID. Episodes whose pod row
    // is missing never appear.
    _stringBuilder.append("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 AND Pod_R6.podUUID in (");
    final int _inputSize = podLimits.size();
    f_2.a(_stringBuilder, _inputSize);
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
    _stringBuilder.append(" = 1 AND Episode_R4.mediaType = 0)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 2 AND Episode_R4.mediaType = 1)  OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 3) )  AND ( (");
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
    _stringBuilder.append(" = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 0 OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    _stringBuilder.append("?");
    // Results sort oldest first by pubDateInSecond, with ties broken by title ignoring case.
    _stringBuilder.append(" || '%')))  order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc");
    final String _sql = _stringBuilder.toString();
    // The fixed part of the SQL holds 58 placeholders, and the pod list adds one per entry. For
    // example, two pod UUIDs give 60 arguments: the pods sit at 3 and 4, favLimit at 5 and 6, and
    // keywords at 59 and 60.
    final int _argCount = 58 + _inputSize;
    final b1 _statement = b1.c(_sql, _argCount);
    int _argIndex = 1;
    // subscribed goes to two placeholders. 1 keeps pods with subscribe = 1, 0 keeps pods whose
    // UUID is in podLimits, and any other value matches nothing.
    _statement.n2(_argIndex, subscribed);
    _argIndex = 2;
    _statement.n2(_argIndex, subscribed);
    _argIndex = 3;
    // The pod UUIDs take indexes 3 to 2 + size, in list order. A null entry binds NULL, which
    // never matches in an IN list. With an empty list, the subscribed = 0 branch has no pod to
    // match.
    for (String _item : podLimits) {
      if (_item == null) {
        _statement.W2(_argIndex);
      } else {
        _statement.N1(_argIndex, _item);
      }
      _argIndex++;
    }
    // Every index after the pod list is shifted by its size. The SQL's switch-and-value pairs are
    // positional, so adding or moving a condition means renumbering every bind below it.
    _argIndex = 3 + _inputSize;
    // favLimit 1 keeps only favorite episodes, and 0 adds no filter.
    _statement.n2(_argIndex, favLimit);
    _argIndex = 4 + _inputSize;
    _statement.n2(_argIndex, favLimit);
    _argIndex = 5 + _inputSize;
    // notesLimit 1 keeps only episodes whose userNotes is not NULL, and 0 adds no filter.
    _statement.n2(_argIndex, notesLimit);
    _argIndex = 6 + _inputSize;
    _statement.n2(_argIndex, notesLimit);
    _argIndex = 7 + _inputSize;
    // userChapters 1 keeps only rows with Episode_R4.userChapters = 1, and 0 adds no filter.
    _statement.n2(_argIndex, userChapters);
    _argIndex = 8 + _inputSize;
    _statement.n2(_argIndex, userChapters);
    _argIndex = 9 + _inputSize;
    // All nine download placeholders carry the same value. Only the branch whose constant equals
    // downloadLimit (0 to 8) can hold. 0 adds no filter. 8 keeps episodes with no Download_R3 row.
    // 2, 4 and 6 test Download_R3 columns only, so episodes without a download row drop out,
    // because NULL fails those comparisons. 1, 3, 5 and 7 also admit rows with episodeType = 2.
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 10 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 11 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 12 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 13 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 14 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 15 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 16 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 17 + _inputSize;
    _statement.n2(_argIndex, downloadLimit);
    _argIndex = 18 + _inputSize;
    // videoLimit 0 or 3 keeps all media types. 1 keeps mediaType 0 only, and 2 keeps mediaType 1
    // only.
    _statement.n2(_argIndex, videoLimit);
    _argIndex = 19 + _inputSize;
    _statement.n2(_argIndex, videoLimit);
    _argIndex = 20 + _inputSize;
    _statement.n2(_argIndex, videoLimit);
    _argIndex = 21 + _inputSize;
    _statement.n2(_argIndex, videoLimit);
    _argIndex = 22 + _inputSize;
    // dateLimit 0 adds no filter. Any positive value keeps episodes with pubDateInSecond after
    // nDaysAgoSeconds, and a negative value matches nothing.
    _statement.n2(_argIndex, dateLimit);
    _argIndex = 23 + _inputSize;
    _statement.n2(_argIndex, dateLimit);
    _argIndex = 24 + _inputSize;
    _statement.n2(_argIndex, nDaysAgoSeconds);
    _argIndex = 25 + _inputSize;
    // durationLimit 1 keeps episodes longer than minDurationInSecond, and 2 keeps shorter ones.
    // The threshold is bound twice, at 27 and 29, once for each branch.
    _statement.n2(_argIndex, durationLimit);
    _argIndex = 26 + _inputSize;
    _statement.n2(_argIndex, durationLimit);
    _argIndex = 27 + _inputSize;
    _statement.n2(_argIndex, minDurationInSecond);
    _argIndex = 28 + _inputSize;
    _statement.n2(_argIndex, durationLimit);
    _argIndex = 29 + _inputSize;
    _statement.n2(_argIndex, minDurationInSecond);
    _argIndex = 30 + _inputSize;
    // Indexes 30 to 34 give the no-filter case: progressLimit of 0, 7, 9, 11 or 15 lets every row
    // through. Any progressLimit with no branch in the SQL, such as 13, matches no row.
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 31 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 32 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 33 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 34 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 35 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 36 + _inputSize;
    // With progressLimit 1, 8 or 12, the bound is progressTimePast24H. With 2, 3 or 4 it is
    // progressTimePast24H2. With 5 the row must be below the first or at or above the second. With
    // 10 it must lie between them, both ends included. With 6 or 14, only playedTime > 0 counts.
    _statement.n2(_argIndex, progressTimePast24H);
    _argIndex = 37 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 38 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H2);
    _argIndex = 39 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 40 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H2);
    _argIndex = 41 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 42 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H2);
    _argIndex = 43 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 44 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H);
    _argIndex = 45 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H2);
    _argIndex = 46 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 47 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 48 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H);
    _argIndex = 49 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 50 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H);
    _argIndex = 51 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H2);
    _argIndex = 52 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 53 + _inputSize;
    _statement.n2(_argIndex, progressTimePast24H);
    _argIndex = 54 + _inputSize;
    _statement.n2(_argIndex, progressLimit);
    _argIndex = 55 + _inputSize;
    // tatoosLimit is the keyword switch for this query. 0 skips the text match, and 1 requires
    // keywords in the title or description.
    _statement.n2(_argIndex, tatoosLimit);
    _argIndex = 56 + _inputSize;
    _statement.n2(_argIndex, tatoosLimit);
    _argIndex = 57 + _inputSize;
    if (keywords == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, keywords);
    }
    _argIndex = 58 + _inputSize;
    if (keywords == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, keywords);
    }
    // The table names passed here are the three tables the SQL reads. A change to the query's
    // tables should be mirrored here.
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Pod_R6", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(final Cursor cursor) {
        final int _cursorIndexOfNotes2 = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int _cursorIndexOfDescription = androidx.room.k1.b_2.e(cursor, "summary");
        final int _cursorIndexOfSourceTag = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int _cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int _cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int _cursorIndexOfImageUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int _cursorIndexOfPriority = androidx.room.k1.b_2.e(cursor, "hide");
        final int _cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int _cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int _cursorIndexOfDurationMs = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int _cursorIndexOfWebUrl = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int _cursorIndexOfDownloaded = androidx.room.k1.b_2.e(cursor, "favorite");
        final int _cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int _cursorIndexOfLocalPath = androidx.room.k1.b_2.e(cursor, "duration");
        final int _cursorIndexOfSize = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int _cursorIndexOfSortOrder = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int _cursorIndexOfLastUpdated = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int _cursorIndexOfCleanState = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int _cursorIndexOfEnclosureUrl = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int _cursorIndexOfNotes = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int _cursorIndexOfFeedType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int _cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int _cursorIndexOfProgress = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int _cursorIndexOfLastPlayed = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int _cursorIndexOfEpisodeNumber = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int _cursorIndexOfSeasonNumber = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int _cursorIndexOfPlayed = androidx.room.k1.b_2.e(cursor, "explicit");
        final int _cursorIndexOfQueueLevel = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int _cursorIndexOfRank = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int _cursorIndexOfLoadMode = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // downloadProgress comes from the LEFT JOIN. It is NULL for episodes with no Download_R3
        // row, and getInt reads that as 0.
        final int _cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while (cursor.moveToNext()) {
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
          _item.setPriority(cursor.getInt(_cursorIndexOfPriority));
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
          _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
          final String _tmpWebUrl;
          if (cursor.isNull(_cursorIndexOfWebUrl)) {
            _tmpWebUrl = null;
          } else {
            _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
          }
          _item.setWebUrl(_tmpWebUrl);
          final boolean _tmpDownloaded;
          _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
          _item.setDownloaded(_tmpDownloaded);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(_cursorIndexOfMediaType);
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpLocalPath;
          if (cursor.isNull(_cursorIndexOfLocalPath)) {
            _tmpLocalPath = null;
          } else {
            _tmpLocalPath = cursor.getString(_cursorIndexOfLocalPath);
          }
          _item.setLocalPath(_tmpLocalPath);
          _item.setSize(cursor.getLong(_cursorIndexOfSize));
          _item.setSortOrder(cursor.getInt(_cursorIndexOfSortOrder));
          _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated));
          final int _tmpCleanState;
          _tmpCleanState = cursor.getInt(_cursorIndexOfCleanState);
          _item.setCleanState(EnumConverter.INSTANCE.toItemStatus(_tmpCleanState));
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
          _item.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfFeedType)));
          _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
          _item.setProgress(cursor.getLong(_cursorIndexOfProgress));
          _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed));
          _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber));
          _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
          _item.setPlayed(cursor.getInt(_cursorIndexOfPlayed) != 0);
          _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel));
          _item.setRank(cursor.getInt(_cursorIndexOfRank));
          _item.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(_cursorIndexOfLoadMode)));
          _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public long getPodcastDuration(final String episodeUuid) {
    // limit 1 stops after the first match if episodeUUID is not unique.
    final String _sql = "SELECT pubDateInSecond FROM Episode_R4 WHERE episodeUUID = ? limit 1";
    final b1 _statement = b1.c(_sql, 1);
    // A null episodeUuid binds NULL, which equals nothing, so the result is 0.
    if (episodeUuid == null) {
      _statement.W2(1);
    } else {
      _statement.N1(1, episodeUuid);
    }
    database.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(database, _statement, false, null);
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

}
