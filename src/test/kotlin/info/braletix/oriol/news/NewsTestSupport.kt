package info.braletix.oriol.news

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.support.v7.widget.Toolbar
import info.braletix.oriol.news.data.repository.NewsDBRepository
import info.braletix.oriol.news.model.FavoriteNewsDB
import info.braletix.oriol.news.model.NewsDB
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import io.realm.RealmConfiguration
import newsserver.NewsServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URI

/** Each test runs with an empty store and the news server stand-in up, the app's ApiService pointed at it. */
@RunWith(RobolectricTestRunner::class)
abstract class NewsServerTest {
    lateinit var server: NewsServer

    @Before
    fun startServer() {
        clearStore()
        server = NewsServer(File("stubs/newsserver/news.json"))
        System.setProperty("news.api.url", server.url)
    }

    @After
    fun stopServer() = server.stop()
}

/** A server again at the stopped one's address. */
fun NewsServer.restart() = NewsServer(File("stubs/newsserver/news.json"), URI(url).port)

fun startHome(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitUntil { !activity.findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing }
    return activity
}

/** Holds the network work of the requests that block makes until it runs the scheduler handed to it. */
fun holdingNetwork(block: (TestScheduler) -> Unit) {
    val network = TestScheduler()
    RxJavaPlugins.setIoSchedulerHandler { network }
    try {
        block(network)
    } finally {
        RxJavaPlugins.setIoSchedulerHandler(null)
    }
}

/** Starts the activity that an intent of the app names. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

/** Taps a drawer item and hands back the intent that it started. */
fun MainActivity.openFromDrawer(itemId: Int): Intent {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
    return shadowOf(this).nextStartedActivity
}

/** What the end of a pull-to-refresh gesture does: the spinner shows, then the listener runs. */
fun SwipeRefreshLayout.pull() {
    isRefreshing = true
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(this, "mListener").onRefresh()
}

/** Presses a button of the confirmation dialog on screen. */
fun answerDialog(button: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Toolbar.navigationButton(): View = (0 until childCount).map(::getChildAt).first { it is ImageButton }

/** Empties the store that MainActivity configures, so no test sees another's news. */
fun clearStore() {
    Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("my_db").build())
    Realm.getDefaultInstance().executeTransaction {
        it.where(NewsDB::class.java).findAll().deleteAllFromRealm()
        it.where(FavoriteNewsDB::class.java).findAll().deleteAllFromRealm()
    }
}

/** Waits for the save that a remote load runs beside what it shows, so it lands in no later step. */
fun waitUntilStored(section: String) = waitUntil { NewsDBRepository().findAllBy(section).isNotEmpty() }

/** Runs the main looper until condition holds, as answers come from the network on other threads. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Binds row position through the list's own adapter. */
fun RecyclerView.row(position: Int): View {
    val adapter = adapter!!
    val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}

/** The first text of every row, as the list shows it. */
fun RecyclerView.titles() = (0 until adapter!!.itemCount).map { row(it).texts().first() }

/** The text and background colour of the snackbar the activity shows, if any. */
fun Activity.snackbar(): Pair<String, Int>? {
    val text = window.decorView.findViewById<TextView>(R.id.snackbar_text) ?: return null
    return text.text.toString() to ((text.parent.parent as View).background as ColorDrawable).color
}
