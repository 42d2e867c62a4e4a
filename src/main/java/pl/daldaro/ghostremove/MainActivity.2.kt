package pl.daldaro.ghostremove

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * Hosts the white-screen, white-noise, colour and whole-sequence runs. It also listens for
 * wearable capability changes and messages.
 */
class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener, MessageClient.OnMessageReceivedListener {
    /**
     * Stays null when no phone node is known. Each stop method then skips notifying the wearable
     * and only resets the local UI.
     */
    private var mAndroidPhoneNodeWithApp: Node? = null

    private var binding: ActivityMainBinding? = null
    /**
     * Each flag is set while its run is active and cleared when that run is stopped or ends on its
     * own.
     */
    private var white30Played = false
    private var whiteNoise45Played = false
    private var wholeSequencePlayed = false
    private var colorsSequencePlayed = false

    private var countdownTimerWhite30: CountDownTimer? = null
    private var handlerWhiteScreen30: Handler? = null
    private var runnableWhiteScreen30: Runnable? = null

    private var countdownTimerWhiteNoise45: CountDownTimer? = null
    private var handlerWhiteNoise45: Handler? = null
    private var runnableWhiteNoise45: Runnable? = null

    private var handlerFirstWhite: Handler? = null
    private var runnableFirstWhite: Runnable? = null
    private var handlerFiveWhite: Handler? = null
    private var runnableFiveWhite: Runnable? = null
    private var handlerTenWhite: Handler? = null
    private var runnableTenWhite: Runnable? = null
    private var handlerFirstNoise: Handler? = null
    private var runnableFirstNoise: Runnable? = null
    private var handlerFiveNoise: Handler? = null
    private var runnableFiveNoise: Runnable? = null
    private var handlerTenNoise: Handler? = null
    private var runnableTenNoise: Runnable? = null

    private var countdownTimerColorsSequence: CountDownTimer? = null
    private var handlerEnd: Handler? = null
    private var runnableEnd: Runnable? = null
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

    private var countdownTimerWholeSequence: CountDownTimer? = null

    private fun stopWhiteNoise(){
        // IF ANDROID PHONE CONNECTED WITH WEAR OS SEND WEAR DATA STOP WHENEVER WHITE NOISE PLAYED
        if (mAndroidPhoneNodeWithApp != null){
            // The payload is the command name encoded as UTF-8 bytes. The receiving side must
            // match this exact text.
            val wearData: ByteArray = "StopWhiteNoise".toByteArray()
            sendDataToWearOS(wearData)
        }

        binding!!.watchImageView.visibility = View.VISIBLE
        binding!!.noWatchImageView.visibility = View.VISIBLE
        // Only the square is animated in the white-noise run, so only its animation is cleared
        // here.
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
        countdownTimerWhiteNoise45?.cancel()
        // Both the timer and the delayed runnable must be cancelled. Either one left alive keeps
        // running on its own. The `!!` requires that a white-noise run has created the runnable.
        handlerWhiteNoise45?.removeCallbacks(runnableWhiteNoise45!!)
    }

    private fun stopColorsSequence(){
        // IF ANDROID PHONE CONNECTED WITH WEAR OS SEND WEAR DATA STOP WHENEVER COLORS SEQUENCE PLAYED
        if (mAndroidPhoneNodeWithApp != null){
            val wearData: ByteArray = "StopColorsSequence".toByteArray()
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
        colorsSequencePlayed = false
        enableButtons()
        countdownTimerColorsSequence?.cancel()
        // The colour steps are posted as separate delayed runnables. Every one still pending has
        // to be removed or it would redraw the screen after the stop. Each `!!` requires that its
        // runnable has been created.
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
     * The whole sequence reuses the colour-step handlers and adds white and noise steps at the
     * first, fifth and tenth positions, so all of them are removed here.
     */
    private fun stopWholeSequence(){
        // IF ANDROID PHONE CONNECTED WITH WEAR OS SEND WEAR DATA STOP WHENEVER WHOLE SEQUENCE PLAYED
        if (mAndroidPhoneNodeWithApp != null){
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

    fun playWhiteScreen30() {

        // Hides the watch images and shows the white square framed by the blankers and the mask.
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
        binding!!.counerTextButton.text = "30"
        binding!!.counerTextButton.visibility = View.VISIBLE
        white30Played = true
        // Buttons stay disabled until this run's runnable re-enables them.
        disableButtons()


        // `p0` is the milliseconds remaining. Integer division truncates, so 29999 ms shows 29 and
        // 999 ms shows 0.
        countdownTimerWhite30 = object : CountDownTimer(30000, 1000) {
            override fun onTick(p0: Long) {
                binding!!.counerTextButton.text = (p0 / 1000).toString()
                // A tick with under a second left shows the OK text instead of 0. `onFinish`
                // leaves that text in place.
                if (p0 / 1000 <= 0){
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            override fun onFinish() {

            }
        }.start()

        // The end of the run is timed here, not in the timer's `onFinish`. The two 30000 ms delays
        // are separate, so both must be cancelled to stop early.
        handlerWhiteScreen30 = Handler (Looper.getMainLooper())
        // This mirrors the stop routines but sends nothing to the wearable and clears no
        // animation.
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
        handlerWhiteScreen30?.postDelayed(runnableWhiteScreen30!!, 30000)
    }

}
