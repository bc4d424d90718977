/*
 * Serves a small PNG from LoopbackServer and checks that ImageLoader places it as a BitmapDrawable
 * in an ImageView shown in a Robolectric activity. The load finishes through main-looper tasks.
 * The test therefore idles the main looper in a loop until the callback sets loaded or 10 s pass,
 * then inspects the view.
 */
package app.imageloader

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.widget.ImageView
import androidx.palette.graphics.Palette
import app.feed.LoopbackServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    /** A red 2x2 PNG. */
    private val png = Base64.decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==",
        Base64.DEFAULT
    )

    @Test
    fun loadsArtworkFromALocalHttpUrlIntoAnImageView() {
        LoopbackServer(mapOf("/art.png" to png)).use { server ->
            // Shown on a screen: the loader loads only into a view attached to a window.
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val imageView = ImageView(activity)
            // The 64×64 layout params give the view a size as well as attaching it to the
            // activity's window.
            activity.setContentView(imageView, ViewGroup.LayoutParams(64, 64))
            // Set only by the callback and read by the wait loop below.
            var loaded = false
            ImageLoader.Builder.newBuilder()
                .setRequestUrl(server.url("/art.png"))
                .setListener(object : ImageLoader.ImageCallback {
                    override fun onImageLoaded(requestUrl: String?, palette: Palette?) {
                        loaded = true
                    }
                })
                .build()
                .loadInto(imageView)
            val end = System.currentTimeMillis() + 10_000
            // Idling runs the main-looper work posted by the loader, and the 20 ms sleep leaves
            // time for its background fetch.
            while (!loaded && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Checked even when the loop timed out, so a missing image fails here.
            assertTrue(imageView.drawable is BitmapDrawable)
        }
    }
}
