/*
 * Gradient border patterns: the direction a gradient runs, the list the gradient row offers, and
 * the brush that paints one. A gradient starts at the top-left corner and ends at dir's end point
 * over a square of the given side, so the preview and the export draw it alike at any size.
 */
package com.brivotia.piccollage

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

val White = Color(0xFFFFFFFF)

enum class GradientDir { HORIZONTAL, VERTICAL, DIAGONAL }

fun GradientDir.end(size: Float): Offset = when (this) {
    GradientDir.HORIZONTAL -> Offset(size, 0f)
    GradientDir.VERTICAL -> Offset(0f, size)
    GradientDir.DIAGONAL -> Offset(size, size)
}

fun BorderStyle.GradientPattern.toBrush(size: Float): Brush =
    Brush.linearGradient(colors, start = Offset.Zero, end = dir.end(size))

fun getGradientPatterns(): List<BorderStyle.GradientPattern> = listOf(
    BorderStyle.GradientPattern(listOf(Color(0xFFFF512F), Color(0xFFF09819)), "Sunset"),
    BorderStyle.GradientPattern(listOf(Color(0xFF2193B0), Color(0xFF6DD5ED)), "Ocean", GradientDir.VERTICAL),
    BorderStyle.GradientPattern(listOf(Color(0xFF11998E), Color(0xFF38EF7D)), "Forest"),
    BorderStyle.GradientPattern(listOf(Color(0xFFEE9CA7), Color(0xFFFFDDE1)), "Blush", GradientDir.HORIZONTAL),
    BorderStyle.GradientPattern(listOf(Color(0xFF8E2DE2), Color(0xFF4A00E0)), "Violet"),
    BorderStyle.GradientPattern(listOf(Color(0xFFFC466B), Color(0xFFFFD200), Color(0xFF3F5EFB)), "Rainbow", GradientDir.HORIZONTAL),
    BorderStyle.GradientPattern(listOf(Color(0xFF232526), Color(0xFF757F9A)), "Slate", GradientDir.VERTICAL),
)
