/*
 * Opens pieces of news from the home list and checks what their screen shows. It covers fields
 * left empty being hidden, the photo being handed to Picasso, the share intent carrying the news
 * URL, and a favourite being saved only after confirmation. setUp replaces Picasso's singleton
 * before the home screen starts, so every image request is answered locally with a blank bitmap
 * and its URI is recorded in loadedImages.
 */
package info.braletix.oriol.news

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.ShareActionProvider
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import info.braletix.oriol.news.data.repository.FavoriteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class PieceOfNewsTest : NewsServerTest() {
    private lateinit var home: MainActivity
    /**
     * Picasso runs its request handlers on its own worker threads, so this list is only read and
     * written under its lock.
     */
    private val loadedImages = mutableListOf<String>()

    @Before
    fun setUp() {
        // Picasso answers every image with a blank bitmap, and notes what it was asked for.
        ReflectionHelpers.setStaticField(Picasso::class.java, "singleton", Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(object : RequestHandler() {
            // Claiming every request keeps all image loads away from the network.
            override fun canHandleRequest(data: Request) = true
            override fun load(request: Request, networkPolicy: Int): Result {
                synchronized(loadedImages) { loadedImages += request.uri.toString() }
                // A 1×1 bitmap is enough to give the ImageView a drawable.
                return Result(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK)
            }
        }).build())
        home = startHome()
    }

    private fun openFromHome(position: Int): PieceOfNewsActivity {
        home.findViewById<RecyclerView>(R.id.recyclerview_news).row(position).performClick()
        // The row click fires an intent, and the piece of news's screen is started from that
        // intent.
        return start(shadowOf(home).nextStartedActivity)
    }

    /**
     * This gives null for a view that isn't visible, which is how hidden fields show up in the
     * expected lists.
     */
    private fun PieceOfNewsActivity.shown(id: Int) =
            findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /**
     * Field order is title, cite, second title, date, author, description and URL, and take(5) in
     * the photo test stops at the author.
     */
    private val fields = listOf(R.id.piece_of_news_title, R.id.piece_of_news_cite, R.id.piece_of_news_secondTitle,
            R.id.piece_of_news_date, R.id.piece_of_news_author, R.id.piece_of_news_description, R.id.piece_of_news_url)

    @Test
    fun showsThePieceOfNewsAndSharesItsUrl() {
        // Position 3 of the home list is news 102.
        val piece = openFromHome(3)
        assertEquals(listOf("Abre la nueva estación de tren", "«Por fin llegamos a tiempo»", "Dos años de obras",
                "15 de diciembre de 2026", "Marta Vidal",
                "La estación del norte recibe desde hoy a los primeros viajeros tras dos años de obras.",
                "https://news-site.example/noticias/102"), fields.map { piece.shown(it) })
        // This runs with no wait, unlike the photo test, which waits for Picasso to set a
        // drawable.
        assertNull(piece.findViewById<ImageView>(R.id.piece_of_news_photo).drawable)

        // The share intent is read through reflection from the ActivityChooserModel that uses the
        // default share history file, the model ShareActionProvider uses unless it is given
        // another.
        val shareModel = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context::class.java, piece),
                ClassParameter.from(String::class.java, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME))
        val share = ReflectionHelpers.callInstanceMethod<Intent>(shareModel, "getIntent")
        assertEquals(Intent.ACTION_SEND to "text/plain", share.action to share.type)
        assertEquals("https://news-site.example/noticias/102", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    @Test
    fun hidesAnEmptyCiteAndAuthorAndGivesThePhotoToPicasso() {
        // Position 2 is news 103. Its cite and author are expected as null, so they are hidden.
        val piece = openFromHome(2)
        assertEquals(listOf("La lluvia vuelve tras un otoño seco", null, "Los embalses suben", "16 de diciembre de 2026", null),
                fields.take(5).map { piece.shown(it) })
        // Picasso sets the drawable on the main thread after its worker has loaded the bitmap, so
        // the test has to wait for it.
        waitUntil { piece.findViewById<ImageView>(R.id.piece_of_news_photo).drawable != null }
        // The recorded URI is exactly "imagenes/103.jpg".
        assertTrue("imagenes/103.jpg" in synchronized(loadedImages) { loadedImages.toList() })
    }

    @Test
    fun savesTheFavouriteOnlyWhenConfirmed() {
        val piece = openFromHome(1)
        shadowOf(piece).clickMenuItem(R.id.action_favorite)
        // Cancelling the dialog must save nothing and show no snackbar.
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(emptyList<Int>(), FavoriteRepository().findAll().map { it.number })
        assertNull(piece.snackbar())

        shadowOf(piece).clickMenuItem(R.id.action_favorite)
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        // Only after the dialog is confirmed does news 104, the piece on this screen, appear in
        // the favourites.
        assertEquals(listOf(104), FavoriteRepository().findAll().map { it.number })
        assertEquals("Noticia guardada en favoritos" to Color.GREEN, piece.snackbar())
    }
}
