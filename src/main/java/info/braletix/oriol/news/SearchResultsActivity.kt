/*
 * Runs the search query carried by ACTION_SEARCH intents and lists the results. Both onCreate and
 * onNewIntent pass their intent to handleIntent, which shows a loader, requests results from a new
 * SearchRepository and subscribes to them. Results go into one shared adapter, and an empty result
 * shows the no-results view instead. The single disposable field holds the current subscription;
 * it is disposed when a new search starts and when the activity is destroyed. Clicking a result
 * opens it through Navigator.
 */
package info.braletix.oriol.news

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView

import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.core.Toast
import info.braletix.oriol.news.data.remote.SearchRepository

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_search_results.*

class SearchResultsActivity : AppCompatActivity() {

    // Created during field initialisation with the activity as context, and reused for every
    // search. A click logs the item and opens it in the piece-of-news screen.
    private val newsAdapter = SectionAdapter(this, {
        Log.d("SectionActivity", "Clicked $it")
        Navigator().navigateToPieceOfNews(this, it)})

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_results)
        Log.d("SearchResultsActivity", "result intent " + intent)
        setSupportActionBar(section_search_results_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Handles the intent that started the activity; later search intents arrive through
        // onNewIntent.
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.options_menu, menu)

        // Get the SearchView and set the searchable configuration
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        searchView.isFocusable = true
        // The view is shown expanded rather than as an icon, and clearFocus then leaves it without
        // input focus.
        searchView.isIconified = false
        searchView.clearFocus()
        return true
    }

    override fun onNewIntent(intent: Intent) {
        // Uses the new intent directly; getIntent() still returns the first one, because setIntent
        // is not called.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {

        // Any other action leaves the list, the loader and the no-results view unchanged.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)

            // improve performance
            recyclerview_search_news.setHasFixedSize(true)

            // A fresh repository is made for every query.
            val searchRepository = SearchRepository()
            val newsRequest = searchRepository.request(query)
            search_activity_loading.visibility = View.VISIBLE
            no_results.visibility = View.GONE
            // An empty result empties the list and shows the no-results view; errors and
            // completion both hide the loader. A new search drops the one before it.
            disposable?.dispose()
            disposable = newsRequest.subscribe(
                    {
                        // Replaces the whole list, so results never pile up across searches.
                        newsAdapter.setData(it.newsList)
                        newsAdapter.notifyDataSetChanged()
                        if (it.newsList.isEmpty()) {
                            no_results.visibility = View.VISIBLE
                        } else {
                            no_results.visibility = View.GONE
                        }
                    },
                    {
                        // The loader is hidden here as well, because the completion callback does
                        // not run after an error.
                        Toast.KO(search_layout, R.string.no_internet)
                        search_activity_loading.visibility = View.GONE
                    },
                    { search_activity_loading.visibility = View.GONE })

            // The same adapter instance is set again on every search.
            recyclerview_search_news.adapter = newsAdapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending search when the screen is closed.
        disposable?.dispose()
    }
}
