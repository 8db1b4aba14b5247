/*
 * Opens app screens with explicit Intents. A News or SectionDTO object travels as an extra under
 * the companion keys. The receiving activity has to read it back with the same key. The other
 * screens are opened without data. Every route goes through one private startActivity helper.
 */
package info.braletix.oriol.news.core

import android.content.Context
import android.content.Intent
import info.braletix.oriol.news.ContactActivity
import info.braletix.oriol.news.FavoriteActivity
import info.braletix.oriol.news.InformationActivity
import info.braletix.oriol.news.MainActivity
import info.braletix.oriol.news.PieceOfNewsActivity
import info.braletix.oriol.news.SearchResultsActivity
import info.braletix.oriol.news.SectionActivity
import info.braletix.oriol.news.dto.SectionDTO
import info.braletix.oriol.news.model.News

class Navigator {

    companion object {
        /**
         * These keys are public so the destination activities can look up the extras. If they are
         * renamed, the lookups there break.
         */
        const val NEWS_KEY = "NEWS_EXTRA_KEY"
        const val SECTION_KEY = "SECTION_NEWS_EXTRA_KEY"
    }

    fun navigateToPieceOfNews(context: Context, news: News) {
        val intent = Intent(context, PieceOfNewsActivity::class.java)
        // The putExtra overload chosen depends on how News is declared, so its type must remain
        // passable in an Intent.
        intent.putExtra(NEWS_KEY, news)

        startActivity(context, intent)
    }

    fun navigateToSection(context: Context, section: SectionDTO) {
        val intent = Intent(context, SectionActivity::class.java)
        intent.putExtra(SECTION_KEY, section)

        startActivity(context, intent)
    }

    fun navigateToSearch(context: Context) {
        val intent = Intent(context, SearchResultsActivity::class.java)
        startActivity(context, intent)
    }

    fun navigateToFavorite(context: Context) {
        val intent = Intent(context, FavoriteActivity::class.java)
        startActivity(context, intent)
    }

    /**
     * The context should be an Activity. Starting an activity from another context without
     * FLAG_ACTIVITY_NEW_TASK throws a runtime exception.
     */
    private fun startActivity(context: Context, intentToLaunch: Intent) {
        context.startActivity(intentToLaunch)
    }

    fun navigateToInformation(context: Context) {
        val intent = Intent(context, InformationActivity::class.java)
        startActivity(context, intent)
    }

    fun navigateToContact(context: Context) {
        val intent = Intent(context, ContactActivity::class.java)
        startActivity(context, intent)
    }

    fun navigateToMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(context, intent)
    }
}
