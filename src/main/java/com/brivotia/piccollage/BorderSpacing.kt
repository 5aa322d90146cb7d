package com.brivotia.piccollage

/** Border / spacing widths. */
data class BorderSpacing(
    val outer: Float      = 8f,   // outer margin around the whole collage
    val horizontal: Float = 8f,   // gap between columns
    val vertical: Float   = 8f,   // gap between rows
) {
    /** Scale all values proportionally. */
    fun scaled(factor: Float) = BorderSpacing(outer * factor, horizontal * factor, vertical * factor)
}
