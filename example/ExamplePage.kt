// The start: plays the app host's part under Robolectric, loads the plug-in and calls each of its jobs.
package example

import android.os.Looper
import android.speech.tts.Voice
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import java.util.Locale
import org.json.JSONArray
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import uts.sdk.modules.wrsUtsTexttospeak.UTSTextToSpeakByJs

/**
 * Robolectric supplies the Android classes and shadows, so the plug-in's TextToSpeech runs against
 * ShadowTextToSpeech rather than a real speech engine.
 */
@RunWith(RobolectricTestRunner::class)
class ExamplePage {
	@Test
	fun start() {
		// The plug-in reads this Context when it builds its engine; the unit test shows that
		// without it, neither init nor speak creates an engine.
		UTSAndroid.appContext = RuntimeEnvironment.getApplication()
		// The Voice arguments are name, locale, quality, latency, whether a network is needed, and
		// features; the shadow engine lists registered voices, and speak looks one up by name.
		ShadowTextToSpeech.addVoice(Voice("en-us-voice", Locale.US, 400, 200, false, emptySet()))
		ShadowTextToSpeech.addVoice(Voice("en-gb-voice", Locale.UK, 300, 300, true, emptySet()))

		val page = UTSTextToSpeakByJs()
		// Each progress event arrives as one UTSJSONObject holding "opt" and "utteranceId", which
		// the stub JSON turns into text.
		page.setCallbackByJs(object : UTSCallback() {
			override fun invoke(vararg args: Any?) {
				println("progress: " + JSON.stringify(args[0]))
			}
		})
		page.initSpeakByJs()
		println("voices: " + page.getVoicesByJs())
		// The locales come back as JSON array text, so they are parsed here before counting.
		val locales = JSONArray(page.getAvailableLocalesByJs())
		println("locales: ${locales.length()}, the first: ${locales.get(0)}")

		page.setPitchByJs("1.2")
		val language = UTSJSONObject()
		language.set("language", "en")
		language.set("country", "GB")
		val params = UTSJSONObject()
		params.set("utteranceId", "greeting")
		val speech = UTSJSONObject()
		speech.set("text", "Hello from the plug-in")
		// Both a number and numeric text are accepted; the unit test shows 1.5 as pitch and "0.5"
		// as rate each reaching the engine scaled by 100.
		speech.set("pitch", 1.2)
		speech.set("speechRate", "0.9")
		speech.set("voice", "en-gb-voice")
		// A language object with both language and country sets the engine's Locale, so this gives
		// en_GB.
		speech.set("language", language)
		// 0 is TextToSpeech.QUEUE_FLUSH; when queueMode is left out, the unit test sees QUEUE_ADD.
		speech.set("queueMode", 0)
		speech.set("params", params)
		page.speakByJs(speech)
		// Idling the main looper lets the shadow engine's queued onStart and onDone events reach
		// the callback above.
		shadowOf(Looper.getMainLooper()).idle()
		val engine = shadowOf(page.textToSpeech)
		println("engine got: text \"${engine.lastSpokenText}\", queue mode ${engine.queueMode}, " +
			"voice ${engine.currentVoice.name}, language ${engine.currentLanguage}")

		// The shadow read above still points to this engine, so it reports the stop and shutdown;
		// after a shutdown, a later speak builds a new engine.
		page.stopByJs(UTSJSONObject())
		println("stopped: ${engine.isStopped}")
		page.shutdownByJs()
		println("shut down: ${engine.isShutdown}")
	}
}
