/*
 * Saves two pieces of news as favourites from their own screens, then opens the favourites list
 * from the drawer. Through that list it checks the titles, opening a favourite, and deleting them
 * one at a time until the empty view replaces the list. Each dialog answer idles the main looper,
 * so its effects can be asserted right away.
 */
package info.braletix.oriol.news

import android.content.DialogInterface
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.model.News
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FavoriteTest : NewsServerTest() {
    @Test
    fun listsOpensAndDeletesTheFavourites() {
        val home = startHome()
        // In the home list, position 0 is a section header, so positions 1 and 5 are news 104 and
        // 203.
        for (position in listOf(1, 5)) {
            home.findViewById<RecyclerView>(R.id.recyclerview_news).row(position).performClick()
            val piece = start<PieceOfNewsActivity>(shadowOf(home).nextStartedActivity)
            shadowOf(piece).clickMenuItem(R.id.action_favorite)
            answerDialog(DialogInterface.BUTTON_POSITIVE)
        }

        val favorites = start<FavoriteActivity>(home.openFromDrawer(R.id.favorite_news))
        val list = favorites.findViewById<RecyclerView>(R.id.recyclerview_favorite_news)
        // The favourites appear in the order in which these two were saved: 104 first, then 203.
        assertEquals(listOf("(104) El mercado central amplía su horario", "(203) Concierto de Navidad en la plaza"), list.titles())
        list.row(1).performClick()
        // Row 1 is 203, and the intent that the tap fires carries that piece of news.
        assertEquals(203, shadowOf(favorites).nextStartedActivity.getParcelableExtra<News>(Navigator.NEWS_KEY)!!.number)

        // Deleting row 0 removes 104, and only after the dialog is confirmed.
        list.row(0).findViewById<View>(R.id.favorite_delete_button).performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Noticia borrada de favoritos" to Color.GREEN, favorites.snackbar())
        assertEquals(listOf("(203) Concierto de Navidad en la plaza"), list.titles())
        // While one favourite is left, the empty view stays hidden.
        assertEquals(View.GONE, favorites.findViewById<View>(R.id.favorite_empty_view).visibility)

        list.row(0).findViewById<View>(R.id.favorite_delete_button).performClick()
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        // After the last favourite is deleted, the empty view and the list swap visibility.
        assertEquals(View.VISIBLE, favorites.findViewById<View>(R.id.favorite_empty_view).visibility)
        assertEquals(View.GONE, list.visibility)
    }
}
