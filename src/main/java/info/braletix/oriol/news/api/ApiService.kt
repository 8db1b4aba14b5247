/*
 * Declares a Retrofit client for a news backend. Five GET endpoints return JSON that Gson maps to
 * model types, and one form-encoded POST sends a comment. Each call returns an RxJava 2
 * Observable, so no request is made until something subscribes.
 */
package info.braletix.oriol.news.api

import info.braletix.oriol.news.model.Comment
import info.braletix.oriol.news.model.HomePageList
import info.braletix.oriol.news.model.NewsList
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("noticias.json")
    fun generalNews(): Observable<NewsList>

    @GET("breves.json")
    fun shortNews(): Observable<NewsList>

    @GET("opinion.json")
    fun opinionNews(): Observable<NewsList>

    @GET("index.json")
    fun homepageNews(): Observable<HomePageList>

    /**
     * The search text goes in the URL as the "search" query parameter, and Retrofit URL-encodes
     * it.
     */
    @GET("search.json")
    fun searchNews(@Query("search") search: String): Observable<NewsList>

    @FormUrlEncoded
    @POST("comments")
    fun postComment(@Field("name") name: String, @Field("email") email: String, @Field("comment") comment: String,
                    @Field("token") token: String, @Field("timestamp") timestamp: String): Observable<Comment>

    companion object {
        fun create(): ApiService {
            // The base URL comes from the "news.api.url" system property, with a fallback default.
            // Retrofit rejects a base URL that doesn't end in "/", and relative paths like
            // "noticias.json" resolve beneath it.
            val retrofit = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("news.api.url", "https://news-site.example/"))
                    .build()

            return retrofit.create(ApiService::class.java)
        }
    }
}
