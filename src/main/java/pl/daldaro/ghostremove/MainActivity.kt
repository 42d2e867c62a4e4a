/*
 * Lets a phone act as the remote for a paired Wear OS watch. Taps send a text command to the watch
 * node, and local playback starts only when the watch answers with a matching message in
 * onMessageReceived. Runs stop from the stop button, from watch messages or from onPause, and
 * every stop sends a stop command back. Node discovery runs in onResume and onCapabilityChanged,
 * and the chosen node gates the buttons, the menu dialogs and outgoing messages. Play counts that
 * the watch reports as JSON are saved in shared preferences, which the statistics dialog reads
 * back.
 */
package pl.daldaro.ghostremove

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONObject
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * Phone-side screen that sends play and stop commands to the connected watch node and mirrors
 * playback with local overlay views. Each playback mode has its own handler, runnable, timer and
 * running flag, so stopping one mode leaves the others untouched.
 *
 * Hosts the white-screen, white-noise, colour and whole-sequence runs. It also listens for
 * wearable capability changes and messages: this class registers as both a capability listener
 * and a message listener for the Wearable clients.
 *
 * Three playback modes share one pattern: hide the standby images, show the square with its
 * blankers, mask, progress bar, stop button and counter, set a flag, lock the buttons, start a
 * display countdown, and post a delayed Runnable on the main looper that restores standby.
 *
 * The sequences play a timed series of animations. Every stage runs on the main looper, so all
 * view changes happen on the UI thread.
 */
// Handles the link to the Wear OS watch: it tracks which watch node is present, reacts to
// messages from the watch, sends messages back, updates the screen theme and status views.
class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {

    /**
     * Must be assigned before onResume, because the theme code and the capability callback read
     * it. Every step, timer callback and Runnable below reaches the views through it as well.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Loaded once in onCreate and reused by every stage of both sequences. rotateAnimation and
     * rotateReverseAnimation only ever go on the square view, movePoziomAnimation on the Poziom
     * view and movePionAnimation on the Pion view. Starting an animation on a view replaces
     * whatever Animation that view was running.
     */
    private lateinit var rotateAnimation: Animation
    private lateinit var rotateReverseAnimation: Animation
    private lateinit var movePoziomAnimation: Animation
    private lateinit var movePionAnimation: Animation
    /**
     * Assigned in playWhiteNoise45 and by the whole sequence's noise steps (runnableFirstNoise,
     * runFiveNoise and runTenNoise); reading it before any of them has run throws
     * UninitializedPropertyAccessException. Each noise step replaces it with the square's current
     * background.
     */
    private lateinit var noiseAnimation: AnimationDrawable

////WEARABLE

    //Id capability uzywane w zegarku tak samo
    private val capabilityName: String = "verify_remote_removeghosts_wear_app"
    /**
     * Tag for the capability, receive and send logs. The branch of sendDataToWearOS that runs when
     * no node id is known logs under its own separate tag instead.
     */
    private val logTag: String = "MESSAGING"

    //do wysyłania i odbierania wiadomości od zegarka
    private val receivePath: String = "/verify_remote_removeghosts_phone_app"

    /**
     * Every outgoing command is sent on this path through sendDataToWearOS. Incoming messages are
     * handled only when their path equals receivePath, so the two directions never share a path
     * and the phone does not react to its own commands.
     */
    private val sendPath: String = "/verify_remote_removeghosts_wear_app"

    /**
     * Holds the one-time dialog post made in onCreate. onStop removes it while it is still
     * pending, and the Runnable clears its own pending copies once it has run.
     */
    private var handlerStart: Handler? = null
    private var runnableStart: Runnable? = null

    // Instancje Handlerów
    // Instancje timerów
    // Zmienne do śledzenia stanów
    /*
     * Each mode below has its handler, runnable, timer and play state flag. Each flag is set while
     * its run is active and cleared when that run is stopped or ends on its own. Play state flags,
     * cleared by the stop methods and read both by onMessageReceived and by onPause.
     */
    private var handlerWhiteScreen30: Handler? = null
    /**
     * Like each runnable field below, this is assigned in the same play call as its handler.
     * Because of that, the !! on it in the stop methods is only reached when the handler is
     * non-null.
     */
    private var runnableWhiteScreen30: Runnable? = null
    private var countdownTimerWhite30: CountDownTimer? = null
    private var white30Played = false
    // Remember some statistics
    private var whiteScreen30PlayedInt = -1
    /**
     * Word shown after the count in the statistics dialog, chosen in aboutWatchConnectedDialog.
     * Each mode below has the same count-and-word pair. The counts start at -1 but are overwritten
     * from preferences before the dialog ever shows them.
     */
    private var whiteScreen30PlayedRazy = ""

    private var handlerWhiteScreen60: Handler? = null
    private var runnableWhiteScreen60: Runnable? = null
    private var countdownTimerWhite60: CountDownTimer? = null
    private var white60Played = false
    private var whiteScreen60PlayedInt = -1
    private var whiteScreen60PlayedRazy = ""

    private var handlerWhiteNoise45: Handler? = null
    private var runnableWhiteNoise45: Runnable? = null
    private var countdownTimerWhiteNoise45: CountDownTimer? = null
    private var whiteNoise45Played = false
    private var whiteNoisePlayedInt = -1
    private var whiteNoisePlayedRazy = ""

    /**
     * Used only by playWholeSequence, for the noise stages at 30, 90 and 160 s. stopWholeSequence
     * removes these callbacks; stopColorsSequence never touches them.
     */
    private var handlerFirstNoise: Handler? = null
    private var runnableFirstNoise: Runnable? = null
    private var handlerFiveNoise: Handler? = null
    private var runnableFiveNoise: Runnable? = null
    private var handlerTenNoise: Handler? = null
    private var runnableTenNoise: Runnable? = null

    /**
     * White stages of playWholeSequence at 20, 80 and 150 s, paired and cancelled the same way as
     * the noise stages above.
     */
    private var handlerFirstWhite: Handler? = null
    private var runnableFirstWhite: Runnable? = null
    private var handlerFiveWhite: Handler? = null
    private var runnableFiveWhite: Runnable? = null
    private var handlerTenWhite: Handler? = null
    private var runnableTenWhite: Runnable? = null

    /**
     * Counterpart of the white-screen fields for the 30 s test screen, started by playTestScreen30
     * and cancelled by stopTestScreen.
     */
    private var handlerTestScreen30: Handler? = null
    private var runnableTestScreen30: Runnable? = null
    private var countdownTimerTestScreen30: CountDownTimer? = null
    private var testScreen30Played = false
    private var testScreenPlayedInt = -1
    private var testScreenPlayedRazy = ""

    /**
     * Shared stage slots. playColorsSequence and playWholeSequence each assign all ten of them, so
     * the sequence started last owns the handlers and runnables. Both stop methods remove
     * callbacks through these same fields.
     */
    private var handlerFirst: Handler? = null
    private var runnableFirst: Runnable? = null
    private var handlerSecond: Handler? = null
    private var runnableSecond: Runnable? = null
    private var handlerThird: Handler? = null
    private var runnableThird: Runnable? = null
    private var handlerFourth: Handler? = null
    private var runnableFourth: Runnable? = null
    private var handlerFive: Handler? = null
    private var runnableFive: Runnable? = null
    private var handlerSix: Handler? = null
    private var runnableSix: Runnable? = null
    private var handlerSeven: Handler? = null
    private var runnableSeven: Runnable? = null
    private var handlerEight: Handler? = null
    private var runnableEight: Runnable? = null
    private var handlerNine: Handler? = null
    private var runnableNine: Runnable? = null
    private var handlerTen: Handler? = null
    private var runnableTen: Runnable? = null

    /**
     * True from the start of playColorsSequence until its end stage at 110 s runs, or until
     * stopColorsSequence clears it.
     */
    private var colorsSequencePlayed = false
    /**
     * Filled from preferences when the statistics dialog opens, together with its singular or
     * plural word.
     */
    private var colorsSequencePlayedInt = -1
    private var colorsSequencePlayedRazy = ""

    /**
     * The counter covers the 110 s of the colour sequence. handlerEnd and runnableEnd hold the
     * final restore stage of whichever sequence assigned them last: 110 s for the colours, 180 s
     * for the whole sequence.
     */
    private var countdownTimerColorsSequence: CountDownTimer? = null
    private var handlerEnd: Handler? = null
    private var runnableEnd: Runnable? = null

    /**
     * Counter for playWholeSequence, 180 s long with 1 s ticks. Only stopWholeSequence cancels it
     * early.
     */
    private var countdownTimerWholeSequence: CountDownTimer? = null
    /**
     * Set when playWholeSequence starts.
     * Cleared by runEnd together with the idle layout being restored, or by stopWholeSequence.
     */
    private var wholeSequencePlayed = false
    private var wholeSequencePlayedInt = -1
    private var wholeSequencePlayedRazy = ""

    /**
     * Saved in onCreateOptionsMenu so zweryfikujAplikacjeNaWear can swap the icon of the first
     * item. Until then it is null and the icon updates are skipped.
     */
    private var menu: Menu? = null
    /**
     * Display name copied from the node in onOptionsItemSelected just before
     * aboutWatchConnectedDialog builds its first line from it.
     */
    private var nodeNameDialog = ""

    //telefon WearOs - to będzie konieczny obiekt. Potrzebny do wysyłania wiadomości
    /**
     * Null means no node currently advertises capabilityName. zweryfikujAplikacjeNaWear disables
     * the buttons when it is null, and enables them when it is set and no mode plays.
     *
     * Stays null when no watch node is known. Each stop method then skips notifying the wearable
     * and only resets the local UI.
     *
     * This stays null until a node is assigned. The menu treats null as "not connected".
     */
    private var mWearOsNodeWithApp: Node? = null

    //bedziemy tu przechowywac id wezla Wear OSa jesli wykryjemy go w poblizu aby do niego wysylac wiadomosci
    private var wearosNodeId: String? = null

