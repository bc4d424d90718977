package app.download.state

import com.itunestoppodcastplayer.app.R

/**
 * Lookups go by code, not ordinal, and the codes have gaps (13, 15–18, 23, 24); changing a number
 * changes which entry fromCode returns for it.
 */
enum class DownloadState(val code: Int, val stringResId: Int) {
    /**
     * Shares the idle text; this is what fromCode returns for any code without a match.
     */
    STATE_UNKNOWN(0, R.string.download_state_idle),

    /**
     * No active download.
     */
    STATE_IDLE(1, R.string.download_state_idle),
    /**
     * Fetching file information.
     */
    STATE_FETCHING_URL(2, R.string.download_state_fetching_url),
    /**
     * Connecting to the server(Handshake).
     */
    STATE_CONNECTING(3, R.string.download_state_connecting),
    /**
     * Downloading the file.
     */
    STATE_DOWNLOADING(4, R.string.download_state_downloading),
    /**
     * The download is done.
     */
    STATE_COMPLETED(5, R.string.download_state_completed),

    /* These constants stands for a suspended downloads */
    STATE_PAUSED_NETWORK_UNAVAILABLE(6, R.string.download_state_paused_network_unavailable),
    /**
     * Paused by Request.
     */
    STATE_PAUSED_BY_REQUEST(7, R.string.download_state_paused_by_request),

    /**
     * Entries 8 and 10 show the same text, as do 9 and 11, so the UI cannot tell those pairs
     * apart.
     */
    STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION(8, R.string.download_state_paused_wifi_disabled),

    STATE_PAUSED_NEED_CELLULAR_PERMISSION(9, R.string.download_state_paused_wifi_unavailable),

    STATE_PAUSED_WIFI_DISABLED(10, R.string.download_state_paused_wifi_disabled),

    STATE_PAUSED_NEED_WIFI(11, R.string.download_state_paused_wifi_unavailable),

    STATE_PAUSED_ROAMING(12, R.string.download_state_paused_roaming),
    /**
     * external media is not mounted state.
     */
    STATE_PAUSED_SDCARD_UNAVAILABLE(14, R.string.download_state_paused_sdcard_unavailable),
    STATE_PAUSED_BATTERY_LOW(19, R.string.download_state_paused_battery_low),
    STATE_PAUSED_NEED_BATTERY_CHARGING(20, R.string.download_state_paused_need_battery_charging),

    STATE_PAUSED_WAITING_TO_RETRY(21, R.string.download_state_paused_waiting_to_retry),

    /**
     * The download is paused in a time other than the allowed download time of rules.
     */
    STATE_PAUSED_WAITING_ALLOWED_TIME(22, R.string.paused_waiting_for_allowed_download_time),

    /**
     * Downloading on a network connection that is metered on a download over mobile data not allowed.
     */
    STATE_PAUSED_NETWORK_METERED(25, R.string.paused_network_is_metered),


    /**
     * This download has stopped due to an error.
     */
    STATE_FAILED_FETCHING_URL(401, R.string.download_state_failed_fetching_url),
    /**
     * storage is full. The download has stopped due to a sdcard being full.
     */
    STATE_FAILED_STORAGE_FULL(402, R.string.download_state_failed_sdcard_full),
    /**
     * The download has been canceled.
     */
    STATE_FAILED_CANCELED(403, R.string.download_state_failed_cancelled),

    STATE_FAILED_STORAGE_NO_ACCESS(404, R.string.download_state_failed_storage_is_not_accessible),

    STATE_FAILED_INCORRECT_FILE_RECEIVED(413, R.string.download_state_failed_incorrect_file_received),

    STATE_FAILED(499, R.string.download_state_failed);

    /**
     * Every failed entry has a code from 401 to 499; STATE_UNKNOWN and all paused states count as
     * not failed.
     */
    val isFailed: Boolean
        get() = when (this) {
            STATE_FAILED_FETCHING_URL,
            STATE_FAILED_STORAGE_FULL,
            STATE_FAILED_CANCELED,
            STATE_FAILED_STORAGE_NO_ACCESS,
            STATE_FAILED_INCORRECT_FILE_RECEIVED,
            STATE_FAILED -> true

            else -> false
        }

    /**
     * Idle, completed and paused states are neither in progress nor failed.
     */
    val isInProgress: Boolean
        get() = when (this) {
            STATE_FETCHING_URL,
            STATE_CONNECTING,
            STATE_DOWNLOADING -> true

            else -> false
        }

    companion object {
        /**
         * Linear scan over all entries; an unmatched code, such as 13 or a negative number, yields
         * STATE_UNKNOWN instead of throwing.
         */
        fun fromCode(statusCode: Int): DownloadState {
            for (c in values()) {
                if (c.code == statusCode)
                    return c
            }
            return STATE_UNKNOWN
        }
    }
}
