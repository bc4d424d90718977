/*
 * Lets the user look up a YouTube channel or playlist by id or pasted URL, preview its details in
 * editable fields, and save it as a podcast. The spinner sets sourceType, which decides both which
 * YouTubeClient lookup the fetch button runs and the URL prefix stored on the saved podcast. A
 * fetch runs in the background. If several items come back, a single-choice dialog is shown; if
 * there is one, the form is filled directly. The chosen VideoItem is kept as the tag of the
 * type-value field, and addYouTubePodcast reads it back together with the edited text to build and
 * save the Podcast.
 */
package msa.apps.podcastplayer.app.views.finds.youtube

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.itunestoppodcastplayer.app.R

import app.asynctask.executeAsyncTask
import app.db.entity.Podcast
import app.ids.AppSettingsManager
import app.podcast.playtask.UpdatePodSourceTask
import app.youtube.url.YouTubeUrlParser
import app.youtube.feed.SourceType
import app.youtube.feed.VideoItem
import app.youtube.feed.YouTubeClient
import app.util3.DocumentIntents
import app.util3.HtmlUtils
import app.util3.NetworkState
import app.util3.ResourceArrayAdapter
import app.util3.SnackbarUtil
import app.util3.UriPermissionUtil
import app.util3.ViewUtils
import app.task.AppCoroutineScope
import app.util4.StringHelper

import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import app.util4.IoUtils

/**
 * View fields are nullable and assigned in onCreate. The fetch layout and the info table are shown
 * alternately: the fetch layout on start, the info table once an item is picked.
 */
class YoutubePodcastInputActivity : ThemedToolbarBaseActivity() {

    private var addPodButton: Button? = null

    private var fetchLayout: View? = null

    private var infoTable: View? = null

    private var progressBar: View? = null

    private var titleEdit: EditText? = null

    private var networkEdit: EditText? = null

    private var imageEdit: EditText? = null

    private var descriptionEdit: EditText? = null

    private var typeValueEdit: EditText? = null

