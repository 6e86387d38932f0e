// Stands in for the app host's UTS runtime: the host hands in its application Context.
package io.dcloud.uts

import android.content.Context

object UTSAndroid {
	var appContext: Context? = null
}
