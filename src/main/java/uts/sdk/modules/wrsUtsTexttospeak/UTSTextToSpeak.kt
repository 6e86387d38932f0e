/*
 * Wraps one lazily created Android TextToSpeech engine for the UTS bridge. initSpeak builds it
 * from the app context and attaches the shared init and progress listeners. speak and getVoices
 * call initSpeak first, while setPitch and stop act only on an engine already built. setCallback
 * stores the JS callback on the progress listener, which reads it as each event fires.
 */
package uts.sdk.modules.wrsUtsTexttospeak

import android.speech.tts.TextToSpeech
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import java.util.HashMap
import java.util.Locale

open class UTSTextToSpeak {
	var textToSpeech: TextToSpeech? = null
	var onInitListener = UTSOnInitListener()
	var onUtteranceProgressListener = UTSUtteranceProgressListener()
	
	/**
	 * 设置回调
	 * @uniCapability APP-ANDROID
	 */
	fun setCallback(callback: (res: UTSJSONObject) -> Unit) {
		onUtteranceProgressListener.callback = callback
	}
	
	/**
	 * init
	 * @uniCapability APP-ANDROID
	 */
	fun initSpeak() {
		// When the app context is null, no engine is built and callers quietly do nothing.
		if (textToSpeech == null) {
			UTSAndroid.appContext?.let {
				textToSpeech = TextToSpeech(
					it,
					onInitListener
				)
				textToSpeech?.setOnUtteranceProgressListener(onUtteranceProgressListener)
			}
		}
	}

	/**
	 * speak
	 * @uniCapability APP-ANDROID
	 */
	fun speak(params: UTSJSONObject) {
		initSpeak()
		// Without text nothing is spoken; pitch, rate, voice and language are set on the engine,
		// so they persist into later calls, and values go through their string form, so 1.5
		// becomes 1.5f.
		params.get("text")?.let {text->
			textToSpeech?.let { ttsObj ->
				params.get("pitch")?.let { pitch ->
					ttsObj.setPitch(("" + pitch).toFloat())
				}
				params.get("speechRate")?.let { speechRate ->
					ttsObj.setSpeechRate(("" + speechRate).toFloat())
				}
				params.get("voice")?.let { voice ->
					var voiceName = voice as String
					// The first voice whose name matches exactly wins; an unknown name keeps the
					// current voice.
					for (item in ttsObj.voices) {
						if (item.name == voiceName) {
							ttsObj.voice = item
							break
						}
					}
				}
				params.get("language")?.let { language ->
					var langObject = language as UTSJSONObject
					var lang = langObject.get("language")
					var country = langObject.get("country")
					if (lang != null && country != null) {
						ttsObj.language = Locale(lang as String, country as String)
					}
				}
				// QUEUE_ADD appends after queued speech; a queueMode of 0 (QUEUE_FLUSH) drops the
				// queue first.
				var modeValue = TextToSpeech.QUEUE_ADD
				params.get("queueMode")?.let { queueMode ->
					modeValue = ("" + queueMode).toInt()
				}
				var paramsMap = HashMap<String, String>()
				// Every entry becomes a string in the map given to speak, such as an utteranceId
				// the progress listener reports back.
				params.get("params")?.let { paramsObject ->
					(paramsObject as UTSJSONObject).toMap().forEach { value: Any, key: String ->
						paramsMap.set(key, "" + value)
					}
				}
				ttsObj.speak(text as String, modeValue, paramsMap)
			}
		}
	}
	
	/**
	 * setPitch
	 * @uniCapability APP-ANDROID
	 */
	fun setPitch(value: String) {
		textToSpeech?.setPitch(value.toFloat())
	}
	
	/**
	 * getVoices
	 * @uniCapability APP-ANDROID
	 */
	fun getVoices(): String {
		initSpeak()
		var arrayData = UTSArray<UTSJSONObject>()
		textToSpeech?.voices?.forEach {
			var obj = VoiceToJSON(it)
			if (obj != null) {
				arrayData.push(obj)
			}
		}
		return JSON.stringify(arrayData)
	}
	
	/**
	 * getAvailableLocales
	 * @uniCapability APP-ANDROID
	 */
	fun getAvailableLocales(): String {
		var arrayData = UTSArray<UTSJSONObject>()
		// Lists every locale the JVM knows, not only those the engine supports, and needs no
		// engine.
		Locale.getAvailableLocales().forEach{
			var obj = LocaleToJSON(it)
			if (obj != null) {
				arrayData.push(obj)
			}
		}
		return JSON.stringify(arrayData)
	}
	
	/**
	 * stop
	 * @uniCapability APP-ANDROID
	 */
	fun stop(params: UTSJSONObject) {
		// Halts current and queued speech; no effect if no engine exists.
		textToSpeech?.stop()
	}
	
	/**
	 * shutdown
	 * @uniCapability APP-ANDROID
	 */
	fun shutdown() {
		// The reference is dropped, so the next initSpeak builds a new engine.
		textToSpeech?.shutdown()
		textToSpeech = null
	}
}
