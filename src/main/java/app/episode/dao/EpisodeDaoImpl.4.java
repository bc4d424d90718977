package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.j0;
import androidx.room.x0;
import androidx.room.j1.a;
import androidx.room.k1.b_2;
import androidx.room.k1.f_2;

import c.u.w0;
import c.y.a.k_2;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDisplayItem;
import app.episode.model.FeedEpisode;
import app.feed.model3.EpisodeState;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates Episode_R4 rows for PodcastStore. The three paging queries share one
 * row-to-EpisodeDisplayItem mapping. It expects the Episode_R4 columns plus a downloadProgress
 * column, so any query added here has to select that extra column too.
 */
public final class EpisodeDaoImpl implements PodcastStore {
    private final x0 __db;
    private final j0<FeedEpisode> __insertionAdapterOfFeedEpisode;
    private final f1 __preparedStmtOfClearStatement2;

    /**
     * Pages episodes of subscribed podcasts whose playProgress is strictly below minProgress,
     * skipping hidden ones. Results run from the oldest pubDateInSecond first, with the title
     * compared ignoring case as the tie-break. searchType 0 ignores search, 1 keeps rows whose
     * title or description contains search, and any other value matches no row.
     */
    @Override
    public w0<Integer, EpisodeDisplayItem> pageEpisodesByPlayed(final int minProgress, final int searchType, final String search) {
        // The LEFT JOIN keeps episodes that have no Download_R3 row, and for them downloadProgress
        // is NULL. With searchType 1, a null search makes both LIKE patterns NULL, so nothing
        // matches. An empty search gives '%%', which matches every non-null title or description.
        // SQLite's LIKE ignores ASCII case by default, so "news" matches "Daily News".
        final String query = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ? " + " AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) " + " order by Episode_R4.pubDateInSecond asc, Episode_R4.episodeTitle COLLATE NOCASE asc";

        // Placeholders are numbered from 1 in the order they appear in query. Slot 1 is the
        // progress bound, 2 and 3 both take searchType, and 4 and 5 both take search. Any edit to
        // the SQL means renumbering these.
        final b1 _statement = b1.c(query, 5);
        _statement.n2(1, (long) (minProgress));
        long searchTypeValue = searchType;
        _statement.n2(2, searchTypeValue);
        _statement.n2(3, searchTypeValue);
        if ((search == null)) {
            _statement.W2(4);
        } else {
            _statement.N1(4, search);
        }
        if ((search == null)) {
            _statement.W2(5);
        } else {
            _statement.N1(5, search);
        }

