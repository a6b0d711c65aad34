/*
 * Keeps the auth token in the private preference file named by My_Pref, under the key held in
 * token. Both token methods open that file through the two helpers. The setter writes through the
 * editor with apply, and the getter reads it back as a non-null String.
 */
package com.example.rfgunwoocommercepos

import android.content.Context
import android.content.SharedPreferences

class AppSharedPref {

    companion object {
        const val My_Pref = "myPref"
        const val token = "token"

        fun getSharedPreference(context: Context,preferenceFile: String): SharedPreferences {
            return context.getSharedPreferences(preferenceFile, Context.MODE_PRIVATE)
        }

        fun getSharedPreferenceEditor(context: Context,preferenceFile: String): SharedPreferences.Editor {
            return context.getSharedPreferences(preferenceFile,Context.MODE_PRIVATE).edit()
        }

        fun getAuthToken(context: Context): String
        {
            // A missing key yields the "" default, and the elvis turns a stored null into "" as
            // well.
            return getSharedPreference(context,My_Pref).getString(token, "") ?: ""
        }

        fun setAuthToken(context: Context,auth: String)
        {
            getSharedPreferenceEditor(context,My_Pref).putString(token,auth).apply()
        }
    }
}
