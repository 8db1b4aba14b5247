/*
 * A Parcelable pair of a section's display title and its api key.
 */
package info.braletix.oriol.news.dto

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SectionDTO(val title: String, val api: String) : Parcelable
