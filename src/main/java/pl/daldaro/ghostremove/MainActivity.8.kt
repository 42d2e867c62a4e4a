package pl.daldaro.ghostremove

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import android.view.Menu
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

// Handles the link to the Wear OS watch: it tracks which watch node is present, reacts to
// messages from the watch, sends messages back, updates the screen theme and status views.
class MainActivity : AppCompatActivity(), CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener {

////WEARABLE

    //Id capability uzywane w zegarku tak samo
    private val capabilityName: String
    private val logTag: String
    /**
     * Null means no node currently advertises capabilityName. zweryfikujAplikacjeNaWear enables or
     * disables the buttons from this value alone.
     */
    private var mAndroidPhoneNodeWithApp: Node? = null

    //do wysyłania i odbierania wiadomości od zegarka
    private val receivePath: String

    private val sendPath: String

    //bedziemy tu przechowywac id wezla Wear OSa jesli wykryjemy go w poblizu aby do niego wysylac wiadomosci
    private var wearosNodeId: String? = null

    private var menu: Menu? = null

    private var handlerStart: Handler? = null
    private var runnableStart: Runnable? = null

    /**
     * Play state flags, cleared by the stop methods and read both by onMessageReceived and by
     * onPause.
     */
    private var colorsSequencePlayed = false
    private var testScreen30Played = false
    private var white30Played = false
    private var white60Played = false
    private var whiteNoise45Played = false
    private var wholeSequencePlayed = false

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
                    val capabilityInfo = task.result
                    // Throws if the task succeeded with a null result.
                    val nodes = capabilityInfo!!.nodes
                    mAndroidPhoneNodeWithApp =
                        pickBestNodeId(nodes)
                } else {
                    Log.d(logTag, "Capability request failed to return any results.")
                }
                // Runs after failure as well as success, so the views are refreshed from whatever
                // node value is currently held.
                zweryfikujAplikacjeNaWear()
            }
        )
    }

    private fun zweryfikujAplikacjeNaWear(){

        if (mAndroidPhoneNodeWithApp != null) {
            //APKA NA WEAROS ZAINSTALOWANA I URUCHOMIONA
            Log.d(logTag, "APKA JEST NA WEAROS")

            // getDisplayName is the name the node reports, shown after the connected label.
            var watchName = mAndroidPhoneNodeWithApp!!.getDisplayName()
            // menu is null until the options menu exists. A capability result arriving earlier
            // updates only the text and image views.
            menu?.getItem(0)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_round_watch_24)
            binding.watchStatusTextView.text = getString(R.string.watch_connected_info) + " " + watchName
            binding.noWatchImageView.setImageResource(R.drawable.ic_round_bluetooth_connected_24)

            enableButtons()

        } else {
            //APKI NIE MA NA WEAROS
            Log.d(logTag, "APKI NIE MA NA WEAROS")

            menu?.getItem(0)?.icon =
                ContextCompat.getDrawable(this, R.drawable.ic_round_watch_off_24)
            binding.watchStatusTextView.text = getString(R.string.watch_not_connected)
            binding.noWatchImageView.setImageResource(R.drawable.ic_round_bluetooth_disabled_24)

            disableButtons()

        }

    }


    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        Log.d(logTag, "onCapabilityChanged(): $capabilityInfo")
        val nodes = capabilityInfo.nodes
        mAndroidPhoneNodeWithApp = pickBestNodeId(nodes)

        zweryfikujAplikacjeNaWear()
    }

    //Brak sortowania - wybierany jest ostatni wezel ze zbioru
    private fun pickBestNodeId(nodes: Set<Node?>): Node? {
        var bestNodeId: Node? = null
        Log.d(logTag, "pickBestNodeId(): $nodes")
        // The last node in the set's iteration order wins, and wearosNodeId is overwritten on
        // every pass, so both end up on the same node. A null entry throws on node!!. An empty set
        // returns null but leaves wearosNodeId as it was.
        for (node in nodes) {
            bestNodeId = node
            wearosNodeId = node!!.id
        }
        return bestNodeId
    }

    //########
