package com.example.rfgunwoocommercepos.apiClient

import com.example.rfgunwoocommercepos.BASE_URL

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInstance {
    var apiService : ApiInterface
    /**
     * BASE_URL is read only here, so a later change to it needs a new RetrofitInstance.
     */
    init {
        println("updated base url -> ${BASE_URL}")
        val client = OkHttpClient()
        // The BASIC level logs only the request line and the response status, so the credentials
        // and the token in the bodies stay out of the log.
        val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
        val clientBuilder = client.newBuilder().addInterceptor(interceptor)

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
        apiService = retrofit.create(ApiInterface::class.java)
    }

}
