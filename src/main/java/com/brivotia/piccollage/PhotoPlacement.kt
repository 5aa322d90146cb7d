/*
 * Holds a photo's computed crop and draw rectangles as floats. Widths and heights are derived from
 * the edges rather than stored.
 */
package com.brivotia.piccollage

/**
 * Source and destination rectangles of a photo in its cell, plus the largest
 * pan offsets allowed on each axis.
 */
data class PhotoPlacement(
    val srcLeft: Float, val srcTop: Float, val srcRight: Float, val srcBottom: Float,
    val dstLeft: Float, val dstTop: Float, val dstRight: Float, val dstBottom: Float,
    val maxPanX: Float,
    val maxPanY: Float
) {
    /**
     * These are recomputed on every read, so they stay consistent after copy() changes an edge.
     * They go negative if an edge pair is inverted.
     */
    val srcWidth get() = srcRight - srcLeft
    val srcHeight get() = srcBottom - srcTop
    val dstWidth get() = dstRight - dstLeft
    val dstHeight get() = dstBottom - dstTop
}
