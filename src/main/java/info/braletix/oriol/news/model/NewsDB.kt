package info.braletix.oriol.news.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs an open class with defaults for every field so it can create empty instances. The
 * image is kept only as its url string.
 */
open class NewsDB(
    @PrimaryKey
    var number: Int = 0,
    var title: String = "",
    var newsText: String = "",
    var cita: String? = "",
    var autor: String? = "",
    var secondTitle: String? = "",
    var url: String = "",
    var description: String? = "",
    var date: String = "",
    var shortDate: String = "",
    var image: String = "",
    var section: String = ""
) : RealmObject() {

    /**
     * Conversions between News and NewsDB. Section exists only here, so a round trip drops it, and
     * the image comes back holding just its url.
     */
    companion object Factory {
        /**
         * Converter from news to NewsDB objects
         * @param news The news object needed
         * @param section The section stored with the news
         * @return a new NewsDB object for saving
         */
        fun fromNews(news: News, section: String): NewsDB =
            NewsDB(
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
                news.image.url, section
            )


        /**
         * Converter for NewsDB objects
         * @param newsDB The NewsDB object to be converted
         * @return News from the DB
         */
        fun toNews(newsDB: NewsDB): News =
            News(
                newsDB.number,
                newsDB.title,
                newsDB.newsText,
                newsDB.cita,
                newsDB.autor,
                newsDB.secondTitle,
                newsDB.url,
                newsDB.description,
                newsDB.date,
                newsDB.shortDate,
                Image(newsDB.image)
            )
    }
}
