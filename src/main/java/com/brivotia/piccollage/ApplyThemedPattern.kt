/*
 * Click handler that switches the border to a themed pattern built from its theme and may widen
 * the spacing values.
 */
package com.brivotia.piccollage

import androidx.compose.runtime.MutableState

class ApplyThemedPattern(
    val theme: PatternTheme,
    val borderStyle: MutableState<BorderStyle>,
    val linkSpacing: MutableState<Boolean>,
    val outerBorder: MutableState<Float>,
    private val hSpacing: MutableState<Float>,
    private val vSpacing: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        borderStyle.value = BorderStyle.ThemedPattern(theme)
        // Spacing below 12 is raised to 16 when a themed pattern is chosen
        if (linkSpacing.value && outerBorder.value < 12.0f) {
            outerBorder.value = 16.0f
            hSpacing.value = 16.0f
            vSpacing.value = 16.0f
        } else if (!linkSpacing.value && outerBorder.value < 12.0f && hSpacing.value < 12.0f && vSpacing.value < 12.0f) {
            // When spacing is not linked, only the outer border is raised, and only if all three
            // values are below 12. For example, outer 8, horizontal 10 and vertical 20 leave
            // everything unchanged.
            outerBorder.value = 16.0f
        }
    }
}