    /**
     * Builds the binding, loads the four animations and hides every playback overlay so the idle
     * layout shows. It then wires the six play buttons and the stop button. On the first launch
     * only, it schedules an information dialog to appear 1.5 s later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating and setting the content view first makes the binding usable for every later
        // step in this method.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = getString(R.string.app_full_name)

        // These are loaded before any play method can run. Play methods are only reached from
        // watch messages, and the message listener is registered in onResume, after onCreate.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation)
        rotateReverseAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_reverse_animation)
        movePoziomAnimation = AnimationUtils.loadAnimation(this, R.anim.move_poziom_animation)
        movePionAnimation = AnimationUtils.loadAnimation(this, R.anim.move_pion_animation)

        // Starting state: every view that only appears during playback is hidden, while the watch
        // images stay as the layout defines them.
        binding.animationViewSquare.visibility = View.GONE
        binding.animationViewPoziom.visibility = View.GONE
        binding.animationViewPion.visibility = View.GONE
        binding.animationBlankerRight.visibility = View.GONE
        binding.animationBlankerLeft.visibility = View.GONE
        binding.animationBlankerTop.visibility = View.GONE
        binding.animationBlankerBottom.visibility = View.GONE

        // The mask, stop button, counter and progress bar are shown only while a mode plays.
        binding.watchImageMaskaView.visibility = View.GONE
        binding.stopPlayButton.visibility = View.GONE

        binding.counerTextButton.visibility = View.GONE
        binding.progressBarWatch.visibility = View.GONE

        // Each play button only sends its command, and nothing plays locally here. The local run
        // starts when the watch replies with a message that onMessageReceived recognises. Without
        // a known node the tap does nothing, even if the button were enabled.
        binding.playSequenceButton.setOnClickListener {
            if(mWearOsNodeWithApp != null) {
                // toByteArray uses UTF-8 by default, the same charset onMessageReceived uses to
                // decode replies.
                val textPlayOnWatch = "PlayWholeSequence".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // onMessageReceived starts playWhiteScreen30 on play30Received or whiteScreen30, provided
        // that mode is not already playing.
        binding.playWhite30Button.setOnClickListener {
            if(mWearOsNodeWithApp != null) {
                val textPlayOnWatch = "Play30".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // The 60 s white screen starts locally on play60Received or whiteScreen60.
        binding.playWhite60Button.setOnClickListener {
            if(mWearOsNodeWithApp != null) {
                val textPlayOnWatch = "Play60".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // The test screen starts locally on playTestScreenReceived or testScreen.
        binding.playGreyTestButton.setOnClickListener {
            if(mWearOsNodeWithApp != null) {
                val textPlayOnWatch = "PlayTestScreen".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // The colour sequence starts locally on playColorsSequenceReceived or playColorsSequence.
        binding.playColorsButton.setOnClickListener {
            if(mWearOsNodeWithApp != null) {
                val textPlayOnWatch = "PlayColorsSequence".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // Despite the button name, this command leads to the 45 s noise run (playWhiteNoise45) on
        // playWhiteNoiseReceived or playWhiteNoise.
        binding.playColorsNoiseButton.setOnClickListener {
            if(mWearOsNodeWithApp != null) {
                val textPlayOnWatch = "PlayWhiteNoise".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // Checks every flag instead of stopping a single mode, so any combination of active runs
        // is stopped by one tap. Each stop method also sends its stop command to the watch while a
        // node is known.
        binding.stopPlayButton.setOnClickListener {
            if (white30Played) {
                stopWhite30()
            }
            if (white60Played) {
                stopWhite60()
            }
            if (testScreen30Played) {
                stopTestScreen()
            }
            if (whiteNoise45Played) {
                stopWhiteNoise()
            }
            if (colorsSequencePlayed) {
                stopColorsSequence()
            }
            if (wholeSequencePlayed) {
                stopWholeSequence()
            }
        }

        // The key is written before the dialog is posted. Later launches therefore find it and
        // never schedule the dialog again, whether or not this one was actually shown.
        val preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        if (!preferences.contains("PIERWSZE_URUCHOMIENIE")) {
            editor.putString("PIERWSZE_URUCHOMIENIE", "1")
            editor.apply()
            // When the post runs 1.5 s later, the capability query started in onResume may already
            // have set mWearOsNodeWithApp. The node decides between the battery notice and the
            // not-connected notice.
            handlerStart = Handler(Looper.getMainLooper())
            runnableStart = Runnable {
                if (mWearOsNodeWithApp != null) {
                    aboutWatchBatteryDialog()
                } else {
                    aboutWatchNotConnectedDialog()
                }
                // After the Runnable has run it is no longer queued, so this removal only clears a
                // repeat post of the same Runnable, if there is one.
                handlerStart?.removeCallbacks(runnableStart!!)
            }
            handlerStart?.postDelayed(runnableStart!!, 1500)
        }
    }

    /**
     * Order: notify the watch, restore the idle layout, clear the flag, re-enable the buttons,
     * then cancel the counter and the pending 30 s restore. After this, neither the counter nor
     * the restore can change the views. Because the ?. call skips its argument when the handler is
     * null, the !! is never evaluated if playWhiteScreen30 has not run.
     */
    private fun stopWhite30() {
        // The watch side gets Stop30 here, while the watch's own stop request arrives as
        // StopWhiteScreen30; the two texts differ.
        if(mWearOsNodeWithApp != null) {
            val textPlayOnWatch = "Stop30".toByteArray()
            sendDataToWearOS(textPlayOnWatch)
        }
            // Same idle layout that the 30 s restore Runnable sets when the run ends on its own.
            binding.watchImageView.visibility = View.VISIBLE
            binding.noWatchImageView.visibility = View.VISIBLE
            binding.animationViewSquare.visibility = View.GONE
            binding.animationViewPoziom.visibility = View.GONE
            binding.animationViewPion.visibility = View.GONE
            binding.animationBlankerRight.visibility = View.GONE
            binding.animationBlankerLeft.visibility = View.GONE
            binding.animationBlankerTop.visibility = View.GONE
            binding.animationBlankerBottom.visibility = View.GONE
            binding.watchImageMaskaView.visibility = View.GONE
            binding.progressBarWatch.visibility = View.GONE
            binding.stopPlayButton.visibility = View.GONE
            binding.counerTextButton.visibility = View.GONE

            white30Played = false

            // enableButtons returns at once when no node is known, so with the watch gone the
            // buttons stay greyed out after the stop.
            enableButtons()

            countdownTimerWhite30?.cancel()
            handlerWhiteScreen30?.removeCallbacks(runnableWhiteScreen30!!)
    }

    /**
     * Same sequence of steps as stopWhite30, for the 60 s fields: it sends Stop60, restores the
     * idle layout, then cancels the 60 s counter and restore.
     */
    private fun stopWhite60() {
        if(mWearOsNodeWithApp != null) {
            val textPlayOnWatch = "Stop60".toByteArray()
            sendDataToWearOS(textPlayOnWatch)
        }
            binding.watchImageView.visibility = View.VISIBLE
            binding.noWatchImageView.visibility = View.VISIBLE
            binding.animationViewSquare.visibility = View.GONE
            binding.animationViewPoziom.visibility = View.GONE
            binding.animationViewPion.visibility = View.GONE
            binding.animationBlankerRight.visibility = View.GONE
            binding.animationBlankerLeft.visibility = View.GONE
            binding.animationBlankerTop.visibility = View.GONE
            binding.animationBlankerBottom.visibility = View.GONE
            binding.watchImageMaskaView.visibility = View.GONE
            binding.progressBarWatch.visibility = View.GONE
            binding.stopPlayButton.visibility = View.GONE
            binding.counerTextButton.visibility = View.GONE

            white60Played = false

            enableButtons()

            countdownTimerWhite60?.cancel()
            handlerWhiteScreen60?.removeCallbacks(runnableWhiteScreen60!!)
    }

    /**
     * Same sequence of steps for the test screen: it sends StopTestScreen, restores the layout and
     * cancels the 30 s test counter and restore.
     */
    private fun stopTestScreen() {
        if(mWearOsNodeWithApp != null) {
            val textPlayOnWatch = "StopTestScreen".toByteArray()
            sendDataToWearOS(textPlayOnWatch)
        }
            binding.watchImageView.visibility = View.VISIBLE
            binding.noWatchImageView.visibility = View.VISIBLE
            binding.animationViewSquare.visibility = View.GONE
            binding.animationViewPoziom.visibility = View.GONE
            binding.animationViewPion.visibility = View.GONE
            binding.animationBlankerRight.visibility = View.GONE
            binding.animationBlankerLeft.visibility = View.GONE
            binding.animationBlankerTop.visibility = View.GONE
            binding.animationBlankerBottom.visibility = View.GONE
            binding.watchImageMaskaView.visibility = View.GONE
            binding.progressBarWatch.visibility = View.GONE
            binding.stopPlayButton.visibility = View.GONE
            binding.counerTextButton.visibility = View.GONE

            testScreen30Played = false

            enableButtons()

            countdownTimerTestScreen30?.cancel()
            handlerTestScreen30?.removeCallbacks(runnableTestScreen30!!)
    }

    /**
     * Same steps for the 45 s noise run, plus clearAnimation on the square. clearAnimation affects
     * only a view Animation, not the noise AnimationDrawable background; the next play method
     * replaces that background.
     */
    private fun stopWhiteNoise(){
        // IF ANDROID PHONE CONNECTED WITH WEAR OS SEND WEAR DATA STOP WHENEVER WHITE NOISE PLAYED
        if (mWearOsNodeWithApp != null){
            val wearData: ByteArray = "StopWhiteNoise".toByteArray()
            sendDataToWearOS(wearData)
        }

        binding!!.watchImageView.visibility = View.VISIBLE
        binding!!.noWatchImageView.visibility = View.VISIBLE
        binding!!.animationViewSquare.clearAnimation()
        binding!!.animationViewSquare.visibility = View.GONE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.GONE
        binding!!.animationBlankerLeft.visibility = View.GONE
        binding!!.animationBlankerTop.visibility = View.GONE
        binding!!.animationBlankerBottom.visibility = View.GONE
        binding!!.watchImageMaskaView.visibility = View.GONE
        binding!!.progressBarWatch.visibility = View.GONE
        binding!!.stopPlayButton.visibility = View.GONE
        binding!!.counerTextButton.visibility = View.GONE
        // The flag is cleared before enableButtons. This keeps the play guard in onMessageReceived
        // consistent with the now idle screen.
        whiteNoise45Played = false
        enableButtons()
        countdownTimerWhiteNoise45?.cancel()
        handlerWhiteNoise45?.removeCallbacks(runnableWhiteNoise45!!)
    }

    /**
     * Besides restoring the idle layout, it clears the view animations on all three animated
     * views. It also removes the end stage and the ten numbered stages, so no pending stage can
     * show a view again after the stop. Stages that already ran are no longer queued, so removing
     * them has no effect.
     */
    private fun stopColorsSequence(){
        // IF ANDROID PHONE CONNECTED WITH WEAR OS SEND WEAR DATA STOP WHENEVER COLORS SEQUENCE PLAYED
        if (mWearOsNodeWithApp != null){
            val wearData: ByteArray = "StopColorsSequence".toByteArray()
            sendDataToWearOS(wearData)
        }

        binding!!.watchImageView.visibility = View.VISIBLE
        binding!!.noWatchImageView.visibility = View.VISIBLE
        // All three views are cleared because, depending on timing, any one of them can be
        // mid-rotation or mid-slide when the stop arrives.
        binding!!.animationViewSquare.clearAnimation()
        binding!!.animationViewPoziom.clearAnimation()
        binding!!.animationViewPion.clearAnimation()
        binding!!.animationViewSquare.visibility = View.GONE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.GONE
        binding!!.animationBlankerLeft.visibility = View.GONE
        binding!!.animationBlankerTop.visibility = View.GONE
        binding!!.animationBlankerBottom.visibility = View.GONE
        binding!!.watchImageMaskaView.visibility = View.GONE
        binding!!.progressBarWatch.visibility = View.GONE
        binding!!.stopPlayButton.visibility = View.GONE
        binding!!.counerTextButton.visibility = View.GONE
        colorsSequencePlayed = false
        enableButtons()
        countdownTimerColorsSequence?.cancel()
        handlerEnd?.removeCallbacks(runnableEnd!!)
        handlerFirst?.removeCallbacks(runnableFirst!!)
        handlerSecond?.removeCallbacks(runnableSecond!!)
        handlerThird?.removeCallbacks(runnableThird!!)
        handlerFourth?.removeCallbacks(runnableFourth!!)
        handlerFive?.removeCallbacks(runnableFive!!)
        handlerSix?.removeCallbacks(runnableSix!!)
        handlerSeven?.removeCallbacks(runnableSeven!!)
        handlerEight?.removeCallbacks(runnableEight!!)
        handlerNine?.removeCallbacks(runnableNine!!)
        handlerTen?.removeCallbacks(runnableTen!!)
    }

    /**
     * Removes all seventeen stage callbacks: the end stage, the ten numbered ones, and the three
     * white and three noise stages. The ?. call skips any handler that was never created, for
     * example handlerFirstWhite when only the colour sequence has ever run.
     */
    private fun stopWholeSequence(){
        // IF ANDROID PHONE CONNECTED WITH WEAR OS SEND WEAR DATA STOP WHENEVER WHOLE SEQUENCE PLAYED
        if (mWearOsNodeWithApp != null){
            val wearData: ByteArray = "StopWholeSequence".toByteArray()
            sendDataToWearOS(wearData)
        }

        binding!!.watchImageView.visibility = View.VISIBLE
        binding!!.noWatchImageView.visibility = View.VISIBLE
        binding!!.animationViewSquare.clearAnimation()
        binding!!.animationViewPoziom.clearAnimation()
        binding!!.animationViewPion.clearAnimation()
        binding!!.animationViewSquare.visibility = View.GONE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.GONE
        binding!!.animationBlankerLeft.visibility = View.GONE
        binding!!.animationBlankerTop.visibility = View.GONE
        binding!!.animationBlankerBottom.visibility = View.GONE
        binding!!.watchImageMaskaView.visibility = View.GONE
        binding!!.progressBarWatch.visibility = View.GONE
        binding!!.stopPlayButton.visibility = View.GONE
        binding!!.counerTextButton.visibility = View.GONE
        wholeSequencePlayed = false
        enableButtons()
        // The 180 s counter is cancelled here. runEnd leaves it alone, because there it finishes
        // at the same moment.
        countdownTimerWholeSequence?.cancel()
        handlerEnd?.removeCallbacks(runnableEnd!!)
        handlerFirst?.removeCallbacks(runnableFirst!!)
        handlerFirstWhite?.removeCallbacks(runnableFirstWhite!!)
        handlerFirstNoise?.removeCallbacks(runnableFirstNoise!!)
        handlerSecond?.removeCallbacks(runnableSecond!!)
        handlerThird?.removeCallbacks(runnableThird!!)
        handlerFourth?.removeCallbacks(runnableFourth!!)
        handlerFive?.removeCallbacks(runnableFive!!)
        handlerFiveWhite?.removeCallbacks(runnableFiveWhite!!)
        handlerFiveNoise?.removeCallbacks(runnableFiveNoise!!)
        handlerSix?.removeCallbacks(runnableSix!!)
        handlerSeven?.removeCallbacks(runnableSeven!!)
        handlerEight?.removeCallbacks(runnableEight!!)
        handlerNine?.removeCallbacks(runnableNine!!)
        handlerTen?.removeCallbacks(runnableTen!!)
        handlerTenWhite?.removeCallbacks(runnableTenWhite!!)
        handlerTenNoise?.removeCallbacks(runnableTenNoise!!)
    }

