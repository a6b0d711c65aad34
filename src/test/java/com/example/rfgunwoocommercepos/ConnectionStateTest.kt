/*
 * Exercises the screens that show the socket state, SocketDetailsActivity and SelectedPosActivity,
 * plus the POS room list, against a PosServer process. Each test prepares the device and logs in
 * through the real login screen with the shared helpers, while waitFor turns the main looper so
 * events from the socket threads reach the views. The server's /control/drop cuts the socket from
 * its side, letting the tests watch a screen fall to Disconnected and reconnect.
 * SocketManager.instance is one object for all tests, hence the disconnect after each.
 */
package com.example.rfgunwoocommercepos

import android.graphics.Color
import android.view.View
import com.example.rfgunwoocommercepos.model.UserPayloadModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectionStateTest {
    companion object {
        /**
         * As a class rule the server starts before the first test and stops after the last, so its
         * state carries over between tests.
         */
        @get:ClassRule @JvmStatic val server = PosServer()
    }

    @Before
    fun setUp() = prepareDevice()

    /**
     * Without this, a socket left open by one test would already be connected when the next
     * begins.
     */
    @After
    fun tearDown() = SocketManager.instance.disconnect()

    @Test
    fun scanningScreenFollowsTheConnectionAndReconnectsOnTap() {
        val binding = openScanningScreen(server.url).get().binding
        // The initials come from the user's names: "maria lopez" gives "mL"; for the cashier the
        // picture view stays hidden and the initials show.
        assertEquals("mL", binding.userNameText.text.toString())
        assertEquals(View.GONE, binding.userProfilePic.visibility)
        // The card takes the user's theme colour, #1565C0 for the cashier.
        assertEquals(Color.parseColor("#1565C0"), binding.customerPicCard.cardBackgroundColor.defaultColor)
        assertEquals("Scan Next Product", binding.startNextButton.text.toString())

        server.post("/control/drop")
        waitFor("Disconnected") { binding.connectedText.text.toString() == "Disconnected" }
        assertEquals("Reconnect again", binding.startNextButton.text.toString())
        assertEquals("Kindly Check your POS connection and try again", ShadowToast.getTextOfLatestToast())

        // While disconnected, the same button reconnects instead of scanning.
        binding.startNextButton.performClick()
        waitFor("the new socket") { SocketManager.instance.isConnected() }
        // Lets delayed main-looper work run so the labels show the new connection before they are
        // checked.
        advance(1000)
        assertEquals("Connected", binding.connectedText.text.toString())
        assertEquals("Scan Next Product", binding.startNextButton.text.toString())

        // The screen hears the new socket: a scan shows the product that it answers.
        BarcodeScanUtil.codeUnderScanner = "8902579002442"
        binding.startNextButton.performClick()
        waitFor("the product") { binding.textView.text.toString() == "Basmati Rice 1 kg" }
    }

    @Test
    fun socketDetailsShowsTheDeviceAndStartsScanning() {
        // A fresh intent with only the user extra shows the details screen needs nothing else from
        // the login's intent.
        val user = logIn(server.url, "cashier", "counter-7")!!.getSerializableExtra(userDetails) as UserPayloadModel
        val intent = android.content.Intent().putExtra(userDetails, user)
        val controller = Robolectric.buildActivity(SocketDetailsActivity::class.java, intent).setup()
        val activity = controller.get()
        val binding = activity.binding
        assertEquals("Device - $deviceName", binding.deviceName.text.toString())
        assertEquals("mL", binding.userNameText.text.toString())
        waitFor("Connected") { binding.connectedText.text.toString() == "Connected" }
        assertEquals("Start Scanning Products", binding.startButton.text.toString())
        // The server, not only the client, has to hold the gun as connected.
        assertTrue(server.gunConnected())

        binding.startButton.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectedPosActivity::class.java.name, next.component!!.className)
        assertEquals(user, next.getSerializableExtra(userDetails))

        // A screen made anew, as on rotation, leaves its listener to no one.
        controller.recreate()
        // One listener means the destroyed screen removed its own; two would mean the old screen
        // still hears isRfgunConnected.
        assertEquals(1, SocketManager.instance.socket.listeners(isRfgunConnected).size)
    }

    @Test
    fun socketDetailsReconnectsWhenTheConnectionIsGone() {
        val next = logIn(server.url, "cashier", "counter-7")!!
        val activity = Robolectric.buildActivity(SocketDetailsActivity::class.java, next).setup().get()
        waitFor("Connected") { activity.binding.connectedText.text.toString() == "Connected" }
        server.post("/control/drop")
        waitFor("the drop") { !SocketManager.instance.isConnected() }

        activity.binding.startButton.performClick()
        // A tap while disconnected starts no activity; it only reconnects.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Waits for both sides, since the next tap moves on only when connected.
        waitFor("the gun back on the server") { SocketManager.instance.isConnected() && server.gunConnected() }
        activity.binding.startButton.performClick()
        assertEquals(SelectedPosActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun usersPictureShowsInsteadOfTheInitials() {
        // The trainee has a profile picture, so the picture view shows instead of the initials.
        val next = logIn(server.url, "trainee", "learner-12")!!
        val details = Robolectric.buildActivity(SocketDetailsActivity::class.java, next).setup().get().binding
        assertEquals(View.VISIBLE, details.userProfilePic.visibility)
        // Picasso hands its results on in batches, 200 ms apart on the device's clock.
        waitFor("Picasso's picture") { advance(200); details.userProfilePic.drawable != null }
        val screen = Robolectric.buildActivity(SelectedPosActivity::class.java, next).setup().get().binding
        assertEquals(View.VISIBLE, screen.userProfilePic.visibility)
        // The scanning screen loads its picture with Glide, and here no clock advance is needed
        // for it.
        waitFor("Glide's picture") { screen.userProfilePic.drawable != null }
    }

    @Test
    fun posListShowsTheUsersRoomsAndSelectsOne() {
        logIn(server.url, "cashier", "counter-7")
        val controller = Robolectric.buildActivity(PosListActivity::class.java).setup()
        val activity = controller.get()
        // The cashier's two rooms come over the socket as receivePOS, hence the wait for the
        // adapter to fill.
        waitFor("the rooms") { activity.posListView.adapter.count == 2 }
        assertEquals("POS:cashier-7-backroom", activity.posListView.adapter.getItem(1))
        shadowOf(activity.posListView).performItemClick(1)
        assertEquals("POS:cashier-7-backroom", activity.selectedPos)

        // A screen made anew, as on rotation, leaves its listener to no one.
        controller.recreate()
        assertEquals(1, SocketManager.instance.socket.listeners(receivePOS).size)
    }

    @Test
    fun posListShowsTestPosWhenTheUserHasNoRooms() {
        logIn(server.url, "trainee", "learner-12")
        val activity = Robolectric.buildActivity(PosListActivity::class.java).setup().get()
        waitFor("the rooms") { activity.posListView.adapter.count == 1 }
        // With no rooms the list shows a single "TEST POS" row, and selecting it sets selectedPos
        // to testPos.
        assertEquals("TEST POS", activity.posListView.adapter.getItem(0))
        shadowOf(activity.posListView).performItemClick(0)
        assertEquals(testPos, activity.selectedPos)
    }
}
