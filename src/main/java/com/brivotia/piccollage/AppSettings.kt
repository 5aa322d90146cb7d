/*
 * Holds one collage session's settings as an immutable data class and derives the export shape
 * from them. outputSize builds on effectiveRatio to get an even-sized pixel size, getRatioLabel
 * picks the text shown for the ratio, and withEmoji prefixes labels with emoji only when
 * showEmojis is set.
 */
package com.brivotia.piccollage

import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * All user-adjustable settings for a single collage session.
 */
data class AppSettings(
    val aspect: AspectRatioOption = AspectRatioOption.SQUARE,
    val customW: Int = 3,
    val customH: Int = 2,
    val scaleMode: PhotoScaleMode = PhotoScaleMode.FILL,
    val cornerRadius: Float = 0f,                    // 0–40
    val quality: ExportQuality = ExportQuality.STANDARD,
    val showEmojis: Boolean = true,
) {
    /** Effective width/height ratio for the chosen aspect mode. */
    fun effectiveRatio(autoRatio: Float = 1f): Float = when (aspect) {
        // The caller-supplied ratio for AUTO, like every other branch, is clamped to 0.25–4, so
        // neither side exceeds four times the other.
        AspectRatioOption.AUTO   -> autoRatio.coerceIn(0.25f, 4f)
        AspectRatioOption.CUSTOM -> (customW.toFloat() / customH).coerceIn(0.25f, 4f)
        else                     -> (aspect.w.toFloat() / aspect.h).coerceIn(0.25f, 4f)
    }

    /** Human-readable ratio label. */
    fun getRatioLabel(): String = when (aspect) {
        AspectRatioOption.CUSTOM -> "$customW:$customH"
        else -> aspect.ratioLabel
    }

    /**
     * Pixel dimensions for the export bitmap.
     * The short side is set by [quality]; the long side is derived from [effectiveRatio].
     * Odd values are rounded up to the next even number.
     */
    fun outputSize(quality: ExportQuality = this.quality, autoRatio: Float = 1f): IntSize {
        val ratio   = effectiveRatio(autoRatio)
        val shortPx = quality.shortSide
        // With a short side of 1000 and ratio 1.5 this gives 1500×1000; with ratio 0.8 it gives
        // 1000×1250.
        val widthPx  = if (ratio >= 1f)
            (shortPx * ratio).roundToInt()
        else
            shortPx
        val heightPx = if (ratio >= 1f)
            shortPx
        else
            (shortPx / ratio).roundToInt()
        // Adding 1 and clearing the lowest bit rounds odd values up to even, so 1501 becomes 1502
        // and 1500 stays 1500.
        return IntSize((widthPx + 1) and 1.inv(), (heightPx + 1) and 1.inv())
    }

    /**
     * Two spaces separate the emoji from the text.
     */
    fun withEmoji(emoji: String, text: String): String = if (showEmojis) "$emoji  $text" else text

    companion object {
        const val CUSTOM_MAX = 20
        const val CORNER_MAX = 40f
    }
}
