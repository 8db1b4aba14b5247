/*
 * Shows the saved favourite news in a RecyclerView backed by FavoriteAdapter. Tapping a row opens
 * that news. The delete button asks for confirmation, then removes the item by its number, shows a
 * toast and reloads. showListOfFavorites is the single refresh path: it reads everything from
 * FavoriteRepository again, switches between the list and the empty-state text, and pushes the
 * data into the adapter.
 */
package info.braletix.oriol.news

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import info.braletix.oriol.news.core.Dialog
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.core.Toast
import info.braletix.oriol.news.data.repository.FavoriteRepository

class FavoriteActivity : AppCompatActivity() {
    /**
     * The adapter is built during field initialisation, so its lambdas capture this activity.
     * findViewById inside them only runs on a click, which comes after setContentView.
     */
    private val newsAdapter = FavoriteAdapter(
            {news -> Navigator().navigateToPieceOfNews(this, news) },
            {news ->
                Dialog.confirmation(this, R.string.deleteFavorite, {
                    val favoriteRepository = FavoriteRepository()
                    favoriteRepository.delete(news.number)

                    Toast.OK(findViewById(R.id.favorite_layout), R.string.favorite_deleted) {}
                    // The list is reloaded after deleting, so the removed row disappears and the
                    // empty view appears if that was the last favourite.
                    showListOfFavorites()
                }).show()
            }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        setSupportActionBar(findViewById(R.id.favorite_activity_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<RecyclerView>(R.id.recyclerview_favorite_news).setHasFixedSize(true)
        // The data is loaded before the adapter is attached. This works because setData fills the
        // same adapter instance that is assigned below.
        showListOfFavorites()

        findViewById<RecyclerView>(R.id.recyclerview_favorite_news).adapter = newsAdapter
    }

    internal fun showListOfFavorites() {
        val favoriteRepository = FavoriteRepository()
        val newsList = favoriteRepository.findAll()

        // An empty result hides the list and shows the empty-state text, and a non-empty result
        // does the reverse; the adapter is updated either way.
        if(newsList.isEmpty()) {
            findViewById<RecyclerView>(R.id.recyclerview_favorite_news).visibility = View.GONE
            findViewById<TextView>(R.id.favorite_empty_view).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.recyclerview_favorite_news).visibility = View.VISIBLE
            findViewById<TextView>(R.id.favorite_empty_view).visibility = View.GONE
        }

        newsAdapter.setData(newsList)
        // Redraws every row, because setData only swaps the list and does not notify the adapter
        // itself.
        newsAdapter.notifyDataSetChanged()
    }
}
