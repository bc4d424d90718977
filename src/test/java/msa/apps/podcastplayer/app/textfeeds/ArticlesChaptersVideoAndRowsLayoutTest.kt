/*
 * Drives whole screens under Robolectric at a fixed phone size with native graphics, then checks
 * where views land in the window and that their controls respond. Each test first builds its data:
 * podcasts through PlaybackTestSupport, or RSS feeds served by a LoopbackServer, parsed and
 * stored. It then starts an activity and waits with await for the views or fragments it needs.
 * Positions are compared through at, inWindow and beside, all in window coordinates. tap climbs to
 * the nearest clickable ancestor before clicking, and draw renders the window into a bitmap; the
 * tests call draw before or inside their waits, so the screen has been drawn when bounds are read.
 */
package msa.apps.podcastplayer.app.textfeeds

import app.ScreenTestSupport.fragments
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ScreenTestSupport
import app.ScreenTestSupport.await
import app.ScreenTestSupport.findText
import app.ScreenTestSupport.idle
import app.ScreenTestSupport.start
import app.download.tasks.Episode
import app.feed.LoopbackServer
import app.feed.model3.FeedType
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.podcast.feed.FeedParser
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.subscriptions.SubscriptionsFragment
import msa.apps.podcastplayer.app.views.activities.MainPageFragment
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.app.views.selection.podcasts.PodcastSelectionActivity
import msa.apps.podcastplayer.app.views.subscriptions.sorting.SortSubscriptionsActivity
import msa.apps.podcastplayer.app.views.textarticles.entrydetails.TextFeedDetailFragment
import msa.apps.podcastplayer.app.views.videoplayer.VideoPlayerActivity
import msa.apps.podcastplayer.app.widget.rss.RssWidgetFactory
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetMenuDialog
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * An RSS feed's article list, the player's Chapters tab, the video player, the rows of History's stats, the podcast picker,
 * the sort-by-hand grid, the bottom sheets, the settings home and the RSS widget, and the number pad and text dialogs, at
 * phone size: each shown view has room inside the window, rows show their views side by side, and the controls work.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ArticlesChaptersVideoAndRowsLayoutTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun closeScreens() = ScreenTestSupport.closeScreens()

    /**
     * A getter, so the Robolectric application is read on each use rather than captured when the
     * test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Fills a fresh two-slot array with the view's top-left corner in window coordinates, x then
     * y; a new array per call lets two views' corners be held at once, as beside does.
     */
    private fun at(v: View) = IntArray(2).also { v.getLocationInWindow(it) }

    private fun name(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)

    /** [v] is shown with room, inside [activity]'s window. */
    private fun inWindow(activity: Activity, v: View): Boolean {
        // The decor view's size is the window's bounds, with the origin at its top-left corner.
        val decor = activity.window.decorView
        val (x, y) = at(v).toList()
        // The view counts only if it and its ancestors are visible, it has a non-zero size, and
        // both corners lie within the decor; e.g. decor width 1233, view at x=1200 with width 40
        // gives 1240 > 1233, so false.
        return v.isShown && v.width > 0 && v.height > 0 && x >= 0 && y >= 0 && x + v.width <= decor.width && y + v.height <= decor.height
    }

    /** [right] stands to the right of [left] on the same line (their heights overlap). */
    private fun beside(left: View, right: View): Boolean {
        // Both corners are read once and destructured, l for the left view and r for the right.
        val (l, r) = at(left) to at(right)
        // The right view must start at or past the left view's right edge, and each top must lie
        // above the other's bottom; e.g. left at y=100, height 50 and right at y=140, height 20
        // give 140 < 150 and 100 < 160, so true, while edges that only touch don't count.
        return r[0] >= l[0] + left.width && r[1] < l[1] + left.height && l[1] < r[1] + right.height
    }

    private fun tap(view: View) {
        // Starts from the view itself, so a view with its own click listener is clicked directly.
        var v = view
        // Found text is often a TextView inside a clickable row, so parents are climbed until one
        // has a listener; the row, not the label, gets the click.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Runs idle() after the click, so the click's effects can be checked right after tap
        // returns.
        idle()
    }

    private fun draw(activity: Activity) {
        // The whole window is drawn, not one view, so every visible child renders.
        val decor = activity.window.decorView
        // The bitmap matches the decor's size; createBitmap rejects a zero width or height, so
        // this only works once the window has been laid out.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    /** The RSS tab's feed opens its article list: toolbar, tabs and articles in the window; an article opens the reader, and the Settings tab its settings. */
    @Test
    fun rssFeedArticlesScreenOpensTheReaderAndSettings() {
        // The nanoTime suffix makes the title unique, so findText can't match another feed's row.
        val title = "Leftover News ${System.nanoTime()}"
        // Two items, story 1 and story 2, each with its own guid; the server answers only inside
        // use, so parsing and storing must finish before the block ends.
        LoopbackServer(mapOf("/feed.xml" to ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>$title</title>" +
            (1..2).joinToString("") { "<item><title>$title story $it</title><guid>$title-$it</guid><description>Body $it</description></item>" } +
            "</channel></rss>").toByteArray())).use { server ->
            val url = server.url("/feed.xml")
            // parseFeed must return a feed; addFeed stores it, and the articles arrive afterwards,
            // hence the wait below.
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(url, null, false)!!)
            await("the feed's articles") {
                // Yields the feed's id once exactly two articles are stored under it, and null to
                // keep waiting.
                AppDatabaseDaos.textFeedRepository.getFeedsByName(url)?.firstOrNull()?.feedId?.takeIf { AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(it, 0).size == 2 }
            }
        }
        // The main screen starts on the podcasts view; the subscriptions fragment inside it holds
        // the tab bar.
        val main = start("msa.app.action.view_podcasts")
        val subscriptions = fragments(main.supportFragmentManager).first { it is SubscriptionsFragment }
        // Tab index 2 is the RSS tab; idle() lets the switch settle before the list is searched.
        subscriptions.requireView().findViewById<SimpleTabLayout>(R.id.subscription_tab).getTabView(2)!!.performClick()
        idle()
        // Waits until the feed's title is shown, then taps its clickable row.
        tap(await("the feed's row") { findText(main.findViewById(R.id.view_area), title)?.takeIf { it.isShown } })
        // The tap starts a new StartupActivity instead of swapping a fragment; Robolectric records
        // the intent, and the test builds and sets up that activity itself.
        val activity = Robolectric.buildActivity(StartupActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = activity.findViewById<View>(R.id.view_area)
        await("the articles") { findText(page, "$title story 1")?.takeIf { it.isShown } }
        // misplacedViews must report no names for the article page.
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, page))
        val tabs = activity.findViewById<View>(R.id.articles_tabs)
        // The second story must be inside the window too, not just the first.
        assertTrue(inWindow(activity, tabs) && inWindow(activity, findText(page, "$title story 2")!!))

        // The Settings tab replaces the article list with the settings list.
        tap(findText(tabs, activity.getString(R.string.settings))!!)
        val settings = activity.findViewById<RecyclerView>(R.id.settings_list)
        // Waits until the settings list has bound at least one row.
        await("the settings rows") { settings.takeIf { it.childCount > 0 } }
        draw(activity)
        // The settings list must be in the window while the article list is hidden.
        assertTrue(inWindow(activity, settings) && !activity.findViewById<View>(R.id.article_list).isShown)

        // Back on the All tab, the article rows return and the first story can be opened.
        tap(findText(tabs, activity.getString(R.string.all))!!)
        tap(await("the article") { findText(page, "$title story 1")?.takeIf { it.isShown } })
        // The reader is a TextFeedDetailFragment; the wait yields its view once it exists.
        val reader = await("the reader") { fragments(activity.supportFragmentManager).firstNotNullOfOrNull { it as? TextFeedDetailFragment }?.view }
        // Each poll redraws before checking, so the reader's swipe layout is measured as it is
        // after drawing.
        assertTrue(waitFor(10) { draw(activity); inWindow(activity, reader.findViewById(R.id.feed_item_view_swipe_layout)) })
    }

    /** The Chapters tab of an episode with many chapters: the list takes the page and the add button stays under it, labelled, and adds. */
    @Test
    fun chaptersTabKeepsItsAddButtonUnderManyChapters() {
        // ids[0] serves as the episode id, both for the builder and for the chapter lookups.
        val ids = PlaybackTestSupport.savePodcast("lx-chapters", "http://127.0.0.1/lx-chapters.mp3")
        val episode = Episode.Builder("lx-chapters", ids[0]).setTitle("Episode 1").setEpisodeType(FeedType.Podcast)
            .setIsAudio(true).setPlaybackSpeed(1.0f).build()
        // Setting the current item and saving it makes the now-playing screen open on this
        // episode.
        MediaPlayerManager.currentItem = episode
        episode.saveToDatabase()
        // Chapters stored for the episode, 0 when it can't be read.
        fun count() = AppDatabaseDaos.episodeQueries.getEpisode(ids[0])?.getAllChaptersSnapshot()?.size ?: 0
        // After the i-th add the loop waits for the count to reach i, so it ends with exactly 15
        // chapters.
        for (i in 1..15) {
            ChapterEditor.addChapterInBackground(ids[0])
            assertTrue(waitFor(10) { count() == i })
        }
        // The now-playing action opens the main page with the player in its sliding panel.
        val activity = start("podcastrepublic.playback.view.now_playing")
        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content_container) as MainPageFragment
        // The wait ends only once the player fragment's view pager exists, as the tabs' pages live
        // in it.
        val player = await("the player's pages") {
            (page.childFragmentManager.findFragmentById(R.id.sliding_up_playing_layout_content) as? PodPlayerFragment)
                ?.takeIf { it.view?.findViewById<View>(R.id.viewPager) != null }
        }
        val root = player.requireView()
        // Picking the Chapters tab should expand the player's inner panel.
        root.findViewById<SimpleTabLayout>(R.id.playing_tabs).getTabView(PodPlayerTab.Chapters.index)!!.performClick()
        val pages = root.findViewById<SlidingUpPanelLayout>(R.id.pod_player_sliding_up_panel_layout)
        // Each poll draws first, then reads the panel state until it is EXPANDED.
        assertTrue(waitFor(10) { draw(activity); pages.panelState == SlidingUpPanelLayout.PanelState.EXPANDED })
        // An item count of 15 matches the chapters added above.
        val list = await("the chapters") { root.findViewById<RecyclerView>(R.id.chapters_list)?.takeIf { it.adapter?.itemCount == 15 } }
        val add = root.findViewById<Button>(R.id.btnAdd)
        draw(activity)
        assertEquals(activity.getString(R.string.add_a_chapter), add.text.toString())
        // The message gives the button's position and size if the check fails.
        assertTrue("add at ${at(add).toList()} ${add.width}x${add.height}", inWindow(activity, add) && inWindow(activity, list))
        // Add must open a dialog, which is then dismissed.
        add.performClick()
        assertTrue(waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().dismiss()
    }

    /** The video player: its controls lie along the bottom of the video, under the toolbar, inside the window; rewind and forward differ. */
    @Test
    fun videoPlayerControlsLieAlongTheBottomUnderTheToolbar() {
        // setIsAudio(false) makes this a video item; it is set as the current item only and not
        // saved.
        MediaPlayerManager.currentItem = Episode.Builder("lx-video", "lx-video-1").setTitle("Leftover video")
            .setEpisodeType(FeedType.Podcast).setIsAudio(false).build()
        // visible() attaches the window, so views get real sizes.
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent(app, VideoPlayerActivity::class.java)).setup().visible().get()
        // Waits until the frame container holds a child.
        val container = await("the player") { activity.findViewById<ViewGroup>(R.id.frameContainer)?.takeIf { it.childCount > 0 } }
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(activity, container))
        val controls = activity.findViewById<View>(R.id.videoView_control_panel)
        val toolbar = activity.findViewById<View>(R.id.action_toolbar)
        val video = activity.findViewById<View>(R.id.videoView_video_av)
        // The controls must be in the window, with their top at or below the toolbar's bottom.
        assertTrue(inWindow(activity, controls) && at(controls)[1] >= at(toolbar)[1] + toolbar.height)
        // The bottoms must match exactly: the video's top plus height equals the controls' top
        // plus height.
        assertEquals(at(video)[1] + video.height, at(controls)[1] + controls.height)
        assertTrue(inWindow(activity, activity.findViewById(R.id.mediacontroller_play_pause)))
        // Rewind and forward read the same seconds: each shows an icon of its own.
        val (rewind, forward) = listOf(R.id.imageView_play_backword, R.id.imageView_play_forward).map { activity.findViewById<Button>(it).compoundDrawables[1] }
        // Index 1 of compoundDrawables is the top drawable; both must exist and must not share a
        // constant state.
        assertTrue(rewind != null && forward != null && rewind.constantState != forward.constantState)
    }

    /**
     * Rows that show their views side by side: History's stats, the podcast picker's tags and podcasts (a tap turns the
     * box), the sort-by-hand grid (title under the artwork), the sort sheet (icon beside title, the choice checked), the
     * settings home (icon beside title) and the RSS widget (the row's tap target holds its texts).
     */
    @Test
    fun rowsShowTheirViewsSideBySide() {
        // The podcast saved here gives the stats list a row titled Podcast lx-rows.
        val ids = PlaybackTestSupport.savePodcast("lx-rows", "http://127.0.0.1/lx-rows.mp3")
        // Recorded play time for the episode is what puts the podcast on the stats page.
        AppDatabaseDaos.playTimeStatsRepository.addPlayTime("lx-rows", ids[0], FeedType.Podcast, 90_000L, 120_000L)
        val stats = start("msa.app.action.view_stats")
        val statTitle = await("the stats row") { findText(stats.findViewById(R.id.list_history), "Podcast lx-rows")?.takeIf { it.isShown } }
        // row yields the whole row holding that text, so the logo can be found within the same
        // row.
        val statRow = ScreenTestSupport.row(stats.findViewById(R.id.list_history), "Podcast lx-rows")
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(stats, stats.findViewById(R.id.view_area)))
        // The small logo must sit left of the title on the same line.
        assertTrue(beside(statRow.findViewById(R.id.imageView_logo_small), statTitle))

        // A unique name, so the tags tab shows a row that only this test created.
        val tagName = "Leftover tag ${System.nanoTime()}"
        AppDatabaseDaos.namedTagRepository.insertTag(NamedTag(tagName, System.nanoTime(), 0L, NamedTag.TagType.Podcast))
        val picker = Robolectric.buildActivity(PodcastSelectionActivity::class.java).setup().visible().get()
        val pickerList = picker.findViewById<RecyclerView>(R.id.listView_podcast_selection)
        // Tab 0 lists tags and tab 1 podcasts; the same checks run on each.
        for ((tab, text) in listOf(0 to tagName, 1 to "Podcast lx-rows")) {
            picker.findViewById<SimpleTabLayout>(R.id.tabs).getTabView(tab)!!.performClick()
            val title = await(text) { findText(pickerList, text)?.takeIf { it.isShown } }
            assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(picker))
            assertEquals(emptyList<String>(), ScreenTestSupport.blankControls(picker.window.decorView))
            // The check box is read from the row that holds the title.
            val box = ScreenTestSupport.row(pickerList, text).findViewById<CheckBox>(R.id.checkBox_selection)
            // It must sit right of its title and start unchecked.
            assertTrue(beside(title, box) && !box.isChecked)
            tap(title)
            // The row is looked up again after the tap and its box must now be checked.
            assertTrue(ScreenTestSupport.row(pickerList, text).findViewById<CheckBox>(R.id.checkBox_selection).isChecked)
        }

        // TYPE 0 is passed as the sort screen's extra.
        val sort = Robolectric.buildActivity(SortSubscriptionsActivity::class.java, Intent(app, SortSubscriptionsActivity::class.java)
            .putExtra("TYPE", 0)).setup().visible().get()
        val sortTitle = await("the sort grid") { findText(sort.window.decorView, "Podcast lx-rows")?.takeIf { it.isShown } }
        // The artwork is looked up in the title's parent, the same grid cell.
        val art = (sortTitle.parent as View).findViewById<View>(R.id.imageView_pod_image)
        assertEquals(emptyList<String>(), ScreenTestSupport.misplacedViews(sort))
        // The title's top must be at or below the artwork's bottom, so it sits under the artwork,
        // not beside it.
        assertTrue(at(sortTitle)[1] >= at(art)[1] + art.height)

        val main = start("msa.app.action.view_podcasts")
        // The sort button opens a BottomSheetMenuDialog, found among the activity's fragments.
        main.findViewById<View>(R.id.action_button_sort).performClick()
        val sheet = await("the sort sheet") {
            fragments(main.supportFragmentManager).firstNotNullOfOrNull { it as? BottomSheetMenuDialog }?.view
        }
        val sheetList = sheet.findViewById<RecyclerView>(R.id.bottom_sheet_grid_view)
        // The Title row of the sheet's list.
        val titleRow = ScreenTestSupport.row(sheetList, main.getString(R.string.title))
        val choice = titleRow.findViewById<CheckedTextView>(android.R.id.title)
        // Its icon must sit left of the CheckedTextView, and that view must have a check mark
        // drawable.
        assertTrue(beside(titleRow.findViewById(android.R.id.icon), choice) && choice.checkMarkDrawable != null)

        val settings = Robolectric.buildActivity(AppPreferencesActivity::class.java).setup().visible().get()
        // The first row of the preference list is the one checked.
        val header = settings.findViewById<ListView>(R.id.pref_list).getChildAt(0)
        assertTrue(beside(header.findViewById(R.id.icon), header.findViewById(R.id.title)))

        // Dated now, so it is among the widget's most recent articles.
        val now = java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("GMT") }.format(java.util.Date())
        // One item under its own guid; the feed is parsed and stored before use closes the server.
        LoopbackServer(mapOf("/widget.xml" to ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Widget News</title><item>" +
            "<title>Widget story</title><guid>lx-widget-1</guid><pubDate>$now</pubDate></item></channel></rss>").toByteArray())).use { server ->
            val url = server.url("/widget.xml")
            FindTextFeedByUrlViewModel().addFeed(FeedParser.parseFeed(url, null, false)!!)
            await("the widget feed's article") {
                // Waits until at least one article is stored for the feed.
                AppDatabaseDaos.textFeedRepository.getFeedsByName(url)?.firstOrNull()?.takeIf { AppDatabaseDaos.articleRepository.getFeedArticleIdsSince(it.feedId, 0).isNotEmpty() }
            }
        }
        // onDataSetChanged loads the widget's articles before count and getViewAt are read.
        val factory = RssWidgetFactory(app).apply { onDataSetChanged() }
        // Each row's RemoteViews is inflated into a throwaway frame to find the position that
        // shows the story; first throws if none does.
        val position = (0 until factory.count).first { i ->
            findText(factory.getViewAt(i).apply(app, FrameLayout(app)), "Widget story") != null
        }
        val frame = FrameLayout(app)
        // The chosen row is inflated again and added to a frame, so it can be measured.
        val row = factory.getViewAt(position).apply(app, frame).also { frame.addView(it) }
        // Width is exactly 1000 px and height at most 2000, so the row takes its natural height.
        frame.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        // The frame is laid out to the measured height, giving the row's views real sizes.
        frame.layout(0, 0, 1000, frame.measuredHeight)
        val target = row.findViewById<View>(R.id.article_layout)
        // The row's tap target must have height and contain the story text.
        assertTrue(target.height > 0 && findText(target, "Widget story") != null)
    }

    /** A podcast's Skip beginning pad fills its dialog, with Cancel and Set side by side; its Description input has the dialog's width. */
    @Test
    fun podcastSettingsNumberPadAndTextDialogsHaveTheirWidth() {
        PlaybackTestSupport.savePodcast("lx-dialogs", "http://127.0.0.1/lx-dialogs.mp3")
        // Opens the single-podcast page for the podcast saved just above, by its uid.
        val activity = start("msa.app.action.view_single_podcast") { it.putExtra("LOAD_PODCAST_UID", "lx-dialogs") }
        // The settings button opens the podcast's settings, later found by its fragment tag.
        await("the podcast page") { activity.findViewById<View>(R.id.btn_settings)?.takeIf { it.isShown } }.performClick()
        idle()
        val sheet = await("the settings rows") {
            activity.supportFragmentManager.findFragmentByTag("PodcastSettingsFragment")?.view?.takeIf { it.findViewById<RecyclerView>(R.id.settings_list).childCount > 0 }
        }
        val list = sheet.findViewById<RecyclerView>(R.id.settings_list)
        // Skip beginning opens the number pad as the fragment tagged fragment_dlg.
        ScreenTestSupport.row(list, activity.getString(R.string.skip_beginning)).performClick()
        idle()
        val pad = await("the number pad") { activity.supportFragmentManager.findFragmentByTag("fragment_dlg")?.view }
        val (cancel, set) = pad.findViewById<Button>(R.id.button_cancel) to pad.findViewById<Button>(R.id.button_ok)
        assertEquals(listOf(activity.getString(R.string.cancel), activity.getString(R.string.set)), listOf(cancel.text.toString(), set.text.toString()))
        // Cancel must sit left of Set, and the pad must fill at least 80% of the dialog's width:
        // width × 10 ≥ dialog × 8, so 800 of 1000 passes and 790 fails.
        assertTrue(beside(cancel, set) && pad.findViewById<View>(R.id.number_pad_view).width * 10 >= pad.width * 8)
        // Cancel closes the pad before the next dialog is opened.
        cancel.performClick()
        idle()

        // Description opens an AlertDialog, read back as the latest dialog.
        ScreenTestSupport.row(list, activity.getString(R.string.description)).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(R.id.editText)!!
        // The input must be at least half the dialog window's width, e.g. 500 of 1000 passes.
        assertTrue("input ${input.width} of ${dialog.window!!.decorView.width}", input.width * 2 >= dialog.window!!.decorView.width)
        // Dismissed so the dialog does not stay open after the test.
        dialog.dismiss()
    }
}
