// Part of the stand-in for the GymRats app's real backend (for runs and tests): the request,
// reply and routing types of StubServer.
package gymrats.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/** A refused request: the client gets status and {"status": "failure", "error": message}. */
class Fail(val status: Int, message: String) : Exception(message)

sealed class Reply {
    open val headers: Map<String, List<String>> = emptyMap()

    class Data(
        val status: Int,
        val data: JsonElement?,
        override val headers: Map<String, List<String>> = emptyMap()
    ) : Reply()

    class Error(val status: Int, val message: String) : Reply()

    class Raw(
        val status: Int,
        val contentType: String,
        val bytes: ByteArray,
        override val headers: Map<String, List<String>> = emptyMap()
    ) : Reply()
}

/**
 * One request. params holds the {names} of the route's path, query the query string, body the
 * JSON body (empty when there is none) and raw the body's bytes.
 */
class Call(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    val body: JsonObject,
    val raw: ByteArray,
    val contentType: String,
    val headers: Map<String, List<String>>,
    val store: Store
) {
    var params: Map<String, String> = emptyMap()

    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()

    fun token(): String? = header("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    /** The signed-in account, from the token the request carries. */
    val account: Account by lazy {
        token()?.let { store.accountForToken(it) } ?: throw Fail(401, "Please sign in again.")
    }

    fun param(name: String): String = params[name] ?: throw Fail(400, "Missing $name.")

    fun intParam(name: String): Int = param(name).toIntOrNull() ?: throw Fail(404, "Not found.")

    fun has(key: String): Boolean = body.has(key)

    fun isNull(key: String): Boolean = body.has(key) && body.get(key).isJsonNull

    fun string(key: String): String? = body.get(key)?.takeUnless { it.isJsonNull }?.let {
        if (it.isJsonPrimitive) it.asString else it.toString()
    }

    fun requireString(key: String, message: String): String =
        string(key)?.takeIf { it.isNotBlank() } ?: throw Fail(422, message)

    fun int(key: String): Int? = string(key)?.toDoubleOrNull()?.toInt()

    fun double(key: String): Double? = string(key)?.toDoubleOrNull()

    fun bool(key: String): Boolean? = body.get(key)?.takeUnless { it.isJsonNull }?.let {
        if (it.isJsonPrimitive && it.asJsonPrimitive.isBoolean) it.asBoolean else it.asString.toBoolean()
    }

    fun array(key: String): JsonArray = body.get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    fun queryInt(key: String): Int? = query[key]?.toIntOrNull()

    fun queryBool(key: String): Boolean? = query[key]?.takeIf { it.isNotEmpty() }?.toBoolean()
}

private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Any?)

/**
 * Routes match in the order they were added, so fixed paths go before the {param} paths they
 * overlap with. A handler's JsonElement becomes the data of a success reply, null or Unit an
 * empty one, and a Reply is sent as it is.
 */
class Router {
    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handler: (Call) -> Any?) = add("GET", pattern, handler)
    fun post(pattern: String, handler: (Call) -> Any?) = add("POST", pattern, handler)
    fun put(pattern: String, handler: (Call) -> Any?) = add("PUT", pattern, handler)
    fun delete(pattern: String, handler: (Call) -> Any?) = add("DELETE", pattern, handler)

    private fun add(method: String, pattern: String, handler: (Call) -> Any?) {
        routes.add(Route(method, pattern.trim('/').split('/'), handler))
    }

    fun dispatch(call: Call): Reply {
        var pathMatched = false
        for (route in routes) {
            val params = match(route.pattern, call.path) ?: continue
            pathMatched = true
            if (route.method != call.method) continue
            call.params = params
            return when (val result = route.handler(call)) {
                is Reply -> result
                is JsonElement -> Reply.Data(200, result)
                null, Unit -> Reply.Data(200, JsonNull.INSTANCE)
                else -> throw IllegalStateException("Unexpected reply ${result.javaClass}")
            }
        }
        throw if (pathMatched) Fail(405, "Method not allowed.") else Fail(404, "Not found.")
    }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = mutableMapOf<String, String>()
        pattern.forEachIndexed { index, segment ->
            if (segment.startsWith("{") && segment.endsWith("}")) {
                params[segment.substring(1, segment.length - 1)] = path[index]
            } else if (segment != path[index]) {
                return null
            }
        }
        return params
    }
}
