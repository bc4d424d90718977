/*
 * Holds the artist, album, title and duration of the playing item, compares instances by all four,
 * and passes them through a Parcel in a fixed field order. createMediaMetadata turns them into
 * media session metadata. It reads the current item and chapter title from MediaPlayerManager,
 * then decides from the OS level, the device maker and two app settings whether to attach the
 * artwork bitmap. The setters are internal, so only code in the same module can change the fields.
 */
package msa.apps.podcastplayer.playback.type

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.util4.log.Logger
import java.util.Objects

/**
 * MetaData of the current item playing.
 *
 */
class MetaData : Parcelable {

    var artist: String? = null
        internal set
    var album: String? = null
        internal set
    var title: String? = null
        internal set
    var duration: Long = 0
        internal set

    constructor()

    /**
     * Reads artist, album, title and then duration, the same order writeToParcel writes them;
     * changing one order without the other shifts every field.
     */
    private constructor(`in`: Parcel) {
        this.artist = `in`.readString()
        this.album = `in`.readString()
        this.title = `in`.readString()
        this.duration = `in`.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MetaData) return false
        val metaData = o as MetaData?
        return duration == metaData!!.duration && artist == metaData.artist && album == metaData.album && title == metaData.title
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(artist, album, title, duration)
    }

    /**
     * Builds the media session metadata of the playing item.
     * A current chapter title, if any, is shown as the title.
     */
    fun createMediaMetadata(applicationContext: Context, bitmap: Bitmap?): MediaMetadataCompat {
        if (bitmap == null) {
            Logger.warn("artwork is null")
        }
        val episodeItem = MediaPlayerManager.currentItem
        val albumTitle: String?
        val artistTitle: String?
        if (episodeItem != null) {
            if (episodeItem.isRadio) {
                if (MediaPlayerManager.currentChapterTitle.isNullOrEmpty()) {
                    albumTitle = this.title
                    artistTitle = this.artist
                } else {
                    albumTitle = MediaPlayerManager.currentChapterTitle
                    artistTitle = this.title
                }
            } else {
                if (MediaPlayerManager.currentChapterTitle.isNullOrEmpty()) {
                    albumTitle = this.title
                    artistTitle = this.artist
                } else {
                    albumTitle = MediaPlayerManager.currentChapterTitle
                    artistTitle = this.artist
                }
            }
        } else {
            if (MediaPlayerManager.currentChapterTitle.isNullOrEmpty()) {
                albumTitle = this.title
                artistTitle = this.artist
            } else {
                albumTitle = MediaPlayerManager.currentChapterTitle
                artistTitle = this.artist
            }
        }
        // A null artist or title is put as an empty string, while album is put as it is and may be
        // null.
        val builder: MediaMetadataCompat.Builder = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artistTitle ?: "")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, this.album)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, albumTitle ?: "")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this.duration)

        Logger.info("update metadata for title: " + this.title + ", duration: " + this.duration)
        // On Android 10 or lower, and on OnePlus devices, artwork is attached only when one of the
        // two settings is on; on other devices above Android 10 it is attached whenever a bitmap
        // is given.
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                // Android 10 (Q) or lower
                if (AppSettingsManager.isShowMediaPlayerWidgetOnLockscreen || AppSettingsManager.isRememberLastSavedVolumeFlag) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                }
            } else if ("OnePlus" == Build.MANUFACTURER) {
                // OnePlus device
                // Android 11 or later.
                if (AppSettingsManager.isShowMediaPlayerWidgetOnLockscreen || AppSettingsManager.isRememberLastSavedVolumeFlag) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
                }
            } else {
                // Android 11 or later.
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
            }
        }
        return builder.build()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.artist)
        dest.writeString(this.album)
        dest.writeString(this.title)
        dest.writeLong(this.duration)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MetaData> = object : Parcelable.Creator<MetaData> {
            override fun createFromParcel(source: Parcel): MetaData {
                return MetaData(source)
            }

            override fun newArray(size: Int): Array<MetaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
