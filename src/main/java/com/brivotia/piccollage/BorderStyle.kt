/*
 * Models the collage border fill as a closed set: one colour, a labelled multi-colour gradient
 * that defaults to diagonal, or a themed pattern.
 */
package com.brivotia.piccollage

import androidx.compose.ui.graphics.Color

/** The border colour/pattern used in the rendered collage. */
sealed class BorderStyle {
    data class SolidColor(val color: Color) : BorderStyle()
    data class GradientPattern(
        val colors: List<Color>,
        val label: String,
        val dir: GradientDir = GradientDir.DIAGONAL,
    ) : BorderStyle()
    data class ThemedPattern(val theme: PatternTheme) : BorderStyle()
}