    /**
     * Shows a white square inside the watch mask for 30 s. A CountDownTimer updates the counter
     * every second, and a Runnable posted on the main looper with the same delay restores the idle
     * layout, so onFinish has nothing to do. Each call replaces the timer, handler and runnable
     * fields, so stopWhite30 can only cancel the latest run.
     */
    fun playWhiteScreen30() {

        // Hiding both watch images leaves the square, framed by the blankers and the mask, as the
        // only watch face shown.
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE
        binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding!!.animationViewSquare.visibility = View.VISIBLE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.VISIBLE
        binding!!.animationBlankerLeft.visibility = View.VISIBLE
        binding!!.animationBlankerTop.visibility = View.VISIBLE
        binding!!.animationBlankerBottom.visibility = View.VISIBLE
        binding!!.watchImageMaskaView.visibility = View.VISIBLE
        binding!!.progressBarWatch.visibility = View.VISIBLE
        binding!!.stopPlayButton.visibility = View.VISIBLE
        // Starting text, overwritten by the first tick, which the timer delivers right after
        // start().
        binding!!.counerTextButton.text = "30"
        binding!!.counerTextButton.visibility = View.VISIBLE
        // From here the play guard in onMessageReceived ignores further start messages for this
        // mode until a stop or the restore clears the flag.
        white30Played = true
        disableButtons()


        // Each tick divides the remaining milliseconds by 1000 with integer division, so 29 400 ms
        // shows 29 and 999 ms would show 0. The OK text replaces the number only on a tick that
        // reports less than one second left.
        countdownTimerWhite30 = object : CountDownTimer(30000, 1000) {
            override fun onTick(p0: Long) {
                binding!!.counerTextButton.text = (p0 / 1000).toString()
                if (p0 / 1000 <= 0){
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            // Left empty because the posted restore Runnable resets the layout at the same 30 s
            // mark.
            override fun onFinish() {

            }
        }.start()

        // Posting on the main looper keeps the restore on the thread that owns the views.
        handlerWhiteScreen30 = Handler (Looper.getMainLooper())
        runnableWhiteScreen30 = Runnable{
            binding!!.watchImageView.visibility = View.VISIBLE
            binding!!.noWatchImageView.visibility = View.VISIBLE
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationBlankerRight.visibility = View.GONE
            binding!!.animationBlankerLeft.visibility = View.GONE
            binding!!.animationBlankerTop.visibility = View.GONE
            binding!!.animationBlankerBottom.visibility = View.GONE
            binding!!.watchImageMaskaView.visibility = View.GONE
            binding!!.progressBarWatch.visibility = View.GONE
            binding!!.stopPlayButton.visibility = View.GONE
            binding!!.counerTextButton.visibility = View.GONE
            white30Played = false
            enableButtons()
        }
        // Same length as the counter, so the layout resets as the count reaches its end.
        handlerWhiteScreen30?.postDelayed(runnableWhiteScreen30!!, 30000)
    }

    // Powrót UI do stanu standby po białym ekranie 30 sekund
    private fun resetWhiteScreen30() {
        // Ustawienia UI dla białego ekranu 30 sekund
        binding!!.watchImageView.visibility = View.VISIBLE
        binding!!.noWatchImageView.visibility = View.VISIBLE

        // Ukrycie innych elementów animacji
        binding!!.animationViewSquare.visibility = View.GONE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.GONE
        binding!!.animationBlankerLeft.visibility = View.GONE
        binding!!.animationBlankerTop.visibility = View.GONE
        binding!!.animationBlankerBottom.visibility = View.GONE
        binding!!.watchImageMaskaView.visibility = View.GONE

        // Ukrycie paska postępu
        binding!!.progressBarWatch.visibility = View.GONE
        binding!!.stopPlayButton.visibility = View.GONE

        // Ukrycie tekstu licznika
        binding!!.counerTextButton.visibility = View.GONE

        // Wyzerowanie flagi odtwarzania
        white30Played = false

        // Przywrócenie aktywności przycisków
        enableButtons()

        // Usunięcie zaplanowanego powrotu do standby, jeśli jest ustawione
        handlerWhiteScreen30?.let {
            it.removeCallbacks(runnableWhiteScreen30!!)  // Zatrzymaj zaplanowane wywołanie
        }
    }

    /**
     * Follows the 30 s pattern with two differences: the square shows the noise drawable instead
     * of a solid colour, and the run lasts 45 s. An AnimationDrawable does not animate by itself,
     * so it is started explicitly once it is the square's background.
     */
    fun playWhiteNoise45() {
        // Zmiana UI na zakładkę 'Play'
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE
        // setBackgroundResource inflates a new drawable, and noiseAnimation is then taken from the
        // view. This way start() reaches the drawable actually on screen.
        binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
        // The cast holds only while R.drawable.noise_animation inflates to an AnimationDrawable.
        // Any other drawable type would throw ClassCastException here.
        noiseAnimation = binding!!.animationViewSquare.background as AnimationDrawable
        noiseAnimation.start()


        binding!!.animationViewSquare.visibility = View.VISIBLE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.VISIBLE
        binding!!.animationBlankerLeft.visibility = View.VISIBLE
        binding!!.animationBlankerTop.visibility = View.VISIBLE
        binding!!.animationBlankerBottom.visibility = View.VISIBLE
        binding!!.watchImageMaskaView.visibility = View.VISIBLE
        // Pasek postępu
        binding!!.progressBarWatch.visibility = View.VISIBLE
        // Przycisk stopu
        binding!!.stopPlayButton.visibility = View.VISIBLE
        binding!!.counerTextButton.text = "45"
        binding!!.counerTextButton.visibility = View.VISIBLE

        // Flaga odtwarzania
        whiteNoise45Played = true
        // Blokuj wszystkie przyciski
        disableButtons()

        // Timer działający tylko podczas trybu Play
        countdownTimerWhiteNoise45 = object : CountDownTimer(45000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Example: 44 600 ms left shows 44. The displayed value counts down from the
                // mid-40s towards 0 while the 45000 ms restore is pending.
                binding!!.counerTextButton.text = (millisUntilFinished / 1000).toString()

                if ((millisUntilFinished / 1000) <= 0) {
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            override fun onFinish() {
                // Nic nie rób, wyzerowanie jest w runnableWhiteNoise45
            }
        }.start()

        // Handler do ustawienia UI na standby po 45 sekundach
        handlerWhiteNoise45 = Handler(Looper.getMainLooper())
        runnableWhiteNoise45 = Runnable {
            // Ustawienia UI dla białego szumu 45 sekund
            binding!!.watchImageView.visibility = View.VISIBLE
            binding!!.noWatchImageView.visibility = View.VISIBLE

            // Ukrycie innych elementów animacji
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationBlankerRight.visibility = View.GONE
            binding!!.animationBlankerLeft.visibility = View.GONE
            binding!!.animationBlankerTop.visibility = View.GONE
            binding!!.animationBlankerBottom.visibility = View.GONE
            binding!!.watchImageMaskaView.visibility = View.GONE

            // Ukrycie paska postępu
            binding!!.progressBarWatch.visibility = View.GONE
            binding!!.stopPlayButton.visibility = View.GONE
            // Ukrycie tekstu licznika
            binding!!.counerTextButton.visibility = View.GONE
            // Wyzerowanie flagi odtwarzania
            whiteNoise45Played = false

            // Przywrócenie aktywności przycisków
            enableButtons()

            // Usunięcie zaplanowanego powrotu do standby, jeśli jest ustawione
            handlerWhiteNoise45?.removeCallbacks(runnableWhiteNoise45!!)
        }
        // 45000 ms matches the counter length, so the restore and the count end together.
        handlerWhiteNoise45?.postDelayed(runnableWhiteNoise45!!, 45000)
    }

    /**
     * Same 30 s pattern as playWhiteScreen30, with the square filled by the test_screen colour and
     * its own flag, timer, handler and runnable.
     */
    fun playTestScreen30() {
        // Ustawienia UI dla testowego ekranu 30 sekund
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE
        binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(this, R.color.test_screen))  // Testowy kolor
        binding!!.animationViewSquare.visibility = View.VISIBLE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.VISIBLE
        binding!!.animationBlankerLeft.visibility = View.VISIBLE
        binding!!.animationBlankerTop.visibility = View.VISIBLE
        binding!!.animationBlankerBottom.visibility = View.VISIBLE
        binding!!.watchImageMaskaView.visibility = View.VISIBLE
        // Pasek postępu
        binding!!.progressBarWatch.visibility = View.VISIBLE
        // Przycisk stopu
        binding!!.stopPlayButton.visibility = View.VISIBLE
        binding!!.counerTextButton.text = "30"
        binding!!.counerTextButton.visibility = View.VISIBLE

        // Flaga odtwarzania
        testScreen30Played = true

        // Blokuj wszystkie przyciski
        disableButtons()

        // Timer próbny, działający niezależnie
        countdownTimerTestScreen30 = object : CountDownTimer(30000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Example: 12 300 ms left shows 12, using integer division by 1000.
                binding!!.counerTextButton.text = (millisUntilFinished / 1000).toString()

                if ((millisUntilFinished / 1000) <= 0) {
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            override fun onFinish() {
                // Nic nie rób, wyzerowanie jest w runnableTestScreen30
            }
        }.start()

        // Handler do ustawienia UI na standby po 30 sekundach
        handlerTestScreen30 = Handler(Looper.getMainLooper())
        runnableTestScreen30 = Runnable {
            // Ustawienia UI dla testowego ekranu 30 sekund
            binding!!.watchImageView.visibility = View.VISIBLE
            binding!!.noWatchImageView.visibility = View.VISIBLE

            // Ukrycie innych elementów animacji
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationBlankerRight.visibility = View.GONE
            binding!!.animationBlankerLeft.visibility = View.GONE
            binding!!.animationBlankerTop.visibility = View.GONE
            binding!!.animationBlankerBottom.visibility = View.GONE
            binding!!.watchImageMaskaView.visibility = View.GONE

            // Ukrycie paska postępu
            binding!!.progressBarWatch.visibility = View.GONE
            binding!!.stopPlayButton.visibility = View.GONE
            // Ukrycie tekstu licznika
            binding!!.counerTextButton.visibility = View.GONE
            // Wyzerowanie flagi odtwarzania
            testScreen30Played = false

            // Przywrócenie aktywności przycisków
            enableButtons()

            // Usunięcie zaplanowanego powrotu do standby, jeśli jest ustawione
            handlerTestScreen30?.removeCallbacks(runnableTestScreen30!!)
        }
        // Equal to the 30000 ms counter, so the idle layout returns as the count ends.
        handlerTestScreen30?.postDelayed(runnableTestScreen30!!, 30000)
    }

    /**
     * 60 s variant of the white screen, with its own flag and fields, so it can run and be stopped
     * apart from the 30 s run.
     */
    fun playWhiteScreen60() {
        // Ukrycie obrazu OFF/ON
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE

        // Ustawienie tła białego ekranu
        binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(this, R.color.white)) // Kolor biały
        binding!!.animationViewSquare.visibility = View.VISIBLE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE
        binding!!.animationBlankerRight.visibility = View.VISIBLE
        binding!!.animationBlankerLeft.visibility = View.VISIBLE
        binding!!.animationBlankerTop.visibility = View.VISIBLE
        binding!!.animationBlankerBottom.visibility = View.VISIBLE
        binding!!.watchImageMaskaView.visibility = View.VISIBLE
        // Pasek postępu
        binding!!.progressBarWatch.visibility = View.VISIBLE
        // Przycisk stopu
        binding!!.stopPlayButton.visibility = View.VISIBLE
        binding!!.counerTextButton.text = "60"
        binding!!.counerTextButton.visibility = View.VISIBLE

        // Flaga odtwarzania
        white60Played = true

        // Blokuj wszystkie przyciski
        disableButtons()

        // Timer działający tylko podczas ekranu białego
        countdownTimerWhite60 = object : CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Example: 59 700 ms left shows 59; the counter shows values in the 50s during the
                // first seconds of the run.
                binding!!.counerTextButton.text = (millisUntilFinished / 1000).toString()

                if ((millisUntilFinished / 1000) <= 0) {
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            override fun onFinish() {
                // Nic nie rób, wyzerowanie jest w runnableWhiteScreen60
            }
        }.start()

        // Handler do ustawienia UI na standby po 60 sekundach
        handlerWhiteScreen60 = Handler(Looper.getMainLooper())
        runnableWhiteScreen60 = Runnable {
            // Ustawienia UI dla białego ekranu 60 sekund
            binding!!.watchImageView.visibility = View.VISIBLE
            binding!!.noWatchImageView.visibility = View.VISIBLE

            // Ukrycie innych elementów animacji
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationBlankerRight.visibility = View.GONE
            binding!!.animationBlankerLeft.visibility = View.GONE
            binding!!.animationBlankerTop.visibility = View.GONE
            binding!!.animationBlankerBottom.visibility = View.GONE
            binding!!.watchImageMaskaView.visibility = View.GONE

            // Ukrycie paska postępu
            binding!!.progressBarWatch.visibility = View.GONE
            binding!!.stopPlayButton.visibility = View.GONE
            // Ukrycie tekstu licznika
            binding!!.counerTextButton.visibility = View.GONE
            // Wyzerowanie flagi odtwarzania
            white60Played = false

            // Przywrócenie aktywności przycisków
            enableButtons()

            // Usunięcie zaplanowanego powrotu do standby, jeśli jest ustawione
            handlerWhiteScreen60?.removeCallbacks(runnableWhiteScreen60!!)
        }
        // 60000 ms matches the counter, so stopWhite60 only matters for ending the run early.
        handlerWhiteScreen60?.postDelayed(runnableWhiteScreen60!!, 60000)
    }

    // Restores the idle screen after the white noise playback has ended.
    private fun finishWhiteNoise45(){
        binding!!.watchImageView.visibility = View.VISIBLE
        binding!!.noWatchImageView.visibility = View.VISIBLE

        binding!!.animationViewSquare.clearAnimation()
        binding!!.animationViewSquare.visibility = View.GONE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE

        binding!!.animationBlankerRight.visibility = View.GONE
        binding!!.animationBlankerLeft.visibility = View.GONE
        binding!!.animationBlankerTop.visibility = View.GONE
        binding!!.animationBlankerBottom.visibility = View.GONE

        binding!!.watchImageMaskaView.visibility = View.GONE
        binding!!.progressBarWatch.visibility = View.GONE
        binding!!.stopPlayButton.visibility = View.GONE
        binding!!.counerTextButton.visibility = View.GONE

        whiteNoise45Played = false

        enableButtons()

        handlerWhiteNoise45?.removeCallbacks(runnableWhiteNoise45!!)

    }

    // Runs the animated colour sequence: a new stage is posted every 10 s, the last one restores the idle screen.
    fun playColorsSequence(){
        // Stage 0 of the colour sequence. The square shows rotacja_two spinning forward, while the
        // Poziom and Pion views stay hidden. The later stages switch which of the three views is
        // visible.
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE

        // getDrawable creates the drawable from resources on each call, so every stage that sets a
        // background gets a fresh drawable.
        binding!!.animationViewSquare.setBackground(getDrawable(R.drawable.rotacja_two))
        binding!!.animationViewSquare.startAnimation(rotateAnimation)
        binding!!.animationViewSquare.visibility = View.VISIBLE
        binding!!.animationViewPoziom.visibility = View.GONE
        binding!!.animationViewPion.visibility = View.GONE

        binding!!.animationBlankerRight.visibility = View.VISIBLE
        binding!!.animationBlankerLeft.visibility = View.VISIBLE
        binding!!.animationBlankerTop.visibility = View.VISIBLE
        binding!!.animationBlankerBottom.visibility = View.VISIBLE

        binding!!.watchImageMaskaView.visibility = View.VISIBLE
        binding!!.progressBarWatch.visibility = View.VISIBLE
        binding!!.stopPlayButton.visibility = View.VISIBLE
        binding!!.counerTextButton.text = "45"
        binding!!.counerTextButton.visibility = View.VISIBLE

        // Set before the stages are posted. A playColorsSequence message arriving during the run
        // is then ignored by the guard in onMessageReceived.
        colorsSequencePlayed = true

        disableButtons()

        // Spans the 110 s up to the end stage. Example tick: 95 400 ms left shows 95.
        countdownTimerColorsSequence = object: CountDownTimer(110000, 1000){
            override fun onTick(millisUntilFinished: Long) {

                val timeLeft = millisUntilFinished / 1000
                binding!!.counerTextButton.text = "${timeLeft}"

                if(timeLeft <= 0) binding!!.counerTextButton.text = getString(R.string.ok)

            }
            override fun onFinish() {

            }
        }

        // Started separately after it is created, unlike the other counters, which start inside
        // the same expression.
        countdownTimerColorsSequence?.start()

        // Each stage is posted now, with its delay measured from this call: every 10 s from 10 s
        // to 100 s, then the end at 110 s. Every stage has its own Handler and Runnable field, so
        // stopColorsSequence can remove each one.
        handlerFirst = Handler(Looper.getMainLooper())
        runnableFirst = Runnable {
            Log.d("RUNNABLE 1", "RUNNABLE 1")

            // At 10 s the forward spin is cleared before the drawable is swapped, so the reverse
            // spin on rotacja_four starts from a still square.
            binding!!.animationViewSquare.clearAnimation()
            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_four)
            binding!!.animationViewSquare.startAnimation(rotateReverseAnimation)

            handlerFirst?.removeCallbacks(runnableFirst!!)
        }
        handlerFirst?.postDelayed(runnableFirst!!, 10000)

        handlerSecond = Handler(Looper.getMainLooper())
        runnableSecond = Runnable {
            Log.d("RUNNABLE 2", "RUNNABLE 2")

            // At 20 s the horizontal view takes over with poziom_three. The square is hidden and
            // its rotation cleared.
            binding!!.animationViewPoziom.background = getDrawable(R.drawable.poziom_three)
            binding!!.animationViewPoziom.startAnimation(movePoziomAnimation)
            binding!!.animationViewPoziom.visibility = View.VISIBLE

            binding!!.animationViewSquare.clearAnimation()
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE

            handlerSecond?.removeCallbacks(runnableSecond!!)
        }
        handlerSecond?.postDelayed(runnableSecond!!, 20000)

        handlerThird = Handler(Looper.getMainLooper())
        runnableThird = Runnable {
            Log.d("RUNNABLE 3", "RUNNABLE 3")

            // At 30 s the vertical view slides pion_one, and the horizontal view is cleared and
            // hidden.
            binding!!.animationViewPion.background = getDrawable(R.drawable.pion_one)
            binding!!.animationViewPion.startAnimation(movePionAnimation)
            binding!!.animationViewPion.visibility = View.VISIBLE

            binding!!.animationViewPoziom.clearAnimation()
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewSquare.visibility = View.GONE

            handlerThird?.removeCallbacks(runnableThird!!)
        }
        handlerThird?.postDelayed(runnableThird!!, 30000)

        handlerFourth = Handler(Looper.getMainLooper())
        runnableFourth = Runnable {
            Log.d("RUNNABLE 4", "RUNNABLE 4")

            // At 40 s the vertical view is cleared and the square returns with rotacja_six
            // spinning forward.
            binding!!.animationViewPion.clearAnimation()
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_six)
            binding!!.animationViewSquare.visibility = View.VISIBLE
            binding!!.animationViewSquare.startAnimation(rotateAnimation)
            binding!!.animationViewPoziom.visibility = View.GONE

            handlerFourth?.removeCallbacks(runnableFourth!!)
        }
        handlerFourth?.postDelayed(runnableFourth!!, 40000)

        handlerFive = Handler(Looper.getMainLooper())
        runnableFive = Runnable {
            Log.d("RUNNABLE 5", "RUNNABLE 5")

            // At 50 s the square keeps its place, but switches to rotacja_five spinning in
            // reverse.
            binding!!.animationViewSquare.clearAnimation()
            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_five)
            binding!!.animationViewSquare.startAnimation(rotateReverseAnimation)
            binding!!.animationViewSquare.visibility = View.VISIBLE
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationViewPoziom.visibility = View.GONE

            handlerFive?.removeCallbacks(runnableFive!!)
        }
        handlerFive?.postDelayed(runnableFive!!, 50000)

