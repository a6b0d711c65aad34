/*
 * Gson target for receivePOS events, holding the list of room names.
 */
package com.example.rfgunwoocommercepos

data class PosRooms(
    var posRooms: List<String>
)
