/*
 * Realm transaction that deletes the stored NewsDB rows whose number equals the given id; an id
 * with no match deletes nothing.
 */
package info.braletix.oriol.news.data.repository

import info.braletix.oriol.news.model.NewsDB
import io.realm.Realm

private class NewsDBDeleteTransaction(private val id: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.where(NewsDB::class.java)
            .equalTo("number", id)
            .findAll()
            .deleteAllFromRealm()
    }
}
