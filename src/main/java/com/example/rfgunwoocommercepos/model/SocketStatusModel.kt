/*
 * A non-null status flag paired with its message.
 */
package com.example.rfgunwoocommercepos.model

data class SocketStatusModel(
    var message  : String,
    var status : Boolean
)
