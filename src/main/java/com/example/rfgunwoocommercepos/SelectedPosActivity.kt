/*
 * Runs a point-of-sale scanning screen that sends scanned codes over a socket and shows the
 * product data the server pushes back. Branding and user data come from an intent extra. Socket
 * events set the scan mode and the connection status, and they deliver the product data shown. A
 * scan comes either from the RFID inventory loop or from a barcode broadcast. Each non-blank value
 * goes through onResult into an emit tagged with the user's email as the room. Lifecycle pairs
 * (onStart/onStop for the reader and key receiver, onResume/onPause for the barcode scanner) must
 * stay matched, because each stop step undoes its start step.
 */
package com.example.rfgunwoocommercepos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import cn.pda.serialport.Tools

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.rfgunwoocommercepos.databinding.ActivitySelectedPosBinding
import com.example.rfgunwoocommercepos.model.ScannedProductData
import com.example.rfgunwoocommercepos.model.SocketDetails
import com.example.rfgunwoocommercepos.model.SocketStatusModel
import com.example.rfgunwoocommercepos.model.ThemeColors
import com.example.rfgunwoocommercepos.model.UserPayloadModel
import com.google.gson.Gson
import com.handheld.uhfr.UHFRManager
import com.uhf.api.cls.Reader

import io.socket.client.Ack
import io.socket.client.Socket

import java.util.Locale
import java.util.Timer

import org.json.JSONObject

class SelectedPosActivity : AppCompatActivity(), RunnableListener {
    lateinit var binding: ActivitySelectedPosBinding
    lateinit var scannedProductData: ScannedProductData
    lateinit var userData: UserPayloadModel
    /**
     * Set from SocketManager in listenSocketEvents and handleDisconnect; decides whether the start
     * button scans or tries to reconnect.
     */
    var isSocketConnected: Boolean = false

    /**
     * Holds the last acknowledgement decoded from a scanProduct emit; its status and message drive
     * the failure toast.
     */
    var socketStatusModel = SocketStatusModel("", false)
    /**
     * Replaced in initializeViews by the user's email, which is sent as the "room" of every
     * scanned product.
     */
    var selectedPos = testPos
    val gson = Gson()
    private var runnableListener: RunnableListener? = null
    private var startTime: Long = 0

    /**
     * Starts as barcode and is overwritten by the "mode" string of a connectionModeType event;
     * only an exact match with rfid selects RFID scanning.
     */
    private var mode = barcode

    /**
     * Holds the 6000 ms reset posts for the product view so that a newer product can cancel a
     * pending reset.
     */
    var handlerView = Handler()

    companion object {
        // Kept in the companion, so every instance of this activity shares one reader; assigned in
        // onStart.
        var mUhfrManager: UHFRManager? = null
    }

