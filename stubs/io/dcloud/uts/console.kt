// Stands in for the app host's UTS runtime: the JS console.
package io.dcloud.uts

object console {
	fun log(vararg args: Any?) {
		println(args.joinToString(" "))
	}
}
