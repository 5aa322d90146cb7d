/*
 * Follows the pointer over a saturation/value panel, setting saturation from x and value from y in
 * the shared HSV state. It reports the new color on every event until the pointer scope is
 * cancelled.
 */
package com.brivotia.piccollage

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

suspend fun AwaitPointerEventScope.pickSaturationValue(hsv: MutableState<FloatArray>, onColorChanged: (Color) -> Unit) {
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.isNotEmpty()) {
            val pos = event.changes.first().position
            val x = (pos.x / size.width).coerceIn(0f, 1f)
            // Inverted so the top edge gives value 1: y 25 of height 100 gives 0.75.
            val y = 1f - (pos.y / size.height).coerceIn(0f, 1f)
            hsv.value = floatArrayOf(hsv.value[0], x, y)
            onColorChanged(Color (android.graphics.Color.HSVToColor(hsv.value)))
        }
    }
}