    /**
     * Toggled by scanRfid; inventoryRunnable stops reposting itself once this is false, and
     * onStart restarts the loop while it is still true.
     */
    private var isStart = false
    private var isMulti = false
    private var f1Hidden = false
    private val TAG = MainActivity::class.java.simpleName
    /**
     * Each pass reads tags with tagInventoryByTimer(50) and hands each EPC, as a hex string,
     * straight to onResult, so every tag read causes one emit. It then reposts itself, which forms
     * a loop on the main looper until isStart turns false or its callbacks are removed.
     */
    private val inventoryRunnable: Runnable = object : Runnable {

        override fun run() {

            if (!isStart) {
                Log.e(TAG, "[run] runnable pause")
                return
            }
            // Needs mUhfrManager set by onStart; the !! throws if it is still null.
            val tagInfos = mUhfrManager!!.tagInventoryByTimer(50)
            if (tagInfos != null) {
                if (tagInfos.size > 0) {
                    for (tagInfo in tagInfos) {
                        val epcdata = tagInfo.EpcId

                        val data = Tools.Bytes2HexString(epcdata, epcdata.size)
                        val rssi = tagInfo.RSSI
                        val msg = Message()
                        msg.what = 1
                        val b = Bundle()
                        b.putString("data", data)
                        b.putString("rssi", rssi.toString())
                        msg.data = b
                        Log.v("runnable: ", data)

                        runnableListener?.onResult(data)

                    }
                }
            }
            // A zero delay puts the next pass at the end of the main queue, so touch and socket UI
            // work can run between inventory rounds.
            handler.postDelayed(this, 0)
        }
    }
    /**
     * Bound to the main looper, so the inventory loop and its onResult calls run on the UI thread;
     * it also forwards non-empty EPCs from what == 1 messages.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val epc = msg.data.getString("data")
                    val rssi = msg.data.getString("rssi")
                    if (epc.isNullOrEmpty()) {
                        Log.v("handleMessage: ", "EMPTY")
                        return
                    }
                    val epcTag = EpcDataModel()
                    epcTag.epc = epc
                    epcTag.rssi = rssi
                    Log.v("handleMessage: ", epcTag.epc)

                    runnableListener?.onResult(epc)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySelectedPosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // onResult is reached through this listener, so it must be set before any scan can produce
        // a result.
        runnableListener = this

        // Without a user extra, a placeholder user is used, so later code can read userData
        // without null checks.
        userData = ((intent.getSerializableExtra(userDetails) as UserPayloadModel?) ?: UserPayloadModel(
            "", "demouser@example.com", 0, "Demo", "", "", "user",
            "", "", emptyList(), SocketDetails(
                "", "",
                "", "", ""
            ), "", ThemeColors("", "", "", ""),
            "", ""
        ))


        // Runs after userData is set because it reads the theme colours, names and email from it.
        initializeViews()

        Log.i(TAG, "onCreate--------------");
        val batteryfilter = IntentFilter()     //实例化IntentFilter对象
        batteryfilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, batteryfilter) //注册broadcast receiver

        listenSocketEvents()

        binding.customerPicCard.setOnClickListener {
            val bottomSheetFragment = BottomSheetFragment.newInstance(userData)
            bottomSheetFragment.show(supportFragmentManager, "ModalBottomSheet")

        }

        // When connected, the button scans in the current mode; otherwise it asks SocketManager to
        // reconnect and registers the socket listeners again.
        binding.startNextButton.setOnClickListener {
            if (isSocketConnected) {
                if (mode == rfid)
                    scanRfid()
                else
                    scanBarcode()
            } else {
                SocketManager.instance.reConnectSocket(this@SelectedPosActivity)
                listenSocketEvents()
            }
        }
    }

    private fun initializeViews() {
        binding.htmlView.setBackgroundColor(getColor(R.color.white))
        // parseColor throws on an empty or malformed value, so runCatching tests the string first;
        // for example "#FF5722" is used, while "" falls back to primary_orange.
        if (runCatching { Color.parseColor(userData.theme_colors.primary) }.isSuccess) {
            binding.startNextButton.setBackgroundColor(Color.parseColor(userData.theme_colors.primary))
            binding.customerPicCard.setCardBackgroundColor(Color.parseColor(userData.theme_colors.primary))
        } else {
            binding.startNextButton.setBackgroundColor(getColor(R.color.primary_orange));
            binding.customerPicCard.setCardBackgroundColor(getColor(R.color.primary_orange))
        }

        // A null email leaves the room as "".
        selectedPos = userData.email ?: ""

        binding.addedToCart.visibility = View.GONE

        if ((userData.site_name ?: "").isNotEmpty()) {
            binding.tvTitle.text = userData.site_name
        }

        if ((userData.site_logo ?: "").isNotEmpty()) {
            Glide.with(this).load(userData.site_logo).into(binding.posLogoImage)
        }
        // Set user profile pic or initials
        if ((userData.profile_pic ?: "").isNotEmpty()) {
            binding.userProfilePic.visibility = View.VISIBLE
            Glide.with(this).load(userData.profile_pic)
                .transform(CenterCrop(), RoundedCorners(250))
                .into(binding.userProfilePic)
        } else {
            // Default logic if profile pic is not available
            binding.userProfilePic.visibility = View.GONE
            // Builds initials from the first character of each name, and only the last name's
            // character is upper-cased: "Demo" and "smith" give "DS". Missing names contribute
            // nothing.
            binding.userNameText.text = "${userData.firstname?.firstOrNull() ?: ""}${userData.lastname?.firstOrNull()?.uppercase(Locale.ROOT) ?: ""}"
        }

        // Adjust UI based on theme mode
        when (userData.theme_colors.theme_mode) {
            darkThemeMode -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            lightThemeMode -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            else -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        // Lets scripts inside the product HTML that the product-data handler loads actually run.
        binding.htmlView.settings.javaScriptEnabled = true
    }

    /**
     * Every status-type event, including a successful connect, goes to handleDisconnect, which
     * reads the real connection state again instead of trusting the event name.
     */
    private fun listenSocketEvents() {
        SocketManager.instance.socket.on(connectionModeType) { args ->
            if (args.isNotEmpty()) {
                val data = args[0] as JSONObject
                mode = data.getString("mode")
                Log.i("Connection status", mode)
            }
        }
        SocketManager.instance.socket.on(isRfgunConnected) { args ->
            handleDisconnect()
        }
        SocketManager.instance.socket.on(unexpectedRfgunDisconnect) { args ->
            handleDisconnect()
        }
        SocketManager.instance.socket.on(Socket.EVENT_DISCONNECT) { args ->
            handleDisconnect()
        }
        SocketManager.instance.socket.on(Socket.EVENT_CONNECT_ERROR) { args ->
            handleDisconnect()
        }
        SocketManager.instance.socket.on(Socket.EVENT_CONNECT) { args ->
            handleDisconnect()
        }
        // Reports the gun as connected and then reads the current state once, so the button works
        // before any status event arrives.
        SocketManager.instance.isRFGUNConnected(true)
        isSocketConnected = SocketManager.instance.isConnected()

        // Socket callbacks arrive off the main thread, so all view changes for a pushed product
        // are wrapped in runOnUiThread.
        SocketManager.instance.socket.on(getRfgunProductData) { args ->
            runOnUiThread {
                if (args.isNotEmpty()) {
                    binding.textView.visibility = View.VISIBLE
                    binding.imageView.visibility = View.VISIBLE
                    binding.htmlView.visibility = View.VISIBLE

                    // Remove pending posts
                    handlerView.removeCallbacksAndMessages(null)

                    val data = args[0] as JSONObject
                    println("productData i $data")

                    // If the payload does not match ScannedProductData, placeholder data is shown
                    // instead and the raw JSON is logged.
                    try {
                        scannedProductData =
                            gson.fromJson(data.toString(), ScannedProductData::class.java)
                    } catch (e: Exception) {
                        scannedProductData = ScannedProductData(
                            "123", "", "Product Name",
                            "0", "", ""
                        )
                        Log.i("exception data parse", " ${data}")
                    }
                    if ((scannedProductData.img ?: "").isNotEmpty()) {
                        Glide.with(this).load(scannedProductData.img).into(binding.imageView)
                    } else {
                        binding.imageView.setImageResource(R.drawable.placeholder_image)
                    }

                    binding.textView.text = scannedProductData.name ?: "Product Name"
                    binding.addedToCart.visibility = View.VISIBLE
                    val html = getHtml(scannedProductData.html ?: "")
                    // Base64, so that a "#" or "%" in the page is not read as part of a data URL.
                    binding.htmlView.loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
                    // An empty barcode_id means the server found no product, so the just-filled
                    // view is overwritten with the not-found message and the HTML and cart badge
                    // are hidden.
                    if ((scannedProductData.barcode_id ?: "").isEmpty()) {
                        binding.textView.setText(getString(R.string.no_product_found))
                        binding.imageView.setImageResource(R.drawable.placeholder_image)
                        binding.htmlView.visibility = View.GONE
                        binding.addedToCart.visibility = View.GONE
                    }

                    // After 6000 ms the view returns to its default state unless a newer product
                    // cancels this post first.
                    handlerView.postDelayed({
                        // Reset to default state
                        binding.textView.setText(getString(R.string.product_name))
                        binding.imageView.setImageResource(R.drawable.placeholder_image)
                        binding.htmlView.visibility = View.GONE
                        binding.addedToCart.visibility = View.GONE
                    }, 6000)
                }
            }
        }
    }

