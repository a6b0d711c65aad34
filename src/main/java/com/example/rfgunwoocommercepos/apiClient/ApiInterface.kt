/*
 * Declares the one login POST. Gson sends the map as the JSON body and parses the reply into
 * LoginUser.
 */
package com.example.rfgunwoocommercepos.apiClient

import com.example.rfgunwoocommercepos.model.LoginUser

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiInterface {
    @POST("wp-json/pos/v1/node-client-login")
    fun loginUser(@Body body: Map<String,String>): Call<LoginUser>

}
