/*
 * Binds a list of News into RecyclerView rows inflated from news_item_list, each with a title, a
 * description and an optional photo. SectionActivity supplies the list through setData and
 * receives each tap through action.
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

class SectionAdapter(val context: Context, val action: (News) -> Unit) :
        RecyclerView.Adapter<SectionAdapter.SectionNewsViewHolder>() {

    class SectionNewsViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var newsTitle: TextView = view.findViewById(R.id.news_title)
        var newsDescription: TextView = view.findViewById(R.id.news_description)
        var newsPhoto: ImageView = view.findViewById(R.id.news_photo)
    }

    private var news: List<News> = emptyList()

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
     * SectionActivity does.
     */
    fun setData(news: List<News>) {
        this.news = news
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SectionNewsViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.news_item_list,
                viewGroup, false)
        return SectionNewsViewHolder(view)
    }

    override fun getItemCount(): Int = news.size

    override fun onBindViewHolder(sectionNewsViewHolder: SectionNewsViewHolder, position: Int) {
        // A non-zero number is put in front of the title, so number 3 with title Rain gives (3)
        // Rain, while number 0 shows the bare title.
        val title =
                if (news[position].number != 0)
                    "(${news[position].number}) ${news[position].title}"
                else
                    news[position].title
        sectionNewsViewHolder.newsTitle.text = title
        sectionNewsViewHolder.newsDescription.text = news[position].description

        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier row that had no image.
        if (news[position].image.url.isNotEmpty()) {
            sectionNewsViewHolder.newsPhoto.visibility = View.VISIBLE
            Picasso.with(context).load(news[position].image.url)
                    .into(sectionNewsViewHolder.newsPhoto)
        } else sectionNewsViewHolder.newsPhoto.visibility = View.GONE

        // Each bind replaces the row's listener, so a recycled view does not keep the click
        // handler from the item it showed before.
        sectionNewsViewHolder.itemView.setOnClickListener {
            action.invoke(news[position])
        }
    }
}
