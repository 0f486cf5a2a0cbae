/*
 * Joins the numbers into one comma-separated string using each element's toString, and returns
 * null for an empty list.
 */
package dalladex.lib

class CommaJoiner {
    fun joinNumbers(longList: List<Number>): String? {
        val str = StringBuilder()
        var ret: String? = null
        if (longList.isEmpty()) {
            return ret
        }
        for (ele in longList) {
            str.append(ele.toString() + ",")
        }
        // Every element adds a trailing comma, so the last character is dropped; for example, [1,
        // 2] builds "1,2," and returns "1,2".
        return str.substring(0, str.length - 1)
    }
}
