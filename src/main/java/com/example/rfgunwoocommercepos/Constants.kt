/*
 * Top-level String values shared across the app: event and key names, the BARCODE and RFID scan
 * mode labels, theme mode names, and test login and product values. Because each is a var, any
 * code can reassign them at runtime.
 */
package com.example.rfgunwoocommercepos

var posName : String = "posName"
var userDetails : String = "userDetails"
var getPOS : String = "getPOS"
var scanProduct : String = "scanRfgunData"
var connectionModeType : String = "connectionModeType"
var receivePOS: String = "receivePOS"
var getRfgunProductData: String = "getRfgunProductData"
var isRfgunConnected: String = "isRfgunConnected"
var unexpectedRfgunDisconnect: String = "unexpectedRfgunDisconnect"
var barcode: String = "BARCODE"
var rfid: String = "RFID"
var darkThemeMode = "dark"
var lightThemeMode = "light"
var defaultThemeMode = "default"
var BASE_URL = ""
var testPos = "POS:username-uid"
var testUsername = ""
var testPassword = ""
var testProduct = "8902579002442"
var deviceName = "Motorola MC9090"
var errorMessage = "Please check the site URL and try again"
