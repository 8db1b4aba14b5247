/*
 * Serves one section's news from the database when any is stored, and fetches it remotely
 * otherwise. The remote path subscribes a SectionSaveConsumer to cache the result and returns the
 * same Observable for the caller's own subscription.
 */
package info.braletix.oriol.news.data.domain

import android.util.Log

import info.braletix.oriol.news.data.remote.SectionRepository
import info.braletix.oriol.news.data.repository.NewsDBRepository
import info.braletix.oriol.news.model.NewsList

import io.reactivex.Observable

class SectionService {

    private val sectionRepository = SectionRepository()
    internal val newsDBRepository = NewsDBRepository()

    fun request(section: String): Observable<NewsList> {

        Log.d("SectionActivity", "result12 section " + section)

        // A null or empty result, for example for a section never fetched, sends the request to
        // the network.
        val newsList = newsDBRepository.findAllBy(section)

        return if (!newsList.isNullOrEmpty()) {
            Log.d("SectionActivity", "result12 from memory")

            Observable.fromArray(NewsList(newsList = newsList))
        } else {
            remoteRequest(section)
        }
    }

    fun remoteRequest(section: String): Observable<NewsList> {
        val newsRequest = sectionRepository.request(section)
        newsRequest.subscribe(
                SectionSaveConsumer(
                        this,
                        section),
                SectionErrorLogger            )

        return newsRequest
    }
}
