/*
 * Drives the scanning screen through barcode, RFID and trigger-key scans and through the reader's
 * life cycle, checking both what the screen shows and what the PosServer process records under
 * /control/state. UHFRManager.maxPower and tagsInField and BarcodeScanUtil.codeUnderScanner set
 * what the reader and scanner report, so setUp resets them before each test. A scan reaches the
 * server with the user's email as its room, and the answer fills textView, addedToCart and
 * htmlView.
 */
package com.example.rfgunwoocommercepos

import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import com.handheld.uhfr.UHFRManager
import com.uhf.api.cls.Reader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScanningTest {
    companion object {
        @get:ClassRule @JvmStatic val server = PosServer()
        /**
         * A barcode the server answers with "Basmati Rice 1 kg".
         */
        const val RICE = "8902579002442"
        /**
         * The 24 hex digits of a 12-byte EPC, which the server also answers with the rice.
         */
        const val RICE_TAG = "E28011700000020F1A2B3C4D"
    }

    private lateinit var controller: ActivityController<SelectedPosActivity>
    private lateinit var screen: SelectedPosActivity
    /**
     * The server's scan list grows across the class's tests, so only entries past this count
     * belong to the current test.
     */
    private var scansBefore = 0

    @Before
    fun setUp() {
        prepareDevice()
        UHFRManager.maxPower = 33
        // Clears tags a previous test left in the field.
        UHFRManager.tagsInField.clear()
        BarcodeScanUtil.codeUnderScanner = null
    }

    @After
    fun tearDown() = SocketManager.instance.disconnect()

    private fun openScanningScreen() {
        controller = openScanningScreen(server.url)
        screen = controller.get()
        scansBefore = server.state().getJSONArray("scans").length()
    }

    /**
     * Returns (product, room) pairs for the scans recorded since the screen opened.
     */
    private fun scansReceived() = server.state().getJSONArray("scans").let { scans ->
        (scansBefore until scans.length()).map { scans.getJSONObject(it).getString("product") to scans.getJSONObject(it).getString("room") }
    }

    @Test
    fun knownBarcodeGoesToTheCartAndShowsTheProduct() {
        openScanningScreen()
        BarcodeScanUtil.codeUnderScanner = RICE
        screen.binding.startNextButton.performClick()
        waitFor("the product") { screen.binding.textView.text.toString() == "Basmati Rice 1 kg" }
        assertEquals(listOf(RICE to "cashier@cornershop.test"), scansReceived())
        assertEquals(View.VISIBLE, screen.binding.addedToCart.visibility)
        val page = shadowOf(screen.binding.htmlView).lastLoadData
        assertEquals("base64", page.encoding)
        // The page is passed base64-encoded, so it is decoded before its HTML is searched.
        assertTrue(String(Base64.decode(page.data, Base64.DEFAULT)).contains("<b>Basmati Rice 1 kg</b><br>4.20 #1 seller, 100% basmati"))

        // After six seconds the screen returns to its placeholder and hides the cart note and the
        // page.
        advance(6000)
        assertEquals("Product Name", screen.binding.textView.text.toString())
        assertEquals(View.GONE, screen.binding.addedToCart.visibility)
        assertEquals(View.GONE, screen.binding.htmlView.visibility)
    }

    @Test
    fun unknownBarcodeShowsNoProductFoundAndToastsTheAck() {
        openScanningScreen()
        BarcodeScanUtil.codeUnderScanner = "4006381333931"
        screen.binding.startNextButton.performClick()
        waitFor("the answer") { screen.binding.textView.text.toString() == "no product found" }
        assertEquals("No product found for 4006381333931", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.binding.addedToCart.visibility)
    }

    @Test
    fun rfidModeSendsEachTagAsHexUntilTheNextPress() {
        openScanningScreen()
        // Builds the tag bytes two hex digits at a time, so "E2" becomes 0xE2, -30 as a signed
        // Byte, read at -52.
        UHFRManager.tagsInField.add(Reader.TAGINFO(RICE_TAG.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), -52))
        val switched = CountDownLatch(1)
        // The mode switch arrives on a socket thread, so a latch waits for it rather than the main
        // looper.
        SocketManager.instance.socket.on(connectionModeType) { switched.countDown() }
        server.post("/control/mode", """{"mode":"RFID"}""")
        assertTrue(switched.await(10, TimeUnit.SECONDS))

        screen.binding.startNextButton.performClick()
        // One looper task is one poll of the reader, enough to show the tag's EPC in hex.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(RICE_TAG, screen.binding.textView.text.toString())
        // The second press stops reading and sends the tag that was read.
        screen.binding.startNextButton.performClick()
        waitFor("the product") { screen.binding.textView.text.toString() == "Basmati Rice 1 kg" }
        assertEquals(listOf(RICE_TAG to "cashier@cornershop.test"), scansReceived())

        // Stopped while reading, the screen stops polling its closed reader, and reads on once it starts again.
        screen.binding.startNextButton.performClick()
        controller.pause().stop()
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
        controller.restart()
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(RICE_TAG, screen.binding.textView.text.toString())
        // This press stops reading, so no poll outlives the test.
        screen.binding.startNextButton.performClick()
    }

    @Test
    fun triggerKeyScansOncePerPress() {
        openScanningScreen()
        BarcodeScanUtil.codeUnderScanner = RICE
        val key = Intent("android.rfid.FUN_KEY").putExtra("keyCode", 134)
        // Two keydown broadcasts arrive without a key-up between them, yet only one scan reaches
        // the server.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(key).putExtra("keydown", true))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(key).putExtra("keydown", true))
        waitFor("the product") { screen.binding.textView.text.toString() == "Basmati Rice 1 kg" }
        assertEquals(listOf(RICE to "cashier@cornershop.test"), scansReceived())
    }

    @Test
    fun readerAndSocketFollowTheScreensLifeCycle() {
        val user = logIn(server.url, "cashier", "counter-7")
        val posList = CountDownLatch(1)
        // Waits for the server's POS list on the socket before the reader is looked at.
        SocketManager.instance.socket.on(receivePOS) { posList.countDown() }
        controller = Robolectric.buildActivity(SelectedPosActivity::class.java, user).setup()
        assertTrue(posList.await(10, TimeUnit.SECONDS))
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast())
        // The reader is held in a static field, so it is read from the class, not the instance.
        val reader = SelectedPosActivity.mUhfrManager!!
        UHFRManager.tagsInField.add(Reader.TAGINFO(byteArrayOf(1), -60))
        assertEquals(1, reader.tagInventoryByTimer(50).size)

        controller.pause().stop()
        // Once the screen stops, the reader answers an inventory with null.
        assertNull(reader.tagInventoryByTimer(50))
        controller.destroy()
        // Destroying the screen disconnects the shared socket, and the server follows.
        assertFalse(SocketManager.instance.isConnected())
        waitFor("the server to hold the gun as gone") { !server.gunConnected() }
    }

    @Test
    fun readerPowerFallsBackTo30ElseInitFails() {
        val user = logIn(server.url, "cashier", "counter-7")
        UHFRManager.maxPower = 30
        controller = Robolectric.buildActivity(SelectedPosActivity::class.java, user).setup()
        // With the reader's maximum at 30, the toast reports read and write power of 30.
        assertEquals("FreRegion:RG_NA\nRead Power:30\nWrite Power:30", ShadowToast.getTextOfLatestToast())

        UHFRManager.maxPower = 20
        controller.pause().stop().restart()
        // At a maximum of 20, restarting the screen cannot initialise the reader and toasts that
        // failure.
        assertEquals("Init UHF reader failed", ShadowToast.getTextOfLatestToast())
    }
}
