// Stands in for the app host's UTS runtime: a JS-style object of named values.
package io.dcloud.uts

open class UTSJSONObject {
	internal val data = LinkedHashMap<String, Any?>()

	fun set(key: String, value: Any?) {
		data[key] = value
	}

	fun get(key: String): Any? = data[key]

	fun toMap(): UTSMap<String, Any> = UTSMap(data)
}

/** A JS-style map: forEach hands each non-null value in first, then its key. */
class UTSMap<K, V : Any>(private val entries: Map<K, V?>) {
	fun forEach(callback: (value: V, key: K) -> Unit) {
		entries.forEach { (key, value) -> if (value != null) callback(value, key) }
	}
}
