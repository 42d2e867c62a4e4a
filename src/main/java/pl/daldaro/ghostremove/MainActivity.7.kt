package pl.daldaro.ghostremove

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.daldaro.ghostremove.databinding.ActivityMainBinding

/**
 * This class registers as both a capability listener and a message listener for the Wearable
 * clients.
 */
class MainActivity : AppCompatActivity(),
    CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {

    /**
     * Every use below goes through !!, so the button helpers throw if they run while binding is
     * still null.
     */
    private var binding: ActivityMainBinding? = null
    private var menu: Menu? = null
    private var nodeNameDialog: String = ""
    /**
     * This stays null until a node is assigned. The menu treats null as "not connected".
     */
    private var mAndroidPhoneNodeWithApp: Node? = null

    // Remember some statistics
    private var colorsSequencePlayedInt = 0
    private var testScreenPlayedInt = 0
    private var whiteNoisePlayedInt = 0
    private var whiteScreen30PlayedInt = 0
    private var whiteScreen60PlayedInt = 0
    private var wholeSequencePlayedInt = 0
    /**
     * These hold the "time" or "times" word chosen from the matching count, so each line of the
     * dialog reads naturally.
     */
    private var colorsSequencePlayedRazy: String? = null
    private var testScreenPlayedRazy: String? = null
    private var whiteNoisePlayedRazy: String? = null
    private var whiteScreen30PlayedRazy: String? = null
    private var whiteScreen60PlayedRazy: String? = null
    private var wholeSequencePlayedRazy: String? = null

    // Disable all buttons if needed
    private fun disableButtons() {
        // Each tint is built with ColorStateList.valueOf, which gives one colour for every state.
        // Setting isEnabled alone would not change the look, so each button gets its disabled
        // colours here: a grey background and stroke with a light grey icon.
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
        // This restores the colours the enabled state uses: a dark_grey background with a
        // purple_500 stroke and icon. Any button added to disableButtons needs a matching block
        // here, or it stays grey after re-enabling.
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
        menuInflater.inflate(R.menu.menu, menu)
        // The inflated menu is kept so later code can reach its items outside the menu callbacks.
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each id handled here returns true to consume the click.
        when (item.itemId) {
            R.id.action_one -> {
                // A null node means no phone node is known, so the not-connected text is shown
                // instead of the statistics.
                if (mAndroidPhoneNodeWithApp != null){
                    // nodeNameDialog must be assigned before the dialog is built, because the
                    // dialog reads it into its first line and does not look at the node itself.
                    nodeNameDialog = mAndroidPhoneNodeWithApp!!.displayName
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
                aboutWatchBatteryDialog()
                return true
            }
            R.id.action_five -> {
                privacyPolicyDialog()
                return true
            }
        }
        // Ids not listed above fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    private fun aboutWatchNotConnectedDialog() {
        // This dialog takes no node name, since there is no node to name.
        val message = getString(R.string.watch_not_connected_text)
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.watch_not_connected))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {
                    // The empty handler means the button only dismisses the dialog.
                    _, _ -> }
            .show()
    }

    private fun aboutWatchConnectedDialog() {
        // Get the statistics
        val prefs = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A key that was never written reads as 0, so a fresh install shows zero for every
        // counter. A key stored with a non-Int value makes getInt throw ClassCastException rather
        // than fall back to 0.
        colorsSequencePlayedInt = if (prefs.contains("COLORS_SEQUENCE_PLAYED")) prefs.getInt("COLORS_SEQUENCE_PLAYED", 0) else 0
        testScreenPlayedInt = if (prefs.contains("TEST_SCREEN_PLAYED")) prefs.getInt("TEST_SCREEN_PLAYED", 0) else 0
        whiteNoisePlayedInt = if (prefs.contains("WHITE_NOISE_PLAYED")) prefs.getInt("WHITE_NOISE_PLAYED", 0) else 0
        whiteScreen30PlayedInt = if (prefs.contains("WHITE_SCREEN30_PLAYED")) prefs.getInt("WHITE_SCREEN30_PLAYED", 0) else 0
        whiteScreen60PlayedInt = if (prefs.contains("WHITE_SCREEN60_PLAYED")) prefs.getInt("WHITE_SCREEN60_PLAYED", 0) else 0
        wholeSequencePlayedInt = if (prefs.contains("WHOLE_SEQUENCE_PLAYED")) prefs.getInt("WHOLE_SEQUENCE_PLAYED", 0) else 0

        // The singular word is used only for a count of exactly 1. For example, 1 gives "time",
        // while 0 and 2 both give "times". Each Razy field must be set after its count is loaded
        // above.
        colorsSequencePlayedRazy = if (colorsSequencePlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        testScreenPlayedRazy = if (testScreenPlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        whiteNoisePlayedRazy = if (whiteNoisePlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        whiteScreen30PlayedRazy = if (whiteScreen30PlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        whiteScreen60PlayedRazy = if (whiteScreen60PlayedInt == 1) getString(R.string.time) else getString(R.string.times)
        wholeSequencePlayedRazy = if (wholeSequencePlayedInt == 1) getString(R.string.time) else getString(R.string.times)

        val stringLineOne = getString(R.string.watch_connected_text_first) + " " + nodeNameDialog + " " + getString(R.string.watch_connected_text)
        val stringLineTwo = getString(R.string.some_statistics)
        val stringLineThree = getString(R.string.whole_sequence_played) + " " + wholeSequencePlayedInt + " " + wholeSequencePlayedRazy
        val stringLineFour = getString(R.string.white_screen_30_played) + " " + whiteScreen30PlayedInt + " " + whiteScreen30PlayedRazy
        val stringLineFive = getString(R.string.white_screen_60_played) + " " + whiteScreen60PlayedInt + " " + whiteScreen60PlayedRazy
        val stringLineSix = getString(R.string.colors_sequence_played) + " " + colorsSequencePlayedInt + " " + colorsSequencePlayedRazy
        // The coloured-noise line shows the WHITE_NOISE_PLAYED counter.
        val stringLineSeven = getString(R.string.coloured_noise_played) + " " + whiteNoisePlayedInt + " " + whiteNoisePlayedRazy
        val stringLineEight = getString(R.string.test_screen_played) + " " + testScreenPlayedInt + " " + testScreenPlayedRazy

        // The layout is the connection line, a blank line, the statistics heading, another blank
        // line, and then one counter per line in a fixed order.
        val message = stringLineOne + "\n\n" + stringLineTwo  + "\n\n" + stringLineThree + "\n" + stringLineFour + "\n" + stringLineFive + "\n" + stringLineSix + "\n" + stringLineSeven + "\n" + stringLineEight

        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.watch_connected))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {
                    _, _ -> }
            .show()
    }

    private fun privacyPolicyDialog() {
        val stringOne = getString(R.string.privacy_policy1)
        val stringTwo = getString(R.string.privacy_policy2)
        val stringThree = getString(R.string.privacy_policy3)
        val stringFour = getString(R.string.privacy_policy4)
        val stringFive = getString(R.string.privacy_policy5)
        val stringSix = getString(R.string.privacy_policy6)

        // The six policy paragraphs are separated by blank lines and kept in resource order.
        val message = stringOne + "\n\n" + stringTwo  + "\n\n" + stringThree + "\n\n" + stringFour + "\n\n" + stringFive + "\n\n" + stringSix
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.privacy_policy))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {_, _ ->}
            .show()
    }

    private fun aboutGhostsDialog() {
        val stringOne = getString(R.string.about_screen_ghosts_text)
        val stringTwo = getString(R.string.about_screen_ghosts_text_line_two)
        // The two ghost paragraphs are separated by a single blank line.
        val message = stringOne + "\n\n" + stringTwo
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.about_screen_ghosts))
            .setMessage(message)
            .setPositiveButton(resources.getString(R.string.good_to_know)) {_, _ ->}
            .show()
    }

    private fun aboutAppDialog() {
        val builder = MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.about_app))
            .setMessage(resources.getString(R.string.about_app_text))
            .setPositiveButton(resources.getString(R.string.good_to_know)) {
                    _, _ -> }
            .show()
    }

    companion object {
        // Name of the shared preferences file holding the statistics
        private const val PREFERENCES_NAME = "GHOST_REMOVE_WEAR"
    }
}
