/*
 * Opens each section from the home drawer and checks its toolbar title, the news it lists, and
 * opening one of them. It also checks a first load finished while the activity is stopped and
 * refreshing after a failed load. openSection empties the store first, so each section loads from
 * the server. setUp therefore waits for the home screen's own save, which could otherwise refill
 * the store after it is cleared.
 */
package info.braletix.oriol.news

import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.model.News
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SectionTest : NewsServerTest() {
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        home = startHome()
        // Without this wait, the home screen's late save could undo the clearStore in openSection.
        waitUntilStored("short")
    }

    /** Opens the section from the drawer with nothing stored, so it loads from the server. */
    private fun openSection(drawerItem: Int): SectionActivity {
        clearStore()
        val section = start<SectionActivity>(home.openFromDrawer(drawerItem))
        waitUntil { !section.findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing }
        return section
    }

    private fun SectionActivity.titles() = findViewById<RecyclerView>(R.id.recyclerview_section_news).titles()

    @Test
    fun showsEachSectionFromTheDrawer() {
        // Each drawer item maps to the toolbar title and to the news numbers, in ascending order,
        // that the section should show.
        val sections = mapOf(
                R.id.news_general to ("Noticias generales" to listOf(101, 102, 103, 104)),
                R.id.short_news to ("Breves" to listOf(201, 202, 203)),
                R.id.opinion_news to ("Opinión" to listOf(301, 302, 303)))
        for ((drawerItem, expected) in sections) {
            val section = openSection(drawerItem)
            assertEquals(expected.first, section.findViewById<Toolbar>(R.id.section_activity_toolbar).title)
            // Each row title begins with its number in brackets, so "(102) Abre…" becomes 102.
            assertEquals(expected.second, section.titles().map { it.substringAfter("(").substringBefore(")").toInt() })
        }

        val list = openSection(R.id.opinion_news).findViewById<RecyclerView>(R.id.recyclerview_section_news)
        list.row(0).performClick()
        // The list's context is the section activity, and its next started intent is the one the
        // tap fired.
        assertEquals(301, shadowOf(list.context as SectionActivity).nextStartedActivity
                .getParcelableExtra<News>(Navigator.NEWS_KEY)!!.number)
    }

    @Test
    fun finishesTheFirstLoadWhenTheUserLeavesAndReturns() = holdingNetwork { network ->
        clearStore()
        // With the store empty and the IO scheduler held, the section's request only runs on
        // triggerActions, after the activity has already been paused and stopped.
        val controller = Robolectric.buildActivity(SectionActivity::class.java, home.openFromDrawer(R.id.short_news))
                .setup().pause().stop()
        network.triggerActions()
        val section = controller.restart().resume().get()
        waitUntil { !section.findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing }
        // The count of 3 is the number of short news items, 201 to 203.
        assertEquals(3, section.titles().size)
    }

    @Test
    fun pullAndMenuRefreshLoadTheSectionAgain() {
        val refreshes = listOf<(SectionActivity) -> Unit>(
                { it.findViewById<SwipeRefreshLayout>(R.id.section_refresh).pull() },
                { shadowOf(it).clickMenuItem(R.id.section_menu_refresh) })
        for (refresh in refreshes) {
            // The server is stopped before the section opens, so its first load fails with the
            // snackbar and an empty list.
            server.stop()
            val section = openSection(R.id.short_news)
            assertEquals("Sin conexión a internet" to Color.RED, section.snackbar())
            assertEquals(emptyList<String>(), section.titles())
            // The restarted server keeps the stopped one's address, which news.api.url still
            // names.
            server = server.restart()
            refresh(section)
            waitUntil { !section.findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing }
            assertEquals(3, section.titles().size)
            // Waiting for the save keeps it from landing after the next round's clearStore.
            waitUntilStored("short")
        }
    }
}
