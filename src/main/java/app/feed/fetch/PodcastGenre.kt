/*
 * Lists the top-chart genres, each pairing the numeric id sent to the chart endpoints with a
 * string resource for its name and a drawable for its artwork. The artwork falls back to a shared
 * placeholder when an entry gives none, and every entry here does. The title is looked up through
 * the application context on each read, so it follows the current locale and needs the application
 * context to be set before it is read.
 */
package app.feed.fetch

import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R

/**
 * Top-chart genres. code is the genre id that the chart endpoints take in their path.
 */
enum class PodcastGenre(
    val code: Int,
    val stringId: Int,
    @get:JvmName("imageResIdValue") val imageResId: Int = R.drawable.podcast_genre_placeholder
) {
    Podcast_Featured(0, R.string.featured),
    Podcast_All(26, R.string.genre_all_podcasts),
    Podcast_Art(1301, R.string.genre_arts),
    Podcast_Business(1321, R.string.genre_business),
    Podcast_Comedy(1303, R.string.genre_comedy),
    Podcast_Education(1304, R.string.genre_education),
    Podcast_Fiction(1483, R.string.genre_fiction),
    Podcast_Government(1511, R.string.genre_government),
    Podcast_Health(1512, R.string.genre_health_fitness),
    Podcast_History(1487, R.string.genre_history),
    Podcast_KidsFamily(1305, R.string.genre_kids_family),
    Podcast_Leisure(1502, R.string.genre_leisure),
    Podcast_Music(1310, R.string.genre_music),
    Podcast_News(1489, R.string.genre_news),
    Podcast_Religion(1314, R.string.genre_religion_spirituality),
    Podcast_Science(1533, R.string.genre_science),
    Podcast_Society(1324, R.string.genre_society_culture),
    Podcast_Sports(1545, R.string.genre_sports),
    Podcast_Technology(1318, R.string.genre_technology),
    Podcast_Film(1309, R.string.genre_tv_film),
    Podcast_TrueCrime(1488, R.string.genre_true_crime);

    /** The localized display name. */
    val title: String
        get() = PRApplication.appContext.getString(stringId)

    /**
     * Returns the same value as title, for callers that want a method.
     */
    fun getGenreName(): String = title

    /**
     * The JvmName on the property's getter leaves the JVM name getImageResId free for this
     * function, so both can exist side by side.
     */
    fun getImageResId(): Int = imageResId
}