        handlerSix = Handler(Looper.getMainLooper())
        runnableSix = Runnable {
            Log.d("RUNNABLE 6", "RUNNABLE 6")

            // At 60 s the square is hidden again and the vertical view slides pion_two.
            binding!!.animationViewSquare.clearAnimation()
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPion.background = getDrawable(R.drawable.pion_two)
            binding!!.animationViewPion.startAnimation(movePionAnimation)
            binding!!.animationViewPion.visibility = View.VISIBLE
            binding!!.animationViewPoziom.visibility = View.GONE

            handlerSix?.removeCallbacks(runnableSix!!)
        }
        handlerSix?.postDelayed(runnableSix!!, 60000)

        handlerSeven = Handler(Looper.getMainLooper())
        runnableSeven = Runnable {
            Log.d("RUNNABLE 7", "RUNNABLE 7")

            // At 70 s the horizontal view slides poziom_two. Here the animation is started before
            // the background is set; both changes run in the same main-thread message.
            binding!!.animationViewPion.clearAnimation()
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationViewPoziom.startAnimation(movePoziomAnimation)
            binding!!.animationViewPoziom.background = getDrawable(R.drawable.poziom_two)
            binding!!.animationViewPoziom.visibility = View.VISIBLE
            binding!!.animationViewSquare.visibility = View.GONE

            handlerSeven?.removeCallbacks(runnableSeven!!)
        }
        handlerSeven?.postDelayed(runnableSeven!!, 70000)

        handlerEight = Handler(Looper.getMainLooper())
        runnableEight = Runnable {
            Log.d("RUNNABLE 8", "RUNNABLE 8")

            // At 80 s the square shows rotacja_eight spinning. Four short follow-ups then run on
            // new Handlers that are kept in no field.
            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_eight)
            binding!!.animationViewSquare.visibility = View.VISIBLE
            binding!!.animationViewSquare.startAnimation(rotateAnimation)
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE

