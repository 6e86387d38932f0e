// Stands in for the app host's UTS runtime: JSON text through org.json.
package io.dcloud.uts

import org.json.JSONArray
import org.json.JSONObject

object JSON {
	fun stringify(value: Any?): String = wrap(value).toString()

	private fun wrap(value: Any?): Any? = when (value) {
		is UTSJSONObject -> JSONObject().apply { value.data.forEach { (key, item) -> put(key, wrap(item)) } }
		is UTSArray<*> -> JSONArray().apply { value.forEach { put(wrap(it)) } }
		else -> JSONObject.wrap(value)
	}
}
