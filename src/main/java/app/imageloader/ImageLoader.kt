/*
 * Loads artwork into ImageViews, or into a Bitmap, through Coil. It chooses among a local file
 * URI, a request URL (which ImageUtils.hasMetadataTag may flag for MediaArtwork loading), a
 * fallback URL and raw bytes. The private constructor folds the Builder's request fields into an
 * ImageMetaData, and loadInto compares it with the one tagged on the view so an identical request
 * is not enqueued again. Each enqueued request carries a mutable list of remaining fallback URLs
 * in its Coil parameters. handleImageError pops that list to retry, an empty string in it ends the
 * chain, and before retrying it may update database rows depending on the exception. loadImage is
 * a separate suspend path that returns a Bitmap without touching any view.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import app.artwork.cache.BlurTransformation
import app.artwork.cache.MediaArtwork
import app.artwork.cache.NoArtworkException
import app.task.AppCoroutineScope
import app.util4.log.Logger
import coil.Coil
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Parameters
import coil.size.Precision
import coil.target.ImageViewTarget
import coil.util.CoilUtils
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.io.FileNotFoundException
import java.lang.ref.WeakReference

/**
 * Only metaData keeps the request fields. title and the primary, secondary and tertiary URLs seed
 * the placeholder colour and letter tile through resolveUrl(), and primaryUrl and secondaryUrl
 * also select the database rows touched in handleImageError.
 */
