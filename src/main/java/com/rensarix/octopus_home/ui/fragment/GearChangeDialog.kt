/*
 * Shows a full-width dialog pinned to the bottom of the screen. It hosts a GearSelectFragment in
 * its dialog_content container and passes it the "dw", "ztid" and "dpid" arguments. The child
 * reports each selection change back through onChanged, which stores the code and enables the
 * confirm button only for a non-empty code. Confirming hands the stored code to the parent
 * fragment if that parent implements GearChangeCallBack, then dismisses. When the view is
 * destroyed, the child fragment is removed.
 */
package com.rensarix.octopus_home.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.quaravel.libs.common.binding.ViewEvents
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.inter.OnTextResultListener as GearChangeCallBack
import com.rensarix.octopus_home.inter.OnTextChangeListener
import kotlinx.android.synthetic.main.dialog_fragment_quan_quan_change_gear.*

class GearChangeDialog : DialogFragment(),OnTextChangeListener{
    // Latest code reported by the child through onChanged, and the value the confirm button hands
    // to the parent.
    private var selectedCode:String? = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_quan_quan_change_gear, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val mDialog = Dialog(activity!!, R.style.BottomDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Taps outside the dialog do not close it.
        mDialog.setCanceledOnTouchOutside(false)
        return mDialog
    }

    override fun onResume() {
        super.onResume()
        // The width and gravity are set in onResume, when the dialog and its window already exist;
        // a null window leaves the attributes untouched.
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val transaction = childFragmentManager.beginTransaction()
        transaction?.run {
            val selectFragment = GearSelectFragment()
            // The three keys are copied into a fresh Bundle only when arguments exist, and a
            // missing key is passed on as null.
            arguments?.let {
                val dw = it.getString("dw")
                val ztid = it.getString("ztid")
                val dpid = it.getString("dpid")
                val bundle = Bundle()
                bundle.putString("dw", dw)
                bundle.putString("ztid", ztid)
                bundle.putString("dpid", dpid)
                selectFragment.arguments = bundle
            }
            // Registering this dialog lets the child call onChanged on every tap.
            selectFragment.setGearCallback(this@GearChangeDialog)
            replace(R.id.dialog_content, selectFragment)
            commit()
        }
        view.findViewById<View>(R.id.tv_dissmiss).setOnClickListener {
            dismiss()
        }
        // The parent is notified only if it implements the callback, but the dialog dismisses
        // either way.
        ViewEvents.clicks(tv_change, this) {
            if (parentFragment != null && parentFragment is GearChangeCallBack) {
                (parentFragment as GearChangeCallBack).onResult(selectedCode)
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // commitAllowingStateLoss lets the removal go through even after the state has been saved,
        // where a plain commit would throw.
        childFragmentManager.findFragmentById(R.id.dialog_content)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    // A null or empty code disables confirm, so deselecting a row in the child also turns confirm
    // off.
    override fun onChanged(selectedCode: String?) {
        this.selectedCode = selectedCode
        tv_change.isEnabled = !TextUtils.isEmpty(selectedCode)
    }
}
