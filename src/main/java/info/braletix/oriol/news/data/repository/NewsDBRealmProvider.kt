/*
 * Supplies the default Realm instance when invoked as a function.
 */
package info.braletix.oriol.news.data.repository

import io.realm.Realm

internal object NewsDBRealmProvider : (() -> Realm) {
    override fun invoke() = Realm.getDefaultInstance()
}
