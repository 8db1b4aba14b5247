/*
 * Turns a flat list of News into RecyclerView rows of two kinds, section titles and news items,
 * chosen only by position. The caller supplies the list through setData and must notify the
 * adapter itself afterwards. News rows show a title with an optional number prefix, a description
 * and a photo loaded by Picasso, and pass their News to the action callback when tapped. Title
 * rows show only the title.
 */
package info.braletix.oriol.news

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import info.braletix.oriol.news.model.News

class NewsAdapter(
    val context: Context,
    val action: (News) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids: getItemViewType returns one of them and onCreateViewHolder inflates the
     * matching layout.
     */
    private val VIEW_TYPE_NEWS = 0
    private val VIEW_TYPE_SECTION = 1

    /**
     * Empty until setData is called, so no rows appear before the first result.
     */
    private var news = emptyList<News>()

    fun setData(news: List<News>) {
        this.news = news
    }

    /**
     * The type depends on position alone, not on the item: positions 0, 4 and 8 are titles, while
     * 1 to 3 and 5 to 7 are news rows, whatever each News holds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 4 == 0) VIEW_TYPE_SECTION else VIEW_TYPE_NEWS
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NEWS) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.news_item_list, viewGroup, false)
            NewsViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.news_section_title, viewGroup, false)
            SectionViewHolder(view)
        }
    }

    override fun getItemCount(): Int = news.size

    override fun onBindViewHolder(newsViewHolder: RecyclerView.ViewHolder, position: Int) {

        if (newsViewHolder is NewsViewHolder) {
            // A non-zero number becomes a prefix, e.g. number 2 with title Foo gives "(2) Foo";
            // zero shows the title alone.
            val title = if (news[position].number != 0) "(${news[position].number}) ${news[position].title}" else news[position].title
            newsViewHolder.newsTitle.text = title
            newsViewHolder.newsDescription.text = news[position].description

            // Visibility is set in both branches because holders are reused, so a row without an
            // image must hide a photo view that an earlier row left visible.
            if (news[position].image.url.length > 0) {
                newsViewHolder.newsPhoto.visibility = View.VISIBLE
                Picasso.with(context)
                    .load(news[position].image.url)
                    .into(newsViewHolder.newsPhoto)
            } else {
                newsViewHolder.newsPhoto.visibility = View.GONE
            }

            // The position is captured at bind time and indexes the current list when the row is
            // tapped.
            newsViewHolder.itemView.setOnClickListener {
                action(news[position])
            }
        } else if (newsViewHolder is SectionViewHolder) {
            newsViewHolder.sectionTitle.text = news[position].title
        }
    }

    /**
     * Each holder looks up its views once when created, so binding only has to set their contents.
     */
    class NewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var newsTitle: TextView = view.findViewById(R.id.news_title)
        var newsDescription: TextView = view.findViewById(R.id.news_description)
        var newsPhoto: ImageView = view.findViewById(R.id.news_photo)
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var sectionTitle: TextView = view.findViewById(R.id.news_section_title)
    }


}
