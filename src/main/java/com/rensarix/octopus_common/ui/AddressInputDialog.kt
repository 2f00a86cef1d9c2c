/*
 * A dialog that lets the user complete the street name and street number of an android Address.
 * fillAddress sets the address, the title and the callback, and shows the street row only when the
 * address has no thoroughfare. show then focuses the street or number field after 200 ms and opens
 * the keyboard. Each edit strips spaces and rebuilds the preview from admin area, locality,
 * sub-locality, street and number. Confirm checks both fields, dismisses, writes them into the
 * same Address object and hands it to the callback.
 */
package com.rensarix.octopus_common.ui

import android.app.Dialog
import android.content.Context
import android.location.Address
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quaravel.libs.common.utils.ValidateUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.octopus_common.R

/**
 * 地址输入弹框
 */
class AddressInputDialog(context: Context) : Dialog(context, R.style.common_dialog_style) {
    private val mAddressText: TextView
    private val mTitleText: TextView
    private val mAddressLayout: View
    private val mAddressEditor: EditText
    private val mNumberEditor: EditText
    /**
     * Set by fillAddress and called only after confirm passes every check. While it is null,
     * confirm just dismisses.
     */
    private var mOnBack: ((Address?) -> Unit)? = null
    /**
     * The address being edited. Both text watchers read its area fields for the preview prefix,
     * and confirm changes its thoroughfare and subThoroughfare in place.
     */
    private var mAddr: Address? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_common_address_input, null)
        setContentView(view)
        mAddressLayout = view.findViewById(R.id.addressLayout)
        mAddressEditor = view.findViewById(R.id.addressEditor)
        mNumberEditor = view.findViewById(R.id.numberEditor)
        mAddressText = view.findViewById(R.id.addressText)
        mTitleText = view.findViewById(R.id.titleText)
        view.findViewById<View>(R.id.cancelText).setOnClickListener { dismiss() }
        val mAddressClear: ImageView = view.findViewById(R.id.addressClear)
        val mNumberClear: ImageView = view.findViewById(R.id.numberClear)
        // 地址输入框改变的监听
        mAddressEditor.onFocusChangeListener = View.OnFocusChangeListener { _, hasFoucs ->
            mAddressClear.visibility = if (hasFoucs && !TextUtils.isEmpty(mAddressEditor.text)) View.VISIBLE else View.GONE
        }
        mAddressEditor.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // setText re-enters afterTextChanged once. The second pass finds no space, so the
                // loop stops. setText resets the cursor, so the next line moves it to the end.
                if (s.toString().contains(" ")) {
                    mAddressEditor.setText(s.toString().replace(" ", ""))
                    mAddressEditor.setSelection(mAddressEditor.text.length)
                }
                // The preview joins the parts with no separator. For example, adminArea "A",
                // locality "B", a null subLocality, street "Main" and number "5" give "ABMain5".
                mAddressText.text = "" + (mAddr?.adminArea ?: "") + (mAddr?.locality ?: "") + (mAddr?.subLocality ?: "") + s + mNumberEditor.text
                // The clear icon shows only while the field has focus and holds text, the same
                // rule as the focus listener.
                mAddressClear.visibility = if (!mAddressEditor.hasFocus() || TextUtils.isEmpty(mAddressEditor.text)) View.GONE else View.VISIBLE
            }
        })
        // Clearing the text triggers the watcher, which hides the icon and refreshes the preview.
        mAddressClear.setOnClickListener { mAddressEditor.setText("") }
        // 门牌号输入框改变的监听
        mNumberEditor.onFocusChangeListener = View.OnFocusChangeListener { _, hasFoucs ->
            mNumberClear.visibility = if (hasFoucs && !TextUtils.isEmpty(mNumberEditor.text)) View.VISIBLE else View.GONE
        }
        mNumberEditor.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.toString().contains(" ")) {
                    mNumberEditor.setText(s.toString().replace(" ", ""))
                    mNumberEditor.setSelection(mNumberEditor.text.length)
                }
                // This builds the same preview as the street watcher, but s is the number here and
                // the street comes from its editor.
                mAddressText.text = "" + (mAddr?.adminArea ?: "") + (mAddr?.locality ?: "") + (mAddr?.subLocality ?: "") + mAddressEditor.text + s
                mNumberClear.visibility = if (!mNumberEditor.hasFocus() || TextUtils.isEmpty(mNumberEditor.text)) View.GONE else View.VISIBLE
            }
        })
        mNumberClear.setOnClickListener { mNumberEditor.setText("") }

        findViewById<View>(R.id.confirmText).setOnClickListener {
            val newAddress = mAddressEditor.text.toString()
            val newNumber = mNumberEditor.text.toString()
            // The street is required only when the Address came without a thoroughfare. The checks
            // run in order: missing street, missing number, special characters in street, then in
            // number. The first one that fails shows a toast and keeps the dialog open.
            if ((mAddr?.thoroughfare.isNullOrEmpty() && TextUtils.isEmpty(newAddress))) {
                ToastUtils.showToast("请输入街道地址")
            } else if (TextUtils.isEmpty(newNumber)) {
                ToastUtils.showToast("请输入街道号")
            } else if (ValidateUtils.containsSpecialChars(newAddress)) {
                ToastUtils.showToast("街道地址不能包含特殊字符")
            } else if (ValidateUtils.containsSpecialChars(newNumber)) {
                ToastUtils.showToast("街道号不能包含特殊字符")
            } else {
                // When mAddr is null, the two assignments are skipped and the callback gets null.
                dismiss()
                mAddr?.thoroughfare = newAddress
                mAddr?.subThoroughfare = newNumber
                mOnBack?.invoke(mAddr)
            }
        }
    }

    fun fillAddress(addr: Address, title: String, back: (Address?) -> Unit) {
        mOnBack = back
        mAddr = addr
        // Uses the same test as show, so a visible street row also means the street field gets the
        // first focus.
        mAddressLayout.visibility = if (addr.thoroughfare.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Setting the text fires the watchers while the other field may still hold old text. The
        // explicit preview assignment below makes the preview consistent again.
        mAddressEditor.setText(addr.thoroughfare)
        // The cursor goes to the end of the text but never past position 50. For example, a
        // 60-character street puts the cursor at 50.
        mAddressEditor.setSelection(Math.min(mAddressEditor.text.length, 50))
        mNumberEditor.setText(addr.subThoroughfare)
        mNumberEditor.setSelection(Math.min(mNumberEditor.text.length, 50))
        mAddressText.text = "${addr.adminArea ?: ""}${addr.locality ?: ""}${addr.subLocality ?: ""}${addr.thoroughfare ?: ""}${addr.subThoroughfare ?: ""}"
        mTitleText.text = title
    }

    /**
     * The focus request and keyboard wait 200 ms after the dialog is shown. The field is chosen by
     * whether the address had a thoroughfare.
     */
    override fun show() {
        super.show()
        if (mAddr?.thoroughfare.isNullOrEmpty()) {
            mAddressEditor.postDelayed({
                mAddressEditor.requestFocus()
                UiUtils.showKeyboard(context, mAddressEditor)
            }, 200)
        } else {
            mNumberEditor.postDelayed({
                mNumberEditor.requestFocus()
                UiUtils.showKeyboard(context, mNumberEditor)
            }, 200)
        }
    }
}
