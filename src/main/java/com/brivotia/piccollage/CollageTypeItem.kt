/*
 * Shows one LayoutChip for the collage type at index, with cells computed from that type and
 * customGrid. Tapping it writes the type into selectedType, which marks it selected.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun LazyItemScope.CollageTypeItem(
    items: List<CollageType>,
    index: Int,
    customGrid: CustomGridState,
    selectedType: MutableState<CollageType>,
) {
    val type = items[index]
    LayoutChip(
        type = type,
        cells = cellsFor(type, customGrid),
        selected = type == selectedType.value,
        onClick = { selectedType.value = type })
}
