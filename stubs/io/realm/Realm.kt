// Stand-in for Realm Java, whose native library can't run on the JVM: a small in-memory object
// store with only the members this app calls. One store per configuration name, shared by every
// instance in the process; fields are read by name, and @PrimaryKey marks the key that
// insertOrUpdate replaces on.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey

abstract class RealmObject

enum class Sort { ASCENDING, DESCENDING }

private fun RealmObject.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

private fun RealmObject.primaryKey(): Any? =
        javaClass.declaredFields.first { it.isAnnotationPresent(PrimaryKey::class.java) }.name.let(::field)

class RealmConfiguration private constructor(internal val name: String) {
    class Builder {
        private var name = "default.realm"

        /**
         * In this stub the option is ignored and only returns the builder. In Realm, it makes an
         * out-of-date file be deleted instead of requiring a migration.
         */
        fun deleteRealmIfMigrationNeeded() = this

        fun name(name: String) = apply { this.name = name }

        fun build() = RealmConfiguration(name)
    }
}

class Realm private constructor(private val store: MutableList<RealmObject>) {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    private var closed = false

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        check(!closed) { "This Realm instance has already been closed" }
        return RealmQuery(store, clazz)
    }

    // Either every change of the transaction is kept or, when it throws, none is.
    fun executeTransaction(transaction: Transaction) {
        check(!closed) { "This Realm instance has already been closed" }
        synchronized(store) {
            val before = store.toList()
            try {
                transaction.execute(this)
            } catch (error: Throwable) {
                store.clear()
                store.addAll(before)
                throw error
            }
        }
    }

    /**
     * This stub adds the object even when no transaction is open. Realm throws
     * IllegalStateException when you write outside a write transaction.
     */
    fun insert(realmObject: RealmObject) {
        store.add(realmObject)
    }

    fun insertOrUpdate(realmObject: RealmObject) {
        store.removeAll { it.javaClass == realmObject.javaClass && it.primaryKey() == realmObject.primaryKey() }
        store.add(realmObject)
    }

    fun insertOrUpdate(realmObjects: Collection<RealmObject>) = realmObjects.forEach(::insertOrUpdate)

    fun close() {
        closed = true
    }

    companion object {
        private val stores = HashMap<String, MutableList<RealmObject>>()
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            defaultConfiguration = defaultConfiguration ?: RealmConfiguration.Builder().build()
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val configuration = checkNotNull(defaultConfiguration) { "Call Realm.init(Context) first" }
            return Realm(synchronized(stores) { stores.getOrPut(configuration.name) { mutableListOf() } })
        }
    }
}

class RealmQuery<E : RealmObject> internal constructor(
        private val store: MutableList<RealmObject>,
        clazz: Class<E>
) {
    /**
     * In this stub the results are a snapshot taken when the query is created. Realm's query
     * results are live and update as the data changes.
     */
    private var results: List<E> = synchronized(store) { store.filterIsInstance(clazz) }

    fun equalTo(fieldName: String, value: Any?) = apply { results = results.filter { it.field(fieldName) == value } }

    @Suppress("UNCHECKED_CAST")
    fun sort(fieldName: String, sortOrder: Sort) = apply {
        results = results.sortedBy { it.field(fieldName) as Comparable<Any> }
        if (sortOrder == Sort.DESCENDING) results = results.reversed()
    }

    fun limit(limit: Long) = apply { results = results.take(limit.toInt()) }

    fun findAll() = RealmResults(store, results)
}

class RealmResults<E : RealmObject> internal constructor(
        private val store: MutableList<RealmObject>,
        private val results: List<E>
) : AbstractList<E>() {
    override val size get() = results.size

    override fun get(index: Int) = results[index]

    fun deleteAllFromRealm() {
        synchronized(store) { store.removeAll { stored -> results.any { it === stored } } }
    }
}
