package com.fenlator.okra.bean

/**
 * data may be null; Gson does not enforce the non-null list fields.
 */
data class VideoListResponse(val data: List<DataBean>?) {
    /** One group of videos under its heading time. */
    data class DataBean(val time: String?, val list: List<ListBean>) {
        /** time is the length in seconds, size in megabytes. */
        data class ListBean(val id: Int, val title: String, val long_link: String?, val image_long_link: String?, val time: Long, val size: String?)
    }
}
