/*
 * Index-based wrapper that fetches the color at index and returns contentType's result for it.
 */
package com.brivotia.piccollage

import androidx.compose.ui.graphics.Color

class BorderColorItemType(
    private val contentType: Function1<Color, Any?>,
    private val items: List<Color>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
