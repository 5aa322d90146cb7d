/*
 * Turns vertical drags on a custom grid's row divider into moves of that row stop, measured as a
 * fraction of the grid height.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.dragRowStops(ri: Int, customGrid: CustomGridState, hPx: Float) {
    detectDragGestures {
        change: PointerInputChange, dragAmount: Offset ->
            change.consume()
            // Example: a 40 px drag on an 800 px tall grid moves stop ri by 0.05.
            customGrid.moveRowStop(ri, dragAmount.y / hPx)
    }
}
