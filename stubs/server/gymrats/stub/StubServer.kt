// A stand-in for the GymRats app's real backend, for runs and tests: one process on localhost,
// everything kept in memory, answering every path that the app's GymRatsApi calls from the data
// that earlier calls stored. It is not the real server and shares no code with the app.
package gymrats.stub

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.URLDecoder
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Starts with start(port) (0 picks a free port) and ends with stop(). All requests and socket
 * frames are handled one at a time (each holds the store's lock), so the in-memory store needs no
 * further locking. The chat's Phoenix socket (PhoenixSocket) is served on the same port, at
 * socket/websocket.
 */
class StubServer {
    private var server: MockWebServer? = null
    private val router = Router()

    /** The data of this server; tests may read it (for example the outbox of mails it "sent"). */
    val store = Store()

    init {
        AccountRoutes(store).register(router)
        ChallengeRoutes(store).register(router)
        WorkoutRoutes(store).register(router)
        FigureRoutes(store).register(router)
        ServiceRoutes(store).register(router)
        MemberRoutes(store).register(router)
        ChatRoutes(store).register(router)
        BillingRoutes(store).register(router)
    }

    private val phoenixSocket = PhoenixSocket(store)

    val port: Int get() = server?.port ?: error("The stub server is not running.")

    /** The address to give GymRatsApi, e.g. through the system property gymrats.api.url. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): StubServer {
        check(server == null) { "The stub server is already running." }
        val mockWebServer = MockWebServer()
        mockWebServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // MockWebServer keeps every request for takeRequest(); drop them, nothing reads them.
                while (mockWebServer.takeRequest(0, TimeUnit.MILLISECONDS) != null) Unit
                return synchronized(store) { handle(request) }
            }
        }
        mockWebServer.start(InetAddress.getLoopbackAddress(), port)
        server = mockWebServer
        store.baseUrl = baseUrl
        return this
    }

    fun stop() {
        server?.shutdown()
        server = null
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val reply = try {
            val target = request.path ?: "/"
            val rawPath = target.substringBefore('?')
            val rawQuery = if (target.contains('?')) target.substringAfter('?') else null
            val path = rawPath.trim('/').split('/')
                .filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it, "UTF-8") }
            val raw = request.body.readByteArray()
            val contentType = request.getHeader("Content-Type") ?: ""
            val body = if (contentType.startsWith("application/json") || contentType.isEmpty()) {
                runCatching { JsonParser.parseString(String(raw, Charsets.UTF_8)) }.getOrNull()
                    ?.takeIf { it.isJsonObject }?.asJsonObject
            } else {
                null
            }
            val call = Call(
                method = (request.method ?: "").uppercase(),
                path = path,
                query = parseQuery(rawQuery),
                body = body ?: JsonObject(),
                raw = raw,
                contentType = contentType,
                headers = request.headers.toMultimap(),
                store = store
            )
            if (call.path == PhoenixSocket.PATH && call.method == "GET") {
                return MockResponse().withWebSocketUpgrade(phoenixSocket.connect(call))
            }
            router.dispatch(call)
        } catch (fail: Fail) {
            Reply.Error(fail.status, fail.message ?: "Something went wrong.")
        } catch (t: Throwable) {
            Reply.Error(500, "The stub server failed: ${t.message ?: t.javaClass.simpleName}")
        }
        return send(reply)
    }

    /** The reply as the JDK's HttpServer sent it before: its status line, a Date and the body's length. */
    private fun send(reply: Reply): MockResponse {
        val response = MockResponse()
        reply.headers.forEach { (name, values) -> values.forEach { response.addHeaderLenient(name, it) } }
        val (status, type, bytes) = when (reply) {
            is Reply.Data -> Triple(reply.status, "application/json; charset=utf-8", envelope(reply.data))
            is Reply.Error -> Triple(reply.status, "application/json; charset=utf-8", failure(reply.message))
            is Reply.Raw -> Triple(reply.status, reply.contentType, reply.bytes)
        }
        response.removeHeader("Content-Type").addHeaderLenient("Content-Type", type)
        response.addHeader("Date", httpDate.format(ZonedDateTime.now(ZoneOffset.UTC)))
        response.setBody(Buffer().write(bytes))
        response.status = "HTTP/1.1 $status ${reasons[status] ?: ""}"
        return response
    }

    private fun envelope(data: JsonElement?): ByteArray = JsonObject().apply {
        addProperty("status", "success")
        add("data", data ?: JsonNull.INSTANCE)
    }.toString().toByteArray(Charsets.UTF_8)

    private fun failure(message: String): ByteArray = JsonObject().apply {
        addProperty("status", "failure")
        addProperty("error", message)
    }.toString().toByteArray(Charsets.UTF_8)

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate { pair ->
            val key = pair.substringBefore('=')
            val value = if (pair.contains('=')) pair.substringAfter('=') else ""
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private companion object {
        val httpDate: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)

        /** The reason phrases of the JDK's HttpServer (sun.net.httpserver.Code), which served the stub before. */
        val reasons = mapOf(
            100 to "Continue", 200 to "OK", 201 to "Created", 202 to "Accepted",
            203 to "Non-Authoritative Information", 204 to "No Content", 205 to "Reset Content",
            206 to "Partial Content", 300 to "Multiple Choices", 301 to "Moved Permanently",
            302 to "Temporary Redirect", 303 to "See Other", 304 to "Not Modified", 305 to "Use Proxy",
            400 to "Bad Request", 401 to "Unauthorized", 402 to "Payment Required", 403 to "Forbidden",
            404 to "Not Found", 405 to "Method Not Allowed", 406 to "Not Acceptable",
            407 to "Proxy Authentication Required", 408 to "Request Time-Out", 409 to "Conflict", 410 to "Gone",
            411 to "Length Required", 412 to "Precondition Failed", 413 to "Request Entity Too Large",
            414 to "Request-URI Too Large", 415 to "Unsupported Media Type", 500 to "Internal Server Error",
            501 to "Not Implemented", 502 to "Bad Gateway", 503 to "Service Unavailable", 504 to "Gateway Timeout",
            505 to "HTTP Version Not Supported"
        )
    }
}

/**
 * Runs the stub server until the process ends: `main [port]`, port 4000 by default.
 */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 4000
    val server = StubServer().start(port)
    println("GymRats stub server listening on ${server.baseUrl} (in memory; stop with Ctrl-C)")
    Thread.currentThread().join()
}
