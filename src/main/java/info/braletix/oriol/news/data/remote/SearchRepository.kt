/*
 * Sends a search term to the server and returns the matching news list, with network work on the
 * IO scheduler and results observed on the Android main thread.
 */
package info.braletix.oriol.news.data.remote

import info.braletix.oriol.news.data.remote.base.RepositoryBase
import info.braletix.oriol.news.model.NewsList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Repository to search resources from the server.
 */
class SearchRepository : RepositoryBase() {
    fun request(search: String): Observable<NewsList> {
        return apiService.searchNews(search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
