/*
 * Runnable that refreshes the image adapter of the list item at the fragment adapter's
 * curCheckPosition, casting that item to ProcessManagermentBean, then hides the fragment's loading
 * image.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean

class ImageUploadSuccessRunnable(private val callback: ProcessMYHYDFragmentRequestImageClosure): Runnable {
    override fun run() {
        callback.fragment.adapter.list.also { list ->
            (list[callback.fragment.adapter.curCheckPosition] as ProcessManagermentBean).imgAdapter?.notifyDataSetChanged()
        }
        callback.fragment.hideLoadImage()
    }

}
