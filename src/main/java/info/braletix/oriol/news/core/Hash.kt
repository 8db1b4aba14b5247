/*
 * Produces a salted SHA-256 string from text and a time value.
 */
package info.braletix.oriol.news.core

import java.security.MessageDigest

class Hash {
    companion object {
        // Lowercase hex SHA-256 of text + salt + time
        fun sha256(text: String, time: String): String {
            val salt = "SALT_PLACEHOLDER"
            val textToHash = text + salt + time
            // The encoding is UTF-8, Kotlin's default for toByteArray().
            val bytes = textToHash.toByteArray()
            val md = MessageDigest.getInstance("SHA-256")
            val digest = md.digest(bytes)

            // "%02x" turns each of the 32 bytes into two hex digits, so the result is always 64
            // characters.
            return digest.fold("", { str, it -> str + "%02x".format(it) })
        }
    }
}
