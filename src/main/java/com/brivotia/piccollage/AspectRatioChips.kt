/*
 * Builds the content lambda for a flow row, with one chip per aspect ratio option. Each chip
 * previews the ratio its option would produce and, when clicked, reports settings with that aspect
 * selected.
 */
package com.brivotia.piccollage

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

// Aspect ratio chips shown inside the settings dialog's flow row
internal fun aspectRatioChips(
    settings: AppSettings,
    autoRatio: Float,
    onChange: (AppSettings) -> Unit
): @Composable FlowRowScope.() -> Unit = {
    for (option in AspectRatioOption.entries) {
        // Swaps only the aspect into the current settings to preview what this option would yield;
        // autoRatio is handed to effectiveRatio unchanged.
        val effectiveRatio = settings.copy(aspect = option).effectiveRatio(autoRatio)
        AspectChip(
            label = option.label,
            ratioLabel = if (option == AspectRatioOption.CUSTOM) "${settings.customW}:${settings.customH}" else option.ratioLabel,
            ratio = effectiveRatio,
            isSelected = settings.aspect == option,
            onClick = { onChange(settings.copy(aspect = option)) }
        )
    }
}