        // These are every table the query reads. Keep them in step with the FROM and JOIN clauses
        // when those change.
        return new a<EpisodeDisplayItem>(_statement, this.__db, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> n(Cursor cursor) {
                // Column positions are looked up by name once per page, before the row loop. That
                // way the mapping does not depend on the order of Episode_R4's columns.
                int _cursorIndexOfDescription = b_2.e(cursor, "episodeDesc");
                int _cursorIndexOfSummary = b_2.e(cursor, "summary");
                int _cursorIndexOfAdvSyncTags_2 = b_2.e(cursor, "userNotes");
                int _cursorIndexOfUuid_3 = b_2.e(cursor, "episodeUUID");
                int _cursorIndexOfTitle_4 = b_2.e(cursor, "episodeTitle");
                int _cursorIndexOfGuid = b_2.e(cursor, "episodeGUID");
                int _cursorIndexOfPriority_6 = b_2.e(cursor, "hide");
                int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
                int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
                int _cursorIndexOfPubDateInSecond_9 = b_2.e(cursor, "pubDateInSecond");
                int _cursorIndexOfWebUrl = b_2.e(cursor, "episodeUrl");
                int _cursorIndexOfDownloaded = b_2.e(cursor, "favorite");
                int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
                int _cursorIndexOfDuration_13 = b_2.e(cursor, "duration");
                int _cursorIndexOfDurationMs = b_2.e(cursor, "durationTimeInSeconds");
                int _cursorIndexOfProgress_15 = b_2.e(cursor, "playProgress");
                int _cursorIndexOfLastUpdated_16 = b_2.e(cursor, "playedTime");
                int _cursorIndexOfCleanState_17 = b_2.e(cursor, "mostRecent");
                int _cursorIndexOfEnclosureUrl = b_2.e(cursor, "episodeImageUrl");
                int _cursorIndexOfNotes_19 = b_2.e(cursor, "episodeImageFromFile");
                int _cursorIndexOfFeedType = b_2.e(cursor, "episodeType");
                int _cursorIndexOfFileSize_21 = b_2.e(cursor, "fileSize");
                int _cursorIndexOfSortOrder_22 = b_2.e(cursor, "showOrder");
                int _cursorIndexOfLastPlayed_23 = b_2.e(cursor, "timeStamp");
                int _cursorIndexOfEpisodeNumber_24 = b_2.e(cursor, "seasonNum");
                int _cursorIndexOfSeasonNumber_25 = b_2.e(cursor, "episodeNum");
                int _cursorIndexOfIsPlayed_26 = b_2.e(cursor, "explicit");
                int _cursorIndexOfQueueLevel_27 = b_2.e(cursor, "artworkOption");
                int _cursorIndexOfRank_28 = b_2.e(cursor, "episodeFavoriteCount");
                int _cursorIndexOfLoadMode_29 = b_2.e(cursor, "itunesEpisodeType");
                int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
                // Sized to the row count of this page so the list does not regrow while filling.
                final List<EpisodeDisplayItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item = new EpisodeDisplayItem();

                    // Each nullable text column is tested with isNull first so that a SQL NULL
                    // reaches the item as Java null.
                    final String _tmpDescription;

                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    // episodeDesc goes to setNotes2 and summary goes to setDescription. Several
                    // setters below take columns with different names, so match by column name,
                    // not by setter name.
                    _item.setNotes2(_tmpDescription);

                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpSummary);
                    final String _tmpAdvSyncTags;
                    if (cursor.isNull(_cursorIndexOfAdvSyncTags_2)) {
                        _tmpAdvSyncTags = null;
                    } else {
                        _tmpAdvSyncTags = cursor.getString(_cursorIndexOfAdvSyncTags_2);
                    }
                    _item.setSourceTag(_tmpAdvSyncTags);
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid_3)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid_3);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle_4)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle_4);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpGuid;
                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }
                    // episodeGUID is stored through setImageUrl.
                    _item.setImageUrl(_tmpGuid);
                    // hide feeds setPriority, and the WHERE clause guarantees it is 0 for every
                    // row returned.
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority_6));
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setPubDate(_tmpPubDate);
                    // Numeric columns are read without a NULL check.
                    _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond_9));
                    final String _tmpWebUrl;
                    if (cursor.isNull(_cursorIndexOfWebUrl)) {
                        _tmpWebUrl = null;
                    } else {
                        _tmpWebUrl = cursor.getString(_cursorIndexOfWebUrl);
                    }
                    _item.setWebUrl(_tmpWebUrl);
                    final boolean _tmpDownloaded;
                    // The favorite column is what setDownloaded receives, with any nonzero value
                    // meaning true.
                    _tmpDownloaded = cursor.getInt(_cursorIndexOfDownloaded) != 0;
                    _item.setDownloaded(_tmpDownloaded);
                    // EnumConverter turns stored ints into enum values. mediaType, mostRecent,
                    // episodeType and itunesEpisodeType all go this way.
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpDuration;

                    if (cursor.isNull(_cursorIndexOfDuration_13)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration_13);
                    }
                    _item.setDuration(_tmpDuration);
                    // durationTimeInSeconds is passed to setDurationMs with no unit conversion
                    // here.
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    // Every playProgress read here is below minProgress, because of the WHERE
                    // clause.
                    _item.setProgress(cursor.getInt(_cursorIndexOfProgress_15));
                    _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated_16));
                    _item.setCleanState(EnumConverter.INSTANCE.toCleanState(cursor.getInt(_cursorIndexOfCleanState_17)));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    // episodeImageUrl feeds setEnclosureUrl, and episodeImageFromFile feeds
                    // setNotes.
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_19)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_19);
                    }
                    _item.setNotes(_tmpNotes);
                    _item.setFeedType(EnumConverter.INSTANCE.toFeedType(cursor.getInt(_cursorIndexOfFeedType)));
                    _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize_21));
                    _item.setSortOrder(cursor.getLong(_cursorIndexOfSortOrder_22));
                    _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed_23));
                    // seasonNum feeds setEpisodeNumber, and episodeNum feeds setSeasonNumber.
                    _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber_24));
                    _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber_25));
                    final boolean _tmpIsPlayed;
                    // The explicit column, nonzero meaning true, feeds setPlayed.
                    _tmpIsPlayed = cursor.getInt(_cursorIndexOfIsPlayed_26) != 0;
                    _item.setPlayed(_tmpIsPlayed);
                    _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel_27));
                    _item.setRank(cursor.getInt(_cursorIndexOfRank_28));
                    _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(cursor.getInt(_cursorIndexOfLoadMode_29)));
                    // downloadProgress is NULL for episodes with no Download_R3 row, and it is
                    // read here as an int without a NULL check.
                    _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }


    /**
     * Same filter and search rules as pageEpisodesByPlayed, but ordered by playProgress
     * descending, then by title descending ignoring case. The episodes with the highest progress
     * still below minProgress come first.
     */
    @Override
    public w0<Integer, EpisodeDisplayItem> pageSubscribedPodcasts(final int minProgress, final int searchType, final String search) {
        final String query = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4, Pod_R6 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Pod_R6.subscribe = 1  AND Episode_R4.podUUID=Pod_R6.podUUID AND Episode_R4.playProgress < ? " + " AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) " + " order by Episode_R4.playProgress desc, Episode_R4.episodeTitle COLLATE NOCASE desc";

        // Same placeholder layout as pageEpisodesByPlayed: 1 is the progress bound, 2 and 3 take
        // searchType, and 4 and 5 take search.
        final b1 _statement = b1.c(query, 5);
        _statement.n2(1, (long) (minProgress));
        long searchTypeValue = searchType;
        _statement.n2(2, searchTypeValue);
        _statement.n2(3, searchTypeValue);
        if ((search == null)) {
            _statement.W2(4);
        } else {
            _statement.N1(4, search);
        }
        if ((search == null)) {
            _statement.W2(5);
        } else {
            _statement.N1(5, search);
        }

        // Lists the same three tables the query reads.
        return new a<EpisodeDisplayItem>(_statement, this.__db, "Episode_R4", "Pod_R6", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> n(Cursor cursor) {
                // Same column mapping as pageEpisodesByPlayed. A change to one copy of the mapping
                // has to be repeated in all three queries.
                int _cursorIndexOfDescription = b_2.e(cursor, "episodeDesc");
                int _cursorIndexOfSummary = b_2.e(cursor, "summary");
                int _cursorIndexOfAdvSyncTags_2 = b_2.e(cursor, "userNotes");
                int _cursorIndexOfUuid_3 = b_2.e(cursor, "episodeUUID");
                int _cursorIndexOfTitle_4 = b_2.e(cursor, "episodeTitle");
                int _cursorIndexOfGuid = b_2.e(cursor, "episodeGUID");
                int _cursorIndexOfPriority_6 = b_2.e(cursor, "hide");
                int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
                int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
                int _cursorIndexOfPubDateInSecond_9 = b_2.e(cursor, "pubDateInSecond");
                int _cursorIndexOfWebUrl = b_2.e(cursor, "episodeUrl");
                int _cursorIndexOfDownloaded = b_2.e(cursor, "favorite");
                int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
                int _cursorIndexOfDuration_13 = b_2.e(cursor, "duration");
                int _cursorIndexOfDurationMs = b_2.e(cursor, "durationTimeInSeconds");
                int _cursorIndexOfProgress_15 = b_2.e(cursor, "playProgress");
                int _cursorIndexOfLastUpdated_16 = b_2.e(cursor, "playedTime");
                int _cursorIndexOfCleanState_17 = b_2.e(cursor, "mostRecent");
                int _cursorIndexOfEnclosureUrl = b_2.e(cursor, "episodeImageUrl");
                int _cursorIndexOfNotes_19 = b_2.e(cursor, "episodeImageFromFile");
                int _cursorIndexOfFeedType = b_2.e(cursor, "episodeType");
                int _cursorIndexOfFileSize_21 = b_2.e(cursor, "fileSize");
                int _cursorIndexOfSortOrder_22 = b_2.e(cursor, "showOrder");
                int _cursorIndexOfLastPlayed_23 = b_2.e(cursor, "timeStamp");
                int _cursorIndexOfEpisodeNumber_24 = b_2.e(cursor, "seasonNum");
                int _cursorIndexOfSeasonNumber_25 = b_2.e(cursor, "episodeNum");
                int _cursorIndexOfIsPlayed_26 = b_2.e(cursor, "explicit");
                int _cursorIndexOfQueueLevel_27 = b_2.e(cursor, "artworkOption");
                int _cursorIndexOfRank_28 = b_2.e(cursor, "episodeFavoriteCount");
                int _cursorIndexOfLoadMode_29 = b_2.e(cursor, "itunesEpisodeType");
                int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item = new EpisodeDisplayItem();

                    final String _tmpDescription;

                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setNotes2(_tmpDescription);

                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpSummary);
                    final String _tmpAdvSyncTags;
                    if (cursor.isNull(_cursorIndexOfAdvSyncTags_2)) {
                        _tmpAdvSyncTags = null;
                    } else {
                        _tmpAdvSyncTags = cursor.getString(_cursorIndexOfAdvSyncTags_2);
                    }
                    _item.setSourceTag(_tmpAdvSyncTags);
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid_3)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid_3);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle_4)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle_4);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpGuid;
                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }
                    _item.setImageUrl(_tmpGuid);
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority_6));
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setPubDate(_tmpPubDate);
                    _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond_9));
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
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpDuration;

                    if (cursor.isNull(_cursorIndexOfDuration_13)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration_13);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    _item.setProgress(cursor.getInt(_cursorIndexOfProgress_15));
                    _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated_16));
                    _item.setCleanState(EnumConverter.INSTANCE.toCleanState(cursor.getInt(_cursorIndexOfCleanState_17)));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_19)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_19);
                    }
                    _item.setNotes(_tmpNotes);
                    _item.setFeedType(EnumConverter.INSTANCE.toFeedType(cursor.getInt(_cursorIndexOfFeedType)));
                    _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize_21));
                    _item.setSortOrder(cursor.getLong(_cursorIndexOfSortOrder_22));
                    _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed_23));
                    _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber_24));
                    _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber_25));
                    final boolean _tmpIsPlayed;
                    _tmpIsPlayed = cursor.getInt(_cursorIndexOfIsPlayed_26) != 0;
                    _item.setPlayed(_tmpIsPlayed);
                    _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel_27));
                    _item.setRank(cursor.getInt(_cursorIndexOfRank_28));
                    _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(cursor.getInt(_cursorIndexOfLoadMode_29)));
                    // As in pageEpisodesByPlayed, this is NULL when the LEFT JOIN found no
                    // download row.
                    _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Sets playProgress, playedTime, mostRecent and timeStamp on every listed episode in a single
     * statement. A null entry in episodeUuids matches no row, since IN never matches NULL. A null
     * list throws at size(). A duplicate UUID only repeats a value and updates that row once.
     */
    @Override
    public void updatePlaybackState(final List<String> episodeUuids, final int playProgress, final long playedTime, final EpisodeState mostRecent, final long timeStamp) {
        this.__db.b();
        // Placeholders 1 to 4 are the SET values, and the episode UUIDs follow from 5. With three
        // UUIDs the IN list gets three placeholders, bound at 5, 6 and 7. Each UUID adds one bound
        // parameter, so the list size plus four has to stay within SQLite's host-parameter limit.
        final StringBuilder _stringBuilder = f_2.b();
        _stringBuilder.append("UPDATE Episode_R4 SET playProgress= ");
        _stringBuilder.append("?");
        _stringBuilder.append(", playedTime= ");
        _stringBuilder.append("?");
        _stringBuilder.append(", mostRecent= ");
        _stringBuilder.append("?");
        _stringBuilder.append(", timeStamp= ");
        _stringBuilder.append("?");
        _stringBuilder.append("  where episodeUUID in (");
        // one placeholder per episode uuid
        f_2.a(_stringBuilder, episodeUuids.size());
        final String _sql = _stringBuilder.append(")").toString();
        final k_2 _stmt = this.__db.e(_sql);
        _stmt.n2(1, playProgress);
        _stmt.n2(2, playedTime);
        // mostRecent is written as the int EnumConverter gives for it. The paging queries turn it
        // back with toCleanState.
        _stmt.n2(3, EnumConverter.INSTANCE.fromCleanState(mostRecent));
        _stmt.n2(4, timeStamp);
        // Starts right after the four SET values and has to stay in step with the number of "?"
        // written before the IN list.
        int _argIndex = 5;
        for (String _episodeUuid : episodeUuids) {
            if (_episodeUuid == null) {
                _stmt.W2(_argIndex);
            } else {
                _stmt.N1(_argIndex, _episodeUuid);
            }
            _argIndex++;
        }
        this.__db.c();
        // The call in finally runs whether or not the statement or the call after it throws.
        try {
            _stmt.P();
            this.__db.G();
        } finally {
            this.__db.h();
        }
    }

    /**
     * Pages one podcast's non-hidden episodes by showOrder descending, returning at most limit
     * rows, with the same searchType rules as the other pages. A null podUuid matches nothing,
     * because "= NULL" is never true. filterType 4, or any value outside the listed ones, matches
     * no row.
     */
    @Override
    public w0<Integer, EpisodeDisplayItem> pagePodEpisodes(final String podUuid, final int filterType, final int progress, final int limit, final int searchType, final String search) {
        // filterType: 0 all, 1 progress at most the given value, 2 progress above it, 3 favorites, 5 with user notes
        final String query = "SELECT Episode_R4.*, 1000 as downloadProgress FROM Episode_R4 WHERE Episode_R4.podUUID = ?  AND ( (? = 0)  OR (? = 1 AND Episode_R4.playProgress <= ?)  OR (? = 2 AND Episode_R4.playProgress > ?)  OR (? = 3 AND Episode_R4.favorite = 1)  OR (? = 5 AND Episode_R4.userNotes IS NOT NULL) ) AND Episode_R4.hide = 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.showOrder desc  Limit ?";

        // There are thirteen placeholders. 1 is podUuid, 2, 3, 5, 7 and 8 are filterType, and 4
        // and 6 are progress. 9 and 10 are searchType, 11 and 12 are search, and 13 is limit. For
        // example, with filterType 2 and progress 500, only the "playProgress > 500" branch can be
        // true.
        final b1 _statement = b1.c(query, 13);
        if ((podUuid == null)) {
            _statement.W2(1);
        } else {
            _statement.N1(1, podUuid);
        }
        long filterTypeValue = filterType;
        _statement.n2(2, filterTypeValue);
        _statement.n2(3, filterTypeValue);
        long progressValue = progress;
        _statement.n2(4, progressValue);
        _statement.n2(5, filterTypeValue);
        _statement.n2(6, progressValue);
        _statement.n2(7, filterTypeValue);
        _statement.n2(8, filterTypeValue);
        long searchTypeValue = searchType;
        _statement.n2(9, searchTypeValue);
        _statement.n2(10, searchTypeValue);
        if ((search == null)) {
            _statement.W2(11);
        } else {
            _statement.N1(11, search);
        }
        if ((search == null)) {
            _statement.W2(12);
        } else {
            _statement.N1(12, search);
        }
        _statement.n2(13, limit);

        // Only Episode_R4 is listed because it is the only table this query reads.
        return new a<EpisodeDisplayItem>(_statement, this.__db, "Episode_R4") {
            @Override
            protected List<EpisodeDisplayItem> n(Cursor cursor) {
                // Same column mapping as pageEpisodesByPlayed.
                int _cursorIndexOfDescription = b_2.e(cursor, "episodeDesc");
                int _cursorIndexOfSummary = b_2.e(cursor, "summary");
                int _cursorIndexOfAdvSyncTags_2 = b_2.e(cursor, "userNotes");
                int _cursorIndexOfUuid_3 = b_2.e(cursor, "episodeUUID");
                int _cursorIndexOfTitle_4 = b_2.e(cursor, "episodeTitle");
                int _cursorIndexOfGuid = b_2.e(cursor, "episodeGUID");
                int _cursorIndexOfPriority_6 = b_2.e(cursor, "hide");
                int _cursorIndexOfPodUuid = b_2.e(cursor, "podUUID");
                int _cursorIndexOfPubDate = b_2.e(cursor, "pubDate");
                int _cursorIndexOfPubDateInSecond_9 = b_2.e(cursor, "pubDateInSecond");
                int _cursorIndexOfWebUrl = b_2.e(cursor, "episodeUrl");
                int _cursorIndexOfDownloaded = b_2.e(cursor, "favorite");
                int _cursorIndexOfMediaType = b_2.e(cursor, "mediaType");
                int _cursorIndexOfDuration_13 = b_2.e(cursor, "duration");
                int _cursorIndexOfDurationMs = b_2.e(cursor, "durationTimeInSeconds");
                int _cursorIndexOfProgress_15 = b_2.e(cursor, "playProgress");
                int _cursorIndexOfLastUpdated_16 = b_2.e(cursor, "playedTime");
                int _cursorIndexOfCleanState_17 = b_2.e(cursor, "mostRecent");
                int _cursorIndexOfEnclosureUrl = b_2.e(cursor, "episodeImageUrl");
                int _cursorIndexOfNotes_19 = b_2.e(cursor, "episodeImageFromFile");
                int _cursorIndexOfFeedType = b_2.e(cursor, "episodeType");
                int _cursorIndexOfFileSize_21 = b_2.e(cursor, "fileSize");
                int _cursorIndexOfSortOrder_22 = b_2.e(cursor, "showOrder");
                int _cursorIndexOfLastPlayed_23 = b_2.e(cursor, "timeStamp");
                int _cursorIndexOfEpisodeNumber_24 = b_2.e(cursor, "seasonNum");
                int _cursorIndexOfSeasonNumber_25 = b_2.e(cursor, "episodeNum");
                int _cursorIndexOfIsPlayed_26 = b_2.e(cursor, "explicit");
                int _cursorIndexOfQueueLevel_27 = b_2.e(cursor, "artworkOption");
                int _cursorIndexOfRank_28 = b_2.e(cursor, "episodeFavoriteCount");
                int _cursorIndexOfLoadMode_29 = b_2.e(cursor, "itunesEpisodeType");
                int _cursorIndexOfDownloadProgress = b_2.e(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item = new EpisodeDisplayItem();

                    final String _tmpDescription;

                    if (cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(_cursorIndexOfDescription);
                    }
                    _item.setNotes2(_tmpDescription);

                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setDescription(_tmpSummary);
                    final String _tmpAdvSyncTags;
                    if (cursor.isNull(_cursorIndexOfAdvSyncTags_2)) {
                        _tmpAdvSyncTags = null;
                    } else {
                        _tmpAdvSyncTags = cursor.getString(_cursorIndexOfAdvSyncTags_2);
                    }
                    _item.setSourceTag(_tmpAdvSyncTags);
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid_3)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid_3);
                    }
                    _item.setUuid(_tmpUuid);
                    final String _tmpTitle;
                    if (cursor.isNull(_cursorIndexOfTitle_4)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = cursor.getString(_cursorIndexOfTitle_4);
                    }
                    _item.setTitle(_tmpTitle);
                    final String _tmpGuid;
                    if (cursor.isNull(_cursorIndexOfGuid)) {
                        _tmpGuid = null;
                    } else {
                        _tmpGuid = cursor.getString(_cursorIndexOfGuid);
                    }
                    _item.setImageUrl(_tmpGuid);
                    _item.setPriority(cursor.getInt(_cursorIndexOfPriority_6));
                    final String _tmpPodUuid;
                    if (cursor.isNull(_cursorIndexOfPodUuid)) {
                        _tmpPodUuid = null;
                    } else {
                        _tmpPodUuid = cursor.getString(_cursorIndexOfPodUuid);
                    }
                    _item.setPodUuid(_tmpPodUuid);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setPubDate(_tmpPubDate);
                    _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond_9));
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
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpDuration;

                    if (cursor.isNull(_cursorIndexOfDuration_13)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration_13);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationMs(cursor.getLong(_cursorIndexOfDurationMs));
                    _item.setProgress(cursor.getInt(_cursorIndexOfProgress_15));
                    _item.setLastUpdated(cursor.getLong(_cursorIndexOfLastUpdated_16));
                    _item.setCleanState(EnumConverter.INSTANCE.toCleanState(cursor.getInt(_cursorIndexOfCleanState_17)));
                    final String _tmpEnclosureUrl;
                    if (cursor.isNull(_cursorIndexOfEnclosureUrl)) {
                        _tmpEnclosureUrl = null;
                    } else {
                        _tmpEnclosureUrl = cursor.getString(_cursorIndexOfEnclosureUrl);
                    }
                    _item.setEnclosureUrl(_tmpEnclosureUrl);
                    final String _tmpNotes;
                    if (cursor.isNull(_cursorIndexOfNotes_19)) {
                        _tmpNotes = null;
                    } else {
                        _tmpNotes = cursor.getString(_cursorIndexOfNotes_19);
                    }
                    _item.setNotes(_tmpNotes);
                    _item.setFeedType(EnumConverter.INSTANCE.toFeedType(cursor.getInt(_cursorIndexOfFeedType)));
                    _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize_21));
                    _item.setSortOrder(cursor.getLong(_cursorIndexOfSortOrder_22));
                    _item.setLastPlayed(cursor.getLong(_cursorIndexOfLastPlayed_23));
                    _item.setEpisodeNumber(cursor.getInt(_cursorIndexOfEpisodeNumber_24));
                    _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber_25));
                    final boolean _tmpIsPlayed;
                    _tmpIsPlayed = cursor.getInt(_cursorIndexOfIsPlayed_26) != 0;
                    _item.setPlayed(_tmpIsPlayed);
                    _item.setQueueLevel(cursor.getInt(_cursorIndexOfQueueLevel_27));
                    _item.setRank(cursor.getInt(_cursorIndexOfRank_28));
                    _item.setLoadMode(EnumConverter.INSTANCE.toLoadMode(cursor.getInt(_cursorIndexOfLoadMode_29)));
                    // Always 1000 here, from the constant in the query.
                    _item.setPlayedState(cursor.getInt(_cursorIndexOfDownloadProgress));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }
}
