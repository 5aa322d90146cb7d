/*
 * Draw callback that paints its theme over the whole draw area by passing the native canvas and
 * the area size to drawThemedBackground.
 */
package com.brivotia.piccollage

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

class ThemedCanvasDraw(private val theme: PatternTheme) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        drawThemedBackground(canvas.drawContext.canvas.nativeCanvas, canvas.size.width, canvas.size.height, theme, 2.6f)
    }
}
