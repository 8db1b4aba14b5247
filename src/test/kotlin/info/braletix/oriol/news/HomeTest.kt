package info.braletix.oriol.news

import android.graphics.Color
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: NewsServer

    @Before
    fun setUp() {
        clearStore()
        server = startNewsServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun startHome(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { !activity.findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing }
        return activity
    }

    @Test
    fun startsWithToolbarDrawerAndList() {
        val activity = startHome()
        assertNotNull(activity.supportActionBar)
        assertEquals(activity.findViewById<Toolbar>(R.id.main_activity_toolbar), activity.findViewById<DrawerLayout>(R.id.drawer_layout).getChildAt(0).let { (it as android.view.ViewGroup).getChildAt(0) })
        assertEquals(6, activity.findViewById<NavigationView>(R.id.nav_view).menu.size())
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerview_news).adapter)
    }

    @Test
    fun showsTheHomepageSections() {
        val list = startHome().findViewById<RecyclerView>(R.id.recyclerview_news)
        assertEquals(listOf("Noticias generales",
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
                "(301) Las bibliotecas son de todos"), list.titles())
        assertEquals(listOf("(104) El mercado central amplía su horario", "El mercado abre los domingos en diciembre."),
                list.row(1).texts())
    }

    @Test
    fun showsNoInternetWithTheServerDown() {
        server.stop()
        val activity = startHome()
        assertEquals("Sin conexión a internet" to Color.RED, activity.snackbar())
    }
}
