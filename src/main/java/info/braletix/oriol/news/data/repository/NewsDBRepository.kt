/*
 * Caches news per section in Realm. Lists are saved tagged with a section name, then read back
 * whole or as the three highest-numbered items.
 */
package info.braletix.oriol.news.data.repository

import info.braletix.oriol.news.data.repository.base.DBRepository
import info.braletix.oriol.news.model.News
import info.braletix.oriol.news.model.NewsDB
import io.realm.Sort

class NewsDBRepository : DBRepository() {

    fun findTopBy(section: String): List<News> {
        // Sorting happens before the limit, so numbers 5, 9, 2, 7 give 9, 7, 5; fewer rows give
        // fewer items.
        val newsDB = realm.where(NewsDB::class.java)
            .equalTo("section", section)
            .sort("number", Sort.DESCENDING)
            .limit(3L)
            .findAll()

        return newsDB.map(NewsDB.Factory::toNews)
    }

    fun findAllBy(section: String): List<News> {
        val newsDB = realm.where(NewsDB::class.java)
            .equalTo("section", section)
            .findAll()

        return newsDB.map(NewsDB.Factory::toNews)
    }

    fun save(newsList: List<News>, section: String) {
        // Each item is tagged with section, which both finders filter on.
        val newsDBList = newsList.map {
            NewsDB.Factory.fromNews(it, section)
        }

        realm.executeTransaction {
            it.insertOrUpdate(newsDBList)
        }
    }
}
