package com.fentanix.app.v1.home.video.details

/**
 * Maps full-width characters to half-width, e.g. '！' (65281) becomes '!' (33). Other characters
 * are left unchanged.
 */
fun String.toHalfWidth(): String {
    val cs = this.toCharArray()
    cs.forEachIndexed() { index, c ->
        if (c == 12288.toChar()) {
            //全角空格为12288，半角空格为32
            cs[index] = 32.toChar()
        } else if (c.toInt() in 65281..65374) {
            //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
            cs[index] = c - 65248
        }
    }
    return String(cs)
}
