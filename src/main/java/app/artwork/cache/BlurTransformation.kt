/*
 * A Coil transformation that replaces each bitmap with the result of ImageUtils.stackBlur. It
 * returns the input unchanged if that call throws or runs out of memory.
 */
package app.artwork.cache

import android.graphics.Bitmap
import app.imageloader.ImageUtils
import app.util4.log.Logger
import coil.size.Size
import coil.transform.Transformation

class BlurTransformation : Transformation {
    /**
     * All instances share this key, so the disk cache treats them as one transformation.
     */
    override val cacheKey: String = javaClass.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        try {
            return ImageUtils.stackBlur(input, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (ex: OutOfMemoryError) {
            Logger.log("Caught OOM when doing bluring")
        }
        return input
    }

    override fun toString(): String {
        return "BlurTransformation()"
    }
}
