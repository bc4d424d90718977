/*
 * Maps stored integers to list filters, falling back to Unreads for unknown values.
 */
package app.feed.listing

enum class ItemFilter(val value: Int) {
    AllItems(0), Unreads(1), Favorites(2);

    // 枚举查找工具
    companion object {
        // 基于value值来查找对应的枚举实例
        fun fromValue(value: Int): ItemFilter {
            // 遍历所有枚举成员的值
            values().forEach {
                // Linear scan: fromValue(2) gives Favorites, fromValue(7) gives Unreads.
                if (it.value == value) {
                    return it
                }
            }
            // 如果没有找到对应的枚举值，默认返回Unreads
            return Unreads
        }
    }
}
