package pl.daldaro.ghostremove

import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {
    /**
     * Every step dereferences this with !!, so a step may only run while the binding is set.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Set only by runFiveNoise and runTenNoise. Reading it before either has run throws
     * UninitializedPropertyAccessException. Each noise step replaces it with the square's current
     * background.
     */
    private lateinit var noiseAnimation: AnimationDrawable
    /**
     * Cleared by runEnd together with the idle layout being restored.
     */
    private var wholeSequencePlayed = false
    private var rotateAnimation: Animation? = null
    private var rotateReverseAnimation: Animation? = null
    private var movePoziomAnimation: Animation? = null
    private var movePionAnimation: Animation? = null
    /**
     * One Handler/Runnable pair per step, so each step removes only its own pending posts and
     * leaves the other steps queued.
     */
    private var handlerFiveNoise: Handler? = null
    private var runnableFiveNoise: Runnable? = null
    private var handlerFive: Handler? = null
    private var runnableFive: Runnable? = null
    private var handlerFiveWhite: Handler? = null
    private var runnableFiveWhite: Runnable? = null
    private var handlerTenWhite: Handler? = null
    private var runnableTenWhite: Runnable? = null
    private var handlerTenNoise: Handler? = null
    private var runnableTenNoise: Runnable? = null
    private var handlerTen: Handler? = null
    private var runnableTen: Runnable? = null
    private var handlerNine: Handler? = null
    private var runnableNine: Runnable? = null
    private var handlerEight: Handler? = null
    private var runnableEight: Runnable? = null
    private var handlerSeven: Handler? = null
    private var runnableSeven: Runnable? = null
    private var handlerSix: Handler? = null
    private var runnableSix: Runnable? = null
    private var handlerFourth: Handler? = null
    private var runnableFourth: Runnable? = null
    private var handlerThird: Handler? = null
    private var runnableThird: Runnable? = null
    private var handlerSecond: Handler? = null
    private var runnableSecond: Runnable? = null
    private var handlerEnd: Handler? = null
    private var runnableEnd: Runnable? = null


    // Steps of the playback sequence; each one runs from its handler's runnable
    // and then removes that runnable from its handler.
    companion object{
        /**
         * Each numbered step leaves exactly one of the square, Pion and Poziom views visible and
         * sets the other two to GONE.
         */
        private fun runSecond(myActivity: MainActivity) {
            Log.d("RUNNABLE 2", "RUNNABLE 2")
            myActivity.binding!!.animationViewPoziom.background = myActivity.getDrawable(R.drawable.poziom_three)
            myActivity.binding!!.animationViewPoziom.startAnimation(myActivity.movePoziomAnimation)
            myActivity.binding!!.animationViewPoziom.visibility = View.VISIBLE
            // Clears the square's animation before hiding it, so the square holds no running
            // animation while GONE.
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.visibility = View.GONE
            myActivity.binding!!.animationViewPion.visibility = View.GONE
            // The runnable is already executing, so this only drops further posts of it still
            // queued on this handler. The runnable must be non-null whenever its handler is, or
            // the !! throws.
            if (myActivity.handlerSecond != null) {
                myActivity.handlerSecond!!.removeCallbacks(myActivity.runnableSecond!!)
            }
        }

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

        private fun runFive(myActivity: MainActivity) {
            Log.d("RUNNABLE 5", "RUNNABLE 5")
            // Stops any rotation already running on the square before the reverse rotation starts
            // on the same view.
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
         * Unlike the numbered steps, the white and noise steps only change the square's background
         * and leave the visibility of all three views as it is.
         */
        private fun runFiveWhite(myActivity: MainActivity) {
            Log.d("RUNNABLE 5 WHITE", "RUNNABLE 5 WHITE")
            myActivity.binding!!.animationViewSquare.clearAnimation()
            // Replaces the square's drawable background with a plain colour. The clearAnimation
            // above stops any rotation so the colour is not drawn under a leftover transform.
            myActivity.binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.white))
            if (myActivity.handlerFiveWhite != null) {
                myActivity.handlerFiveWhite!!.removeCallbacks(myActivity.runnableFiveWhite!!)
            }
        }

        private fun runFiveNoise(myActivity: MainActivity) {
            Log.d("RUNNABLE 5 NOISE", "RUNNABLE 5 NOISE")
            myActivity.binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
            // The cast only succeeds when noise_animation is an animation-list drawable. The
            // drawable is read back from the view so that start() runs on the instance the square
            // actually displays.
            myActivity.noiseAnimation = myActivity.binding!!.animationViewSquare.background as AnimationDrawable
            myActivity.noiseAnimation.start()
            if (myActivity.handlerFiveNoise != null) {
                myActivity.handlerFiveNoise!!.removeCallbacks(myActivity.runnableFiveNoise!!)
            }
        }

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
         * Uses rotateAnimation, while runFive and runNine use rotateReverseAnimation on the same
         * square view.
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

        private fun runTenWhite(myActivity: MainActivity) {
            Log.d("RUNNABLE 10 WHITE", "RUNNABLE 10 WHITE")
            myActivity.binding!!.animationViewSquare.clearAnimation()
            myActivity.binding!!.animationViewSquare.setBackgroundColor(ContextCompat.getColor(myActivity, R.color.white))
            if (myActivity.handlerTenWhite != null) {
                myActivity.handlerTenWhite!!.removeCallbacks(myActivity.runnableTenWhite!!)
            }
        }

        /**
         * Same as runFiveNoise. The square's visibility and position are whatever the previous
         * step left.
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
         * Returns the screen to its idle layout. It shows the two watch images and hides the
         * animation views, the four blankers, the mask, the progress bar, the stop button and the
         * counter. Unlike the other steps it writes no log line.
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
            myActivity.enableButtons()
            if (myActivity.handlerEnd != null) {
                myActivity.handlerEnd!!.removeCallbacks(myActivity.runnableEnd!!)
            }
        }
    }
}
