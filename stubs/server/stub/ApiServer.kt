// Stand-in for the app's API server, which cannot be had here. It answers every endpoint in
// ApiConfig from in-memory state loaded from stubs/server/seed.json, over okhttp's MockWebServer
// on the address that ApiConfig.BASE_URL names (this machine).
package stub

import com.fenlator.okra.constant.ApiConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.util.UUID

class ApiServer : Dispatcher() {
    private val seed = JSONObject(File("stubs/server/seed.json").readText())
    private val user = seed.getJSONObject("user")
    private val videos = seed.getJSONArray("videos").let { a -> MutableList(a.length()) { a.getJSONObject(it) } }
    private val tokens = HashSet<String>()
    private val server = MockWebServer()

    fun start(): ApiServer {
        val url = ApiConfig.BASE_URL.toHttpUrl()
        server.dispatcher = this
        server.start(InetAddress.getByName(url.host), url.port)
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.path ?: ""
        if (path.startsWith("/files/")) return file(path.removePrefix("/files/"))
        val body = JSONObject(request.body.readUtf8().ifEmpty { "{}" })
        if (path == "/api/login") return reply(1, JSONObject().put("token", UUID.randomUUID().toString().also { tokens += it }))
        if (body.optString("token") !in tokens) return reply(0, null, "token无效")
        val video = videos.find { it.getInt("id") == body.optInt("file_id") }
        return when (path) {
            "/api/user/detail" -> reply(1, JSONObject(user.toString()).put("avatar", ApiConfig.BASE_URL + user.getString("avatar")))
            "/api/user/edit" -> if (body.optString("name").isBlank()) reply(0, null, "名称不能为空") else reply(1, user.put("name", body.getString("name")))
            "/api/video/list" -> reply(1, list(body.optString("type")))
            "/api/video/rename" -> if (video == null) reply(0, null, "视频不存在") else reply(1, video.put("title", body.optString("title")))
            // One endpoint: release "1" sends the video to audit; without it a video goes to the
            // recycle bin, and one already there is removed.
            "/api/video/publish" -> when {
                video == null -> reply(0, null, "视频不存在")
                body.optString("release") == "1" -> reply(1, video.put("type", 1))
                video.getInt("type") == -1 -> reply(if (videos.remove(video)) 1 else 0, null)
                else -> reply(1, video.put("type", -1))
            }
            "/api/vip/list" -> reply(1, seed.getJSONArray("plans"))
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** The videos of one type, grouped by date, newest first. */
    private fun list(type: String): JSONArray {
        val groups = JSONArray()
        videos.filter { it.getInt("type").toString() == type }.groupBy { it.getString("date") }.toSortedMap(reverseOrder()).forEach { (date, list) ->
            groups.put(JSONObject().put("time", date).put("list", JSONArray(list.map {
                JSONObject().put("id", it.getInt("id")).put("title", it.getString("title")).put("time", it.getLong("time"))
                    .put("size", it.getString("size")).put("long_link", ApiConfig.BASE_URL + "files/video" + it.getInt("id") + ".mp4")
                    .put("image_long_link", if (it.getString("image").isEmpty()) "" else ApiConfig.BASE_URL + it.getString("image"))
            })))
        }
        return groups
    }

    /** A video's bytes, or one of the app's own placeholder images. */
    private fun file(name: String): MockResponse {
        if (name.startsWith("video")) return MockResponse().setBody("okra video " + name.repeat(64))
        val image = File("src/main/res/drawable", name)
        return if (image.isFile) MockResponse().setBody(Buffer().write(image.readBytes())) else MockResponse().setResponseCode(404)
    }

    private fun reply(status: Int, data: Any?, msg: String = "ok") = MockResponse()
        .setHeader("Content-Type", "application/json").setBody(JSONObject().put("status", status).put("msg", msg).put("data", data).toString())
}
