/*
 * Covers the profile bottom sheet opened from the scanning screen: it shows the user's email, name
 * and initials in the theme colour, falls back to no initials and the orange default when names
 * and colour are missing or unreadable, and its sign-out clears the token and returns to the login
 * screen. openSheet taps the picture card and idles the main looper so the fragment is added
 * before it is looked up by tag.
 */
package com.example.rfgunwoocommercepos

import android.graphics.Color
import android.os.Looper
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

@RunWith(RobolectricTestRunner::class)
class ProfileSheetTest {
    companion object {
        @get:ClassRule @JvmStatic val server = PosServer()
    }

    @Before
    fun setUp() = prepareDevice()

    @After
    fun tearDown() = SocketManager.instance.disconnect()

    /**
     * The lookup uses the tag "ModalBottomSheet"; if no fragment carries it, the cast throws and
     * the test fails there.
     */
    private fun openSheet(screen: SelectedPosActivity): BottomSheetFragment {
        screen.binding.customerPicCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetFragment
    }

    @Test
    fun sheetShowsTheUserAndCancelClosesIt() {
        val screen = openScanningScreen(server.url).get()
        val sheet = openSheet(screen)
        assertEquals("cashier@cornershop.test", sheet.binding.userEmail.text.toString())
        assertEquals("maria lopez", sheet.binding.userName.text.toString())
        assertEquals("mL", sheet.binding.userNameText.text.toString())
        assertEquals(Color.parseColor("#1565C0"), sheet.binding.signOut.currentTextColor)
        assertEquals(Color.parseColor("#1565C0"), sheet.binding.sheetUserPic.cardBackgroundColor.defaultColor)

        sheet.binding.cancelButton.performClick()
        // Idling lets the dismissal finish before the fragment manager is asked for the sheet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("ModalBottomSheet"))
    }

    @Test
    fun userWithoutNamesOrAReadableColourGetsNoInitialsAndTheDefaultColour() {
        val next = logIn(server.url, "cashier", "counter-7")!!
        val user = next.getSerializableExtra(userDetails) as UserPayloadModel
        // An empty first name with a null last name gives no initials, and "royal blue" cannot be
        // parsed as a colour, so primary_orange is used on the card and the sign-out text.
        next.putExtra(userDetails, user.copy(firstname = "", lastname = null, theme_colors = user.theme_colors.copy(primary = "royal blue")))
        val screen = Robolectric.buildActivity(SelectedPosActivity::class.java, next).setup().get()
        val orange = screen.getColor(R.color.primary_orange)
        assertEquals("", screen.binding.userNameText.text.toString())
        assertEquals(orange, screen.binding.customerPicCard.cardBackgroundColor.defaultColor)
        val sheet = openSheet(screen)
        assertEquals("", sheet.binding.userNameText.text.toString())
        assertEquals(orange, sheet.binding.signOut.currentTextColor)
    }

    @Test
    fun signOutClearsTheTokenAndRestartsAtTheLoginScreen() {
        val controller = openScanningScreen(server.url)
        val screen = controller.get()
        openSheet(screen).binding.signOut.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", AppSharedPref.getAuthToken(screen))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The scanning screen finishes itself after starting MainActivity.
        assertTrue(screen.isFinishing)

        // As on the device, the finished screen is then destroyed.
        controller.pause().stop().destroy()
        // Destroying the screen closes its socket, which the server then records as the gun
        // disconnected.
        waitFor("the server to hold the gun as gone") { !server.gunConnected() }
    }
}
