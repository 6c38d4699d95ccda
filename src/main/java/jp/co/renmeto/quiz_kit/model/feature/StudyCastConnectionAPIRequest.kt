/*
 * Sends JSON requests to a remote API and turns each response into a Result. The two public
 * request methods build a parameter map, serialize it with Gson and pass it to requestTo.
 * requestTo sends a PATCH or POST with a Bearer header on an IO coroutine, then feeds the Fuel
 * response through extractResult into the completion. Endpoints are fixed when the object is
 * built: production ones use a base URL from a system property with a built-in default, and the
 * others are fixed staging URLs.
 */
package jp.co.renmeto.quiz_kit.model.feature

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.coroutines.awaitStringResponseResult
import com.github.kittinunf.result.Result as FuelResult
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class StudyCastConnectionAPIRequest(isProduction: Boolean) {
    /**
     * The system property is read once, when the instance initializes this field. If the property
     * is unset, the default base is used.
     */
    private val apiEndPointSynchronize: String = if (isProduction) {
        System.getProperty("studycast.base_url", "https://app.studycast.jp") + "/api/v1/studyCasts/synchronize"
    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/synchronize"
    }
    private val apiEndPointTimeAdd: String = if (isProduction) {
        System.getProperty("studycast.base_url", "https://app.studycast.jp") + "/api/v1/studyCasts/timeAdd"
    } else {
        "https://api-stg.studycast.jp/api/v1/studyCasts/timeAdd"
    }

    private fun requestTo(apiEndPoint: String,
        httpMethod: String,
        authorizationBearerToken: String,
        paramsJson: String,
        completion: (Result<String>) -> Unit
    ) {

        // This flag is set on the shared FuelManager singleton, so it applies to every Fuel
        // request in the process, not only this one.
        FuelManager.instance.forceMethods = true // PATCHのために
        val header = mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer $authorizationBearerToken"
        )

        // The caller returns at once. The completion then runs on an IO-dispatcher thread, not the
        // main thread.
        GlobalScope.launch(Dispatchers.IO) {
            // Any method string other than "PATCH" is sent as POST.
            val fuelRequest = if (httpMethod == "PATCH") {
                Fuel.patch(apiEndPoint)
            } else {
                Fuel.post(apiEndPoint)
            }.header(header)
                .body(paramsJson)

            completion(extractResult(fuelRequest.awaitStringResponseResult()))
        }
    }

    fun requestSynchronize(
        apiKey: String,
        userKey: String,
        completion: (Result<String>) -> Unit
    ) {

        // This is serialized as a one-field JSON object holding userKey.
        val requestParams = mapOf(
            "userKey" to userKey,
        )

        return requestTo(this.apiEndPointSynchronize, "PATCH", apiKey, Gson().toJson(requestParams), completion)
    }

    fun requestTimeAdd(
        apiKey: String,
        userKey: String,
        category: String,
        time: Int,
        completion: (Result<String>) -> Unit
    ) {

        // time is serialized as a JSON number; for example, 12 becomes "time":12 next to the
        // userKey and category strings.
        val requestParams = mapOf(
            "userKey" to userKey,
            "category" to category,
            "time" to time,
        )

        return requestTo(this.apiEndPointTimeAdd, "POST",apiKey, Gson().toJson(requestParams), completion)
    }

    companion object {
        fun extractResult(responseResult: Triple<Request, Response, FuelResult<String, FuelError>>): Result<String> {
            val (request, response, result) = responseResult
            val (data, error) = result

            // Only status 200 counts as success. Every other status, including other 2xx codes,
            // becomes an Error.
            return when (response.statusCode) {
                200 -> {
                    // A 200 response with a null body is reported as "success".
                    val dataString = data?:"success"

                    Result.Success(dataString)
                }
                400 -> {
                    // If a body is present, it is parsed into the 400 error shape. With no body,
                    // the code falls back to 0 and the message to a generic text.
                    val apiError: StudyCastConectionAPI400Error? =
                        data?.let { Gson().fromJson(data, StudyCastConectionAPI400Error::class.java) }
                    Result.Error(
                        StudyCastConnectionAPIException(
                            statusCode = 400,
                            code = apiError?.code ?: 0,
                            messsage = apiError?.message ?: "invalid api 400 Error"
                        )
                    )
                }
                else -> {
                    // For other statuses the code is always 0, and only the message can come from
                    // the body.
                    val apiError: StudyCastConectionAPIError? =
                        data?.let { Gson().fromJson(data, StudyCastConectionAPIError::class.java) }
                    Result.Error(
                        StudyCastConnectionAPIException(
                            statusCode = response.statusCode,
                            code = 0,
                            messsage = apiError?.message ?: "invalid api other Error"
                        )
                    )
                }
            }
        }
    }

}
