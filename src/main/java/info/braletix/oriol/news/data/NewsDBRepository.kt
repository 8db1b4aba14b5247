/*
 * Stores and reads NewsDB records in the default Realm through one lazily opened instance that
 * every method shares and close() releases.
 */
package info.braletix.oriol.news.data

import info.braletix.oriol.news.model.NewsDB

import io.realm.Realm
import io.realm.kotlin.where

class NewsDBRepository {

    private val realm by lazy { Realm.getDefaultInstance() }

    /**
     * Returns an empty list when nothing is stored.
     */
    fun findAll() = realm
            .where(NewsDB::class.java)
            .findAll()
            .map {
                NewsDB.toNews(it)
            }

    // Replaces any stored entry with the same number
    fun save(newsDB: NewsDB) {
        // Deleting first keeps a single record per number; the insert runs in its own second
        // transaction.
        realm.executeTransaction {
            it.where<NewsDB>().equalTo("number", newsDB.number).findAll().deleteAllFromRealm()
        }
        realm.executeTransaction {
            it.insert(newsDB)
        }
    }

    fun delete(id: Int) {
        realm.executeTransaction {
            it.where<NewsDB>().equalTo("number", id).findAll().deleteAllFromRealm()
        }
    }

    fun close() {
        realm.close()
    }

}
