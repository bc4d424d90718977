package app.network

import androidx.preference.PreferenceManager
import app.network.client.HttpClients
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.PRApplication
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * HTTP calls to the app's API server. Each call takes the full path (with ids) and the fixed path
 * of its endpoint (without ids), which names the call in the log. The server's address is the
 * setting [SERVER_URL_KEY], so that runs and tests point it at a server of their choice.
 */
object ApiClient {

    const val SERVER_URL_KEY = "apiServerUrl"

    /** The replacement server of stubs/ listens here unless told otherwise. */
    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8765"

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    private val serverUrl: String
        get() = (PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext)
            .getString(SERVER_URL_KEY, null) ?: DEFAULT_SERVER_URL).trimEnd('/')

    private fun request(path: String) = Request.Builder().url(serverUrl + path)

    /** GET; the caller closes the response. */
    @Throws(IOException::class)
    fun getResponse(path: String, endPoint: String): Response =
        HttpClients.defaultClient.newCall(request(path).get().build()).execute()

    /** POST of a JSON body, answered now; the caller closes the response. */
    @Throws(IOException::class)
    fun postJsonSync(path: String, endPoint: String, json: String): Response =
        HttpClients.defaultClient.newCall(request(path).post(json.toRequestBody(jsonType)).build()).execute()

    @Throws(IOException::class)
    fun postJsonNow(path: String, endPoint: String, json: String): Response = postJsonSync(path, endPoint, json)

    /** PUT of a JSON body; the caller closes the response. */
    @Throws(IOException::class)
    fun putJson(path: String, endPoint: String, json: String): Response =
        HttpClients.defaultClient.newCall(request(path).put(json.toRequestBody(jsonType)).build()).execute()

    /** POST of a JSON body in the background; a failure is only logged. */
    fun postJson(path: String, endPoint: String, json: String) {
        HttpClients.defaultClient.newCall(request(path).post(json.toRequestBody(jsonType)).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.error(e, "Request to $endPoint failed")
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use { if (!it.isSuccessful) Logger.error("Error ${it.code} from $endPoint") }
                }
            })
    }

    /** Throws when the server did not answer with success. */
    @Throws(IOException::class)
    fun checkSuccess(response: Response) {
        if (!response.isSuccessful) throw IOException("Error ${response.code} from ${response.request.url.encodedPath}")
    }

    /** Puts the value under key unless it is null or empty. */
    fun putIfNotEmpty(json: JSONObject, key: String, value: String?) {
        if (!value.isNullOrEmpty()) json.put(key, value)
    }

    /** JSON gives a missing text as the string "null": that counts as no text. */
    fun nullIfNullString(value: String?): String? = if (value == null || value == "null") null else value
}
