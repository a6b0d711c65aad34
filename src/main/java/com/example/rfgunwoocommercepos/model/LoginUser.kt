/*
 * The login reply: an error flag, a message and a token.
 */
package com.example.rfgunwoocommercepos.model

data class LoginUser(
    var error  : Boolean,
    var message : String,
    var token : String,

)
