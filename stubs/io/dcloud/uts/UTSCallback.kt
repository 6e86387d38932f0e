// Stands in for the app host's UTS runtime: a JS function that the host hands to the plug-in.
package io.dcloud.uts

abstract class UTSCallback {
	abstract fun invoke(vararg args: Any?)
}
