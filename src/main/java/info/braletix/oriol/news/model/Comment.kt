/*
 * Gson maps this comment, which holds only the JSON name field.
 */
package info.braletix.oriol.news.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("name")
    @Expose
    var name: String
)
