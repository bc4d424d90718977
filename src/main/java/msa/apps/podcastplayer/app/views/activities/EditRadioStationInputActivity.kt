/*
 * Lets the user edit an existing radio station and save it back to the database. onCreate takes
 * the station from MemoryCache, loads it into EditRadioViewModel and fills the EditText fields
 * from the ViewModel. onPause and saveRadioStation copy the fields back into the ViewModel. On OK,
 * saveRadioStation checks the stream URL and title, then updateRadioStation writes the values onto
 * the RadioProgram and saves it on an IO coroutine. A picked image is stored through
 * UriPermissionUtil, and its result fills the image field.
 */
package msa.apps.podcastplayer.app.views.activities

import android.app.Application
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.asynctask.executeAsyncTask
import app.media.program.RadioProgram
import app.util3.DocumentIntents
import app.util3.MemoryCache
import app.util3.SnackbarUtil
import app.util3.UriPermissionUtil
import com.google.android.material.snackbar.Snackbar
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class EditRadioStationInputActivity : ThemedToolbarBaseActivity() {
    /**
     * Keeps the edited values when the activity is recreated after a configuration change.
     */
    class EditRadioViewModel(application: Application) : AndroidViewModel(application) {
        /**
         * The station being edited. Only loadFromRadioItem sets it, and while it is null
         * updateRadioStation saves nothing.
         */
        var radioItem: RadioProgram? = null
            private set
        var title: String? = null
        var feedUrl: String? = null
        var imageUrl: String? = null
        var description: String? = null
        var frequency: String? = null
        var genre: String? = null
        var location: String? = null

        /**
         * The field names do not match the RadioProgram properties: description holds genre, genre
         * holds shortDesc, location holds website and frequency holds host. updateRadioStation
         * writes each one back to the property it came from, so every pair round-trips.
         */
        fun loadFromRadioItem(radio: RadioProgram) {
            radioItem = radio
            title = radio.title
            feedUrl = radio.fallbackUrl
            imageUrl = radio.image
            description = radio.genre
            genre = radio.shortDesc
            location = radio.website
            frequency = radio.host
        }

        fun updateRadioStation(): Boolean {
            var url = feedUrl
            if (!URLUtil.isHttpUrl(url)
                && !URLUtil.isHttpsUrl(url)
            ) {
                url = "http://$url"
            }

            radioItem?.apply {
                title = this@EditRadioViewModel.title
                fallbackUrl = url
                image = this@EditRadioViewModel.imageUrl
                genre = this@EditRadioViewModel.description
                host = frequency
                shortDesc = this@EditRadioViewModel.genre
                website = location
            }?.let {
                // Runs the database write on the IO dispatcher, away from the main thread.
                viewModelScope.launch(Dispatchers.IO) {
                    AppDatabaseDaos.radioRepository.saveRadioItemAndSync(it)
                }
            }
            // Returns true on every path, including when radioItem is null and nothing was saved.
            return true
        }
    }

    /**
     * Created on first use and scoped to this activity, so the same instance comes back after a
     * configuration change.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[EditRadioViewModel::class.java]
    }

    private var titleInput: EditText? = null
    private var bandFreqInput: EditText? = null
    private var xmlUrlInput: EditText? = null
    private var imageInput: EditText? = null
    private var descriptionInput: EditText? = null
    private var genreInput: EditText? = null
    private var locationInput: EditText? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImagePickResult(it)
        }

    /**
     * Returns null only when the view is null; an empty field gives an empty string.
     */
    private fun readText(edt: EditText?): String? {
        return edt?.text?.toString()
    }

    private fun saveRadioStation() {
        // Copies the fields first so the checks below see the current text, not the values from
        // the last onPause.
        syncViewModelFromInputs()

        // The URL is checked before the title, so when both are empty only the URL error shows and
        // the activity stays open.
        if (viewModel.feedUrl.isNullOrEmpty()) {
            val text = getString(R.string.radio_stream_url_is_required_)
            showErrorSnackbar(text)
            return
        }

        if (viewModel.title.isNullOrEmpty()) {
            val text = getString(R.string.radio_title_is_required_)
            showErrorSnackbar(text)
            return
        }
        try {
            if (viewModel.updateRadioStation()) {
                setResult(RESULT_OK)
                finish()
            }
        } catch (e: Exception) {
            finish()
            e.printStackTrace()
        }

    }

    private fun pickImage() {
        try {
            imagePickerLauncher.launch(DocumentIntents.createOpenDocumentIntent("image/*"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showErrorSnackbar(text: String) {
        try {
            // Anchors the snackbar on the input layout; if showing it fails, the error is only
            // printed.
            val parent = findViewById<View>(R.id.layout_user_radio_input)
            SnackbarUtil.showSnackbarSimple(
                parent,
                text,
                Snackbar.LENGTH_LONG,
                SnackbarUtil.MessageType.Error
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Overwrites every ViewModel field, with null for any input whose view was not found.
     */
    private fun syncViewModelFromInputs() {
        viewModel.title = readText(titleInput)
        viewModel.feedUrl = readText(xmlUrlInput)
        viewModel.description = readText(descriptionInput)
        viewModel.imageUrl = readText(imageInput)
        viewModel.frequency = readText(bandFreqInput)
        viewModel.genre = readText(genreInput)
        viewModel.location = readText(locationInput)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.edit_user_radio_station)
        titleInput = findViewById(R.id.editText_apod_title)
        bandFreqInput = findViewById(R.id.editText_radio_band_freq)
        xmlUrlInput = findViewById(R.id.editText_apod_xml)
        imageInput = findViewById(R.id.editText_apod_img)
        descriptionInput = findViewById(R.id.editText_apod_desc)
        genreInput = findViewById(R.id.editText_radio_genre)
        locationInput = findViewById(R.id.editText_radio_location)
        // event listeners
        findViewById<View>(R.id.imageView_select_image_on_device)
            .setOnClickListener { pickImage() }
        findViewById<View>(R.id.button_ok)
            .setOnClickListener { saveRadioStation() }
        findViewById<View>(R.id.button_cancel)
            .setOnClickListener { finish() }


        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setToolbarTitle(getString(R.string.edit_radio_station))

        // The station arrives through MemoryCache under the same key that onSaveInstanceState
        // writes, and a new RadioProgram is built from the cached object.
        val radioItem = MemoryCache.take("EditRadioItem")?.let {
            RadioProgram(it as RadioProgram)
        }
        // Loads only when the ViewModel has no station yet, so after recreation the edits kept in
        // the ViewModel are not replaced.
        if (radioItem != null && viewModel.radioItem == null) {
            viewModel.loadFromRadioItem(radioItem)
        }
        // Filling the fields from the ViewModel restores unsaved text that onPause synced before
        // recreation.
        titleInput?.setText(viewModel.title)
        bandFreqInput?.setText(viewModel.frequency)
        xmlUrlInput?.setText(viewModel.feedUrl)
        imageInput?.setText(viewModel.imageUrl)
        descriptionInput?.setText(viewModel.description)
        genreInput?.setText(viewModel.genre)
        locationInput?.setText(viewModel.location)

    }

    override fun onPause() {
        super.onPause()
        // Keeps the ViewModel current so typed text survives recreation even if OK was never
        // pressed.
        syncViewModelFromInputs()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Unlike onCreate, this uses the cached object directly and does not refill the input
        // fields.
        val radioItem = MemoryCache.take("EditRadioItem") as RadioProgram?
        if (radioItem != null && viewModel.radioItem == null) {
            viewModel.loadFromRadioItem(radioItem)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Puts the station back under the same key so a recreated activity can take it in onCreate
        // or onRestoreInstanceState.
        MemoryCache.put("EditRadioItem", viewModel.radioItem)
    }

    private fun onImagePickResult(result: ActivityResult) {
        // Ignores cancelled picks and results that arrive after the activity is destroyed.
        if (result.resultCode == RESULT_OK
            && !isDestroyed
        ) {
            val uri = result.data?.data
            if (uri != null) {
                // Persist permission
                UriPermissionUtil.takePersistablePermission(uri)
                // saveImageToPictures runs in the background. Its result becomes a string with
                // every leading and trailing character at or below ' ' trimmed, and that string is
                // put in the image field.
                lifecycleScope.executeAsyncTask(
                    onPreExecute = {

                    },
                    doInBackground = {
                        UriPermissionUtil.saveImageToPictures(uri)
                    },
                    onPostExecute = {
                        imageInput?.setText(it.toString().trim { c -> c <= ' ' })
                    }
                )
            }
        }
    }
}
