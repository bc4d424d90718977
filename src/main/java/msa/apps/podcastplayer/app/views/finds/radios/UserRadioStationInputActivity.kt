/*
 * An Android screen where the user adds a radio station by typing its stream URL and details.
 * onCreate binds the edit fields and wires the OK, Cancel and image buttons. OK runs saveAndClose,
 * which calls saveStation to check the input, build a RadioProgram, store it in the background and
 * show a snackbar. The image button opens a document picker, and imagePickerLauncher copies the
 * chosen image off the main thread and puts the resulting URI string into the image field, where
 * saveStation later reads it.
 */
package msa.apps.podcastplayer.app.views.finds.radios

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.asynctask.executeAsyncTask
import app.media.program.RadioProgram
import app.util3.DocumentIntents
import app.util3.SnackbarUtil
import app.util3.UriPermissionUtil
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

class UserRadioStationInputActivity : ThemedToolbarBaseActivity() {
    /**
     * All seven fields stay null until onCreate binds them; getTextOf turns a null field into a
     * null text, which saveStation treats as empty for the URL and title.
     */
    private var titleEditText: EditText? = null
    private var frequencyEditText: EditText? = null
    private var urlEditText: EditText? = null
    private var imageEditText: EditText? = null
    private var descriptionEditText: EditText? = null
    private var genreEditText: EditText? = null
    private var locationEditText: EditText? = null

    /**
     * On an empty URL or title it shows an error snackbar and returns false. Otherwise it starts
     * the database write without waiting for it and returns true.
     */
    private fun saveStation(): Boolean {
        var url = getTextOf(this.urlEditText)
        if (url == null || url.isEmpty()) {
            val msg_req = getString(R.string.radio_stream_url_is_required_)
            showErrorMessage(msg_req)
            return false
        }
        val isUrlValid = URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)
        if (!isUrlValid) {
            url = "http://$url"
        }
        val title = getTextOf(this.titleEditText)
        if (title == null || title.isEmpty()) {
            val msg_req = getString(R.string.radio_title_is_required_)
            showErrorMessage(msg_req)
            return false
        }
        val imgUrl = getTextOf(this.imageEditText)
        // The uuid comes from buildStreamId with a null first argument and the URL after the
        // scheme fix. The tune id, tune URL, formats and bitrate are all left null.
        val program = RadioProgram.Builder()
            .setTitle(title)
            .setTuneId(null).setTuneUrl(null)
            .setFormats(null)
            .setImage(imgUrl)
            .setBitrate(null)
            .setUuid(RadioProgram.Codec.buildStreamId(null, url))
            .build2()
        program.fallbackUrl = url
        val desc = getTextOf(this.descriptionEditText)
        // Form fields map onto program properties as written here: description goes into genre,
        // frequency into host, the genre field into shortDesc and location into website.
        program.genre = desc
        val host = getTextOf(this.frequencyEditText)
        program.host = host
        val localTag = getTextOf(this.genreEditText)
        program.shortDesc = localTag
        val location = getTextOf(this.locationEditText)
        program.website = location
        program.isSelected = true
        // The save runs on the IO dispatcher inside lifecycleScope. The confirmation below appears
        // right away, before the write has finished.
        lifecycleScope.launch(Dispatchers.IO) {
            AppDatabaseDaos.radioRepository
                .saveRadioItem(program, toSync = true)
        }
        val msg = getString(R.string.s_has_been_added_to_subscription, title)
        showConfirmMessage(msg)
        return true
    }

    /**
     * An unbound field gives null, while a bound but empty field gives "".
     */
    private fun getTextOf(editText: EditText?): String? {
        return editText?.text?.toString()
    }

    private fun showConfirmMessage(msg: String) {
        // Snackbar failures are caught and printed, so a missing layout view cannot abort the save
        // path.
        try {
            val v = this.findViewById<View>(R.id.layout_user_radio_input)
            SnackbarUtil.showSnackbarSimple(
                v,
                msg,
                -1,
                SnackbarUtil.MessageType.Confirm
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showErrorMessage(msg: String) {
        // Same as showConfirmMessage, but with the error message type and a different duration
        // argument.
        try {
            val v = this.findViewById<View>(R.id.layout_user_radio_input)
            SnackbarUtil.showSnackbarSimple(
                v,
                msg,
                0,
                SnackbarUtil.MessageType.Error
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.edit_user_radio_station)
        this.titleEditText = this.findViewById<EditText>(R.id.editText_apod_title)
        this.frequencyEditText =
            this.findViewById<EditText>(R.id.editText_radio_band_freq)
        this.urlEditText = this.findViewById<EditText>(R.id.editText_apod_xml)
        this.imageEditText = this.findViewById<EditText>(R.id.editText_apod_img)
        this.descriptionEditText =
            this.findViewById<EditText>(R.id.editText_apod_desc)
        this.genreEditText = this.findViewById<EditText>(R.id.editText_radio_genre)
        this.locationEditText = this.findViewById<EditText>(R.id.editText_radio_location)

        // The image button only starts the picker; its result comes back through
        // imagePickerLauncher.
        this.findViewById<View>(R.id.imageView_select_image_on_device)
            .setOnClickListener { this.launchImagePicker() }
        this.findViewById<View>(R.id.button_ok).setOnClickListener { this.saveAndClose() }
        this.findViewById<View>(R.id.button_cancel)
            .setOnClickListener { this.finish() }

        this.findToolbar(R.id.action_toolbar)
        this.displayBackArrowOnActionToolBar()

        this.setTitle(R.string.add_a_station_by_url)
    }

    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * activity is being built, before it is started, as the Activity Result API requires.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && !this.isDestroyed) {
            // The URI of the picked document is carried in the returned intent's data.
            val resultData = result.data
            if (resultData != null) {
                val selectedImage: Uri? = resultData.data
                if (selectedImage != null) {
                    // Persistable access to the picked URI is taken before the background copy
                    // reads it.
                    UriPermissionUtil.takePersistablePermission(selectedImage)
                    // The copy runs in the background, and its trimmed string form replaces the
                    // image field text. A null result leaves the field empty.
                    executeAsyncTask(
                        this.lifecycleScope,
                        onPreExecute = {},
                        doInBackground = {
                            return@executeAsyncTask UriPermissionUtil.saveImageToPictures(
                                selectedImage
                            )
                        },
                        onPostExecute = { img ->
                            this.imageEditText?.setText(img?.toString()?.trim())

                        }
                    )
                }
            }
        }
    }

    /**
     * The activity closes with RESULT_OK only after a successful save; on a validation failure it
     * stays open for correction. Any exception closes it without setting a result.
     */
    private fun saveAndClose() {
        try {
            val ret = this.saveStation()
            if (ret) {
                this.setResult(RESULT_OK)
                this.finish()
            }
        } catch (e: Exception) {
            this.finish()
            e.printStackTrace()
        }

    }

    private fun launchImagePicker() {
        try {
            // The picker is limited to image MIME types, and launch failures are printed rather
            // than shown to the user.
            val intent = DocumentIntents.createOpenDocumentIntent("image/*")
            this.imagePickerLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
