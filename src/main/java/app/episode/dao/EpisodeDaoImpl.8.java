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
 * Room-backed implementation of PodcastStore over the Episode_R4 and Download_R3 tables. Every
 * blocking method checks first that it is not called from inside a suspending Room transaction.
 * Reads release their cursor and query object in a finally block, so an exception while mapping
 * rows still returns them.
 */
public final class EpisodeDaoImpl implements PodcastStore {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<FeedEpisode> insertionAdapter;
    private final SharedSQLiteStatement sharedStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    @Override
    public void updatePodcastFull(String episodeUuid, int playProgress, long caretPosition, EpisodeState mostRecent, boolean favorite, int favoriteCount, long timeStamp) {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired here and released only after the transaction ends.
        // Releasing it earlier would let another caller rebind it while this update is still
        // pending.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        stmt.bindLong(1, playProgress);
        stmt.bindLong(2, caretPosition);
        // The enum is stored as its integer code, so the value bound here must match what
        // toItemStatus decodes on read.
        stmt.bindLong(3, EnumConverter.INSTANCE.fromItemStatus(mostRecent));
        // Booleans are stored as 1 or 0; the read paths treat any nonzero value as true.
        stmt.bindLong(4, favorite ? 1L : 0L);
        stmt.bindLong(5, favoriteCount);
        stmt.bindLong(6, timeStamp);
        if (episodeUuid == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, episodeUuid);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void updateEpisodeDates(List<String> episodeUuidList, int playProgress, long caretPosition, long timeStamp) {
        database.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE Episode_R4 SET playProgress= ");
        _stringBuilder.append("?");
        _stringBuilder.append(", playedTime= ");
        _stringBuilder.append("?");
        _stringBuilder.append(", timeStamp= ");
        _stringBuilder.append("?");
        _stringBuilder.append("  where episodeUUID in (");
        // The IN list gets one placeholder per element. For example, three uuids give "in
        // (?,?,?)", and those uuids bind at positions 4, 5 and 6.
        final int _inputSize = episodeUuidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, playProgress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, caretPosition);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, timeStamp);
        // List elements start after the three fixed values. A null element binds SQL NULL and
        // matches no row, and duplicate uuids only repeat a match.
        _argIndex = 4;
        for (String _item : episodeUuidList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PagingSource<Integer, EpisodeDisplayItem> pageEpisodesInPodcast(String podUuid, int feedVisibility, int filterByTitle, String allFilters) {
        // filterByTitle is bound twice. A value of 0 disables the text filter, and 1 applies it to
        // title or description. Any other value matches nothing. With the filter on, allFilters is
        // wrapped in '%', so "news" matches "Daily News Hour". Any % or _ inside it also acts as a
        // wildcard, and a null allFilters makes the pattern NULL, which matches no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID = ?  AND Episode_R4.hide > 0  AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%')))  order by Episode_R4.pubDateInSecond asc, Episode_R4.showOrder asc  Limit ?", 6);
        int _argIndex = 1;
        if (podUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podUuid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, filterByTitle);
        _argIndex = 3;
        _statement.bindLong(_argIndex, filterByTitle);
        _argIndex = 4;
        if (allFilters == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, allFilters);
        }
        _argIndex = 5;
        if (allFilters == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, allFilters);
        }
        // The sixth placeholder is the query's own LIMIT, and feedVisibility fills it. The paging
        // source adds its own LIMIT/OFFSET around this query, so this value caps the total row
        // count across all pages.
        _argIndex = 6;
        _statement.bindLong(_argIndex, feedVisibility);
        // Both joined tables are listed so that a write to either one invalidates the source and
        // triggers a reload.
        return new LimitOffsetPagingSource<EpisodeDisplayItem>(_statement, database, "Episode_R4", "Download_R3") {
            @Override
            protected List<EpisodeDisplayItem> convertRows(Cursor cursor) {
                // Column indexes are resolved by name for each page. A column missing from the
                // result throws rather than reading the wrong field.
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
                final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(cursor, "artworkOption");
                final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(cursor, "episodeFavoriteCount");
                final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(cursor, "itunesEpisodeType");
                final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
                final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final EpisodeDisplayItem _item;
                    _item = new EpisodeDisplayItem();
                    final String _tmpEpisodeDesc;
                    if (cursor.isNull(_cursorIndexOfEpisodeDesc)) {
                        _tmpEpisodeDesc = null;
                    } else {
                        _tmpEpisodeDesc = cursor.getString(_cursorIndexOfEpisodeDesc);
                    }
                    _item.setEpisodeDesc(_tmpEpisodeDesc);
                    final String _tmpSummary;
                    if (cursor.isNull(_cursorIndexOfSummary)) {
                        _tmpSummary = null;
                    } else {
                        _tmpSummary = cursor.getString(_cursorIndexOfSummary);
                    }
                    _item.setSummary(_tmpSummary);
                    final String _tmpUserNotes;
                    if (cursor.isNull(_cursorIndexOfUserNotes)) {
                        _tmpUserNotes = null;
                    } else {
                        _tmpUserNotes = cursor.getString(_cursorIndexOfUserNotes);
                    }
                    _item.setUserNotes(_tmpUserNotes);
                    final String _tmpEpisodeUUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                        _tmpEpisodeUUID = null;
                    } else {
                        _tmpEpisodeUUID = cursor.getString(_cursorIndexOfEpisodeUUID);
                    }
                    _item.setEpisodeUuid(_tmpEpisodeUUID);
                    final String _tmpEpisodeTitle;
                    if (cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                        _tmpEpisodeTitle = null;
                    } else {
                        _tmpEpisodeTitle = cursor.getString(_cursorIndexOfEpisodeTitle);
                    }
                    _item.setEpisodeTitle(_tmpEpisodeTitle);
                    final String _tmpEpisodeGUID;
                    if (cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                        _tmpEpisodeGUID = null;
                    } else {
                        _tmpEpisodeGUID = cursor.getString(_cursorIndexOfEpisodeGUID);
                    }
                    _item.setEpisodeGuid(_tmpEpisodeGUID);
                    // Non-null primitive columns are read without an isNull check. A NULL in them
                    // reads as 0, or false for the boolean columns.
                    _item.setHide(cursor.getInt(_cursorIndexOfHide));
                    final String _tmpPodUUID;
                    if (cursor.isNull(_cursorIndexOfPodUUID)) {
                        _tmpPodUUID = null;
                    } else {
                        _tmpPodUUID = cursor.getString(_cursorIndexOfPodUUID);
                    }
                    _item.setPodUuid(_tmpPodUUID);
                    final String _tmpPubDate;
                    if (cursor.isNull(_cursorIndexOfPubDate)) {
                        _tmpPubDate = null;
                    } else {
                        _tmpPubDate = cursor.getString(_cursorIndexOfPubDate);
                    }
                    _item.setPubDate(_tmpPubDate);
                    _item.setPubDateInSecond(cursor.getLong(_cursorIndexOfPubDateInSecond));
                    final String _tmpEpisodeUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeUrl)) {
                        _tmpEpisodeUrl = null;
                    } else {
                        _tmpEpisodeUrl = cursor.getString(_cursorIndexOfEpisodeUrl);
                    }
                    _item.setEpisodeUrl(_tmpEpisodeUrl);
                    final boolean _tmpFavorite;
                    _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite) != 0;
                    _item.setFavorite(_tmpFavorite);
                    _item.setMediaType(EnumConverter.INSTANCE.toMediaType(cursor.getInt(_cursorIndexOfMediaType)));
                    final String _tmpDuration;
                    if (cursor.isNull(_cursorIndexOfDuration)) {
                        _tmpDuration = null;
                    } else {
                        _tmpDuration = cursor.getString(_cursorIndexOfDuration);
                    }
                    _item.setDuration(_tmpDuration);
                    _item.setDurationTimeInSeconds(cursor.getLong(_cursorIndexOfDurationTimeInSeconds));
                    _item.setPlayProgress(cursor.getInt(_cursorIndexOfPlayProgress));
                    _item.setPlayedTime(cursor.getLong(_cursorIndexOfPlayedTime));
                    _item.setMostRecent(EnumConverter.INSTANCE.toItemStatus(cursor.getInt(_cursorIndexOfMostRecent)));
                    final String _tmpEpisodeImageUrl;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageUrl)) {
                        _tmpEpisodeImageUrl = null;
                    } else {
                        _tmpEpisodeImageUrl = cursor.getString(_cursorIndexOfEpisodeImageUrl);
                    }
                    _item.setEpisodeImageUrl(_tmpEpisodeImageUrl);
                    final String _tmpEpisodeImageFromFile;
                    if (cursor.isNull(_cursorIndexOfEpisodeImageFromFile)) {
                        _tmpEpisodeImageFromFile = null;
                    } else {
                        _tmpEpisodeImageFromFile = cursor.getString(_cursorIndexOfEpisodeImageFromFile);
                    }
                    _item.setEpisodeImageFromFile(_tmpEpisodeImageFromFile);
                    _item.setEpisodeType(EnumConverter.INSTANCE.toItemSource(cursor.getInt(_cursorIndexOfEpisodeType)));
                    _item.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
                    _item.setShowOrder(cursor.getLong(_cursorIndexOfShowOrder));
                    _item.setTimeStamp(cursor.getLong(_cursorIndexOfTimeStamp));
                    _item.setSeasonNum(cursor.getInt(_cursorIndexOfSeasonNum));
                    _item.setEpisodeNum(cursor.getInt(_cursorIndexOfEpisodeNum));
                    final boolean _tmpExplicit;
                    _tmpExplicit = cursor.getInt(_cursorIndexOfExplicit) != 0;
                    _item.setExplicit(_tmpExplicit);
                    _item.setArtworkOption(cursor.getInt(_cursorIndexOfArtwork));
                    _item.setEpisodeFavoriteCount(cursor.getInt(_cursorIndexOfEpisodeFavoriteCount));
                    _item.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(cursor.getInt(_cursorIndexOfItunesEpisodeType)));
                    // downloadProgress comes from the LEFT JOIN. Episodes with no Download_R3 row
                    // have NULL here, which reads as 0.
                    _item.setDownloadProgress(cursor.getInt(_cursorIndexOfDownloadProgress));
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public FeedEpisode findEpisodeByUrl(String podUuid, String episodeUuid, String guid) {
        // There is no ORDER BY. If the GUID and the uuid each match a different row, which row
        // "limit 1" returns is not defined.
        final String _sql = "SELECT * FROM Episode_R4 WHERE podUUID = ? and (episodeGUID = ? or episodeUUID = ?) limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (podUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podUuid);
        }
        _argIndex = 2;
        // A null guid binds NULL, and "episodeGUID = NULL" is never true, so only the uuid can
        // match. The same holds the other way round. A null podUuid matches nothing.
        if (guid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, guid);
        }
        _argIndex = 3;
        if (episodeUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, episodeUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfEpisodeWebLink = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeWebLink");
            final int _cursorIndexOfEpisodeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeDesc");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
            final int _cursorIndexOfUserNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "userNotes");
            final int _cursorIndexOfUserChapters = CursorUtil.getColumnIndexOrThrow(_cursor, "userChapters");
            final int _cursorIndexOfChaptersPod = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersPod");
            final int _cursorIndexOfChaptersUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ChaptersUser");
            final int _cursorIndexOfEpisodeUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUUID");
            final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
            final int _cursorIndexOfEpisodeGUID = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeGUID");
            final int _cursorIndexOfHide = CursorUtil.getColumnIndexOrThrow(_cursor, "hide");
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
            final int _cursorIndexOfPubDateInSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDateInSecond");
            final int _cursorIndexOfEpisodeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeUrl");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfDurationTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTimeInSeconds");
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
            final int _cursorIndexOfArtwork = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfEpisodeFavoriteCount = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeFavoriteCount");
            final int _cursorIndexOfItunesEpisodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesEpisodeType");
            final FeedEpisode _result;
            // Only the first row is mapped. Later rows are ignored because of "limit 1".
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
                final boolean _tmpUserChapters;
                // userChapters is stored as an integer flag, and any nonzero value means true.
                _tmpUserChapters = _cursor.getInt(_cursorIndexOfUserChapters) != 0;
                _result.setUserChapters(_tmpUserChapters);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfChaptersPod)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfChaptersPod);
                }
                // The chapter columns are stored as text and decoded through the converter. A NULL
                // column passes null into toItemCodec.
                _result.setChaptersPod(EnumConverter.INSTANCE.toItemCodec(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfChaptersUser)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfChaptersUser);
                }
                _result.setChaptersUser(EnumConverter.INSTANCE.toItemCodec(_tmp_1));
                final String _tmpEpisodeUUID;
                if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
                    _tmpEpisodeUUID = null;
                } else {
                    _tmpEpisodeUUID = _cursor.getString(_cursorIndexOfEpisodeUUID);
                }
                _result.setEpisodeUuid(_tmpEpisodeUUID);
                final String _tmpEpisodeTitle;
                if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
                    _tmpEpisodeTitle = null;
                } else {
                    _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
                }
                _result.setEpisodeTitle(_tmpEpisodeTitle);
                final String _tmpEpisodeGUID;
                if (_cursor.isNull(_cursorIndexOfEpisodeGUID)) {
                    _tmpEpisodeGUID = null;
                } else {
                    _tmpEpisodeGUID = _cursor.getString(_cursorIndexOfEpisodeGUID);
                }
                _result.setEpisodeGuid(_tmpEpisodeGUID);
                final int _tmpHide;
                _tmpHide = _cursor.getInt(_cursorIndexOfHide);
                _result.setHide(_tmpHide);
                final String _tmpPodUUID;
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _tmpPodUUID = null;
                } else {
                    _tmpPodUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                _result.setPodUuid(_tmpPodUUID);
                final String _tmpPubDate;
                if (_cursor.isNull(_cursorIndexOfPubDate)) {
                    _tmpPubDate = null;
                } else {
                    _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
                }
                _result.setPubDate(_tmpPubDate);
                final long _tmpPubDateSecond;
                _tmpPubDateSecond = _cursor.getLong(_cursorIndexOfPubDateInSecond);
                _result.setPubDateInSecond(_tmpPubDateSecond);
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
                _result.setMediaType(EnumConverter.INSTANCE.toMediaType(_cursor.getInt(_cursorIndexOfMediaType)));
                final String _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                }
                _result.setDuration(_tmpDuration);
                final long _tmpDurationInSec;
                _tmpDurationInSec = _cursor.getLong(_cursorIndexOfDurationTimeInSeconds);
                _result.setDurationTimeInSeconds(_tmpDurationInSec);
                final int _tmpPlayProgress;
                _tmpPlayProgress = _cursor.getInt(_cursorIndexOfPlayProgress);
                _result.setPlayProgress(_tmpPlayProgress);
                final long _tmpCaretPosition;
                _tmpCaretPosition = _cursor.getLong(_cursorIndexOfPlayedTime);
                _result.setPlayedTime(_tmpCaretPosition);
                _result.setMostRecent(EnumConverter.INSTANCE.toItemStatus(_cursor.getInt(_cursorIndexOfMostRecent)));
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
                _result.setEpisodeType(EnumConverter.INSTANCE.toItemSource(_cursor.getInt(_cursorIndexOfEpisodeType)));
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
                final int _tmpArtwork;
                _tmpArtwork = _cursor.getInt(_cursorIndexOfArtwork);
                _result.setArtworkOption(_tmpArtwork);
                final int _tmpEpisodeFavoriteCount;
                _tmpEpisodeFavoriteCount = _cursor.getInt(_cursorIndexOfEpisodeFavoriteCount);
                _result.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
                _result.setItunesEpisodeType(EnumConverter.INSTANCE.toViewMode(_cursor.getInt(_cursorIndexOfItunesEpisodeType)));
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
    public void insertEpisode(FeedEpisode episode) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(episode);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long getFeedLastUpdate(String episodeUuid) {
        final String _sql = "SELECT durationTimeInSeconds - playedTime FROM Episode_R4 WHERE episodeUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (episodeUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, episodeUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result_1;
            if (_cursor.moveToFirst()) {
                _result_1 = _cursor.getLong(0);
            } else {
                // A missing episode yields 0. Callers cannot tell this apart from an episode whose
                // played time equals its duration.
                _result_1 = 0;
            }
            return _result_1;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> listPodcastIds(boolean favorite) {
        final String _sql = "SELECT DISTINCT podUUID FROM Episode_R4 WHERE favorite = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The boolean is matched against its 1/0 storage form. A stored value other than 0 or 1
        // matches neither call.
        _statement.bindLong(_argIndex, favorite ? 1L : 0L);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result;
            // The list is presized from the cursor count, so one count query runs before the rows
            // are read.
            _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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

    @Override
    public List<String> listEpisodeTitles(String podUuid) {
        final String _sql = "SELECT episodeUUID FROM Episode_R4 where podUUID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (podUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, podUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<String> _result;
            _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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

    @Override
    public long getLastModified(String episodeUuid) {
        final String _sql = "SELECT playedTime FROM Episode_R4 WHERE episodeUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (episodeUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, episodeUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result_1;
            if (_cursor.moveToFirst()) {
                _result_1 = _cursor.getLong(0);
            } else {
                _result_1 = 0;
            }
            return _result_1;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
