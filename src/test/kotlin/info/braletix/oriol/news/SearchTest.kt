/*
 * Starts the search results screen with the intent that a query would send, and checks what that
 * screen does. It covers the matches and opening one, the no-results view, and the snackbar shown
 * when the server is down. Each check waits until the loading view is gone, because the results
 * arrive from the network on another thread.
 */
package info.braletix.oriol.news

import android.app.SearchManager
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.model.News
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class SearchTest : NewsServerTest() {
    /** The intent that the toolbar's SearchView sends for a query. */
    private fun searchIntent(query: String) = Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)

    /**
     * This waits until the loading view is gone, then returns the activity so the test can keep
     * going with it.
     */
    private fun ActivityController<SearchResultsActivity>.waitForResults() = get().also { activity ->
        waitUntil { activity.findViewById<View>(R.id.search_activity_loading).visibility == View.GONE }
    }

    @Test
    fun listsMatchingNewsAndSaysWhenNoneMatch() {
        // The query is in capitals and still matches lowercase titles.
        val controller = Robolectric.buildActivity(SearchResultsActivity::class.java, searchIntent("ESTACIÓN")).setup()
        val activity = controller.waitForResults()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview_search_news)
        // The title of 302 doesn't contain the word searched for, so matches aren't limited to
        // titles.
        assertEquals(listOf("(102) Abre la nueva estación de tren", "(302) El tren que esperábamos"), list.titles())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_results).visibility)
        list.row(1).performClick()
        assertEquals(302, shadowOf(activity).nextStartedActivity.getParcelableExtra<News>(Navigator.NEWS_KEY)!!.number)

        // newIntent sends the second query to the same activity, which is why activity and list
        // still point at the screen being checked.
        controller.newIntent(searchIntent("ninguna coincidencia")).waitForResults()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_results).visibility)
    }

    @Test
    fun showsNoInternetWithTheServerDown() {
        // Stopping the server before the search starts makes it fail.
        server.stop()
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, searchIntent("tren")).setup().waitForResults()
        assertEquals("Sin conexión a internet" to Color.RED, activity.snackbar())
    }
}
