package pl.daldaro.ghostremove

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.wearable.DataLayer
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start. Android hosts the app; here Robolectric does: it launches MainActivity as Android
 * does, the main looper runs two seconds, and this prints what the screen shows. With
 * -Dwatch=NAME the stand-in watch is paired under that name first, else there is no watch.
 * It asserts nothing and its name keeps it out of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        System.getProperty("watch")?.let {
            DataLayer.of(RuntimeEnvironment.getApplication())
                .pairWatch("watch", it, "verify_remote_removeghosts_wear_app")
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        println("Title:  ${activity.title}")
        println("Status: ${activity.findViewById<TextView>(R.id.watchStatusTextView)?.text}")
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
        if (dialog != null && dialog.isShowing) {
            println("Dialog: ${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text}")
            println("        ${dialog.findViewById<TextView>(android.R.id.message)?.text}")
        }
    }
}
