/*
 * Stores and reads radio rows in the Radio_R3 table through Room, converting between RadioProgram
 * objects and 22 columns. The constructor prepares two insertion adapters, one that ignores
 * conflicts and one that replaces, plus six reusable update statements held in fields. Each write
 * method borrows one of these, binds its arguments, runs it inside a transaction and hands it
 * back. Read methods bind pooled RoomSQLiteQuery objects and map cursors to RadioProgram,
 * NamePair, strings or numbers. The page methods wrap filtered, sorted queries in
 * LimitOffsetPagingSource objects that are invalidated when the tables they read change. The
 * column-to-property pairing used when binding must match the pairing used by every row reader.
 */
package app.episode.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

import app.episode.convert.EnumConverter;
import app.media.program.NamePair;
import app.media.program.RadioProgram;

import androidx.paging.PagingSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements methods to access RoomDb for Radio Playlist
 */
public final class RadioDaoImpl implements PlaylistDao {
  /**
   * The Room database that every statement, query and transaction in this class runs against. It
   * is fixed at construction and shared by the adapters, the update statements, the paging sources
   * and the observed LiveData.
   */
  private final RoomDatabase database;

  /**
   * Writes RadioProgram rows with INSERT OR IGNORE. A row that clashes with an existing one on a
   * unique or primary key is skipped and the stored row stays as it was. Used by insertPlaylistRow
   * and insertPlaylists.
   */
  private final androidx.room.EntityInsertionAdapter<RadioProgram> insertIgnoreAdapter;

  /**
   * Writes the same 22 columns as the ignore adapter, but with INSERT OR REPLACE. A clashing row
   * is removed and rewritten from the passed object, so every column takes the object's value,
   * including ones the caller did not mean to change. Used by upsertPlaylistRow and
   * insertPlaylistIds.
   */
  private final androidx.room.EntityInsertionAdapter<RadioProgram> insertReplaceAdapter;

  /**
   * Sets schedule, scheduleUpdatedTime and timeStamp for one radioUUID in a single statement. It
   * is borrowed and returned by updatePlaylistRange.
   */
  private final SharedSQLiteStatement updateScheduleStatement;

  /**
   * Writes only the subscribe flag for one radioUUID. setPlaylistVisible binds 1 or 0 into it.
   */
  private final SharedSQLiteStatement updateSubscribeStatement;

  /**
   * Writes radioStreamUrl and timeStamp together for one radioUUID. Used by updatePlaylistName.
   */
  private final SharedSQLiteStatement updateStreamUrlStatement;

  /**
   * Writes only timeStamp for one radioUUID. Used by updateTimeStamp.
   */
  private final SharedSQLiteStatement updateTimeStampStatement;

  /**
   * Writes audioEffects for one radioUUID. Used by updateAudioEffects; getPlaylistKey reads the
   * same column back.
   */
  private final SharedSQLiteStatement updateAudioEffectsStatement;

  /**
   * Has no WHERE clause, so it writes the same audioEffects value into every Radio_R3 row. Used by
   * updateAllAudioEffects, where a null value clears the column for all radios at once.
   */
  private final SharedSQLiteStatement clearAllAudioEffectsStatement;

