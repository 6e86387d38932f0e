/*
 * Tests drive UTSTextToSpeakByJs against Robolectric's ShadowTextToSpeech, with a host Context
 * handed in and a progress callback registered before each test. The callback records every event
 * as "opt utteranceId", so tests can check the order of events. Engine state is read through the
 * shadow. Pitch and rate are read by reflection from the TextToSpeech params Bundle, where they
 * appear as ints scaled by 100.
 */
package uts.sdk.modules.wrsUtsTexttospeak

import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import java.util.Locale
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UTSTextToSpeakByJsTest {
	private val plugin = UTSTextToSpeakByJs()
	/**
	 * Events are kept in arrival order, and progressReachesTheCallback compares them as an ordered
	 * list.
	 */
	private val events = ArrayList<String>()
	/**
	 * Quality comes before latency in the constructor, which is why voiceA shows up as latency 200
	 * and quality 300 in the voices JSON.
	 */
	private val voiceA = Voice("a", Locale.US, 300, 200, false, emptySet())
	private val voiceB = Voice("b", Locale.UK, 400, 100, true, emptySet())

	/**
	 * Runs before each test because initBuildsOneEngineOnlyWithAContext clears appContext partway
	 * through.
	 */
	@Before
	fun handInTheHost() {
		UTSAndroid.appContext = RuntimeEnvironment.getApplication()
		plugin.setCallbackByJs(object : UTSCallback() {
			override fun invoke(vararg args: Any?) {
				val res = args[0] as UTSJSONObject
				events.add("${res.get("opt")} ${res.get("utteranceId")}")
			}
		})
	}

	/**
	 * Keys keep their given order because the stub object uses a LinkedHashMap.
	 */
	private fun json(vararg pairs: Pair<String, Any?>) = UTSJSONObject().apply { pairs.forEach { set(it.first, it.second) } }

	private fun engine() = shadowOf(plugin.textToSpeech)

	/**
	 * The expected value is the setting times 100, as an int: a pitch of 1.5 reads back as 150.
	 */
	private fun engineParam(key: String) = ReflectionHelpers.getField<Bundle>(plugin.textToSpeech, "mParams").getInt(key)

	@Test
	fun initBuildsOneEngineOnlyWithAContext() {
		val noHost = UTSTextToSpeakByJs()
		UTSAndroid.appContext = null
		noHost.initSpeakByJs()
		noHost.speakByJs(json("text" to "hi"))
		assertNull(noHost.textToSpeech)
		// No shadow instance at all proves that no TextToSpeech was even constructed, not just
		// that the field stayed null.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance())

		UTSAndroid.appContext = RuntimeEnvironment.getApplication()
		plugin.initSpeakByJs()
		val first = plugin.textToSpeech
		// A second init must reuse the engine, so assertSame checks that it is the very same
		// object.
		plugin.initSpeakByJs()
		assertNotNull(first)
		assertSame(first, plugin.textToSpeech)
	}

	@Test
	fun speakHandsEachParameterToTheEngine() {
		ShadowTextToSpeech.addVoice(voiceA)
		ShadowTextToSpeech.addVoice(voiceB)
		val fr = json("language" to "fr", "country" to "FR")
		// Pitch 1.5 gives 150, the text rate "0.5" gives 50, and queueMode 0 gives QUEUE_FLUSH.
		plugin.speakByJs(json("text" to "hello", "pitch" to 1.5, "speechRate" to "0.5", "voice" to "b", "language" to fr,
			"queueMode" to 0, "params" to json("utteranceId" to "u1")))
		assertEquals("hello", engine().lastSpokenText)
		assertEquals(TextToSpeech.QUEUE_FLUSH, engine().queueMode)
		assertEquals(150, engineParam("pitch"))
		assertEquals(50, engineParam("rate"))
		assertEquals(voiceB, engine().currentVoice)
		assertEquals(Locale.FRANCE, engine().currentLanguage)
		assertEquals("u1", ShadowTextToSpeech.getLastParams()?.getString("utteranceId"))

		// There is no text here, and pitch 2 never reaches the engine: the pitch read later is
		// still 150 and nothing new is spoken.
		plugin.speakByJs(json("pitch" to 2))
		// An unknown voice name and a language with no country leave the earlier voice and Locale
		// in place; with queueMode left out, the call queues with QUEUE_ADD.
		plugin.speakByJs(json("text" to "again", "voice" to "unknown", "language" to json("language" to "de")))
		assertEquals(listOf("hello", "again"), engine().spokenTextList)
		assertEquals(150, engineParam("pitch"))
		assertEquals(TextToSpeech.QUEUE_ADD, engine().queueMode)
		assertEquals(voiceB, engine().currentVoice)
		assertEquals(Locale.FRANCE, engine().currentLanguage)
	}

	@Test
	fun progressReachesTheCallback() {
		plugin.speakByJs(json("text" to "hi", "params" to json("utteranceId" to "u2")))
		shadowOf(Looper.getMainLooper()).idle()
		// Calling the plug-in's own listener directly shows that errors are forwarded too, after
		// the two events from the looper.
		plugin.onUtteranceProgressListener.onError("u3")
		assertEquals(listOf("onStart u2", "onDone u2", "onError u3"), events)
	}

	@Test
	fun setPitchTakesOnlyNumbers() {
		plugin.initSpeakByJs()
		plugin.setPitchByJs("1.5")
		assertEquals(150, engineParam("pitch"))
		// Non-numeric text is not checked beforehand; the parse failure reaches the caller.
		assertThrows(NumberFormatException::class.java) { plugin.setPitchByJs("high") }
	}

	@Test
	fun getVoicesListsEachVoiceWithItsLocale() {
		// With no voices registered, the result is an empty JSON array, not null or an error.
		assertEquals("[]", plugin.getVoicesByJs())
		ShadowTextToSpeech.addVoice(voiceA)
		assertEquals("[{\"name\":\"a\",\"latency\":200,\"quality\":300,\"locale\":{\"language\":\"en\",\"country\":\"US\"," +
			"\"displayName\":\"English (United States)\",\"displayCountry\":\"United States\",\"displayLanguage\":\"English\"}," +
			"\"isNetworkConnectionRequired\":false}]", plugin.getVoicesByJs())
	}

	@Test
	fun getAvailableLocalesListsTheJvmLocales() {
		// Only a prefix is matched, so the test does not depend on which locales the JVM offers or
		// their order.
		assertTrue(plugin.getAvailableLocalesByJs().contains("{\"language\":\"en\",\"country\":\"US\","))
	}

	@Test
	fun stopReachesTheEngine() {
		plugin.initSpeakByJs()
		plugin.stopByJs(json())
		assertTrue(engine().isStopped)
	}

	@Test
	fun shutdownEndsTheEngineAndLaterSpeechBuildsANewOne() {
		plugin.initSpeakByJs()
		val old = engine()
		plugin.shutdownByJs()
		plugin.speakByJs(json("text" to "late"))
		assertTrue(old.isShutdown)
		// Speech after a shutdown goes to a newly built engine, so the old one never receives the
		// text.
		assertNull(old.lastSpokenText)
		assertEquals("late", engine().lastSpokenText)
	}
}
