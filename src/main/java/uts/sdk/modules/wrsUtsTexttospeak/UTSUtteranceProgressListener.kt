/*
 * Turns engine progress events into UTSJSONObjects holding an opt name and the utteranceId,
 * passing each to the stored callback if one is set.
 */
package uts.sdk.modules.wrsUtsTexttospeak

import android.speech.tts.UtteranceProgressListener
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

open class UTSUtteranceProgressListener : UtteranceProgressListener() {
	var callback: ((res: UTSJSONObject) -> Unit)? = null

	override fun onStart(utteranceId: String?) {
		console.log("onStart", " at uni_modules/wrs-uts-texttospeak/utssdk/app-android/index.uts:177")
		var obj = UTSJSONObject()
		obj.set("opt","onStart")
		obj.set("utteranceId",utteranceId)
		callback?.let { it(obj) }
	}

	override fun onDone(utteranceId: String?) {		
		var obj = UTSJSONObject()
		obj.set("opt","onDone")
		obj.set("utteranceId",utteranceId)
		callback?.let { it(obj) }
	}

	@Deprecated(
		"Replaced by onError(java.lang.String, int)",
		ReplaceWith(
			"super.onError(utteranceId, errorCode)",
			"android.speech.tts.UtteranceProgressListener"
		)
	)
	/**
	 * The two-argument onError left to its default forwards here, so those errors also report opt
	 * onError.
	 */
	override fun onError(utteranceId: String?) {
		var obj = UTSJSONObject()
		obj.set("opt","onError")
		obj.set("utteranceId",utteranceId)
		callback?.let { it(obj) }
	}
}
