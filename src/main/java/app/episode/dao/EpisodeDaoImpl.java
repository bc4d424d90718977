package app.episode.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.episode.convert.EnumConverter;
import app.episode.model.EpisodeDescription;
import app.episode.model.EpisodePodPair;
import app.episode.model.EpisodeTitle;
import app.episode.model.FeedEpisode;
import app.episode.model.FeedEpisodeUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data-access implementation over the Episode_R4 table. Every statement's placeholder order
 * is the contract the bind code and the callers must follow.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<FeedEpisode> episodeInsertAdapter;
    private final EntityDeletionOrUpdateAdapter<FeedEpisode> episodeUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<EpisodeDescription> episodeDescriptionUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<EpisodeTitle> episodeTitleUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<FeedEpisodeUpdate> feedEpisodeUpdateAdapter;
    private final SharedSQLiteStatement updateUserDataByGuidStatement;
    private final SharedSQLiteStatement updateDurationStatement;
    private final SharedSQLiteStatement updateFavoriteStatement;
    private final SharedSQLiteStatement updatePodUuidStatement;
    private final SharedSQLiteStatement updateUserNotesStatement;
    private final SharedSQLiteStatement updatePodChaptersStatement;
    private final SharedSQLiteStatement updateUserChaptersStatement;
    private final SharedSQLiteStatement updateArtworkOptionForPodStatement;
    private final SharedSQLiteStatement updateArtworkOptionAllStatement;
    private final SharedSQLiteStatement updatePlayStateStatement;
    private final SharedSQLiteStatement updatePlayStateFavoriteHideStatement;
    private final SharedSQLiteStatement updatePlayProgressStatement;
    private final SharedSQLiteStatement updatePlayProgressFavoriteHideStatement;
    private final SharedSQLiteStatement unhideAllForPodStatement;
    private final SharedSQLiteStatement deleteByPodStatement;
    private final SharedSQLiteStatement updatePlayStateAllStatement;
    private final SharedSQLiteStatement updateMostRecentAllStatement;
    private final SharedSQLiteStatement updateShowOrderStatement;
    private final SharedSQLiteStatement updateHideStatement;
    private final SharedSQLiteStatement updateMostRecentHideStatement;
    private final SharedSQLiteStatement updateMostRecentForPodStatement;
    private final SharedSQLiteStatement updateMostRecentForPodWhereStatement;

    /**
     * Each adapter and shared statement is built once per DAO instance and reused for every call.
     */
    public EpisodeDaoImpl(RoomDatabase database) {
        this.database = database;
        episodeInsertAdapter = new EntityInsertionAdapter<FeedEpisode>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE means a row that conflicts with an existing key or unique constraint
                // is skipped, not replaced. The stored row keeps its user state, and the insert
                // does not fail. The 34 columns here must stay in the same order as the bind
                // indexes 1 to 34 below.
                return "INSERT OR IGNORE INTO `Episode_R4` (`episodeWebLink`,`episodeDesc`,`summary`,`userNotes`,`userChapters`,`ChaptersPod`,`ChaptersUser`,`episodeUUID`,`episodeTitle`,`episodeGUID`,`hide`,`podUUID`,`pubDate`,`pubDateInSecond`,`episodeUrl`,`favorite`,`mediaType`,`duration`,`durationTimeInSeconds`,`playProgress`,`playedTime`,`mostRecent`,`episodeImageUrl`,`episodeImageFromFile`,`episodeType`,`fileSize`,`showOrder`,`timeStamp`,`seasonNum`,`episodeNum`,`explicit`,`artworkOption`,`episodeFavoriteCount`,`itunesEpisodeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FeedEpisode episode) {
                if (episode.getEpisodeWebLink() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, episode.getEpisodeWebLink());
                }
                if (episode.getEpisodeDesc() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, episode.getEpisodeDesc());
                }
                if (episode.getSummary() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, episode.getSummary());
                }
                if (episode.getUserNotes() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, episode.getUserNotes());
                }
                // Booleans are stored as 1 or 0 because SQLite has no boolean type.
                statement.bindLong(5, (long) (episode.hasUserChapters() ? 1 : 0));
                EnumConverter converter = EnumConverter.INSTANCE;
                // Chapter lists are stored as JSON text. A null JSON result is written as SQL NULL
                // rather than an empty string.
                String podChaptersJson = converter.chaptersToJson(episode.getPodChapters());
                int unusedFlags = 5 | 6;
                if (podChaptersJson == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, podChaptersJson);
                }
                String userChaptersJson = converter.chaptersToJson(episode.getUserChaptersList());
                if (userChaptersJson == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, userChaptersJson);
                }
                if (episode.getEpisodeUuid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, episode.getEpisodeUuid());
                }
                if (episode.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, episode.getTitle());
                }
                if (episode.getEpisodeGuid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, episode.getEpisodeGuid());
                }
                statement.bindLong(11, episode.getHide());
                if (episode.getPodUuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, episode.getPodUuid());
                }
                if (episode.getPubDate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, episode.getPubDate());
                }
                statement.bindLong(14, episode.getPubDateInSecond());
                if (episode.getEpisodeUrl() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, episode.getEpisodeUrl());
                }
                statement.bindLong(16, (long) (episode.isFavorite() ? 1 : 0));
                // Enum-like fields are stored as the ints produced by EnumConverter. Changing that
                // mapping changes the meaning of rows already stored.
                statement.bindLong(17, converter.mediaTypeToInt(episode.getMediaType()));
                if (episode.getDuration() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, episode.getDuration());
                }
                statement.bindLong(19, episode.getDurationTimeInSeconds());
                statement.bindLong(20, episode.getPlayProgress());
                statement.bindLong(21, episode.getPlayedTime());
                statement.bindLong(22, converter.mostRecentToInt(episode.getMostRecent()));
                if (episode.getEpisodeImageUrl() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, episode.getEpisodeImageUrl());
                }
                if (episode.getEpisodeImageFromFile() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, episode.getEpisodeImageFromFile());
                }
                statement.bindLong(25, converter.episodeTypeToInt(episode.getEpisodeType()));
                statement.bindLong(26, episode.getFileSize());
                statement.bindLong(27, episode.getShowOrder());
                statement.bindLong(28, episode.getTimeStamp());
                statement.bindLong(29, episode.getSeasonNum());
                statement.bindLong(30, episode.getEpisodeNum());
                statement.bindLong(31, (long) (episode.isExplicit() ? 1 : 0));
                statement.bindLong(32, episode.getArtworkOption());
                statement.bindLong(33, episode.getEpisodeFavoriteCount());
                statement.bindLong(34, converter.itunesEpisodeTypeToInt(episode.getItunesEpisodeType()));
            }
        };
        episodeUpdateAdapter = new EntityDeletionOrUpdateAdapter<FeedEpisode>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation undo this statement's changes and throw.
                // Index 35 is the WHERE key, bound after the 34 SET values that mirror the
                // insert's column order.
                return "UPDATE OR ABORT `Episode_R4` SET `episodeWebLink` = ?,`episodeDesc` = ?,`summary` = ?,`userNotes` = ?,`userChapters` = ?,`ChaptersPod` = ?,`ChaptersUser` = ?,`episodeUUID` = ?,`episodeTitle` = ?,`episodeGUID` = ?,`hide` = ?,`podUUID` = ?,`pubDate` = ?,`pubDateInSecond` = ?,`episodeUrl` = ?,`favorite` = ?,`mediaType` = ?,`duration` = ?,`durationTimeInSeconds` = ?,`playProgress` = ?,`playedTime` = ?,`mostRecent` = ?,`episodeImageUrl` = ?,`episodeImageFromFile` = ?,`episodeType` = ?,`fileSize` = ?,`showOrder` = ?,`timeStamp` = ?,`seasonNum` = ?,`episodeNum` = ?,`explicit` = ?,`artworkOption` = ?,`episodeFavoriteCount` = ?,`itunesEpisodeType` = ? WHERE `episodeUUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FeedEpisode episode) {
                if (episode.getEpisodeWebLink() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, episode.getEpisodeWebLink());
                }
                if (episode.getEpisodeDesc() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, episode.getEpisodeDesc());
                }
                if (episode.getSummary() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, episode.getSummary());
                }
                if (episode.getUserNotes() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, episode.getUserNotes());
                }
                statement.bindLong(5, (long) (episode.hasUserChapters() ? 1 : 0));
                EnumConverter converter = EnumConverter.INSTANCE;
                String podChaptersJson = converter.chaptersToJson(episode.getPodChapters());
                if (podChaptersJson == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, podChaptersJson);
                }
                String userChaptersJson = converter.chaptersToJson(episode.getUserChaptersList());
                if (userChaptersJson == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, userChaptersJson);
                }
                if (episode.getEpisodeUuid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, episode.getEpisodeUuid());
                }
                if (episode.getTitle() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, episode.getTitle());
                }
                if (episode.getEpisodeGuid() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, episode.getEpisodeGuid());
                }
                statement.bindLong(11, episode.getHide());
                if (episode.getPodUuid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, episode.getPodUuid());
                }
                if (episode.getPubDate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, episode.getPubDate());
                }
                statement.bindLong(14, episode.getPubDateInSecond());
                if (episode.getEpisodeUrl() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, episode.getEpisodeUrl());
                }
                statement.bindLong(16, (long) (episode.isFavorite() ? 1 : 0));
                statement.bindLong(17, converter.mediaTypeToInt(episode.getMediaType()));
                if (episode.getDuration() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, episode.getDuration());
                }
                statement.bindLong(19, episode.getDurationTimeInSeconds());
                statement.bindLong(20, episode.getPlayProgress());
                statement.bindLong(21, episode.getPlayedTime());
                statement.bindLong(22, converter.mostRecentToInt(episode.getMostRecent()));
                if (episode.getEpisodeImageUrl() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, episode.getEpisodeImageUrl());
                }
                if (episode.getEpisodeImageFromFile() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, episode.getEpisodeImageFromFile());
                }
                statement.bindLong(25, converter.episodeTypeToInt(episode.getEpisodeType()));
                statement.bindLong(26, episode.getFileSize());
                statement.bindLong(27, episode.getShowOrder());
                statement.bindLong(28, episode.getTimeStamp());
                statement.bindLong(29, episode.getSeasonNum());
                statement.bindLong(30, episode.getEpisodeNum());
                statement.bindLong(31, (long) (episode.isExplicit() ? 1 : 0));
                statement.bindLong(32, episode.getArtworkOption());
                statement.bindLong(33, episode.getEpisodeFavoriteCount());
                statement.bindLong(34, converter.itunesEpisodeTypeToInt(episode.getItunesEpisodeType()));
                // The uuid is bound twice: once at 8 as a SET value and again at 35 for the WHERE
                // clause. If it is null, `episodeUUID = NULL` is never true in SQL, so no row is
                // updated.
                if (episode.getEpisodeUuid() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, episode.getEpisodeUuid());
                }
            }
        };
        episodeDescriptionUpdateAdapter = new EntityDeletionOrUpdateAdapter<EpisodeDescription>(database) {
            @Override
            public String createQuery() {
                // This partial update touches only the description and web link. The uuid is set
                // to itself, and all other columns keep their stored values.
                return "UPDATE OR ABORT `Episode_R4` SET `episodeUUID` = ?,`episodeDesc` = ?,`episodeWebLink` = ? WHERE `episodeUUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EpisodeDescription description) {
                if (description.getEpisodeUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, description.getEpisodeUuid());
                }
                if (description.getEpisodeDesc() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, description.getEpisodeDesc());
                }
                if (description.getEpisodeWebLink() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, description.getEpisodeWebLink());
                }
                // WHERE key. A null uuid here matches no row.
                if (description.getEpisodeUuid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, description.getEpisodeUuid());
                }
            }
        };
        episodeTitleUpdateAdapter = new EntityDeletionOrUpdateAdapter<EpisodeTitle>(database) {
            @Override
            public String createQuery() {
                // This partial update touches only the title. The uuid is set to itself, and all
                // other columns keep their stored values.
                return "UPDATE OR ABORT `Episode_R4` SET `episodeUUID` = ?,`episodeTitle` = ? WHERE `episodeUUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EpisodeTitle title) {
                if (title.getEpisodeUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, title.getEpisodeUuid());
                }
                if (title.getEpisodeTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title.getEpisodeTitle());
                }
                // WHERE key. A null uuid here matches no row.
                if (title.getEpisodeUuid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, title.getEpisodeUuid());
                }
            }
        };
        feedEpisodeUpdateAdapter = new EntityDeletionOrUpdateAdapter<FeedEpisodeUpdate>(database) {
            @Override
            public String createQuery() {
                // This refresh rewrites feed-sourced columns only. Favorite, play progress,
                // playedTime, mostRecent, notes, chapters, showOrder and timeStamp are left as
                // stored, but hide is overwritten.
                return "UPDATE OR ABORT `Episode_R4` SET `episodeUUID` = ?,`episodeTitle` = ?,`episodeDesc` = ?,`pubDate` = ?,`episodeUrl` = ?,`mediaType` = ?,`pubDateInSecond` = ?,`episodeImageUrl` = ?,`durationTimeInSeconds` = ?,`fileSize` = ?,`episodeGUID` = ?,`itunesEpisodeType` = ?,`seasonNum` = ?,`episodeNum` = ?,`hide` = ? WHERE `episodeUUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FeedEpisodeUpdate update) {
                if (update.getEpisodeUuid() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, update.getEpisodeUuid());
                }
                if (update.getEpisodeTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, update.getEpisodeTitle());
                }
                if (update.getEpisodeDesc() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, update.getEpisodeDesc());
                }
                if (update.getPubDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, update.getPubDate());
                }
                if (update.getEpisodeUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, update.getEpisodeUrl());
                }
                EnumConverter converter = EnumConverter.INSTANCE;
                // Enum-like fields are stored as the ints produced by EnumConverter, the same
                // mapping the full-entity adapters use.
                statement.bindLong(6, converter.mediaTypeToInt(update.getMediaType()));
                statement.bindLong(7, update.getPubDateInSecond());
                if (update.getEpisodeImageUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, update.getEpisodeImageUrl());
                }
                statement.bindLong(9, update.getDurationTimeInSeconds());
                statement.bindLong(10, update.getFileSize());
                if (update.getEpisodeGuid() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, update.getEpisodeGuid());
                }
                statement.bindLong(12, converter.itunesEpisodeTypeToInt(update.getItunesEpisodeType()));
                statement.bindLong(13, update.getSeasonNum());
                statement.bindLong(14, update.getEpisodeNum());
                statement.bindLong(15, update.getHide());
                // WHERE key. A null uuid here matches no row.
                if (update.getEpisodeUuid() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, update.getEpisodeUuid());
                }
            }
        };
        // Shared statements reuse one prepared statement. Callers must bind values in the order
        // the placeholders appear in each query.
        updateUserDataByGuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows are matched by podUUID plus episodeGUID, not by episodeUUID. Every row of
                // that pod sharing the GUID gets the same user data. Bind order: favorite,
                // playProgress, playedTime, mostRecent, userNotes, userChapters, ChaptersUser,
                // podUUID, episodeGUID.
                return "UPDATE Episode_R4 SET favorite= ?, playProgress= ?, playedTime= ?, mostRecent= ?, userNotes= ?, userChapters= ?, ChaptersUser= ?  WHERE podUUID = ? and episodeGUID = ?";
            }
        };
        updateDurationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This does not touch timeStamp.
                return "UPDATE Episode_R4 SET duration = ?, durationTimeInSeconds = ? WHERE episodeUUID = ?";
            }
        };
        updateFavoriteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Callers bind favorite as 1 or 0, matching how the entity adapters store
                // booleans.
                return "UPDATE Episode_R4 SET favorite= ?, timeStamp= ? WHERE episodeUUID = ?";
            }
        };
        updatePodUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This moves all episodes from one pod id to another. Argument 1 is the new id and
                // argument 2 is the old one. Swapping them moves rows the wrong way.
                return "UPDATE Episode_R4 SET podUUID= ? WHERE podUUID = ?";
            }
        };
        updateUserNotesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Episode_R4 SET userNotes= ?, timeStamp= ?  WHERE episodeUUID = ?";
            }
        };
        updatePodChaptersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unlike the user-chapter update, this leaves timeStamp unchanged.
                return "UPDATE Episode_R4 SET ChaptersPod = ? WHERE episodeUUID = ?";
            }
        };
        updateUserChaptersStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bind order is ChaptersUser JSON, then the userChapters flag, then timeStamp,
                // then episodeUUID. This differs from the column order in the table.
                return "UPDATE Episode_R4 SET ChaptersUser = ?, userChapters =?, timeStamp= ?  WHERE episodeUUID = ?";
            }
        };
        updateArtworkOptionForPodStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Episode_R4 SET artworkOption= ?  WHERE podUUID = ?";
            }
        };
        updateArtworkOptionAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this rewrites artworkOption on every row in the
                // table.
                return "UPDATE Episode_R4 SET artworkOption= ?";
            }
        };
        updatePlayStateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Episode_R4 SET playProgress= ?, playedTime= ?, mostRecent= ?, timeStamp= ?  where episodeUUID = ?";
            }
        };
        updatePlayStateFavoriteHideStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Seven values are bound, the last being episodeUUID. Adding a column here shifts
                // the key's index.
                return "UPDATE Episode_R4 SET playProgress= ?, playedTime= ?, mostRecent= ?, favorite= ?, hide= ?, timeStamp= ?  where episodeUUID = ?";
            }
        };
        updatePlayProgressStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Episode_R4 SET playProgress= ?, playedTime= ?, timeStamp= ?  where episodeUUID = ?";
            }
        };
        updatePlayProgressFavoriteHideStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Six values are bound, the last being episodeUUID.
                return "UPDATE Episode_R4 SET playProgress= ?, playedTime= ?, favorite= ?, hide= ?, timeStamp= ?  where episodeUUID = ?";
            }
        };
        unhideAllForPodStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // hide is fixed at 0 in the SQL, so only two values are bound: 1 is timeStamp and
                // 2 is podUUID.
                return "UPDATE Episode_R4 SET hide= 0, timeStamp = ? WHERE podUUID = ?";
            }
        };
        deleteByPodStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This removes every episode row of the pod. It cannot be undone.
                return "Delete FROM Episode_R4 WHERE podUUID = ?";
            }
        };
        updatePlayStateAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this resets play state and timeStamp on every
                // episode of every pod.
                return "UPDATE Episode_R4 SET playProgress= ?, playedTime= ?, mostRecent= ?, timeStamp= ?";
            }
        };
        updateMostRecentAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this sets mostRecent on every row.
                return "UPDATE Episode_R4 SET mostRecent= ?";
            }
        };
        updateShowOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This does not touch timeStamp.
                return "UPDATE Episode_R4 SET showOrder= ?  where episodeUUID = ?";
            }
        };
        updateHideStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Episode_R4 SET hide= ?, timeStamp= ? where episodeUUID = ?";
            }
        };
        updateMostRecentHideStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bind order is mostRecent, hide, timeStamp, episodeUUID.
                return "UPDATE Episode_R4 SET mostRecent = ?, hide = ?, timeStamp= ? where episodeUUID = ?";
            }
        };
        updateMostRecentForPodStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Episode_R4 SET mostRecent= ?  where podUUID = ?";
            }
        };
        updateMostRecentForPodWhereStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This is a conditional update. Only rows of the pod whose mostRecent currently
                // equals the third argument are changed, so other values stay as they are. Binds
                // are new value, podUUID, expected old value.
                return "UPDATE Episode_R4 SET mostRecent= ?  where podUUID = ? and mostRecent= ?";
            }
        };
    }

    /**
     * No type converter has to be supplied for this DAO. EnumConverter is reached through its
     * singleton instance instead.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<EpisodePodPair> findEpisodesByIds(List<String> list) {
        StringBuilder builder = StringUtil.newStringBuilder();
        // This builds one placeholder per id. For example, 3 ids give `in (?,?,?)` with arguments
        // 1 to 3. An empty list gives `in ()`, which SQLite accepts and matches no row. Very long
        // lists can exceed SQLite's limit on bound parameters.
        builder.append("SELECT episodeUUID, podUUID FROM Episode_R4 WHERE episodeUUID in (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        // The argument count must equal the number of placeholders appended above.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        int index = 1;
        for (String uuid : list) {
            // A null id is bound as NULL. NULL never compares equal, so that entry matches
            // nothing.
            if (uuid == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, uuid);
            }
            index++;
        }
        // This is Room's guard against running this blocking query inside a suspending transaction
        // from the wrong thread.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<EpisodePodPair> result;
        try {
            // Result order follows SQLite, not the input list. An id listed twice still yields its
            // row once, and ids with no row are simply absent.
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                EpisodePodPair pair = new EpisodePodPair();
                // Indexes 0 and 1 follow the SELECT column order. A NULL column is returned as a
                // null field rather than read as a string.
                pair.setEpisodeUuid(cursor.isNull(0) ? null : cursor.getString(0));
                pair.setPodUuid(cursor.isNull(1) ? null : cursor.getString(1));
                result.add(pair);
            }
        } finally {
            // The cursor is closed before the pooled query is released. The query must not be
            // touched after release.
            cursor.close();
            query.release();
        }
        return result;
    }
}
