/*
 * Edits the profile message and hands the saved text back to the caller. The caller sends the
 * original text under "message". onAfterCreate stores it and fills the editor, and every text
 * change then updates the clear icon and the confirm button by comparing against that original. On
 * confirm, the presenter saves the text, an event is posted, and the text is returned as RESULT_OK
 * under "message", which UserInfoActivity reads for request 1003.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter
import org.greenrobot.eventbus.EventBus

class UserMessageEditActivity : BaseActivity<MinePresenter>() {
    /**
     * Assigned in onAfterCreate; it must be set before onMessageChanged reads it.
     */
    private lateinit var message: String

    override fun getLayoutId(): Int {
        return R.layout.activity_message_edit
    }

    override fun initView() {
        setToolbarTitle(R.string.mine_title_user_message)
    }

    override fun initListeners() {
        presenter = MinePresenter()
    }

    override fun initData() {
        ViewEvents.textChangesImmediate(findViewById(R.id.messageEditor), this) {
            onMessageChanged(it)
        }
        ViewEvents.clicks(findViewById(R.id.clearImg), this) {
            clearMessage()
        }
        ViewEvents.clicks(findViewById(R.id.confirmBtn), this) {
            confirmEdit()
        }
    }

    private fun onMessageChanged(text: CharSequence?) {
        if (text == null) {
            return
        }
        findViewById<ImageView>(R.id.clearImg).visibility = if (text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Example: with original "hi", "hi" disables the button, while "hi!" or "" enables it, so
        // a message can be cleared. With an empty original, only non-empty text enables it.
        findViewById<AppCompatButton>(R.id.confirmBtn).isEnabled = if (message.isEmpty()) {
            !text.isEmpty()
        } else {
            text.toString() != message
        }
    }

    private fun clearMessage() {
        // Setting empty text goes through the change listener, which hides the icon and updates
        // the button.
        findViewById<EditText>(R.id.messageEditor).setText("")
    }

    private fun confirmEdit() {
        // Sends the constant "2" along with the editor text; finishing happens only inside the
        // callback.
        presenter.updateUserBaseInfo(this, "2", findViewById<EditText>(R.id.messageEditor).text.toString()) {
            ToastUtils.showToastResId(R.string.modify_success)
            EventBus.getDefault().post(IndexedValue(3002, ""))
            val data = Intent()
            // Reads the editor again, so the returned text matches what was sent.
            data.putExtra("message", findViewById<EditText>(R.id.messageEditor).text.toString())
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onAfterCreate() {
        message = intent.getStringExtra("message") ?: ""
        findViewById<EditText>(R.id.messageEditor).setText(message)
    }

    override fun onResume() {
        super.onResume()
        findViewById<EditText>(R.id.messageEditor).requestFocus()
        // Runs on every resume, toggling the keyboard 200 ms after the editor requests focus.
        Handler().postDelayed({
            showKeyboard()
        }, 200)
    }

    private fun showKeyboard() {
        UiUtils.toggleKeyboard(this)
    }

    companion object Launcher {
        /**
         * The message parameter is carried under the "message" key.
         */
        fun start(activity: Activity, message: String, requestCode: Int) {
            // The caller chooses the request code, for example 1003, and must use it to match the
            // result.
            val i = Intent(activity, UserMessageEditActivity::class.java)
            i.putExtra("message", message)
            activity.startActivityForResult(i, requestCode)
        }
    }
}
