package com.brivabex.gymrats.app.helper

import org.json.JSONObject

/**
 * A JSON object holding the given pairs, in order; null values are written as JSON null.
 */
fun json(vararg pairs: Pair<String, Any?>): JSONObject =
    JSONObject().apply { pairs.forEach { (key, value) -> set(key, value) } }

/**
 * Puts value under key. A null is written as JSON null, so the key is sent and clears the value on
 * the server, where put(key, null) would drop the key.
 */
fun JSONObject.set(key: String, value: Any?): JSONObject = put(key, value ?: JSONObject.NULL)
