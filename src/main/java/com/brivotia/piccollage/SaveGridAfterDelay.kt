/*
 * Saves the custom grid after a 400 ms pause. Cancelling during the wait skips the save.
 */
package com.brivotia.piccollage

import android.content.Context
import kotlinx.coroutines.delay

suspend fun saveGridAfterDelay(context: Context, customGrid: CustomGridState) {
    delay(400)
    SettingsStore.saveCustomGrid(context, customGrid)
}
