/*
 * Checks the home screen against the news server: its toolbar, drawer and sectioned list. It also
 * checks a first load that finishes while the activity is stopped, the snackbar shown when the
 * server is down, both ways to refresh, and news kept in the store being shown with no server.
 * Tests that need an empty store or a returned server call clearStore and restart themselves.
 */
package info.braletix.oriol.news

import android.graphics.Color
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : NewsServerTest() {
    /**
     * There are twelve rows: three section headers, each followed by its three newest pieces of
     * news, from the highest number down.
     */
    private val homeTitles = listOf("Noticias generales",
            "(104) El mercado central amplía su horario",
            "(103) La lluvia vuelve tras un otoño seco",
            "(102) Abre la nueva estación de tren",
            "Breves",
            "(203) Concierto de Navidad en la plaza",
            "(202) Nuevo horario de la piscina municipal",
            "(201) Corte de tráfico en la avenida del puerto",
            "Opinión",
            "(303) Cuidar el agua",
            "(302) El tren que esperábamos",
            "(301) Las bibliotecas son de todos")

    @Test
    fun startsWithToolbarDrawerAndList() {
        val activity = startHome()
        assertEquals("Noticias", activity.findViewById<Toolbar>(R.id.main_activity_toolbar).title)
        assertEquals(activity.findViewById<NavigationView>(R.id.nav_view).parent, activity.findViewById<DrawerLayout>(R.id.drawer_layout))
        // The count of six matches the six items that DrawerTest opens.
        assertEquals(6, activity.findViewById<NavigationView>(R.id.nav_view).menu.size())
        // The count of 12 is the size of homeTitles.
        assertEquals(12, activity.findViewById<RecyclerView>(R.id.recyclerview_news).adapter!!.itemCount)
    }

    @Test
    fun showsTheHomepageSections() {
        val list = startHome().findViewById<RecyclerView>(R.id.recyclerview_news)
        assertEquals(homeTitles, list.titles())
        // A news row shows its title followed by its summary.
        assertEquals(listOf("(104) El mercado central amplía su horario", "El mercado abre los domingos en diciembre."),
                list.row(1).texts())
    }

    @Test
    fun finishesTheFirstLoadWhenTheUserLeavesAndReturns() = holdingNetwork { network ->
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        network.triggerActions()
        // The list is full after restart and resume, so a load that finished while the activity
        // was stopped still reaches the screen.
        val activity = controller.restart().resume().get()
        waitUntil { !activity.findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing }
        assertEquals(homeTitles, activity.findViewById<RecyclerView>(R.id.recyclerview_news).titles())
    }

    @Test
    fun showsNoInternetWithTheServerDown() {
        // Stopping the server before the first start makes the initial load fail.
        server.stop()
        val activity = startHome()
        assertEquals("Sin conexión a internet" to Color.RED, activity.snackbar())
    }

    @Test
    fun pullAndMenuRefreshLoadTheHomepageAgain() {
        val refreshes = listOf<(MainActivity) -> Unit>(
                { it.findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).pull() },
                { shadowOf(it).clickMenuItem(R.id.section_menu_refresh) })
        for (refresh in refreshes) {
            // The store is emptied because servesStoredNewsWithTheServerStopped shows that stored
            // news appears even with no server. Without this, the empty-list check could not hold.
            clearStore()
            server.stop()
            val activity = startHome()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerview_news)
            assertEquals(0, list.adapter!!.itemCount)
            // The new server takes the stopped one's port, because news.api.url still names that
            // address.
            server = server.restart()
            refresh(activity)
            waitUntil { !activity.findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing }
            assertEquals(homeTitles, list.titles())
            // Waiting for the save means the next round's clearStore can't be undone by a save
            // that lands late.
            waitUntilStored("short")
        }
    }

    @Test
    fun servesStoredNewsWithTheServerStopped() {
        startHome()
        // The first start loads from the server and saves. Waiting for the short-news section to
        // be stored lets the second start find the news there.
        waitUntilStored("short")
        server.stop()

        val home = startHome()
        assertEquals(homeTitles, home.findViewById<RecyclerView>(R.id.recyclerview_news).titles())
        assertNull(home.snackbar())
        val section = start<SectionActivity>(home.openFromDrawer(R.id.news_general))
        waitUntil { !section.findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing }
        // Rows 1 to 3 are the three general news on the home list. Both lists are sorted because
        // the section orders its news differently from the home list.
        assertEquals(homeTitles.subList(1, 4).sorted(), section.findViewById<RecyclerView>(R.id.recyclerview_section_news).titles().sorted())
        assertNull(section.snackbar())
    }
}
