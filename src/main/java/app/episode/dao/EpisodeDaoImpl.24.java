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
import app.feed.model3.FeedType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Room DAO for episodes that builds its SQL by hand. Every "?" is a positional parameter, so the
 * bind indexes below must follow the exact order in which the placeholders are appended.
 */
public final class EpisodeDaoImpl implements PodcastStore {
  private final RoomDatabase database;
  private final f1 sharedStatement;
  private final f1 secondSharedStatement;

  /**
   * Pages episodes that pass every filter and have hide = 0, sorted by title (case-insensitive,
   * descending). Each int filter is a code. A code that no branch handles matches no rows at all;
   * it does not disable the filter. For example, favoriteFilter = 2 satisfies neither "= 1" nor "=
   * 0".
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesUnplayed(final int subscribedOnly, final List<String> podUuids,
      final int favoriteFilter, final int userNotesFilter, final int userChaptersFilter, final int downloadFilter,
      final int mediaTypeFilter, final int pubDateFilter, final long pubDateAfter, final int playStateFilter,
      final int lowProgress, final int highProgress, final long durationSeconds, final int durationFilter,
      final int searchEnabled, final String searchText) {
    final StringBuilder builder = StringUtil.newStringBuilder();
    // The LEFT JOIN keeps episodes that have no Download_R3 row, with all download columns NULL
    // for them. Pod_R6 is joined through WHERE, so an episode whose podcast row is missing is
    // dropped.
    builder.append(
        "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID=Pod_R6.podUUID AND ( (");
    // subscribedOnly = 1 selects subscribed podcasts and ignores podUuids. A value of 0 selects
    // only the listed podcasts, whatever their subscription state.
    builder.append("?");
    builder.append(" = 1 AND Pod_R6.subscribe = 1)  OR (");
    builder.append("?");
    builder.append(" = 0 AND Pod_R6.podUUID in (");
    // SQLite accepts an empty IN list and it matches nothing, so subscribedOnly = 0 with no UUIDs
    // returns no rows. A null entry is bound as NULL and never matches, since IN does not match
    // NULL. The list size plus 58 must stay within SQLite's limit on bound parameters.
    int size = podUuids.size();
    StringUtil.appendPlaceholders(builder, size);
    builder.append(")) )  AND ( (");
    builder.append("?");
    builder.append(" = 1 AND Episode_R4.favorite = 1)  OR (");
    builder.append("?");
    builder.append(" = 0) )  AND ( (");
    builder.append("?");
    builder.append(" = 1 AND Episode_R4.userNotes NOT NULL)  OR (");
    builder.append("?");
    builder.append(" = 0) )  AND ( (");
    builder.append("?");
    builder.append(" = 1 AND Episode_R4.userChapters = 1)  OR (");
    builder.append("?");
    builder.append(" = 0) )  AND ( (");
    builder.append("?");
    builder.append(" = 0)  OR (");
    builder.append("?");
    // Comparisons against the NULL download columns of an episode without a download row are never
    // true. Such an episode passes codes 1, 3, 5 and 7 only through episodeType = 2. Code 8
    // selects exactly those episodes, while codes 2, 4 and 6 require a download row.
    builder.append(
        " = 1 AND ( ( Download_R3.simpleState = 1 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    builder.append("?");
    builder.append(" = 2 AND Download_R3.simpleState = 0 And Download_R3.deletedTime = 0)  OR (");
    builder.append("?");
    builder.append(
        " = 3 AND ( ( Download_R3.simpleState <> 2 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    builder.append("?");
    builder.append(" = 4 AND Download_R3.simpleState = 2 And Download_R3.deletedTime = 0)  OR (");
    builder.append("?");
    builder.append(
        " = 5 AND ( ( Download_R3.simpleState <> 0 And Download_R3.deletedTime = 0) OR Episode_R4.episodeType = 2) )  OR (");
    builder.append("?");
    builder.append(" = 6 AND Download_R3.simpleState <> 1 And Download_R3.deletedTime = 0)  OR (");
    builder.append("?");
    builder.append(" = 7 AND (Download_R3.deletedTime = 0 OR Episode_R4.episodeType = 2) )  OR (");
    builder.append("?");
    builder.append(" = 8 and Download_R3.episodeUUID is null) )  AND ( (");
    builder.append("?");
    builder.append(" = 0)  OR (");
    builder.append("?");
    // Media code 1 maps to mediaType 0 and code 2 to mediaType 1. Codes 0 and 3 both let every
    // media type through.
    builder.append(" = 1 AND Episode_R4.mediaType = 0)  OR (");
    builder.append("?");
    builder.append(" = 2 AND Episode_R4.mediaType = 1)  OR (");
    builder.append("?");
    builder.append(" = 3) )  AND ( (");
    builder.append("?");
    builder.append(" = 0)  OR (");
    builder.append("?");
    // Any positive pubDateFilter enables the check, which is strict, so an episode published
    // exactly at pubDateAfter is excluded. A negative code matches nothing.
    builder.append(" > 0 AND Episode_R4.pubDateInSecond > ");
    builder.append("?");
    builder.append(") )  AND ( (");
    builder.append("?");
    builder.append(" = 0)  OR (");
    builder.append("?");
    // Both duration bounds are strict, so with durationSeconds = 600 an episode of exactly 600
    // seconds fails both code 1 and code 2.
    builder.append(" = 1 AND Episode_R4.durationTimeInSeconds > ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 2 AND Episode_R4.durationTimeInSeconds < ");
    builder.append("?");
    builder.append(") )  AND ( (");
    // Play-state codes 0, 7, 9, 11 and 15 apply no progress condition. Codes 5 and 10 need both
    // bounds; the others use only one.
    builder.append("?");
    builder.append(" = 0 OR ");
    builder.append("?");
    builder.append(" = 7 OR ");
    builder.append("?");
    builder.append(" = 9 OR ");
    builder.append("?");
    builder.append(" = 11 OR ");
    builder.append("?");
    builder.append(" = 15)  OR (");
    builder.append("?");
    builder.append(" = 1 AND Episode_R4.playProgress < ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 2 AND Episode_R4.playedTime > 0 AND Episode_R4.playProgress < ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 3 AND Episode_R4.playProgress < ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 4 AND Episode_R4.playProgress >= ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 5 AND ( Episode_R4.playProgress < ");
    builder.append("?");
    builder.append(" OR Episode_R4.playProgress >= ");
    builder.append("?");
    builder.append(" ))  OR (");
    builder.append("?");
    builder.append(" = 6 AND Episode_R4.playedTime >0 )  OR (");
    builder.append("?");
    builder.append(" = 8 AND Episode_R4.playProgress >= ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 10 AND Episode_R4.playProgress BETWEEN ");
    builder.append("?");
    builder.append(" AND ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 12 AND Episode_R4.playProgress >= ");
    builder.append("?");
    builder.append(")  OR (");
    builder.append("?");
    builder.append(" = 14 AND Episode_R4.playedTime >0 ) )  AND Episode_R4.hide = 0  AND (");
    builder.append("?");
    builder.append(" = 0 OR (");
    builder.append("?");
    // With search on, a null searchText makes the concatenated pattern NULL, so no row matches. An
    // empty string matches every non-null title or description. The text is not escaped, so '%'
    // and '_' in it act as wildcards.
    builder.append(" = 1 AND (Episode_R4.episodeTitle LIKE '%' || ");
    builder.append("?");
    builder.append(" || '%' OR Episode_R4.episodeDesc LIKE '%' || ");
    builder.append("?");
    builder.append(" || '%')))  order by Episode_R4.episodeTitle COLLATE NOCASE desc");
    // 58 fixed placeholders plus one per podcast UUID
    int argCount = size + 58;
    // With 3 podcast UUIDs, argCount = 61, and the second search-text placeholder is bound at
    // index 61.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), argCount);
    // Every flag occurs once per branch that tests it, so the same value is bound at each of those
    // positions. Both subscription placeholders come before the UUID list, at indexes 1 and 2.
    long value = subscribedOnly;
    query.bindLong(1, value);
    query.bindLong(2, value);
    int index = 3;
    // The UUIDs fill indexes 3 through size + 2, which is why every later index is written as an
    // offset from size.
    for (String podUuid : podUuids) {
      if (podUuid == null) {
        query.bindNull(index);
      } else {
        query.bindString(index, podUuid);
      }
      ++index;
    }
    value = favoriteFilter;
    query.bindLong(size + 3, value);
    query.bindLong(size + 4, value);
    value = userNotesFilter;
    query.bindLong(size + 5, value);
    query.bindLong(size + 6, value);
    value = userChaptersFilter;
    query.bindLong(size + 7, value);
    query.bindLong(size + 8, value);
    value = downloadFilter;
    query.bindLong(size + 9, value);
    query.bindLong(size + 10, value);
    query.bindLong(size + 11, value);
    query.bindLong(size + 12, value);
    query.bindLong(size + 13, value);
    query.bindLong(size + 14, value);
    query.bindLong(size + 15, value);
    query.bindLong(size + 16, value);
    query.bindLong(size + 17, value);
    value = mediaTypeFilter;
    query.bindLong(size + 18, value);
    query.bindLong(size + 19, value);
    query.bindLong(size + 20, value);
    query.bindLong(size + 21, value);
    value = pubDateFilter;
    query.bindLong(size + 22, value);
    query.bindLong(size + 23, value);
    query.bindLong(size + 24, pubDateAfter);
    value = durationFilter;
    query.bindLong(size + 25, value);
    query.bindLong(size + 26, value);
    query.bindLong(size + 27, durationSeconds);
    query.bindLong(size + 28, value);
    query.bindLong(size + 29, durationSeconds);
    value = playStateFilter;
    query.bindLong(size + 30, value);
    query.bindLong(size + 31, value);
    query.bindLong(size + 32, value);
    query.bindLong(size + 33, value);
    query.bindLong(size + 34, value);
    query.bindLong(size + 35, value);
    // The progress bounds are bound in the same order the play-state branches appear. The low
    // bound serves codes 1, 5, 8, 10 and 12, and the high bound serves codes 2, 3, 4, 5 and 10.
    long lowValue = lowProgress;
    query.bindLong(size + 36, lowValue);
    query.bindLong(size + 37, value);
    long highValue = highProgress;
    query.bindLong(size + 38, highValue);
    query.bindLong(size + 39, value);
    query.bindLong(size + 40, highValue);
    query.bindLong(size + 41, value);
    query.bindLong(size + 42, highValue);
    query.bindLong(size + 43, value);
    query.bindLong(size + 44, lowValue);
    query.bindLong(size + 45, highValue);
    query.bindLong(size + 46, value);
    query.bindLong(size + 47, value);
    query.bindLong(size + 48, lowValue);
    query.bindLong(size + 49, value);
    query.bindLong(size + 50, lowValue);
    query.bindLong(size + 51, highValue);
    query.bindLong(size + 52, value);
    query.bindLong(size + 53, lowValue);
    query.bindLong(size + 54, value);
    value = searchEnabled;
    query.bindLong(size + 55, value);
    query.bindLong(size + 56, value);
    // The search text is bound twice, once for the title LIKE and once for the description LIKE.
    if (searchText == null) {
      query.bindNull(size + 57);
    } else {
      query.bindString(size + 57, searchText);
    }

    if (searchText == null) {
      query.bindNull(argCount);
    } else {
      query.bindString(argCount, searchText);
    }

    // A change to any listed table invalidates this paging source, so a table added to the join
    // must also be added here. The paging source keeps using the query, so it is not released
    // here.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(query, this.database, new String[] {"Episode_R4", "Pod_R6", "Download_R3"}) {
      @Override
      protected List<EpisodeDisplayItem> convertRows(final Cursor cursor) {
        // Column positions are resolved once per page, not once per row.
        final int descIndex = CursorUtil.e(cursor, "episodeDesc");
        final int summaryIndex = CursorUtil.e(cursor, "summary");
        final int userNotesIndex = CursorUtil.e(cursor, "userNotes");
        final int uuidIndex = CursorUtil.e(cursor, "episodeUUID");
        final int titleIndex = CursorUtil.e(cursor, "episodeTitle");
        final int guidIndex = CursorUtil.e(cursor, "episodeGUID");
        final int hideIndex = CursorUtil.e(cursor, "hide");
        final int podUuidIndex = CursorUtil.e(cursor, "podUUID");
        final int pubDateIndex = CursorUtil.e(cursor, "pubDate");
        final int pubDateInSecondIndex = CursorUtil.e(cursor, "pubDateInSecond");
        final int urlIndex = CursorUtil.e(cursor, "episodeUrl");
        final int favoriteIndex = CursorUtil.e(cursor, "favorite");
        final int mediaTypeIndex = CursorUtil.e(cursor, "mediaType");
        final int durationIndex = CursorUtil.e(cursor, "duration");
        final int durationSecondsIndex = CursorUtil.e(cursor, "durationTimeInSeconds");
        final int playProgressIndex = CursorUtil.e(cursor, "playProgress");
        final int playedTimeIndex = CursorUtil.e(cursor, "playedTime");
        final int mostRecentIndex = CursorUtil.e(cursor, "mostRecent");
        final int imageUrlIndex = CursorUtil.e(cursor, "episodeImageUrl");
        final int imageFromFileIndex = CursorUtil.e(cursor, "episodeImageFromFile");
        final int episodeTypeIndex = CursorUtil.e(cursor, "episodeType");
        final int fileSizeIndex = CursorUtil.e(cursor, "fileSize");
        final int showOrderIndex = CursorUtil.e(cursor, "showOrder");
        final int timeStampIndex = CursorUtil.e(cursor, "timeStamp");
        final int seasonNumIndex = CursorUtil.e(cursor, "seasonNum");
        final int episodeNumIndex = CursorUtil.e(cursor, "episodeNum");
        final int explicitIndex = CursorUtil.e(cursor, "explicit");
        final int artworkOptionIndex = CursorUtil.e(cursor, "artworkOption");
        final int favoriteCountIndex = CursorUtil.e(cursor, "episodeFavoriteCount");
        final int itunesTypeIndex = CursorUtil.e(cursor, "itunesEpisodeType");
        // downloadProgress comes from the joined download row and is NULL for episodes without
        // one.
        final int downloadProgressIndex = CursorUtil.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          final EpisodeDisplayItem episode = new EpisodeDisplayItem();
          String episodeDesc;
          if (cursor.isNull(descIndex)) {
            episodeDesc = null;
          } else {
            episodeDesc = cursor.getString(descIndex);
          }
          episode.setNotes2(episodeDesc);
          String summary;
          if (cursor.isNull(summaryIndex)) {
            summary = null;
          } else {
            summary = cursor.getString(summaryIndex);
          }
          episode.setDescription(summary);
          String userNotes;
          if (cursor.isNull(userNotesIndex)) {
            userNotes = null;
          } else {
            userNotes = cursor.getString(userNotesIndex);
          }
          episode.setSourceTag(userNotes);
          String episodeUuid;
          if (cursor.isNull(uuidIndex)) {
            episodeUuid = null;
          } else {
            episodeUuid = cursor.getString(uuidIndex);
          }
          episode.setUuid(episodeUuid);
          String episodeTitle;
          if (cursor.isNull(titleIndex)) {
            episodeTitle = null;
          } else {
            episodeTitle = cursor.getString(titleIndex);
          }
          episode.setTitle(episodeTitle);
          String episodeGuid;
          if (cursor.isNull(guidIndex)) {
            episodeGuid = null;
          } else {
            episodeGuid = cursor.getString(guidIndex);
          }
          episode.setImageUrl(episodeGuid);
          episode.setPriority(cursor.getInt(hideIndex));
          String episodePodUuid;
          if (cursor.isNull(podUuidIndex)) {
            episodePodUuid = null;
          } else {
            episodePodUuid = cursor.getString(podUuidIndex);
          }
          episode.setPodUuid(episodePodUuid);
          String pubDate;
          if (cursor.isNull(pubDateIndex)) {
            pubDate = null;
          } else {
            pubDate = cursor.getString(pubDateIndex);
          }
          episode.setPubDate(pubDate);
          episode.setLastUpdated(cursor.getLong(pubDateInSecondIndex));
          String episodeUrl;
          if (cursor.isNull(urlIndex)) {
            episodeUrl = null;
          } else {
            episodeUrl = cursor.getString(urlIndex);
          }
          episode.setWebUrl(episodeUrl);
          final boolean favorite = cursor.getInt(favoriteIndex) != 0;
          episode.setDownloaded(favorite);
          episode.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(mediaTypeIndex)));
          String duration;
          if (cursor.isNull(durationIndex)) {
            duration = null;
          } else {
            duration = cursor.getString(durationIndex);
          }
          episode.setLocalPath(duration);
          episode.setSize(cursor.getLong(durationSecondsIndex));
          episode.setSortOrder(cursor.getInt(playProgressIndex));
          episode.setPlayedTime(cursor.getLong(playedTimeIndex));
          episode.setCleanState(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(mostRecentIndex)));
          String imageUrl;
          if (cursor.isNull(imageUrlIndex)) {
            imageUrl = null;
          } else {
            imageUrl = cursor.getString(imageUrlIndex);
          }
          episode.setEnclosureUrl(imageUrl);
          String imageFromFile;
          if (cursor.isNull(imageFromFileIndex)) {
            imageFromFile = null;
          } else {
            imageFromFile = cursor.getString(imageFromFileIndex);
          }
          episode.setNotes(imageFromFile);
          episode.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(episodeTypeIndex)));
          episode.setFileSize(cursor.getLong(fileSizeIndex));
          episode.setProgress(cursor.getLong(showOrderIndex));
          episode.setLastPlayed(cursor.getLong(timeStampIndex));
          episode.setEpisodeNumber(cursor.getInt(seasonNumIndex));
          episode.setSeasonNumber(cursor.getInt(episodeNumIndex));
          episode.setPlayed(cursor.getInt(explicitIndex) != 0);
          episode.setQueueLevel(cursor.getInt(artworkOptionIndex));
          episode.setRank(cursor.getInt(favoriteCountIndex));
          episode.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(itunesTypeIndex)));
          episode.setPlayedState(cursor.getInt(downloadProgressIndex));
          list.add(episode);
        }
        return list;
      }
    };
  }

  /**
   * Returns, from the given UUIDs, those whose stored episodeType matches feedType. The result is
   * deduplicated, has no defined order, and is empty for an empty input list. Null entries never
   * match.
   */
  @Override
  public List<String> filterPodcastsByTag(final FeedType feedType, final List<String> episodeUuids) {
    final StringBuilder builder = StringUtil.newStringBuilder();
    builder.append("SELECT distinct episodeUUID FROM Episode_R4 WHERE episodeUUID in (");
    final int size = episodeUuids.size();
    StringUtil.appendPlaceholders(builder, size);
    builder.append(") and episodeType = ");
    builder.append("?");
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 1);
    int index = 1;
    Iterator<String> iterator = episodeUuids.iterator();
    while (iterator.hasNext()) {
      final String episodeUuid = iterator.next();
      if (episodeUuid == null) {
        query.bindNull(index);
      } else {
        query.bindString(index, episodeUuid);
      }
      ++index;
    }
    // The enum is stored as an int, so it is compared through the same converter that maps it back
    // when rows are read.
    query.bindLong(size + 1, (long) EnumConverter.INSTANCE.fromItemSource(feedType));
    this.database.b();
    final Cursor cursor = DBUtil.query(this.database, query, false, null);
    try {
      List<String> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final String episodeUuid = cursor.isNull(0) ? null : cursor.getString(0);
        result.add(episodeUuid);
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Pages the podcast's episodes with hide > 0, newest showOrder first, optionally filtered by
   * text search. The search rules match pageEpisodesUnplayed: with searchEnabled = 1 a null text
   * matches nothing, and any code other than 0 or 1 matches nothing.
   */
  @Override
  public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesByCondition(final String podUuid, final int level, final int searchEnabled, final String text) {
    // The constant 1000 keeps a downloadProgress column in the result, so the same row mapping as
    // the joined query applies. The inner LIMIT bound to level caps the total rows the pager can
    // reach across all pages: 0 yields nothing, and a negative value means no limit in SQLite.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, 1000 as downloadProgress FROM Episode_R4 WHERE Episode_R4.podUUID = ?  AND Episode_R4.hide > 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.showOrder desc  Limit ?", 6);
    if (podUuid == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, podUuid);
    }

    // searchEnabled is bound at both flag positions. The text is then bound at 4 and 5 for the
    // title and description patterns.
    query.bindLong(2, (long) searchEnabled);
    query.bindLong(3, (long) searchEnabled);
    if (text == null) {
      query.bindNull(4);
    } else {
      query.bindString(4, text);
    }

    if (text == null) {
      query.bindNull(5);
    } else {
      query.bindString(5, text);
    }

    query.bindLong(6, (long) level);
    // Only Episode_R4 is read, so only changes to it invalidate this source.
    return new LimitOffsetPagingSource<EpisodeDisplayItem>(query, this.database, new String[]{"Episode_R4"}) {
      @Override
      protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
         int descIndex = CursorUtil.e(cursor, "episodeDesc");
         int summaryIndex = CursorUtil.e(cursor, "summary");
         int userNotesIndex = CursorUtil.e(cursor, "userNotes");
         int uuidIndex = CursorUtil.e(cursor, "episodeUUID");
         int titleIndex = CursorUtil.e(cursor, "episodeTitle");
         int guidIndex = CursorUtil.e(cursor, "episodeGUID");
         int hideIndex = CursorUtil.e(cursor, "hide");
         int podUuidIndex = CursorUtil.e(cursor, "podUUID");
         int pubDateIndex = CursorUtil.e(cursor, "pubDate");
         int pubDateInSecondIndex = CursorUtil.e(cursor, "pubDateInSecond");
         int urlIndex = CursorUtil.e(cursor, "episodeUrl");
         int favoriteIndex = CursorUtil.e(cursor, "favorite");
         int mediaTypeIndex = CursorUtil.e(cursor, "mediaType");
         int durationIndex = CursorUtil.e(cursor, "duration");
         int durationSecondsIndex = CursorUtil.e(cursor, "durationTimeInSeconds");
         int playProgressIndex = CursorUtil.e(cursor, "playProgress");
         int playedTimeIndex = CursorUtil.e(cursor, "playedTime");
         int mostRecentIndex = CursorUtil.e(cursor, "mostRecent");
         int imageUrlIndex = CursorUtil.e(cursor, "episodeImageUrl");
         int imageFromFileIndex = CursorUtil.e(cursor, "episodeImageFromFile");
         int episodeTypeIndex = CursorUtil.e(cursor, "episodeType");
         int fileSizeIndex = CursorUtil.e(cursor, "fileSize");
         int showOrderIndex = CursorUtil.e(cursor, "showOrder");
         int timeStampIndex = CursorUtil.e(cursor, "timeStamp");
         int seasonNumIndex = CursorUtil.e(cursor, "seasonNum");
         int episodeNumIndex = CursorUtil.e(cursor, "episodeNum");
         int explicitIndex = CursorUtil.e(cursor, "explicit");
         int artworkOptionIndex = CursorUtil.e(cursor, "artworkOption");
         int favoriteCountIndex = CursorUtil.e(cursor, "episodeFavoriteCount");
         int itunesTypeIndex = CursorUtil.e(cursor, "itunesEpisodeType");
         int downloadProgressIndex = CursorUtil.e(cursor, "downloadProgress");
         List<EpisodeDisplayItem> episodes = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            EpisodeDisplayItem episode = new EpisodeDisplayItem();
            String episodeDesc;
            if (cursor.isNull(descIndex)) {
               episodeDesc = null;
            } else {
               episodeDesc = cursor.getString(descIndex);
            }

            episode.setNotes2(episodeDesc);
            episode.setDescription(cursor.isNull(summaryIndex) ? null : cursor.getString(summaryIndex));
            episode.setSourceTag(cursor.isNull(userNotesIndex) ? null : cursor.getString(userNotesIndex));
            episode.setUuid(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex));
            episode.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
            episode.setImageUrl(cursor.isNull(guidIndex) ? null : cursor.getString(guidIndex));
            episode.setPriority(cursor.getInt(hideIndex));
            String episodePodUuid;
            if (cursor.isNull(podUuidIndex)) {
               episodePodUuid = null;
            } else {
               episodePodUuid = cursor.getString(podUuidIndex);
            }

            episode.setPodUuid(episodePodUuid);
            String pubDate;
            if (cursor.isNull(pubDateIndex)) {
               pubDate = null;
            } else {
               pubDate = cursor.getString(pubDateIndex);
            }

            episode.setPubDate(pubDate);
            episode.setLastUpdated(cursor.getLong(pubDateInSecondIndex));
            episode.setWebUrl(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
            boolean favorite;
            if (cursor.getInt(favoriteIndex) != 0) {
               favorite = true;
            } else {
               favorite = false;
            }

            episode.setDownloaded(favorite);
            episode.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(mediaTypeIndex)));
            String duration;
            if (cursor.isNull(durationIndex)) {
               duration = null;
            } else {
               duration = cursor.getString(durationIndex);
            }

