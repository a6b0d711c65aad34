/*
 * Bundles a user's profile, roles, socket details, theme colors and site branding into one
 * Serializable record; only theme_colors is non-null.
 */
package com.example.rfgunwoocommercepos.model

import java.io.Serializable

/**
 * Java serialization of an instance fails unless its ThemeColors and any non-null SocketDetails
 * are serializable too.
 */
data class UserPayloadModel(
	var display_name: String?,
	var email: String?,
	var exp: Int?,
	var firstname: String?,
	var id: String?,
	var iss: String?,
	var lastname: String?,
	var mobile_number: String?,
	var nicename: String?,
	var roles: List<String>?,
	var socket_details: SocketDetails?,
	var profile_pic: String?,
	var theme_colors: ThemeColors,
	var site_name: String?,
	var site_logo: String?,
): Serializable
