/*
 * Composes a scrolling row of round swatches, one per pattern from getGradientPatterns(). Each
 * swatch reads the shared borderStyle to pick its ring and writes its own pattern there on tap, so
 * the highlight moves to the tapped swatch when the row recomposes.
 */
package com.brivotia.piccollage

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class GradientPatternRow(private val borderStyle: MutableState<BorderStyle>) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        LazyRow(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(getGradientPatterns()) { pattern ->
                val isSelected = borderStyle.value == pattern
                // A swatch counts as selected when it equals the stored style, which holds after a
                // tap because the tap stores the pattern itself. The selected swatch gets a white
                // ring and the others a faint translucent one.
                Box(modifier = Modifier.size(38.dp).clip(CircleShape).background(pattern.toBrush(110f)).border(2.dp, if (isSelected) White else Color(0x44FFFFFF), CircleShape).clickable { borderStyle.value = pattern })
            }
        }
    }
}
