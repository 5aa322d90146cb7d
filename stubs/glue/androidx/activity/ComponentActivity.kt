/*
 * Stand-in for androidx.activity.ComponentActivity (AndroidX is served only from Google's Maven):
 * a plain Activity that keeps the Compose content given to setContent, so the host can show it.
 */
package androidx.activity

import android.app.Activity
import androidx.compose.runtime.Composable

open class ComponentActivity : Activity() {
    var content: (@Composable () -> Unit)? = null
}
