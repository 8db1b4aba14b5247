package info.braletix.oriol.news

import android.support.v7.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here: MainActivity under Robolectric, printing what the home screen shows.
 * Run with mvn -q test -Dtest=AppLauncher (news.api.url defaults to the news server on port 8080).
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        if (System.getProperty("news.api.url") == null) System.setProperty("news.api.url", "http://127.0.0.1:8080/")
        val activity = startHome()
        println("== ${activity.title}")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_news)
        for (position in 0 until list.adapter!!.itemCount) println(list.row(position).texts().joinToString(" — "))
        activity.snackbar()?.let { println("Snackbar: ${it.first}") }
    }
}