//#########onMessageReceived definicja funkcji
//#########
    override fun onMessageReceived(messageEvent: MessageEvent) {

        // Only messages on receivePath are handled. Every check below compares the whole decoded
        // text, so at most one branch fires for a plain command.
        if (messageEvent.path == receivePath) {
            val wiadomoscZZegarka =
                String(messageEvent.data, Charsets.UTF_8) //as array of bytes
            Log.d(logTag, "ODEBRANO WIADOMOŚĆ OD ZEGARKA: $wiadomoscZZegarka")

            // Each stop runs only while its flag is set, and each play only while it is clear, so
            // a repeated or late message cannot stop something twice or restart it.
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
                val jsonObj = JSONObject(wiadomoscZZegarka)
                // optInt gives 0 for any key the watch left out, so a missing field overwrites the
                // stored value with 0.
                var colorsSequencePlayedInt = jsonObj.optInt("colorsSequencePlayedInt")
                var testScreenPlayedInt = jsonObj.optInt("testScreenPlayedInt")
                var whiteNoisePlayedInt = jsonObj.optInt("whiteNoisePlayedInt")
                var whiteScreen30PlayedInt = jsonObj.optInt("whiteScreen30PlayedInt")
                var whiteScreen60PlayedInt = jsonObj.optInt("whiteScreen60PlayedInt")
                var wholeSequencePlayedInt = jsonObj.optInt("wholeSequencePlayedInt")

                val sharedPreferencesWear = getSharedPreferences("GHOST_REMOVE_WEAR", MODE_PRIVATE)
                val editor = sharedPreferencesWear.edit()

                editor.putInt("COLORS_SEQUENCE_PLAYED", colorsSequencePlayedInt)
                editor.putInt("TEST_SCREEN_PLAYED", testScreenPlayedInt)
                editor.putInt("WHITE_NOISE_PLAYED", whiteNoisePlayedInt)
                editor.putInt("WHITE_SCREEN30_PLAYED", whiteScreen30PlayedInt)
                editor.putInt("WHITE_SCREEN60_PLAYED", whiteScreen60PlayedInt)
                editor.putInt("WHOLE_SEQUENCE_PLAYED", wholeSequencePlayedInt)
                // apply writes asynchronously. An immediate read of these keys through the same
                // SharedPreferences instance still sees the new values.
                editor.apply()
            } ///KONIEC JEZELI WIADOMOSC ZAWIERA JSONa

        }

    }
    //KONIEC OnMessageReceived

    private fun sendDataToWearOS(wearData: ByteArray) {

        // Sending needs a node id learned from a capability result. Without one the data is
        // dropped with only a log line.
        if (wearosNodeId != null) {
            val sendMessageTask = applicationContext?.let {
                Wearable.getMessageClient(it)
                    .sendMessage(wearosNodeId!!, sendPath, wearData)
            }
            // The result is only logged. A failed send is not retried.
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
     * Drops any pending runnableStart so it cannot fire after the activity is hidden.
     */
    override fun onStop() {
        super.onStop()

        if (handlerStart != null) {
            // Throws if handlerStart was set while runnableStart is still null.
            handlerStart?.removeCallbacks(runnableStart!!)
        }

    }

    override fun onPause() {
        super.onPause()
        //Remove the listener
        Wearable.getCapabilityClient(this).removeListener(this, capabilityName)
        Wearable.getMessageClient(this).removeListener(this)

        // Everything still playing is stopped when the screen leaves the foreground, which also
        // clears its flag for the checks in onMessageReceived.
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

    override fun onResume() {
        super.onResume()

        //Dodaj listener
        Wearable.getCapabilityClient(this).addListener(this, capabilityName)
        // The fresh capability query that follows must run after the listeners are added, so a
        // change arriving between the two steps is still caught.
        Wearable.getMessageClient(this).addListener(this)

        //sprawdz czy aplikacja jest na wearosie
        sprawdzCzyAplikacjaJestNaWearOS()


        // Only the night bits of uiMode are compared. When the mode is undefined neither branch
        // runs and the colours stay as the layout set them.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                Log.d("SCREENMODE", "DARK MODE")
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
                // The blankers must match the background exactly, otherwise the areas they cover
                // around the masked watch image show as visible rectangles.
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
                binding.watchImageMaskaView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_zegarek_maska_dark
                    )
                )
                // The spinner tint is the opposite of the theme, light grey on dark, so it stays
                // visible.
                binding.progressBarWatch.indeterminateTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.light_grey))


            }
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
                binding.progressBarWatch.indeterminateTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.dark_grey))


            }
        }


    }

    private fun aboutWatchBatteryDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(resources.getString(R.string.before_you_beginggg))
            .setMessage(resources.getString(R.string.before_warning))
            .setPositiveButton(resources.getString(R.string.good_to_know)) { dialog: DialogInterface?, which: Int -> }
            .show()
    }

    /**
     * Must be assigned before onResume, because the theme code and the capability callback read
     * it.
     */
    private lateinit var binding: ActivityMainBinding
}
