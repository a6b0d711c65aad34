/*
 * Theme colours and mode as nullable strings, in a Serializable class.
 */
package com.example.rfgunwoocommercepos.model

import java.io.Serializable

data class ThemeColors(
    var primary : String?,
    var secondary : String?,
    var primary_light : String?,
    var theme_mode : String?,

    ):Serializable
