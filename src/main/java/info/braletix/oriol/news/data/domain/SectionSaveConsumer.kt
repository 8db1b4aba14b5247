/*
 * Stores a fetched section's news under the section name it was created with, skipping null or
 * empty lists.
 */
package info.braletix.oriol.news.data.domain

import android.util.Log

import info.braletix.oriol.news.model.NewsList

import io.reactivex.functions.Consumer

internal class SectionSaveConsumer(
        private val service: SectionService,
        private val section: String
) : Consumer<NewsList> {

    override fun accept(result: NewsList) {
        Log.d("SectionActivity", "result12 from REMOTE")
        if (!result.newsList.isNullOrEmpty()) {
            service.newsDBRepository.save(result.newsList, section)
        }
    }

}
