// Stand-in for Fabric: the crash-reporting service isn't served, so starting its kits does nothing.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    @JvmStatic
    fun with(context: Context, vararg kits: Any) {}
}
