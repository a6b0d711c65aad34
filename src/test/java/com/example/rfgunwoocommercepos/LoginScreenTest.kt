/*
 * Checks that the login form validates its input locally: a malformed URL and a blank username are
 * rejected with a field error or a toast, the progress bar stays hidden and the button stays
 * usable. It also confirms the launcher intent opens MainActivity with the app's theme.
 */
package com.example.rfgunwoocommercepos

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @Before
    fun setUp() = prepareDevice()

    @Test
    fun loginScreenChecksTheFormBeforeSendingAnything() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        assertEquals(R.style.Theme_RFGUNWoocommercePOS, activity.themeResId)
        val binding = activity.binding

        binding.urlField.setText("not a url")
        binding.userName.setText("cashier")
        binding.password.setText("secret")
        binding.connectButton.performClick()
        assertEquals("Please enter valid URL", binding.urlField.error)
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertTrue(binding.connectButton.isEnabled)

        // This URL passes the format check; nothing listens on port 9, but the hidden progress bar
        // shows no request is started because the blank username fails first.
        binding.urlField.setText("http://127.0.0.1:9")
        // Whitespace alone counts as empty.
        binding.userName.setText("  ")
        binding.connectButton.performClick()
        assertEquals("Username and password can not be empty", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.progressBar.visibility)
    }
}
