/*
 * Holds a floor's id, name and nullable list of BuildViewRoomBean rooms.
 */
package com.drarotor.artisan.home.bean

import java.util.ArrayList

class BuildViewFloorBean {
    var id: String? = null
    var floorName: String? = null
    var roomList: ArrayList<BuildViewRoomBean>? = null
}
