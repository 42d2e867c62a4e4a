package pl.daldaro.ghostremove

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * Three playback modes share one pattern: hide the standby images, show the square with its
 * blankers, mask, progress bar, stop button and counter, set a flag, lock the buttons, start a
 * display countdown, and post a delayed Runnable on the main looper that restores standby.
 */
class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener, MessageClient.OnMessageReceivedListener {

    /**
     * Every access uses !!, so these methods, and the timer callbacks and Runnables they schedule,
     * throw if the binding is null when they run.
     */
    private var binding: ActivityMainBinding? = null


    // Instancje Handlerów
    private var handlerWhiteScreen60: Handler? = null
    private var runnableWhiteScreen60: Runnable? = null
    private var handlerTestScreen30: Handler? = null
    private var runnableTestScreen30: Runnable? = null
    private var handlerWhiteNoise45: Handler? = null
    private var runnableWhiteNoise45: Runnable? = null
    private var handlerWhiteScreen30: Handler? = null
    private var runnableWhiteScreen30: Runnable? = null

    /**
     * Assigned only in playWhiteNoise45; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noiseAnimation: AnimationDrawable
    // Instancje timerów
    private var countdownTimerWhite60: CountDownTimer? = null
    private var countdownTimerTestScreen30: CountDownTimer? = null
    private var countdownTimerWhiteNoise45: CountDownTimer? = null


    // Zmienne do śledzenia stanów
    private var white60Played = false
    private var testScreen30Played = false
    private var whiteNoise45Played = false
    private var white30Played = false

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
            // This only runs when handlerWhiteScreen30 is non-null, and runnableWhiteScreen30 must
            // then also be non-null or the !! throws.
            it.removeCallbacks(runnableWhiteScreen30!!)  // Zatrzymaj zaplanowane wywołanie
        }
    }

    fun playWhiteNoise45() {
        // Zmiana UI na zakładkę 'Play'
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE
        binding!!.animationViewSquare.setBackgroundResource(R.drawable.noise_animation)
        // The cast throws ClassCastException unless noise_animation is a frame animation resource,
        // which gives an AnimationDrawable.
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
        binding!!.stopPlayButton.setVisibility(View.VISIBLE);
        // The first onTick comes roughly one interval after start, so the full count is written up
        // front.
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
                // Integer division drops the remainder, so 44 999 ms left shows "44" and 999 ms
                // left shows "0".
                binding!!.counerTextButton.text = (millisUntilFinished / 1000).toString()

                // This swaps in the ok string only on a tick with under 1000 ms left.
                if ((millisUntilFinished / 1000) <= 0) {
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            // Standby is restored by runnableWhiteNoise45, posted with the same 45000 ms delay.
            // The two clocks run separately, so the last counter text and the restore can land in
            // either order.
            override fun onFinish() {
                // Nic nie rób, wyzerowanie jest w runnableWhiteNoise45
            }
        }.start()

        // Handler do ustawienia UI na standby po 45 sekundach
        handlerWhiteNoise45 = Handler(Looper.getMainLooper())
        // Each call makes a new Handler and Runnable and overwrites these fields. removeCallbacks
        // through them only reaches the latest posting, and when it runs inside the Runnable, that
        // posting has already been taken off the queue.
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
        // The delay matches the 45000 ms countdown, so the screen returns to standby about when
        // the counter ends.
        handlerWhiteNoise45?.postDelayed(runnableWhiteNoise45!!, 45000)
    }

    fun playTestScreen30() {
        // Ustawienia UI dla testowego ekranu 30 sekund
        binding!!.watchImageView.visibility = View.GONE
        binding!!.noWatchImageView.visibility = View.GONE
        // setBackgroundColor replaces the square's background drawable, so a noise animation set
        // by playWhiteNoise45 is no longer the background after this.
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
        binding!!.stopPlayButton.setVisibility(View.VISIBLE);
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
                // 29 999 ms left shows "29", since the division truncates.
                binding!!.counerTextButton.text = (millisUntilFinished / 1000).toString()

                if ((millisUntilFinished / 1000) <= 0) {
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            // Standby is restored by runnableTestScreen30, not here.
            override fun onFinish() {
                // Nic nie rób, wyzerowanie jest w runnableTestScreen30
            }
        }.start()

        // Handler do ustawienia UI na standby po 30 sekundach
        handlerTestScreen30 = Handler(Looper.getMainLooper())
        // This Runnable is rebuilt on every call, so the field always holds the most recent one.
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
        // The delay matches the 30000 ms countdown.
        handlerTestScreen30?.postDelayed(runnableTestScreen30!!, 30000)
    }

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
        binding!!.stopPlayButton.setVisibility(View.VISIBLE);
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
                // 59 999 ms left shows "59", since the division truncates.
                binding!!.counerTextButton.text = (millisUntilFinished / 1000).toString()

                if ((millisUntilFinished / 1000) <= 0) {
                    binding!!.counerTextButton.text = getString(R.string.ok)
                }
            }

            // Standby is restored by runnableWhiteScreen60, not here.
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
        // The delay matches the 60000 ms countdown.
        handlerWhiteScreen60?.postDelayed(runnableWhiteScreen60!!, 60000)
    }

}
