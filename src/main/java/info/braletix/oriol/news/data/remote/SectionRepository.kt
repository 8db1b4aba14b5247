/*
 * Picks a server feed by section name and returns its news list, requested on the IO scheduler and
 * observed on the main thread.
 */
package info.braletix.oriol.news.data.remote

import info.braletix.oriol.news.data.remote.base.RepositoryBase
import info.braletix.oriol.news.model.NewsList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Repository to request news resources from the server.
 */
class SectionRepository : RepositoryBase() {
    fun request(section: String): Observable<NewsList> {
        // Any name other than "opinion" or "short", including an empty or misspelled one, falls
        // back to the general feed.
        val sectionNews = when (section) {
            "opinion" -> {
                apiService.opinionNews()
            }
            "short" -> {
                apiService.shortNews()
            }
            else -> apiService.generalNews()
        }
        return sectionNews.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