    /**
     * Starts as channels and is replaced whenever the spinner selection changes. It is read both
     * when fetching and when building the saved podcast's URL.
     */
    private var sourceType = SourceType.Channels

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity starts. It handles the image picked through the image button.
     */
    private val startForResult = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK || isDestroyed) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        val uri = data.data ?: return@registerForActivityResult
        // Keeps access to the picked document, then copies the image in the background and writes
        // the trimmed local URI into the image field.
        UriPermissionUtil.takePersistablePermission(uri)
        lifecycleScope.executeAsyncTask(onPreExecute = {}, doInBackground = {
            UriPermissionUtil.saveImageToPictures(uri)
        }, onPostExecute = { localUri ->
            imageEdit?.setText(localUri?.toString()?.trim { it <= ' ' })
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_youtube_podcast)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.add_a_youtube_podcast)
        fetchLayout = findViewById(R.id.add_podcast_fetch_layout)
        infoTable = findViewById(R.id.add_podcast_info_table)
        progressBar = findViewById(R.id.progressBar_fetch_feed)
        addPodButton = findViewById(R.id.button_add_pod)
        addPodButton?.setOnClickListener { addYouTubePodcast(true) }
        // Starts in the fetch state: the info table, progress bar and add button stay hidden until
        // a podcast is picked.
        ViewUtils.setGone(
            infoTable,
            progressBar,
            addPodButton
        )
        ViewUtils.setVisible(fetchLayout)
        val fetchButton = findViewById<Button>(R.id.button_fetch_feed)
        // The field is read at click time, since typeValueEdit is only assigned further down in
        // onCreate.
        fetchButton.setOnClickListener {
            try {
                val text = textOf(typeValueEdit)
                if (text != null) {
                    var value: String? = text
                    // A pasted URL: extract the id from it
                    if (text.contains("//")) {
                        // A URL containing '=' is treated as a playlist link. Otherwise the user
                        // name, channel id and custom name parsers are tried in that order until
                        // one returns a non-empty value.
                        value = if (text.contains("=")) {
                            YouTubeUrlParser.parsePlaylistId(text)
                        } else {
                            var temp = YouTubeUrlParser.parseUserName(text)
                            if (temp.isNullOrEmpty())
                                temp = YouTubeUrlParser.parseChannelId(text)
                            if (temp.isNullOrEmpty())
                                temp = YouTubeUrlParser.parseCustomUrlName(text)
                            temp
                        }
                    }
                    // value can be null or empty here if no parser matched; fetchYouTubeUserInfo
                    // then returns without doing anything.
                    fetchYouTubeUserInfo(sourceType, value)
                }
            } catch (e: Exception) {
                finish()
                e.printStackTrace()
            }
            // The keyboard is hidden whether or not a fetch started.
            IoUtils.hideSoftKeyboard(this)
        }
        val closeButton = findViewById<Button>(R.id.button_close_pod)
        closeButton.setOnClickListener { finish() }
        val imageButton = findViewById<ImageView>(R.id.imageView_select_image_on_device)
        imageButton.setOnClickListener {
            try {
                // Opens the document picker for any image type; the result arrives in
                // startForResult.
                val intent = DocumentIntents.createOpenDocumentIntent("image/*")
                startForResult.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        titleEdit = findViewById(R.id.editText_apod_title)
        networkEdit = findViewById(R.id.editText_apod_network)
        imageEdit = findViewById(R.id.editText_apod_img)
        descriptionEdit = findViewById(R.id.editText_apod_desc)
        typeValueEdit = findViewById(R.id.editText_youtube_type_value)
        // Also fills the label and notes for the default source type.
        setupTypeSpinner()
    }

    /**
     * An empty field yields an empty string; null comes only from a missing view.
     */
    private fun textOf(editText: EditText?): String? {
        return editText?.text?.toString()
    }

    /**
     * Does nothing unless showPodcastInfo has tagged a VideoItem with a non-null id. Edited field
     * text takes the place of the item's values, and saving and the source update run through
     * AppCoroutineScope.
     */
    private fun addYouTubePodcast(subscribed: Boolean) {
        val video = typeValueEdit?.tag as VideoItem? ?: return
        val feedId = video.id ?: return
        val editedChannelTitle = textOf(titleEdit) ?: video.channelTitle
        val editedTitle = textOf(networkEdit) ?: video.title
        val editedImage = textOf(imageEdit) ?: video.thumbnailUrl
        val editedDescription = textOf(descriptionEdit) ?: video.description
        AppCoroutineScope.runInBackground {
            val channelTitle = editedChannelTitle
            // With the ignore-articles setting on, the short title is the channel title passed
            // through StringHelper.stripArticle; otherwise it equals the channel title.
            val shortName =
                if (AppSettingsManager.instance.isIgnoreArticlesInTitle) StringHelper.stripArticle(
                    channelTitle
                ) else channelTitle
            // The feed URL is the source type's prefix followed by the id. The title field, which
            // showPodcastInfo filled with the channel title, feeds publisher and short title,
            // while the network field, filled with the item title, feeds the title.
            val pod = Podcast.createYouTube(
                ytId = feedId,
                title = editedTitle,
                shortTitle = shortName,
                publisher = channelTitle,
                url = sourceType.prefix + feedId,
                extraId = editedImage,
                description = editedDescription
            )
            pod.isSubscribed = subscribed
            val maxEpisodesToKeep = if (subscribed) System.currentTimeMillis() else 0L
            pod.maxEpisodes = maxEpisodesToKeep
            AppDatabaseDaos.podcastRepository.savePodcast(pod, false)
            if (subscribed) {
                val msg = getString(R.string.s_has_been_added_to_subscription, pod.title)
                SnackbarUtil.showConfirm(msg)
            }
            // Once the podcast is saved, the source update task is started for it.
            val task = UpdatePodSourceTask(this@YoutubePodcastInputActivity, pod, null, null, null)
            UpdatePodSourceTask.startTask(lifecycleScope, task)
        }
    }

    /**
     * Returns early on null or empty input. It also returns, with a warning, when the Wi-Fi-only
     * setting is on and Wi-Fi is absent. The progress bar shows during the background lookup and
     * is hidden in onPostExecute.
     */
    private fun fetchYouTubeUserInfo(type: SourceType, value: String?) {
        if (value == null || value.isEmpty()) return
        if (AppSettingsManager.instance.isFeedUpdateWifiOnly && !NetworkState.isWifiConnected()) {
            val msg = getString(R.string.no_wifi_available)
            showWarningMessage(msg)
            return
        }
        ViewUtils.setVisible(progressBar)
        lifecycleScope.executeAsyncTask(onPreExecute = {}, doInBackground = {
            if (type == SourceType.Channels) {
                val videos = YouTubeClient.getChannelsByUser(value)
                if (videos.isEmpty()) {
                    var userId: String? = null
                    try {
                        userId = YouTubeClient.resolveChannelId(value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (userId != null) {
                        val videos2 = YouTubeClient.getChannelsByUser(userId)
                        return@executeAsyncTask videos2
                    }
                }
                return@executeAsyncTask videos
            } else if (type == SourceType.Playlists) {
                return@executeAsyncTask YouTubeClient.getPlaylists(value)
            }
            null
        }, onPostExecute = { videos: List<VideoItem>? ->
            ViewUtils.setGone(progressBar)
            if (videos != null && !videos.isEmpty()) {
                // With several results, a single-choice dialog opens with the first row
                // preselected, and picking a row closes it and fills the form. The ArrayAdapter
                // labels each VideoItem by its toString.
                if (videos.size > 1) {
                    val adapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_list_item_single_choice,
                        android.R.id.text1, videos
                    )
                    val dialogBuilder = ThemedDialogBuilder(this)
                    dialogBuilder.setTitle("YouTube")
                    dialogBuilder.setSingleChoiceItems(adapter, 0) { dialog, position ->
                        val item = adapter.getItem(position)
                        dialog.dismiss()
                        showPodcastInfo(item)
                    }
                    dialogBuilder.create().show()
                } else {
                    // A single result fills the form at once and is then saved with subscribed set
                    // to false.
                    showPodcastInfo(videos[0])
                    addYouTubePodcast(false)
                }
            } else {
                val msg = getString(R.string.no_podcast_found_)
                showWarningMessage(msg)
            }
        })
    }

    /**
     * Both string arrays are indexed by spinner position, which SourceType.fromPosition and
     * sourceType.position map to and from.
     */
    private fun setupTypeSpinner() {
        val names = resources.getStringArray(R.array.youtube_type_text)
        val tips = resources.getStringArray(R.array.youtube_type_label)
        val spinner = findViewById<Spinner>(R.id.spinner_youtube_type)
        spinner.adapter = ResourceArrayAdapter(this, R.layout.simple_spinner_item, names)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                sourceType = SourceType.fromPosition(position)
                val nameTextView = findViewById<TextView>(R.id.textView_youtube_type_label)
                nameTextView.text = tips[position]
                updateTypeNotes(sourceType)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        spinner.setSelection(sourceType.position)
        // The label and notes for the current type are set here directly; the listener updates
        // them on later selections.
        val nameTextView = findViewById<TextView>(R.id.textView_youtube_type_label)
        nameTextView.text = tips[sourceType.position]
        updateTypeNotes(sourceType)
    }

    /**
     * Errors while showing the snackbar are caught and only printed.
     */
    private fun showWarningMessage(message: String) {
        try {
            val parent = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(parent, message, Snackbar.LENGTH_SHORT, SnackbarUtil.MessageType.Warning)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPodcastInfo(podcast: VideoItem?) {
        // A null item, which the dialog adapter can return, gives the no-podcast warning;
        // otherwise the screen switches to the info state.
        if (podcast == null) {
            val msg = getString(R.string.no_podcast_found_)
            showWarningMessage(msg)
            return
        }
        ViewUtils.setVisible(addPodButton, infoTable)
        ViewUtils.setGone(fetchLayout)
        // The podcast is built later from this tagged item and the text fields below, which are
        // read back when it is saved.
        typeValueEdit?.tag = podcast
        titleEdit?.setText(podcast.channelTitle)
        networkEdit?.setText(podcast.title)
        imageEdit?.setText(podcast.thumbnailUrl)
        descriptionEdit?.setText(podcast.description)
    }

    /**
     * Builds a short HTML note for the chosen type, with example URLs whose id part is bold. Other
     * types get an empty paragraph.
     */
    private fun updateTypeNotes(type: SourceType) {
        val sb = StringBuilder()
        sb.append("<p>")
        if (type == SourceType.Channels) {
            sb.append(getString(R.string.channel_id))
            sb.append(" is the the bolded texts in the example urls below:<br>")
            sb.append("https://www.youtube.com/user/<b>GoogleMobile</b><br>")
            sb.append("https://www.youtube.com/user/<b>Google</b><br>")
        } else if (type == SourceType.Playlists) {
            sb.append(getString(R.string.playlist_id))
            sb.append(" is the the bolded texts in the example urls below:<br>")
            sb.append("https://www.youtube.com/playlist?list=<b>PLDcnymzs18LVXfO_x0Ei0R24qDbVtyy66</b><br>")
        }
        sb.append("</p>")
        val htmlText = sb.toString()
        val textView = findViewById<TextView>(R.id.textView_add_youtube_type_notes)
        textView.text = HtmlUtils.fromHtml(htmlText)
    }
}
