/*
 * Gson maps this Parcelable image reference, which holds only its url; FavoriteNewsDB stores that
 * url as a plain string.
 */
package info.braletix.oriol.news.model

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Image (
    @SerializedName("url")
    @Expose
    var url: String
) : Parcelable
