/*
 * Shows a single news item that arrives as a parcelable in the launching intent, and lets the user
 * share its URL or save it as a favorite. onCreate fills the views from the item and converts it
 * into favoriteNewsDB. The options menu is created after onCreate, so it builds its share intent
 * from the URL text already placed in piece_of_news_url. The favorite action writes favoriteNewsDB
 * through favoriteRepository after a confirmation dialog, and that repository is closed in
 * onDestroy.
 */
package info.braletix.oriol.news

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.ShareActionProvider
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.squareup.picasso.Picasso

import info.braletix.oriol.news.core.Dialog
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.core.Toast
import info.braletix.oriol.news.data.repository.FavoriteRepository
import info.braletix.oriol.news.model.FavoriteNewsDB
import info.braletix.oriol.news.model.News

import kotlinx.android.synthetic.main.activity_piece_of_news.*

import android.support.v7.app.AppCompatActivity

class PieceOfNewsActivity : AppCompatActivity() {

    // We declare the ShareActionProvider object
    private var mShareActionProvider: ShareActionProvider? = null
    /**
     * Only assigned when the launching intent carries Navigator.NEWS_KEY; the favorite action reads
     * it, so it must be set before that menu item is used.
     */
    private lateinit var favoriteNewsDB : FavoriteNewsDB

    /**
     * One repository per activity instance; it stays open for the activity's whole lifetime and is
     * closed only in onDestroy.
     */
    private val favoriteRepository: FavoriteRepository = FavoriteRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piece_of_news)
        setSupportActionBar(piece_of_news_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow acts like the back button instead of navigating to a parent
        // screen.
        piece_of_news_toolbar.setNavigationOnClickListener { v -> onBackPressed() }

        // Without this extra, every view keeps its layout defaults and favoriteNewsDB stays
        // unassigned.
        if(intent.hasExtra(Navigator.NEWS_KEY)) {
            val news = intent.extras?.getParcelable<News>(Navigator.NEWS_KEY)!!

            piece_of_news_title.text = news.title
            // A null or empty cite hides the view with GONE, so no empty gap is left in the
            // layout; the author field below follows the same rule.
            if(news.cita.isNullOrEmpty()){
                piece_of_news_cite.visibility = View.GONE
            } else {
                piece_of_news_cite.text = news.cita
            }
            piece_of_news_secondTitle.text = news.secondTitle
            piece_of_news_date.text = news.date
            if(news.autor.isNullOrEmpty()){
                piece_of_news_author.visibility = View.GONE
            } else {
                piece_of_news_author.text = news.autor
            }
            piece_of_news_description.text = news.newsText
            piece_of_news_url.text = news.url

            // Picasso is asked to load only when there is a URL; with an empty one the photo view
            // keeps whatever the layout gives it.
            if (news.image.url.isNotEmpty()) {
                Picasso.with(this@PieceOfNewsActivity)
                        .load(news.image.url)
                        .into(piece_of_news_photo)
            }

            // Built last, from the same News object whose fields were just shown.
            favoriteNewsDB = FavoriteNewsDB.fromNews(news)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.piece_of_news_menu, menu)

        createShareMenuItem(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.action_favorite -> {
                // The lambda handed to the dialog saves the favorite first and then shows the
                // success toast.
                val alert = Dialog.confirmation(this, R.string.saveFavorite) {favoriteRepository.save(favoriteNewsDB)
                    Toast.OK(piece_of_news_layout, R.string.favorite_saved) {}}
                alert.show()

                true
            } // action_favorite related

            else -> {
                // Any other item, including home/up, falls through to the default handling.
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun createShareMenuItem(menu: Menu?) {
        // Create share action provider
        val myShareMenuItem = menu?.findItem(R.id.piece_of_news_share)
        // The provider is kept in a field, and the share intent below is attached to it.
        mShareActionProvider = MenuItemCompat.getActionProvider(myShareMenuItem) as ShareActionProvider

        // Configure the share intent
        val myShareIntent = Intent(android.content.Intent.ACTION_SEND)
        myShareIntent.type = "text/plain"
        // Reads the URL from the view rather than from the News object, which works because
        // onCreate has already filled it before the menu is created.
        myShareIntent.putExtra(Intent.EXTRA_TEXT, piece_of_news_url.text)

        // Associate the intent to the menu item
        mShareActionProvider?.setShareIntent(myShareIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        favoriteRepository.close()
    }
}
