/*
 * As a swipe listener, it logs each refresh gesture and turns the section_refresh spinner straight
 * back off, without starting any request.
 */
package info.braletix.oriol.news

import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log

class SectionRefreshStopper(val activity: SectionActivity): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        Log.d(SectionActivity.TAG, "refreshing result12")
        activity.findViewById<SwipeRefreshLayout>(R.id.section_refresh).isRefreshing = false
    }
}
