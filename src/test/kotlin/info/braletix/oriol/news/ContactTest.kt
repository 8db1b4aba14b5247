/*
 * Drives the contact form that the home drawer opens, filling its three fields and tapping send
 * through send. It checks field errors, the snackbar with its colour, and the home screen that
 * follows a post. NewsServerTest clears the store and starts the news server before each test, so
 * a stopped server is how the failed post is produced.
 */
package info.braletix.oriol.news

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ContactTest : NewsServerTest() {
    private lateinit var contact: ContactActivity

    @Before
    fun setUp() {
        // Going through startHome means the form is opened from a home screen that has finished
        // loading, as a user would reach it.
        contact = start(startHome().openFromDrawer(R.id.contact))
    }

    private fun send(name: String, email: String, comment: String) {
        contact.findViewById<EditText>(R.id.name).setText(name)
        contact.findViewById<EditText>(R.id.email).setText(email)
        contact.findViewById<EditText>(R.id.comment).setText(comment)
        contact.findViewById<View>(R.id.comment_button).performClick()
    }

    /**
     * This gives null when the field has no error, so the assertions can compare the three fields
     * as one list.
     */
    private fun error(id: Int) = contact.findViewById<EditText>(id).error?.toString()

    @Test
    fun showsEachBadFieldsErrorAndSendsNothing() {
        send("Ana", "ana-sin-arroba", "Hola")
        // Only the email is wrong here, so the name and comment keep a null error.
        assertEquals(listOf(null, "El correo electrónico no es válido", null),
                listOf(error(R.id.name), error(R.id.email), error(R.id.comment)))
        // The same form is sent again with every field empty, which sets all three messages at
        // once.
        send("", "", "")
        assertEquals(listOf("Escribe tu nombre", "El correo electrónico no es válido", "Escribe tu comentario"),
                listOf(error(R.id.name), error(R.id.email), error(R.id.comment)))
        // The hidden progress view and the absent snackbar together show that neither bad send
        // started a post.
        assertEquals(View.GONE, contact.findViewById<View>(R.id.form_progress).visibility)
        assertNull(contact.snackbar())
    }

    @Test
    fun postsTheCommentThenOpensTheHomeScreen() {
        send("Ana", "ana@example.com", "Buen diario")
        // The answer to the post arrives from the network on another thread, so the main looper
        // has to be run until the snackbar appears.
        waitUntil { contact.snackbar() != null }
        assertEquals("Comentario enviado" to Color.GREEN, contact.snackbar())
        // Moving the main looper's clock on by five seconds lets delayed main-thread work run,
        // which here includes starting the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, shadowOf(contact).nextStartedActivity.component!!.className)
    }

    @Test
    fun showsTheErrorWhenThePostIsRefusedAndLetsTheUserRetry() {
        // With the server stopped, the post fails.
        server.stop()
        send("Ana", "ana@example.com", "Buen diario")
        waitUntil { contact.snackbar() != null }
        assertEquals("No se ha podido enviar el comentario" to Color.RED, contact.snackbar())
        // An enabled send button after the failure is what lets the user try again.
        assertTrue(contact.findViewById<View>(R.id.comment_button).isEnabled)
    }
}
