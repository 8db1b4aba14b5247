/*
 * An RxJava Action that, when run, writes the request Observable it was given to the debug log
 * under the ContactActivity tag.
 */
package info.braletix.oriol.news

import android.util.Log
import io.reactivex.Observable
import io.reactivex.functions.Action

internal class CommentRequestFinishedAction(private val commentRequest: Observable<*>) : Action {
    override fun run() {
        Log.d("ContactActivity", "result12 fi $commentRequest")
    }
}
