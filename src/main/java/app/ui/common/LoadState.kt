package app.ui.common

/**
 * Represents possible screen states.
 * @property [Loading] indicates loading of data
 * @property [Success] indicates screen is ready to be displayed
 * @property [Error] indicates a screen state which error has happened
 */
enum class LoadState {
    /**
     * Declaration order fixes the ordinals, so reordering changes any stored ordinal.
     */
    Loading, Success, Error
}
