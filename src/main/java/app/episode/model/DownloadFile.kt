package app.episode.model

/**
 * Download file data.
 */
class DownloadFile {
    /**
     * Fields start as 0 and null and hold whatever the setters last stored; nothing here validates
     * them.
     */
    private var size: Long = 0
    private var name: String? = null
    private var path: String? = null

    fun getSize(): Long {
        return size
    }

    fun getName(): String? {
        return name
    }

    /**
     * Returns download file path.
     *
     * @return download file path
     */
    fun getPath(): String? {
        return path
    }

    fun setSize(size: Long) {
        this.size = size
    }

    fun setName(name: String?) {
        this.name = name
    }

    /**
     * Sets download file path.
     *
     * @param path download file path
     */
    fun setPath(path: String?) {
        this.path = path
    }
}
