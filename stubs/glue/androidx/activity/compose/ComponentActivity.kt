/*
 * Stand-in for androidx.activity.compose.setContent (served only from Google's Maven): keeps the
 * content on the activity; the host (stubs/host/Launcher.kt, or a test) composes it in a Compose
 * desktop window or scene.
 */
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    this.content = content
}
