/*
 * Shows the home news feed as a list, with a side navigation drawer, toolbar search and refresh
 * controls. On creation it sets up crash reporting and the default Realm database, starts a first
 * load through HomepageService.request() and attaches the adapter. Swipe-to-refresh and the
 * refresh menu item load again through remoteRequest(). Every load goes through printNews, which
 * turns the result into title and news rows for NewsAdapter and keeps one live subscription in
 * disposable. Drawer items and taps on list rows hand off to Navigator.
 */
package info.braletix.oriol.news

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

import com.crashlytics.android.Crashlytics

import info.braletix.oriol.news.core.Navigator
import info.braletix.oriol.news.core.Toast
import info.braletix.oriol.news.data.domain.HomepageService
import info.braletix.oriol.news.dto.SectionFactory
import info.braletix.oriol.news.model.HomePageList
import info.braletix.oriol.news.model.News

import io.fabric.sdk.android.Fabric
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmConfiguration

class MainActivity : AppCompatActivity() {

    /**
     * Null until the first load starts in onCreate.
     */
    private var disposable: Disposable? = null
    /**
     * Created along with the activity, using it as the Context; tapping a news row opens that item
     * through Navigator.
     */
    private val newsAdapter = NewsAdapter(this) {
        Navigator().navigateToPieceOfNews(this@MainActivity, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_activity_toolbar))
        Fabric.with(this, Crashlytics())
        // Realm has to be initialised before a default configuration can be set on it.
        Realm.init(this)
        // The RealmConfiguration is created using the builder pattern.
        val realmConfiguration = RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("my_db")
                .build()
        // Because of deleteRealmIfMigrationNeeded, a schema change deletes the "my_db" database
        // instead of migrating it; default Realm instances opened later use this setup.
        Realm.setDefaultConfiguration(realmConfiguration)
        setMenuButtonInActionBar()
        // The spinner is turned on before the first load, and printNews turns it off on completion
        // or on error.
        findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing = true
        val homepageService = HomepageService()
        // The first load uses request(), while the refresh listener below uses remoteRequest().
        printNews(homepageService.request())
        findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).setOnRefreshListener {
            printNews(homepageService.remoteRequest())
        }
        findViewById<RecyclerView>(R.id.recyclerview_news).adapter = newsAdapter
        onLateralMenuClick()
    }

    /**
     * Builds the rows as a title row, the first three general items, a title row, all short items,
     * a title row and all opinion items; newsList must hold at least three items for subList(0,
     * 3). NewsAdapter treats every fourth position as a title, so the titles land at 0, 4 and 8
     * when the short list also holds three items. Example: three short and two opinion items give
     * 1+3+1+3+1+2 = 11 rows.
     */
    private fun printNews(newsRequest: Observable<HomePageList>) {
        // onDestroy disposes the subscription stored here, and a new request the one before it.
        disposable?.dispose()
        disposable = newsRequest.subscribe(
                { result ->
                    val newsList = listOf(News.fromTitle(getString(R.string.noticias_generales))) +
                            result.newsList.subList(0, 3) +
                            listOf(News.fromTitle(getString(R.string.breves))) +
                            result.shortList +
                            listOf(News.fromTitle(getString(R.string.opinion))) +
                            result.opinionList
                    // setData does not notify the adapter, so this full refresh is needed to
                    // redraw the list.
                    newsAdapter.setData(newsList)
                    newsAdapter.notifyDataSetChanged()
                },
                { error ->
                    Toast.KO(findViewById<DrawerLayout>(R.id.drawer_layout), R.string.no_internet)
                    // On failure a message is shown over the drawer layout and the spinner stops,
                    // while the rows already shown stay in place.
                    findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing = false
                },
                {
                    // On success the spinner is cleared only at completion, not when each result
                    // is delivered.
                    findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing = false
                }
        )
    }

    /**
     * Replaces the up arrow with a menu icon; pressing it arrives as android.R.id.home, which
     * opens the drawer in onOptionsItemSelected.
     */
    private fun setMenuButtonInActionBar() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_menu)
        }
    }

    private fun onLateralMenuClick() {
        // Each drawer selection is marked checked and closes the drawer before the chosen screen
        // opens; the three section items pass a SectionFactory section to navigateToSection.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { menuItem ->
            menuItem.isChecked = true
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            // Returning true marks the item as handled, and unknown ids fall back to the
            // activity's default options handling.
            when (menuItem.itemId) {
                R.id.favorite_news -> {
                    Navigator().navigateToFavorite(this@MainActivity)
                    true
                }
                R.id.what_is_braletix -> {
                    Navigator().navigateToInformation(this@MainActivity)
                    true
                }
                R.id.news_general -> {
                    Navigator().navigateToSection(this@MainActivity, SectionFactory.general())
                    true
                }
                R.id.opinion_news -> {
                    Navigator().navigateToSection(this@MainActivity, SectionFactory.opinion())
                    true
                }
                R.id.short_news -> {
                    Navigator().navigateToSection(this@MainActivity, SectionFactory.short())
                    true
                }
                R.id.contact -> {
                    Navigator().navigateToContact(this@MainActivity)
                    true
                }
                else -> super.onOptionsItemSelected(menuItem)
            }
        }
    }

    override fun onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.options_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu.findItem(R.id.search)

        // Binds the search action view to this activity's searchable configuration, and it starts
        // collapsed with no focus.
        val searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setFocusable(true)
        searchView.setIconified(true)
        searchView.clearFocus()
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
                true
            }
            // Works like a swipe refresh: it shows the spinner and loads through remoteRequest()
            // on a new HomepageService.
            R.id.section_menu_refresh -> {
                findViewById<SwipeRefreshLayout>(R.id.main_activity_refresh).isRefreshing = true
                val homepageService = HomepageService()
                printNews(homepageService.remoteRequest())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Results that arrive after the screen is closed are dropped.
        disposable?.dispose()
    }
}
