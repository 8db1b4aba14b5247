/*
 * Reads, stores and removes favorite news in Realm using the repository's realm, and converts
 * stored FavoriteNewsDB rows to News on reading.
 */
package info.braletix.oriol.news.data.repository

import info.braletix.oriol.news.data.repository.base.DBRepository
import info.braletix.oriol.news.model.FavoriteNewsDB
import info.braletix.oriol.news.model.News

class FavoriteRepository : DBRepository() {

    fun findAll(): List<News> {
        val favoritesDB = realm.where(FavoriteNewsDB::class.java)
            .findAll()

        return favoritesDB.map(FavoriteNewsDB.Factory::toNews)
    }

    fun save(favoriteNewsDB: FavoriteNewsDB) {
        realm.executeTransaction {
            // insertOrUpdate replaces an existing stored row rather than adding a duplicate.
            it.insertOrUpdate(favoriteNewsDB)
        }
    }

    /**
     * Deletes every row whose number equals id; an unknown id deletes nothing.
     */
    fun delete(id: Int) {
        realm.executeTransaction {
            it.where(FavoriteNewsDB::class.java).equalTo("number", id).findAll()
                .deleteAllFromRealm()
        }
    }
}
