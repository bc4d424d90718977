package msa.apps.podcastplayer.app.views.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.PRApplication

/**
 * The tabs of the main screen's bottom navigation, scoped to the main activity. They come from
 * the "bottomNavigationBarTabs" setting (the ScreenType values of the chosen tabs), in MainTab
 * order; the drawer lists what the tabs don't show.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    enum class MainTab(val screenType: ScreenType) {
        Discover(ScreenType.DISCOVER_PAGE),
        Subscriptions(ScreenType.SUBSCRIPTIONS),
        Playlists(ScreenType.PLAYLISTS),
        Episodes(ScreenType.MULTI_PODCASTS_EPISODES),
        Downloads(ScreenType.DOWNLOADS),
        History(ScreenType.HISTORY),
        UpNext(ScreenType.UP_NEXT);

        companion object {
            // The subscription pages open under the Subscriptions tab.
            fun fromScreen(screenType: ScreenType?): MainTab? = when (screenType) {
                ScreenType.PODCASTS, ScreenType.RADIO_STATIONS, ScreenType.TEXT_FEEDS -> Subscriptions
                else -> values().firstOrNull { it.screenType == screenType }
            }
        }
    }

    val tabs = MutableLiveData<List<MainTab>>()

    val defaultScreen: ScreenType
        get() = if (hasTab(MainTab.Subscriptions)) ScreenType.SUBSCRIPTIONS
        else tabs.value?.firstOrNull()?.screenType ?: ScreenType.SUBSCRIPTIONS

    init {
        refresh()
    }

    fun refresh() {
        // The settings of the running app, where the page stores them (getApplication() is the one the
        // process's first view model factory was made with, an earlier app where the host starts several).
        val prefs = PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
        val chosen = prefs.getStringSet("bottomNavigationBarTabs", null)
            ?: DEFAULT_TABS.map { it.screenType.getValue().toString() }.toSet()
        val list = MainTab.values().filter { chosen.contains(it.screenType.getValue().toString()) }
        if (list != tabs.value) tabs.value = list
    }

    fun getTabsLiveData(): LiveData<List<MainTab>> = tabs

    fun hasTab(tab: MainTab): Boolean = tabs.value?.contains(tab) == true

    fun isTabShown(tab: MainTab): Boolean = hasTab(tab)

    fun tabIndex(tab: MainTab): Int = tabs.value?.indexOf(tab) ?: -1

    fun tabAt(position: Int): MainTab? = tabs.value?.getOrNull(position)

    fun isScreenSupported(screenType: ScreenType?): Boolean =
        MainTab.fromScreen(screenType)?.let { hasTab(it) } == true

    fun isScreenShownInTabs(screenType: ScreenType?): Boolean = isScreenSupported(screenType)

    companion object {
        private val DEFAULT_TABS = listOf(
            MainTab.Discover, MainTab.Subscriptions, MainTab.Playlists,
            MainTab.Episodes, MainTab.Downloads
        )
    }
}
