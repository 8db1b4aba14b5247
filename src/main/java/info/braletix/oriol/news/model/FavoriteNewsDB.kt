/*
 * Holds a flat Realm-persisted copy of a News item, and the Factory companion converts it in both
 * directions. fromNews flattens the Image to its url string and toNews wraps that string back in
 * an Image. Only the url survives a round trip.
 */
package info.braletix.oriol.news.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default so Realm can build instances without arguments, and the class is
 * open because Realm subclasses its model classes.
 */
open class FavoriteNewsDB(
    @PrimaryKey var number: Int = 0,
    var title: String = "",
    var newsText: String = "",
    var cita: String? = "",
    var autor: String? = "",
    var secondTitle: String? = "",
    var url: String = "",
    var description: String? = "",
    var date: String = "",
    var shortDate: String = "",
    var image: String = ""
) : RealmObject() {
    companion object Factory {
        /**
         * Arguments are positional, so they must follow the constructor order; news.number becomes
         * the primary key, so items with equal numbers map to one row.
         */
        fun fromNews(news: News): FavoriteNewsDB {
            return FavoriteNewsDB(
                news.number,
                news.title,
                news.newsText,
                news.cita,
                news.autor,
                news.secondTitle,
                news.url,
                news.description,
                news.date,
                news.shortDate,
                news.image.url
            )
        }

        fun toNews(favoriteNewsDB: FavoriteNewsDB): News {
            return News(
                favoriteNewsDB.number,
                favoriteNewsDB.title,
                favoriteNewsDB.newsText,
                favoriteNewsDB.cita,
                favoriteNewsDB.autor,
                favoriteNewsDB.secondTitle,
                favoriteNewsDB.url,
                favoriteNewsDB.description,
                favoriteNewsDB.date,
                favoriteNewsDB.shortDate,
                Image(favoriteNewsDB.image)
            )
        }
    }
}