    /**
     * Handles every connection-status event: it queries SocketManager, reports that state back,
     * and then updates the flag and status views on the UI thread. A lost connection also shows a
     * toast.
     */
    fun handleDisconnect() {
        val isConnected = SocketManager.instance.isConnected()
        SocketManager.instance.isRFGUNConnected(isConnected)
        println("message received ${isConnected}")
        runOnUiThread {
            isSocketConnected = isConnected
            if (isConnected) {
                binding.statusDot.setCardBackgroundColor(getColor(R.color.primary_green))
                binding.connectedText.text = getString(R.string.connected)
                binding.startNextButton.setText("Scan Next Product")
                binding.connectedText.setTextColor(getColor(R.color.primary_green))
            } else {
                binding.statusDot.setCardBackgroundColor(getColor(R.color.primary_alert))
                binding.connectedText.text = getString(R.string.disconnected)
                binding.startNextButton.setText(getString(R.string.reconnect_again))
                binding.connectedText.setTextColor(getColor(R.color.primary_alert))

                showToast("Kindly Check your POS connection and try again")
            }
        }

    }

    /**
     * Emits {"product": barcodeValue, "room": selectedPos} as JSON and nothing when the value is
     * empty. The ack is decoded into socketStatusModel; a false status toasts the server message
     * and resets the product text after 6000 ms.
     */
    private fun sendDataToSocket() {
        val productCode = mapOf(
            "product" to barcodeValue,
            "room" to selectedPos
        )
        if (barcodeValue.isNotEmpty()) {
            SocketManager.instance.socket.emit(scanProduct, gson.toJson(productCode), Ack { args ->
                try {
                    // An ack with no arguments or with unparsable JSON throws here and is only
                    // logged by the catch below.
                    val data = args[0] as JSONObject
                    socketStatusModel = gson.fromJson(
                        data.toString(),
                        SocketStatusModel::class.java
                    )
                    Log.i("Connection status", data.toString())

                    runOnUiThread {
                        if (!socketStatusModel.status) {
                            showToast(socketStatusModel.message)

                            Handler().postDelayed({
                                binding.textView.text = "Product Name"
                            }, 6000)
                        }
                    }

                } catch (e: Exception) {
                    Log.i("Connection status", e.toString())
                }

            })
        }

    }

