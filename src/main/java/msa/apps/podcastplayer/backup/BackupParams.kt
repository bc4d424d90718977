/*
 * Backup options: three fixed flags, plus target details that are set afterwards.
 */
package msa.apps.podcastplayer.backup

import android.net.Uri

class BackupParams(val isGoogleDrive : Boolean, val isShowNotification : Boolean, val isWaitZippingFiles : Boolean) {
    var uri : Uri? = null
    var folderId : String? = null
    var fileName : String? = null
}
