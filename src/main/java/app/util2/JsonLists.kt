package app.util2

import org.json.JSONArray
import org.json.JSONException

object JsonLists {
    /**
     * Use this primarily to cast JSONArray to List&lt;String&gt;
     *
     * @param array (will check for null and return empty list if needed)
     * @param type (use `Foo.class`)
     * @param limit (use `Integer.MAX_VALUE` if desired)
     * @return list (possibly `List<String>` to match the string[] held in JSONArray)
     */
    fun <T> castList(array: JSONArray?, type: Class<T>, limit: Int): List<T> {
        // A null array gives an empty list, never null.
        val result = ArrayList<T>()
        if (array != null) {
            val size = array.length()
            for (i in 0 until size) {
                // A limit of 0 or less returns an empty list, because the loop stops before the
                // first element.
                if (i >= limit)
                    break
                try {
                    result.add(type.cast(array.get(i)))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * will generate a long list (watch out with this method as JSON doesn't officially have long, just int double)
     *
     * @param array (will check for null and return empty list if needed)
     * @return list (possibly `List<Long>` to match the long[] held in JSONArray)
     */
    fun getLongList(array: JSONArray?): List<Long> {
        val result = ArrayList<Long>()
        if (array != null) {
            val size = array.length()
            for (i in 0 until size) {
                try {
                    val item = array.get(i)
                    // Only Long and Int entries are kept, so the result can be shorter than the
                    // array: [1, 2.5, "3", 4] gives [1, 4].
                    if (item is Long) {
                        result.add(item)
                    } else if (item is Int) {
                        // suppport if it was changed to a standard int
                        result.add(item.toLong())
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }
}
