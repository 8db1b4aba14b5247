/*
 * Logs the message of a failed refresh at debug level under SectionActivity's tag.
 */
package info.braletix.oriol.news

import android.util.Log

import io.reactivex.functions.Consumer

object RefreshErrorLogger: Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Log.d(SectionActivity.TAG, "result12 ${throwable.message}")
    }
}
