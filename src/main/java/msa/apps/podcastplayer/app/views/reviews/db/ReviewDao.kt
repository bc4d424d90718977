/*
 * Room access to the reviews2 table. A single insert replaces any row with the same reviewId,
 * while insertAll uses Room's default conflict strategy. Rows can be deleted or listed by podcast
 * id or by review id.
 */
package msa.apps.podcastplayer.app.views.reviews.db

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReviewDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reviewDetails: ReviewDetails): Long

    @Insert
    fun insertAll(reviewIds: Collection<ReviewDetails>?): List<Long>

    @Query("delete from reviews2 where pId = :podcastId")
    fun deleteByPodcastId(podcastId: String)

    @Query("delete from reviews2 where reviewId = :reviewId")
    fun deleteReview(reviewId: String)

    @Query("select reviewId from reviews2 where pId = :podcastId")
    fun getReviewIdsByPodcast(podcastId: String): List<String>

    /**
     * Returns the newest reviews first by updatedTime; Room invalidates this paging source when
     * the table changes.
     */
    @Query("select * from reviews2 order by updatedTime desc")
    fun getReviewsFactory(): PagingSource<Int, ReviewDetails>
}
