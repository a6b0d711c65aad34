/*
 * Socket server settings. All are nullable strings, even the port and timeout. The class is
 * Serializable.
 */
package com.example.rfgunwoocommercepos.model

import java.io.Serializable

data class SocketDetails(
    var server_address : String?,
    var server_https_status : String?,
    var server_port : String?,
    var server_timeout : String?,
    var socket_url : String?,
):Serializable
