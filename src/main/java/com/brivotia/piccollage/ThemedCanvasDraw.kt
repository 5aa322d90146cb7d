/*
 * Draw callback that paints its theme over the whole draw area by passing the native canvas and
 * the area size to drawThemedBackground.
 */
package com.brivotia.piccollage

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

class ThemedCanvasDraw(private val theme: PatternTheme) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawThemedBackground(drawScope.drawContext.canvas.nativeCanvas, drawScope.size.width, drawScope.size.height, theme, 2.6f)
    }
}