    /**
     * Acts as a toggle: the first call sets the session and starts the inventory loop, and the
     * next call removes the loop and clears isStart.
     */
    private fun scanRfid() {
        if (!isStart) { // 识别
            if (mUhfrManager != null) {
                mUhfrManager!!.setGen2session(isMulti)
            }
            handler.postDelayed(inventoryRunnable, 0)
            isStart = true
        } else {
            handler.removeCallbacks(inventoryRunnable)
            isStart = false
        }
        Log.v("scanRfid: ", "Hello World!")
    }

    /**
     * Puts the fragment unescaped into the body of a complete HTML document, so any markup the
     * server sends is rendered as markup.
     */
    fun getHtml(html: String): String {
        println("html data --> $html")
        return """
            <!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">
            <html>
              <head>
              <meta content="text/html; charset=windows-1250">
              <title></title>
              </head>
              <body>  
                $html
              </body>
            </html>
        """
    }

    /**
     * Does nothing while barcodeScanUtil is null, which is the case before the first onResume and
     * after onPause.
     */
    private fun scanBarcode() {
        if (barcodeScanUtil != null) {
            barcodeScanUtil!!.scan()
        }
    }

    private var barcodeScanUtil: BarcodeScanUtil? = null
    private var barcodeTimer: Timer? = null

