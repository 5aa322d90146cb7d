/*
 * Selectable chips of the editor: AspectChip shows an aspect ratio option as a small frame of that
 * ratio with its texts, LayoutChip shows a collage layout as a thumbnail of its cells. Both mark the
 * selected one with the primary colour.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AspectChip(label: String, ratioLabel: String, ratio: Float, isSelected: Boolean, onClick: () -> Unit) {
    val color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    Column(
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).border(2.dp, color, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Box(Modifier.size(28.dp), contentAlignment = Alignment.Center) {
            val frame = if (ratio >= 1f) Modifier.size(28.dp, 28.dp / ratio) else Modifier.size(28.dp * ratio, 28.dp)
            Box(frame.border(2.dp, color, RoundedCornerShape(2.dp)))
        }
        Text(ratioLabel, fontSize = 12.sp, color = color)
        Text(label, fontSize = 10.sp, textAlign = TextAlign.Center)
    }
}

@Composable
fun LayoutChip(type: CollageType, cells: List<CellRect>, selected: Boolean, onClick: () -> Unit) {
    val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
    Canvas(
        Modifier.size(56.dp).aspectRatio(1f).clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick)
            .semantics { contentDescription = type.name }
    ) {
        val gap = 2.dp.toPx()
        for (cell in cells) {
            val r = cell.toPx(size.width, size.height, gap)
            drawRoundRect(color, Offset(r.left, r.top), Size(r.width, r.height), CornerRadius(gap))
        }
    }
}
