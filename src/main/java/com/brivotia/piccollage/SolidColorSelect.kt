/*
 * Click handler that overwrites the shared border style with a solid-color style of the color it
 * was built with.
 */
package com.brivotia.piccollage

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class SolidColorSelect(private val color: Color, private val borderStyle: MutableState<BorderStyle>) : Function0<Unit> {
    override fun invoke() {
        borderStyle.value = BorderStyle.SolidColor(color)
    }
}
