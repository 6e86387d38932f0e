// Stands in for the app host's UTS runtime: a JS-style array.
package io.dcloud.uts

open class UTSArray<T> : ArrayList<T>() {
	fun push(item: T) {
		add(item)
	}
}
