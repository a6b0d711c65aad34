/*
 * Shows the POS room names that arrive over the socket and records the one the user taps. A
 * listener on receivePOS is registered before getPOS is sent. Each event replaces posRooms with
 * the parsed first argument and rebuilds the list adapter. The listener is removed again in
 * onDestroy.
 */
package com.example.rfgunwoocommercepos

import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import io.socket.emitter.Emitter

class PosListActivity : AppCompatActivity() {

    lateinit var posListView: ListView
    val gson = Gson()
    /**
     * Starts empty, so the list is blank until the first receivePOS event.
     */
    var posRooms = PosRooms(emptyList())
    var selectedPos = testPos;
    lateinit var posListener: Emitter.Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_list)
        posListView = findViewById(R.id.recyclerView)
        posListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, posRooms.posRooms)

        println("Complete socket Url ${SocketManager.instance.isConnected()}")
        posListener = Emitter.Listener { args ->
            runOnUiThread {
                if (args.isNotEmpty()) {

                    posRooms = gson.fromJson(args[0].toString(), PosRooms::class.java)
                    Log.i("posRooms ", args[0].toString())
                    Log.i("posRooms ", posRooms.toString())
                    Log.i("posRooms ", posRooms.posRooms.toString())
                    // An empty room list shows the single entry "TEST POS" while posRooms itself
                    // stays empty.
                    posListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,  if(posRooms.posRooms.isEmpty()) listOf("TEST POS") else posRooms.posRooms)

                }
            }
        }
        SocketManager.instance.socket.on(receivePOS, posListener)
        // Asked once the answer has a listener, so that an early answer is not lost.
        SocketManager.instance.getPOS()

        posListView.setOnItemClickListener{ parent, view, position, id ->
            if ( posRooms.posRooms.isNotEmpty()){
                selectedPos = posRooms.posRooms[position]
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes only this screen's listener, leaving other receivePOS listeners on the shared
        // socket in place.
        SocketManager.instance.socket.off(receivePOS, posListener)
    }
}