  /**
   * Builds all eight statement holders up front. Each holder supplies its SQL through createQuery
   * and compiles it when a statement is first acquired, so no SQL is compiled during construction.
   */
  public RadioDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // The ignore adapter. Its bind method fills the 22 placeholders in the order of the column
    // list. The replace adapter below repeats the same binding and differs only in its conflict
    // clause.
    this.insertIgnoreAdapter = new androidx.room.EntityInsertionAdapter<RadioProgram>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the placeholder numbers used in bind: 1 is radioUUID, 2 is
        // subscribe, and so on up to 22, audioEffects. Adding or moving a column means changing
        // both this list and every bind index in both adapters.
        return "INSERT OR IGNORE INTO `Radio_R3` (`radioUUID`,`subscribe`,`radioName`,`tuneUrl`,`radioStreamUrl`,`tuneId`,`bitrate`,`formats`,`radioArtwork`,`genreName`,`slogan`,`radioDesc`,`freq`,`band`,`stationWebSite`,`location`,`language`,`schedule`,`scheduleUpdatedTime`,`timeStamp`,`showOrder`,`audioEffects`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final RadioProgram entity) {
        // A null string is bound as SQL NULL because the statement's bindString does not accept
        // null. The same check is repeated for each text column.
        if (entity.getRadioUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRadioUuid());
        }
        final int _tmp;
        // The boolean is stored as an integer: true as 1 and false as 0. The subscribe = ? filters
        // in the read methods compare against these same two values.
        _tmp = entity.getSelected() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getTuneUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTuneUrl());
        }
        // radioStreamUrl is filled from getFallbackUrl, and the readers map it back through
        // setFallbackUrl. setPlaylistsFlags matches on this column, and getPlaylistsEnabled and
        // getAllPlaylists return it as the second value of each pair.
        if (entity.getFallbackUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFallbackUrl());
        }
        if (entity.getTuneId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTuneId());
        }
        if (entity.getBitrate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBitrate());
        }
        if (entity.getFormats() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFormats());
        }
        if (entity.getImage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImage());
        }
        // From here on, property names and column names no longer match. genreName takes
        // getShortDesc, slogan takes getArtist, radioDesc takes getGenre, freq takes getHost, band
        // takes getDescription, stationWebSite takes getSponsor, location takes getWebsite and
        // language takes getContact. Every reader uses the same pairing in reverse.
        if (entity.getShortDesc() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getShortDesc());
        }
        if (entity.getArtist() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArtist());
        }
        if (entity.getGenre() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getGenre());
        }
        if (entity.getHost() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getHost());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescription());
        }
        if (entity.getSponsor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSponsor());
        }
        if (entity.getWebsite() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getWebsite());
        }
        if (entity.getContact() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getContact());
        }
        // The schedule item list is turned into a single string by EnumConverter.fromItemList
        // before binding, and a null result is stored as NULL. Readers turn the text back into a
        // list with EnumConverter.INSTANCE.toItemList.
        final String _tmp_1 = EnumConverter.fromItemList(entity.getScheduleItems());
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_1);
        }
        // The three long values are bound without a null check: scheduleUpdatedTime from
        // getStartTime, timeStamp from getEndTime and showOrder from getShowOrder. The page
        // methods sort on timeStamp and showOrder.
        statement.bindLong(19, entity.getStartTime());
        statement.bindLong(20, entity.getEndTime());
        statement.bindLong(21, entity.getShowOrder());
        // audioEffects is filled from getKey. It is the same column that updateAudioEffects,
        // updateAllAudioEffects and getPlaylistKey work on.
        if (entity.getKey() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getKey());
        }
      }
    };
    // The replace adapter binds exactly as the ignore adapter does. If one bind method changes,
    // the other must change the same way, or the two insert paths will store different data for
    // the same object.
    this.insertReplaceAdapter = new androidx.room.EntityInsertionAdapter<RadioProgram>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that clashes on a unique key before inserting. The
        // row therefore ends up written entirely from the passed object.
        return "INSERT OR REPLACE INTO `Radio_R3` (`radioUUID`,`subscribe`,`radioName`,`tuneUrl`,`radioStreamUrl`,`tuneId`,`bitrate`,`formats`,`radioArtwork`,`genreName`,`slogan`,`radioDesc`,`freq`,`band`,`stationWebSite`,`location`,`language`,`schedule`,`scheduleUpdatedTime`,`timeStamp`,`showOrder`,`audioEffects`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final RadioProgram entity) {
        // Same null-to-NULL handling and the same placeholder numbers as in the ignore adapter's
        // bind.
        if (entity.getRadioUuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRadioUuid());
        }
        final int _tmp;
        _tmp = entity.getSelected() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getTuneUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTuneUrl());
        }
        if (entity.getFallbackUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFallbackUrl());
        }
        if (entity.getTuneId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTuneId());
        }
        if (entity.getBitrate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBitrate());
        }
        if (entity.getFormats() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getFormats());
        }
        if (entity.getImage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getImage());
        }
        if (entity.getShortDesc() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getShortDesc());
        }
        if (entity.getArtist() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArtist());
        }
        if (entity.getGenre() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getGenre());
        }
        if (entity.getHost() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getHost());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getDescription());
        }
        if (entity.getSponsor() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSponsor());
        }
        if (entity.getWebsite() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getWebsite());
        }
        if (entity.getContact() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getContact());
        }
        // The schedule list is turned into a string the same way as in the ignore adapter, so both
        // insert paths store identical text.
        final String _tmp_1 = EnumConverter.fromItemList(entity.getScheduleItems());
        if (_tmp_1 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_1);
        }
        statement.bindLong(19, entity.getStartTime());
        statement.bindLong(20, entity.getEndTime());
        statement.bindLong(21, entity.getShowOrder());
        if (entity.getKey() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getKey());
        }
      }
    };
    // Four placeholders, in this order: 1 the schedule text, 2 scheduleUpdatedTime, 3 timeStamp, 4
    // the radioUUID. updatePlaylistRange binds them in that order.
    this.updateScheduleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Radio_R3 SET schedule= ?, scheduleUpdatedTime = ?, timeStamp = ?  where radioUUID = ?";
      }
    };
    // Placeholder 1 is the subscribe value as 0 or 1, and placeholder 2 is the radioUUID.
    this.updateSubscribeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Radio_R3 SET subscribe= ? where radioUUID = ?";
      }
    };
    // Placeholder 1 is radioStreamUrl, 2 is timeStamp and 3 is the radioUUID.
    this.updateStreamUrlStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Radio_R3 SET radioStreamUrl= ?, timeStamp= ?  where radioUUID = ?";
      }
    };
    // Placeholder 1 is the new timeStamp and placeholder 2 is the radioUUID.
    this.updateTimeStampStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Radio_R3 SET timeStamp= ?  where radioUUID = ?";
      }
    };
    // Placeholder 1 is the audioEffects text and placeholder 2 is the radioUUID.
    this.updateAudioEffectsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Radio_R3 SET audioEffects= ? where radioUUID = ?";
      }
    };
    // Only one placeholder, the audioEffects value. With no WHERE clause, the update reaches every
    // row in the table.
    this.clearAllAudioEffectsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE Radio_R3 SET audioEffects= ?";
      }
    };
  }

  /**
   * Maps the cursor's current row to a RadioProgram for getPlaylistsByQuery, whose caller-built
   * SQL may select only some of the columns. Indexes are looked up with getColumnIndex, which
   * returns -1 for an absent column. An absent column is then skipped instead of raising an error.
   * The cursor is neither moved nor closed here.
   */
  private RadioProgram fromCursor(final Cursor _cursor) {
    final RadioProgram _item;
    // All 22 indexes are resolved again on every call, which means once per row. The method
    // receives only the cursor and keeps no state between rows.
    final int _cursorIndexOfImageUrl = _cursor.getColumnIndex("radioUUID");
    final int _cursorIndexOfIsSelected = _cursor.getColumnIndex("subscribe");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("radioName");
    final int _cursorIndexOfTuneUrl = _cursor.getColumnIndex("tuneUrl");
    final int _cursorIndexOfFallbackUrl = _cursor.getColumnIndex("radioStreamUrl");
    final int _cursorIndexOfTuneId = _cursor.getColumnIndex("tuneId");
    final int _cursorIndexOfBitrate = _cursor.getColumnIndex("bitrate");
    final int _cursorIndexOfFormats = _cursor.getColumnIndex("formats");
    final int _cursorIndexOfImage = _cursor.getColumnIndex("radioArtwork");
    final int _cursorIndexOfShortDesc = _cursor.getColumnIndex("genreName");
    final int _cursorIndexOfArtist = _cursor.getColumnIndex("slogan");
    final int _cursorIndexOfGenre = _cursor.getColumnIndex("radioDesc");
    final int _cursorIndexOfHost = _cursor.getColumnIndex("freq");
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("band");
    final int _cursorIndexOfSponsor = _cursor.getColumnIndex("stationWebSite");
    final int _cursorIndexOfWebsite = _cursor.getColumnIndex("location");
    final int _cursorIndexOfContact = _cursor.getColumnIndex("language");
    final int _cursorIndexOfScheduleItems = _cursor.getColumnIndex("schedule");
    final int _cursorIndexOfStartTime = _cursor.getColumnIndex("scheduleUpdatedTime");
    final int _cursorIndexOfEndTime = _cursor.getColumnIndex("timeStamp");
    final int _cursorIndexOfDuration = _cursor.getColumnIndex("showOrder");
    final int _cursorIndexOfKey = _cursor.getColumnIndex("audioEffects");
    final String _tmpImageUrl;
    // For the seven constructor arguments, a missing column and a NULL value both become null.
    // Example: a query that selects only radioUUID and radioName builds the object with those two
    // strings and null for bitrate, formats, radioArtwork, tuneId and tuneUrl.
    if (_cursorIndexOfImageUrl == -1 || _cursor.isNull(_cursorIndexOfImageUrl)) {
      _tmpImageUrl = null;
    } else {
      _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
    }
    final String _tmpTuneUrl;
    if (_cursorIndexOfTuneUrl == -1 || _cursor.isNull(_cursorIndexOfTuneUrl)) {
      _tmpTuneUrl = null;
    } else {
      _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
    }
    final String _tmpTuneId;
    if (_cursorIndexOfTuneId == -1 || _cursor.isNull(_cursorIndexOfTuneId)) {
      _tmpTuneId = null;
    } else {
      _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
    }
    final String _tmpBitrate;
    if (_cursorIndexOfBitrate == -1 || _cursor.isNull(_cursorIndexOfBitrate)) {
      _tmpBitrate = null;
    } else {
      _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
    }
    final String _tmpFormats;
    if (_cursorIndexOfFormats == -1 || _cursor.isNull(_cursorIndexOfFormats)) {
      _tmpFormats = null;
    } else {
      _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
    }
    final String _tmpImage;
    if (_cursorIndexOfImage == -1 || _cursor.isNull(_cursorIndexOfImage)) {
      _tmpImage = null;
    } else {
      _tmpImage = _cursor.getString(_cursorIndexOfImage);
    }
    // The constructor takes its arguments in the order bitrate, formats, radioArtwork, radioUUID,
    // radioName, tuneId, tuneUrl, which is not the column order. The named temporaries must stay
    // in exactly this sequence.
    _item = new RadioProgram(_tmpBitrate, _tmpFormats, _tmpImage, _tmpImageUrl, _tmpTitle, _tmpTuneId, _tmpTuneUrl);
    final boolean _tmpIsSelected;
    // Each remaining property is set only when its column is present. Otherwise its setter is not
    // called and the object keeps whatever the constructor gave it. A NULL subscribe reads through
    // getInt as 0 and so becomes false.
    if (_cursorIndexOfIsSelected != -1) {
      _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
      _item.setSelected(_tmpIsSelected);
    }
    final String _tmpFallbackUrl;
    // A column that is present but NULL is passed on as null. An absent column, by contrast,
    // leaves the setter uncalled.
    if (_cursorIndexOfFallbackUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
        _tmpFallbackUrl = null;
      } else {
        _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
      }
      _item.setFallbackUrl(_tmpFallbackUrl);
    }
    final String _tmpShortDesc;
    if (_cursorIndexOfShortDesc != -1) {
      if (_cursor.isNull(_cursorIndexOfShortDesc)) {
        _tmpShortDesc = null;
      } else {
        _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
      }
      _item.setShortDesc(_tmpShortDesc);
    }
    final String _tmpArtist;
    if (_cursorIndexOfArtist != -1) {
      if (_cursor.isNull(_cursorIndexOfArtist)) {
        _tmpArtist = null;
      } else {
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
      }
      _item.setArtist(_tmpArtist);
    }
    final String _tmpGenre;
    if (_cursorIndexOfGenre != -1) {
      if (_cursor.isNull(_cursorIndexOfGenre)) {
        _tmpGenre = null;
      } else {
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
      }
      _item.setGenre(_tmpGenre);
    }
    final String _tmpHost;
    if (_cursorIndexOfHost != -1) {
      if (_cursor.isNull(_cursorIndexOfHost)) {
        _tmpHost = null;
      } else {
        _tmpHost = _cursor.getString(_cursorIndexOfHost);
      }
      _item.setHost(_tmpHost);
    }
    final String _tmpDescription;
    if (_cursorIndexOfDescription != -1) {
      if (_cursor.isNull(_cursorIndexOfDescription)) {
        _tmpDescription = null;
      } else {
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
      }
      _item.setDescription(_tmpDescription);
    }
    final String _tmpSponsor;
    if (_cursorIndexOfSponsor != -1) {
      if (_cursor.isNull(_cursorIndexOfSponsor)) {
        _tmpSponsor = null;
      } else {
        _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
      }
      _item.setSponsor(_tmpSponsor);
    }
    final String _tmpWebsite;
    if (_cursorIndexOfWebsite != -1) {
      if (_cursor.isNull(_cursorIndexOfWebsite)) {
        _tmpWebsite = null;
      } else {
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
      }
      _item.setWebsite(_tmpWebsite);
    }
    final String _tmpContact;
    if (_cursorIndexOfContact != -1) {
      if (_cursor.isNull(_cursorIndexOfContact)) {
        _tmpContact = null;
      } else {
        _tmpContact = _cursor.getString(_cursorIndexOfContact);
      }
      _item.setContact(_tmpContact);
    }
    final String _tmp;
    // Whenever the schedule column is present, its text (or null) goes through
    // EnumConverter.INSTANCE.toItemList. What a null string turns into is decided by that
    // converter.
    if (_cursorIndexOfScheduleItems != -1) {
      if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfScheduleItems);
      }
      _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp));
    }
    final long _tmpStartTime;
    // The long columns are read with getLong and no null check, so a stored NULL arrives as 0.
    if (_cursorIndexOfStartTime != -1) {
      _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
      _item.setStartTime(_tmpStartTime);
    }
    final long _tmpEndTime;
    if (_cursorIndexOfEndTime != -1) {
      _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
      _item.setEndTime(_tmpEndTime);
    }
    final long _tmpDuration;
    if (_cursorIndexOfDuration != -1) {
      _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
      _item.setShowOrder(_tmpDuration);
    }
    final String _tmpKey;
    // The last column, audioEffects, feeds setKey, matching the adapters' binding order.
    if (_cursorIndexOfKey != -1) {
      if (_cursor.isNull(_cursorIndexOfKey)) {
        _tmpKey = null;
      } else {
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
      }
      _item.setKey(_tmpKey);
    }
    return _item;
  }

  public static List<Class<?>> getDependencies() {
    // Reports no dependency classes. The returned list is the shared immutable empty list, so
    // callers must not add to it.
    return Collections.emptyList();
  }

  //loads the schedule update time of the radio
  @Override
  public long getPlaylistRowId(final String id) {
    // Reads scheduleUpdatedTime for one radioUUID. limit 1 stops the query after the first match.
    final String _sql = "SELECT scheduleUpdatedTime FROM Radio_R3 WHERE radioUUID = ? limit 1";
    // The pooled query object has one argument slot. It is released in the finally block once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. radioUUID = NULL never matches in SQL, so a null id always ends in the
    // 0 fallback below.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    int ignored = 5 & 0;
    // The cursor is read directly, without being copied and with no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // No matching row gives 0. A row whose value is NULL also gives 0, because getLong turns
      // NULL into 0, so the result cannot tell the two cases apart.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // This cleanup runs even when reading throws, so the cursor is closed and the query object
      // goes back to Room's shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  //updates the stream url and timestamp of the radio
  @Override
  public void updatePlaylistName(final String id, final String fallbackUrl, final long duration) {
    // Writes a new stream URL and timestamp for one radio. The blocking-call check runs before any
    // statement is borrowed or any transaction opened.
    database.assertNotSuspendingTransaction();
    // Every acquire() on a statement field is paired with release() on the same field in the finally block
    // below.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateStreamUrlStatement.acquire();
    // Arguments go in placeholder order: 1 radioStreamUrl from fallbackUrl, 2 timeStamp from
    // duration, 3 radioUUID from id. Example: (r1, u2, 1700) sets radioStreamUrl to u2 and
    // timeStamp to 1700 on the row whose radioUUID is r1.
    int _argIndex = 1;
    if (fallbackUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fallbackUrl);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 3;
    // A null id binds NULL, which matches no row. The update then changes nothing and raises no
    // error.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // Only a normal return from executeUpdateDelete() reaches setTransactionSuccessful(). An exception skips setTransactionSuccessful() and goes straight to the
    // finally block.
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed. The count is discarded, so an
      // unknown id goes unreported to the caller.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction() and release() run whether or not the update succeeded. release() hands the same _stmt back to the
      // field it came from.
      database.endTransaction();
      updateStreamUrlStatement.release(_stmt);
    }
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByFilter(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // hasQuery becomes 0 or 1 and is bound twice into the search clause. With 0, the clause's
    // first branch is true and searchTerm is ignored, even when it is null. With 1, only rows
    // whose radioName contains searchTerm pass.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Lists radios with the requested subscribe flag and no tag, oldest timeStamp first. The left
    // outer join plus tagUUID is null keeps a radio only when it has no RadioTags_R3 row, or when
    // a matching row has a NULL tagUUID. Selecting Radio_R3.* keeps the tag table's columns out of
    // the result row.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.timeStamp  asc";
    // Four argument slots: 1 subscribe, 2 and 3 the hasQuery flag, 4 searchTerm. The query object
    // is handed to the paging source and is not released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    // showSubscribed becomes 1 or 0, the same encoding the adapters use when storing the flag.
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // With hasQuery true and a null searchTerm, '%' || NULL || '%' is NULL and LIKE NULL is never
    // true, so no rows match. A term such as jaz matches names containing jaz in any ASCII letter
    // case, because SQLite LIKE ignores ASCII case by default. The characters % and _ in the term
    // act as wildcards.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // LimitOffsetPagingSource adds LIMIT and OFFSET to this query for each page. It watches both
    // named tables, so a write to Radio_R3 or RadioTags_R3 invalidates the source and the pager
    // reloads.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Column indexes are resolved once per loaded page, before the loop. getColumnIndexOrThrow
        // throws IllegalArgumentException for a missing name, so Radio_R3.* must keep returning
        // every one of these columns.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // The list is presized from the page cursor's row count, which is never more than the
        // requested page size.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        // moveToNext walks every row of the page and builds one RadioProgram per row, keeping the
        // SQL order.
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same constructor argument order as fromCursor. Unlike that method, every column is
          // required here, so every setter below is always called.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          // subscribe is read as an int, and any non-zero value counts as selected.
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          // The schedule text goes through EnumConverter.INSTANCE.toItemList, as in every other
          // reader in this class.
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          // The long columns are read with getLong, so a NULL stored value arrives as 0.
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          // timeStamp, the sort key of this query, is put into the object through setEndTime.
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page's worth of objects in timeStamp order. Rows with equal timeStamp values have no
        // set order relative to each other.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByOrder(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The same 0/1 search switch as the other page methods, bound into positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Untagged radios with names in reverse alphabetical order, ignoring ASCII case. COLLATE
    // NOCASE treats beta and Beta as equal, so alpha, Beta, gamma come out as gamma, Beta, alpha.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.radioName COLLATE NOCASE desc";
    // Four argument slots, as in pagePlaylistsByFilter. From here on the query object belongs to
    // the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    // The subscribe filter value is 1 for true and 0 for false.
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null searchTerm is harmless only while hasQuery is false. With hasQuery true it makes the
    // LIKE test NULL and the result empty.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Both tables are watched because tagging or untagging a radio in RadioTags_R3 changes which
    // rows this join returns.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are resolved once per page. A missing column throws instead of yielding -1.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // The list capacity comes from the page cursor's row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        // Rows arrive already sorted by the SQL and are appended in that order.
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Seven values go through the constructor in its own argument order. The rest are set
          // through setters afterwards.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          // Any non-zero subscribe value maps to selected.
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          // The schedule text is converted back to items exactly as the other readers do it.
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // Returns the rows of one page, newest-named first under NOCASE ordering.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByPriority(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The 0/1 switch that decides whether the name search applies.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Untagged radios have no tag row, so the radio's own Radio_R3.showOrder sets the order.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.showOrder  desc";
    // Four argument slots. searchTerm binds into position 4 last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int ignored = 5 >> 1;
    int _argIndex = 1;
    final int _tmp;
    // showSubscribed is bound as 1 or 0 into placeholder 1.
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term binds NULL and matters only when hasQuery is true.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // LimitOffsetPagingSource pages this query and invalidates on writes to either table.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are found once per page. Every name must exist in Radio_R3.*.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Sized to the number of rows in this page.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields first, setter fields after, as in every reader.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          // showOrder is both the sort key, highest first, and the value stored through
          // setShowOrder. Example: values 3, 9, 5 come out as 9, 5, 3.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page list in descending showOrder.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByOffset(final long tagUUID,
      final boolean showSubscribed, final boolean hasQuery, final String searchTerm) {
    // The search switch, bound into positions 3 and 4 because tagUUID takes position 1.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Lists the radios filed under one tag. The comma join on matching radioUUID is an inner join,
    // so only radios with a RadioTags_R3 row for tagUUID appear, once for each such row. Rows are
    // ordered by the tag row's showOrder, highest first.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.tagUUID = ? "
        + " AND Radio_R3.radioUUID = RadioTags_R3.radioUUID"
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY RadioTags_R3.showOrder  desc";
    // Five argument slots: 1 tagUUID, 2 subscribe, 3 and 4 the search flag, 5 searchTerm.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // tagUUID is bound as a long and compared against RadioTags_R3.tagUUID.
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    // The subscribe filter value, 1 or 0, at position 2.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 5;
    // searchTerm is at position 5 here, one later than in the untagged page methods.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Watches both tables. Reordering the tag rows alone changes the order of this list.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Only Radio_R3.* is selected, so the showOrder column read below is the radio's own
        // value. It is not the tag row's showOrder that decided the order.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized from the page cursor's row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same constructor argument order as every other reader.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          // The radio's own showOrder, which may differ from the RadioTags_R3.showOrder used for
          // sorting.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page of the tag's radios in descending tag order.
        return _result;
      }
    };
  }

  //updates the audio effects for the radio playlist
  @Override
  public void updateAudioEffects(final String id, final String key) {
    database.assertNotSuspendingTransaction();
    // acquire() here is paired with release() on updateAudioEffectsStatement in the finally block.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateAudioEffectsStatement.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      // setTransactionSuccessful() runs only if the update returns normally.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateAudioEffectsStatement.release(_stmt);
    }
  }

  //updates the timestamp of the radio
  @Override
  public void updateTimeStamp(final String id, final long duration) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateTimeStampStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTimeStampStatement.release(_stmt);
    }
  }

  //updates the subscribe flag of the radios with the given stream urls
  @Override
  public void setPlaylistsFlags(final List<String> names, final boolean isSelected) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE Radio_R3 SET subscribe= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" where radioStreamUrl in (");
    final int _inputSize = names.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled from the text just built. Unlike the field-held statements, it is
    // not paired with an release() call.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isSelected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (String _item : names) {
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

  //gets next page for the paginated request for Radio
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByName(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The 0/1 search switch, bound twice.
    final int isGroupBy = hasQuery ? 1 : 0;
    // This query has no join, unlike the untagged page methods, so tagged and untagged radios both
    // appear. They are sorted by name from A to Z, ignoring ASCII case.
    final String _sql = "SELECT * FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY radioName COLLATE NOCASE asc";
    // Four argument slots. The query object is kept by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    // showSubscribed becomes 1 or 0 at position 1.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term leaves the result empty only when hasQuery is true.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Only Radio_R3 is watched because no other table is read, so tag changes do not invalidate
    // this source.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are found once per page, and a missing name throws.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields come first, in the constructor's own order.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          // The schedule text is converted back to a list of items.
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of all radios in ascending name order.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByCount(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Untagged radios, newest timeStamp first. Example: timestamps 10, 30 and 20 come out as 30,
    // 20, 10. updatePlaylistName, updateTimeStamp and updatePlaylistRange all change this key.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.timeStamp  desc";
    // Four argument slots, owned by the paging source once it is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null searchTerm binds NULL at position 4.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Invalidated on writes to Radio_R3 or RadioTags_R3, including each timestamp update.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are resolved once per page.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity taken from the page cursor's row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same seven-argument constructor as the other readers.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          // The timeStamp sort key is put into the object through setEndTime.
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of untagged radios in descending timeStamp order.
        return _result;
      }
    };
  }

  //inserts a new radio row, if duplicates overwrites it
  @Override
  public long upsertPlaylistRow(final RadioProgram vararg) {
    database.assertNotSuspendingTransaction();
    // The insert runs between beginTransaction() and the finally block's endTransaction(). setTransactionSuccessful() is reached only when the insert
    // returns.
    database.beginTransaction();
    try {
      final long _result = insertReplaceAdapter.insertAndReturnId(vararg);
      database.setTransactionSuccessful();
      // The value comes from the adapter's call and is returned only after setTransactionSuccessful() has run.
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByRecent(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // The join keeps only rows with a NULL tagUUID, so the radio's own showOrder sets the order.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.showOrder  asc";
    // Four argument slots: subscribe, the flag twice, then the term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term matters only when the search is switched on.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Both tables are watched because the join depends on RadioTags_R3.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes resolved once per page, throwing on a missing name.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized to the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields first, then setters.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          // showOrder is the ascending sort key here. Example: values 3, 9, 5 come out as 3, 5, 9.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of untagged radios in ascending showOrder.
        return _result;
      }
    };
  }

  //inserts a new radio row, if duplicates ignores it
  @Override
  public long insertPlaylistRow(final RadioProgram vararg) {
    // Adds one radio only if no row clashes with it. An existing row stays exactly as it was.
    database.assertNotSuspendingTransaction();
    // Same beginTransaction()/setTransactionSuccessful()/endTransaction() sequence as insertPlaylist. setTransactionSuccessful() follows only a normal return from the
    // insert.
    database.beginTransaction();
    try {
      // With OR IGNORE, a skipped insert changes no row and the returned id is -1. Callers can use
      // this to tell a fresh insert from a duplicate.
      final long _result = insertIgnoreAdapter.insertAndReturnId(vararg);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when setTransactionSuccessful has run and rolls back otherwise. It runs even after
      // the return value has been computed.
      database.endTransaction();
    }
  }

  //loads the playlist ids
  @Override
  public List<String> getPlaylistNames(final boolean showSubscribed) {
    // Returns every radioUUID whose subscribe flag equals showSubscribed. distinct folds
    // duplicates into one entry. There is no ORDER BY, so the order is whatever SQLite produces.
    final String _sql = "SELECT distinct radioUUID FROM Radio_R3 WHERE subscribe = ?";
    // One argument slot. The query object goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    // true binds 1 and false binds 0, matching how the adapters store the flag.
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    int ignored = 6 ^ 0;
    // The cursor is read directly, with no copy and no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Presized to the number of distinct ids found.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL radioUUID becomes a null entry rather than being dropped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  //inserts RadioProgram if id not already in db
  @Override
  public List<Long> insertPlaylists(final Collection<RadioProgram> vararg) {
    // Inserts a whole collection with OR IGNORE inside one transaction. It returns one id per
    // element, in iteration order.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A duplicate element gets -1 in the returned list. Example: three programs where only the
      // second already exists give [id1, -1, id3]. An empty collection gives an empty list.
      final List<Long> _result = insertIgnoreAdapter.insertAndReturnIdsList(vararg);
      // setTransactionSuccessful() is reached only if the whole collection inserted without an exception. Any failure
      // skips it.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Either all of the collection's inserts are kept or, after an exception, none are.
      database.endTransaction();
    }
  }

  //inserts new RadioProgram, will replace any matching radio
  @Override
  public List<Long> insertPlaylistIds(final Collection<RadioProgram> vararg) {
    // Writes a whole collection with OR REPLACE in one transaction, so existing radios are
    // rewritten from the passed objects.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One row id per element in iteration order. If two elements share a key, the later one
      // replaces the earlier within the same transaction.
      final List<Long> _result = insertReplaceAdapter.insertAndReturnIdsList(vararg);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits only when setTransactionSuccessful was reached and otherwise rolls back every row.
      database.endTransaction();
    }
  }

  //counts the subscribed radios without tags
  @Override
  public int getPlaylistCount() {
    // Counts subscribed radios that the left outer join finds without a tag. This is the set the
    // untagged page methods list when showSubscribed is true and no search applies.
    final String _sql = "SELECT COUNT(*) FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = 1 ";
    // No arguments, so the pooled query has zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the 0 fallback only guards an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByDuration(final long tagUUID,
      final boolean showSubscribed, final boolean hasQuery, final String searchTerm) {
    // The search switch, bound at positions 3 and 4.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Radios under one tag, oldest radio timeStamp first. The order comes from Radio_R3.timeStamp,
    // not from any column of the tag row.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.tagUUID = ? "
        + " AND Radio_R3.radioUUID = RadioTags_R3.radioUUID"
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.timeStamp  asc";
    // Five argument slots, with tagUUID first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The tag id is bound as a long into position 1.
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 5;
    // searchTerm is the fifth argument here.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Watches both tables, because the inner join needs a RadioTags_R3 row for the tag.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes resolved once per page from the Radio_R3 columns only.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized to the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // The seven constructor values, in the constructor's order.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          // The sort key, timeStamp, is put into the object through setEndTime. Example: 40, 10,
          // 25 come out as 10, 25, 40.
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page of the tag's radios in ascending timeStamp order.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByTitle(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Untagged radios sorted by name from A to Z, ignoring ASCII case. Example: gamma, Alpha, beta
    // come out as Alpha, beta, gamma.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3 left outer join RadioTags_R3 on RadioTags_R3.radioUUID = Radio_R3.radioUUID WHERE RadioTags_R3.tagUUID is null "
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.radioName COLLATE NOCASE asc";
    // Four argument slots, kept by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    // The subscribe filter value, 1 or 0.
    _statement.bindLong(_argIndex, _tmp);
    int ignored = 7 >> 2;
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term gives an empty result only while hasQuery is true.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Invalidated by writes to Radio_R3 or RadioTags_R3.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes found once per page, throwing if any name is absent.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same constructor argument order as every reader.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of untagged radios in ascending name order.
        return _result;
      }
    };
  }

  //loads the tune ids and stream urls of the radios with the given subscribe state
  @Override
  public List<NamePair> getPlaylistsEnabled(final boolean subscribed) {
    // Returns each distinct (tuneId, radioStreamUrl) pair among radios with the requested
    // subscribe flag. distinct applies to the whole pair, so two rows sharing a tuneId but not a
    // stream URL give two entries.
    final String _sql = "SELECT distinct tuneId, radioStreamUrl FROM Radio_R3 WHERE subscribe = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = subscribed ? 1 : 0;
    // The requested subscribe state is bound as 1 or 0.
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Presized from the number of distinct pairs.
      final List<NamePair> _result = new ArrayList<NamePair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NamePair _item;
        // A fresh NamePair for each row. Column 0 goes to first and column 1 to second by
        // position, so reordering the SELECT list would swap them.
        _item = new NamePair();
        final String _tmpFirst;
        // A NULL value becomes null in the pair rather than skipping the row.
        if (_cursor.isNull(0)) {
          _tmpFirst = null;
        } else {
          _tmpFirst = _cursor.getString(0);
        }
        _item.setFirst(_tmpFirst);
        final String _tmpSecond;
        if (_cursor.isNull(1)) {
          _tmpSecond = null;
        } else {
          _tmpSecond = _cursor.getString(1);
        }
        _item.setSecond(_tmpSecond);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including a failed read.
      _cursor.close();
      _statement.release();
    }
  }

  //loads the schedule of the radio
  @Override
  public String getPlaylistTitle(final String name) {
    // Returns the raw schedule text for one radioUUID, not the converted item list.
    final String _sql = "SELECT schedule FROM Radio_R3 WHERE radioUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL and matches no row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // Returns null both when no row matches and when the row's schedule is NULL.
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
      // The cursor is closed and the pooled query released.
      _cursor.close();
      _statement.release();
    }
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByDate(final long tagUUID,
      final boolean showSubscribed, final boolean hasQuery, final String searchTerm) {
    // The search switch, bound at positions 3 and 4.
    final int isGroupBy = hasQuery ? 1 : 0;
    // The same inner join on one tag. Only the sort direction differs from pagePlaylistsByDuration.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.tagUUID = ? "
        + " AND Radio_R3.radioUUID = RadioTags_R3.radioUUID"
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.timeStamp  desc";
    // Five argument slots: tag, subscribe, flag twice, then the term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The tag id is bound as a long.
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 5;
    // A null term at position 5 matters only while searching.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Both tables are watched for invalidation.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes resolved once per page.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized to the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields first, setters after.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          // The timeStamp sort key, newest first here. Example: 40, 10, 25 come out as 40, 25, 10.
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page of the tag's radios in descending timeStamp order.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByLength(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // All radios with the requested flag, tagged or not, highest showOrder first.
    final String _sql = "SELECT * FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY showOrder desc";
    // Four argument slots, handed to the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null searchTerm binds NULL at position 4.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Only Radio_R3 is watched because this query has no join.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes found once per page.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same seven-argument constructor as the other readers.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          // showOrder is the descending sort key and is stored through setShowOrder.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of all radios in descending showOrder.
        return _result;
      }
    };
  }

  //loads the tune ids and stream urls of all radios
  @Override
  public List<NamePair> getAllPlaylists() {
    // Same pairs as getPlaylistsEnabled but without the subscribe filter, so every radio
    // contributes.
    final String _sql = "SELECT distinct tuneId, radioStreamUrl FROM Radio_R3";
    // Zero argument slots, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Presized to the number of distinct pairs.
      final List<NamePair> _result = new ArrayList<NamePair>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NamePair _item;
        _item = new NamePair();
        final String _tmpFirst;
        // Column 0 is tuneId and becomes first; a NULL value becomes null.
        if (_cursor.isNull(0)) {
          _tmpFirst = null;
        } else {
          _tmpFirst = _cursor.getString(0);
        }
        _item.setFirst(_tmpFirst);
        final String _tmpSecond;
        if (_cursor.isNull(1)) {
          _tmpSecond = null;
        } else {
          _tmpSecond = _cursor.getString(1);
        }
        _item.setSecond(_tmpSecond);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  //gets next page for the paginated request for Radio
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByGenre(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // All radios with the requested flag, tagged or not, sorted by name from Z to A, ignoring
    // ASCII case.
    final String _sql = "SELECT * FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY radioName COLLATE NOCASE desc";
    // Four argument slots owned by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    int ignored = 6 | 2;
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term blanks the result only when hasQuery is true.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Invalidated only by writes to Radio_R3.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes resolved once per page, throwing on an absent name.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized to the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // The constructor receives its seven values in its own order.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of all radios in descending name order.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for Radio
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByAuthor(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // All radios with the requested flag, lowest showOrder first. Example: 4, 1, 7 come out as 1,
    // 4, 7.
    final String _sql = "SELECT * FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY showOrder asc";
    // Four argument slots, kept by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term binds NULL at position 4.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Only Radio_R3 is watched for invalidation.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are resolved before the row loop.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same constructor order as every reader.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          // The ascending sort key, stored through setShowOrder.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of all radios in ascending showOrder.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByLabel(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // All radios with the requested flag, oldest timeStamp first, with no tag filter.
    final String _sql = "SELECT * FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY timeStamp asc";
    // Four argument slots, kept by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term matters only when the search is switched on.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Only Radio_R3 is watched, so every timestamp update invalidates this source.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes found once per page.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized to the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields first, then setters.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          // timeStamp, the ascending sort key, is put into the object through setEndTime.
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of all radios in ascending timeStamp order.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByLimit(final long tagUUID,
      final boolean showSubscribed, final boolean hasQuery, final String searchTerm) {
    // The search switch, bound at positions 3 and 4.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Radios under one tag, sorted by name from Z to A, ignoring ASCII case. A radio appears once
    // for each of its tag rows with this tagUUID.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.tagUUID = ? "
        + " AND Radio_R3.radioUUID = RadioTags_R3.radioUUID"
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.radioName COLLATE NOCASE desc";
    // Five argument slots, with the tag id first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // tagUUID is bound as a long into position 1.
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 5;
    // searchTerm is the fifth argument.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Both tables are watched, because the membership comes from RadioTags_R3.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are resolved from the Radio_R3 columns alone.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same seven-argument constructor as the other readers.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page of the tag's radios in descending name order.
        return _result;
      }
    };
  }

  //sets the audio effects of all radios
  @Override
  public void updateAllAudioEffects(final String key) {
    // Writes one audioEffects value into every radio in a single statement.
    database.assertNotSuspendingTransaction();
    // acquire() paired with release() on clearAllAudioEffectsStatement in the finally block.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = clearAllAudioEffectsStatement.acquire();
    int _argIndex = 1;
    // A null key binds NULL and clears the stored effects of every radio at once.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    database.beginTransaction();
    try {
      // One statement touches every row, so after setTransactionSuccessful() all radios share this value.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends and the statement goes back to its holder, even if the update throws.
      database.endTransaction();
      clearAllAudioEffectsStatement.release(_stmt);
    }
  }

  //loads the ids of the radios matching the filter
  @Override
  public List<String> getPlaylistIdsPage(final boolean showSubscribed, final boolean hasQuery,
      final String searchTerm) {
    // Returns the radioUUIDs that pass the same subscribe and name filters as the page methods.
    // There is no join, so tagged radios are included. There is also no ORDER BY or LIMIT, so
    // every match comes back at once, in no set order.
    final int isGroupBy = hasQuery ? 1 : 0;
    final String _sql = "SELECT radioUUID FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) ";
    // Four argument slots, released in the finally block, unlike the page methods.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // With hasQuery true, a null term makes LIKE yield NULL and the list empty.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Presized to the full number of matching ids.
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
      // The cursor is closed and the query returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  //gets next page for the paginated request for Radio
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByTag(final boolean showSubscribed,
      final boolean hasQuery, final String searchTerm) {
    // The search switch for positions 2 and 3.
    final int isGroupBy = hasQuery ? 1 : 0;
    // All radios with the requested flag, newest timeStamp first, with no tag filter.
    final String _sql = "SELECT * FROM Radio_R3 WHERE subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY timeStamp desc";
    // Four argument slots owned by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    int ignored = 1 >> 2;
    _argIndex = 2;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    // A null term binds NULL at position 4.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Only Radio_R3 is watched for invalidation.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes resolved once per page.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields in the constructor's own order.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          // The descending sort key, stored through setEndTime. Example: 10, 30, 20 come out as
          // 30, 20, 10.
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // The page of all radios in descending timeStamp order.
        return _result;
      }
    };
  }

  //updates the schedule, schedule update time and timestamp of the radio
  @Override
  public void updatePlaylistRange(final String id, final String scheduleItems, final long startTime,
      final long endTime) {
    // Stores a radio's schedule text together with its update time and timestamp in one statement.
    database.assertNotSuspendingTransaction();
    // acquire() paired with release() on updateScheduleStatement in the finally block.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateScheduleStatement.acquire();
    // Bound in order: 1 the schedule from scheduleItems, already a string here rather than a list;
    // 2 scheduleUpdatedTime from startTime; 3 timeStamp from endTime; 4 the radioUUID. Example:
    // (r1, s, 5, 9) leaves scheduleUpdatedTime 5 and timeStamp 9 on r1, and getPlaylistRowId then
    // returns 5.
    int _argIndex = 1;
    if (scheduleItems == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, scheduleItems);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex = 4;
    // A null id binds NULL, so no row is updated.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      // setTransactionSuccessful() runs only if the update returns normally.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Ends the transaction, then returns the statement to updateScheduleStatement.
      database.endTransaction();
      updateScheduleStatement.release(_stmt);
    }
  }

  //loads the audio effects for the radio playlist
  @Override
  public String getPlaylistKey(final String id) {
    // Returns the audioEffects text for one radioUUID, the value that updateAudioEffects and
    // updateAllAudioEffects write.
    final String _sql = "SELECT audioEffects FROM Radio_R3 WHERE radioUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and finds nothing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final String _result;
      // Null comes back both when no row matches and when the stored value is NULL.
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
      // Cleanup runs whatever happens during the read.
      _cursor.close();
      _statement.release();
    }
  }

  //observes the RadioProgram from room db
  @Override
  public LiveData<RadioProgram> observePlaylist(final String name) {
    int ignored = 6 & 1;
    // Watches one radio. The returned LiveData reruns this query whenever Radio_R3 changes and
    // delivers the first matching row, or null.
    final String _sql = "SELECT * FROM Radio_R3 WHERE radioUUID = ? limit 1";
    // This query object is kept for the LiveData's whole life and reused on every rerun, so it is
    // not released after one read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // createLiveData registers Radio_R3 for invalidation. Passing false means the callable does
    // not run inside a transaction. The callable runs on Room's query executor each time an active
    // observer needs fresh data.
    return database.getInvalidationTracker().createLiveData(new String[] {"Radio_R3"}, false, new Callable<RadioProgram>() {
      @Override
      public RadioProgram call() {
        // Each rerun opens a new cursor on the shared statement and closes it in the finally
        // block.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved on each run, and a missing column throws inside the callable.
          final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
          final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
          final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
          final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
          final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
          final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
          final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
          final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
          final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
          final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
          final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
          final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
          final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
          final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
          final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
          final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
          final RadioProgram _result;
          // An empty result delivers null to observers, for instance after the radio is deleted.
          if (_cursor.moveToFirst()) {
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTuneUrl;
            if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
              _tmpTuneUrl = null;
            } else {
              _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
            }
            final String _tmpTuneId;
            if (_cursor.isNull(_cursorIndexOfTuneId)) {
              _tmpTuneId = null;
            } else {
              _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
            }
            final String _tmpBitrate;
            if (_cursor.isNull(_cursorIndexOfBitrate)) {
              _tmpBitrate = null;
            } else {
              _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
            }
            final String _tmpFormats;
            if (_cursor.isNull(_cursorIndexOfFormats)) {
              _tmpFormats = null;
            } else {
              _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            // Same constructor argument order as the other readers.
            _result = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
            final boolean _tmpIsSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp != 0;
            _result.setSelected(_tmpIsSelected);
            final String _tmpFallbackUrl;
            if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
              _tmpFallbackUrl = null;
            } else {
              _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
            }
            _result.setFallbackUrl(_tmpFallbackUrl);
            final String _tmpShortDesc;
            if (_cursor.isNull(_cursorIndexOfShortDesc)) {
              _tmpShortDesc = null;
            } else {
              _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
            }
            _result.setShortDesc(_tmpShortDesc);
            final String _tmpArtist;
            if (_cursor.isNull(_cursorIndexOfArtist)) {
              _tmpArtist = null;
            } else {
              _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            }
            _result.setArtist(_tmpArtist);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            _result.setGenre(_tmpGenre);
            final String _tmpHost;
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null;
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost);
            }
            _result.setHost(_tmpHost);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpSponsor;
            if (_cursor.isNull(_cursorIndexOfSponsor)) {
              _tmpSponsor = null;
            } else {
              _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
            }
            _result.setSponsor(_tmpSponsor);
            final String _tmpWebsite;
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _tmpWebsite = null;
            } else {
              _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            }
            _result.setWebsite(_tmpWebsite);
            final String _tmpContact;
            if (_cursor.isNull(_cursorIndexOfContact)) {
              _tmpContact = null;
            } else {
              _tmpContact = _cursor.getString(_cursorIndexOfContact);
            }
            _result.setContact(_tmpContact);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfScheduleItems);
            }
            _result.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_1));
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _result.setStartTime(_tmpStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            _result.setEndTime(_tmpEndTime);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _result.setShowOrder(_tmpDuration);
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            _result.setKey(_tmpKey);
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
        // The statement goes back to the pool only when the callable is finalized by the garbage
        // collector, because the LiveData may requery at any time before that.
        _statement.release();
      }
    });
  }

  //fetches a list using the query provided
  @Override
  public List<RadioProgram> getPlaylistsByQuery(final androidx.sqlite.db.SupportSQLiteQuery query) {
    // Runs a caller-built query and maps each row through fromCursor, so the query may select any
    // subset of the Radio_R3 columns.
    database.assertNotSuspendingTransaction();
    // The query belongs to the caller and is not released here; only the cursor is closed.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
    try {
      // Presized to the full row count of the caller's query.
      final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RadioProgram _item;
        // fromCursor resolves the column indexes itself on each row. Columns absent from the query
        // leave their properties unset instead of throwing.
        _item = fromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  //loads the RadioProgram from room db
  @Override
  public RadioProgram getPlaylistByName(final String name) {
    // Loads one radio by radioUUID; limit 1 takes the first match.
    final String _sql = "SELECT * FROM Radio_R3 WHERE radioUUID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL and finds no row.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Every column must exist here. A missing one throws, unlike in fromCursor.
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
      final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
      final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
      final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
      final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
      final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
      final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
      final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
      final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
      final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
      final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
      final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
      final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
      final RadioProgram _result;
      // With no match the method returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTuneUrl;
        if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
          _tmpTuneUrl = null;
        } else {
          _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
        }
        final String _tmpTuneId;
        if (_cursor.isNull(_cursorIndexOfTuneId)) {
          _tmpTuneId = null;
        } else {
          _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
        }
        final String _tmpBitrate;
        if (_cursor.isNull(_cursorIndexOfBitrate)) {
          _tmpBitrate = null;
        } else {
          _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
        }
        final String _tmpFormats;
        if (_cursor.isNull(_cursorIndexOfFormats)) {
          _tmpFormats = null;
        } else {
          _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        // The constructor gets the seven values in its own argument order.
        _result = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _result.setSelected(_tmpIsSelected);
        final String _tmpFallbackUrl;
        if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
          _tmpFallbackUrl = null;
        } else {
          _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
        }
        _result.setFallbackUrl(_tmpFallbackUrl);
        final String _tmpShortDesc;
        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
          _tmpShortDesc = null;
        } else {
          _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        }
        _result.setShortDesc(_tmpShortDesc);
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        _result.setArtist(_tmpArtist);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _result.setGenre(_tmpGenre);
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        _result.setHost(_tmpHost);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpSponsor;
        if (_cursor.isNull(_cursorIndexOfSponsor)) {
          _tmpSponsor = null;
        } else {
          _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
        }
        _result.setSponsor(_tmpSponsor);
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        _result.setWebsite(_tmpWebsite);
        final String _tmpContact;
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _tmpContact = null;
        } else {
          _tmpContact = _cursor.getString(_cursorIndexOfContact);
        }
        _result.setContact(_tmpContact);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfScheduleItems);
        }
        _result.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_1));
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setShowOrder(_tmpDuration);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping fails.
      _cursor.close();
      _statement.release();
    }
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByTime(final long tagUUID,
      final boolean showSubscribed, final boolean hasQuery, final String searchTerm) {
    // The search switch, bound at positions 3 and 4.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Radios under one tag, ordered by the tag row's showOrder from lowest to highest. Example:
    // tag rows with showOrder 2, 0, 1 put their radios in the order 0, 1, 2.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.tagUUID = ? "
        + " AND Radio_R3.radioUUID = RadioTags_R3.radioUUID"
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY RadioTags_R3.showOrder  asc";
    // Five argument slots: tag, subscribe, flag twice, then the term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The tag id is bound as a long.
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 5;
    // searchTerm is the fifth argument.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Both tables are watched, so reordering tag rows refreshes the pages.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Only Radio_R3 columns are read. The tag's showOrder that decided the order is not put
        // into the result.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Capacity from the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Constructor fields first, setters after.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          // This showOrder is the radio's own column, not the RadioTags_R3 value used for sorting.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page of the tag's radios in ascending tag order.
        return _result;
      }
    };
  }

  //gets next page for the paginated request for RadioProgram
  @Override
  public PagingSource<Integer, RadioProgram> pagePlaylistsByRank(final long tagUUID,
      final boolean showSubscribed, final boolean hasQuery, final String searchTerm) {
    // The search switch, bound at positions 3 and 4.
    final int isGroupBy = hasQuery ? 1 : 0;
    // Radios under one tag, sorted by name from A to Z, ignoring ASCII case. A radio appears once
    // for each of its tag rows with this tagUUID.
    final String _sql = "SELECT Radio_R3.* FROM Radio_R3, RadioTags_R3 WHERE RadioTags_R3.tagUUID = ? "
        + " AND Radio_R3.radioUUID = RadioTags_R3.radioUUID"
        + " AND Radio_R3.subscribe = ? "
        + " AND (? = 0 OR (? = 1 AND Radio_R3.radioName LIKE '%' || ? || '%' )) "
        + " ORDER BY Radio_R3.radioName COLLATE NOCASE asc";
    // Five argument slots, kept by the paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // tagUUID is bound as a long at position 1.
    _statement.bindLong(_argIndex, tagUUID);
    _argIndex = 2;
    final int _tmp;
    _tmp = showSubscribed ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 4;
    _statement.bindLong(_argIndex, isGroupBy);
    _argIndex = 5;
    // A null term matters only while searching.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // Both tables are watched for invalidation.
    return new androidx.room.paging.LimitOffsetPagingSource<RadioProgram>(_statement,database,"Radio_R3","RadioTags_R3") {
      @Override
      protected List<RadioProgram> convertRows(final Cursor _cursor) {
        // Indexes are resolved once per page.
        final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
        final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
        final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
        final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
        final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
        final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
        final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
        final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
        final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
        final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
        final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
        final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
        final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
        final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
        final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
        final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
        final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
        final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
        final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
        final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
        final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
        // Presized to the page row count.
        final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RadioProgram _item;
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpTuneUrl;
          if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
            _tmpTuneUrl = null;
          } else {
            _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
          }
          final String _tmpTuneId;
          if (_cursor.isNull(_cursorIndexOfTuneId)) {
            _tmpTuneId = null;
          } else {
            _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
          }
          final String _tmpBitrate;
          if (_cursor.isNull(_cursorIndexOfBitrate)) {
            _tmpBitrate = null;
          } else {
            _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
          }
          final String _tmpFormats;
          if (_cursor.isNull(_cursorIndexOfFormats)) {
            _tmpFormats = null;
          } else {
            _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
          }
          final String _tmpImage;
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
          }
          // Same seven-argument constructor order as every reader.
          _item = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
          final boolean _tmpIsSelected;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
          _tmpIsSelected = _tmp_1 != 0;
          _item.setSelected(_tmpIsSelected);
          final String _tmpFallbackUrl;
          if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
            _tmpFallbackUrl = null;
          } else {
            _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
          }
          _item.setFallbackUrl(_tmpFallbackUrl);
          final String _tmpShortDesc;
          if (_cursor.isNull(_cursorIndexOfShortDesc)) {
            _tmpShortDesc = null;
          } else {
            _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
          }
          _item.setShortDesc(_tmpShortDesc);
          final String _tmpArtist;
          if (_cursor.isNull(_cursorIndexOfArtist)) {
            _tmpArtist = null;
          } else {
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          }
          _item.setArtist(_tmpArtist);
          final String _tmpGenre;
          if (_cursor.isNull(_cursorIndexOfGenre)) {
            _tmpGenre = null;
          } else {
            _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
          }
          _item.setGenre(_tmpGenre);
          final String _tmpHost;
          if (_cursor.isNull(_cursorIndexOfHost)) {
            _tmpHost = null;
          } else {
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
          }
          _item.setHost(_tmpHost);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          _item.setSponsor(_tmpSponsor);
          final String _tmpWebsite;
          if (_cursor.isNull(_cursorIndexOfWebsite)) {
            _tmpWebsite = null;
          } else {
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
          }
          _item.setWebsite(_tmpWebsite);
          final String _tmpContact;
          if (_cursor.isNull(_cursorIndexOfContact)) {
            _tmpContact = null;
          } else {
            _tmpContact = _cursor.getString(_cursorIndexOfContact);
          }
          _item.setContact(_tmpContact);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfScheduleItems);
          }
          _item.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_2));
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          _item.setStartTime(_tmpStartTime);
          final long _tmpEndTime;
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
          _item.setEndTime(_tmpEndTime);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item.setShowOrder(_tmpDuration);
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
          }
          _item.setKey(_tmpKey);
          _result.add(_item);
        }
        // One page of the tag's radios in ascending name order.
        return _result;
      }
    };
  }

  //updates the subscribe flag of the radio
  @Override
  public void setPlaylistVisible(final String id, final boolean isVisible) {
    // Sets one radio's subscribe flag. The flag decides whether the radio appears under
    // showSubscribed true or false in the page and list methods.
    database.assertNotSuspendingTransaction();
    // acquire() paired with release() on updateSubscribeStatement in the finally block.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateSubscribeStatement.acquire();
    // Placeholder 1 is the flag as 1 or 0, and placeholder 2 is the radioUUID.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isVisible ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds NULL and leaves every row unchanged.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      // setTransactionSuccessful() runs only if the update returns normally.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends, then the statement returns to updateSubscribeStatement.
      database.endTransaction();
      updateSubscribeStatement.release(_stmt);
    }
  }

  //loads the Radio list using the ids
  @Override
  public List<RadioProgram> getPlaylistsByIds(final List<String> ids) {
    // Loads the radios whose radioUUID is in ids. The IN list is built at call time with one
    // placeholder per id.
    final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Radio_R3 WHERE radioUUID in (");
    // ids must not be null, since size() is called on it directly. An empty list yields in (),
    // which SQLite treats as false, giving an empty result.
    final int _inputSize = ids.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, because no other placeholder comes before the IN
    // list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids bind from position 1 in list order. Duplicates are harmless, because each matching row
    // comes back once, and a null id matches nothing.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The blocking-call check runs only after binding, just before the query executes.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioUUID");
      final int _cursorIndexOfIsSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subscribe");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioName");
      final int _cursorIndexOfTuneUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneUrl");
      final int _cursorIndexOfFallbackUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioStreamUrl");
      final int _cursorIndexOfTuneId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tuneId");
      final int _cursorIndexOfBitrate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
      final int _cursorIndexOfFormats = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "formats");
      final int _cursorIndexOfImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioArtwork");
      final int _cursorIndexOfShortDesc = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
      final int _cursorIndexOfArtist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "slogan");
      final int _cursorIndexOfGenre = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "radioDesc");
      final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "band");
      final int _cursorIndexOfSponsor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stationWebSite");
      final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScheduleItems = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "schedule");
      final int _cursorIndexOfStartTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleUpdatedTime");
      final int _cursorIndexOfEndTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "showOrder");
      final int _cursorIndexOfKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "audioEffects");
      // Rows come back in SQLite's order, not the order of ids. Example: ids [b, a] may return a
      // first.
      final List<RadioProgram> _result = new ArrayList<RadioProgram>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RadioProgram _item_1;
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTuneUrl;
        if (_cursor.isNull(_cursorIndexOfTuneUrl)) {
          _tmpTuneUrl = null;
        } else {
          _tmpTuneUrl = _cursor.getString(_cursorIndexOfTuneUrl);
        }
        final String _tmpTuneId;
        if (_cursor.isNull(_cursorIndexOfTuneId)) {
          _tmpTuneId = null;
        } else {
          _tmpTuneId = _cursor.getString(_cursorIndexOfTuneId);
        }
        final String _tmpBitrate;
        if (_cursor.isNull(_cursorIndexOfBitrate)) {
          _tmpBitrate = null;
        } else {
          _tmpBitrate = _cursor.getString(_cursorIndexOfBitrate);
        }
        final String _tmpFormats;
        if (_cursor.isNull(_cursorIndexOfFormats)) {
          _tmpFormats = null;
        } else {
          _tmpFormats = _cursor.getString(_cursorIndexOfFormats);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        // Constructor fields first, in the constructor's own order.
        _item_1 = new RadioProgram(_tmpBitrate,_tmpFormats,_tmpImage,_tmpImageUrl,_tmpTitle,_tmpTuneId,_tmpTuneUrl);
        final boolean _tmpIsSelected;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp != 0;
        _item_1.setSelected(_tmpIsSelected);
        final String _tmpFallbackUrl;
        if (_cursor.isNull(_cursorIndexOfFallbackUrl)) {
          _tmpFallbackUrl = null;
        } else {
          _tmpFallbackUrl = _cursor.getString(_cursorIndexOfFallbackUrl);
        }
        _item_1.setFallbackUrl(_tmpFallbackUrl);
        final String _tmpShortDesc;
        if (_cursor.isNull(_cursorIndexOfShortDesc)) {
          _tmpShortDesc = null;
        } else {
          _tmpShortDesc = _cursor.getString(_cursorIndexOfShortDesc);
        }
        _item_1.setShortDesc(_tmpShortDesc);
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        _item_1.setArtist(_tmpArtist);
        final String _tmpGenre;
        if (_cursor.isNull(_cursorIndexOfGenre)) {
          _tmpGenre = null;
        } else {
          _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        }
        _item_1.setGenre(_tmpGenre);
        final String _tmpHost;
        if (_cursor.isNull(_cursorIndexOfHost)) {
          _tmpHost = null;
        } else {
          _tmpHost = _cursor.getString(_cursorIndexOfHost);
        }
        _item_1.setHost(_tmpHost);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final String _tmpSponsor;
        if (_cursor.isNull(_cursorIndexOfSponsor)) {
          _tmpSponsor = null;
        } else {
          _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
        }
        _item_1.setSponsor(_tmpSponsor);
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        _item_1.setWebsite(_tmpWebsite);
        final String _tmpContact;
        if (_cursor.isNull(_cursorIndexOfContact)) {
          _tmpContact = null;
        } else {
          _tmpContact = _cursor.getString(_cursorIndexOfContact);
        }
        _item_1.setContact(_tmpContact);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfScheduleItems)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfScheduleItems);
        }
        _item_1.setScheduleItems(EnumConverter.INSTANCE.toItemList(_tmp_1));
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item_1.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item_1.setEndTime(_tmpEndTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setShowOrder(_tmpDuration);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item_1.setKey(_tmpKey);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
