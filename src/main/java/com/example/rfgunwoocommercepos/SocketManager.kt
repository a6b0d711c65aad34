/*
 * Keeps one socket.io connection shared through the companion instance. connectWithSocket stores
 * the url, token and device id, closes any earlier socket, then opens a new one that sends the
 * token as auth and the id in the query. reConnectSocket reuses those stored values.
 * connectWithSocket must run first, because every other method reads the lateinit socket, and
 * reading it before it is set throws.
 */
package com.example.rfgunwoocommercepos

import android.os.Handler

import com.google.gson.Gson

import io.socket.client.IO
import io.socket.client.Socket

class SocketManager {
     lateinit var socket:Socket
     var url = ""
     var token = ""
     var androidId = ""
     companion object{
        val instance:SocketManager = SocketManager()
    }

    fun connectWithSocket(url: String , token: String, androidId: String) {
        try {
            this.url = url
            this.token = token
            this.androidId = androidId
            val opts: IO.Options = IO.Options.builder()
                .setAuth(mapOf("token" to token))
                .setQuery("from=MOBILE&uid=${androidId}&module=rfgun")
                .build()
            println("payload ${opts.query} ** ${url}")
            // A socket that this one replaces is closed, so it doesn't live on and reconnect.
            if (this::socket.isInitialized) socket.disconnect()
            socket = IO.socket(url, opts)
            socket.connect()
        }catch (e:Exception){
            println("Socket connect error --> ${e.message}, $e")
        }

    }

    fun reConnectSocket(selectedPosActivity: SelectedPosActivity){
        println("Is Socket connect  --> ${socket.connected()}")
        this.connectWithSocket(url,token,androidId);
        // After a fixed 1000 ms on this thread's looper, the activity is told to handle the
        // disconnect, whether or not the new socket has connected.
        Handler().postDelayed({
            selectedPosActivity.handleDisconnect()
        },1000)
    }

    fun disconnect(){
        socket.disconnect()
    }

    fun isConnected():Boolean = socket.connected()

    fun getPOS() {
        socket.emit(getPOS)
    }

    fun isRFGUNConnected(isConnected: Boolean) {
        println("message send $isConnected")
        // The flag is sent as a JSON string, e.g. {"connected":true}.
        socket.emit(isRfgunConnected, Gson().toJson(mapOf("connected" to isConnected)))
    }


}
