/*
 * Checks the navigation drawer on the home screen. It opens the drawer with the toolbar's menu
 * button, and it checks that back closes the drawer before it finishes the activity. It also
 * checks that each drawer item starts its screen, with a section where one applies, and closes the
 * drawer. Because Robolectric doesn't animate the slide, settle steps it by hand after each change
 * before the drawer's state is asserted.
 */
package info.braletix.oriol.news

import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.dto.SectionDTO
import info.braletix.oriol.news.dto.SectionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class DrawerTest : NewsServerTest() {
    private lateinit var home: MainActivity
    /**
     * This is a getter, so the drawer is looked up again on each use and always belongs to the
     * current home.
     */
    private val drawer get() = home.findViewById<DrawerLayout>(R.id.drawer_layout)

    @Before
    fun setUp() {
        home = startHome()
    }

    /** Runs the drawer's slide, which Robolectric doesn't draw. */
    private fun settle() = repeat(30) {
        // Thirty rounds of 20 ms move the looper's clock about 600 ms on in all, and computeScroll
        // advances the slide at each step.
        drawer.computeScroll()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun openDrawer() {
        // The navigation button is the toolbar's first ImageButton child, as navigationButton
        // finds it.
        home.findViewById<Toolbar>(R.id.main_activity_toolbar).navigationButton().performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun menuButtonOpensTheDrawerAndBackClosesItFirst() {
        openDrawer()
        // The first back only closes the open drawer, so the activity must not be finishing yet.
        // The second back then finishes it.
        home.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun eachItemOpensItsScreenAndClosesTheDrawer() {
        // The third value is the section extra that each intent should carry. It is null for
        // screens that take no section, and getParcelableExtra gives null when the extra is
        // absent, so the comparison still holds for them.
        val screens = listOf(
                Triple(R.id.favorite_news, FavoriteActivity::class.java, null),
                Triple(R.id.what_is_braletix, InformationActivity::class.java, null),
                Triple(R.id.news_general, SectionActivity::class.java, SectionFactory.general()),
                Triple(R.id.opinion_news, SectionActivity::class.java, SectionFactory.opinion()),
                Triple(R.id.short_news, SectionActivity::class.java, SectionFactory.short()),
                Triple(R.id.contact, ContactActivity::class.java, null))
        for ((item, screen, section) in screens) {
            // Each pass opens the drawer again, because the previous item closed it.
            openDrawer()
            val intent = home.openFromDrawer(item)
            assertEquals(screen.name, intent.component!!.className)
            assertEquals(section, intent.getParcelableExtra<SectionDTO>(Navigator.SECTION_KEY))
            settle()
            assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        }
    }

    @Test
    fun informationShowsItsTextAndTheUpArrowGoesBack() {
        val information = start<InformationActivity>(home.openFromDrawer(R.id.what_is_braletix))
        // The decor view's visible texts are searched because the information text is looked for
        // on the whole screen, not in one named view.
        assertTrue(information.window.decorView.texts().any { it.startsWith("Lector de noticias") })
        information.findViewById<Toolbar>(R.id.information_activity_toolbar).navigationButton().performClick()
        assertTrue(information.isFinishing)
    }
}
