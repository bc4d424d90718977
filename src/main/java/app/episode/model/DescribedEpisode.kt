package app.episode.model

/**
 * Adds description and alias to EpisodeDetails; both start as null.
 */
class DescribedEpisode : EpisodeDetails() {
    private var description: String? = null
    private var alias: String? = null
    /**
     * Episode alias.
     *
     * @return Episode alias.
     */
    fun getAlias(): String? {
        return alias
    }

    /**
     * Episode description.
     *
     * @return Episode description.
     */
    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String?) {
        this.description = description
    }

}
