/*
 * Handles a successful NewsList for SectionActivity: it hides the section_activity_loading
 * progress bar, then replaces the activity's adapter data and calls notifyDataSetChanged so the
 * list redraws.
 */
package info.braletix.oriol.news

import android.util.Log
import android.view.View
import android.widget.ProgressBar

import info.braletix.oriol.news.model.NewsList

import io.reactivex.functions.Consumer

class RefreshNewsConsumer(val activity: SectionActivity) : Consumer<NewsList> {

    override fun accept(result: NewsList) {
        activity.findViewById<ProgressBar>(R.id.section_activity_loading)
                .visibility = View.GONE
        Log.d(SectionActivity.TAG, "${result.newsList} result12")
        activity.newsAdapter.setData(result.newsList)
        activity.newsAdapter.notifyDataSetChanged()
    }
}
