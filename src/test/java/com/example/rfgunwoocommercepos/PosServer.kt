package com.example.rfgunwoocommercepos

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.squareup.picasso.PicassoProvider
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The stand-in shop site and POS server (stubs/pos-server), on a free port of this machine. */
class PosServer : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String

    override fun before() {
        process = ProcessBuilder("node", "server.js")
            .directory(File("stubs/pos-server"))
            .redirectErrorStream(true)
            .apply { environment()["POS_SERVER_PORT"] = "0" }
            .start()
        val line = process.inputStream.bufferedReader().readLine()
        url = Regex("http://\\S+").find(line.orEmpty())?.value ?: error("server did not start: $line")
    }

    override fun after() {
        process.destroy()
    }

    fun state(): JSONObject = JSONObject(call("GET", "/control/state", null))

    /** Whether the server holds this device's gun as connected. */
    fun gunConnected() = state().getJSONObject("guns").getJSONObject(DEVICE_ID).getBoolean("connected")

    fun post(path: String, body: String = "{}") {
        call("POST", path, body)
    }

    private fun call(method: String, path: String, body: String?): String {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}

/** Runs the main looper's due tasks until condition holds, letting the network threads work. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Lets the clock of the main looper run on by the given time. */
fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

const val DEVICE_ID = "a1b2c3d4"

/**
 * What the device does before the app runs and Robolectric leaves undone: it sets its ANDROID_ID
 * and creates the manifest's content provider (Picasso's, which Picasso.get() needs).
 */
fun prepareDevice() {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    Robolectric.setupContentProvider(PicassoProvider::class.java)
}

/** Fills in the login form, taps Connect and waits for the site's answer. */
fun submitLogin(site: String, user: String, password: String): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.binding.urlField.setText(site)
    activity.binding.userName.setText(user)
    activity.binding.password.setText(password)
    activity.binding.connectButton.performClick()
    waitFor("the login answer") { activity.binding.progressBar.visibility == View.GONE }
    return activity
}

/** Logs in as a user does; returns the intent of the screen that the login screen opens, if any. */
fun logIn(site: String, user: String, password: String): Intent? {
    val activity = submitLogin(site, user, password)
    waitFor("the socket") { SocketManager.instance.isConnected() }
    advance(3000)
    return shadowOf(activity).nextStartedActivity
}

/** Logs in as the cashier and opens the scanning screen as the login screen asks, once it shows Connected. */
fun openScanningScreen(site: String): ActivityController<SelectedPosActivity> {
    val controller = Robolectric.buildActivity(SelectedPosActivity::class.java, logIn(site, "cashier", "counter-7")).setup()
    waitFor("Connected") { controller.get().binding.connectedText.text.toString() == "Connected" }
    return controller
}
