package app.download.state

import app.util4.log.Logger

/**
 * Input codes use a different numbering from DownloadState.code. Here 499 gives
 * STATE_PAUSED_SDCARD_UNAVAILABLE (code 14), not STATE_FAILED (code 499).
 */
object HttpStatusMapper {

    /**
     * Returns the DownloadState for a download status code.
     */
    fun toDownloadState(statusCode: Int): DownloadState {
        when (statusCode) {
            110 ->
                return DownloadState.STATE_IDLE

            120 -> {
                return DownloadState.STATE_DOWNLOADING
            }

            180 -> {
                return DownloadState.STATE_PAUSED_WAITING_ALLOWED_TIME
            }

            182 -> {
                return DownloadState.STATE_PAUSED_BATTERY_LOW
            }

            185 -> {
                return DownloadState.STATE_PAUSED_NETWORK_METERED
            }

            401, 403, 404,
            493, 494, 495, 496, 497 ->
                return DownloadState.STATE_FAILED_FETCHING_URL

            192, 193, 198 ->
                return DownloadState.STATE_PAUSED_BY_REQUEST

            194 -> {
                return DownloadState.STATE_PAUSED_WAITING_TO_RETRY
            }

            195 -> {
                return DownloadState.STATE_PAUSED_NETWORK_UNAVAILABLE
            }

            196, 197 ->
                return DownloadState.STATE_PAUSED_NEED_WIFI

            199 -> {
                return DownloadState.STATE_PAUSED_NEED_BATTERY_CHARGING
            }

            200 -> {
                return DownloadState.STATE_COMPLETED
            }

            486 ->
                return DownloadState.STATE_FAILED_STORAGE_NO_ACCESS

            487 ->
                return DownloadState.STATE_FAILED_INCORRECT_FILE_RECEIVED

            488, 489, 491, 492 ->
                return DownloadState.STATE_FAILED

            490 -> {
                return DownloadState.STATE_FAILED_CANCELED
            }

            498 -> {
                return DownloadState.STATE_FAILED_STORAGE_FULL
            }

            // isErrorCode(499) is true, yet this code maps to a paused state rather than a failed
            // one.
            499 -> {
                return DownloadState.STATE_PAUSED_SDCARD_UNAVAILABLE
            }
        }
        // Any other code, such as 190 or 500, is logged and mapped to STATE_UNKNOWN.
        Logger.log("status=$statusCode notifyStatus=" + DownloadState.STATE_UNKNOWN.name)
        return DownloadState.STATE_UNKNOWN
    }

    /**
     * Determines whether the supplied status code indicates success or an error.
     * @param status a numeric status code.
     * @return true if the supplied status code indicates success or an error.
     */
    fun isSuccessOrError(status: Int): Boolean {
        // Codes outside both ranges give false, for example 192 or 301.
        return isSuccessCode(status) || isErrorCode(status)
    }

    /**
     * Determines whether the supplied status code indicates an error.
     * @param status a numeric status code.
     * @return true if the supplied status code indicates an error.
     */
    fun isErrorCode(status: Int): Boolean {
        // Half-open range covering 400 through 599, so 600 is not an error.
        return 400 <= status && status < 600
    }

    /**
     * Determines whether the supplied status code indicates success.
     * @param status a numeric status code.
     * @return true if the supplied status code indicates success.
     */
    fun isSuccessCode(status: Int): Boolean {
        return 200 <= status && status < 300
    }
}
