package app.feed.model3

enum class NameSource(val code: Int) {

    Metadata(0),
    FileName(1);

    companion object {

        fun fromCode(code: Int): NameSource {
            for (value in values()) {
                if (value.code == code) return value
            }
            return Metadata
        }
    }
}
