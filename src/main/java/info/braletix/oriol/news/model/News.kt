/*
 * Holds one news item parsed by Gson from JSON whose keys are the SerializedName values, and
 * Parcelable so it can be passed between Android components. NewsDB.fromNews and toNews copy it to
 * and from Realm, storing the image as its url string.
 */
package info.braletix.oriol.news.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code, so Image must be Parcelable too.
 */
@Parcelize
data class News(
    @Expose
    @SerializedName("id")
    var number: Int,
    @Expose
    @SerializedName("titol")
    var title: String,
    @Expose
    @SerializedName("noticia1")
    var newsText: String,
    @Expose
    @SerializedName("cita_poema")
    var cita: String? = "",
    @Expose
    @SerializedName("autor")
    var autor: String? = "",
    @Expose
    @SerializedName("titol1")
    var secondTitle: String? = "",
    @Expose
    @SerializedName("link")
    var url: String,
    @Expose
    @SerializedName("description")
    var description: String? = "",
    @Expose
    @SerializedName("data")
    var date: String,
    @Expose
    @SerializedName("datePublished")
    var shortDate: String,
    @Expose
    @SerializedName("image")
    var image: Image
) : Parcelable

{
    companion object {
        /**
         * Builds a title-only item: number 0, Image("") and every other text field empty. Saved
         * through NewsDB, these all share primary key 0.
         */
        fun fromTitle(title: String): News =
            News(0, title, "", "", "", "", "", "", "", "", Image(""))
    }
}
