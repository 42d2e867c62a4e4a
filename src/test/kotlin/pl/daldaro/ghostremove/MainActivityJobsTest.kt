/*
 * Drives MainActivity through Phone with one test per user-facing job: launch and the first-run
 * dialog, watch detection, each play mode, the stop button, watch statistics, the menu dialogs and
 * leaving the screen. Each test pairs a watch in the data layer when it needs one, starts the
 * activity, then feeds it watch messages and button presses while moving the main looper's clock.
 * Phone's pairWatch, start, press and fromWatch each end with one round trip of
 * DataLayer.ROUND_TRIP_MILLIS, so answers and messages have arrived before the next assertion.
 * Timed checks count from the moment the watch's last message arrived, which Phone records.
 */
package pl.daldaro.ghostremove

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** One test for each job in JOBS.md, in its order. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    /**
     * JUnit builds the class anew for each test method, so every test starts with its own Phone
     * and an empty sent-message list.
     */
    private val phone = Phone()

    @Test
    fun startOpensTheIdleScreenAndShowsTheFirstRunDialogOnce() {
        // No watch is paired here, so the idle screen is checked as it looks with no watch.
        phone.start()
        assertEquals(phone.string(R.string.app_full_name), phone.activity.title)
        phone.assertIdle()
        assertTrue(phone.visible(R.id.watchStatusTextView))
        for (id in PLAY_BUTTONS) assertTrue(phone.visible(id))
        assertEquals(phone.color(R.color.light_mode_background), phone.backgroundColor(R.id.mainViewLayout))
        assertEquals(phone.color(R.color.light_mode_background), phone.backgroundColor(R.id.animationBlankerTop))
        assertEquals(R.drawable.ic_zegarek_maska_light,
            phone.resIdOf(phone.view<ImageView>(R.id.watchImageMaskaView).drawable))
        assertEquals(phone.color(R.color.dark_grey),
            phone.view<ProgressBar>(R.id.progressBarWatch).indeterminateTintList!!.defaultColor)

        // start() has already moved the clock by one round trip. The dialog is therefore absent
        // 1400 ms after setup and shown by 1500 ms.
        phone.advance(1300)
        assertNull(phone.dialog())
        phone.advance(100)
        assertEquals(phone.string(R.string.watch_not_connected), phone.dialog()!!.first)

        // The activity is destroyed and launched again. Counting every dialog shown in the test
        // then proves that the first-run dialog appears only once.
        phone.controller.pause().stop().destroy()
        phone.start().advance(2000)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun watchDetectionFollowsTheDataLayer() {
        // The watch is paired before the activity starts, so its first capability query already
        // finds it.
        phone.pairWatch("Pixel Watch")
        phone.start()
        assertEquals("Connected: Pixel Watch", phone.text(R.id.watchStatusTextView))
        assertEquals(R.drawable.ic_round_bluetooth_connected_24,
            phone.resIdOf(phone.view<ImageView>(R.id.noWatchImageView).drawable))
        assertEquals(R.drawable.ic_round_watch_24, phone.menuIcon())
        assertTrue(phone.buttonsEnabled())

        // unpairWatch is called on the data layer directly and has no round trip of its own.
        // roundTrip() lets the capability change reach the activity.
        phone.dataLayer.unpairWatch("node-1")
        phone.roundTrip()
        phone.assertNoWatch()

        // The watch drops out and comes back while a mode plays: the play buttons stay locked.
        phone.pairWatch()
        // whiteScreen30 is one of the two start messages for the 30 s mode; play30Received is the
        // other.
        phone.fromWatch("whiteScreen30")
        phone.dataLayer.unpairWatch("node-1")
        phone.pairWatch()
        assertEquals("Connected: Pixel Watch", phone.text(R.id.watchStatusTextView))
        phone.assertPlaying(null)

        // It drops out for good: the run's end leaves them disabled.
        phone.dataLayer.unpairWatch("node-1")
        // 30 s after the start message, the run ends with no watch known, and the play buttons
        // must then stay disabled.
        phone.advance(30_000)
        phone.assertIdle()
        phone.assertNoWatch()
    }

    /** Presses the button, answers as the watch does, and checks the countdown and the end. */
    private fun playMode(button: Int, command: String, answer: String, seconds: Int) {
        phone.pairWatch()
        phone.start()
        phone.press(button)
        // Only the command for the pressed button has been sent, because each test starts with a
        // fresh data layer.
        assertEquals(listOf(command), phone.sent())
        phone.fromWatch(answer)
        phone.assertPlaying("$seconds")
        phone.advance(10_000)
        assertEquals("${seconds - 10}", phone.text(R.id.counerTextButton))
        phone.advance(seconds * 1000L - 10_000)
        phone.assertIdle()
        assertTrue(phone.buttonsEnabled())
    }

    @Test
    fun whiteScreen30() {
        playMode(R.id.playWhite30Button, "Play30", "play30Received", 30)
        // After the run ends, the other start message is sent. It must start the same mode again,
        // with a white square.
        phone.fromWatch("whiteScreen30")
        assertEquals(phone.color(R.color.white), phone.backgroundColor(R.id.animationViewSquare))
        assertTrue(phone.visible(R.id.animationViewSquare))
    }

    @Test
    fun whiteScreen60() {
        // In this test the roles are swapped: whiteScreen60 answers the press and play60Received
        // starts the second run.
        playMode(R.id.playWhite60Button, "Play60", "whiteScreen60", 60)
        phone.fromWatch("play60Received")
        assertEquals(phone.color(R.color.white), phone.backgroundColor(R.id.animationViewSquare))
        assertTrue(phone.visible(R.id.animationViewSquare))
    }

    @Test
    fun greyTestScreen() {
        playMode(R.id.playGreyTestButton, "PlayTestScreen", "playTestScreenReceived", 30)
        phone.fromWatch("testScreen")
        assertEquals(phone.color(R.color.test_screen), phone.backgroundColor(R.id.animationViewSquare))
        assertTrue(phone.visible(R.id.animationViewSquare))
    }

    @Test
    fun colouredNoise() {
        playMode(R.id.playColorsNoiseButton, "PlayWhiteNoise", "playWhiteNoiseReceived", 45)
        phone.fromWatch("playWhiteNoise")
        // Coloured noise is shown as a running frame animation with ten frames on the square, not
        // as a plain colour.
        val noise = phone.view<View>(R.id.animationViewSquare).background as AnimationDrawable
        assertTrue(noise.isRunning)
        assertEquals(10, noise.numberOfFrames)
        assertTrue(phone.visible(R.id.animationViewSquare))
    }

    /**
     * Checks the piece shown in each ten-second step against [steps]: seconds from the start,
     * the one piece visible (0 for none) and its drawable (0 for a plain white colour).
     */
    private fun playSteps(steps: List<Triple<Long, Int, Int>>) {
        // piece is 0 in a step that shows nothing. In that case pieces - piece removes nothing, so
        // all three pieces must be hidden.
        val pieces = listOf(R.id.animationViewSquare, R.id.animationViewPoziom, R.id.animationViewPion)
        for ((at, piece, drawable) in steps) {
            // The check runs 5 s into each ten-second step. For at = 20 that is 25 000 ms after
            // the start message, well clear of both step edges.
            phone.advanceToAfterDelivery(at * 1000 + 5000)
            for (other in pieces - piece) assertEquals("$at s", false, phone.visible(other))
            if (piece == 0) continue
            assertTrue("$at s", phone.visible(piece))
            if (drawable == 0) {
                assertEquals("$at s", phone.color(R.color.white), phone.backgroundColor(piece))
            } else {
                assertEquals("$at s", drawable, phone.background(piece))
            }
            // Each step must still show the playing overlays with the buttons locked. The counter
            // text is not checked here.
            phone.assertPlaying(null)
        }
    }

    @Test
    fun coloursSequence() {
        phone.pairWatch()
        phone.start()
        phone.press(R.id.playColorsButton)
        assertEquals(listOf("PlayColorsSequence"), phone.sent())
        phone.fromWatch("playColorsSequenceReceived")
        // The eleven steps cover 110 s. The step at 80 s shows no piece at all.
        playSteps(listOf(
            Triple(0L, R.id.animationViewSquare, R.drawable.rotacja_two),
            Triple(10L, R.id.animationViewSquare, R.drawable.rotacja_four),
            Triple(20L, R.id.animationViewPoziom, R.drawable.poziom_three),
            Triple(30L, R.id.animationViewPion, R.drawable.pion_one),
            Triple(40L, R.id.animationViewSquare, R.drawable.rotacja_six),
            Triple(50L, R.id.animationViewSquare, R.drawable.rotacja_five),
            Triple(60L, R.id.animationViewPion, R.drawable.pion_two),
            Triple(70L, R.id.animationViewPoziom, R.drawable.poziom_two),
            Triple(80L, 0, 0),
            Triple(90L, R.id.animationViewPoziom, R.drawable.poziom_four),
            Triple(100L, R.id.animationViewSquare, R.drawable.rotacja_ten),
        ))
        // After its last step, the square still carries a view animation.
        assertTrue(phone.view<View>(R.id.animationViewSquare).animation != null)
        // The sequence is due to end 110 s after the start message. The check runs one second
        // later.
        phone.advanceToAfterDelivery(111_000)
        phone.assertIdle()
        assertTrue(phone.buttonsEnabled())
    }

    @Test
    fun wholeSequence() {
        phone.pairWatch()
        phone.start()
        phone.press(R.id.playSequenceButton)
        assertEquals(listOf("PlayWholeSequence"), phone.sent())
        phone.fromWatch("playWholeSequenceReceived")
        // Seventeen steps make a 170 s run. A drawable of 0 means a plain white square.
        playSteps(listOf(
            Triple(0L, R.id.animationViewSquare, R.drawable.rotacja_four),
            Triple(10L, R.id.animationViewSquare, R.drawable.rotacja_two),
            Triple(20L, R.id.animationViewSquare, 0),
            Triple(30L, R.id.animationViewSquare, R.drawable.noise_animation),
            Triple(40L, R.id.animationViewPoziom, R.drawable.poziom_three),
            Triple(50L, R.id.animationViewPion, R.drawable.pion_one),
            Triple(60L, R.id.animationViewSquare, R.drawable.rotacja_six),
            Triple(70L, R.id.animationViewSquare, R.drawable.rotacja_five),
            Triple(80L, R.id.animationViewSquare, 0),
            Triple(90L, R.id.animationViewSquare, R.drawable.noise_animation),
            Triple(100L, R.id.animationViewPion, R.drawable.pion_two),
            Triple(110L, R.id.animationViewPoziom, R.drawable.poziom_two),
            Triple(120L, R.id.animationViewPoziom, R.drawable.poziom_one),
            Triple(130L, R.id.animationViewSquare, R.drawable.rotacja_three),
            Triple(140L, R.id.animationViewSquare, R.drawable.rotacja_one),
            Triple(150L, R.id.animationViewSquare, 0),
            Triple(160L, R.id.animationViewSquare, R.drawable.noise_animation),
        ))
        // This check runs one second after the 170 s end.
        phone.advanceToAfterDelivery(181_000)
        phone.assertIdle()
        assertTrue(phone.buttonsEnabled())
    }

    @Test
    fun stopButtonStopsThePlayingModeAndTellsTheWatch() {
        phone.pairWatch()
        phone.start()
        // The mode is started by the watch's message alone, without a press, so the stop command
        // is the only message sent.
        phone.fromWatch("playColorsSequenceReceived")
        phone.advance(25_000)
        phone.press(R.id.stopPlayButton)
        assertEquals(listOf("StopColorsSequence"), phone.sent())
        phone.assertIdle()
        assertTrue(phone.buttonsEnabled())
        // The counter text is saved when stopped and compared after 120 s. An unchanged text shows
        // that no countdown kept ticking after the stop.
        val counter = phone.text(R.id.counerTextButton)
        phone.advance(120_000)
        phone.assertIdle()
        assertEquals(counter, phone.text(R.id.counerTextButton))
    }

    @Test
    fun statisticsFromTheWatchShowInTheWatchDialog() {
        phone.pairWatch("Pixel Watch")
        phone.start()
        // The counters arrive as one JSON message on the phone path. The key order here differs
        // from the order the dialog lists them in.
        phone.fromWatch("""{"colorsSequencePlayedInt":3,"testScreenPlayedInt":1,"whiteNoisePlayedInt":0,""" +
            """"whiteScreen30PlayedInt":2,"whiteScreen60PlayedInt":5,"wholeSequencePlayedInt":7}""")
        // A default of -1 tells a missing key apart from a stored 0.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GHOST_REMOVE_WEAR", 0)
        assertEquals(3, prefs.getInt("COLORS_SEQUENCE_PLAYED", -1))
        assertEquals(7, prefs.getInt("WHOLE_SEQUENCE_PLAYED", -1))

        phone.menu(R.id.action_one)
        // Each line is built from its counter: 1 gives time and any other number gives times, so 0
        // and 7 both read times.
        assertEquals(phone.string(R.string.watch_connected) to
            "Your watch Pixel Watch is connected and ready to play.\n\n" +
            "Played on your watch so far:\n\n" +
            "Whole sequence: 7 times\n" +
            "White screen 30 s: 2 times\n" +
            "White screen 60 s: 5 times\n" +
            "Colours sequence: 3 times\n" +
            "Coloured noise: 0 times\n" +
            "Grey test screen: 1 time", phone.dialog())
    }

    @Test
    fun menuOpensTheInformationDialogs() {
        phone.start()
        phone.menu(R.id.action_two)
        // The ghosts dialog joins its two strings with a blank line. The privacy policy below
        // joins its six strings the same way.
        assertEquals(phone.string(R.string.about_screen_ghosts) to
            phone.string(R.string.about_screen_ghosts_text) + "\n\n" +
            phone.string(R.string.about_screen_ghosts_text_line_two), phone.dialog())
        phone.menu(R.id.action_three)
        assertEquals(phone.string(R.string.about_app) to phone.string(R.string.about_app_text), phone.dialog())
        phone.menu(R.id.action_four)
        assertEquals(phone.string(R.string.before_you_beginggg) to phone.string(R.string.before_warning), phone.dialog())
        phone.menu(R.id.action_five)
        val policy = listOf(R.string.privacy_policy1, R.string.privacy_policy2, R.string.privacy_policy3,
            R.string.privacy_policy4, R.string.privacy_policy5, R.string.privacy_policy6)
        assertEquals(phone.string(R.string.privacy_policy) to policy.joinToString("\n\n") { phone.string(it) },
            phone.dialog())
    }

    @Test
    fun leavingTheScreenStopsPlaybackAndTheListeners() {
        phone.pairWatch()
        phone.start()
        phone.fromWatch("play30Received")
        // Pausing sends the stop command for the playing mode. The round trip lets it reach the
        // data layer.
        phone.controller.pause()
        phone.roundTrip()
        assertEquals(listOf("Stop30"), phone.sent())
        phone.assertIdle()
        // A start message that arrives after the pause must change nothing.
        phone.fromWatch("play30Received")
        phone.assertIdle()

        // By the end of the 2000 ms below, the clock is well past the point at which the start
        // test saw the first-run dialog, yet none may show.
        phone.controller.stop()
        phone.advance(2000)
        assertNull(phone.dialog())
    }
}
