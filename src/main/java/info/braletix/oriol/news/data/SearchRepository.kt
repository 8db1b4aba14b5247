/*
 * Runs a news search for the given text on the IO scheduler and delivers the results on Android's
 * main thread.
 */
package info.braletix.oriol.news.data

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchRepository : RepositoryBase() {

    fun request(search: String) = apiService
            .searchNews(search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
