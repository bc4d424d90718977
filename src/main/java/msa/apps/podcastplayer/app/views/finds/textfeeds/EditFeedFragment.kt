/*
 * Lets the user correct the title, author, image and description of the view model's feedInfo
 * before subscribing. onCreateView binds the fields and buttons, and onViewCreated fills them from
 * feedInfo. OK writes the text back onto that same object and switches to the list view mode,
 * while Close switches without writing. A picked image is copied in a background task and the
 * returned uri goes into the image field. Nothing is saved to the database here.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask
import app.util3.DocumentIntents
import app.util3.TextZoomHelper
import app.util3.UriPermissionUtil
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel.FeedViewMode

class EditFeedFragment : BaseFragment() {
    private val viewModel: FindTextFeedByUrlViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            FindTextFeedByUrlViewModel::class.java
        )
    }
    private var titleEditText: EditText? = null
    private var networkEditText: EditText? = null
    private var imageEditText: EditText? = null
    private var descriptionEditText: EditText? = null
    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the fragment starts. The result arrives in onImagePicked.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onImagePicked
    )

    private val EditText.textOrNull: String?
        get() = text?.toString()

    private fun navigateToListView() {
        viewModel.setViewMode(FeedViewMode.ListView)
    }

    private fun onOkClick(v: View) {
        saveFeed()
    }

    private fun onCloseClick(v: View) {
        navigateToListView()
    }

    private fun onPickImageClick(v: View) {
        pickImage()
    }

    private fun pickImage() {
        try {
            // If launching the document picker throws, for example when no app handles it, the
            // error is printed and nothing changes.
            pickImageLauncher.launch(DocumentIntents.createOpenDocumentIntent("image/*"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveFeed() {
        val feed = viewModel.feedInfo ?: return
        // Only the title is required: an empty one shows an error and leaves the edit view open
        // with nothing written. The other fields are copied as they are, so a cleared author field
        // becomes an empty string rather than keeping its old value.
        val title = titleEditText?.textOrNull
        if (title.isNullOrEmpty()) {
            (requireActivity() as AddTextFeedByUrlActivity).showErrorMessage(getString(R.string.feed_title_can_not_be_empty_))
            return
        }
        val author = networkEditText?.textOrNull
        val description = descriptionEditText?.textOrNull
        val imageUrl = imageEditText?.textOrNull
        // The values are set on the FeedInfo object held by the view model, not on a copy.
        feed.title = title
        feed.author = author
        feed.description = description
        feed.imageUrl = imageUrl
        viewModel.setViewMode(FeedViewMode.ListView)
    }

    private fun onImagePicked(result: ActivityResult) {
        // Cancelled picks and results arriving after the fragment stopped being active are
        // ignored, because the code below needs the view lifecycle and the text fields.
        if (result.resultCode == Activity.RESULT_OK && isFragmentActive) {
            val uri = result.data?.data ?: return
            // takes the persistable URI permissions.
            UriPermissionUtil.takePersistablePermission(uri)
            // A persistable permission is taken before the copy so the picked document stays
            // readable beyond this result. The copy then runs in the view lifecycle scope, and its
            // uri is written into the image field with whitespace and control characters trimmed
            // from both ends.
            viewLifecycleOwner.lifecycleScope.executeAsyncTask(
                onPreExecute = {
                },
                doInBackground = {
                    UriPermissionUtil.saveImageToPictures(uri)
                },
                onPostExecute = { savedUri ->
                    imageEditText?.setText(savedUri.toString().trim { it <= ' ' })
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.add_text_feed_url_edit, container, false)
        titleEditText = root.findViewById(R.id.editText_pod_title)
        networkEditText = root.findViewById(R.id.editText_apod_network)
        imageEditText = root.findViewById(R.id.editText_apod_img)
        descriptionEditText = root.findViewById(R.id.editText_apod_desc)
        root.findViewById<View>(R.id.button_ok).setOnClickListener { onOkClick(it) }
        root.findViewById<View>(R.id.button_close).setOnClickListener { onCloseClick(it) }
        root.findViewById<View>(R.id.imageView_select_image_on_device)
            .setOnClickListener { onPickImageClick(it) }
        TextZoomHelper.applyZoomToView(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a feedInfo the fields keep their layout defaults.
        val feed = viewModel.feedInfo ?: return
        titleEditText?.setText(feed.title)
        networkEditText?.setText(feed.author)
        imageEditText?.setText(feed.imageUrl)
        descriptionEditText?.setText(feed.description)
    }


}
