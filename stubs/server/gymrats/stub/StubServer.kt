// A stand-in for the GymRats app's real backend, for runs and tests: one process on localhost,
// everything kept in memory, answering every path that the app's GymRatsApi calls from the data
// that earlier calls stored. It is not the real server and shares no code with the app.
package gymrats.stub

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Starts with start(port) (0 picks a free port) and ends with stop(). All requests are handled
 * one at a time, so the in-memory store needs no further locking.
 */
class StubServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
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
    }

    val port: Int get() = server?.address?.port ?: error("The stub server is not running.")

    /** The address to give GymRatsApi, e.g. through the system property gymrats.api.url. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): StubServer {
        check(server == null) { "The stub server is already running." }
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "gymrats-stub-server").apply { isDaemon = true }
        }
        httpServer.executor = pool
        httpServer.createContext("/") { exchange -> handle(exchange) }
        httpServer.start()
        server = httpServer
        executor = pool
        store.baseUrl = baseUrl
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val path = (uri.rawPath ?: "").trim('/').split('/')
                .filter { it.isNotEmpty() }
                .map { URLDecoder.decode(it, "UTF-8") }
            val raw = exchange.requestBody.use { it.readBytes() }
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val body = if (contentType.startsWith("application/json") || contentType.isEmpty()) {
                runCatching { JsonParser.parseString(String(raw, Charsets.UTF_8)) }.getOrNull()
                    ?.takeIf { it.isJsonObject }?.asJsonObject
            } else {
                null
            }
            val call = Call(
                method = exchange.requestMethod.uppercase(),
                path = path,
                query = parseQuery(uri.rawQuery),
                body = body ?: JsonObject(),
                raw = raw,
                contentType = contentType,
                headers = exchange.requestHeaders.mapKeys { it.key.lowercase() },
                store = store
            )
            router.dispatch(call)
        } catch (fail: Fail) {
            Reply.Error(fail.status, fail.message ?: "Something went wrong.")
        } catch (t: Throwable) {
            Reply.Error(500, "The stub server failed: ${t.message ?: t.javaClass.simpleName}")
        }
        send(exchange, reply)
    }

    private fun send(exchange: HttpExchange, reply: Reply) {
        try {
            reply.headers.forEach { (name, values) -> values.forEach { exchange.responseHeaders.add(name, it) } }
            val (status, type, bytes) = when (reply) {
                is Reply.Data -> Triple(reply.status, "application/json; charset=utf-8", envelope(reply.data))
                is Reply.Error -> Triple(reply.status, "application/json; charset=utf-8", failure(reply.message))
                is Reply.Raw -> Triple(reply.status, reply.contentType, reply.bytes)
            }
            exchange.responseHeaders.set("Content-Type", type)
            if (bytes.isEmpty()) {
                exchange.sendResponseHeaders(status, -1)
            } else {
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        } finally {
            exchange.close()
        }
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
