/*
 * Writes a failed comment request's error message to the debug log under the ContactActivity tag.
 */
package info.braletix.oriol.news

import android.util.Log
import io.reactivex.functions.Consumer

internal object SendCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.d("ContactActivity", "result12 ${error.message}")
    }
}
