/*
 * Logs section request errors at debug level; a null message appears as the text null.
 */
package info.braletix.oriol.news.data.domain

import android.util.Log

import io.reactivex.functions.Consumer

internal object SectionErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        Log.d("SectionActivity", "result12 " + error.message)
    }

}
