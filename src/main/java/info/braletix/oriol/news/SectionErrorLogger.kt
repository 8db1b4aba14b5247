/*
 * Writes the message of any received Throwable to the debug log under SectionActivity's tag.
 */
package info.braletix.oriol.news

import android.util.Log

import io.reactivex.functions.Consumer

object SectionErrorLogger: Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Log.d(SectionActivity.TAG, "result12 ${throwable.message}")
    }
}
