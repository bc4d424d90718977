package app.util3

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract

/** Intents for the system's document picker (Storage Access Framework). */
object DocumentIntents {

    /** Picks one file of the given MIME type. */
    @JvmStatic
    fun createOpenDocumentIntent(mimeType: String? = "*/*"): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType ?: "*/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }

    /** Picks a folder, starting at initialUri where given. */
    @JvmStatic
    fun createOpenTreeIntent(initialUri: String? = null): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
            if (!initialUri.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(initialUri))
            }
        }

    @JvmStatic
    fun openDirectoryIntent(initialUri: String?): Intent = createOpenTreeIntent(initialUri)
}
