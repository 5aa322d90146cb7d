/*
 * Export sizes: the saved image's short side in pixels; AppSettings.outputSize derives the long side.
 */
package com.brivotia.piccollage

enum class ExportQuality(val label: String, val shortSide: Int) {
    STANDARD("Standard", 1080),
    HIGH("High", 2160),
    MAXIMUM("Maximum", 3240),
}