            // At +250 ms the drawable is swapped to rotacja_nine while the square is still
            // spinning.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 82", "RUNNABLE 82")
                binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_nine)
            }, 250)
            // At +500 ms the square is cleared and hidden, and the horizontal view slides
            // poziom_one.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 83", "RUNNABLE 83")
                binding!!.animationViewPoziom.background = getDrawable(R.drawable.poziom_one)
                binding!!.animationViewPoziom.startAnimation(movePoziomAnimation)
                binding!!.animationViewSquare.clearAnimation()
                binding!!.animationViewSquare.visibility = View.GONE
                binding!!.animationViewPoziom.visibility = View.VISIBLE
            }, 500)
            // At +750 ms all three animated views are hidden, and the horizontal slide is cleared.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 84", "RUNNABLE 84")
                binding!!.animationViewPion.visibility = View.GONE
                binding!!.animationViewPoziom.clearAnimation()
                binding!!.animationViewPoziom.visibility = View.GONE
                binding!!.animationViewSquare.visibility = View.GONE
            }, 750)
            // At +1000 ms the square and horizontal view are hidden once more. They are already
            // hidden by this point, so this post changes nothing visible.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 85", "RUNNABLE 85")
                binding!!.animationViewSquare.visibility = View.GONE
                binding!!.animationViewPoziom.visibility = View.GONE
            },1000)

            handlerEight?.removeCallbacks(runnableEight!!)
        }
        handlerEight?.postDelayed(runnableEight!!, 80000)

        handlerNine = Handler(Looper.getMainLooper())
        runnableNine = Runnable {
            Log.d("RUNNABLE 9", "RUNNABLE 9")

            // At 90 s the horizontal view slides poziom_four, with the square and vertical views
            // hidden.
            binding!!.animationViewPion.visibility = View.GONE
            binding!!.animationViewPoziom.background = getDrawable(R.drawable.poziom_four)
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPoziom.startAnimation(movePoziomAnimation)
            binding!!.animationViewPoziom.visibility = View.VISIBLE

            handlerNine?.removeCallbacks(runnableNine!!)
        }
        handlerNine?.postDelayed(runnableNine!!, 90000)

        handlerTen = Handler(Looper.getMainLooper())
        runnableTen = Runnable {
            Log.d("RUNNABLE 10", "RUNNABLE 10")

            // At 100 s the square returns with rotacja_ten spinning forward, and it keeps spinning
            // until the end stage clears it.
            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_ten)
            binding!!.animationViewSquare.startAnimation(rotateAnimation)
            binding!!.animationViewSquare.visibility = View.VISIBLE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE

            handlerTen?.removeCallbacks(runnableTen!!)
        }
        handlerTen?.postDelayed(runnableTen!!, 100000)

        handlerEnd = Handler(Looper.getMainLooper())
        // At 110 s the idle layout returns, as in stopColorsSequence. This path sends nothing to
        // the watch and cancels no timer, since the 110 s counter runs out at the same moment.
        runnableEnd = Runnable {
            Log.d("RUNNABLE END", "RUNNABLE END")

            binding!!.watchImageView.visibility = View.VISIBLE
            binding!!.noWatchImageView.visibility = View.VISIBLE
            binding!!.animationViewSquare.clearAnimation()
            binding!!.animationViewSquare.visibility = View.GONE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE

            binding!!.animationBlankerRight.visibility = View.GONE
            binding!!.animationBlankerLeft.visibility = View.GONE
            binding!!.animationBlankerTop.visibility = View.GONE
            binding!!.animationBlankerBottom.visibility = View.GONE

            binding!!.watchImageMaskaView.visibility = View.GONE
            binding!!.progressBarWatch.visibility = View.GONE
            binding!!.stopPlayButton.visibility = View.GONE
            binding!!.counerTextButton.visibility = View.GONE
            // Clearing the flag here lets a later playColorsSequence message start a new run.
            colorsSequencePlayed = false

            enableButtons()

            handlerEnd?.removeCallbacks(runnableEnd!!)
        }
        // 110000 ms equals the counter length and comes 10 s after the last numbered stage.
        handlerEnd?.postDelayed(runnableEnd!!, 110000)

    }

    private fun playColorsSequenceLambda20(activity: MainActivity) {
        Log.d("RUNNABLE 8", "RUNNABLE 8")
        activity.binding!!.animationViewPion.setVisibility(View.GONE)
        activity.binding!!.animationViewPoziom.clearAnimation()
        activity.binding!!.animationViewPoziom.startAnimation(activity.movePoziomAnimation)
        activity.binding!!.animationViewPoziom.setBackground(activity.getDrawable(R.drawable.poziom_one))
        activity.binding!!.animationViewPoziom.setVisibility(View.VISIBLE)
        activity.binding!!.animationViewSquare.setVisibility(View.GONE)
        if (activity.handlerEight != null) {
            activity.handlerEight!!.removeCallbacks(activity.runnableEight!!)
        }
    }

    private fun playColorsSequenceLambda21(activity: MainActivity) {
        Log.d("RUNNABLE 9", "RUNNABLE 9")
        activity.binding!!.animationViewPion.setVisibility(View.GONE)
        activity.binding!!.animationViewPoziom.clearAnimation()
        activity.binding!!.animationViewPoziom.setVisibility(View.GONE)
        activity.binding!!.animationViewSquare.setBackground(activity.getDrawable(R.drawable.rotacja_three))
        activity.binding!!.animationViewSquare.startAnimation(activity.rotateReverseAnimation)
        activity.binding!!.animationViewSquare.setVisibility(View.VISIBLE)
        if (activity.handlerNine != null) {
            activity.handlerNine!!.removeCallbacks(activity.runnableNine!!)
        }
    }

    private fun playColorsSequenceLambda22(activity: MainActivity) {
        Log.d("RUNNABLE 10", "RUNNABLE 10")
        activity.binding!!.animationViewPion.setVisibility(View.GONE)
        activity.binding!!.animationViewPoziom.setVisibility(View.GONE)
        activity.binding!!.animationViewSquare.clearAnimation()
        activity.binding!!.animationViewSquare.setBackground(activity.getDrawable(R.drawable.rotacja_one))
        activity.binding!!.animationViewSquare.startAnimation(activity.rotateAnimation)
        activity.binding!!.animationViewSquare.setVisibility(View.VISIBLE)
        if (activity.handlerTen != null) {
            activity.handlerTen!!.removeCallbacks(activity.runnableTen!!)
        }
    }

    private fun playColorsSequenceLambda23(activity: MainActivity) {
        activity.binding!!.watchImageView.setVisibility(View.VISIBLE)
        activity.binding!!.noWatchImageView.setVisibility(View.VISIBLE)
        activity.binding!!.animationViewSquare.clearAnimation()
        activity.binding!!.animationViewSquare.setVisibility(View.GONE)
        activity.binding!!.animationViewPoziom.setVisibility(View.GONE)
        activity.binding!!.animationViewPion.setVisibility(View.GONE)
        activity.binding!!.animationBlankerRight.setVisibility(View.GONE)
        activity.binding!!.animationBlankerLeft.setVisibility(View.GONE)
        activity.binding!!.animationBlankerTop.setVisibility(View.GONE)
        activity.binding!!.animationBlankerBottom.setVisibility(View.GONE)
        activity.binding!!.watchImageMaskaView.setVisibility(View.GONE)
        activity.binding!!.progressBarWatch.setVisibility(View.GONE)
        activity.binding!!.stopPlayButton.setVisibility(View.GONE)
        activity.binding!!.counerTextButton.setVisibility(View.GONE)
        activity.colorsSequencePlayed = false
        activity.enableButtons()
        if (activity.handlerEnd != null) {
            activity.handlerEnd!!.removeCallbacks(activity.runnableEnd!!)
        }
    }

    /**
     * Runs 180 s of stages. It starts with rotacja_four, posts a stage every 10 s from 10 s to 160
     * s, and ends with the idle layout at 180 s, so the noise shown from 160 s stays for the last
     * 20 s. The white and noise stages come after the spins at 10 s, 70 s and 140 s. Stages from
     * 40 s on are companion functions, each given this activity as its argument.
     */
    fun playWholeSequence() {
        binding!!.watchImageView.setVisibility(View.GONE)
        binding!!.noWatchImageView.setVisibility(View.GONE)
        // Stage 0: rotacja_four spins in reverse on the square, which is the mirror of the colour
        // sequence, where this drawable appears at 10 s.
        binding!!.animationViewSquare.setBackground(getDrawable(R.drawable.rotacja_four))
        binding!!.animationViewSquare.startAnimation(rotateReverseAnimation)
        binding!!.animationViewSquare.setVisibility(View.VISIBLE)
        binding!!.animationViewPoziom.setVisibility(View.GONE)
        binding!!.animationViewPion.setVisibility(View.GONE)
        binding!!.animationBlankerRight.setVisibility(View.VISIBLE)
        binding!!.animationBlankerLeft.setVisibility(View.VISIBLE)
        binding!!.animationBlankerTop.setVisibility(View.VISIBLE)
        binding!!.animationBlankerBottom.setVisibility(View.VISIBLE)
        binding!!.watchImageMaskaView.setVisibility(View.VISIBLE)
        binding!!.progressBarWatch.setVisibility(View.VISIBLE)
        binding!!.stopPlayButton.setVisibility(View.VISIBLE)
        binding!!.counerTextButton.setText("45")
        binding!!.counerTextButton.setVisibility(View.VISIBLE)
        // Set before the stages are posted, so repeated playWholeSequence messages are ignored
        // while it runs.
        wholeSequencePlayed = true
        disableButtons()

        // 180000 ms matches the delay of runnableEnd, so the counter and the layout reset end
        // together.
        val countDownInMillis = 180000L
        val countDownInterval = 1000L
        countdownTimerWholeSequence = object : CountDownTimer(countDownInMillis, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                binding!!.counerTextButton.setText((millisUntilFinished / 1000).toString())
                if (millisUntilFinished / 1000 <= 0L) {
                    binding!!.counerTextButton.setText(getString(R.string.ok))
                }
            }

            override fun onFinish() {
            }
        }.start()

        // At 10 s the reverse spin is cleared and rotacja_two spins forward.
        handlerFirst = Handler(Looper.getMainLooper())
        runnableFirst = Runnable {
                Log.d("RUNNABLE 1", "RUNNABLE 1")
                binding!!.animationViewSquare.clearAnimation()
                binding!!.animationViewSquare.setBackground(getDrawable(R.drawable.rotacja_two))
                binding!!.animationViewSquare.startAnimation(rotateAnimation)
                if (handlerFirst != null) {
                    handlerFirst!!.removeCallbacks(runnableFirst!!)
                }
            }
        if (handlerFirst != null) {
            handlerFirst!!.postDelayed(runnableFirst!!, 10000L)
        }
        // At 20 s clearAnimation stops the spin from 10 s, leaving a still white square.
        handlerFirstWhite = Handler(Looper.getMainLooper())
        runnableFirstWhite = Runnable {
                Log.d("RUNNABLE 1 WHITE", "RUNNABLE 1 WHITE")
                binding!!.animationViewSquare.clearAnimation()
                binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                if (handlerFirstWhite != null) {
                    handlerFirstWhite!!.removeCallbacks(runnableFirstWhite!!)
                }
            }
        if (handlerFirstWhite != null) {
            handlerFirstWhite!!.postDelayed(runnableFirstWhite!!, 20000L)
        }
        // At 30 s the noise drawable replaces the white fill and is started. This also reassigns
        // noiseAnimation.
        handlerFirstNoise = Handler(Looper.getMainLooper())
        runnableFirstNoise = Runnable {
                Log.d("RUNNABLE 1 NOISE", "RUNNABLE 1 NOISE")
                binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
                noiseAnimation =
                    binding!!.animationViewSquare.getBackground() as AnimationDrawable
                noiseAnimation.start()
                if (handlerFirstNoise != null) {
                    handlerFirstNoise!!.removeCallbacks(runnableFirstNoise!!)
                }
            }
        if (handlerFirstNoise != null) {
            handlerFirstNoise!!.postDelayed(runnableFirstNoise!!, 30000L)
        }
        // From 40 s on, each Runnable only calls a companion step with this activity. The step
        // reads and writes the activity's private fields through that reference.
        handlerSecond = Handler(Looper.getMainLooper())
        runnableSecond = Runnable { runSecond(this) }
        if (handlerSecond != null) {
            handlerSecond!!.postDelayed(runnableSecond!!, 40000L)
        }
        handlerThird = Handler(Looper.getMainLooper())
        runnableThird = Runnable { runThird(this) }
        if (handlerThird != null) {
            handlerThird!!.postDelayed(runnableThird!!, 50000L)
        }

        // Stage times from here on: 60 s rotacja_six, 70 s rotacja_five, 80 s white, 90 s noise,
        // 100 s pion_two, 110 s poziom_two, 120 s poziom_one, 130 s rotacja_three, 140 s
        // rotacja_one, 150 s white, 160 s noise.
        handlerFourth = Handler(Looper.getMainLooper())
        runnableFourth = Runnable { runFourth(this) }
        if (handlerFourth != null) {
            handlerFourth!!.postDelayed(runnableFourth!!, 60000L)
        }
        handlerFive = Handler(Looper.getMainLooper())
        runnableFive = Runnable { runFive(this) }
        if (handlerFive != null) {
            handlerFive!!.postDelayed(runnableFive!!, 70000L)
        }
        handlerFiveWhite = Handler(Looper.getMainLooper())
        runnableFiveWhite = Runnable { runFiveWhite(this) }
        if (handlerFiveWhite != null) {
            handlerFiveWhite!!.postDelayed(runnableFiveWhite!!, 80000L)
        }
        handlerFiveNoise = Handler(Looper.getMainLooper())
        runnableFiveNoise = Runnable { runFiveNoise(this) }
        if (handlerFiveNoise != null) {
            handlerFiveNoise!!.postDelayed(runnableFiveNoise!!, 90000L)
        }
        handlerSix = Handler(Looper.getMainLooper())
        runnableSix = Runnable { runSix(this) }
        if (handlerSix != null) {
            handlerSix!!.postDelayed(runnableSix!!, 100000L)
        }
        handlerSeven = Handler(Looper.getMainLooper())
        runnableSeven = Runnable { runSeven(this) }
        if (handlerSeven != null) {
            handlerSeven!!.postDelayed(runnableSeven!!, 110000L)
        }
        handlerEight = Handler(Looper.getMainLooper())
        runnableEight = Runnable { runEight(this) }
        if (handlerEight != null) {
            handlerEight!!.postDelayed(runnableEight!!, 120000L)
        }
        handlerNine = Handler(Looper.getMainLooper())
        runnableNine = Runnable { runNine(this) }
        if (handlerNine != null) {
            handlerNine!!.postDelayed(runnableNine!!, 130000L)
        }
        handlerTen = Handler(Looper.getMainLooper())
        runnableTen = Runnable { runTen(this) }
        if (handlerTen != null) {
            handlerTen!!.postDelayed(runnableTen!!, 140000L)
        }
        handlerTenWhite = Handler(Looper.getMainLooper())
        runnableTenWhite = Runnable { runTenWhite(this) }
        if (handlerTenWhite != null) {
            handlerTenWhite!!.postDelayed(runnableTenWhite!!, 150000L)
        }
        handlerTenNoise = Handler(Looper.getMainLooper())
        runnableTenNoise = Runnable { runTenNoise(this) }
        if (handlerTenNoise != null) {
            handlerTenNoise!!.postDelayed(runnableTenNoise!!, 160000L)
        }
        // The end stage at 180 s restores the idle layout. It runs 20 s after the last noise
        // stage.
        handlerEnd = Handler(Looper.getMainLooper())
        runnableEnd = Runnable { runEnd(this) }
        if (handlerEnd != null) {
            handlerEnd!!.postDelayed(runnableEnd!!, 180000L)
        }
    }

    // Disable all buttons if needed
    private fun disableButtons() {
        // Greys out all six play buttons: grey background and stroke, light grey icon, and
        // isEnabled false so taps are ignored. The stop button is not touched; the play methods
        // show it separately.
        binding!!.playSequenceButton.isEnabled = false
        binding!!.playSequenceButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
        binding!!.playSequenceButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.grey))
        binding!!.playSequenceButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))

        binding!!.playWhite30Button.isEnabled = false
        binding!!.playWhite30Button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
        binding!!.playWhite30Button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.grey))
        binding!!.playWhite30Button.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))

        binding!!.playWhite60Button.isEnabled = false
        binding!!.playWhite60Button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
        binding!!.playWhite60Button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.grey))
        binding!!.playWhite60Button.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))

        binding!!.playColorsButton.isEnabled = false
        binding!!.playColorsButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
        binding!!.playColorsButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.grey))
        binding!!.playColorsButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))

        binding!!.playGreyTestButton.isEnabled = false
        binding!!.playGreyTestButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
        binding!!.playGreyTestButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.grey))
        binding!!.playGreyTestButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))

        binding!!.playColorsNoiseButton.isEnabled = false
        binding!!.playColorsNoiseButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey))
        binding!!.playColorsNoiseButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.grey))
        binding!!.playColorsNoiseButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))
    }

    // Enable all buttons if needed
    private fun enableButtons() {
        // With no watch known they stay disabled, as watch detection left them.
        if (mWearOsNodeWithApp == null) return
        // Gives the six buttons back their active look: dark grey background with purple_500
        // stroke and icon. It is reached from every stop method and end stage, and from
        // zweryfikujAplikacjeNaWear when no mode plays.
        binding!!.playSequenceButton.isEnabled = true
        binding!!.playSequenceButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))
        binding!!.playSequenceButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.purple_500))
        binding!!.playSequenceButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_500))

        binding!!.playWhite30Button.isEnabled = true
        binding!!.playWhite30Button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))
        binding!!.playWhite30Button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.purple_500))
        binding!!.playWhite30Button.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_500))

        binding!!.playWhite60Button.isEnabled = true
        binding!!.playWhite60Button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))
        binding!!.playWhite60Button.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.purple_500))
        binding!!.playWhite60Button.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_500))

        binding!!.playColorsButton.isEnabled = true
        binding!!.playColorsButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))
        binding!!.playColorsButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.purple_500))
        binding!!.playColorsButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_500))

        binding!!.playGreyTestButton.isEnabled = true
        binding!!.playGreyTestButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))
        binding!!.playGreyTestButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.purple_500))
        binding!!.playGreyTestButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_500))

        binding!!.playColorsNoiseButton.isEnabled = true
        binding!!.playColorsNoiseButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))
        binding!!.playColorsNoiseButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(this,R.color.purple_500))
        binding!!.playColorsNoiseButton.iconTint = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.purple_500))

    }

    // =======================================================================================
    // Menu stuff
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Keeping the menu lets zweryfikujAplikacjeNaWear change the icon of item 0 later.
        // Returning true makes the menu show.
        menuInflater.inflate(R.menu.menu, menu)
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Maps the five menu items to dialogs, and any other id goes to the superclass. Item one
        // copies the node's display name into nodeNameDialog before aboutWatchConnectedDialog
        // reads it.
        when (item.itemId) {
            R.id.action_one -> {
                // A null node means no watch node is known, so the not-connected text is shown
                // instead of the statistics.
                if (mWearOsNodeWithApp != null){
                    nodeNameDialog = mWearOsNodeWithApp!!.displayName
                    aboutWatchConnectedDialog()
                } else {
                    aboutWatchNotConnectedDialog()
                }
                return true
            }
            R.id.action_two -> {
                aboutGhostsDialog()
                return true
            }
            R.id.action_three -> {
                aboutAppDialog()
                return true
            }
            R.id.action_four -> {
                // The same dialog the first launch shows when a node is known.
                aboutWatchBatteryDialog()
                return true
            }
            R.id.action_five -> {
                privacyPolicyDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Single-button dialog; the empty positive-button lambda only closes the dialog.
     */
    private fun aboutWatchNotConnectedDialog() {
        val message = getString(R.string.watch_not_connected_text)
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.watch_not_connected))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {
                    _, _ -> }
            .show()
    }

    private fun aboutWatchConnectedDialog() {
        // Get the statistics
        val prefs = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Each count falls back to 0 when its key is missing, which is the case until the watch
        // has sent its statistics JSON. The -1 starting values of the fields therefore never reach
        // the dialog.
        colorsSequencePlayedInt = if (prefs.contains("COLORS_SEQUENCE_PLAYED")) prefs.getInt("COLORS_SEQUENCE_PLAYED", 0) else 0
        testScreenPlayedInt = if (prefs.contains("TEST_SCREEN_PLAYED")) prefs.getInt("TEST_SCREEN_PLAYED", 0) else 0
        whiteNoisePlayedInt = if (prefs.contains("WHITE_NOISE_PLAYED")) prefs.getInt("WHITE_NOISE_PLAYED", 0) else 0
        whiteScreen30PlayedInt = if (prefs.contains("WHITE_SCREEN30_PLAYED")) prefs.getInt("WHITE_SCREEN30_PLAYED", 0) else 0
        whiteScreen60PlayedInt = if (prefs.contains("WHITE_SCREEN60_PLAYED")) prefs.getInt("WHITE_SCREEN60_PLAYED", 0) else 0
        wholeSequencePlayedInt = if (prefs.contains("WHOLE_SEQUENCE_PLAYED")) prefs.getInt("WHOLE_SEQUENCE_PLAYED", 0) else 0

        // A count of 1 takes the singular string and every other count, 0 included, takes the
        // plural. For example, 1 gives time, and 0 or 3 give times.
        colorsSequencePlayedRazy = if (colorsSequencePlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        testScreenPlayedRazy = if (testScreenPlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        whiteNoisePlayedRazy = if (whiteNoisePlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        whiteScreen30PlayedRazy = if (whiteScreen30PlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        whiteScreen60PlayedRazy = if (whiteScreen60PlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        wholeSequencePlayedRazy = if (wholeSequencePlayedInt == 1) getString(R.string.time) else getString(R.string.times)

        // The first line embeds nodeNameDialog, which onOptionsItemSelected sets just before this
        // call.
        val stringLineOne = getString(R.string.watch_connected_text_first) + " " + nodeNameDialog + " " + getString(R.string.watch_connected_text)
        val stringLineTwo = getString(R.string.some_statistics)
        val stringLineThree = getString(R.string.whole_sequence_played) + " " + wholeSequencePlayedInt + " " + wholeSequencePlayedRazy
        val stringLineFour = getString(R.string.white_screen_30_played) + " " + whiteScreen30PlayedInt + " " + whiteScreen30PlayedRazy
        val stringLineFive = getString(R.string.white_screen_60_played) + " " + whiteScreen60PlayedInt + " " + whiteScreen60PlayedRazy
        val stringLineSix = getString(R.string.colors_sequence_played) + " " + colorsSequencePlayedInt + " " + colorsSequencePlayedRazy
        val stringLineSeven = getString(R.string.coloured_noise_played) + " " + whiteNoisePlayedInt + " " + whiteNoisePlayedRazy
        val stringLineEight = getString(R.string.test_screen_played) + " " + testScreenPlayedInt + " " + testScreenPlayedRazy

        // Layout: the node line, a blank line, the statistics heading, a blank line, then six
        // count lines. They appear in this order: whole sequence, white 30, white 60, colours,
        // coloured noise, test screen.
        val message = stringLineOne + "\n\n" + stringLineTwo  + "\n\n" + stringLineThree + "\n" + stringLineFour + "\n" + stringLineFive + "\n" + stringLineSix + "\n" + stringLineSeven + "\n" + stringLineEight

        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.watch_connected))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {
                    _, _ -> }
            .show()
    }

    /**
     * Joins six string resources with a blank line between each pair.
     */
    private fun privacyPolicyDialog() {
        val stringOne = getString(R.string.privacy_policy1)
        val stringTwo = getString(R.string.privacy_policy2)
        val stringThree = getString(R.string.privacy_policy3)
        val stringFour = getString(R.string.privacy_policy4)
        val stringFive = getString(R.string.privacy_policy5)
        val stringSix = getString(R.string.privacy_policy6)

        val message = stringOne + "\n\n" + stringTwo  + "\n\n" + stringThree + "\n\n" + stringFour + "\n\n" + stringFive + "\n\n" + stringSix
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.privacy_policy))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {_, _ ->}
            .show()
    }

    /**
     * Two text resources separated by a blank line, under the ghosts title.
     */
    private fun aboutGhostsDialog() {
        val stringOne = getString(R.string.about_screen_ghosts_text)
        val stringTwo = getString(R.string.about_screen_ghosts_text_line_two)
        val message = stringOne + "\n\n" + stringTwo
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.about_screen_ghosts))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {_, _ ->}
            .show()
    }

    /**
     * Title and one body text, both from string resources.
     */
    private fun aboutAppDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.about_app))
            .setMessage(resources.getString(R.string.about_app_text))
            .setPositiveButton(resources.getString(R.string.good_to_know)) {
                    _, _ -> }
            .show()
    }

    /**
     * Asks the capability client once for every node that advertises capabilityName. FILTER_ALL
     * includes nodes that are not currently reachable. When the task completes, the picked node is
     * stored and the UI refreshed.
     */
    private fun sprawdzCzyAplikacjaJestNaWearOS() {
        Log.d(logTag, "checkIfPhoneHasApp()")
        val capabilityInfoTask = Wearable.getCapabilityClient(this)
            .getCapability(
                capabilityName,
                CapabilityClient.FILTER_ALL
            )
        capabilityInfoTask.addOnCompleteListener(
            OnCompleteListener { task: Task<CapabilityInfo?> ->
                if (task.isSuccessful) {
                    Log.d(logTag, "Capability request succeeded.")
                    // On success the result is asserted non-null with !!, and its node set goes to
                    // pickBestNode.
                    val capabilityInfo = task.result
                    val nodes = capabilityInfo!!.nodes
                    mWearOsNodeWithApp =
                        pickBestNode(nodes)
                } else {
                    Log.d(logTag, "Capability request failed to return any results.")
                }
                // Runs on failure too. The stored node then keeps its earlier value, and the UI is
                // redrawn to match it.
                zweryfikujAplikacjeNaWear()
            }
        )
    }

    private fun zweryfikujAplikacjeNaWear(){

        // Refreshes everything that depends on the node: the menu icon, the status text, the
        // Bluetooth image and the play buttons.
        if (mWearOsNodeWithApp != null) {
            //APKA NA WEAROS ZAINSTALOWANA I URUCHOMIONA
            Log.d(logTag, "APKA JEST NA WEAROS")

            // displayName is the name the node reports, shown after the connected label.
            val watchName = mWearOsNodeWithApp!!.displayName
            // menu is null until onCreateOptionsMenu runs, and the ?. calls then skip the icon
            // change.
            menu?.getItem(0)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_round_watch_24)
            // The node's display name follows the connected label in the status line.
            binding.watchStatusTextView.text = getString(R.string.watch_connected_info) + " " + watchName
            binding.noWatchImageView.setImageResource(R.drawable.ic_round_bluetooth_connected_24)

            // While a mode plays the buttons stay locked; its stop or end enables them.
            if (!white30Played && !white60Played && !testScreen30Played && !whiteNoise45Played &&
                !colorsSequencePlayed && !wholeSequencePlayed) {
                enableButtons()
            }

        } else {
            //APKI NIE MA NA WEAROS
            Log.d(logTag, "APKI NIE MA NA WEAROS")

            menu?.getItem(0)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_round_watch_off_24)
            binding.watchStatusTextView.text = getString(R.string.watch_not_connected)
            binding.noWatchImageView.setImageResource(R.drawable.ic_round_bluetooth_disabled_24)

            // If a mode is playing, its stop or end path later calls enableButtons. That call
            // returns early while the node is null, so the buttons stay greyed until a node
            // reappears.
            disableButtons()

        }

    }


    /**
     * Called while the listener added in onResume is registered. The new node set replaces the
     * stored node, so an empty set clears mWearOsNodeWithApp and disables the buttons.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        Log.d(logTag, "onCapabilityChanged(): $capabilityInfo")
        val nodes = capabilityInfo.nodes
        mWearOsNodeWithApp = pickBestNode(nodes)

        zweryfikujAplikacjeNaWear()
    }

    //Brak sortowania - wybierany jest ostatni wezel ze zbioru
    private fun pickBestNode(nodes: Set<Node?>): Node? {
        // Overwrites bestNode and wearosNodeId on every pass, so both end on the last node the set
        // yields. With two nodes, the winner depends on the set's iteration order. An empty set
        // returns null and leaves wearosNodeId unchanged.
        var bestNode: Node? = null
        Log.d(logTag, "pickBestNode(): $nodes")
        for (node in nodes) {
            bestNode = node
            // node!! throws if the set holds a null element.
            wearosNodeId = node!!.id
        }
        return bestNode
    }

    //########
//#########onMessageReceived definicja funkcji
//#########
    override fun onMessageReceived(messageEvent: MessageEvent) {

        // Messages on any other path are ignored. The payload is decoded as UTF-8 and compared
        // with fixed command texts. The checks are separate ifs, but each equality test names a
        // different text, so at most one of them matches. The JSON branch only tests for a
        // substring.
        if (messageEvent.path == receivePath) {
            val wiadomoscZZegarka =
                String(messageEvent.data, Charsets.UTF_8) //as array of bytes
            Log.d(logTag, "ODEBRANO WIADOMOŚĆ OD ZEGARKA: $wiadomoscZZegarka")

            // Stop requests act only while that mode runs, so a repeated or stale stop is ignored.
            // The stop method also sends its own stop command back to the watch while a node is
            // known.
            if (wiadomoscZZegarka == "StopColorsSequence" && colorsSequencePlayed) {
                stopColorsSequence()
            }
            if (wiadomoscZZegarka == "StopWholeSequence" && wholeSequencePlayed) {
                stopWholeSequence()
            }

            if (wiadomoscZZegarka == "StopWhiteScreen30" && white30Played) {
                stopWhite30()
            }
            if (wiadomoscZZegarka == "StopWhiteScreen60" && white60Played) {
                stopWhite60()
            }
            if (wiadomoscZZegarka == "StopWhiteNoise" && whiteNoise45Played) {
                stopWhiteNoise()
            }
            if (wiadomoscZZegarka == "StopTestScreen" && testScreen30Played) {
                stopTestScreen()
            }

            //ODSWIEZ STAN PRZYCISKOW W ZEGARKU, POBIERAJAC STAN Z TELEFONU
            if (wiadomoscZZegarka == "play30Received" && !white30Played) {
                // Replies to the phone's own Play commands start the local run. The not-playing
                // guard keeps a duplicate reply from restarting a mode and overwriting its timer
                // and handler fields mid-run.
                playWhiteScreen30()
            }
            if (wiadomoscZZegarka == "play60Received" && !white60Played) {
                playWhiteScreen60()
            }
            if (wiadomoscZZegarka == "playTestScreenReceived" && !testScreen30Played) {
                playTestScreen30()
            }
            if (wiadomoscZZegarka == "playWhiteNoiseReceived" && !whiteNoise45Played) {
                playWhiteNoise45()
            }
            if (wiadomoscZZegarka == "playColorsSequenceReceived" && !colorsSequencePlayed) {
                playColorsSequence()
            }
            if (wiadomoscZZegarka == "playWholeSequenceReceived" && !wholeSequencePlayed) {
                playWholeSequence()
            }


            //KOREKTA WCISNIETYCH PRZYCISKOW W ZEGARKU
            if (wiadomoscZZegarka == "whiteScreen30" && !white30Played) { //KOREKTA
                // A second set of texts that start the same six modes, with the same guards, so
                // either form of message starts a run only once.
                playWhiteScreen30()
            }
            if (wiadomoscZZegarka == "whiteScreen60" && !white60Played) {
                playWhiteScreen60()
            }
            if (wiadomoscZZegarka == "testScreen" && !testScreen30Played) {
                playTestScreen30()
            }
            if (wiadomoscZZegarka == "playWhiteNoise" && !whiteNoise45Played) {
                playWhiteNoise45()
            }
            if (wiadomoscZZegarka == "playColorsSequence" && !colorsSequencePlayed) {
                playColorsSequence()
            }
            if (wiadomoscZZegarka == "playWholeSequence" && !wholeSequencePlayed) {
                playWholeSequence()
            }


            //JESLI WIADOMOSC JEST JSONem to przetwarzajmy jsona
            if (wiadomoscZZegarka.contains("colorsSequencePlayedInt")) { //wiadomosc w jsonie
                // Parsed only when the text contains the colorsSequencePlayedInt key name. The
                // text must then be a valid JSON object, or the JSONObject constructor throws
                // JSONException.
                val jsonObj = JSONObject(wiadomoscZZegarka)
                // optInt gives 0 for a missing key or a value that cannot be turned into a number.
                // A partial JSON therefore stores 0 for the counts it lacks. These locals shadow
                // the fields of the same names, which are refreshed only when the statistics
                // dialog reads preferences.
                var colorsSequencePlayedInt = jsonObj.optInt("colorsSequencePlayedInt")
                var testScreenPlayedInt = jsonObj.optInt("testScreenPlayedInt")
                var whiteNoisePlayedInt = jsonObj.optInt("whiteNoisePlayedInt")
                var whiteScreen30PlayedInt = jsonObj.optInt("whiteScreen30PlayedInt")
                var whiteScreen60PlayedInt = jsonObj.optInt("whiteScreen60PlayedInt")
                var wholeSequencePlayedInt = jsonObj.optInt("wholeSequencePlayedInt")

                // The same file and keys that aboutWatchConnectedDialog reads. apply writes to
                // disk in the background, but reads through SharedPreferences see the new values
                // right away.
                val sharedPreferencesWear = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE)
                val editor = sharedPreferencesWear.edit()

                editor.putInt("COLORS_SEQUENCE_PLAYED", colorsSequencePlayedInt)
                editor.putInt("TEST_SCREEN_PLAYED", testScreenPlayedInt)
                editor.putInt("WHITE_NOISE_PLAYED", whiteNoisePlayedInt)
                editor.putInt("WHITE_SCREEN30_PLAYED", whiteScreen30PlayedInt)
                editor.putInt("WHITE_SCREEN60_PLAYED", whiteScreen60PlayedInt)
                editor.putInt("WHOLE_SEQUENCE_PLAYED", wholeSequencePlayedInt)
                editor.apply()
            } ///KONIEC JEZELI WIADOMOSC ZAWIERA JSONa

        }

    }
    //KONIEC OnMessageReceived

    private fun sendDataToWearOS(wearData: ByteArray) {

        // Gated on wearosNodeId, which pickBestNode sets, while the callers also check
        // mWearOsNodeWithApp. The message goes to that one node on sendPath.
        if (wearosNodeId != null) {
            // The message client is taken from the application context. The !! on the task relies
            // on that context being non-null.
            val sendMessageTask = applicationContext?.let {
                Wearable.getMessageClient(it)
                    .sendMessage(wearosNodeId!!, sendPath, wearData)
            }
            // The result only reaches the logs, so a failed delivery changes no state here, and
            // the local run simply never starts because no reply arrives.
            sendMessageTask!!.addOnSuccessListener {
                Log.d(logTag, "WEAR OS JEST Z ZASIEGU - WIADOMOSC DO WEAR OS WYSLANO POPRAWNIE")
            }
            sendMessageTask.addOnFailureListener {
                Log.d(logTag, "WEAR OS JEST Z ZASIEGU - WIADOMOSCI DO WEAR OS NIE MOZNA DOSTARCZYC")
            }
        } else {
            Log.d("WIADOMOSCDOWEAROS", "WIADOMOSCI DO WEAR OS NIE MOZNA WYSLAC, BRAK WEAR OS")
        }

    }

    /**
     * Drops the first-launch dialog if it is still pending, that is when the activity stops within
     * 1.5 s of onCreate.
     */
    override fun onStop() {
        super.onStop()

        if (handlerStart != null) {
            handlerStart?.removeCallbacks(runnableStart!!)
        }

    }

    override fun onPause() {
        super.onPause()
        //Remove the listener
        Wearable.getCapabilityClient(this).removeListener(this, capabilityName)
        // Both listeners added in onResume are removed here, so no capability change or watch
        // message reaches the activity while it is paused.
        Wearable.getMessageClient(this).removeListener(this)

        // Every active mode is stopped on pause, and each stop also tells the watch to stop, so
        // both sides return to idle together.
        if (white30Played) {
            stopWhite30()
        }
        if (white60Played) {
            stopWhite60()
        }
        if (testScreen30Played) {
            stopTestScreen()
        }
        if (whiteNoise45Played) {
            stopWhiteNoise()
        }
        if (colorsSequencePlayed) {
            stopColorsSequence()
        }
        if (wholeSequencePlayed) {
            stopWholeSequence()
        }

    }

    /**
     * Registers the capability and message listeners, starts the node query and then applies the
     * day or night colours. Registering first means a capability change during the query still
     * arrives through onCapabilityChanged.
     */
    override fun onResume() {
        super.onResume()

        //Dodaj listener
        Wearable.getCapabilityClient(this).addListener(this, capabilityName)
        Wearable.getMessageClient(this).addListener(this)

        //sprawdz czy aplikacja jest na wearosie
        sprawdzCzyAplikacjaJestNaWearOS()


        // Only the night-mode bits of uiMode are compared. When they are neither YES nor NO, for
        // example undefined, no colours are set and the views keep their layout values.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                Log.d("SCREENMODE", "DARK MODE")
                // The blankers get the same colour as the main background, so they blend into it
                // in either theme.
                binding.mainViewLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_mode_background
                    )
                )
                //animacyjne tlo chowajace zamaskowane zdjecie zegarka ktore zostawia pusta przestrzen
                binding.animationBlankerRight.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_mode_background
                    )
                )
                binding.animationBlankerLeft.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_mode_background
                    )
                )
                binding.animationBlankerTop.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_mode_background
                    )
                )
                binding.animationBlankerBottom.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.dark_mode_background
                    )
                )
                // Night mode uses the dark variant of the mask drawable, matching the dark
                // background around it.
                binding.watchImageMaskaView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_zegarek_maska_dark
                    )
                )
                // The progress bar tint contrasts with the background: light grey on dark.
                binding.progressBarWatch.indeterminateTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))


            }
            // Light theme: the same views get light background colours and the light mask.
            Configuration.UI_MODE_NIGHT_NO -> {
                Log.d("SCREENMODE", "LIGHT MODE")
                binding.mainViewLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.light_mode_background
                    )
                )
                //animacyjne tlo chowajace zamaskowane zdjecie zegarka ktore zostawia pusta przestrzen
                binding.animationBlankerRight.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.light_mode_background
                    )
                )
                binding.animationBlankerLeft.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.light_mode_background
                    )
                )
                binding.animationBlankerTop.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.light_mode_background
                    )
                )
                binding.animationBlankerBottom.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.light_mode_background
                    )
                )
                binding.watchImageMaskaView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_zegarek_maska_light
                    )
                )
                // Dark grey tint on the light background, the reverse of the night branch.
                binding.progressBarWatch.indeterminateTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))


            }
        }


    }

    /**
     * Shown from the first-launch post when a node is known, and from menu item four.
     */
    private fun aboutWatchBatteryDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.before_you_beginggg))
            .setMessage(resources.getString(R.string.before_warning))
            .setPositiveButton(resources.getString(R.string.good_to_know)) { dialog: DialogInterface?, which: Int -> }
            .show()
    }

    /**
     * Holds the preferences file name and the whole-sequence steps from 40 s on. The steps are
     * static functions that take the activity as a parameter and reach its private fields through
     * it.
     */
    companion object {
        // Name of the shared preferences file holding the statistics
        private const val PREFERENCES_NAME = "GHOST_REMOVE_WEAR"

        // Steps of the playback sequence; each one runs from its handler's runnable
        // and then removes that runnable from its handler.
        private fun runSecond(myActivity: MainActivity) {
            // At 40 s it repeats the colour sequence's 20 s stage: poziom_three slides while the
            // square is cleared and hidden. The noise shown since 30 s disappears with the square.
            Log.d("RUNNABLE 2", "RUNNABLE 2")
            myActivity.binding!!.animationViewPoziom.background = myActivity.getDrawable(R.drawable.poziom_three)
            myActivity.binding!!.animationViewPoziom.startAnimation(myActivity.movePoziomAnimation)
            myActivity.binding!!.animationViewPoziom.visibility = View.VISIBLE
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            if (myActivity.handlerSecond != null) {
                myActivity.handlerSecond!!.removeCallbacks(myActivity.runnableSecond!!)
            }
        }

        /**
         * At 50 s it repeats the colour sequence's 30 s stage: pion_one slides vertically, and the
         * horizontal view is cleared and hidden.
         */
        private fun runThird(myActivity: MainActivity) {
            Log.d("RUNNABLE 3", "RUNNABLE 3")
            myActivity.binding!!.animationViewPion.background = myActivity.getDrawable(R.drawable.pion_one)
            myActivity.binding!!.animationViewPion.startAnimation(myActivity.movePionAnimation)
            myActivity.binding!!.animationViewPion.visibility = View.VISIBLE
            myActivity.binding!!.animationViewPoziom.clearAnimation()
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            if (myActivity.handlerThird != null) {
                myActivity.handlerThird!!.removeCallbacks(myActivity.runnableThird!!)
            }
        }

        /**
         * At 60 s it repeats the colour sequence's 40 s stage: the square returns with rotacja_six
         * spinning forward.
         */
        private fun runFourth(myActivity: MainActivity) {
            Log.d("RUNNABLE 4", "RUNNABLE 4")
            myActivity.binding!!.animationViewPion.clearAnimation()
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationViewSquare.background = myActivity.getDrawable(R.drawable.rotacja_six)
            myActivity.binding!!.animationViewSquare.visibility = View.VISIBLE
            myActivity.binding!!.animationViewSquare.startAnimation(myActivity.rotateAnimation)
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            if (myActivity.handlerFourth != null) {
                myActivity.handlerFourth!!.removeCallbacks(myActivity.runnableFourth!!)
            }
        }

        /**
         * At 70 s it repeats the colour sequence's 50 s stage: rotacja_five spins in reverse on
         * the visible square.
         */
        private fun runFive(myActivity: MainActivity) {
            Log.d("RUNNABLE 5", "RUNNABLE 5")
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.background = myActivity.getDrawable(R.drawable.rotacja_five)
            myActivity.binding!!.animationViewSquare.startAnimation(myActivity.rotateReverseAnimation)
            myActivity.binding!!.animationViewSquare.visibility = View.VISIBLE
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            if (myActivity.handlerFive != null) {
                myActivity.handlerFive!!.removeCallbacks(myActivity.runnableFive!!)
            }
        }

        /**
         * At 80 s the reverse spin from 70 s is cleared and the still square turns white.
         */
        private fun runFiveWhite(myActivity: MainActivity) {
            Log.d("RUNNABLE 5 WHITE", "RUNNABLE 5 WHITE")
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.white))
            if (myActivity.handlerFiveWhite != null) {
                myActivity.handlerFiveWhite!!.removeCallbacks(myActivity.runnableFiveWhite!!)
            }
        }

        /**
         * At 90 s the noise drawable replaces the white fill on the visible square and is started.
         */
        private fun runFiveNoise(myActivity: MainActivity) {
            Log.d("RUNNABLE 5 NOISE", "RUNNABLE 5 NOISE")
            myActivity.binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
            myActivity.noiseAnimation = myActivity.binding!!.animationViewSquare.background as AnimationDrawable
            myActivity.noiseAnimation.start()
            if (myActivity.handlerFiveNoise != null) {
                myActivity.handlerFiveNoise!!.removeCallbacks(myActivity.runnableFiveNoise!!)
            }
        }

        /**
         * At 100 s it repeats the colour sequence's 60 s stage: the square is hidden and pion_two
         * slides vertically.
         */
        private fun runSix(myActivity: MainActivity) {
            Log.d("RUNNABLE 6", "RUNNABLE 6")
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            myActivity.binding!!.animationViewPion.background = myActivity.getDrawable(R.drawable.pion_two)
            myActivity.binding!!.animationViewPion.startAnimation(myActivity.movePionAnimation)
            myActivity.binding!!.animationViewPion.visibility = View.VISIBLE
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            if (myActivity.handlerSix != null) {
                myActivity.handlerSix!!.removeCallbacks(myActivity.runnableSix!!)
            }
        }

        /**
         * At 110 s it repeats the colour sequence's 70 s stage: the vertical view is cleared and
         * poziom_two slides horizontally.
         */
        private fun runSeven(myActivity: MainActivity) {
            Log.d("RUNNABLE 7", "RUNNABLE 7")
            myActivity.binding!!.animationViewPion.clearAnimation()
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationViewPoziom.startAnimation(myActivity.movePoziomAnimation)
            myActivity.binding!!.animationViewPoziom.background = myActivity.getDrawable(R.drawable.poziom_two)
            myActivity.binding!!.animationViewPoziom.visibility = View.VISIBLE
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            if (myActivity.handlerSeven != null) {
                myActivity.handlerSeven!!.removeCallbacks(myActivity.runnableSeven!!)
            }
        }

        /**
         * At 120 s the horizontal view restarts its slide with poziom_one, after clearing the
         * slide from 110 s.
         */
        private fun runEight(myActivity: MainActivity) {
            Log.d("RUNNABLE 8", "RUNNABLE 8")
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationViewPoziom.clearAnimation()
            myActivity.binding!!.animationViewPoziom.startAnimation(myActivity.movePoziomAnimation)
            myActivity.binding!!.animationViewPoziom.background = myActivity.getDrawable(R.drawable.poziom_one)
            myActivity.binding!!.animationViewPoziom.visibility = View.VISIBLE
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            if (myActivity.handlerEight != null) {
                myActivity.handlerEight!!.removeCallbacks(myActivity.runnableEight!!)
            }
        }

        /**
         * At 130 s the horizontal view is cleared and hidden, and rotacja_three spins in reverse
         * on the square.
         */
        private fun runNine(myActivity: MainActivity) {
            Log.d("RUNNABLE 9", "RUNNABLE 9")
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationViewPoziom.clearAnimation()
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            myActivity.binding!!.animationViewSquare.background = myActivity.getDrawable(R.drawable.rotacja_three)
            myActivity.binding!!.animationViewSquare.startAnimation(myActivity.rotateReverseAnimation)
            myActivity.binding!!.animationViewSquare.visibility = View.VISIBLE
            if (myActivity.handlerNine != null) {
                myActivity.handlerNine!!.removeCallbacks(myActivity.runnableNine!!)
            }
        }

        /**
         * At 140 s the reverse spin is cleared and rotacja_one spins forward.
         */
        private fun runTen(myActivity: MainActivity) {
            Log.d("RUNNABLE 10", "RUNNABLE 10")
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.background = myActivity.getDrawable(R.drawable.rotacja_one)
            myActivity.binding!!.animationViewSquare.startAnimation(myActivity.rotateAnimation)
            myActivity.binding!!.animationViewSquare.visibility = View.VISIBLE
            if (myActivity.handlerTen != null) {
                myActivity.handlerTen!!.removeCallbacks(myActivity.runnableTen!!)
            }
        }

        /**
         * At 150 s the spin from 140 s is cleared and the still square turns white.
         */
        private fun runTenWhite(myActivity: MainActivity) {
            Log.d("RUNNABLE 10 WHITE", "RUNNABLE 10 WHITE")
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.white))
            if (myActivity.handlerTenWhite != null) {
                myActivity.handlerTenWhite!!.removeCallbacks(myActivity.runnableTenWhite!!)
            }
        }

        /**
         * At 160 s the noise drawable is set and started. It stays on screen until the end stage
         * at 180 s.
         */
        private fun runTenNoise(myActivity: MainActivity) {
            Log.d("RUNNABLE 10 NOISE", "RUNNABLE 10 NOISE")
            myActivity.binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
            myActivity.noiseAnimation = myActivity.binding!!.animationViewSquare.background as AnimationDrawable
            myActivity.noiseAnimation.start()
            if (myActivity.handlerTenNoise != null) {
                myActivity.handlerTenNoise!!.removeCallbacks(myActivity.runnableTenNoise!!)
            }
        }

        /**
         * At 180 s the idle layout returns. Only wholeSequencePlayed is cleared;
         * colorsSequencePlayed is left as it is. The 180 s counter is not cancelled here because
         * it runs out at the same moment.
         */
        private fun runEnd(myActivity: MainActivity) {
            myActivity.binding!!.watchImageView.visibility = View.VISIBLE
            myActivity.binding!!.noWatchImageView.visibility = View.VISIBLE
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            myActivity.binding!!.animationViewPoziom.visibility = View.GONE
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            myActivity.binding!!.animationBlankerRight.visibility = View.GONE
            myActivity.binding!!.animationBlankerLeft.visibility = View.GONE
            myActivity.binding!!.animationBlankerTop.visibility = View.GONE
            myActivity.binding!!.animationBlankerBottom.visibility = View.GONE
            myActivity.binding!!.watchImageMaskaView.visibility = View.GONE
            myActivity.binding!!.progressBarWatch.visibility = View.GONE
            myActivity.binding!!.stopPlayButton.visibility = View.GONE
            myActivity.binding!!.counerTextButton.visibility = View.GONE
            myActivity.wholeSequencePlayed = false
            // It re-enables the buttons only while a node is known, because enableButtons returns
            // early otherwise.
            myActivity.enableButtons()
            if (myActivity.handlerEnd != null) {
                myActivity.handlerEnd!!.removeCallbacks(myActivity.runnableEnd!!)
            }
        }
    }
}
