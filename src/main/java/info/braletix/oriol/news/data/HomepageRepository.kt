/*
 * Fetches homepage news off the main thread and delivers the results on Android's main thread.
 */
package info.braletix.oriol.news.data

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomepageRepository : RepositoryBase() {

    fun request() =
        apiService.homepageNews()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
