/*
 * Keeps whether the video activity is in picture-in-picture, across configuration changes.
 */
package msa.apps.podcastplayer.app.views.videoplayer

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PictureInPictureViewModel(application: Application) :
    AndroidViewModel(application) {

    var isInPictureInPicture: Boolean = false
}
