/*
 * Lets the user edit the title, author, image URL and description of the feed entry selected in a
 * view model shared with the host activity. onCreateView binds the inputs, and onViewCreated fills
 * them from that entry. OK copies the inputs back onto the entry before switching the shared view
 * state to the list. Cancel switches without copying. The image button picks a device image, saves
 * a copy in the background and puts the returned URI into the image field.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts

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
import com.itunestoppodcastplayer.app.R
import app.asynctask.executeAsyncTask
import app.util3.DocumentIntents
import app.util3.TextZoomHelper
import app.util3.UriPermissionUtil
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel.FragmentState

class FindPodcastEditFragment : BaseFragment() {
    private var titleInput: EditText? = null
    private var networkInput: EditText? = null
    private var imageUrlInput: EditText? = null
    private var descriptionInput: EditText? = null
    /**
     * Scoped to the activity, not this fragment, so the selected entry and the view state are the
     * ones the activity and other screens use.
     */
    private val viewModel: FindPodcastByUrlViewModel by lazy {
        ViewModelProvider(requireActivity())[FindPodcastByUrlViewModel::class.java]
    }
    /**
     * Registered as a field initializer because Android requires registration before the fragment
     * is started; it is launched later from openImagePicker.
     */
    private val imagePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onImagePicked(result) }

    private fun getInputText(editText: EditText?): String? = editText?.text?.toString()

    private fun onOkClick() {
        // With no selected entry there is nothing to edit, so the click is ignored.
        val feedInfo = viewModel.getSelectedFeedInfo() ?: return
        val podName: String? = getInputText(titleInput)
        // Only the title is required. A null or empty title shows an error through the host
        // activity, which must be a UserPodcastInputActivity or the cast throws.
        if (podName.isNullOrEmpty()) {
            (requireActivity() as UserPodcastInputActivity).showErrorMessage(getString(R.string.podcast_title_can_not_be_empty_))
            return
        }
        val network: String? = getInputText(networkInput)
        val desc: String? = getInputText(descriptionInput)
        val img: String? = getInputText(imageUrlInput)
        // Written in place on the object the view model returned, so no separate save call is made
        // here; empty network, description or image text is stored as is.
        feedInfo.title = podName
        feedInfo.author = network
        feedInfo.description = desc
        feedInfo.imageUrl = img
        viewModel.setViewState(FragmentState.ListView)
    }

    private fun onCancelClick() {
        viewModel.setViewState(FragmentState.ListView)
    }

    private fun openImagePicker() {
        try {
            // Failures to launch, such as no app handling the open-document intent, are only
            // logged.
            imagePicker.launch(DocumentIntents.createOpenDocumentIntent("image/*"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onImagePicked(result: ActivityResult) {
        // image picked
        if (result.resultCode == Activity.RESULT_OK) {
            // The result can arrive after the view is gone, and viewLifecycleOwner below needs a
            // view, so this returns early.
            if (!isFragmentActive) return
            val data = result.data
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    UriPermissionUtil.takePersistablePermission(uri)
                    // The second block runs saveImageToPictures off the caller, and its returned
                    // URI is handed to the third block. That block strips leading and trailing
                    // characters up to a space and writes the result into the image field.
                    viewLifecycleOwner.lifecycleScope.executeAsyncTask({}, {
                        return@executeAsyncTask UriPermissionUtil.saveImageToPictures(uri)
                    }, { uri ->
                        imageUrlInput?.setText(uri.toString().trim { it <= ' ' })
                    })
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.add_user_podcast_edit, container, false
        )
        // Inputs are bound here so they are non-null when onViewCreated fills them.
        setupViews(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a selected entry the fields keep their inflated contents.
        val feedInfo = viewModel.getSelectedFeedInfo() ?: return
        titleInput?.setText(feedInfo.title)
        networkInput?.setText(feedInfo.author)
        imageUrlInput?.setText(feedInfo.imageUrl)
        descriptionInput?.setText(feedInfo.description)
    }

    private fun setupViews(root: View) {
        titleInput = root.findViewById(R.id.editText_pod_title)
        networkInput = root.findViewById(R.id.editText_apod_network)
        imageUrlInput = root.findViewById(R.id.editText_apod_img)
        descriptionInput = root.findViewById(R.id.editText_apod_desc)

        val okBtn = root.findViewById<View>(R.id.button_ok)
        okBtn.setOnClickListener { onOkClick() }

        val cancelBtn = root.findViewById<View>(R.id.button_close)
        cancelBtn.setOnClickListener { onCancelClick() }

        val imgBtn = root.findViewById<View>(R.id.imageView_select_image_on_device)
        imgBtn.setOnClickListener { openImagePicker() }

        TextZoomHelper.applyZoomToView(root)
    }
}
