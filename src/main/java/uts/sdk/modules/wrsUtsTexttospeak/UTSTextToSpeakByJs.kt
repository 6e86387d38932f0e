package uts.sdk.modules.wrsUtsTexttospeak

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * JS-facing entry points. Each method forwards to the base class unchanged.
 */
open class UTSTextToSpeakByJs: UTSTextToSpeak() {
	/**
	 * 设置回调
	 * @uniCapability APP-ANDROID
	 */
	fun setCallbackByJs(callback: UTSCallback) {
		// Wraps the UTSCallback in a Kotlin function so progress objects reach the JS side.
		setCallback {res->
			callback.invoke(res)
		}
	}

	/**
	 * init
	 * @uniCapability APP-ANDROID
	 */
	fun initSpeakByJs() {
		initSpeak()
	}
	
	/**
	 * speak
	 * @uniCapability APP-ANDROID
	 */
	fun speakByJs(params: UTSJSONObject) {
		speak(params)
	}
	
	/**
	 * setPitch
	 * @uniCapability APP-ANDROID
	 */
	fun setPitchByJs(value: String) {
		setPitch(value)
	}
	
	/**
	 * getVoices
	 * @uniCapability APP-ANDROID
	 */
	fun getVoicesByJs(): String {
		return getVoices()
	}
	
	/**
	 * getAvailableLocales
	 * @uniCapability APP-ANDROID
	 */
	fun getAvailableLocalesByJs(): String {
		return getAvailableLocales()
	}
	
	/**
	 * stop
	 * @uniCapability APP-ANDROID
	 */
	fun stopByJs(params: UTSJSONObject) {
		stop(params)
	}
	
	/**
	 * shutdown
	 * @uniCapability APP-ANDROID
	 */
	fun shutdownByJs() {
		shutdown()
	}
}
