package com.brivotia.piccollage

/** Pixel-space rectangle for a single collage cell. */
data class CellRect(val left: Float, val top: Float, val right: Float, val bottom: Float)
