/*
 * Adapts a per-color key function to an index by looking up items[index] and applying key to it.
 */
package com.brivotia.piccollage

import androidx.compose.ui.graphics.Color

class BorderColorItemKey(
    private val key: Function1<Color, Any?>,
    private val items: List<Color>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
