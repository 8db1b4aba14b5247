/*
 * Gson fills this from a JSON object's "newsList" array of News.
 */
package info.braletix.oriol.news.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewsList(
    @Expose
    @SerializedName("newsList")
    var newsList: List<News>
)
