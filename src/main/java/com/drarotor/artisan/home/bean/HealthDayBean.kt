/*
 * Holds one response made of counts plus a list of image records: msg, status and a data node. The
 * data node's Int fields are checkin, report and image tallies, and its imgList carries image
 * entries with company, program, grouping key, status, URL and two Long timestamps. Nothing here
 * computes one count from another or from imgList, so each tally is only what was assigned to it.
 * Numbers start at 0 and imgList starts as an empty list, while msg, status, data and each image
 * entry's strings start at null.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

import java.util.ArrayList

class HealthDayBean : HJLBean() {

    /**
     * checkinOutPlaceCount : 0
     * checkinIsolateCount : 0
     * checkinCountCompareYestoday : 0
     * checkinAllCount : 32
     * checkinHubeiCount : 0
     * imgCount : 25
     * reportKesouCount : 0
     * imgList : [{"comId":"P0001","id":"IMG20200324173003624bd1d","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585041003000,"imgUrl":"P0001/0","updateTime":1585041003000},{"comId":"P0001","id":"IMG20200324165959dbb186","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040999000,"imgUrl":"P0001/0","updateTime":1585040999000},{"comId":"P0001","id":"IMG20200324165955b92d48","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040995000,"imgUrl":"P0001/0","updateTime":1585040995000},{"comId":"P0001","id":"IMG20200324165951d329f0","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040991000,"imgUrl":"P0001/0","updateTime":1585040991000},{"comId":"P0001","id":"IMG20200324165918cf7574","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040958000,"imgUrl":"P0001/0","updateTime":1585040958000},{"comId":"P0001","id":"IMG20200324165821d5ed9c","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040901000,"imgUrl":"P0001/0","updateTime":1585040901000},{"comId":"P0001","id":"IMG20200324164928de18f0","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040368000,"imgUrl":"P0001/9da366c9d9f24359c939698db44bfec7","updateTime":1585040368000},{"comId":"P0001","id":"IMG20200324164851228fb1","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040331000,"imgUrl":"P0001/a6a988cf7b06f2c22b64118e94449d2a","updateTime":1585040331000},{"comId":"P0001","id":"IMG2020032416481291b94e","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040292000,"imgUrl":"P0001/c9a9a6b710199ea7fa8ed9bf429ca737","updateTime":1585040292000},{"comId":"P0001","id":"IMG20200324164808d45766","programId":"GC00142","groupTime":"2020-03-24","status":"00","createTime":1585040288000,"imgUrl":"P0001/f67f37781147e50c39da6cf79afcdb1e","updateTime":1585040288000},{"comId":"P0001","id":"IMG202003240500006oi58s","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/6343b823be8835dc00209e8249c023b8","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324050000Un9oYb","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/f57b30d754fb3f7a2f64eccb51f39772","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324050000uI02QP","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/adf82acf096e294a78e545fbb27dcf17","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324050000AWIQLk","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/5479370ccd91e25cf50837f3b54ef2a7","updateTime":1585090800000},{"comId":"P0001","id":"IMG202003240500009ihvuG","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/c63395e6a98f2eeaea21e9d0ea111a16","updateTime":1585090800000},{"comId":"P0001","id":"IMG2020032405000057YrOZ","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/0d6ec2bc7d43a939fb1f7ac4357968b0","updateTime":1585090800000},{"comId":"P0001","id":"IMG202003240500003eJfM5","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/5aa0a1a4aba6239ed69a256eb67a136b","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324050000alCOAa","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/2734831282da95d393844adb8bf5b155","updateTime":1585090800000},{"comId":"P0001","id":"IMG2020032405000004jmho","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/1afa0fb914fa58bee97b90474e2a18c2","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324050000S34rNF","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/6df0da0b038252c1c8cc7e62920dc6e6","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324050000s7JTwK","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585090800000,"imgUrl":"P0001/2b4d17b7979b290ff9a3acac83eb9df2","updateTime":1585090800000},{"comId":"P0001","id":"IMG20200324042540PTyPcY","programId":"GC00137","groupTime":"2020-03-24","status":"00","createTime":1585088740000,"imgUrl":"P0001/a27c0e626ef2cee1471f772c74084829","updateTime":1585088740000},{"comId":"P0001","id":"IMG20200324033806LQdPA7","programId":"GC00134","groupTime":"2020-03-24","status":"00","createTime":1585086281000,"imgUrl":"P0001/9da366c9d9f24359c939698db44bfec7","updateTime":1585086281000},{"comId":"P0001","id":"IMG20200324033803gYdy7D","programId":"GC00134","groupTime":"2020-03-24","status":"00","createTime":1585086276000,"imgUrl":"P0001/7468edd495880a9364a2eb0ec2817efb","updateTime":1585086276000},{"comId":"P0001","id":"IMG202003240337554iTgA5","programId":"GC00134","groupTime":"2020-03-24","status":"00","createTime":1585086275000,"imgUrl":"P0001/23e5d0993501ff7d16988bab0a6a262f","updateTime":1585086275000},{"comId":"P0001","id":"IMG20200324033752m6n86E","programId":"GC00134","groupTime":"2020-03-24","status":"00","createTime":1585086272000,"imgUrl":"P0001/a151acaf88ce7cd3347af44cc8604540","updateTime":1585086272000}]
     * checkinCount : 5
     * reportHuxibuchangCount : 0
     * reportQitaCount : 0
     * reportCount : 1
     * imgAllCount : 53
     * reportOkCount : 1
     * reportFareCount : 0
     */

    var msg: String? = null
    var status: String? = null
    /**
     * data starts null, so any count must be read through a null check on data, even though the
     * counts inside it are never null.
     */
    var data: DataBean? = null

    class DataBean {


        /**
         * Unlike the nullable lists in the other beans, imgList is non-null and starts empty, so
         * it can be iterated or sized without a null check. Because it is an ArrayList, entries
         * can be added in place.
         */
        var imgList: ArrayList<ImgListBean> = ArrayList()
        var checkinOutPlaceCount: Int = 0
        var checkinIsolateCount: Int = 0
        /**
         * This is a signed Int, so a value below zero fits as well as one above.
         */
        var checkinCountCompareYestoday: Int = 0
        /**
         * checkinAllCount and checkinCount are separate fields and neither is computed from the
         * other; the sample comment above gives them 32 and 5.
         */
        var checkinAllCount: Int = 0
        var checkinHubeiCount: Int = 0
        /**
         * imgCount and imgAllCount are likewise held apart, at 25 and 53 in the sample, and
         * neither is tied to imgList.size.
         */
        var imgCount: Int = 0
        var reportKesouCount: Int = 0

        var checkinCount: Int = 0
        var reportHuxibuchangCount: Int = 0
        var reportQitaCount: Int = 0
        /**
         * Nothing sums the other report fields into reportCount; each is set on its own.
         */
        var reportCount: Int = 0
        var imgAllCount: Int = 0
        var reportOkCount: Int = 0
        var reportFareCount: Int = 0
        /**
         * This field has no entry in the sample comment, and like every count here it starts at 0
         * until something assigns it.
         */
        var checkinHealthProblemCount: Int = 0


        /**
         * One image record. Its timestamps are Long because 13-digit values like those in the
         * sample would overflow Int, whose maximum is 2147483647.
         */
        class ImgListBean {





            /**
             * comId : P0001
             * id : IMG20200324173003624bd1d
             * programId : GC00142
             * groupTime : 2020-03-24
             * status : 00
             * createTime : 1585041003000
             * imgUrl : P0001/0
             * updateTime : 1585041003000
             */

            var comId: String? = null
            var id: String? = null
            var programId: String? = null
            /**
             * groupTime is a plain String rather than a parsed date, so sorting or comparing
             * entries by it follows text order only.
             */
            var groupTime: String? = null
            var status: String? = null
            var createTime: Long = 0
            /**
             * imgUrl is kept exactly as given; this class adds no host or path to it.
             */
            var imgUrl: String? = null
            var updateTime: Long = 0
        }
    }
}
