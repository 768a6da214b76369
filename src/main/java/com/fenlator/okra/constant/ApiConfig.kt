package com.fenlator.okra.constant

/**
 * The API server's endpoints, all under BASE_URL. The "okra.api" system property sets another
 * address; by default it is the stand-in server (stubs/server) on this machine.
 */
object ApiConfig {
    /**
     * Read once, on first use of the object. Every path below is joined straight onto it, so it
     * needs a trailing slash.
     */
    val BASE_URL: String = System.getProperty("okra.api") ?: "http://127.0.0.1:8090/"

    val requestLogin = BASE_URL + "api/login"
    val requestUserDetail = BASE_URL + "api/user/detail"
    val requestUserEdit = BASE_URL + "api/user/edit"
    val requestVideoListByToken = BASE_URL + "api/video/list"
    val requestRename = BASE_URL + "api/video/rename"
    val requestPublishVideo = BASE_URL + "api/video/publish"
    val requestVipList = BASE_URL + "api/vip/list"
}
