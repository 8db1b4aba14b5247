/*
 * Builds a cancelable yes/no AlertDialog. The caller must still call show() on the result.
 */
package info.braletix.oriol.news.core

import android.content.Context
import android.support.v7.app.AlertDialog

class Dialog {

    companion object {
        fun confirmation(context: Context, message: Int, action: () -> Unit): AlertDialog {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(message)
            // Back or an outside tap closes the dialog without running the action.
            builder.setCancelable(true)

            builder.setPositiveButton("Sí") { dialog, id ->
                action()
            }

            // Only the "Sí" button ever triggers the action.
            builder.setNegativeButton("No") { dialog, id ->
                dialog.cancel()
            }

            return builder.create()
        }
    }
}
