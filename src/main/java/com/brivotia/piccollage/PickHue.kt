/*
 * Follows the pointer across a hue strip and replaces only the hue in the shared HSV state, then
 * reports the new color on every event.
 */
package com.brivotia.piccollage

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

suspend fun AwaitPointerEventScope.pickHue(hsv: MutableState<FloatArray>, onColorChanged: (Color) -> Unit) {
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.isNotEmpty()) {
            val pos = event.changes.first().position
            // Maps linearly to degrees: x 150 of width 300 gives hue 180.
            val hue = (pos.x / size.width).coerceIn(0f, 1f) * 360f
            hsv.value = floatArrayOf(hue, hsv.value[1], hsv.value[2])
            onColorChanged(Color (android.graphics.Color.HSVToColor(hsv.value)))
        }
    }
}
