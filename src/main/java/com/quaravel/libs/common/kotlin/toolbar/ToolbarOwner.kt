/*
 * Lets a screen expose its activity and title TextView, so ToolbarHelper can set the title and
 * make the img_back view finish the activity when clicked. A layout without img_back gets no back
 * handling.
 */
package com.quaravel.libs.common.kotlin.toolbar

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.quaravel.libs.common.R
import com.quaravel.libs.common.binding.ViewEvents

interface ToolbarOwner {

    val activity: Activity

    val titleText: TextView

    object ToolbarHelper {

        fun setTitle(owner: ToolbarOwner, s: String) {
            owner.titleText.text = s
        }

        fun initBack(owner: ToolbarOwner) {
            val backView = owner.activity.findViewById<View>(R.id.img_back)
            backView?.apply {
                // The cast throws ClassCastException if the activity is not a LifecycleOwner.
                ViewEvents.clicks(this, owner.activity as LifecycleOwner) {
                    finishActivity(owner)
                }
            }
        }

        private fun finishActivity(owner: ToolbarOwner) {
            owner.activity.finish()
        }
    }
}
