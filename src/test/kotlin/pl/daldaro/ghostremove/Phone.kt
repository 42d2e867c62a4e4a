package pl.daldaro.ghostremove

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.DataLayer
import com.google.android.gms.wearable.Wearable
import com.google.android.material.button.MaterialButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

const val CAPABILITY = "verify_remote_removeghosts_wear_app"
const val PHONE_PATH = "/verify_remote_removeghosts_phone_app"

val PLAY_BUTTONS = listOf(
    R.id.playWhite30Button, R.id.playWhite60Button, R.id.playGreyTestButton,
    R.id.playColorsNoiseButton, R.id.playColorsButton, R.id.playSequenceButton
)

/** Shown only while a mode plays. */
val OVERLAYS = listOf(
    R.id.animationBlankerBottom, R.id.animationBlankerLeft, R.id.animationBlankerRight,
    R.id.animationBlankerTop, R.id.watchImageMaskaView, R.id.progressBarWatch,
    R.id.stopPlayButton, R.id.counerTextButton
)

/** The phone as its user has it: MainActivity launched by the host, the watch played through the data layer. */
class Phone {
    val dataLayer: DataLayer = DataLayer.of(RuntimeEnvironment.getApplication())
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun pairWatch(name: String = "Pixel Watch") {
        dataLayer.pairWatch("node-1", name, CAPABILITY)
        roundTrip()
    }

    fun start(): Phone {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        roundTrip()
        return this
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the data layer answer. */
    fun roundTrip() = advance(DataLayer.ROUND_TRIP_MILLIS)

    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Runs the clock to [millis] after the last message from the watch arrived. Robolectric moves
     * the clock on when a view starts an animation (up to the animation's duration), so a step is
     * checked well inside its ten seconds, and an end a second after it is due.
     */
    fun advanceToAfterDelivery(millis: Long) = advance(delivered + millis - SystemClock.uptimeMillis())

    /** When the last message from the watch arrived. */
    var delivered = 0L

    init {
        Wearable.getMessageClient(RuntimeEnvironment.getApplication())
            .addListener { delivered = SystemClock.uptimeMillis() }
    }

    fun fromWatch(text: String, path: String = PHONE_PATH) {
        dataLayer.sendFromWatch(path, text.toByteArray())
        roundTrip()
    }

    fun sent(): List<String> = dataLayer.sentMessages().map { String(it.data) }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun visible(id: Int): Boolean = view<View>(id).visibility == View.VISIBLE

    fun press(id: Int) {
        view<View>(id).performClick()
        roundTrip()
    }

    fun menu(id: Int) {
        activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)!!.menu
            .performIdentifierAction(id, 0)
        idle()
    }

    fun menuIcon(): Int =
        resIdOf(activity.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)!!.menu.getItem(0).icon)

    /** Title and message of the dialog on top, or null. */
    fun dialog(): Pair<String, String>? {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        if (!dialog.isShowing) return null
        return dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString() to
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    fun string(id: Int): String = activity.getString(id)

    fun color(id: Int): Int = ContextCompat.getColor(activity, id)

    fun backgroundColor(id: Int): Int = (view<View>(id).background as ColorDrawable).color

    fun background(id: Int): Int = resIdOf(view<View>(id).background)

    fun resIdOf(drawable: Drawable?): Int = shadowOf(drawable).createdFromResId

    fun buttonsEnabled(): Boolean {
        val states = PLAY_BUTTONS.map { view<MaterialButton>(it) }.map {
            it.isEnabled to it.backgroundTintList!!.defaultColor
        }.toSet()
        assertEquals("all play buttons alike", 1, states.size)
        val (enabled, tint) = states.single()
        assertEquals(color(if (enabled) R.color.dark_grey else R.color.grey), tint)
        return enabled
    }

    /** Watch detection's answer when no watch is known. */
    fun assertNoWatch() {
        assertEquals(string(R.string.watch_not_connected), text(R.id.watchStatusTextView))
        assertEquals(R.drawable.ic_round_bluetooth_disabled_24, resIdOf(view<ImageView>(R.id.noWatchImageView).drawable))
        assertEquals(R.drawable.ic_round_watch_off_24, menuIcon())
        assertEquals(false, buttonsEnabled())
    }

    /** The idle screen: watch image shown, every overlay hidden, buttons as the watch allows. */
    fun assertIdle() {
        assertEquals(true, visible(R.id.watchImageView))
        for (id in OVERLAYS + listOf(R.id.animationViewSquare, R.id.animationViewPoziom, R.id.animationViewPion)) {
            assertEquals(activity.resources.getResourceEntryName(id), false, visible(id))
        }
    }

    /** A mode mirrored from the watch: watch image hidden, overlays shown, buttons locked. */
    fun assertPlaying(counter: String?) {
        assertEquals(false, visible(R.id.watchImageView))
        for (id in OVERLAYS) assertEquals(activity.resources.getResourceEntryName(id), true, visible(id))
        if (counter != null) assertEquals(counter, text(R.id.counerTextButton))
        assertEquals(false, buttonsEnabled())
    }
}
