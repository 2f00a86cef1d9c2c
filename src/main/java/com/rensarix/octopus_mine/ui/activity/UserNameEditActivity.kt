/*
 * Edits a name passed in through the "name" extra and returns the edited value to the activity
 * that launched it. The clear icon and the confirm button follow the editor text. Confirm is
 * enabled only when the text is non-empty and differs from the original name. Submitting goes
 * through MinePresenter.updateUserBaseInfo. Its callback shows a success toast, posts an
 * IndexedValue on EventBus, sets RESULT_OK with the new "name" extra and finishes. Callers should
 * open this screen through Launcher.start so that the result comes back to them.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChangesImmediate
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter
import kotlinx.android.synthetic.main.activity_name_edit.*
import org.greenrobot.eventbus.EventBus

class UserNameEditActivity : BaseActivity<MinePresenter>() {

    /**
     * Holds the name from the launching intent. updateConfirmState reads it, so it must be
     * assigned before the first text change reaches that method.
     */
    private lateinit var originalName: String

    override fun getLayoutId(): Int {
        return R.layout.activity_name_edit
    }

    override fun initView() {
        setToolbarTitle(R.string.mine_title_user_name)

    }

    override fun initListeners() {
        // submitName calls this presenter, so it must be assigned before the confirm button can be
        // tapped.
        presenter = MinePresenter()
    }

    override fun initData() {

        // Every edit re-evaluates the clear icon and the confirm button through
        // updateConfirmState.
        nameEditor.textChangesImmediate(host = this) {
            updateConfirmState(it)
        }

        clearImg.clicks(host = this) {
            clearName()
        }
        confirmBtn.clicks(host = this) {
            submitName()
        }
    }

    /**
     * A null sequence leaves both views as they are. With original "Tom": typing "Tom" disables
     * confirm, "Tom2" enables it, and "" hides the clear icon and disables confirm.
     */
    private fun updateConfirmState(sequence: CharSequence?) {
        sequence?.let {

            clearImg.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            confirmBtn.isEnabled =
                    it.isNotEmpty() && it.toString() != originalName
        }
    }

    private fun clearName() {
        nameEditor.setText("")
    }


    private fun submitName() {
        // The callback reads nameEditor again, so the result extra carries the editor text as it
        // is when the callback runs.
        presenter.updateUserBaseInfo(
                this, "1",
                nameEditor.text.toString(), callBack = {
            ToastUtils.showToastResId(R.string.modify_success)
            EventBus.getDefault().post(IndexedValue(3001, ""))
            val intent = Intent()
            intent.putExtra("name", nameEditor.text.toString())
            setResult(RESULT_OK, intent)
            finish()


        })
    }

    override fun onAfterCreate() {
        // A missing extra becomes an empty string. In that case any non-empty text enables
        // confirm.
        originalName = intent.getStringExtra("name") ?: ""
        nameEditor.setText(originalName)
    }

    override fun onResume() {
        super.onResume()
        nameEditor.requestFocus()
        // On every resume, the keyboard is toggled 200 ms after the editor has requested focus.
        Handler().postDelayed({
            showKeyboard()
        }, 200)
    }

    private fun showKeyboard() {
        UiUtils.toggleKeyboard(this)
    }

    companion object Launcher {

        /**
         * The caller gets the edited name back in onActivityResult under this requestCode, with
         * the "name" extra.
         */
        fun start(activity: Activity, name: String, requestCode: Int) {
            val intent = Intent(activity, UserNameEditActivity::class.java)
            intent.putExtra("name", name)
            activity.startActivityForResult(intent, requestCode)
        }

    }

}
