/*
 * Caches a freshly fetched homepage through the service's database repository, with one save per
 * section.
 */
package info.braletix.oriol.news.data.domain

import android.util.Log

import info.braletix.oriol.news.model.HomePageList

import io.reactivex.functions.Consumer

internal class HomepageSaveConsumer(private val service: HomepageService) : Consumer<HomePageList> {

    override fun accept(result: HomePageList) {
        Log.d("MainActivity", "result12 from REMOTE")
        // Only the general list decides whether saving happens; the opinion and short lists are
        // passed on whether or not they hold items.
        if (!result.newsList.isNullOrEmpty()) {
            service.newsDBRepository.save(result.newsList, "general")
            service.newsDBRepository.save(result.opinionList, "opinion")
            service.newsDBRepository.save(result.shortList, "short")
        }
    }
}
