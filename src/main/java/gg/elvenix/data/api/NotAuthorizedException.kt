/*
 * Exception for authorization failures; a null message becomes "User not authorized".
 */
package gg.elvenix.data.api

import java.io.IOException

class NotAuthorizedException(message: String?) : IOException(message ?: "User not authorized")
