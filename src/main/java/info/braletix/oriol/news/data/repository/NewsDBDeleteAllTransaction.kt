/*
 * Realm transaction body that deletes every stored NewsDB row when it is executed.
 */
package info.braletix.oriol.news.data.repository

import info.braletix.oriol.news.model.NewsDB
import io.realm.Realm

private object NewsDBDeleteAllTransaction : Realm.Transaction {
    override fun execute(realm: Realm) {
        realm.where(NewsDB::class.java)
            .findAll()
            .deleteAllFromRealm()
    }
}
