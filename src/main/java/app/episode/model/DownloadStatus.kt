/*
 * Stores an episode's chapter list and a change type as JSON text and reads it back. toJson writes
 * the change type's code and one JSON object per chapter; fromString rebuilds both, with unknown
 * codes turning into None. Null or empty text gives a status whose chapter list is null, which
 * isEmpty reports as empty.
 */
package app.episode.model

import app.chapter.Chapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * An episode's chapter list as stored in its chapter columns, with the change it records
 * (Added or Removed) for syncing. Kept as the JSON text of toJson.
 */
class DownloadStatus(private val chapters: List<Chapter>?) {

    enum class ChangeType(val code: Int) {
        None(0),
        Added(1),
        Removed(2);

        companion object {
            /**
             * Any unknown code, including a missing one read as 0, gives None.
             */
            fun fromCode(code: Int): ChangeType {
                for (v in entries) {
                    if (v.code == code) return v
                }
                return None
            }
        }
    }

    var changeType: ChangeType = ChangeType.None

    fun getChapters(): List<Chapter>? = chapters

    fun isEmpty(): Boolean = chapters.isNullOrEmpty()

    companion object {
        fun toJson(status: DownloadStatus?): String? {
            // A null status gives null text rather than a JSON object.
            status ?: return null
            val json = JSONObject()
            try {
                json.put("changeType", status.changeType.code)
                val array = JSONArray()
                status.chapters?.forEach { array.put(it.toJson()) }
                json.put("chapters", array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return json.toString()
        }

        /**
         * Null text gives an empty list; unreadable chapters are skipped.
         */
        fun fromString(text: String?): DownloadStatus {
            if (text.isNullOrEmpty()) return DownloadStatus(null)
            val chapters = ArrayList<Chapter>()
            var changeType = ChangeType.None
            try {
                // If the text itself is not JSON, the result is an empty chapter list with None.
                val json = JSONObject(text)
                changeType = ChangeType.fromCode(json.optInt("changeType"))
                val array = json.optJSONArray("chapters")
                if (array != null) {
                    for (i in 0 until array.length()) {
                        try {
                            // Each chapter has its own try, so one bad entry is dropped while the
                            // rest are kept.
                            chapters.add(Chapter.parse(array.getJSONObject(i)))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return DownloadStatus(chapters).also { it.changeType = changeType }
        }
    }
}
