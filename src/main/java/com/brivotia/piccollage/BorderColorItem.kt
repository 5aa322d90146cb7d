/*
 * Draws one 32 dp circular swatch filled with the color at index, and clicking it stores a
 * SolidColor style with that color in borderStyle. A 2 dp White ring appears only while the
 * current style is SolidColor with an equal color.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.BorderColorItem(
    items: List<Color>,
    index: Int,
    currentStyle: BorderStyle,
    borderStyle: MutableState<BorderStyle>,
) {
    val color = items[index]
    // Selection is read from currentStyle while clicks write borderStyle, so the ring follows
    // whatever style the caller passes in. Any style that is not SolidColor leaves every swatch
    // unselected.
    val selected = currentStyle is BorderStyle.SolidColor && currentStyle.color == color
    // Clipping before background makes the fill round, and the border uses the same circle.
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(shape = CircleShape)
            .background(color = color)
            .border(
                width = 2.dp,
                color = if (selected) White else Color.Transparent,
                shape = CircleShape
            )
            .clickable(onClick = { borderStyle.value = BorderStyle.SolidColor(color) })
    )
}
