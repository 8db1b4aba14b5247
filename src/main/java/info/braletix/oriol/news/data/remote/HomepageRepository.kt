/*
 * Fetches the home page news list from the server, with the request running on the IO scheduler
 * and the result delivered to observers on the Android main thread.
 */
package info.braletix.oriol.news.data.remote

import info.braletix.oriol.news.data.remote.base.RepositoryBase
import info.braletix.oriol.news.model.HomePageList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Repository to request home page resources from the server.
 */
class HomepageRepository : RepositoryBase() {
    fun request(): Observable<HomePageList> {
        return apiService.homepageNews()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
