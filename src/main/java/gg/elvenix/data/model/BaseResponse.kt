/*
 * Gson-mapped base for API responses: the "message" and "code" JSON keys fill the two read-only
 * fields, and either may be null.
 */
package gg.elvenix.data.model

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    constructor(message: String? = null, code: Int? = null) {
        this.message = message
        this.code = code
    }

    @SerializedName("message")
    val message: String?

    @SerializedName("code")
    val code: Int?
}
