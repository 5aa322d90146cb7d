/*
 * Maps every color to null, so no item gets its own key.
 */
package com.brivotia.piccollage

import androidx.compose.ui.graphics.Color

object BorderColorItemKeyNone : Function1<Color, Any?> {
    override fun invoke(value: Color): Any? = null
}
