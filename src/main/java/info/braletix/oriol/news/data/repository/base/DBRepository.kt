/*
 * Gives each subclass one lazily opened default Realm instance; if close() runs before any other
 * use, it first opens the instance and then closes it.
 */
package info.braletix.oriol.news.data.repository.base

import io.realm.Realm

abstract class DBRepository {

    val realm by lazy { Realm.getDefaultInstance() }

    fun close() {
        realm.close()
    }
}
