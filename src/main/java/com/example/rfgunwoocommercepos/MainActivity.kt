/*
 * Runs the login screen. The URL and credential fields are prefilled from BASE_URL, testUsername
 * and testPassword. On Connect, the URL is checked and BASE_URL is normalised, then the
 * credentials are posted through RetrofitInstance and the returned token is stored with
 * AppSharedPref. The token's payload is decoded into a UserPayloadModel and used to open a
 * SocketManager connection. Three seconds later the connection state decides whether
 * SelectedPosActivity opens with the user data. BASE_URL and deviceName are shared top-level
 * values that this screen writes for later use.
 */
package com.example.rfgunwoocommercepos

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.rfgunwoocommercepos.apiClient.RetrofitInstance
import com.example.rfgunwoocommercepos.databinding.ActivityMainBinding
import com.example.rfgunwoocommercepos.model.LoginUser
import com.example.rfgunwoocommercepos.model.UserPayloadModel
import com.google.gson.Gson
import java.util.Base64
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {

    lateinit var binding : ActivityMainBinding
    /**
     * Read once in onCreate and passed to every connectWithSocket call made here.
     */
    lateinit var androidId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        androidId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        binding.urlField.setText(BASE_URL)
        binding.userName.setText(testUsername)
        binding.password.setText(testPassword)

        // Computed before any click, so deviceName is set by the time SocketDetailsActivity shows
        // it.
        deviceName = getDeviceName()
        binding.connectButton.setOnClickListener {
            val userName = binding.userName.text?.trim().toString()
            val password = binding.password.text?.trim().toString()
            // BASE_URL is overwritten on every tap, even when the check below then rejects the
            // text.
            BASE_URL = binding.urlField.text?.trim().toString()

            val regex = Regex("^(http(s)?://)([a-zA-Z0-9]+(-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]{2,}(\\:[0-9]{1,5})?(/[\\w-]*)*(\\?[^#]*)?(#.*)?$|^(http(s)?://)(((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?))(\\:[0-9]{1,5})?(/[\\w-]*)*(\\?[^#]*)?(#.*)?$")

            if(regex.matches(BASE_URL)){
                if (userName.isNotEmpty() && password.isNotEmpty() ){
                    // Guarantees a single trailing slash: text ending in "/" is kept, otherwise
                    // "/" is appended.
                    BASE_URL = if (BASE_URL.last().toString() == "/") BASE_URL else  "$BASE_URL/"


                    binding.progressBar.visibility = View.VISIBLE
                    // The progress bar shown here is hidden again in both onResponse and
                    // onFailure.
                    callLoginApi(userName= userName, password= password)

                }else{
                    showToast("Username and password can not be empty")
                }


            }else{
                binding.urlField.error = "Please enter valid URL"
            }
        }
    }

    private fun callLoginApi(userName: String, password: String) {
        // Blocks repeated taps while a request is in flight. onFailure re-enables the button at
        // once; onResponse re-enables it only after 3000 ms.
        binding.connectButton.isEnabled = false

        val userCredentials : Map<String, String> = mapOf("username" to userName, "password" to password , "socket_details" to "yes" )

        RetrofitInstance().apiService.loginUser(userCredentials).enqueue(
            object : Callback<LoginUser>{
                override fun onResponse(call: Call<LoginUser>, response: Response<LoginUser>) {
                    binding.progressBar.visibility = View.GONE
                    // A null body, as Retrofit gives for non-2xx replies, falls back to
                    // errorMessage, and the token then falls back to "".
                    val message = response.body()?.message ?: errorMessage
                    showToast(message = message)
                    val token = response.body()?.token ?: ""

                    // The token is stored even when it is empty.
                    AppSharedPref.setAuthToken(this@MainActivity,token)
                    // The JWT payload is the second dot-separated part
                    val tokenData = token.split(".")
                    // An empty token splits into [""], size 1, so no decode or socket connection
                    // happens and only the toast above is shown.
                    if(tokenData.isNotEmpty() && tokenData.size > 1){
                        val userData = decodeAuthKey(tokenData[1])
                        println("Test data --> $userData")
                        if (userData.isNotEmpty()){
                            // A missing socket_details or socket_url becomes an empty URL passed
                            // to the socket connect.
                            val user = Gson().fromJson(userData, UserPayloadModel::class.java)
                            SocketManager.instance.connectWithSocket(user.socket_details?.socket_url.orEmpty(), token = token, androidId)
                             handleNavigation(userData = user)

                        } else{
                            showToast(errorMessage)
                        }
                    }

                    // Runs whether or not a token arrived, so the user can retry after three
                    // seconds.
                    Handler().postDelayed({
                        binding.connectButton.isEnabled = true
                    }, 3000)
                }

                override fun onFailure(call: Call<LoginUser>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    binding.connectButton.isEnabled = true
                    showToast(errorMessage)
                }

            }
        )
    }

    /**
     * Decodes with the URL-safe Base64 alphabet and reads the bytes as UTF-8. Below API 26 it
     * returns "", which makes the caller show errorMessage.
     */
    private fun decodeAuthKey(token: String) : String{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decoder = Base64.getUrlDecoder()
            val decodedBytes = decoder.decode(token.toByteArray(charset("UTF-8")))
            String(decodedBytes, charset("UTF-8"))
        } else {
            ""
        }
    }

    /**
     * Waits 3000 ms so the socket opened just before has time to connect. If connected, it opens
     * SelectedPosActivity with the user under the userDetails key and calls finish() so Back does
     * not return here. Otherwise only a toast appears.
     */
    fun handleNavigation(userData : UserPayloadModel) {
        Handler().postDelayed({
            val isSocketConnected = checkSocketConnected()

            if (isSocketConnected){
                val intent = Intent(this, SelectedPosActivity::class.java)
                intent.putExtra(userDetails, userData)
                startActivity(intent)
                finish()
            }
        },3000)

    }


    /**
     * Shows a success or failure toast on every call, then returns the SocketManager state.
     */
    private fun checkSocketConnected() : Boolean{
        val isConnected = SocketManager.instance.isConnected()
        val str = if(isConnected) "Connected Successfully" else "Kindly Check your URL and POS connection."
        showToast(str)
        return isConnected
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The comparison ignores case: manufacturer "acme" with model "Acme X1" gives "Acme X1",
        // and model "X1" gives "Acme X1".
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Null or empty input gives "". Otherwise only the first character is uppercased and the rest
     * is kept as is.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    private fun showToast(message: String){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
