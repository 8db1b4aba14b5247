/*
 * Logs each received Throwable's message at debug level, as an RxJava error consumer.
 */
package info.braletix.oriol.news

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.d("MainActivity", "result12 ${error.message}")
    }
}
