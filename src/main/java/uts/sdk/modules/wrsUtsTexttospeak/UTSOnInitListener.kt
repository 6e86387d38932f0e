/*
 * Implements the TextToSpeech init listener handed to each new engine; onInit does nothing.
 */
package uts.sdk.modules.wrsUtsTexttospeak

import android.speech.tts.TextToSpeech
import io.dcloud.uts.UTSJSONObject

open class UTSOnInitListener : TextToSpeech.OnInitListener {
	var callback: ((res: UTSJSONObject) -> Unit)? = null

	override fun onInit(status: Int) {
	}
}
