/*
 * RecyclerView adapter that turns a list of News into rows, each with a title and a delete button.
 * Row taps go to action and delete taps go to deleteAction, both supplied by the owner. setData
 * only replaces the list, so the caller must call notifyDataSetChanged afterwards, as
 * FavoriteActivity does.
 */
package info.braletix.oriol.news

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import info.braletix.oriol.news.model.News

class FavoriteAdapter(val action: (News) -> Unit, val deleteAction: (News) -> Unit) :
        RecyclerView.Adapter<FavoriteAdapter.FavoriteNewsViewHolder>() {

    private var news: List<News> = emptyList()

    /**
     * Replaces the list reference without any change notification.
     */
    fun setData(news: List<News>){
        this.news = news
    }

    class FavoriteNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var newsTitle: TextView = view.findViewById(R.id.favorite_news_title)
        var deleteButton: ImageButton = view.findViewById(R.id.favorite_delete_button)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FavoriteNewsViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.favorite_item_list, viewGroup, false)

        return FavoriteNewsViewHolder(view)
    }

    override fun getItemCount(): Int = news.size

    override fun onBindViewHolder(favoriteNewsViewHolder: FavoriteNewsViewHolder, position: Int) {

        // A number of 0 means no prefix. For example, number 7 with title "Storm" gives "(7)
        // Storm", while number 0 shows just "Storm".
        val title: String = if (news[position].number != 0) {
            "(${news[position].number}) ${news[position].title}"
        } else {
            news[position].title
        }

        favoriteNewsViewHolder.newsTitle.text = title

        // Listeners are set again on every bind, so a recycled holder calls back with the item at
        // its newly bound position.
        favoriteNewsViewHolder.itemView.setOnClickListener {
            this.action(news[position])
        }

        favoriteNewsViewHolder.deleteButton.setOnClickListener {
            this.deleteAction(news[position])
        }
    }
}
