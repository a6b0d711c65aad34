/*
 * Callback that maps a nullable result string to a string.
 */
package com.example.rfgunwoocommercepos

 interface RunnableListener {
    fun onResult(result: String?): String
}
