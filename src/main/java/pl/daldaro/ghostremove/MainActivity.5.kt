package pl.daldaro.ghostremove

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * Also listens for wearable capability changes and incoming wearable messages.
 */
class MainActivity : AppCompatActivity(),
    CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {
    /**
     * Assigned only when the first noise step runs. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noiseAnimation: AnimationDrawable
    private var countdownTimerWholeSequence: CountDownTimer? = null
    private var handlerFirst: Handler? = null
    private var handlerSecond: Handler? = null
    private var handlerThird: Handler? = null
    private var handlerFourth: Handler? = null
    private var handlerFive: Handler? = null
    private var handlerFiveWhite: Handler? = null
    private var handlerFiveNoise: Handler? = null
    private var handlerSix: Handler? = null
    private var handlerSeven: Handler? = null
    private var handlerEight: Handler? = null
    private var handlerNine: Handler? = null
    private var handlerTen: Handler? = null
    private var handlerTenWhite: Handler? = null
    private var handlerTenNoise: Handler? = null
    private var handlerEnd: Handler? = null
    private var handlerFirstWhite: Handler? = null
    private var handlerFirstNoise: Handler? = null
    private var runnableFirst: Runnable? = null
    private var runnableSecond: Runnable? = null
    private var runnableThird: Runnable? = null
    private var runnableFourth: Runnable? = null
    private var runnableFive: Runnable? = null
    private var runnableFiveWhite: Runnable? = null
    private var runnableFiveNoise: Runnable? = null
    private var runnableSix: Runnable? = null
    private var runnableSeven: Runnable? = null
    private var runnableEight: Runnable? = null
    private var runnableNine: Runnable? = null
    private var runnableTen: Runnable? = null
    private var runnableTenWhite: Runnable? = null
    private var runnableTenNoise: Runnable? = null
    private var runnableEnd: Runnable? = null
    private var runnableFirstWhite: Runnable? = null
    private var runnableFirstNoise: Runnable? = null
    /**
     * Set when playWholeSequence starts.
     */
    private var wholeSequencePlayed: Boolean = false
    private var colorsSequencePlayed: Boolean = false

    /**
     * Every step dereferences this with !!. It must stay non-null while any posted step is still
     * pending, or that step throws.
     */
    private var binding: ActivityMainBinding? = null

    private var rotateAnimation: Animation? = null
    private var rotateReverseAnimation: Animation? = null
    private var movePoziomAnimation: Animation? = null

    /**
     * Swaps the square for the horizontal view and restarts its move animation. clearAnimation
     * comes first so startAnimation begins from the start rather than from a half-run state.
     */
    private fun playColorsSequenceLambda20(activity: MainActivity) {
        Log.d("RUNNABLE 8", "RUNNABLE 8")
        activity.binding!!.animationViewPion.setVisibility(View.GONE)
        activity.binding!!.animationViewPoziom.clearAnimation()
        activity.binding!!.animationViewPoziom.startAnimation(activity.movePoziomAnimation)
        activity.binding!!.animationViewPoziom.setBackground(activity.getDrawable(R.drawable.poziom_one))
        activity.binding!!.animationViewPoziom.setVisibility(View.VISIBLE)
        activity.binding!!.animationViewSquare.setVisibility(View.GONE)
        // runnableEight is assigned right after handlerEight in playWholeSequence, so a non-null
        // handler implies a non-null runnable for the !!.
        if (activity.handlerEight != null) {
            activity.handlerEight!!.removeCallbacks(activity.runnableEight!!)
        }
    }

    /**
     * Hides both bar views and restarts the square, rotating in reverse with the third drawable.
     */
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

    /**
     * Restarts the square rotating forward with the first drawable. Clearing first drops the
     * reverse rotation left by the previous step.
     */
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

    /**
     * Restores the idle layout by undoing every visibility set in playWholeSequence. It also
     * clears colorsSequencePlayed and re-enables the buttons, so another run can start.
     */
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
     * Starts the timed sequence: shows the square animation and the mask overlays, hides the watch
     * images, disables the buttons and schedules every step at a fixed offset from this call. The
     * whole run lasts 180 s.
     */
    fun playWholeSequence() {
        binding!!.watchImageView.setVisibility(View.GONE)
        binding!!.noWatchImageView.setVisibility(View.GONE)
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
        wholeSequencePlayed = true
        disableButtons()

        val countDownInMillis = 180000L
        val countDownInterval = 1000L
        // Counts down 180000 ms in 1000 ms ticks. This matches the 180000 ms delay of the end
        // step, so the counter and the sequence finish together.
        countdownTimerWholeSequence = object : CountDownTimer(countDownInMillis, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates. For example, 179999 ms shows "179" and 999 ms shows
                // "0".
                binding!!.counerTextButton.setText((millisUntilFinished / 1000).toString())
                // Once the truncated seconds reach 0, the number is replaced by the ok string
                // instead of showing "0".
                if (millisUntilFinished / 1000 <= 0L) {
                    binding!!.counerTextButton.setText(getString(R.string.ok))
                }
            }

            override fun onFinish() {
            }
        }.start()

        // Every handler uses the main looper, so each step runs on the UI thread, which it needs
        // in order to touch views. All delays count from this moment rather than from the previous
        // step: 10000, 20000, … 180000 ms, one step every 10 s.
        handlerFirst = Handler(Looper.getMainLooper())
        runnableFirst = Runnable {
                Log.d("RUNNABLE 1", "RUNNABLE 1")
                binding!!.animationViewSquare.clearAnimation()
                binding!!.animationViewSquare.setBackground(getDrawable(R.drawable.rotacja_two))
                binding!!.animationViewSquare.startAnimation(rotateAnimation)
                // The post has already fired at this point. This drops any further pending post of
                // the same runnable on this handler, and does nothing if there is none.
                if (handlerFirst != null) {
                    handlerFirst!!.removeCallbacks(runnableFirst!!)
                }
            }
        if (handlerFirst != null) {
            handlerFirst!!.postDelayed(runnableFirst!!, 10000L)
        }
        handlerFirstWhite = Handler(Looper.getMainLooper())
        runnableFirstWhite = Runnable {
                Log.d("RUNNABLE 1 WHITE", "RUNNABLE 1 WHITE")
                // clearAnimation stops the rotation first, so the white fill does not keep
                // spinning.
                binding!!.animationViewSquare.clearAnimation()
                binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                if (handlerFirstWhite != null) {
                    handlerFirstWhite!!.removeCallbacks(runnableFirstWhite!!)
                }
            }
        if (handlerFirstWhite != null) {
            handlerFirstWhite!!.postDelayed(runnableFirstWhite!!, 20000L)
        }
        handlerFirstNoise = Handler(Looper.getMainLooper())
        runnableFirstNoise = Runnable {
                Log.d("RUNNABLE 1 NOISE", "RUNNABLE 1 NOISE")
                binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
                // setBackgroundResource must run before getBackground, or the old background would
                // be read. The cast only works if noise_animation inflates to an
                // AnimationDrawable; any other drawable throws ClassCastException here.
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
        handlerSecond = Handler(Looper.getMainLooper())
        runnableSecond = Runnable { playWholeSequenceLambda28(this) }
        if (handlerSecond != null) {
            handlerSecond!!.postDelayed(runnableSecond!!, 40000L)
        }
        handlerThird = Handler(Looper.getMainLooper())
        runnableThird = Runnable { playWholeSequenceLambda29(this) }
        if (handlerThird != null) {
            handlerThird!!.postDelayed(runnableThird!!, 50000L)
        }

        handlerFourth = Handler(Looper.getMainLooper())
        runnableFourth = Runnable { playWholeSequenceLambda30(this) }
        if (handlerFourth != null) {
            handlerFourth!!.postDelayed(runnableFourth!!, 60000L)
        }
        handlerFive = Handler(Looper.getMainLooper())
        runnableFive = Runnable { playWholeSequenceLambda31(this) }
        if (handlerFive != null) {
            handlerFive!!.postDelayed(runnableFive!!, 70000L)
        }
        handlerFiveWhite = Handler(Looper.getMainLooper())
        runnableFiveWhite = Runnable { playWholeSequenceLambda32(this) }
        if (handlerFiveWhite != null) {
            handlerFiveWhite!!.postDelayed(runnableFiveWhite!!, 80000L)
        }
        handlerFiveNoise = Handler(Looper.getMainLooper())
        runnableFiveNoise = Runnable { playWholeSequenceLambda34(this) }
        if (handlerFiveNoise != null) {
            handlerFiveNoise!!.postDelayed(runnableFiveNoise!!, 90000L)
        }
        handlerSix = Handler(Looper.getMainLooper())
        runnableSix = Runnable { playWholeSequenceLambda35(this) }
        if (handlerSix != null) {
            handlerSix!!.postDelayed(runnableSix!!, 100000L)
        }
        handlerSeven = Handler(Looper.getMainLooper())
        runnableSeven = Runnable { playWholeSequenceLambda36(this) }
        if (handlerSeven != null) {
            handlerSeven!!.postDelayed(runnableSeven!!, 110000L)
        }
        handlerEight = Handler(Looper.getMainLooper())
        runnableEight = Runnable { playWholeSequenceLambda37(this) }
        if (handlerEight != null) {
            handlerEight!!.postDelayed(runnableEight!!, 120000L)
        }
        handlerNine = Handler(Looper.getMainLooper())
        runnableNine = Runnable { playWholeSequenceLambda38(this) }
        if (handlerNine != null) {
            handlerNine!!.postDelayed(runnableNine!!, 130000L)
        }
        handlerTen = Handler(Looper.getMainLooper())
        runnableTen = Runnable { playWholeSequenceLambda39(this) }
        if (handlerTen != null) {
            handlerTen!!.postDelayed(runnableTen!!, 140000L)
        }
        handlerTenWhite = Handler(Looper.getMainLooper())
        runnableTenWhite = Runnable { playWholeSequenceLambda40(this) }
        if (handlerTenWhite != null) {
            handlerTenWhite!!.postDelayed(runnableTenWhite!!, 150000L)
        }
        handlerTenNoise = Handler(Looper.getMainLooper())
        runnableTenNoise = Runnable { playWholeSequenceLambda42(this) }
        if (handlerTenNoise != null) {
            handlerTenNoise!!.postDelayed(runnableTenNoise!!, 160000L)
        }
        // Posted at 180000 ms, the same length as the countdown, so the end step runs as the timer
        // runs out.
        handlerEnd = Handler(Looper.getMainLooper())
        runnableEnd = Runnable { playWholeSequenceLambda43(this) }
        if (handlerEnd != null) {
            handlerEnd!!.postDelayed(runnableEnd!!, 180000L)
        }
    }
}
