package pl.daldaro.ghostremove

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * Screen that plays a timed sequence of animations. Every stage runs on the main looper, so all
 * view changes happen on the UI thread.
 */
class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {

    /**
     * Every scheduled stage dereferences this with !!, so it must stay non-null while any post is
     * pending, up to 110 s after playColorsSequence starts.
     */
    private var binding: ActivityMainBinding? = null

    private var runnableFirst: Runnable? = null
    private var runnableSecond: Runnable? = null
    private var runnableThird: Runnable? = null
    private var runnableFourth: Runnable? = null
    private var runnableFive: Runnable? = null
    private var runnableSix: Runnable? = null
    private var runnableSeven: Runnable? = null
    private var runnableEight: Runnable? = null
    private var runnableNine: Runnable? = null
    private var runnableTen: Runnable? = null
    private var runnableEnd: Runnable? = null

    private var handlerFirst : Handler? = null
    private var handlerSecond : Handler? = null
    private var handlerThird : Handler? = null
    private var handlerFourth : Handler? = null
    private var handlerFive : Handler? = null
    private var handlerSix : Handler? = null
    private var handlerSeven : Handler? = null
    private var handlerEight : Handler? = null
    private var handlerNine : Handler? = null
    private var handlerTen : Handler? = null
    private var handlerEnd : Handler? = null

    private var rotateAnimation: Animation? = null
    private var rotateReverseAnimation: Animation? = null
    private var movePoziomAnimation: Animation? = null
    private var movePionAnimation: Animation? = null

    private var countdownTimerColorsSequence: CountDownTimer? = null

    /**
     * True from the start of playColorsSequence until its end stage at 110 s runs.
     */
    private var colorsSequencePlayed = false
    private var whiteNoise45Played = false


    private var runnableWhiteNoise45: Runnable? = null
    private var handlerWhiteNoise45: Handler? = null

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

        // The runnable is dereferenced with !!, so this must only run after runnableWhiteNoise45
        // has been assigned, even though the handler call is null-safe.
        handlerWhiteNoise45?.removeCallbacks(runnableWhiteNoise45!!)

    }

    // Runs the animated colour sequence: a new stage is posted every 10 s, the last one restores the idle screen.
    fun playColorsSequence(){
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE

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

        colorsSequencePlayed = true

        disableButtons()

        // The total length matches the end stage's 110 000 ms delay, so the countdown reaches its
        // last tick about when the idle screen comes back.
        countdownTimerColorsSequence = object: CountDownTimer(110000, 1000){
            override fun onTick(millisUntilFinished: Long) {

                // Integer division rounds down, so 9 500 ms left shows 9. The OK text appears only
                // if a tick lands within the final second.
                val timeLeft = millisUntilFinished / 1000
                binding!!.counerTextButton.text = "${timeLeft}"

                if(timeLeft <= 0) binding!!.counerTextButton.text = getString(R.string.ok)

            }
            // The end stage posted at 110 s restores the screen, not this callback.
            override fun onFinish() {

            }
        }

        countdownTimerColorsSequence?.start()

        // Each call builds new handlers and runnables, so the fields only reach the posts of the
        // latest call. All delays are measured from this call, not from the previous stage.
        // Changing one delay does not shift the others.
        handlerFirst = Handler(Looper.getMainLooper())
        runnableFirst = Runnable {
            Log.d("RUNNABLE 1", "RUNNABLE 1")

            // Cleared first so the reverse rotation replaces the forward one instead of starting
            // from its state.
            binding!!.animationViewSquare.clearAnimation()
            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_four)
            binding!!.animationViewSquare.startAnimation(rotateReverseAnimation)

            // By the time the runnable runs it is already off the queue. This removal only drops
            // further pending posts of the same instance. The other stages repeat this pattern.
            handlerFirst?.removeCallbacks(runnableFirst!!)
        }
        handlerFirst?.postDelayed(runnableFirst!!, 10000)

        handlerSecond = Handler(Looper.getMainLooper())
        runnableSecond = Runnable {
            Log.d("RUNNABLE 2", "RUNNABLE 2")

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

            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_eight)
            binding!!.animationViewSquare.visibility = View.VISIBLE
            binding!!.animationViewSquare.startAnimation(rotateAnimation)
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE

            // Stage 8 has four sub-steps 250 ms apart, at 80.25, 80.5, 80.75 and 81 s. They use
            // anonymous handlers, so no field can remove them once posted.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 82", "RUNNABLE 82")
                // Swaps the drawable while the rotation started by stage 8 keeps running.
                binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_nine)
            }, 250)
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 83", "RUNNABLE 83")
                // At 500 ms the rotating square is replaced by the horizontal movement.
                binding!!.animationViewPoziom.background = getDrawable(R.drawable.poziom_one)
                binding!!.animationViewPoziom.startAnimation(movePoziomAnimation)
                binding!!.animationViewSquare.clearAnimation()
                binding!!.animationViewSquare.visibility = View.GONE
                binding!!.animationViewPoziom.visibility = View.VISIBLE
            }, 500)
            Handler(Looper.getMainLooper()).postDelayed({
                Log.d("RUNNABLE 84", "RUNNABLE 84")
                // At 750 ms all three animation views are hidden. The screen stays empty of them
                // until stage 9 at 90 s.
                binding!!.animationViewPion.visibility = View.GONE
                binding!!.animationViewPoziom.clearAnimation()
                binding!!.animationViewPoziom.visibility = View.GONE
                binding!!.animationViewSquare.visibility = View.GONE
            }, 750)
            // Repeats the hiding at 1 000 ms, so the views are still GONE if an earlier sub-step
            // left one visible.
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

            binding!!.animationViewSquare.background = getDrawable(R.drawable.rotacja_ten)
            binding!!.animationViewSquare.startAnimation(rotateAnimation)
            binding!!.animationViewSquare.visibility = View.VISIBLE
            binding!!.animationViewPoziom.visibility = View.GONE
            binding!!.animationViewPion.visibility = View.GONE

            handlerTen?.removeCallbacks(runnableTen!!)
        }
        handlerTen?.postDelayed(runnableTen!!, 100000)

        handlerEnd = Handler(Looper.getMainLooper())
        runnableEnd = Runnable {
            Log.d("RUNNABLE END", "RUNNABLE END")

            // Same restore steps as finishWhiteNoise45, but this clears colorsSequencePlayed
            // instead of whiteNoise45Played.
            binding!!.watchImageView.visibility = View.VISIBLE
            binding!!.noWatchImageView.visibility = View.VISIBLE
            // Stops the rotation before the square is hidden.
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
            colorsSequencePlayed = false

            enableButtons()

            handlerEnd?.removeCallbacks(runnableEnd!!)
        }
        // 110 000 ms is ten 10-second stages plus one more, matching the countdown length above.
        handlerEnd?.postDelayed(runnableEnd!!, 110000)

    }
}