class ImageLoader private constructor(
    imageWidth: Int,
    imageHeight: Int,
    private val listener: ImageCallback?,
    blurImage: Boolean,
    requestUrl: String?,
    fallbackRequestUrl: String?,
    requestFileUri: String?,
    byteArray: ByteArray?,
    private val title: String?,
    private val primaryUrl: String?,
    private val secondaryUrl: String?,
    private val tertiaryUrl: String?,
    private val disallowHardware: Boolean,
    private val placeholdersEnabled: Boolean
) {
    /**
     * On success requestUrl receives metaData.cacheKey, with a palette when the drawable is a
     * BitmapDrawable. On failure it receives metaData.requestUrl and a null palette. It is not
     * called when the view is collected during a retry, or when loadMetadataUrl gets an empty URL.
     */
    interface ImageCallback {
        fun onImageLoaded(requestUrl: String?, palette: Palette?)
    }

    /** Internal request metadata used to compare loads and drive cleanup/fallback behavior. */
    class ImageMetaData(
        var imageWidth: Int = 0,
        var imageHeight: Int = 0,
        var blurImage: Boolean = false,
        var requestUrl: String? = null,
        var fallbackRequestUrl: String? = null,
        var requestFileUri: String? = null,
        var byteArray: ByteArray? = null
    ) {
        /**
         * Create a new metaData based on an existed one.
         */
        constructor(other: ImageMetaData) : this(
            imageWidth = other.imageWidth,
            imageHeight = other.imageHeight,
            blurImage = other.blurImage,
            requestUrl = other.requestUrl,
            fallbackRequestUrl = other.fallbackRequestUrl,
            requestFileUri = other.requestFileUri
        )

        /**
         * byteArray is left out, so two instances that differ only in their bytes print the same
         * text.
         */
        override fun toString(): String {
            return ("ImageMetaData{"
                    + "imageWidth=" + imageWidth
                    + ", imageHeight=" + imageHeight
                    + ", blurImage=" + blurImage
                    + ", requestUrl='" + requestUrl + '\''
                    + ", fallbackRequestUrl='" + fallbackRequestUrl + '\''
                    + ", requestFileUri='" + requestFileUri + '\''
                    + '}')
        }

        /**
         * loadInternal relies on this to skip a repeated load on the same view. byteArray is
         * compared by content, so two distinct arrays holding equal bytes match, and null matches
         * only null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as ImageMetaData

            if (imageWidth != other.imageWidth) return false
            if (imageHeight != other.imageHeight) return false
            if (blurImage != other.blurImage) return false
            if (requestUrl != other.requestUrl) return false
            if (fallbackRequestUrl != other.fallbackRequestUrl) return false
            if (requestFileUri != other.requestFileUri) return false
            if (byteArray != null) {
                if (other.byteArray == null) return false
                if (!byteArray.contentEquals(other.byteArray)) return false
            } else if (other.byteArray != null) return false

            return true
        }

        /**
         * Hashes the same fields that equals compares, with byteArray hashed by content, so equal
         * instances always hash alike.
         */
        override fun hashCode(): Int {
            var result = imageWidth
            result = 31 * result + imageHeight
            result = 31 * result + blurImage.hashCode()
            result = 31 * result + (requestUrl?.hashCode() ?: 0)
            result = 31 * result + (fallbackRequestUrl?.hashCode() ?: 0)
            result = 31 * result + (requestFileUri?.hashCode() ?: 0)
            result = 31 * result + (byteArray?.contentHashCode() ?: 0)
            return result
        }

        /**
         * Yields the first non-null of requestUrl, requestFileUri and fallbackRequestUrl; an empty
         * string still wins because only null is skipped. If all three are null it is the byte
         * content hash as text, or the string "null" when byteArray is null too, because toString
         * on a null Int? gives that.
         */
        val cacheKey: String
            get() = (requestUrl ?: requestFileUri ?: fallbackRequestUrl ?: byteArray?.contentHashCode()
            .toString())
    }

    private val metaData = ImageMetaData(
        imageWidth,
        imageHeight,
        blurImage,
        requestUrl,
        fallbackRequestUrl,
        requestFileUri,
        byteArray
    ).also {
        // A lone fallback is promoted to the main URL. For example, requestUrl "" with fallback
        // "b" becomes requestUrl "b" and fallback null. If both are missing, requestUrl takes the
        // fallback's null or empty value.
        if (it.requestUrl.isNullOrEmpty()) {
            it.requestUrl = it.fallbackRequestUrl
            it.fallbackRequestUrl = null
        }
    }

    /**
     * Builder defaults are: hardware bitmaps allowed, placeholders enabled, and zero width and height.
     * Instances come only from newBuilder().
     */
    class Builder private constructor() {

        /**
         * Neither imageWidth nor imageHeight has a setter here, so build() always passes 0 for
         * both, and they only take part in ImageMetaData equality and hashing.
         */
        private var imageWidth = 0
        private var imageHeight = 0
        private var listener: ImageCallback? = null
        private var blurImage = false
        private var requestUrl: String? = null
        private var fallbackRequestUrl: String? = null
        private var requestFileUri: String? = null
        private var byteArray: ByteArray? = null
        private var title: String? = null
        private var primaryUrl: String? = null
        private var secondaryUrl: String? = null
        private var tertiaryUrl: String? = null
        /**
         * Each request enqueued on a view calls allowHardware with the inverse of this flag;
         * loadImage does not read it.
         */
        private var disallowHardware = false
        /**
         * When false, view requests get neither a placeholder nor an error drawable. loadInto
         * still sets a letter tile when there is nothing to load.
         */
        private var placeholdersEnabled = true

        /**
         * Passes the current field values to the private constructor, so setter calls made after
         * build() do not change the returned loader.
         */
        fun build(): ImageLoader {
            return ImageLoader(
                this.imageWidth,
                this.imageHeight,
                this.listener,
                this.blurImage,
                this.requestUrl,
                this.fallbackRequestUrl,
                this.requestFileUri,
                this.byteArray,
                this.title,
                this.primaryUrl,
                this.secondaryUrl,
                this.tertiaryUrl,
                this.disallowHardware,
                this.placeholdersEnabled
            )
        }

        fun setBlurImage(blurImage: Boolean): Builder {
            this.blurImage = blurImage
            return this
        }

        fun setDisallowHardware(disallowHardware: Boolean): Builder {
            this.disallowHardware = disallowHardware
            return this
        }

        /**
         * Acts as the first choice in resolveUrl(), goes with every MediaArtwork request, and is
         * the id passed on when a NoArtworkException occurs.
         */
        fun setPrimaryUrl(primaryUrl: String?): Builder {
            this.primaryUrl = primaryUrl
            return this
        }

        /**
         * When requestUrl is null or empty, the constructor moves this value into requestUrl
         * instead of keeping it as a retry.
         */
        fun setFallbackRequestUrl(fallbackRequestUrl: String?): Builder {
            this.fallbackRequestUrl = fallbackRequestUrl
            return this
        }

        fun setListener(listener: ImageCallback?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Acts as the second choice in resolveUrl(), and is the key used to look up the podcast
         * after a FileNotFoundException.
         */
        fun setSecondaryUrl(secondaryUrl: String?): Builder {
            this.secondaryUrl = secondaryUrl
            return this
        }

        fun setTertiaryUrl(tertiaryUrl: String?): Builder {
            this.tertiaryUrl = tertiaryUrl
            return this
        }

        /**
         * Bytes are loaded only when, after normalization, requestUrl is null and requestFileUri
         * is empty.
         */
        fun setByteArray(byteArray: ByteArray?): Builder {
            this.byteArray = byteArray
            return this
        }

        /**
         * In loadInternal and loadImage a non-empty file URI is tried before requestUrl, and it is
         * always loaded as MediaArtwork.
         */
        fun setRequestFileUri(requestFileUri: String?): Builder {
            this.requestFileUri = requestFileUri
            return this
        }

        /**
         * URLs that ImageUtils.hasMetadataTag accepts are loaded as MediaArtwork with "[METADATA]"
         * stripped; other URLs go to Coil unchanged.
         */
        fun setRequestUrl(requestUrl: String?): Builder {
            this.requestUrl = requestUrl
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setPlaceholdersEnabled(placeholdersEnabled: Boolean): Builder {
            this.placeholdersEnabled = placeholdersEnabled
            return this
        }

        companion object {
            /**
             * Builder factory method.
             */
            fun newBuilder(): Builder {
                return Builder()
            }

            fun create(): Builder = newBuilder()
        }
    }

    /**
     * Enqueues a MediaArtwork request for imageUrl. If imageUrl is null or empty it returns
     * without enqueueing and without calling the listener. Success goes to deliverDrawable and
     * failure to handleImageError.
     */
    private fun loadMetadataUrl(
        imageView: ImageView,
        imageUrl: String?,
        fallbackUrls: ArrayList<String>?
    ) {
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        // The error callback holds the view only weakly, so a pending retry chain does not keep a
        // detached view alive.
        val imageViewRef = WeakReference(imageView)

        val requestBuilder = ImageRequest.Builder(imageView.context)
            .data(MediaArtwork(imageUrl, primaryUrl))
            .allowHardware(!disallowHardware)
            .listener(
            onCancel = { },
            onError = { request, result ->
                handleImageError(imageViewRef, request, result)
            },
            onStart = { },
            onSuccess = { _, result ->
                deliverDrawable(result.drawable)
            }
        )

        // Only when placeholdersEnabled are the color drawable and letter tile derived from title
        // and resolveUrl() and handed to the request.
        if (placeholdersEnabled) {
            val defaultColorDrawable = ImageUtils.getColorDrawable(title, resolveUrl())
            requestBuilder.placeholder(defaultColorDrawable)
            val defaultImage = ImageUtils.getLetterTile(title, resolveUrl())
            requestBuilder.error(defaultImage)
        }

        if (this.metaData.blurImage) {
            requestBuilder.transformations(BlurTransformation())
        }
        // The list is stored by reference. handleImageError removes its head on failure and hands
        // the same, shorter list to the next request, so every failed attempt consumes one entry.
        if (!fallbackUrls.isNullOrEmpty()) {
            val parameters = Parameters.Builder()
                .set("fallbackRequestUrl", fallbackUrls)
                .build()
            requestBuilder.parameters(parameters)
        }

        val request = requestBuilder
            .target(ImageViewTarget(imageView))
            .build()
        // The request is enqueued on the application-context loader, and ImageViewTarget binds the
        // result to this view.
        Coil.imageLoader(PRApplication.appContext).enqueue(request)
    }

    /**
     * Works like loadMetadataUrl, but imageUrl goes straight to Coil as data and there is no empty
     * check.
     */
    private fun loadPlainUrl(
        imageView: ImageView,
        imageUrl: String?,
        fallbackUrls: ArrayList<String>?
    ) {
        val imageViewRef = WeakReference(imageView)
        val requestBuilder = ImageRequest.Builder(imageView.context)
            .data(imageUrl)
            .allowHardware(!disallowHardware)
            .listener(
            onCancel = { },
            onError = { request, result ->
                handleImageError(imageViewRef, request, result)
            },
            onStart = { },
            onSuccess = { _, result ->
                deliverDrawable(result.drawable)
            }
        )

        if (this.placeholdersEnabled) {
            val defaultColorDrawable = ImageUtils.getColorDrawable(title, resolveUrl())
            requestBuilder.placeholder(defaultColorDrawable)
            val defaultImage = ImageUtils.getLetterTile(title, resolveUrl())
            requestBuilder.error(defaultImage)
        }

        if (this.metaData.blurImage) {
            requestBuilder.transformations(BlurTransformation())
        }
        if (!fallbackUrls.isNullOrEmpty()) {
            val parameters = Parameters.Builder()
                .set("fallbackRequestUrl", fallbackUrls)
                .build()
            requestBuilder.parameters(parameters)
        }


        val request = requestBuilder
            .target(ImageViewTarget(imageView))
            .build()

        Coil.imageLoader(PRApplication.appContext).enqueue(request)
    }

    /** Load the resolved URL into the image view, applying blur and fallback URL handling. */
    private fun loadInternal(imageView: ImageView) {
        // The tag holds the ImageMetaData of the last request issued for this view, or nothing if
        // loadInto cleared it.
        @Suppress("UNCHECKED_CAST")
        val oldMetaData: ImageMetaData? =
            (imageView.getTag(R.id.glide_image_uri)) as? ImageMetaData

        // When the metadata matches the tag, the same request has already been issued for this
        // view, so nothing is re-enqueued.
        if (oldMetaData != null && this.metaData == oldMetaData) {
            return
        }

        // The tag is set before enqueueing, whether or not the load later succeeds. The copy
        // constructor leaves byteArray null in the stored instance.
        imageView.setTag(R.id.glide_image_uri, ImageMetaData(this.metaData))

        val requestUrl: String? = this.metaData.requestUrl
        // Without a request URL the order is file URI, then bytes. Each path gets a one-entry
        // retry list holding the fallback URL, or "" to end the chain.
        if (requestUrl == null) {
            if (!this.metaData.requestFileUri.isNullOrEmpty()) {
                this.loadMetadataUrl(
                    imageView,
                    this.metaData.requestFileUri,
                    arrayListOf(this.metaData.fallbackRequestUrl ?: "")
                )
            } else if (this.metaData.byteArray == null) {
                loadPlainUrl(imageView, requestUrl, arrayListOf(this.metaData.fallbackRequestUrl ?: ""))
            } else {
                // Any retry after a failed byte load goes through loadMetadataUrl or loadPlainUrl,
                // which keep Coil's default caching.
                this.loadBytes(
                    imageView,
                    this.metaData.byteArray!!,
                    arrayListOf(this.metaData.fallbackRequestUrl ?: "")
                )
            }
        } else {
            if (!this.metaData.requestFileUri.isNullOrEmpty()) {
                // A metadata-tagged requestUrl is left out of the retries, while a plain one is
                // tried after the file URI. For example, file "f", requestUrl "u" and no fallback
                // give the list ["u", ""]: "f" loads first, then "u" on failure, and a second
                // failure reaches "" and calls the listener.
                val imageURLs: List<String> = if (ImageUtils.hasMetadataTag(requestUrl))
                    arrayListOf(this.metaData.fallbackRequestUrl ?: "")
                else
                    arrayListOf(requestUrl, this.metaData.fallbackRequestUrl ?: "")
                this.loadMetadataUrl(
                    imageView,
                    this.metaData.requestFileUri,
                    imageURLs as ArrayList<String>?
                )
            } else {
                if (ImageUtils.hasMetadataTag(requestUrl)) {
                    this.loadMetadataUrl(
                        imageView,
                        requestUrl.replace("[METADATA]", ""),
                        arrayListOf(this.metaData.fallbackRequestUrl ?: "")
                    )
                } else {
                    this.loadPlainUrl(
                        imageView,
                        requestUrl,
                        arrayListOf(this.metaData.fallbackRequestUrl ?: "")
                    )
                }
            }
        }
    }

    /**
     * Load an image from [bytes] into an image view.
     * @param fallbackUrls fallback image urls to try on error
     */
    fun loadBytes(
        imageView: ImageView,
        bytes: ByteArray,
        fallbackUrls: ArrayList<String>?
    ) {
        // This public entry skips the tag check in loadInternal. Memory and disk caching are both
        // disabled, so the same bytes are decoded again on every call.
        val imageViewRef = WeakReference(imageView)
        val requestBuilder = ImageRequest.Builder(imageView.context)
            .data(bytes)
            .allowHardware(!disallowHardware)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.DISABLED)
            .listener(
            onCancel = { },
            onError = { request, result ->
                handleImageError(imageViewRef, request, result)
            },
            onStart = { },
            onSuccess = { _, result ->
                deliverDrawable(result.drawable)
            }
        )

        if (this.placeholdersEnabled) {
            val defaultColorDrawable = ImageUtils.getColorDrawable(title, resolveUrl())
            requestBuilder.placeholder(defaultColorDrawable)
            val defaultImage = ImageUtils.getLetterTile(title, resolveUrl())
            requestBuilder.error(defaultImage)
        }

        if (this.metaData.blurImage) {
            requestBuilder.transformations(BlurTransformation())
        }
        if (!fallbackUrls.isNullOrEmpty()) {
            val parameters = Parameters.Builder()
                .set("fallbackRequestUrl", fallbackUrls)
                .build()
            requestBuilder.parameters(parameters)
        }
        val request = requestBuilder
            .target(ImageViewTarget(imageView))
            .build()
        Coil.imageLoader(PRApplication.appContext).enqueue(request)
    }

    /**
     * Generate a palette from the loaded bitmap and hand it back to the listener.
     */
    private fun deliverDrawable(drawable: Drawable?) {
        // call complete listener
        val listener = this.listener ?: return

        // Only a BitmapDrawable yields a bitmap; any other drawable type is reported with a null
        // palette.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap

        if (bitmap == null) {
            listener.onImageLoaded(metaData.cacheKey, null)
        } else {
            // The palette is generated asynchronously, so the listener fires after this method has
            // returned.
            Palette.Builder(bitmap).generate { palette ->
                listener.onImageLoaded(metaData.cacheKey, palette)
            }
        }
    }

    /**
     * Retry a failed load through fallback URLs stored in the request parameters before
     * surfacing the error to the listener.
     */
    private fun handleImageError(
        imageViewRef: WeakReference<ImageView>,
        request: ImageRequest,
        result: ErrorResult
    ) {
        // Side effects chosen by exception type run first, and the fallback retry below runs in
        // every case.
        val throwable = result.throwable
        when (throwable) {
            is NoArtworkException -> {
                // primaryUrl is the only id passed; the deletion runs on a background coroutine,
                // and its exceptions are printed rather than rethrown.
                val url = primaryUrl
                if (!url.isNullOrEmpty()) {
                    AppCoroutineScope.runInBackground {
                        try {
                            // Clears the cached artwork (episodeImageFromFile) of these ids.
                            AppDatabaseDaos.episodeQueries.deleteEpisodesInBatches(
                                listOf(url)
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
            is FileNotFoundException -> {
                // secondaryUrl is used as the podcast key; with no key there is no lookup.
                val url = secondaryUrl ?: ""
                if (url.isNotEmpty()) {
                    AppCoroutineScope.runInBackground {
                        try {
                            // metaData.requestUrl is the loader's main URL, which need not be the
                            // URL of this failed attempt when a fallback was being tried.
                            val failedRequestUrl = metaData.requestUrl
                            val podcast = AppDatabaseDaos.podcastRepository.getPodcast(url)
                            if (podcast != null) {
                                val image = podcast.artworkUrl
                                val thumbnailUrl = podcast.hdArtworkUrl
                                // When the artwork and HD URLs are equal, ignoring case, the row
                                // is left untouched.
                                if (image != null && image.equals(thumbnailUrl, true)) {
                                    return@runInBackground
                                }
                                // For example, artworkUrl "a", hdArtworkUrl "b" and requestUrl "a"
                                // lead to updatePodcastNotes(url, null, "b"). A requestUrl
                                // matching neither passes both values unchanged.
                                val newImageUrl = if (failedRequestUrl == image) {
                                    null
                                } else {
                                    image
                                }
                                val newThumbUrl = if (failedRequestUrl == thumbnailUrl) {
                                    null
                                } else {
                                    thumbnailUrl
                                }
                                AppDatabaseDaos.podcastRepository.updatePodcastNotes(
                                    url,
                                    newImageUrl,
                                    newThumbUrl
                                )
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // Any other failure is only logged, with the request's data in the message.
                val message = "Failed to load image from ${request.data}"
                Logger.error(throwable, message)
            }
        }
        // Gets back the list stored by the load methods. It is missing when they received a null
        // or empty list.
        val fallbackUrls = request.parameters.value<Any>("fallbackRequestUrl")
        if (fallbackUrls is ArrayList<*> && fallbackUrls.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val fallbackUrlList = fallbackUrls as ArrayList<String>
            // removeAt changes the list held in the failed request's parameters, and that same
            // list, now shorter, becomes the next request's fallback list.
            val nextRequestUrl = fallbackUrlList.removeAt(0)
            // An empty entry is the end marker that loadInternal adds when there is no fallback
            // URL; reaching it ends the retries with a failure callback.
            if (nextRequestUrl.isNullOrEmpty()) {
                this.listener?.onImageLoaded(metaData.requestUrl, null)
                return
            }
            // If the view has been collected, retrying stops here without calling the listener.
            val imageView = imageViewRef.get() ?: return
            if (ImageUtils.hasMetadataTag(nextRequestUrl)) {
                this.loadMetadataUrl(
                    imageView,
                    nextRequestUrl.replace("[METADATA]", ""),
                    fallbackUrlList
                )
            } else {
                this.loadPlainUrl(imageView, nextRequestUrl, fallbackUrlList)
            }
        } else {
            // Once the fallback list is empty or absent, the failure is reported with a null
            // palette.
            this.listener?.onImageLoaded(metaData.requestUrl, null)
        }
    }

    /**
     * Pick the first non-empty of the primary, secondary and tertiary URLs.
     */
    private fun resolveUrl(): String? = if (this.primaryUrl.isNullOrEmpty()) {
        // For example, primary "" and secondary null give the tertiary value, which is returned
        // even when it is itself null or empty.
        val fallBackUrl: String? = this.secondaryUrl
        if (fallBackUrl.isNullOrEmpty()) {
            this.tertiaryUrl
        } else {
            fallBackUrl
        }
    } else {
        this.primaryUrl
    }

    /**
     * There is nothing to load when there is no file URI, requestUrl is empty and no bytes are
     * set.
     */
    fun loadInto(imageView: ImageView) {
        if (this.metaData.requestFileUri.isNullOrEmpty()) {
            if (this.metaData.requestUrl.isNullOrEmpty() && metaData.byteArray == null) {
                // Disposing cancels any request still bound to the view, and clearing the tag
                // means the next real load cannot match stale metadata.
                CoilUtils.dispose(imageView)
                imageView.setTag(R.id.glide_image_uri, null)
                // The letter tile is set directly, whatever placeholdersEnabled says.
                imageView.setImageDrawable(ImageUtils.getLetterTile(title, resolveUrl()))
                listener?.onImageLoaded(metaData.requestUrl, null)
                return
            }
        }
        // Exceptions are printed and OutOfMemoryError is logged as a warning; neither reaches the
        // caller or the listener.
        try {
            loadInternal(imageView)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (e: OutOfMemoryError) {
            Logger.warn("Caught OOM when loadWithGlide")
        }
    }

    /**
     * Suspends while each request executes, and returns the first non-null bitmap from the file
     * URI, then requestUrl, then fallbackRequestUrl. It sets no placeholder, blur or listener, and
     * uses its own width and height rather than those in metaData. Only the file URI request uses
     * the precision argument.
     */
    suspend fun loadImage(
        context: Context,
        imageWidth: Int,
        imageHeight: Int,
        precision: Precision = Precision.AUTOMATIC
    ): Bitmap? {
        // Try local file URI first (highest priority)
        val requestFileUri = metaData.requestFileUri
        if (!requestFileUri.isNullOrEmpty()) {
            val request = ImageRequest.Builder(context)
                .data(MediaArtwork(requestFileUri, primaryUrl))
                .size(imageWidth, imageHeight)
                .precision(precision)
                .build()

            val drawable = Coil.imageLoader(context).execute(request).drawable
            // toBitmap converts any drawable type, so this path also succeeds for results that are
            // not BitmapDrawables.
            val bitmap = drawable?.toBitmap()
            if (bitmap != null) {
                return bitmap
            }
        }

        // Try URL fallback chain: [requestUrl, fallbackRequestUrl]
        val urls = listOfNotNull(metaData.requestUrl, metaData.fallbackRequestUrl)
        // listOfNotNull drops only nulls, so an empty URL string is still requested.
        for (url in urls) {
            if (ImageUtils.hasMetadataTag(url)) {
                // Extract embedded cover from media file
                val trimmedUri = url.replace("[METADATA]", "")
                val request = ImageRequest.Builder(context)
                    .data(MediaArtwork(trimmedUri, primaryUrl))
                    .size(imageWidth, imageHeight)
                    .build()

                val drawable = Coil.imageLoader(context).execute(request).drawable
                val bitmap = drawable?.toBitmap()
                if (bitmap != null) {
                    return bitmap
                }
            } else {
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .size(imageWidth, imageHeight)
                    .build()

                val drawable =
                    Coil.imageLoader(context).execute(request).drawable
                val bitmap = drawable?.toBitmap()
                if (bitmap != null) {
                    return bitmap
                }
            }
        }

        // Returns null when every source fails or when none is set.
        return null
    }

}
