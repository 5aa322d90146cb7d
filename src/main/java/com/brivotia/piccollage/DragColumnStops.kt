/*
 * Turns horizontal drags on a custom grid's column divider into moves of that column stop,
 * measured as a fraction of the grid width.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.dragColumnStops(ci: Int, customGrid: CustomGridState, wPx: Float) {
    detectDragGestures {
        change: PointerInputChange, dragAmount: Offset ->
            change.consume()
            // Example: a 30 px drag on a 600 px wide grid moves stop ci by 0.05.
            customGrid.moveColStop(ci, dragAmount.x / wPx)
    }
}
