/*
 * Holds an authentication mode with a username and a password, where the password field keeps the
 * form produced by Base64Codec.encode. Factory.create encodes the password once at creation,
 * getPassword decodes it on each call, and applyToUrl uses the decoded value to put credentials
 * into a URL. The two-argument constructor stores the password exactly as passed, and getPassword
 * still decodes it. copyFrom copies the raw fields, so the encoded form carries over unchanged.
 */
package app.feed.dedup

import app.util4.Base64Codec
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class Authentication : Serializable {
    var authType = AuthType.NONE
        private set

    private var username: String? = null
    private var password: String? = null

    constructor()
    constructor(authenticationOption: AuthType, username: String?, password: String?) {
        authType = authenticationOption
        this.username = username
        this.password = password
    }

    fun getRawUsername(): String? {
        return this.username
    }

    // Stored (encoded) password
    fun getRawPassword(): String? {
        return this.password
    }

    // Copy field values from another instance
    fun copyFrom(authentication: Authentication) {
        authType = authentication.authType
        username = authentication.username
        password = authentication.password
    }

    fun getUsername(): String? {
        return username
    }

    // Decode the stored password
    fun getPassword(): String? {
        return Base64Codec.decode(password)
    }

    // Factory that stores the password in encoded form
    companion object Factory {
        fun create(authenticationOption: AuthType, username: String?, password: String?): Authentication {
            val encodedPassword = Base64Codec.encode(password)
            return Authentication(authenticationOption, username, encodedPassword)
        }
    }

    fun applyToUrl(rawUrl: String): String {
        var url = rawUrl
        if (authType == AuthType.HTTP) {
            val username = getUsername()
            val password = getPassword()
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) return url //Invalid username, password

            // Starting from the raw values means a failed encode falls back to the unencoded text.
            var encodedUsername: String? = username
            var encodedPassword: String? = password
            try {
                encodedUsername = URLEncoder.encode(username, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            try {
                encodedPassword = URLEncoder.encode(password, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val endIndex = url.indexOf("://")
            if (endIndex != -1) {
                val fp = url.substring(0, endIndex + 3)
                val ip = url.substring(endIndex + 3)
                url = "$fp$encodedUsername:$encodedPassword@$ip"
            } else {
                url = "$encodedUsername:$encodedPassword@$url"
            }
        }

        return url
    }
}
