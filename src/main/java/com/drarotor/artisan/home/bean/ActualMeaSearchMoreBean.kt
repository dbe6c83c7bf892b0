/*
 * Holds one search result: a Float qualified percent plus non-null date, room and content strings
 * that default to empty.
 */
package com.drarotor.artisan.home.bean

class ActualMeaSearchMoreBean {
    var qualifiedPercent = 0f
    var date = ""
    var roomName = ""
    var content = ""
}
