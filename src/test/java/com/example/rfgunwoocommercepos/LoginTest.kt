/*
 * Logs in against the PosServer process and checks each outcome: a known user reaches the scanning
 * screen with the user and a token stored, a wrong password keeps the login screen with the site's
 * message, and an unreachable site toasts the app's errorMessage.
 */
package com.example.rfgunwoocommercepos

import com.example.rfgunwoocommercepos.model.UserPayloadModel
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @get:ClassRule @JvmStatic val server = PosServer()
    }

    @Before
    fun setUp() = prepareDevice()

    @Test
    fun knownUserOpensTheScanningScreenWithThatUser() {
        val next = logIn(server.url, "cashier", "counter-7")!!
        assertEquals("Connected Successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(SelectedPosActivity::class.java.name, next.component!!.className)
        val user = next.getSerializableExtra(userDetails) as UserPayloadModel
        assertEquals("cashier@cornershop.test", user.email)
        val token = AppSharedPref.getAuthToken(RuntimeEnvironment.getApplication())
        assertEquals(3, token.split(".").size)
        // Neither the password nor the stored token may appear in any log message.
        assertTrue(ShadowLog.getLogs().none { "counter-7" in it.msg || token in it.msg })
        val screen = Robolectric.buildActivity(SelectedPosActivity::class.java, next).setup().get()
        // The title comes from the site's name, "Corner Shop" here.
        assertEquals("Corner Shop", screen.binding.tvTitle.text.toString())
        // This class has no @After, so the socket opened by logIn is closed here.
        SocketManager.instance.disconnect()
    }

    @Test
    fun wrongPasswordToastsTheSiteMessageAndStays() {
        val activity = submitLogin(server.url, "cashier", "wrong")
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())
        assertEquals("", AppSharedPref.getAuthToken(activity))
        // Runs past any delayed navigation, so a null next activity means none was started at all.
        advance(3000)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun noSiteAtTheUrlToastsTheErrorMessage() {
        // Port 1 on the loopback address has nothing listening, so the request fails outright.
        submitLogin("http://127.0.0.1:1", "cashier", "counter-7")
        assertEquals(errorMessage, ShadowToast.getTextOfLatestToast())
    }
}
