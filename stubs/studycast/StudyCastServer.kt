// Stand-in for the StudyCast API server (app.studycast.jp, which cannot be had here): its two calls, synchronize and
// timeAdd, done for real on data kept in memory, served over HTTP on 127.0.0.1; the app reaches it through the
// system property studycast.base_url.
package studycast

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class StudyCastServer(private val apiKey: String) {
    /** StudyCast 側の利用者: アプリと連携中か、カテゴリごとの学習時間 (秒) */
    class User(var linked: Boolean, val studyTimes: MutableMap<String, Int> = mutableMapOf())

    /** 受け取った呼び出し */
    data class Call(val method: String, val path: String, val authorization: String, val body: String)

    private val users = mutableMapOf<String, User>()
    private val received = mutableListOf<Call>()
    private var server: HttpServer? = null

    val calls: List<Call> get() = synchronized(this) { received.toList() }

    fun user(userKey: String): User? = synchronized(this) { users[userKey] }

    /** StudyCast アプリで連携を始めた利用者 (アプリに渡す連携リンクの userKey) */
    fun link(userKey: String) = synchronized(this) { users[userKey] = User(true) }

    /** 起動して、アプリに渡すベース URL を返す */
    fun start(): String {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        httpServer.createContext("/api/v1/studyCasts/") { exchange -> exchange.use { handle(it) } }
        httpServer.start()
        server = httpServer
        return "http://127.0.0.1:${httpServer.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val authorization = exchange.requestHeaders.getFirst("Authorization") ?: ""
        val path = exchange.requestURI.path
        val (status, response) = synchronized(this) {
            received.add(Call(exchange.requestMethod, path, authorization, body))
            answer(exchange.requestMethod, path, authorization, body)
        }
        val bytes = Gson().toJson(response).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(method: String, path: String, authorization: String, body: String): Pair<Int, Map<String, Any>> {
        val call = path.removePrefix("/api/v1/studyCasts/")
        val expectedMethod = when (call) {
            "synchronize" -> "PATCH"
            "timeAdd" -> "POST"
            else -> return 404 to mapOf("success" to false, "message" to "Not Found")
        }
        if (method != expectedMethod) return 405 to mapOf("success" to false, "message" to "Method Not Allowed")
        if (authorization != "Bearer $apiKey") return 401 to mapOf("success" to false, "message" to "Unauthenticated.")
        val params = try {
            Gson().fromJson(body, JsonObject::class.java) ?: JsonObject()
        } catch (e: JsonParseException) {
            return badRequest(ERROR_INVALID_PARAMETER, "request body is not JSON")
        }
        val userKey = params.get("userKey")?.asString ?: return badRequest(ERROR_INVALID_PARAMETER, "userKey is required")
        val user = users[userKey] ?: return badRequest(ERROR_USER_NOT_FOUND, "userKey is not found")
        return when (call) {
            "synchronize" -> {
                user.linked = false
                200 to mapOf("success" to true)
            }
            else -> {
                val category = params.get("category")?.asString ?: return badRequest(ERROR_INVALID_PARAMETER, "category is required")
                val time = params.get("time")?.asInt ?: 0
                if (time <= 0) return badRequest(ERROR_INVALID_PARAMETER, "time must be positive")
                if (!user.linked) return badRequest(ERROR_NOT_LINKED, "userKey is not linked")
                val total = (user.studyTimes[category] ?: 0) + time
                user.studyTimes[category] = total
                200 to mapOf("success" to true, "time" to total)
            }
        }
    }

    private fun badRequest(code: Int, message: String): Pair<Int, Map<String, Any>> =
        400 to mapOf("code" to code, "success" to false, "message" to message)

    companion object {
        const val ERROR_INVALID_PARAMETER = 1000
        const val ERROR_USER_NOT_FOUND = 1001
        const val ERROR_NOT_LINKED = 1002
    }
}
