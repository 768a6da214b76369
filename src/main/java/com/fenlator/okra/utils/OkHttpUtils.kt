/*
 * Process-wide singleton, created lazily, sharing one OkHttpClient and a Handler on the main
 * looper. postJson queues an asynchronous POST. OkHttp's callback thread reads the body and
 * decides between success and error. It then posts one callback to the main thread, so callers may
 * touch views.
 */
package com.fenlator.okra.utils

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Posts JSON with OkHttp and answers on the main thread: onSuccess with the reply's JSON, onError
 * when the call fails, the reply is not 2xx or its body is not JSON.
 */
class OkHttpUtils private constructor() {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    interface HttpCallBack {
        fun onSuccess(data: JSONObject)
        fun onError(meg: String?)
    }

    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        val request = Request.Builder().url(url).post(json.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callBack.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read; code and isSuccessful stay
                // readable afterwards.
                val body = response.use { it.body?.string() }
                val data = try {
                    // A 2xx reply whose body does not parse becomes an error carrying the status
                    // code. For example, a 200 with an empty body reports "200 ".
                    if (response.isSuccessful) JSONObject(body ?: "") else null
                } catch (e: JSONException) {
                    null
                }
                main.post { if (data != null) callBack.onSuccess(data) else callBack.onError("${response.code} $body") }
            }
        })
    }

    companion object {
        private val utils by lazy { OkHttpUtils() }

        fun getInstance() = utils
    }
}
