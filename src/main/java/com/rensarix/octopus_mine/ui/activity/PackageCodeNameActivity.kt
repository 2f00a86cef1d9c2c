/*
 * Lets the user edit a name and hands it back to the calling activity as a result. The caller
 * launches it with start(), which passes the current name as the "name" extra. The screen fills
 * the editor with that name and opens the keyboard. Confirming returns the edited text under the
 * same "name" key with RESULT_OK.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.rensarix.octopus_mine.R
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.lib_widget.utils.InputFilterUtil
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import kotlinx.android.synthetic.main.activity_mine_red_package_name.*

/**
 * 红包码名称
 */
class PackageCodeNameActivity : BaseActivity<BasePresenter>() {

    // Read once on first use, falling back to "" when the extra is missing. It is used both to
    // prefill the editor and to check whether the text has changed.
    private val initialNameLazy by lazy {
        intent.getStringExtra("name") ?: ""
    }

    companion object {
        fun start(activity: Activity, name: String, code: Int) {
            val intent = Intent(activity, PackageCodeNameActivity::class.java).apply {
                putExtra("name", name)
            }
            // The caller gets the edited name from the "name" extra in onActivityResult, matched
            // by this request code.
            activity.startActivityForResult(intent, code)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_red_package_name
    }

    override fun initView() {
        setToolbarTitle("红包码名称")
        nameEditor.setText(initialNameLazy)
        nameEditor.postDelayed({
            nameEditor.requestFocus()
            UiUtils.showKeyboard(this, nameEditor)
        }, 200)
    }

    override fun initData() {
        ViewEvents.textChanges(nameEditor, this) { charSequence ->
            clearImg.visibility = if (charSequence.isEmpty()) View.GONE else View.VISIBLE
            // The button is enabled only for non-empty text that differs from the initial name.
            // With initial "A": typing "A" or "" keeps it disabled, and "AB" enables it.
            confirmBtn.isEnabled = charSequence.isNotEmpty() && charSequence.toString() != initialNameLazy
        }
        ViewEvents.clicks(clearImg, this) { nameEditor.setText("") }
        nameEditor.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboardForView(this, nameEditor)
            }
            // Returning false lets the default handling of the editor action run after the
            // keyboard is hidden.
            false
        }
        ViewEvents.clicks(confirmBtn, this) {
            // Emoji are checked only on confirm. If found, a toast is shown and the screen stays
            // open.
            if (InputFilterUtil.hasEmojiCharacter(nameEditor.text)) {
                ToastUtils.showToast("红包码名称不可包含表情")
            } else {
                val intent = Intent()
                intent.putExtra("name", nameEditor.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        UiUtils.hideKeyboardForView(this, nameEditor)
        super.onDestroy()
    }
}
