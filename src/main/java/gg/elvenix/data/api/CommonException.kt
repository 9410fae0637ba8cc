/*
 * Exception for failed data fetches; a null message falls back to a generic retry text.
 */
package gg.elvenix.data.api

import java.io.IOException

class CommonException(message: String?) : IOException(message ?: "An error occurred while fetching your data, please try again later.")
