/*
 * Composes a round rainbow swatch whose tap opens a color picker by setting the shared
 * showColorPicker state. The isCustomSelected flag, fixed when the swatch is built, decides
 * whether it gets a ring.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

class RainbowSwatch(private val isCustomSelected: Boolean, private val showColorPicker: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The gradient ends on red as it starts, so the sweep has no seam. The border is always
        // 2dp but transparent when unselected, so selection never changes the swatch size.
        Box(modifier = Modifier.size(32.dp).clip(CircleShape).background(Brush.sweepGradient(listOf(Color.Red, Color.Yellow, Color.Green, Color.Cyan, Color.Blue, Color.Magenta, Color.Red))).border(2.dp, if (isCustomSelected) White else Color.Transparent, CircleShape).clickable { showColorPicker.value = true })
    }
}