    /**
     * Takes the scanned bytes from the "data" extra; String(ByteArray) decodes them as UTF-8
     * before they reach onResult.
     */
    private val barcodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val data = intent.getByteArrayExtra("data")
            Log.e("barcodeReceiver", "barcodeReceiver onReceive =  $data")
            if (data != null) {
                val scanvalue = String(data)
                barcodeValue = scanvalue
                Log.v("Received Barcode : ", scanvalue)
                onResult(scanvalue)
            }
        }
    }

    /**
     * The last scanned value; onResult sets it and sendDataToSocket reads it, so those two must
     * run in that order.
     */
    private var barcodeValue = ""

    private var mToast: Toast? = null
    /**
     * Reuses one Toast, so a new message replaces the text on screen instead of queueing behind
     * the old one.
     */
    private fun showToast(info: String) {
        if (mToast == null) {
            mToast = Toast.makeText(this, info, Toast.LENGTH_SHORT)
        } else {
            mToast!!.setText(info)
        }
        mToast!!.show()
    }

    /**
     * Null or blank results, such as an empty EPC, are ignored; any other value is shown and
     * emitted. The return value is always "".
     */
    override fun onResult(result: String?): String {
        if (!result.isNullOrBlank()) {
            barcodeValue = result
            binding.textView.setText(result)
            sendDataToSocket()
            Log.v("Scanned onResult: ", result)
        } else {
            Log.v("onResult: ", "EMPTY")
        }
        return ""
    }

    /**
     * Every time the activity becomes visible, it requests the POS list, listens for function-key
     * broadcasts, and opens the reader. It then sets the power and region and resumes an RFID loop
     * that was running before.
     */
    override fun onStart() {
        Log.e(TAG, "[onStart] start")
        super.onStart()
        SocketManager.instance.getPOS()
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.rfid.FUN_KEY")
        applicationContext.registerReceiver(keyReceiver, intentFilter)
        // Only on Android 10 is key code "134" disabled through ScanUtil; onStop enables it again
        // under the same check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            instance = ScanUtil.getInstance(this)
            instance?.disableScanKey("134")
        }
        // If getInstance throws, a toast is shown and mUhfrManager keeps its earlier value,
        // possibly null, so the power calls below are skipped.
        try {
            mUhfrManager = UHFRManager.getInstance()
        } catch (ex: Exception) {
            showToast(getString(R.string.inituhffail))
        }
        // Tries setPower(33, 33) and falls back to (30, 30); the region is set only after one
        // succeeds, and the fallback toast lists the settings actually used.
        var err = mUhfrManager?.setPower(33, 33)
        if (err == Reader.READER_ERR.MT_OK_ERR) {
            mUhfrManager!!.setRegion(Reader.Region_Conf.valueOf(1))
        } else {
            err = mUhfrManager?.setPower(30, 30)
            if (err == Reader.READER_ERR.MT_OK_ERR) {
                mUhfrManager!!.setRegion(Reader.Region_Conf.valueOf(1))
                showToast(
                    """
                        FreRegion:${Reader.Region_Conf.valueOf(1)}
                        Read Power:30
                        Write Power:30
                        """.trimIndent()
                )
            } else {
                showToast(getString(R.string.inituhffail))
            }
        }
        // RFID reading that onStop halted goes on.
        if (isStart) handler.postDelayed(inventoryRunnable, 0)
        Log.e(TAG, "[onStart] end")
    }

    /**
     * Waits 500 ms on the main thread, then removes the inventory loop and closes the reader;
     * isStart stays unchanged, so onStart can resume scanning.
     */
    override fun onStop() {
        Log.e(TAG, "[onStop] start")
        super.onStop()
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            instance?.enableScanKey("134")
        }
        try {
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        handler.removeCallbacks(inventoryRunnable)
        if (mUhfrManager != null) {
            mUhfrManager!!.close()
        }
        applicationContext.unregisterReceiver(keyReceiver)
        Log.e(TAG, "[onStop] end")
    }

    /**
     * Closes the shared reader again and drops the socket connection for the whole app session.
     */
    override fun onDestroy() {
        if (mUhfrManager != null) {
            mUhfrManager!!.close()
        }
        super.onDestroy()
        SocketManager.instance.disconnect()
    }

    /**
     * Only logs the battery level; 0 is logged when the extra is missing.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            Log.v("batteryReceiver", "level: $level")
        }
    }

    /**
     * Set to false by a handled key press and back to true only by a key-up broadcast, so holding
     * a key triggers one scan.
     */
    private var keyUpFlag = true
    private var instance: ScanUtil? = null
    /**
     * Every broadcast requests the POS list first, even when f1Hidden blocks key handling.
     * Example: a press at t=1000 scans; a release and then a press at t=1400 only moves startTime,
     * because 400 is not more than 500.
     */
    private val keyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            SocketManager.instance.getPOS()

            if (f1Hidden) return
            // Reads the key code under both spellings of the extra name; 0 means neither extra was
            // present.
            var keyCode = intent.getIntExtra("keyCode", 0)
            if (keyCode == 0) {
                keyCode = intent.getIntExtra("keycode", 0)
            }
            val keyDown = intent.getBooleanExtra("keydown", false)
            // React only to a fresh key press after release and at least 500 ms since the last one
            if (keyUpFlag
                && keyDown &&
                System.currentTimeMillis() - startTime > 500
            ) {
                keyUpFlag = false
                startTime = System.currentTimeMillis()
                when (keyCode) {
                    // Only key codes 133, 134 and 137 start a scan, in the mode last set by the
                    // socket.
                    133, 134, 137 -> {
                        if (mode == rfid)
                            scanRfid()
                        else
                            scanBarcode()
                    }
                }
            } else if (keyDown) {
                startTime = System.currentTimeMillis()
            } else {
                keyUpFlag = true
            }
        }
    }

    /**
     * Registers the barcode receiver on the application context and creates the scanner once with
     * setScanMode(0); onPause reverses both.
     */
    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.rfid.SCAN")
        applicationContext.registerReceiver(barcodeReceiver, intentFilter)

        val batteryfilter = IntentFilter()     //实例化IntentFilter对象
        batteryfilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, batteryfilter) //注册broadcast receiver
        if (barcodeScanUtil == null) {
            barcodeScanUtil = BarcodeScanUtil(this@SelectedPosActivity)
            barcodeScanUtil!!.setScanMode(0)
        }
    }

    /**
     * Unregisters the receivers registered for the visible period, switches the scanner to mode 1
     * before closing it, and nulls it so scanBarcode does nothing until the next onResume.
     */
    override fun onPause() {
        super.onPause()
        applicationContext.unregisterReceiver(barcodeReceiver)
        unregisterReceiver(batteryReceiver)
        if (barcodeTimer != null) {
            barcodeTimer!!.cancel()
        }
        if (barcodeScanUtil != null) {
            barcodeScanUtil!!.setScanMode(1)
            barcodeScanUtil!!.close()
            barcodeScanUtil = null
        }
    }

}
