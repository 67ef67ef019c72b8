package com.veltavo.app

import android.content.Context
import android.content.Intent
import android.hardware.ConsumerIrManager
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import kotlin.concurrent.thread

/** A player: its friendly name and, over Wi-Fi, its base URL (null over IR). */
data class Player(val friendlyName: String, val address: String?)

/**
 * The connection to the player, as the settings (SharedPreferences "telec_roku") choose it: over
 * Wi-Fi its HTTP control protocol on port 8060, found by SSDP or at the saved IP; over IR the
 * phone's emitter with the NEC codes of set "roku1". Connecting announces REMOTE_INITIALIZED,
 * failing or clearing announces REMOTE_CLEARED, both as local broadcasts.
 */
object Device {
    const val REMOTE_INITIALIZED = "com.remote.universal.REMOTE_INITIALIZED"
    const val REMOTE_CLEARED = "com.remote.universal.REMOTE_CLEARED"

    private val IR_CODES = mapOf(
        "Home" to 0x57E3C03F, "Back" to 0x57E36699, "Up" to 0x57E39867, "Down" to 0x57E3CC33,
        "Left" to 0x57E37887, "Right" to 0x57E3B44B, "Select" to 0x57E354AB, "Rev" to 0x57E32CD3,
        "Play" to 0x57E332CD, "Fwd" to 0x57E3AA55, "InstantReplay" to 0x57E31EE1, "Info" to 0x57E38679
    )

    @Volatile
    var device: Player? = null
        private set

    // Bumped by clear(): a connection still under way when the player was cleared is dropped.
    private var generation = 0

    /** Announces the connected player again, or (when none, or when forced) connects as the settings say. */
    fun initRemote(context: Context, force: Boolean) {
        val app = context.applicationContext
        if (device != null && !force) return connect(app, device)
        val prefs = app.getSharedPreferences("telec_roku", Context.MODE_PRIVATE)
        if (prefs.getString("connection", null) == "ir") {
            val ir = app.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager?
            return connect(app, if (ir?.hasIrEmitter() == true) Player("IR " + prefs.getString("ir", "roku1"), null) else null)
        }
        val started = generation
        thread {
            val player = if (prefs.getString("wifi", null) == "Manu") describe("http://" + prefs.getString("ip", "") + ":8060/")
            else search(1).firstOrNull()
            Handler(Looper.getMainLooper()).post { if (generation == started) connect(app, player) }
        }
    }

    /** Sets the player (null: none) and announces it. */
    fun connect(context: Context, player: Player?) {
        device = player
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(if (player != null) REMOTE_INITIALIZED else REMOTE_CLEARED))
    }

    fun clear(context: Context) {
        generation++
        connect(context, null)
    }

    /** Sends a key to the connected player; false when none is connected. */
    fun sendKey(context: Context, key: String): Boolean {
        val address = (device ?: return false).address
        if (address == null) {
            val ir = context.getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
            ir.transmit(38000, necPattern(IR_CODES.getValue(key)))
        } else thread {
            try {
                val connection = URL(address + "keypress/" + key).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.close()
                connection.responseCode
                connection.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }

    /** NEC: leader, 32 bits most significant first (562 mark, then 562 or 1687 space), final mark. */
    private fun necPattern(code: Int): IntArray {
        val pattern = mutableListOf(9000, 4500)
        for (bit in 31 downTo 0) {
            pattern += 562
            pattern += if ((code ushr bit) and 1 == 1) 1687 else 562
        }
        pattern += 562
        return pattern.toIntArray()
    }

    /**
     * SSDP search for players (ST roku:ecp), at most [max], each described by its LOCATION. The
     * target is the system property "ssdp.target", by default the SSDP multicast address.
     */
    fun search(max: Int = Int.MAX_VALUE): List<Player> {
        val (host, port) = System.getProperty("ssdp.target", "239.255.255.250:1900").split(":")
        val locations = LinkedHashSet<String>()
        try {
            DatagramSocket().use { socket ->
                socket.soTimeout = 1500
                val request = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\n" +
                        "MX: 1\r\nST: roku:ecp\r\n\r\n").toByteArray()
                socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), port.toInt()))
                while (locations.size < max) {
                    val answer = DatagramPacket(ByteArray(2048), 2048)
                    socket.receive(answer)
                    Regex("(?im)^LOCATION:\\s*(\\S+)").find(String(answer.data, 0, answer.length))
                        ?.let { locations += it.groupValues[1] }
                }
            }
        } catch (e: IOException) {
            // the time-out ends the search
        }
        return locations.mapNotNull { describe(it) }
    }

    /** The player whose description is at [address], or null when none answers there. */
    private fun describe(address: String): Player? = try {
        val connection = URL(address).openConnection()
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        val xml = connection.getInputStream().bufferedReader().use { it.readText() }
        Regex("<friendlyName>(.*?)</friendlyName>").find(xml)?.let { Player(it.groupValues[1], address) }
    } catch (e: IOException) {
        null
    }
}
