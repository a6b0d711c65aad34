package com.example.rfgunwoocommercepos

/**
 * One tag read by the UHF reader: its EPC in hex and the signal strength it was read at.
 */
data class EpcDataModel(
    var epc: String = "",
    var rssi: String? = null
)
