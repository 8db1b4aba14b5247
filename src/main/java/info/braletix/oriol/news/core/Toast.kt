/*
 * Shows long-duration Snackbars styled as success (green background, black text) or failure (red
 * background, white text).
 */
package info.braletix.oriol.news.core

import android.graphics.Color
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.TextView
import info.braletix.oriol.news.R

class Toast {

    companion object {
        fun OK(view: View, text: Int, action: () -> Unit) {
            val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
            snackbar.addCallback(object: Snackbar.Callback() {
                // This runs on every kind of dismissal, including timeout, a swipe, or being
                // replaced by another Snackbar, so the action always runs once the bar goes away.
                override fun onDismissed(snackbar: Snackbar?, event: Int) {
                    action()
                }
            })

            val snackBarView = snackbar.view
            snackBarView.setBackgroundColor(Color.GREEN)
            // snackbar_text is the design library's id for the message TextView, and it is
            // recoloured here.
            val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(Color.BLACK)
            snackbar.show()
        }

        /**
         * Unlike OK, this variant takes no callback and only reports failure.
         */
        fun KO(view: View, text: Int) {
            val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)

            val snackBarView = snackbar.view
            snackBarView.setBackgroundColor(Color.RED)
            val textView = snackBarView.findViewById<TextView>(R.id.snackbar_text)
            textView.setTextColor(Color.WHITE)
            snackbar.show()
        }
    }
}
