/*
 * Contact form screen that collects a name, an email and a comment, checks all three, and sends
 * them through CommentRepository. If any check fails, each bad field shows an error and the last
 * failing field takes focus. Otherwise it shows a progress bar, disables the send button and
 * subscribes to the request. On success it shows a confirmation that leads back to the main
 * screen. On failure it restores the button so the user can retry. The subscription is kept in one
 * field and disposed when the activity is destroyed.
 */
package info.braletix.oriol.news

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.core.Toast
import info.braletix.oriol.news.data.remote.CommentRepository
import io.reactivex.disposables.Disposable

class ContactActivity : AppCompatActivity() {

    /**
     * Holds the only pending request subscription; it stays null until a valid form is sent, and
     * onDestroy disposes it so the callbacks stop updating this activity's views.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        setSupportActionBar(findViewById(R.id.comment_activity_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.comment_activity_toolbar).setNavigationOnClickListener { onBackPressed() }
        // The button starts enabled. Sending disables it, and only the error callback turns it
        // back on.
        findViewById<Button>(R.id.comment_button).isEnabled = true
        findViewById<Button>(R.id.comment_button).setOnClickListener { sendComment() }
    }

    private fun sendComment() {
        val name: String = findViewById<EditText>(R.id.name).text.toString()
        val email: String = findViewById<AutoCompleteTextView>(R.id.email).text.toString()
        val comment: String = findViewById<EditText>(R.id.comment).text.toString()

        // All three checks always run, so every invalid field gets its own error. focusView is
        // overwritten by each failure, so with an empty name and a bad email the email field takes
        // focus.
        var cancel = false
        var focusView: View? = null

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            findViewById<EditText>(R.id.name).error = getString(R.string.error_name)
            focusView = findViewById(R.id.name)
            cancel = true
        }

        // Check for a valid email address.
        if (!isEmailValid(email)) {
            findViewById<AutoCompleteTextView>(R.id.email).error = getString(R.string.error_email)
            focusView = findViewById(R.id.email)
            cancel = true
        }

        // Check for a valid comment.
        if (TextUtils.isEmpty(comment)) {
            findViewById<EditText>(R.id.comment).error = getString(R.string.error_comment)
            focusView = findViewById(R.id.comment)
            cancel = true
        }

        if (cancel) {
            // There was an error; don't send the comment and focus the last
            // form field with an error.
            focusView?.requestFocus()
        } else {
            findViewById<ProgressBar>(R.id.form_progress).visibility = View.VISIBLE
            // Disabling the button blocks duplicate sends while the request runs. Success leaves
            // it disabled, because that path goes on to the main screen.
            findViewById<Button>(R.id.comment_button).isEnabled = false

            // A new repository is created for each send, and its request is subscribed to right
            // away.
            val commentRepository = CommentRepository()
            val commentRequest = commentRepository.request(name, email, comment)
            disposable = commentRequest
                    .subscribe(
                            { result ->
                                Log.d("ContactActivity", "result12 $result")
                                findViewById<ProgressBar>(R.id.form_progress).visibility = View.GONE
                                // Navigation to the main screen happens inside the callback given
                                // to Toast.OK, so it runs only when that callback is invoked.
                                Toast.OK(findViewById(R.id.contact_layout), R.string.comment_sent, {
                                    Navigator().navigateToMain(this)
                                })
                            },
                            { error ->
                                Log.d("ContactActivity", "result12 ${error.message}")
                                findViewById<ProgressBar>(R.id.form_progress).visibility = View.GONE
                                // Re-enabling the button here is the only way a failed send can be
                                // retried.
                                findViewById<Button>(R.id.comment_button).isEnabled = true
                                Toast.KO(findViewById(R.id.contact_layout), R.string.comment_error_sent)
                            }
                    )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A safe call is needed because disposable is still null if the form was never sent
        // successfully.
        disposable?.dispose()
    }

    /**
     * An empty string is rejected before the pattern runs; anything else must fully match
     * Android's EMAIL_ADDRESS pattern.
     */
    private fun isEmailValid(email: String): Boolean {
        return (!TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches())
    }
}
