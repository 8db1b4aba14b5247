/*
 * Shows the news list for one section and keeps it current. onCreate takes the section key from
 * the intent extra, or falls back to GENERAL_SECTION, and loads it once through
 * SectionService.request. Both swipe-to-refresh and the toolbar refresh item go to remoteRequest
 * instead. Every load passes through printNews, which feeds each emitted NewsList to newsAdapter
 * and turns the swipe spinner off when the stream ends or fails. A tap on a row opens that News
 * through Navigator.
 */
package info.braletix.oriol.news

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout

import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.core.Toast
import info.braletix.oriol.news.data.domain.SectionService
import info.braletix.oriol.news.dto.SectionDTO
import info.braletix.oriol.news.model.News
import info.braletix.oriol.news.model.NewsList

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class SectionActivity : AppCompatActivity() {

    /**
     * Built when the activity is constructed, so it exists before onCreate runs; the lambda gets
     * the tapped News and opens it through a new Navigator.
     */
    val newsAdapter = SectionAdapter(this) {
        news: News ->
        Log.d(TAG, "Clicked $news")
        Navigator().navigateToPieceOfNews(this, news)
    }
    private var disposable: Disposable? = null
    /**
     * Stays GENERAL_SECTION unless the intent carries a SectionDTO, whose api value replaces it
     * before any request is made.
     */
    private var section = GENERAL_SECTION

    private fun printNews(newsRequest: Observable<NewsList>) {

        // Only the latest subscription is kept here, so a new request drops the one before it.
        disposable?.dispose()
        // The spinner is cleared only in the error and completion handlers, so while the stream is
        // still emitting, each NewsList replaces the adapter data and the spinner stays shown.
        disposable = newsRequest
                .subscribe(
                        {
                            result ->
                            Log.d(TAG, "${result.newsList} result12")
                            newsAdapter.setData(result.newsList)
                            newsAdapter.notifyDataSetChanged()
                        },
                        {
                            // On failure the adapter keeps whatever list it already had; only the
                            // message and the spinner change.
                            Toast.KO(findViewById<LinearLayout>(R.id.section_layout),
                                    R.string.no_internet)
                            findViewById<SwipeRefreshLayout>(R.id.section_refresh)
                                    .isRefreshing = false
                        },
                        {
                            findViewById<SwipeRefreshLayout>(R.id.section_refresh)
                                    .isRefreshing = false
                        }
                )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_section)

        // Without the extra, the toolbar keeps the title from the layout and section stays at its
        // default.
        if (intent.hasExtra(SectionActivity.SECTION_ACTIVITY_EXTRA_KEY)) {
            intent.extras?.getParcelable<SectionDTO>(SectionActivity.SECTION_ACTIVITY_EXTRA_KEY)!!.let {
                sectionDTO ->
                findViewById<Toolbar>(R.id.section_activity_toolbar).title = sectionDTO.title
                section = sectionDTO.api
            }
        }
        setSupportActionBar(findViewById(R.id.section_activity_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.section_activity_toolbar)
                .setNavigationOnClickListener {
                    onBackPressed()
                }

        findViewById<RecyclerView>(R.id.recyclerview_section_news).setHasFixedSize(true)

        // Set before the first request so the spinner shows during the initial load; printNews
        // clears it.
        findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing = true

        val sectionService = SectionService()

        printNews(sectionService.request(section))

        findViewById<SwipeRefreshLayout>(R.id.section_refresh).setOnRefreshListener {
            printNews(sectionService.remoteRequest(section))
        }

        findViewById<RecyclerView>(R.id.recyclerview_section_news).adapter = newsAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.section_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.section_menu_refresh -> {
                findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing = true
                // This takes the same path as a swipe, but the spinner has to be switched on by
                // hand because no swipe gesture started it.
                val sectionService = SectionService()
                printNews(sectionService.remoteRequest(section))

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A request still in flight while the screen is paused finishes; only leaving it drops it.
        disposable?.dispose()
    }

    companion object {
        const val TAG = "SectionActivity"
        const val GENERAL_SECTION = "general"
        const val SECTION_ACTIVITY_EXTRA_KEY = "SECTION_NEWS_EXTRA_KEY"
    }
}
