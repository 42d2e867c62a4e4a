/*
 * Checks the rules behind the jobs: the six modes' start and stop messages from both sides, which
 * messages a running or idle mode accepts, the message path filter, behaviour with no watch, how
 * statistics are stored, the first-run dialog's wording with a watch, the countdown's last second,
 * and night-mode colours. Tests use Phone as MainActivityJobsTest does and inspect the data
 * layer's sent messages and the app's shared preferences.
 */
package pl.daldaro.ghostremove

import android.widget.ImageView
import android.widget.ProgressBar
import java.time.Duration
import com.google.android.gms.wearable.DataLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class MainActivityRulesTest {
    private val phone = Phone()

    /** Each mode: the watch's start message, the watch's stop message, the phone's stop command. */
    private val modes = listOf(
        Triple("play30Received", "StopWhiteScreen30", "Stop30"),
        Triple("play60Received", "StopWhiteScreen60", "Stop60"),
        Triple("playTestScreenReceived", "StopTestScreen", "StopTestScreen"),
        Triple("playWhiteNoiseReceived", "StopWhiteNoise", "StopWhiteNoise"),
        Triple("playColorsSequenceReceived", "StopColorsSequence", "StopColorsSequence"),
        Triple("playWholeSequenceReceived", "StopWholeSequence", "StopWholeSequence"),
    )

    @Test
    fun theStopButtonStopsEachModeAndTellsTheWatch() {
        phone.pairWatch()
        phone.start()
        // Every mode runs on the same activity, one after another, 5 s in before it is stopped.
        for ((start, _, command) in modes) {
            phone.fromWatch(start)
            phone.advance(5000)
            phone.press(R.id.stopPlayButton)
            assertEquals(start, command, phone.sent().last())
            phone.assertIdle()
            assertTrue(start, phone.buttonsEnabled())
            // 190 s is longer than the longest run, which is 170 s. Any timer left over from the
            // stopped mode would have fired by then and changed the idle screen.
            phone.advance(190_000)
            phone.assertIdle()
        }
        // Exactly one stop command was sent per mode, in order, and nothing else.
        assertEquals(modes.map { it.third }, phone.sent())
    }

    @Test
    fun theWatchsStopMessagesStopTheMatchingMode() {
        phone.pairWatch()
        phone.start()
        for ((start, stop, command) in modes) {
            phone.fromWatch(start)
            phone.advance(5000)
            // A stop message from the watch must still make the phone send its own stop command,
            // as checked below.
            phone.fromWatch(stop)
            phone.assertIdle()
            phone.advance(190_000)
            phone.assertIdle()
            assertEquals(start, command, phone.sent().last())
        }
    }

    @Test
    fun messagesStartOnlyAnIdleModeAndStopOnlyARunningOne() {
        phone.pairWatch()
        phone.start()
        // A stop message with no mode running is ignored and sends nothing.
        phone.fromWatch("StopWhiteScreen30")
        phone.assertIdle()
        assertEquals(emptyList<String>(), phone.sent())

        phone.fromWatch("play30Received")
        phone.advance(10_000)
        // A second start message for the running mode does not restart it. The counter reads 20,
        // not 30, and the run still ends 30 000 ms after the first message.
        phone.fromWatch("whiteScreen30")
        assertEquals("20", phone.text(R.id.counerTextButton))
        phone.advance(19_800)
        assertEquals("1", phone.text(R.id.counerTextButton))
        phone.advance(100)
        phone.assertIdle()
    }

    @Test
    fun messagesOnAnotherPathAreIgnored() {
        phone.pairWatch()
        phone.start()
        // This path is the capability name with a leading slash, not PHONE_PATH, so the message is
        // ignored.
        phone.fromWatch("play30Received", path = "/verify_remote_removeghosts_wear_app")
        phone.assertIdle()
    }

    @Test
    fun withNoWatchPressesSendNothingUntilAWatchPairs() {
        phone.start()
        phone.assertNoWatch()
        // With no watch known, none of the six presses sends anything.
        for (id in PLAY_BUTTONS) phone.press(id)
        assertEquals(emptyList<String>(), phone.sent())
        phone.menu(R.id.action_one)
        assertEquals(phone.string(R.string.watch_not_connected) to phone.string(R.string.watch_not_connected_text),
            phone.dialog())

        // The activity is already running when the watch pairs, so the capability listener alone
        // must update the status and enable the buttons.
        phone.pairWatch("Galaxy Watch")
        assertEquals("Connected: Galaxy Watch", phone.text(R.id.watchStatusTextView))
        assertTrue(phone.buttonsEnabled())
        phone.press(R.id.playWhite60Button)
        assertEquals(listOf("Play60"), phone.sent())
    }

    @Test
    fun aCounterThatTheWatchLeavesOutIsStoredAsZero() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GHOST_REMOVE_WEAR", 0)
        // A stale count is stored first, so a later 0 shows that the missing key overwrote it
        // rather than leaving it untouched.
        prefs.edit().putInt("WHITE_SCREEN30_PLAYED", 4).commit()
        phone.pairWatch()
        phone.start()
        // Only one counter is sent. Every counter left out of the message is stored as 0.
        phone.fromWatch("""{"colorsSequencePlayedInt":2}""")
        assertEquals(2, prefs.getInt("COLORS_SEQUENCE_PLAYED", -1))
        assertEquals(0, prefs.getInt("WHITE_SCREEN30_PLAYED", -1))
        assertEquals(0, prefs.getInt("TEST_SCREEN_PLAYED", -1))
    }

    @Test
    fun theFirstRunDialogWarnsOfTheBatteryWhenAWatchIsKnown() {
        phone.pairWatch()
        phone.start()
        // With a watch known, the first-run dialog shows the battery warning rather than the
        // not-connected text.
        phone.advance(1500)
        assertEquals(phone.string(R.string.before_you_beginggg) to phone.string(R.string.before_warning),
            phone.dialog())
    }

    @Test
    fun aTickInTheLastSecondShowsOk() {
        phone.pairWatch()
        phone.start()
        phone.fromWatch("play30Received")
        // Counting from when fromWatch sent the message, the clock stands at 28.5 s, so a 30 s run
        // still reads 2.
        phone.advance(28_500 - DataLayer.ROUND_TRIP_MILLIS)
        assertEquals("2", phone.text(R.id.counerTextButton))
        // On a device the next tick comes a little late, with under a second left.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        phone.idle()
        assertEquals(phone.string(R.string.ok), phone.text(R.id.counerTextButton))
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeAppliesTheDarkColours() {
        phone.start()
        assertEquals(phone.color(R.color.dark_mode_background), phone.backgroundColor(R.id.mainViewLayout))
        for (id in listOf(R.id.animationBlankerTop, R.id.animationBlankerBottom,
                R.id.animationBlankerLeft, R.id.animationBlankerRight)) {
            assertEquals(phone.color(R.color.dark_mode_background), phone.backgroundColor(id))
        }
        assertEquals(R.drawable.ic_zegarek_maska_dark,
            phone.resIdOf(phone.view<ImageView>(R.id.watchImageMaskaView).drawable))
        assertEquals(phone.color(R.color.light_grey),
            phone.view<ProgressBar>(R.id.progressBarWatch).indeterminateTintList!!.defaultColor)
    }
}
