package com.example.rfgunwoocommercepos

import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The README's start: the app as its users run it, with Robolectric as its host. The login screen
 * opens from the launcher intent, -Dsite, -Duser and -Dpassword are typed into the form, Connect
 * is tapped, and what the screens show is printed as it goes. With -Dbarcode, that code is put
 * under the scanner and Scan is tapped.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {
    private fun show(what: String, text: Any?) = println("[app] $what: $text")

    @Test
    fun run() {
        prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val login = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        show("screen", "MainActivity")
        login.binding.urlField.setText(System.getProperty("site", ""))
        login.binding.userName.setText(System.getProperty("user", ""))
        login.binding.password.setText(System.getProperty("password", ""))
        login.binding.connectButton.performClick()
        show("url field error", login.binding.urlField.error)
        if (login.binding.progressBar.visibility == View.VISIBLE) {
            waitFor("the site's answer") { login.binding.progressBar.visibility == View.GONE }
        }
        show("toast", ShadowToast.getTextOfLatestToast())
        val end = System.currentTimeMillis() + 3000
        while (AppSharedPref.getAuthToken(login).isNotEmpty() && System.currentTimeMillis() < end &&
            !SocketManager.instance.isConnected()) Thread.sleep(50)
        advance(3000)
        show("toast", ShadowToast.getTextOfLatestToast())
        val next = shadowOf(login).nextStartedActivity ?: return show("screen", "MainActivity (stays)")
        val screen = Robolectric.buildActivity(SelectedPosActivity::class.java, next).setup().get()
        show("screen", "SelectedPosActivity")
        show("title", screen.binding.tvTitle.text)
        show("user", screen.binding.userNameText.text)
        waitFor("the connection state") { screen.binding.connectedText.text.isNotEmpty() }
        show("state", screen.binding.connectedText.text)
        show("button", screen.binding.startNextButton.text)
        BarcodeScanUtil.codeUnderScanner = System.getProperty("barcode") ?: return SocketManager.instance.disconnect()
        screen.binding.startNextButton.performClick()
        waitFor("the product") { screen.binding.textView.text.toString() !in listOf("Product Name", BarcodeScanUtil.codeUnderScanner) }
        show("product", screen.binding.textView.text)
        show("added to cart", screen.binding.addedToCart.visibility == View.VISIBLE)
        SocketManager.instance.disconnect()
    }
}
