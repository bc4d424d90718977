/*
 * Defines the Room database kept in reviews.sqlite, with ReviewDetails as its only entity at
 * schema version 2, and hands out one shared instance. getDatabase builds it on first use with the
 * version 1 to 2 migration registered, so an existing version 1 file is upgraded in place.
 */
package msa.apps.podcastplayer.app.views.reviews.db

import android.content.Context
import android.database.SQLException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [(ReviewDetails::class)], version = 2, exportSchema = false)
@TypeConverters(value = [])
abstract class ReviewsDatabase : RoomDatabase() {

    abstract fun reviewDao(): ReviewDao

    companion object {

        /**
         * Volatile so that a thread reading the unlocked fast-path check sees a fully published
         * instance.
         */
        @Volatile
        private var instance: ReviewsDatabase? = null
        private val lock = Any()

        // Moves the reviews into the new table and drops the old one
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Column names, types and NOT NULL constraints must match what Room generates for
                // ReviewDetails, or Room's schema check after migrating fails.
                database.execSQL("CREATE TABLE IF NOT EXISTS `reviews2` (`reviewId` TEXT NOT NULL, `podTitle` TEXT, `podImage` TEXT, `pId` TEXT, `deviceId` TEXT, `reviewerName` TEXT, `updatedTime` INTEGER NOT NULL, `rating` REAL NOT NULL, `content` TEXT, PRIMARY KEY(`reviewId`))")
                try {
                    database.execSQL(
                        "INSERT INTO reviews2 " +
                                "       (reviewId, podTitle, podImage, pId, deviceId, reviewerName, updatedTime, rating, content) " +
                                " select reviewId, podTitle, podImage, pId, deviceId, reviewerName, updatedTime, rating, content " +
                                " from reviews"
                    )
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
                database.execSQL("DROP TABLE IF EXISTS reviews")
            }
        }

        fun getDatabase(context: Context): ReviewsDatabase {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both saw null from each building a database.
            return instance ?: synchronized (lock) {
                        // The application context is used so that the long-lived singleton does
                        // not hold on to an activity or other short-lived context.
                        instance ?: Room.databaseBuilder(
                                context.applicationContext,
                                ReviewsDatabase::class.java,
                                "reviews.sqlite"
                            )
                            .addMigrations(MIGRATION_1_2)
                            .allowMainThreadQueries()
                            .setJournalMode(JournalMode.TRUNCATE)
                            .build().also { instance = it }
                    }
        }
    }
}
