/*
 * Picks the API call that matches a section name and schedules it the same way as the other
 * repositories.
 */
package info.braletix.oriol.news.data

import info.braletix.oriol.news.model.NewsList

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SectionRepository : RepositoryBase() {

    fun request(section: String): Observable<NewsList> {

        // Any name other than "opinion" or "short", including an empty or unknown one, falls back
        // to general news.
        val sectionNews = when(section) {
            "opinion" -> apiService.opinionNews()
            "short" -> apiService.shortNews()
            else -> apiService.generalNews()
        }

        return sectionNews
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
