// Stand-in for the news server behind ApiService, which can't be had here: serves the news of a
// data file (news.json beside this file) over HTTP on this machine, and takes comments.
package newsserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import info.braletix.oriol.news.core.Hash
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class NewsServer(dataFile: File, port: Int = 0) {

    private val news = Gson().fromJson(dataFile.readText(), JsonArray::class.java).map { it.asJsonObject }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun section(name: String) = news.filter { it["section"].asString == name }

    // The three items with the highest id, as the app's store keeps them for its home page.
    private fun top(name: String) = section(name).sortedByDescending { it["id"].asInt }.take(3)

    private fun search(query: String) = news.filter {
        it["titol"].asString.contains(query, ignoreCase = true) ||
                it["noticia1"].asString.contains(query, ignoreCase = true)
    }

    private fun comment(form: Map<String, String>): Pair<Int, Any> {
        val fields = listOf("name", "email", "comment", "token", "timestamp").map { form[it] }
        if (fields.any { it.isNullOrEmpty() }) return 400 to mapOf("error" to "missing field")
        val (name, email, comment, token, timestamp) = fields.map { it!! }
        if (token != Hash.sha256(email, timestamp)) return 403 to mapOf("error" to "bad token")
        println("Comment from $name <$email>: $comment")
        return 200 to mapOf("name" to name)
    }

    private fun answer(exchange: HttpExchange) {
        val query = form(exchange.requestURI.rawQuery)
        val (status, body) = when (exchange.requestMethod + " " + exchange.requestURI.path) {
            "GET /noticias.json" -> 200 to mapOf("newsList" to section("general"))
            "GET /breves.json" -> 200 to mapOf("newsList" to section("short"))
            "GET /opinion.json" -> 200 to mapOf("newsList" to section("opinion"))
            "GET /index.json" -> 200 to mapOf("newsList" to top("general"),
                    "countryList" to top("short"), "opinionList" to top("opinion"))
            "GET /search.json" -> 200 to mapOf("newsList" to search(query["search"] ?: ""))
            "POST /comments" -> comment(form(exchange.requestBody.reader().readText()))
            else -> 404 to mapOf("error" to "not found")
        }
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun form(text: String?): Map<String, String> = text.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=").decode() to it.substringAfter("=").decode() }

    private fun String.decode() = URLDecoder.decode(this, "UTF-8")
}

// Arguments: port (8080) and data file (stubs/newsserver/news.json).
fun main(args: Array<String>) {
    val server = NewsServer(File(args.getOrElse(1) { "stubs/newsserver/news.json" }), args.getOrElse(0) { "8080" }.toInt())
    println("News server at ${server.url}")
}
