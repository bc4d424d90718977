/*
 * Copies collections of boxed Long and Boolean values into primitive arrays in iteration order.
 * One variant returns null for a null collection, and another fixes the array length and stops
 * copying once it is full.
 */
package app.util4

object CollectionArrays {
    fun toLongArray(longCollection: Collection<Long>?): LongArray? {
        if (longCollection == null) {
            return null
        }
        val array = LongArray(longCollection.size)
        var index = 0
        for (element in longCollection) {
            array[index++] = element
        }
        return array
    }

    /**
     * The result always has maxSize slots, and unfilled slots stay false; for example, [true] with
     * maxSize 3 gives [true, false, false].
     */
    fun toBooleanArrayLimited(boolCollection: Collection<Boolean>, maxSize: Int): BooleanArray {
        val array = BooleanArray(maxSize)
        // The loop writes before it checks the bound, so a zero maxSize would otherwise index slot
        // 0 of an empty array.
        if (maxSize <= 0) {
            return array
        }
        var index = 0
        for (element in boolCollection) {
            array[index++] = element
            // The check comes after the write, so at most maxSize elements are copied and the next
            // write cannot go past the end.
            if (index >= maxSize) {
                break
            }
        }
        return array
    }

    fun toBooleanArray(boolCollection: Collection<Boolean>): BooleanArray {
        val array = BooleanArray(boolCollection.size)
        var index = 0
        for (element in boolCollection) {
            array[index++] = element
        }
        return array
    }
}
