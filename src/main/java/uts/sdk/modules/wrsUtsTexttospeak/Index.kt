/*
 * Converts an Android TTS Voice or a Java Locale into a UTSJSONObject of its name, quality and
 * locale fields, returning null for null input; VoiceToJSON nests the voice's locale through
 * LocaleToJSON, and UTSTextToSpeak stringifies the results for JS.
 */
package uts.sdk.modules.wrsUtsTexttospeak

import io.dcloud.uts.UTSJSONObject

fun VoiceToJSON(model: android.speech.tts.Voice?): UTSJSONObject? {
	if (model != null) {
		var data = UTSJSONObject()
		data.set("name",model.name)
		data.set("latency",model.latency)
		data.set("quality",model.quality)
		data.set("locale",LocaleToJSON(model.locale))
		data.set("isNetworkConnectionRequired",model.isNetworkConnectionRequired)
		return data
	}
	return null
}

fun LocaleToJSON(model: java.util.Locale?): UTSJSONObject? {
	if (model != null) {
		var data = UTSJSONObject()
		data.set("language",model.language)
		data.set("country",model.country)
		data.set("displayName",model.displayName)
		data.set("displayCountry",model.displayCountry)
		data.set("displayLanguage",model.displayLanguage)
		return data
	}
	return null
}
