/*
 * Posts one comment to the server through the shared API service and delivers the created Comment
 * on the main thread, while the request runs on the IO scheduler.
 */
package info.braletix.oriol.news.data.remote

import info.braletix.oriol.news.core.Hash
import info.braletix.oriol.news.data.remote.base.RepositoryBase
import info.braletix.oriol.news.model.Comment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Repository to request comments resources (add simple comment) from the server.
 */
class CommentRepository : RepositoryBase() {
    fun request(name: String, email: String, comment: String): Observable<Comment> {
        val time = System.currentTimeMillis().toString()
        // The same time string goes into the token and is sent as its own field, so both must come
        // from this one value.
        val token = Hash.sha256(email, time)

        return apiService.postComment(name, email, comment, token, time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
