/*
 * Writes a comment request's string result to the debug log under the ContactActivity tag, without
 * changing the UI.
 */
package info.braletix.oriol.news

import android.util.Log
import io.reactivex.functions.Consumer

internal class SendCommentResultConsumer(private val activity: ContactActivity) : Consumer<String> {
    override fun accept(result: String) {
        Log.d("ContactActivity", "result12 $result")
    }
}
