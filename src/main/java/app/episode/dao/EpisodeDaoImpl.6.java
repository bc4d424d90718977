package app.episode.dao;

import android.database.Cursor;
import androidx.room.b1;
import androidx.room.f1;
import androidx.room.x0;

import app.episode.convert.EnumConverter;
import app.episode.model.DescribedEpisode;
import app.episode.model.EpisodeDisplayItem;

import c.u.w0;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads episode rows from Episode_R4; only the paged query also joins Download_R3, to pick up each
 * episode's download progress.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
  private final x0 __db;

  private final f1 __preparedStmt;

  @Override
  public w0<Integer, EpisodeDisplayItem> pageEpisodesByKeyword(String uuid, int maxProgress,
      int limit, int fullTextSearch, String searchCriteria) {
    // The flag is compared twice, so only 0 (no text filter) and 1 (title or description must
    // contain the text) select rows; any other value, for example 2, fails both branches and the
    // page is empty. LIKE in SQLite ignores ASCII case, and a % or _ inside the search text acts
    // as a wildcard. Because of the LEFT JOIN, episodes with no Download_R3 row are still
    // returned.
    final String _sql = "SELECT Episode_R4.*, Download_R3.downloadProgress FROM Episode_R4 LEFT JOIN Download_R3 ON Episode_R4.episodeUUID=Download_R3.episodeUUID WHERE Episode_R4.podUUID = ? "
        + " AND Episode_R4.hide = 0 "
        + " AND (? = 0 OR (? = 1 AND (Episode_R4.episodeTitle LIKE '%' || ? || '%' OR Episode_R4.episodeDesc LIKE '%' || ? || '%'))) "
        + " order by Episode_R4.playProgress <= ? desc, Episode_R4.pubDateInSecond desc, Episode_R4.showOrder desc "
        + " Limit ?";
    // 7 is the number of placeholders in the SQL above; adding or moving a ? means changing this
    // count and every slot index below.
    final b1 _statement = b1.c(_sql, 7);
    if (uuid == null) {
      _statement.W2(1);
    } else {
      _statement.N1(1, uuid);
    }
    // With the full-text flag set to 1, rows are filtered by title or description
    int _argIndex = 2;
    // Slots 2 and 3 both take the flag because the SQL tests it in two places.
    _statement.n2(_argIndex, fullTextSearch);
    _argIndex = 3;
    _statement.n2(_argIndex, fullTextSearch);
    _argIndex = 4;
    // Slots 4 and 5 take the same search text, one for each LIKE.
    if (searchCriteria == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, searchCriteria);
    }
    _argIndex = 5;
    if (searchCriteria == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, searchCriteria);
    }
    _argIndex = 6;
    // maxProgress only affects ORDER BY, never WHERE. Rows with playProgress at or below it come
    // first, then the rest; each group is newest pubDateInSecond first, then highest showOrder.
    // With maxProgress 1000, an old episode at 400 sorts ahead of a new one at 1200.
    _statement.n2(_argIndex, maxProgress);
    _argIndex = 7;
    // SQLite treats a negative LIMIT as no upper bound, so -1 returns every matching row.
    _statement.n2(_argIndex, limit);
    return new androidx.room.j1.a<EpisodeDisplayItem>(_statement, __db, "Episode_R4", "Download_R3") {
      @Override
      protected List<EpisodeDisplayItem> n(Cursor cursor) {
        // Columns are looked up by name because the position of each Episode_R4.* column follows
        // the table definition, not this query.
        final int __cursorIndexOfEpisodeDesc = androidx.room.k1.b_2.e(cursor, "episodeDesc");
        final int __cursorIndexOfSummary = androidx.room.k1.b_2.e(cursor, "summary");
        final int __cursorIndexOfUserNotes = androidx.room.k1.b_2.e(cursor, "userNotes");
        final int __cursorIndexOfUuid = androidx.room.k1.b_2.e(cursor, "episodeUUID");
        final int __cursorIndexOfTitle = androidx.room.k1.b_2.e(cursor, "episodeTitle");
        final int __cursorIndexOfUrl = androidx.room.k1.b_2.e(cursor, "episodeGUID");
        final int __cursorIndexOfHide = androidx.room.k1.b_2.e(cursor, "hide");
        final int __cursorIndexOfPodcastUuid = androidx.room.k1.b_2.e(cursor, "podUUID");
        final int __cursorIndexOfPubDate = androidx.room.k1.b_2.e(cursor, "pubDate");
        final int __cursorIndexOfPubDateTime = androidx.room.k1.b_2.e(cursor, "pubDateInSecond");
        final int __cursorIndexOfLink = androidx.room.k1.b_2.e(cursor, "episodeUrl");
        final int __cursorIndexOfFavorite = androidx.room.k1.b_2.e(cursor, "favorite");
        final int __cursorIndexOfMediaType = androidx.room.k1.b_2.e(cursor, "mediaType");
        final int __cursorIndexOfDuration = androidx.room.k1.b_2.e(cursor, "duration");
        final int __cursorIndexOfDurationSeconds = androidx.room.k1.b_2.e(cursor, "durationTimeInSeconds");
        final int __cursorIndexOfPlayProgress = androidx.room.k1.b_2.e(cursor, "playProgress");
        final int __cursorIndexOfPlayTime = androidx.room.k1.b_2.e(cursor, "playedTime");
        final int __cursorIndexOfMostRecent = androidx.room.k1.b_2.e(cursor, "mostRecent");
        final int __cursorIndexOfCoverImage = androidx.room.k1.b_2.e(cursor, "episodeImageUrl");
        final int __cursorIndexOfCoverImageLocal = androidx.room.k1.b_2.e(cursor, "episodeImageFromFile");
        final int __cursorIndexOfEType = androidx.room.k1.b_2.e(cursor, "episodeType");
        final int __cursorIndexOfFileSize = androidx.room.k1.b_2.e(cursor, "fileSize");
        final int __cursorIndexOfShowOrder = androidx.room.k1.b_2.e(cursor, "showOrder");
        final int __cursorIndexOfTimeStamp = androidx.room.k1.b_2.e(cursor, "timeStamp");
        final int __cursorIndexOfSeason = androidx.room.k1.b_2.e(cursor, "seasonNum");
        final int __cursorIndexOfEpisode = androidx.room.k1.b_2.e(cursor, "episodeNum");
        final int __cursorIndexOfExplicit = androidx.room.k1.b_2.e(cursor, "explicit");
        final int __cursorIndexOfArtworkOption = androidx.room.k1.b_2.e(cursor, "artworkOption");
        final int __cursorIndexOfEpisodeFavoriteCount = androidx.room.k1.b_2.e(cursor, "episodeFavoriteCount");
        final int __cursorIndexOfItunesEpisodeType = androidx.room.k1.b_2.e(cursor, "itunesEpisodeType");
        // downloadProgress is NULL for episodes without a download row; it is read below with
        // getInt and no isNull check.
        final int __cursorIndexOfDownloadProgress = androidx.room.k1.b_2.e(cursor, "downloadProgress");
        final List<EpisodeDisplayItem> _result = new ArrayList<EpisodeDisplayItem>(cursor.getCount());
        while(cursor.moveToNext()) {
          final EpisodeDisplayItem _item;
          _item = new EpisodeDisplayItem();
          final String _tmpNotes;
          if (cursor.isNull(__cursorIndexOfEpisodeDesc)) {
            _tmpNotes = null;
          } else {
            _tmpNotes = cursor.getString(__cursorIndexOfEpisodeDesc);
          }
          // Here episodeDesc goes to notes2 and summary to description, while
          // listEpisodesByPodcast puts episodeDesc into description.
          _item.setNotes2(_tmpNotes);
          final String _tmpDescription;
          if (cursor.isNull(__cursorIndexOfSummary)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = cursor.getString(__cursorIndexOfSummary);
          }
          _item.setDescription(_tmpDescription);
          final String _tmpSourceTag;
          if (cursor.isNull(__cursorIndexOfUserNotes)) {
            _tmpSourceTag = null;
          } else {
            _tmpSourceTag = cursor.getString(__cursorIndexOfUserNotes);
          }
          // The userNotes column fills sourceTag.
          _item.setSourceTag(_tmpSourceTag);
          final String _tmpUuid;
          if (cursor.isNull(__cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = cursor.getString(__cursorIndexOfUuid);
          }
          _item.setUuid(_tmpUuid);
          final String _tmpTitle;
          if (cursor.isNull(__cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = cursor.getString(__cursorIndexOfTitle);
          }
          _item.setTitle(_tmpTitle);
          final String _tmpUrl;
          if (cursor.isNull(__cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = cursor.getString(__cursorIndexOfUrl);
          }
          // episodeGUID fills episodeGuid; the episodeUrl column is mapped separately into
          // episodeUrl.
          _item.setEpisodeGuid(_tmpUrl);
          final int _tmpHide;
          _tmpHide = cursor.getInt(__cursorIndexOfHide);
          _item.setHide(_tmpHide);
          final String _tmpPodcastUuid;
          if (cursor.isNull(__cursorIndexOfPodcastUuid)) {
            _tmpPodcastUuid = null;
          } else {
            _tmpPodcastUuid = cursor.getString(__cursorIndexOfPodcastUuid);
          }
          _item.setPodUuid(_tmpPodcastUuid);
          final String _tmpPubDate;
          if (cursor.isNull(__cursorIndexOfPubDate)) {
            _tmpPubDate = null;
          } else {
            _tmpPubDate = cursor.getString(__cursorIndexOfPubDate);
          }
          _item.setPubDate(_tmpPubDate);
          final long _tmpPubDateTime;
          _tmpPubDateTime = cursor.getLong(__cursorIndexOfPubDateTime);
          _item.setPubDateInSecond(_tmpPubDateTime);
          final String _tmpLink;
          if (cursor.isNull(__cursorIndexOfLink)) {
            _tmpLink = null;
          } else {
            _tmpLink = cursor.getString(__cursorIndexOfLink);
          }
          _item.setEpisodeUrl(_tmpLink);
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = cursor.getInt(__cursorIndexOfFavorite);
          // Any nonzero stored value counts as favorite, not just 1; explicit is read the same
          // way.
          _tmpFavorite = _tmp_1 != 0;
          _item.setFavorite(_tmpFavorite);
          final int _tmpMediaType;
          _tmpMediaType = cursor.getInt(__cursorIndexOfMediaType);
          // Media type, mostRecent, episode type and iTunes episode type are stored as ints and
          // mapped through EnumConverter. listEpisodesByPodcast uses the same converter, so both
          // methods decode the same codes.
          _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
          final String _tmpDuration;
          if (cursor.isNull(__cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = cursor.getString(__cursorIndexOfDuration);
          }
          _item.setDuration(_tmpDuration);
          final long _tmpDurationSeconds;
          _tmpDurationSeconds = cursor.getLong(__cursorIndexOfDurationSeconds);
          _item.setDurationTimeInSeconds(_tmpDurationSeconds);
          final int _tmpPlayProgress;
          _tmpPlayProgress = cursor.getInt(__cursorIndexOfPlayProgress);
          _item.setPlayProgress(_tmpPlayProgress);
          final long _tmpPlayTime;
          _tmpPlayTime = cursor.getLong(__cursorIndexOfPlayTime);
          _item.setPlayedTime(_tmpPlayTime);
          final int _tmp_2;
          _tmp_2 = cursor.getInt(__cursorIndexOfMostRecent);
          _item.setMostRecent(EnumConverter.INSTANCE.toMostRecent(_tmp_2));
          final String _tmpCoverImage;
          if (cursor.isNull(__cursorIndexOfCoverImage)) {
            _tmpCoverImage = null;
          } else {
            _tmpCoverImage = cursor.getString(__cursorIndexOfCoverImage);
          }
          _item.setEpisodeImageUrl(_tmpCoverImage);
          final String _tmpCoverImageLocal;
          if (cursor.isNull(__cursorIndexOfCoverImageLocal)) {
            _tmpCoverImageLocal = null;
          } else {
            _tmpCoverImageLocal = cursor.getString(__cursorIndexOfCoverImageLocal);
          }
          _item.setEpisodeImageFromFile(_tmpCoverImageLocal);
          final int _tmpEType;
          _tmpEType = cursor.getInt(__cursorIndexOfEType);
          _item.setEpisodeType(EnumConverter.INSTANCE.toEpisodeType(_tmpEType));
          final long _tmpFileSize;
          _tmpFileSize = cursor.getLong(__cursorIndexOfFileSize);
          _item.setFileSize(_tmpFileSize);
          final long _tmpShowOrder;
          _tmpShowOrder = cursor.getLong(__cursorIndexOfShowOrder);
          _item.setShowOrder(_tmpShowOrder);
          final long _tmpTimeStamp;
          _tmpTimeStamp = cursor.getLong(__cursorIndexOfTimeStamp);
          _item.setTimeStamp(_tmpTimeStamp);
          final int _tmpSeason;
          _tmpSeason = cursor.getInt(__cursorIndexOfSeason);
          _item.setSeasonNum(_tmpSeason);
          final int _tmpEpisode;
          _tmpEpisode = cursor.getInt(__cursorIndexOfEpisode);
          _item.setEpisodeNum(_tmpEpisode);
          final boolean _tmpExplicit;
          final int _tmp_3;
          _tmp_3 = cursor.getInt(__cursorIndexOfExplicit);
          _tmpExplicit = _tmp_3 != 0;
          _item.setExplicit(_tmpExplicit);
          final int _tmpArtworkOption;
          _tmpArtworkOption = cursor.getInt(__cursorIndexOfArtworkOption);
          _item.setArtworkOption(_tmpArtworkOption);
          final int _tmpEpisodeFavoriteCount;
          _tmpEpisodeFavoriteCount = cursor.getInt(__cursorIndexOfEpisodeFavoriteCount);
          _item.setEpisodeFavoriteCount(_tmpEpisodeFavoriteCount);
          final int _tmp_4;
          _tmp_4 = cursor.getInt(__cursorIndexOfItunesEpisodeType);
          _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp_4));
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = cursor.getInt(__cursorIndexOfDownloadProgress);
          _item.setDownloadProgress(_tmpDownloadProgress);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Returns every episode of one podcast, hidden ones included and with no row limit. The hide
   * value is returned so callers can filter. Order is newest pubDateInSecond first, then highest
   * showOrder.
   */
  @Override
  public List<DescribedEpisode> listEpisodesByPodcast(String uuid) {
    final String _sql = "SELECT episodeTitle, episodeDesc, episodeUrl, pubDate, mediaType, episodeGUID, episodeUUID, seasonNum, episodeNum, itunesEpisodeType, hide FROM Episode_R4 where podUUID = ? "
        + " order by pubDateInSecond desc, showOrder desc";
    final b1 _statement = b1.c(_sql, 1);
    if (uuid == null) {
      _statement.W2(1);
    } else {
      _statement.N1(1, uuid);
    }
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
    try {
      // These fixed positions follow the order of the SELECT list above; reordering that list
      // means updating these numbers with it.
      final int _cursorIndexOfEpisodeTitle = 0;
      final int _cursorIndexOfEpisodeDesc = 1;
      final int _cursorIndexOfEpisodeUrl = 2;
      final int _cursorIndexOfPubDate = 3;
      final int _cursorIndexOfMediaType = 4;
      final int _cursorIndexOfEpisodeGuid = 5;
      final int _cursorIndexOfEpisodeUUID = 6;
      final int _cursorIndexOfSeasonNumber = 7;
      final int _cursorIndexOfEpisodeNumber = 8;
      final int _cursorIndexOfiTunesEpisodeType = 9;
      final int _cursorIndexOfHide = 10;
      final List<DescribedEpisode> _result = new ArrayList<DescribedEpisode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DescribedEpisode _item;
        _item = new DescribedEpisode();
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfEpisodeDesc)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfEpisodeDesc);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfEpisodeUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfEpisodeUrl);
        }
        _item.setEpisodeUrl(_tmpUrl);
        final String _tmpPubDate;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmpPubDate = null;
        } else {
          _tmpPubDate = _cursor.getString(_cursorIndexOfPubDate);
        }
        _item.setPubDate(_tmpPubDate);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _item.setMediaType(EnumConverter.INSTANCE.toMediaType(_tmpMediaType));
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfEpisodeGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfEpisodeGuid);
        }
        _item.setEpisodeGuid(_tmpGuid);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfEpisodeUUID)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfEpisodeUUID);
        }
        // uuid is assigned to the field directly rather than through a setter.
        _item.uuid = _tmpUuid;
        final int _tmpSeasonNumber;
        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        _item.setSeasonNum(_tmpSeasonNumber);
        final int _tmpEpisodeNumber;
        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
        _item.setEpisodeNum(_tmpEpisodeNumber);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfiTunesEpisodeType);
        _item.setItunesEpisodeType(EnumConverter.INSTANCE.toItunesEpisodeType(_tmp));
        final int _tmpHide;
        _tmpHide = _cursor.getInt(_cursorIndexOfHide);
        _item.setHide(_tmpHide);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts visible episodes with playProgress at or below the bound. For the same uuid, with the
   * search flag 0 and the same value as maxProgress, this equals the number of rows
   * pageEpisodesByKeyword sorts into its first group, before its LIMIT.
   */
  @Override
  public int countEpisodesInPodcast(String uuid, int excludeProgress) {
    final String _sql = "SELECT COUNT(*) FROM Episode_R4 where podUUID = ? and playProgress <= ? and hide=0";
    final b1 _statement = b1.c(_sql, 2);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.W2(_argIndex);
    } else {
      _statement.N1(_argIndex, uuid);
    }
    _argIndex = 2;
    _statement.n2(_argIndex, excludeProgress);
    __db.b();
    final Cursor _cursor = androidx.room.k1.c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, so the 0 fallback only applies if the
      // cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
