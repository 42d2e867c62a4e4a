package pl.daldaro.ghostremove

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * Phone-side screen that sends play and stop commands to the connected watch node and mirrors
 * playback with local overlay views. Each playback mode has its own handler, runnable, timer and
 * running flag, so stopping one mode leaves the others untouched.
 */
class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var rotateAnimation: Animation
    private lateinit var rotateReverseAnimation: Animation
    private lateinit var movePoziomAnimation: Animation
    private lateinit var movePionAnimation: Animation
    private lateinit var noiseAnimation: AnimationDrawable

    private val s1 = "MESSAGING"
    private val s2 = "verify_remote_removeghosts_wear_app"
    private val s3 = "/verify_remote_removeghosts_phone_app"
    private val s4 = "/verify_remote_removeghosts_wear_app"

    private var handlerStart: Handler? = null
    private var runnableStart: Runnable? = null

    private var handlerWhiteScreen30: Handler? = null
    private var runnableWhiteScreen30: Runnable? = null
    private var countdownTimerWhite30: CountDownTimer? = null
    /**
     * Set while the 30 mode runs. The stop button reads it to decide whether stopWhite30 is
     * needed.
     */
    private var white30Played = false
    private var whiteScreen30PlayedInt = -1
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

    private var handlerFirstNoise: Handler? = null
    private var runnableFirstNoise: Runnable? = null
    private var handlerFiveNoise: Handler? = null
    private var runnableFiveNoise: Runnable? = null
    private var handlerTenNoise: Handler? = null
    private var runnableTenNoise: Runnable? = null

    private var handlerFirstWhite: Handler? = null
    private var runnableFirstWhite: Runnable? = null
    private var handlerFiveWhite: Handler? = null
    private var runnableFiveWhite: Runnable? = null
    private var handlerTenWhite: Handler? = null
    private var runnableTenWhite: Runnable? = null

    private var handlerTestScreen30: Handler? = null
    private var runnableTestScreen30: Runnable? = null
    private var countdownTimerTestScreen30: CountDownTimer? = null
    private var testScreen30Played = false
    private var testScreenPlayedInt = -1
    private var testScreenPlayedRazy = ""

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

    private var colorsSequencePlayed = false
    private var colorsSequencePlayedInt = -1
    private var colorsSequencePlayedRazy = ""

    private var countdownTimerColorsSequence: CountDownTimer? = null
    private var handlerEnd: Handler? = null
    private var runnableEnd: Runnable? = null

    private var countdownTimerWholeSequence: CountDownTimer? = null
    private var wholeSequencePlayed = false
    private var wholeSequencePlayedInt = -1
    private var wholeSequencePlayedRazy = ""

    private var menu: Menu? = null
    private var nodeNameDialog = ""

    //telefon WearOs - to będzie konieczny obiekt. Potrzebny do wysyłania wiadomości
    private var mAndroidPhoneNodeWithApp: Node? = null

    private var wearosNodeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = getString(R.string.app_full_name)

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation)
        rotateReverseAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_reverse_animation)
        movePoziomAnimation = AnimationUtils.loadAnimation(this, R.anim.move_poziom_animation)
        movePionAnimation = AnimationUtils.loadAnimation(this, R.anim.move_pion_animation)

        // Start in the idle layout: overlays, mask, stop button, counter and progress are hidden.
        // The stop functions restore this same layout.
        binding.animationViewSquare.visibility = View.GONE
        binding.animationViewPoziom.visibility = View.GONE
        binding.animationViewPion.visibility = View.GONE
        binding.animationBlankerRight.visibility = View.GONE
        binding.animationBlankerLeft.visibility = View.GONE
        binding.animationBlankerTop.visibility = View.GONE
        binding.animationBlankerBottom.visibility = View.GONE

        binding.watchImageMaskaView.visibility = View.GONE
        binding.stopPlayButton.visibility = View.GONE

        binding.counerTextButton.visibility = View.GONE
        binding.progressBarWatch.visibility = View.GONE

        // The command strings below are sent as raw bytes (Kotlin's default UTF-8), so the
        // receiving side has to compare exactly the same text. With no node the click does nothing
        // at all.
        binding.playSequenceButton.setOnClickListener {
            if(mAndroidPhoneNodeWithApp != null) {
                val textPlayOnWatch = "PlayWholeSequence".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        binding.playWhite30Button.setOnClickListener {
            if(mAndroidPhoneNodeWithApp != null) {
                val textPlayOnWatch = "Play30".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        binding.playWhite60Button.setOnClickListener {
            if(mAndroidPhoneNodeWithApp != null) {
                val textPlayOnWatch = "Play60".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        binding.playGreyTestButton.setOnClickListener {
            if(mAndroidPhoneNodeWithApp != null) {
                val textPlayOnWatch = "PlayTestScreen".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        binding.playColorsButton.setOnClickListener {
            if(mAndroidPhoneNodeWithApp != null) {
                val textPlayOnWatch = "PlayColorsSequence".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        binding.playColorsNoiseButton.setOnClickListener {
            if(mAndroidPhoneNodeWithApp != null) {
                val textPlayOnWatch = "PlayWhiteNoise".toByteArray()
                sendDataToWearOS(textPlayOnWatch)
            }
        }

        // Each flag is checked on its own, not as an else-if chain, so every mode marked as
        // running is stopped by one press.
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

        // The first-run marker is written before the delayed dialog fires. If the activity goes
        // away within the delay, the dialog is skipped for good, because the key already exists.
        val preferences = getSharedPreferences("GHOST_REMOVE_WEAR", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        if (!preferences.contains("PIERWSZE_URUCHOMIENIE")) {
            editor.putString("PIERWSZE_URUCHOMIENIE", "1")
            editor.apply()
            handlerStart = Handler(Looper.getMainLooper())
            // The node check runs when the delay expires, not when it is posted. A node assigned
            // within those 1500 ms therefore gets the battery dialog instead of the not-connected
            // one.
            runnableStart = Runnable {
                if (mAndroidPhoneNodeWithApp != null) {
                    aboutWatchBatteryDialog()
                } else {
                    aboutWatchNotConnectedDialog()
                }
                // The runnable is already running here. This only drops any other pending post of
                // the same runnable on this handler.
                handlerStart?.removeCallbacks(runnableStart!!)
            }
            handlerStart?.postDelayed(runnableStart!!, 1500)
        }
    }

    /**
     * Sends the stop command only when a node is known, but always resets the local views. That
     * way the phone returns to idle even if the watch cannot be reached.
     */
    private fun stopWhite30() {
        if(mAndroidPhoneNodeWithApp != null) {
            val textPlayOnWatch = "Stop30".toByteArray()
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

            // Cleared so that a later stop press skips this mode.
            white30Played = false

            enableButtons()

            // Cancelling the timer and removing the pending runnable keeps them from firing after
            // the reset and overwriting the idle layout. The removal dereferences
            // runnableWhiteScreen30 with !!, so it must be set by the time this runs.
            countdownTimerWhite30?.cancel()
            handlerWhiteScreen30?.removeCallbacks(runnableWhiteScreen30!!)
    }

    /**
     * Same sequence as stopWhite30, for the 60 mode: the command is sent only if a node is known,
     * and the views reset always.
     */
    private fun stopWhite60() {
        if(mAndroidPhoneNodeWithApp != null) {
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
            // The removal dereferences runnableWhiteScreen60 with !!, so it must be set by the
            // time this runs.
            handlerWhiteScreen60?.removeCallbacks(runnableWhiteScreen60!!)
    }

    /**
     * Same sequence as stopWhite30, for the test screen mode. testScreen30Played is the flag the
     * stop button checks for it.
     */
    private fun stopTestScreen() {
        if(mAndroidPhoneNodeWithApp != null) {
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
            // The removal dereferences runnableTestScreen30 with !!, so it must be set by the time
            // this runs.
            handlerTestScreen30?.removeCallbacks(runnableTestScreen30!!)
    }

}