            episode.setLocalPath(duration);
            episode.setSize(cursor.getLong(durationSecondsIndex));
            episode.setSortOrder(cursor.getInt(playProgressIndex));
            episode.setPlayedTime(cursor.getLong(playedTimeIndex));
            episode.setCleanState(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(mostRecentIndex)));
            String imageUrl;
            if (cursor.isNull(imageUrlIndex)) {
               imageUrl = null;
            } else {
               imageUrl = cursor.getString(imageUrlIndex);
            }

            episode.setEnclosureUrl(imageUrl);
            String imageFromFile = null;
            if (!cursor.isNull(imageFromFileIndex)) {
               imageFromFile = cursor.getString(imageFromFileIndex);
            }

            episode.setNotes(imageFromFile);
            episode.setFeedType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(episodeTypeIndex)));
            episode.setFileSize(cursor.getLong(fileSizeIndex));
            episode.setProgress(cursor.getLong(showOrderIndex));
            episode.setLastPlayed(cursor.getLong(timeStampIndex));
            episode.setEpisodeNumber(cursor.getInt(seasonNumIndex));
            episode.setSeasonNumber(cursor.getInt(episodeNumIndex));
            boolean explicit;
            if (cursor.getInt(explicitIndex) != 0) {
               explicit = true;
            } else {
               explicit = false;
            }

            episode.setPlayed(explicit);
            episode.setQueueLevel(cursor.getInt(artworkOptionIndex));
            episode.setRank(cursor.getInt(favoriteCountIndex));
            episode.setLoadMode(EnumConverter.INSTANCE.toViewMode(cursor.getInt(itunesTypeIndex)));
            episode.setPlayedState(cursor.getInt(downloadProgressIndex));
            episodes.add(episode);
         }

         return episodes;
      }
    };
  }

  /**
   * Returns the episodeUUID, not a title, of the oldest non-hidden episode of the podcast with
   * playProgress below maxProgress. Ties on pubDateInSecond go to the case-insensitive first
   * title. Returns null when no episode qualifies.
   */
  @Override
  public String getTruncatedTitle(final String podUuid, final int maxProgress) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT distinct episodeUUID FROM Episode_R4 WHERE podUUID = ?  and playProgress < ?  AND hide = 0  order by pubDateInSecond asc, episodeTitle COLLATE NOCASE asc limit 1", 2);
    if (podUuid == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, podUuid);
    }

    query.bindLong(2, (long) maxProgress);
    this.database.b();
    String result = null;
    Cursor cursor = DBUtil.query(this.database, query, false, null);

    try {
      // A row whose episodeUUID is NULL also yields null, so a null result does not prove that no
      // episode qualified.
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        result = cursor.getString(0);
      }

      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
