package info.braletix.oriol.news.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key countryList fills shortList, while the other two lists use their own key names.
 */
data class HomePageList(
    @SerializedName("newsList")
    @Expose
    var newsList: List<News>,
    @SerializedName("countryList")
    @Expose
    var shortList: List<News>,
    @SerializedName("opinionList")
    @Expose
    var opinionList: List<News>
)
