/*
 * Serves homepage news from the database when all three sections are cached, and from the network
 * otherwise. A remote fetch is subscribed internally so that HomepageSaveConsumer writes it to the
 * database, and the same Observable is handed back for the caller to subscribe to.
 */
package info.braletix.oriol.news.data.domain

import android.util.Log

import info.braletix.oriol.news.data.remote.HomepageRepository
import info.braletix.oriol.news.data.repository.NewsDBRepository
import info.braletix.oriol.news.model.HomePageList

import io.reactivex.Observable

class HomepageService {

    private val homepageRepository = HomepageRepository()
    internal val newsDBRepository = NewsDBRepository()

    // Serves stored news when every section is cached, otherwise fetches them remotely
    fun request(): Observable<HomePageList> {

        val newsList = newsDBRepository.findTopBy("general")
        val opinionList = newsDBRepository.findTopBy("opinion")
        val shortList = newsDBRepository.findTopBy("short")

        // One empty section is enough to refetch everything; for example, cached general and
        // opinion lists with no short list still go remote.
        return if (!newsList.isNullOrEmpty() && !opinionList.isNullOrEmpty() && !shortList.isNullOrEmpty()) {
            Log.d("MainActivity", "result12 from memory")

            // Emits the single cached page once and then completes.
            Observable.fromArray(
                    HomePageList(
                            newsList = newsList,
                            shortList = shortList,
                            opinionList = opinionList
                    )
            )
        } else {
            remoteRequest()
        }
    }

    fun remoteRequest(): Observable<HomePageList> {
        val newsRequest = homepageRepository.request()
        // This subscription only saves or logs; the caller's subscription is separate.
        newsRequest.subscribe(HomepageSaveConsumer(this), HomepageErrorLogger)

        return newsRequest
    }
}
