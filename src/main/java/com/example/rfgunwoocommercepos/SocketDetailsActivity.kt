/*
 * Shows the logged-in user and the live socket state. Each isRfgunConnected event recolours the
 * status dot, text and start button. The colours follow SocketManager.isConnected() at the moment
 * of the event, not the event's data. The start button reconnects when the socket is down and
 * opens SelectedPosActivity when it is up. The listener is registered before the isRFGUNConnected
 * query is sent and removed in onDestroy.
 */
package com.example.rfgunwoocommercepos

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.rfgunwoocommercepos.databinding.ActivitySocketDetailsBinding
import com.example.rfgunwoocommercepos.model.UserPayloadModel
import com.squareup.picasso.Picasso
import io.socket.emitter.Emitter

class SocketDetailsActivity : AppCompatActivity() {

    lateinit var binding : ActivitySocketDetailsBinding
    lateinit var userData: UserPayloadModel
    lateinit var connectionListener: Emitter.Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySocketDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Requires the userDetails extra. A missing or non-UserPayloadModel value makes the cast
        // throw and onCreate fail.
        userData = intent.getSerializableExtra(userDetails) as UserPayloadModel
        binding.startButton.setBackgroundColor(getColor(R.color.primary_orange))
        // deviceName is the shared value that MainActivity sets before login.
        binding.deviceName.setText("Device - $deviceName")

        // The event arguments are ignored; the UI reflects only whether SocketManager reports a
        // connection.
        connectionListener = Emitter.Listener {
            val isConnected =  SocketManager.instance.isConnected();
            println("message received $isConnected")
            runOnUiThread {
                if (isConnected) {
                    binding.connectionDot.setCardBackgroundColor(getColor(R.color.primary_green))
                    binding.startButton.text = "Start Scanning Products"
                    binding.startButton.setTextColor(getColor(R.color.white))
                    binding.startButton.setBackgroundColor(getColor(R.color.primary_orange))
                    binding.connectedText.text = "Connected"
                    binding.connectedText.setTextColor(getColor(R.color.primary_green))

                }else{
                    binding.connectionDot.setCardBackgroundColor(getColor(R.color.primary_alert))
                    binding.startButton.text = "Reconnect again ..."
                    binding.startButton.setTextColor(getColor(R.color.black))
                    binding.startButton.setBackgroundColor(Color.parseColor("#1AFC8019"))
                    binding.connectedText.text = "Disconnected"
                    binding.connectedText.setTextColor(getColor(R.color.primary_alert))
                }
            }
        }
        SocketManager.instance.socket.on(isRfgunConnected, connectionListener)
        // Sent once the answer has a listener, so that an early answer is not lost.
        SocketManager.instance.isRFGUNConnected(true)

        // A profile picture hides the initials path. Without one, the picture view is hidden and
        // initials are shown instead.
        if (!userData.profile_pic.isNullOrEmpty()){
            binding.userProfilePic.visibility = View.VISIBLE
            Picasso.get().load(userData.profile_pic).into(binding.userProfilePic)
        }else{
            binding.userProfilePic.visibility = View.GONE
            // Only the last initial is uppercased: "alpha" and "beta" give "aB". A missing or empty
            // name gives no initial.
            binding.userNameText.text = "${userData.firstname?.firstOrNull() ?: ""}${userData.lastname?.firstOrNull()?.uppercase() ?: ""}"
        }

        // No finish() here, so Back returns to this screen. Without a connection the button
        // reconnects instead, on a new socket as the scanning screen does.
        binding.startButton.setOnClickListener {
            if (!SocketManager.instance.isConnected()) {
                // Inside run, url, token and androidId resolve on SocketManager.instance, so the
                // stored connection details are reused.
                SocketManager.instance.run { connectWithSocket(url, token, androidId) }
                // Registered again because the earlier listener was attached to the previous
                // socket, followed by a fresh status query so the screen updates.
                SocketManager.instance.socket.on(isRfgunConnected, connectionListener)
                SocketManager.instance.isRFGUNConnected(true)
                return@setOnClickListener
            }

            // Reached only while connected, so SelectedPosActivity always opens with a live socket
            // and the same user extra.
            val intent = Intent(this, SelectedPosActivity::class.java)
            intent.putExtra(userDetails, userData)
            startActivity(intent)


        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches from whichever socket SocketManager currently holds, which after a reconnect is
        // the new one.
        SocketManager.instance.socket.off(isRfgunConnected, connectionListener)
    }
}
