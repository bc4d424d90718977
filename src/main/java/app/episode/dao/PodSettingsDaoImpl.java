/*
 * Stores and reads per-podcast settings rows in the Room table PodSettings_R7, implementing
 * ChannelDao on top of a RoomDatabase. Each row maps to one PodcastSettings spread over 28 columns
 * and is matched by its podUUID text. Inserts go through two adapters: one keeps an existing
 * conflicting row, the other replaces it. Updates and deletes acquire a shared precompiled
 * statement, bind it, run it inside a transaction and release it in a finally block; list-based
 * methods build their SQL per call with one placeholder per element. Reads resolve columns by name
 * and turn integer or text columns back into enums through EnumConverter and 0/1 integers into
 * booleans, the same way in getChannel, observeChannel and getChannelsByIds.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.db.playhistory.entity.PodcastSettings;
import app.feed.dedup.SortOrder;
import app.feed.dedup.ThemeMode;
import app.feed.dedup.ToggleState;
import app.feed.dedup.UpdateFrequency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PodSettingsDaoImpl implements ChannelDao {
    /**
     * Room database that compiles every statement and query here and opens every transaction; it
     * is shared by all statements built in the constructor.
     */
    private final RoomDatabase database;

    /**
     * Insert adapter whose SQL uses OR IGNORE, so a row that clashes with a stored key or unique
     * constraint is skipped and the stored row stays as it was.
     */
    private final EntityInsertionAdapter<PodcastSettings> insertIgnoreAdapter;

    /**
     * Insert adapter whose SQL uses OR REPLACE, so a clashing stored row is removed and the new
     * row is written with all 28 columns taken from the new entity.
     */
    private final EntityInsertionAdapter<PodcastSettings> insertReplaceAdapter;

    /**
     * Sets autoDlNum on every row of the table, since its SQL has no WHERE clause; used by
     * setChannelSortOrder.
     */
    private final SharedSQLiteStatement autoDlNumUpdateStatement;

    /**
     * Deletes the rows whose podUUID equals the single bound value; used by deleteChannelByName.
     */
    private final SharedSQLiteStatement deleteByUuidStatement;

    /**
     * Sets smartDlNum and smartDlLoop together on every row; parameter 1 is the number and
     * parameter 2 is the 0/1 flag.
     */
    private final SharedSQLiteStatement smartDlNumLoopUpdateStatement;

    /**
     * Sets artworkOption on every row; used by setBadgeCount.
     */
    private final SharedSQLiteStatement artworkOptionUpdateStatement;

    /**
     * Sets newEpisodeNotification on every row to an integer code from
     * EnumConverter.fromThemeMode; used by setPlayerPrefs.
     */
    private final SharedSQLiteStatement newEpisodeNotificationUpdateStatement;

    /**
     * Sets cacheOption for one podUUID only; the value is parameter 1 and the key is parameter 2.
     */
    private final SharedSQLiteStatement cacheOptionByUuidUpdateStatement;

    /**
     * Sets cacheOption on every row; this is the table-wide counterpart of
     * cacheOptionByUuidUpdateStatement.
     */
    private final SharedSQLiteStatement cacheOptionUpdateStatement;

    /**
     * Sets addToDefaultPlaylists on every row to 1 or 0.
     */
    private final SharedSQLiteStatement addToDefaultPlaylistsUpdateStatement;

    /**
     * Sets the audioEffects text column on every row; used by updateAllAudioEffects.
     */
    private final SharedSQLiteStatement audioEffectsUpdateStatement;

    /**
     * Sets keepDownloadLimit on every row; setChannelTags writes the same column but only for
     * listed podUUIDs.
     */
    private final SharedSQLiteStatement keepDownloadLimitUpdateStatement;

    /**
     * Sets playbackSpeed on every row; used by setRefreshInterval.
     */
    private final SharedSQLiteStatement playbackSpeedUpdateStatement;

    /**
     * Sets feedUpdateTimer on every row to an UpdateFrequency code; used by setChannelFilter.
     */
    private final SharedSQLiteStatement feedUpdateTimerUpdateStatement;

    /**
     * Sets feedUpdateTimer for one podUUID; the code is parameter 1 and the key is parameter 2.
     */
    private final SharedSQLiteStatement feedUpdateTimerByUuidUpdateStatement;

    /**
     * Sets episodeSort on every row to a SortOrder code; used by setListStyle.
     */
    private final SharedSQLiteStatement episodeSortUpdateStatement;

    /**
     * Rewrites the podUUID key itself, moving rows from the old value (parameter 2) to the new one
     * (parameter 1).
     */
    private final SharedSQLiteStatement podUuidUpdateStatement;

    /**
     * Builds both insert adapters and all shared statements once per instance, all bound to the
     * same database; the SQL text of each SharedSQLiteStatement is compiled when it is first
     * acquired and then reused.
     */
    public PodSettingsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertIgnoreAdapter = new  EntityInsertionAdapter<PodcastSettings>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 28 placeholders are positional, so the order here must
                // match the bind indexes 1 to 28 in bind below.
                return "INSERT OR IGNORE INTO `PodSettings_R7` (`podUUID`,`skipStartTime`,`skipEndTime`,`feedUpdateTimer`,`feedDisplayNumber`,`episodeSort`,`vpodSortOption`,`dlPriority`,`keepDownloadLimit`,`dwFilter`,`AuthenticationOption`,`user`,`psw`,`mediaType`,`playbackSpeed`,`newEpisodeNotification`,`PodUniqueCriteria`,`audioEffects`,`autoDlNum`,`smartDlNum`,`playbackOrder`,`vpodDeletePlayed`,`downloadAnyway`,`addToDefaultPlaylists`,`vpodTitleSource`,`smartDlLoop`,`artworkOption`,`cacheOption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                                                PodcastSettings entity) {
                // podUUID is read as a public field, while every other value comes from a getter;
                // a null key binds SQL NULL and is not rejected here.
                if (entity.podUUID == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.podUUID);
                }
                // The skipStartTime column is filled from getMaxDownloads and the read side puts
                // it back through setSkipStartTime, so the pairing between column and property is
                // fixed by position here and by name in the readers.
                statement.bindLong(2, entity.getMaxDownloads());
                statement.bindLong(3, entity.getRetryLimit());
                // Enum-valued properties are stored as integer codes from EnumConverter; the
                // readers must use the matching to... conversion, for example toDisplayMode for
                // this feedUpdateTimer column.
                statement.bindLong(4, EnumConverter.INSTANCE.fromDisplayMode(entity.getPlayerMode()));
                statement.bindLong(5, entity.getPrefetchCount());
                // episodeSort (index 6) and playbackOrder (index 21) both use fromOrderDirection,
                // so both columns hold codes of the same enum.
                statement.bindLong(6, EnumConverter.INSTANCE.fromOrderDirection(entity.getSortOrder()));
                statement.bindLong(7, EnumConverter.INSTANCE.fromEpisodeSort(entity.getSortField()));
                statement.bindLong(8, EnumConverter.INSTANCE.fromLocaleOption(entity.getMediaKind()));
                statement.bindLong(9, entity.getDurationLimit());
                // dwFilter is the only enum column stored as text; when the converter returns null
                // the column gets SQL NULL, and the readers pass that null on to toEpisode.
                final String _tmp = EnumConverter.INSTANCE.episodeText(entity.getChapterSetting());
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp);
                }
                statement.bindLong(11, EnumConverter.INSTANCE.fromFilterMode(entity.getSilenceMode()));
                // The user column is filled from getTitle and psw from getAuthor; both text values
                // may be null and are then stored as SQL NULL.
                if (entity.getTitle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTitle());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getAuthor());
                }
                statement.bindLong(14, EnumConverter.INSTANCE.fromDetectMode(entity.getDetectMode()));
                statement.bindLong(15, entity.getProgress());
                statement.bindLong(16, EnumConverter.INSTANCE.fromThemeMode(entity.getLanguageMode()));
                statement.bindLong(17, EnumConverter.INSTANCE.fromSyncMode(entity.getDetectRule()));
                if (entity.getAuthorFilter() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getAuthorFilter());
                }
                // autoDlNum and smartDlNum take the intro and outro values as plain integers, with
                // no conversion.
                statement.bindLong(19, entity.getIntro());
                statement.bindLong(20, entity.getOutro());
                statement.bindLong(21, EnumConverter.INSTANCE.fromOrderDirection(entity.getSecondarySortOrder()));
                // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
                final int _tmp_1 = entity.isAutoPlay() ? 1 : 0;
                statement.bindLong(22, _tmp_1);
                final int _tmp_2 = entity.isLoopEnabled() ? 1 : 0;
                statement.bindLong(23, _tmp_2);
                final int _tmp_3 = entity.isResumePlayback() ? 1 : 0;
                statement.bindLong(24, _tmp_3);
                statement.bindLong(25, EnumConverter.INSTANCE.fromSearchField(entity.getMetadataSource()));
                final int _tmp_4 = entity.isPersistent() ? 1 : 0;
                statement.bindLong(26, _tmp_4);
                // The last two columns are artworkOption, a plain integer from getTrimLevel, and
                // cacheOption, a ToggleState code.
                statement.bindLong(27, entity.getTrimLevel());
                statement.bindLong(28, EnumConverter.INSTANCE.fromToggleState(entity.getPlaybackToggle()));
            }
        };
        this.insertReplaceAdapter = new  EntityInsertionAdapter<PodcastSettings>(__db) {
            @Override
            public String createQuery() {
                // The same 28-column list as the ignore adapter; only the conflict clause differs,
                // so a replaced row loses every stored value not carried by the new entity.
                return "INSERT OR REPLACE INTO `PodSettings_R7` (`podUUID`,`skipStartTime`,`skipEndTime`,`feedUpdateTimer`,`feedDisplayNumber`,`episodeSort`,`vpodSortOption`,`dlPriority`,`keepDownloadLimit`,`dwFilter`,`AuthenticationOption`,`user`,`psw`,`mediaType`,`playbackSpeed`,`newEpisodeNotification`,`PodUniqueCriteria`,`audioEffects`,`autoDlNum`,`smartDlNum`,`playbackOrder`,`vpodDeletePlayed`,`downloadAnyway`,`addToDefaultPlaylists`,`vpodTitleSource`,`smartDlLoop`,`artworkOption`,`cacheOption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                                                PodcastSettings entity) {
                // The binding matches the ignore adapter index by index; a change to a column or
                // its converter must be made in both binders, both column lists and all three
                // readers.
                if (entity.podUUID == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.podUUID);
                }
                statement.bindLong(2, entity.getMaxDownloads());
                statement.bindLong(3, entity.getRetryLimit());
                statement.bindLong(4, EnumConverter.INSTANCE.fromDisplayMode(entity.getPlayerMode()));
                statement.bindLong(5, entity.getPrefetchCount());
                statement.bindLong(6, EnumConverter.INSTANCE.fromOrderDirection(entity.getSortOrder()));
                statement.bindLong(7, EnumConverter.INSTANCE.fromEpisodeSort(entity.getSortField()));
                statement.bindLong(8, EnumConverter.INSTANCE.fromLocaleOption(entity.getMediaKind()));
                statement.bindLong(9, entity.getDurationLimit());
                final String _tmp = EnumConverter.INSTANCE.episodeText(entity.getChapterSetting());
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp);
                }
                statement.bindLong(11, EnumConverter.INSTANCE.fromFilterMode(entity.getSilenceMode()));
                if (entity.getTitle() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTitle());
                }
                if (entity.getAuthor() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getAuthor());
                }
                statement.bindLong(14, EnumConverter.INSTANCE.fromDetectMode(entity.getDetectMode()));
                statement.bindLong(15, entity.getProgress());
                statement.bindLong(16, EnumConverter.INSTANCE.fromThemeMode(entity.getLanguageMode()));
                statement.bindLong(17, EnumConverter.INSTANCE.fromSyncMode(entity.getDetectRule()));
                if (entity.getAuthorFilter() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getAuthorFilter());
                }
                statement.bindLong(19, entity.getIntro());
                statement.bindLong(20, entity.getOutro());
                statement.bindLong(21, EnumConverter.INSTANCE.fromOrderDirection(entity.getSecondarySortOrder()));
                final int _tmp_1 = entity.isAutoPlay() ? 1 : 0;
                statement.bindLong(22, _tmp_1);
                final int _tmp_2 = entity.isLoopEnabled() ? 1 : 0;
                statement.bindLong(23, _tmp_2);
                final int _tmp_3 = entity.isResumePlayback() ? 1 : 0;
                statement.bindLong(24, _tmp_3);
                statement.bindLong(25, EnumConverter.INSTANCE.fromSearchField(entity.getMetadataSource()));
                final int _tmp_4 = entity.isPersistent() ? 1 : 0;
                statement.bindLong(26, _tmp_4);
                statement.bindLong(27, entity.getTrimLevel());
                statement.bindLong(28, EnumConverter.INSTANCE.fromToggleState(entity.getPlaybackToggle()));
            }
        };
        this.autoDlNumUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, one call changes every stored podcast.
                final String _query = "UPDATE PodSettings_R7 SET autoDlNum= ?";
                return _query;
            }
        };
        this.deleteByUuidStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null key binds NULL, and podUUID = NULL is never true in SQL, so deleting with
                // null removes no rows.
                final String _query = "DELETE FROM PodSettings_R7 WHERE podUUID = ?";
                return _query;
            }
        };
        this.smartDlNumLoopUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The two columns are updated in one statement, so they change together for all
                // rows.
                final String _query = "UPDATE PodSettings_R7 SET smartDlNum= ? , smartDlLoop= ?";
                return _query;
            }
        };
        this.artworkOptionUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET artworkOption= ?";
                return _query;
            }
        };
        this.newEpisodeNotificationUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET newEpisodeNotification= ?";
                return _query;
            }
        };
        this.cacheOptionByUuidUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter order is value first and key second; setChannelSort binds them in that
                // order.
                final String _query = "UPDATE PodSettings_R7 SET cacheOption= ?  WHERE podUUID = ?";
                return _query;
            }
        };
        this.cacheOptionUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET cacheOption= ?";
                return _query;
            }
        };
        this.addToDefaultPlaylistsUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET addToDefaultPlaylists= ?";
                return _query;
            }
        };
        this.audioEffectsUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET audioEffects= ?";
                return _query;
            }
        };
        this.keepDownloadLimitUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET keepDownloadLimit= ?";
                return _query;
            }
        };
        this.playbackSpeedUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET playbackSpeed= ?";
                return _query;
            }
        };
        this.feedUpdateTimerUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This table-wide form and the keyed form below differ only in the WHERE clause;
                // both take the same UpdateFrequency code.
                final String _query = "UPDATE PodSettings_R7 SET feedUpdateTimer = ?";
                return _query;
            }
        };
        this.feedUpdateTimerByUuidUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the code and parameter 2 is the podUUID; a null key matches no
                // row.
                final String _query = "UPDATE PodSettings_R7 SET feedUpdateTimer = ? where podUUID =?";
                return _query;
            }
        };
        this.episodeSortUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE PodSettings_R7 SET episodeSort= ?";
                return _query;
            }
        };
        this.podUuidUpdateStatement = new  SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every row holding the old key is given the new key; if the new value is null the
                // key column becomes NULL.
                final String _query = "UPDATE PodSettings_R7 SET podUUID = ? where podUUID = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts the whole collection in one transaction, so if any row throws, all the rows in that
     * call are rolled back. Rows that clash with stored ones are skipped silently; an empty
     * collection commits nothing.
     */
    @Override
    public void insertChannels(final Collection<PodcastSettings> episodes) {
        // Room guard that fails fast when this blocking call is made while a suspending
        // transaction is active; every blocking method here starts with it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            insertIgnoreAdapter.insert(episodes);
            // The transaction is marked successful only after the insert returns, and
            // endTransaction in the finally block commits only when it is marked, so an exception
            // leaves the database unchanged.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Replaces or inserts each settings row and returns the row ids from Room's adapter, one per
     * element in the collection's iteration order, all inside a single transaction.
     */
    @Override
    public List<Long> insertChannelList(final Collection<PodcastSettings> podcasts) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List<Long> _result = insertReplaceAdapter.insertAndReturnIdsList(podcasts);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Despite its parameter names, this rewrites the key: rows whose podUUID equals uuid get
     * podUUID set to name. For example updateChannelName("a", "b") moves the row keyed "a" to key
     * "b".
     */
    @Override
    public void updateChannelName(final String uuid, final String name) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = podUuidUpdateStatement.acquire();
        // The new value goes to parameter 1 and the old key to parameter 2, as in the SQL of
        // podUuidUpdateStatement; swapping them would move rows the other way.
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            podUuidUpdateStatement.release(_stmt);
        }
    }

    /**
     * Sets keepDownloadLimit to value only for rows whose podUUID is in podnames. podnames must be
     * non-null, since size() is called unguarded; null elements bind NULL and match nothing.
     */
    @Override
    public void setChannelTags(final int value, final List<String> podnames) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE PodSettings_R7 SET keepDownloadLimit= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" where podUUID in (");
        // The SQL is built per call because the IN list needs one placeholder per element: three
        // names give "where podUUID in (?,?,?)".
        final int _inputSize = podnames.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // value takes parameter 1, so the list is bound from index 2; with three names, parameters
        // 2, 3 and 4 hold the names in iteration order.
        _stmt.bindLong(1, value);
        int _argIndex = 2;
        for (String _item : podnames) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the UpdateFrequency whose integer code is the smallest stored in feedUpdateTimer
     * across all rows. For example, stored codes 3, 1 and 2 give MIN = 1, which goes to
     * toDisplayMode(1).
     */
    @Override
    public UpdateFrequency getChannelSettings() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(feedUpdateTimer) FROM PodSettings_R7", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final UpdateFrequency _result;
            // An aggregate without GROUP BY returns one row, so the null branch is reached only if
            // the cursor has no row at all.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = EnumConverter.INSTANCE.toDisplayMode(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to Room's pool; both happen
            // in finally, so they also run when the conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row whose podUUID is in podnames, in one transaction; placeholders start at
     * index 1 because there is no leading value. podnames must be non-null; a name that matches no
     * row is ignored.
     */
    @Override
    public void deleteChannels(final List<String> podnames) {
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM PodSettings_R7 WHERE podUUID in (");
        final int _inputSize = podnames.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : podnames) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes the given string into audioEffects on every row; passing null clears the column to
     * SQL NULL for all podcasts.
     */
    @Override
    public void updateAllAudioEffects(final String uuid) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = audioEffectsUpdateStatement.acquire();
        if (uuid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uuid);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            audioEffectsUpdateStatement.release(_stmt);
        }
    }

    /**
     * Sets smartDlNum to autoDlNum and smartDlLoop to 1 or 0 on every row in one statement; for
     * example (5, true) stores smartDlNum 5 and smartDlLoop 1 everywhere.
     */
    @Override
    public void setChannelEnabled(final int autoDlNum,
                                               final boolean enabled) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = smartDlNumLoopUpdateStatement.acquire();
        _stmt.bindLong(1, autoDlNum);
        final int _tmp = enabled ? 1 : 0;
        _stmt.bindLong(2, _tmp);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            smartDlNumLoopUpdateStatement.release(_stmt);
        }
    }

    /**
     * Sets cacheOption on every row to the code of feedOrder; setChannelSort does the same for a
     * single podUUID.
     */
    @Override
    public void setChannelSortField(final ToggleState feedOrder) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = cacheOptionUpdateStatement.acquire();
        _stmt.bindLong(1, EnumConverter.INSTANCE.fromToggleState(feedOrder));
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            cacheOptionUpdateStatement.release(_stmt);
        }
    }

    /**
     * Table-wide flag write; true stores 1 and false stores 0, which readers turn back into a
     * boolean through setResumePlayback.
     */
    @Override
    public void setAddToDefaultPlaylistsForAll(final boolean addToDefaultPlaylists) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = addToDefaultPlaylistsUpdateStatement.acquire();
        final int _tmp = addToDefaultPlaylists ? 1 : 0;
        _stmt.bindLong(1, _tmp);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            addToDefaultPlaylistsUpdateStatement.release(_stmt);
        }
    }

    /**
     * Sets keepDownloadLimit to limit on every row; the readers pass this column to
     * setDurationLimit.
     */
    @Override
    public void setChannelViewMode(final int limit) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = keepDownloadLimitUpdateStatement.acquire();
        _stmt.bindLong(1, limit);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            keepDownloadLimitUpdateStatement.release(_stmt);
        }
    }

    /**
     * Writes the argument into autoDlNum on every row; the readers return this column through
     * setIntro.
     */
    @Override
    public void setChannelSortOrder(final int autoDlNum) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = autoDlNumUpdateStatement.acquire();
        _stmt.bindLong(1, autoDlNum);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            autoDlNumUpdateStatement.release(_stmt);
        }
    }

    /**
     * Stores the ThemeMode code in newEpisodeNotification on every row; readers decode it with
     * toThemeMode into setLanguageMode.
     */
    @Override
    public void setPlayerPrefs(final ThemeMode direction) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = newEpisodeNotificationUpdateStatement.acquire();
        _stmt.bindLong(1, EnumConverter.INSTANCE.fromThemeMode(direction));
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            newEpisodeNotificationUpdateStatement.release(_stmt);
        }
    }

    /**
     * Stores the SortOrder code in episodeSort on every row, using the same fromOrderDirection
     * converter the insert adapters use for that column.
     */
    @Override
    public void setListStyle(final SortOrder mode) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = episodeSortUpdateStatement.acquire();
        _stmt.bindLong(1, EnumConverter.INSTANCE.fromOrderDirection(mode));
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            episodeSortUpdateStatement.release(_stmt);
        }
    }

    /**
     * Updates cacheOption for the one podUUID given; a null uuid binds NULL and updates nothing.
     */
    @Override
    public void setChannelSort(final String uuid,
                                                final ToggleState field) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = cacheOptionByUuidUpdateStatement.acquire();
        // The value is bound before the key because the SQL puts the SET placeholder first.
        _stmt.bindLong(1, EnumConverter.INSTANCE.fromToggleState(field));
        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            cacheOptionByUuidUpdateStatement.release(_stmt);
        }
    }

    /**
     * Writes interval into playbackSpeed on every row; readers hand this column to setProgressRaw,
     * while the insert adapters fill it from getProgress.
     */
    @Override
    public void setRefreshInterval(final int interval) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = playbackSpeedUpdateStatement.acquire();
        _stmt.bindLong(1, interval);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            playbackSpeedUpdateStatement.release(_stmt);
        }
    }

    /**
     * Writes count into artworkOption on every row; readers return it through setTrimLevel.
     */
    @Override
    public void setBadgeCount(final int count) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = artworkOptionUpdateStatement.acquire();
        _stmt.bindLong(1, count);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            artworkOptionUpdateStatement.release(_stmt);
        }
    }

    /**
     * Sets feedUpdateTimer on every row to the code of option; afterwards, on a non-empty table,
     * getChannelSettings returns this same option because every row holds the same code.
     */
    @Override
    public void setChannelFilter(final UpdateFrequency option) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = feedUpdateTimerUpdateStatement.acquire();
        _stmt.bindLong(1, EnumConverter.INSTANCE.fromDisplayMode(option));
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            feedUpdateTimerUpdateStatement.release(_stmt);
        }
    }

    /**
     * Keyed variant of setChannelFilter: only the row whose podUUID equals entries is changed, and
     * getChannelNames with the same filter will then include that key.
     */
    @Override
    public void setChannelFilterFor(final String entries,
                                                     final UpdateFrequency filter) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = feedUpdateTimerByUuidUpdateStatement.acquire();
        _stmt.bindLong(1, EnumConverter.INSTANCE.fromDisplayMode(filter));
        if (entries == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, entries);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            feedUpdateTimerByUuidUpdateStatement.release(_stmt);
        }
    }

    /**
     * Loads the settings row for uuid, or returns null when no row matches; a null uuid binds NULL
     * and so always returns null.
     */
    @Override
    public PodcastSettings getChannel(final String uuid) {
        final String _sql = "SELECT * FROM PodSettings_R7 WHERE podUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading, so the table's column
            // order does not matter here, but a missing column makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfSkipStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skipStartTime");
            final int _cursorIndexOfSkipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skipEndTime");
            final int _cursorIndexOfFeedUpdateTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUpdateTimer");
            final int _cursorIndexOfFeedDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "feedDisplayNumber");
            final int _cursorIndexOfEpisodeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeSort");
            final int _cursorIndexOfVpodSortOption = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodSortOption");
            final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
            final int _cursorIndexOfKeepDownloadLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "keepDownloadLimit");
            final int _cursorIndexOfDwFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "dwFilter");
            final int _cursorIndexOfAuthenticationOption = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthenticationOption");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfPsw = CursorUtil.getColumnIndexOrThrow(_cursor, "psw");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackSpeed");
            final int _cursorIndexOfNewEpisodeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisodeNotification");
            final int _cursorIndexOfPodUniqueCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "PodUniqueCriteria");
            final int _cursorIndexOfAudioEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
            final int _cursorIndexOfAutoDlNum = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDlNum");
            final int _cursorIndexOfSmartDlNum = CursorUtil.getColumnIndexOrThrow(_cursor, "smartDlNum");
            final int _cursorIndexOfPlaybackOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackOrder");
            final int _cursorIndexOfVpodDeletePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodDeletePlayed");
            final int _cursorIndexOfDownloadAnyway = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadAnyway");
            final int _cursorIndexOfAddToDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "addToDefaultPlaylists");
            final int _cursorIndexOfVpodTitleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodTitleSource");
            final int _cursorIndexOfSmartDlLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "smartDlLoop");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfCacheOption = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheOption");
            final PodcastSettings _result;
            if (_cursor.moveToFirst()) {
                _result = new PodcastSettings();
                // Text columns are checked with isNull and set to null when empty; integer columns
                // are read straight with getInt and get no null check.
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _result.podUUID = null;
                } else {
                    _result.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final int _tmpMaxDownloads;
                _tmpMaxDownloads = _cursor.getInt(_cursorIndexOfSkipStartTime);
                _result.setSkipStartTime(_tmpMaxDownloads);
                final int _tmpRetryLimit;
                _tmpRetryLimit = _cursor.getInt(_cursorIndexOfSkipEndTime);
                _result.setSkipEndTime(_tmpRetryLimit);
                final UpdateFrequency _tmpPlayerMode;
                final int _tmp;
                // feedUpdateTimer is decoded with toDisplayMode, the inverse of the
                // fromDisplayMode used when writing this column.
                _tmp = _cursor.getInt(_cursorIndexOfFeedUpdateTimer);
                _tmpPlayerMode = EnumConverter.INSTANCE.toDisplayMode(_tmp);
                _result.setPlayerMode(_tmpPlayerMode);
                final int _tmpPrefetchCount;
                _tmpPrefetchCount = _cursor.getInt(_cursorIndexOfFeedDisplayNumber);
                _result.setPrefetchCount(_tmpPrefetchCount);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEpisodeSort);
                _result.setSortOrder(EnumConverter.INSTANCE.toOrderDirection(_tmp_1));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfVpodSortOption);
                _result.setSortField(EnumConverter.INSTANCE.toEpisodeSort(_tmp_2));
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDlPriority);
                _result.setMediaKind(EnumConverter.INSTANCE.toLocaleOption(_tmp_3));
                final int _tmpDurationLimit;
                _tmpDurationLimit = _cursor.getInt(_cursorIndexOfKeepDownloadLimit);
                _result.setDurationLimit(_tmpDurationLimit);
                final String _tmpChapterSetting;
                if (_cursor.isNull(_cursorIndexOfDwFilter)) {
                    _tmpChapterSetting = null;
                } else {
                    _tmpChapterSetting = _cursor.getString(_cursorIndexOfDwFilter);
                }
                // The dwFilter text, which may be null, is decoded by toEpisode, the counterpart
                // of episodeText used by the insert adapters.
                _result.setChapterSetting(EnumConverter.INSTANCE.toEpisode(_tmpChapterSetting));
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticationOption);
                _result.setSilenceMode(EnumConverter.INSTANCE.toFilterMode(_tmp_4));
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfUser)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfUser);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfPsw)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfPsw);
                }
                _result.setAuthor(_tmpAuthor);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMediaType);
                _result.setDetectMode(EnumConverter.INSTANCE.toDetectMode(_tmp_5));
                final int _tmpProgressRaw;
                _tmpProgressRaw = _cursor.getInt(_cursorIndexOfPlaybackSpeed);
                // playbackSpeed goes into setProgressRaw, whereas the insert adapters write this
                // column from getProgress.
                _result.setProgressRaw(_tmpProgressRaw);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNewEpisodeNotification);
                _result.setLanguageMode(EnumConverter.INSTANCE.toThemeMode(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfPodUniqueCriteria);
                _result.setDetectRule(EnumConverter.INSTANCE.toSyncMode(_tmp_7));
                final String _tmpAuthorFilter;
                if (_cursor.isNull(_cursorIndexOfAudioEffects)) {
                    _tmpAuthorFilter = null;
                } else {
                    _tmpAuthorFilter = _cursor.getString(_cursorIndexOfAudioEffects);
                }
                _result.setAuthorFilter(_tmpAuthorFilter);
                final int _tmpIntro;
                _tmpIntro = _cursor.getInt(_cursorIndexOfAutoDlNum);
                _result.setIntro(_tmpIntro);
                final int _tmpOutro;
                _tmpOutro = _cursor.getInt(_cursorIndexOfSmartDlNum);
                _result.setOutro(_tmpOutro);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPlaybackOrder);
                _result.setSecondarySortOrder(EnumConverter.INSTANCE.toOrderDirection(_tmp_8));
                final boolean _tmpAutoPlay;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfVpodDeletePlayed);
                // Any nonzero value counts as true, so a stored 2 reads back as true and is
                // written again as 1 on the next insert.
                _tmpAutoPlay = _tmp_9 != 0;
                _result.setAutoPlay(_tmpAutoPlay);
                final boolean _tmpLoopEnabled;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfDownloadAnyway);
                _tmpLoopEnabled = _tmp_10 != 0;
                _result.setLoopEnabled(_tmpLoopEnabled);
                final boolean _tmpResumePlayback;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfAddToDefaultPlaylists);
                _tmpResumePlayback = _tmp_11 != 0;
                _result.setResumePlayback(_tmpResumePlayback);
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfVpodTitleSource);
                _result.setMetadataSource(EnumConverter.INSTANCE.toSearchField(_tmp_12));
                final boolean _tmpPersistent;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfSmartDlLoop);
                _tmpPersistent = _tmp_13 != 0;
                _result.setPersistent(_tmpPersistent);
                final int _tmpTrimLevel;
                _tmpTrimLevel = _cursor.getInt(_cursorIndexOfArtworkOption);
                _result.setTrimLevel(_tmpTrimLevel);
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfCacheOption);
                // cacheOption, the last column, is decoded with toToggleState, the inverse of
                // fromToggleState used by the inserts and the cacheOption updates.
                _result.setPlaybackToggle(EnumConverter.INSTANCE.toToggleState(_tmp_14));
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
     * Inserts or replaces one row in its own transaction and returns the row id reported by Room's
     * adapter.
     */
    @Override
    public long insertChannelRow(final PodcastSettings episode) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long _result = insertReplaceAdapter.insertAndReturnId(episode);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row keyed by itemId3 through the shared delete statement; a null key deletes
     * nothing, and the statement is released in finally.
     */
    @Override
    public void deleteChannelByName(final String itemId3) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByUuidStatement.acquire();
        if (itemId3 == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, itemId3);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteByUuidStatement.release(_stmt);
        }
    }

    /**
     * Returns LiveData for one podUUID that Room's invalidation tracker re-queries whenever
     * PodSettings_R7 changes; the second argument false means the query is not run inside a
     * transaction. The key is bound once here, so each LiveData follows one fixed uuid.
     */
    @Override
    public LiveData<PodcastSettings> observeChannel(final String uuid) {
        final String _sql = "SELECT * FROM PodSettings_R7 WHERE podUUID = ? limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{"PodSettings_R7"}, false, new Callable<PodcastSettings>() {
            @Override
            public PodcastSettings call() {
                // Each run opens a new cursor over the same bound query and closes it in finally,
                // so repeated invalidations never hold cursors open.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
                    final int _cursorIndexOfSkipStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skipStartTime");
                    final int _cursorIndexOfSkipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skipEndTime");
                    final int _cursorIndexOfFeedUpdateTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUpdateTimer");
                    final int _cursorIndexOfFeedDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "feedDisplayNumber");
                    final int _cursorIndexOfEpisodeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeSort");
                    final int _cursorIndexOfVpodSortOption = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodSortOption");
                    final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
                    final int _cursorIndexOfKeepDownloadLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "keepDownloadLimit");
                    final int _cursorIndexOfDwFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "dwFilter");
                    final int _cursorIndexOfAuthenticationOption = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthenticationOption");
                    final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
                    final int _cursorIndexOfPsw = CursorUtil.getColumnIndexOrThrow(_cursor, "psw");
                    final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
                    final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackSpeed");
                    final int _cursorIndexOfNewEpisodeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisodeNotification");
                    final int _cursorIndexOfPodUniqueCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "PodUniqueCriteria");
                    final int _cursorIndexOfAudioEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
                    final int _cursorIndexOfAutoDlNum = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDlNum");
                    final int _cursorIndexOfSmartDlNum = CursorUtil.getColumnIndexOrThrow(_cursor, "smartDlNum");
                    final int _cursorIndexOfPlaybackOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackOrder");
                    final int _cursorIndexOfVpodDeletePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodDeletePlayed");
                    final int _cursorIndexOfDownloadAnyway = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadAnyway");
                    final int _cursorIndexOfAddToDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "addToDefaultPlaylists");
                    final int _cursorIndexOfVpodTitleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodTitleSource");
                    final int _cursorIndexOfSmartDlLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "smartDlLoop");
                    final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
                    final int _cursorIndexOfCacheOption = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheOption");
                    final PodcastSettings _result;
                    // Emits null while no row exists for the key, then the mapped object once a
                    // row is inserted and the table is invalidated.
                    if (_cursor.moveToFirst()) {
                        _result = new PodcastSettings();
                        if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                            _result.podUUID = null;
                        } else {
                            _result.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                        }
                        final int _tmpMaxDownloads;
                        _tmpMaxDownloads = _cursor.getInt(_cursorIndexOfSkipStartTime);
                        _result.setSkipStartTime(_tmpMaxDownloads);
                        final int _tmpRetryLimit;
                        _tmpRetryLimit = _cursor.getInt(_cursorIndexOfSkipEndTime);
                        _result.setSkipEndTime(_tmpRetryLimit);
                        final UpdateFrequency _tmpPlayerMode;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFeedUpdateTimer);
                        _tmpPlayerMode = EnumConverter.INSTANCE.toDisplayMode(_tmp);
                        _result.setPlayerMode(_tmpPlayerMode);
                        final int _tmpPrefetchCount;
                        _tmpPrefetchCount = _cursor.getInt(_cursorIndexOfFeedDisplayNumber);
                        _result.setPrefetchCount(_tmpPrefetchCount);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfEpisodeSort);
                        _result.setSortOrder(EnumConverter.INSTANCE.toOrderDirection(_tmp_1));
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfVpodSortOption);
                        _result.setSortField(EnumConverter.INSTANCE.toEpisodeSort(_tmp_2));
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfDlPriority);
                        _result.setMediaKind(EnumConverter.INSTANCE.toLocaleOption(_tmp_3));
                        final int _tmpDurationLimit;
                        _tmpDurationLimit = _cursor.getInt(_cursorIndexOfKeepDownloadLimit);
                        _result.setDurationLimit(_tmpDurationLimit);
                        final String _tmpChapterSetting;
                        if (_cursor.isNull(_cursorIndexOfDwFilter)) {
                            _tmpChapterSetting = null;
                        } else {
                            _tmpChapterSetting = _cursor.getString(_cursorIndexOfDwFilter);
                        }
                        _result.setChapterSetting(EnumConverter.INSTANCE.toEpisode(_tmpChapterSetting));
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticationOption);
                        _result.setSilenceMode(EnumConverter.INSTANCE.toFilterMode(_tmp_4));
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfUser);
                        }
                        _result.setTitle(_tmpTitle);
                        final String _tmpAuthor;
                        if (_cursor.isNull(_cursorIndexOfPsw)) {
                            _tmpAuthor = null;
                        } else {
                            _tmpAuthor = _cursor.getString(_cursorIndexOfPsw);
                        }
                        _result.setAuthor(_tmpAuthor);
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfMediaType);
                        // The row mapping matches getChannel column for column, so a change to
                        // either reader must be copied to the other and to getChannelsByIds.
                        _result.setDetectMode(EnumConverter.INSTANCE.toDetectMode(_tmp_5));
                        final int _tmpProgressRaw;
                        _tmpProgressRaw = _cursor.getInt(_cursorIndexOfPlaybackSpeed);
                        _result.setProgressRaw(_tmpProgressRaw);
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfNewEpisodeNotification);
                        _result.setLanguageMode(EnumConverter.INSTANCE.toThemeMode(_tmp_6));
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfPodUniqueCriteria);
                        _result.setDetectRule(EnumConverter.INSTANCE.toSyncMode(_tmp_7));
                        final String _tmpAuthorFilter;
                        if (_cursor.isNull(_cursorIndexOfAudioEffects)) {
                            _tmpAuthorFilter = null;
                        } else {
                            _tmpAuthorFilter = _cursor.getString(_cursorIndexOfAudioEffects);
                        }
                        _result.setAuthorFilter(_tmpAuthorFilter);
                        final int _tmpIntro;
                        _tmpIntro = _cursor.getInt(_cursorIndexOfAutoDlNum);
                        _result.setIntro(_tmpIntro);
                        final int _tmpOutro;
                        _tmpOutro = _cursor.getInt(_cursorIndexOfSmartDlNum);
                        _result.setOutro(_tmpOutro);
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfPlaybackOrder);
                        _result.setSecondarySortOrder(EnumConverter.INSTANCE.toOrderDirection(_tmp_8));
                        final boolean _tmpAutoPlay;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfVpodDeletePlayed);
                        _tmpAutoPlay = _tmp_9 != 0;
                        _result.setAutoPlay(_tmpAutoPlay);
                        final boolean _tmpLoopEnabled;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfDownloadAnyway);
                        _tmpLoopEnabled = _tmp_10 != 0;
                        _result.setLoopEnabled(_tmpLoopEnabled);
                        final boolean _tmpResumePlayback;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfAddToDefaultPlaylists);
                        _tmpResumePlayback = _tmp_11 != 0;
                        _result.setResumePlayback(_tmpResumePlayback);
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfVpodTitleSource);
                        _result.setMetadataSource(EnumConverter.INSTANCE.toSearchField(_tmp_12));
                        final boolean _tmpPersistent;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfSmartDlLoop);
                        _tmpPersistent = _tmp_13 != 0;
                        _result.setPersistent(_tmpPersistent);
                        final int _tmpTrimLevel;
                        _tmpTrimLevel = _cursor.getInt(_cursorIndexOfArtworkOption);
                        _result.setTrimLevel(_tmpTrimLevel);
                        final int _tmp_14;
                        _tmp_14 = _cursor.getInt(_cursorIndexOfCacheOption);
                        _result.setPlaybackToggle(EnumConverter.INSTANCE.toToggleState(_tmp_14));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is reused on every re-run, so it is only released once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the podUUID of each row whose feedUpdateTimer equals the code of adAutoDisplayMode,
     * or an empty list when none match; the list is never null.
     */
    @Override
    public List<String> getChannelNames(final UpdateFrequency adAutoDisplayMode) {
        final String _sql = "SELECT podUUID FROM PodSettings_R7 where feedUpdateTimer = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, EnumConverter.INSTANCE.fromDisplayMode(adAutoDisplayMode));
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The list is sized from getCount, and a NULL podUUID is added as a null element
            // rather than skipped.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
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

    /**
     * Loads the settings rows whose podUUID is in podnames. The SQL has no ORDER BY, so the result
     * order is not tied to the list order; a key listed twice yields its row once, and unknown
     * keys are simply absent.
     */
    @Override
    public List<PodcastSettings> getChannelsByIds(final List<String> podnames) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM PodSettings_R7 WHERE podUUID in (");
        final int _inputSize = podnames.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of placeholders, for example 3 for three names;
        // RoomSQLiteQuery.acquire needs it to size its binding slots.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : podnames) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The guard runs after binding and before querying, so it only blocks the database access.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfPodUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "podUUID");
            final int _cursorIndexOfSkipStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skipStartTime");
            final int _cursorIndexOfSkipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skipEndTime");
            final int _cursorIndexOfFeedUpdateTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "feedUpdateTimer");
            final int _cursorIndexOfFeedDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "feedDisplayNumber");
            final int _cursorIndexOfEpisodeSort = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeSort");
            final int _cursorIndexOfVpodSortOption = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodSortOption");
            final int _cursorIndexOfDlPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "dlPriority");
            final int _cursorIndexOfKeepDownloadLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "keepDownloadLimit");
            final int _cursorIndexOfDwFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "dwFilter");
            final int _cursorIndexOfAuthenticationOption = CursorUtil.getColumnIndexOrThrow(_cursor, "AuthenticationOption");
            final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
            final int _cursorIndexOfPsw = CursorUtil.getColumnIndexOrThrow(_cursor, "psw");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackSpeed");
            final int _cursorIndexOfNewEpisodeNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newEpisodeNotification");
            final int _cursorIndexOfPodUniqueCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "PodUniqueCriteria");
            final int _cursorIndexOfAudioEffects = CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
            final int _cursorIndexOfAutoDlNum = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDlNum");
            final int _cursorIndexOfSmartDlNum = CursorUtil.getColumnIndexOrThrow(_cursor, "smartDlNum");
            final int _cursorIndexOfPlaybackOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackOrder");
            final int _cursorIndexOfVpodDeletePlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodDeletePlayed");
            final int _cursorIndexOfDownloadAnyway = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadAnyway");
            final int _cursorIndexOfAddToDefaultPlaylists = CursorUtil.getColumnIndexOrThrow(_cursor, "addToDefaultPlaylists");
            final int _cursorIndexOfVpodTitleSource = CursorUtil.getColumnIndexOrThrow(_cursor, "vpodTitleSource");
            final int _cursorIndexOfSmartDlLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "smartDlLoop");
            final int _cursorIndexOfArtworkOption = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkOption");
            final int _cursorIndexOfCacheOption = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheOption");
            // Each cursor row becomes a new PodcastSettings, mapped the same way as in getChannel,
            // and an empty result gives an empty list.
            final List<PodcastSettings> _result = new ArrayList<PodcastSettings>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PodcastSettings _item_1;
                _item_1 = new PodcastSettings();
                if (_cursor.isNull(_cursorIndexOfPodUUID)) {
                    _item_1.podUUID = null;
                } else {
                    _item_1.podUUID = _cursor.getString(_cursorIndexOfPodUUID);
                }
                final int _tmpMaxDownloads;
                _tmpMaxDownloads = _cursor.getInt(_cursorIndexOfSkipStartTime);
                _item_1.setSkipStartTime(_tmpMaxDownloads);
                final int _tmpRetryLimit;
                _tmpRetryLimit = _cursor.getInt(_cursorIndexOfSkipEndTime);
                _item_1.setSkipEndTime(_tmpRetryLimit);
                final UpdateFrequency _tmpPlayerMode;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFeedUpdateTimer);
                _tmpPlayerMode = EnumConverter.INSTANCE.toDisplayMode(_tmp);
                _item_1.setPlayerMode(_tmpPlayerMode);
                final int _tmpPrefetchCount;
                _tmpPrefetchCount = _cursor.getInt(_cursorIndexOfFeedDisplayNumber);
                _item_1.setPrefetchCount(_tmpPrefetchCount);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEpisodeSort);
                _item_1.setSortOrder(EnumConverter.INSTANCE.toOrderDirection(_tmp_1));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfVpodSortOption);
                _item_1.setSortField(EnumConverter.INSTANCE.toEpisodeSort(_tmp_2));
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDlPriority);
                _item_1.setMediaKind(EnumConverter.INSTANCE.toLocaleOption(_tmp_3));
                final int _tmpDurationLimit;
                _tmpDurationLimit = _cursor.getInt(_cursorIndexOfKeepDownloadLimit);
                _item_1.setDurationLimit(_tmpDurationLimit);
                final String _tmpChapterSetting;
                if (_cursor.isNull(_cursorIndexOfDwFilter)) {
                    _tmpChapterSetting = null;
                } else {
                    _tmpChapterSetting = _cursor.getString(_cursorIndexOfDwFilter);
                }
                _item_1.setChapterSetting(EnumConverter.INSTANCE.toEpisode(_tmpChapterSetting));
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfAuthenticationOption);
                _item_1.setSilenceMode(EnumConverter.INSTANCE.toFilterMode(_tmp_4));
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfUser)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfUser);
                }
                _item_1.setTitle(_tmpTitle);
                final String _tmpAuthor;
                if (_cursor.isNull(_cursorIndexOfPsw)) {
                    _tmpAuthor = null;
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfPsw);
                }
                _item_1.setAuthor(_tmpAuthor);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMediaType);
                _item_1.setDetectMode(EnumConverter.INSTANCE.toDetectMode(_tmp_5));
                final int _tmpProgressRaw;
                _tmpProgressRaw = _cursor.getInt(_cursorIndexOfPlaybackSpeed);
                _item_1.setProgressRaw(_tmpProgressRaw);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfNewEpisodeNotification);
                _item_1.setLanguageMode(EnumConverter.INSTANCE.toThemeMode(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfPodUniqueCriteria);
                _item_1.setDetectRule(EnumConverter.INSTANCE.toSyncMode(_tmp_7));
                final String _tmpAuthorFilter;
                if (_cursor.isNull(_cursorIndexOfAudioEffects)) {
                    _tmpAuthorFilter = null;
                } else {
                    _tmpAuthorFilter = _cursor.getString(_cursorIndexOfAudioEffects);
                }
                _item_1.setAuthorFilter(_tmpAuthorFilter);
                final int _tmpIntro;
                _tmpIntro = _cursor.getInt(_cursorIndexOfAutoDlNum);
                _item_1.setIntro(_tmpIntro);
                final int _tmpOutro;
                _tmpOutro = _cursor.getInt(_cursorIndexOfSmartDlNum);
                _item_1.setOutro(_tmpOutro);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfPlaybackOrder);
                _item_1.setSecondarySortOrder(EnumConverter.INSTANCE.toOrderDirection(_tmp_8));
                final boolean _tmpAutoPlay;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfVpodDeletePlayed);
                _tmpAutoPlay = _tmp_9 != 0;
                _item_1.setAutoPlay(_tmpAutoPlay);
                final boolean _tmpLoopEnabled;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfDownloadAnyway);
                _tmpLoopEnabled = _tmp_10 != 0;
                _item_1.setLoopEnabled(_tmpLoopEnabled);
                final boolean _tmpResumePlayback;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfAddToDefaultPlaylists);
                _tmpResumePlayback = _tmp_11 != 0;
                _item_1.setResumePlayback(_tmpResumePlayback);
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfVpodTitleSource);
                _item_1.setMetadataSource(EnumConverter.INSTANCE.toSearchField(_tmp_12));
                final boolean _tmpPersistent;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfSmartDlLoop);
                _tmpPersistent = _tmp_13 != 0;
                _item_1.setPersistent(_tmpPersistent);
                final int _tmpTrimLevel;
                _tmpTrimLevel = _cursor.getInt(_cursorIndexOfArtworkOption);
                _item_1.setTrimLevel(_tmpTrimLevel);
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfCacheOption);
                _item_1.setPlaybackToggle(EnumConverter.INSTANCE.toToggleState(_tmp_14));
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every conversion here calls EnumConverter.INSTANCE directly
     * instead of a converter instance supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
