/*
 * Hosts one of two child pages in R.id.content, a gear-selection page or a plan-list page, chosen
 * from the planList that QuanQuanMainViewModel publishes. onDataReady builds an
 * ActivityLevelReqInfo from the arguments and starts queryActivityLever. The observers in
 * onViewReady then map loading and error to Gloading states and map zsbz and zt to a child page
 * and a planState. updateChangeButton pushes that state to the host activity. A gear choice
 * returns through onResult to changeQQPlan. While it runs, a SubmittingDialog is shown. A true
 * changeResult shows a toast and queries again with the same reqInfo, which restarts the cycle.
 */
package com.rensarix.octopus_home.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.lib_widget.loading.Gloading
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.ContentBaseBinding
import com.rensarix.octopus_home.bean.ActivityLevelReqInfo
import com.rensarix.octopus_home.data.bean.QQPlanBean
import com.rensarix.octopus_home.data.bean.QuanQuanPlanList
import com.rensarix.octopus_home.inter.PageActionListener as OnChangeButtonListener
import com.rensarix.octopus_home.inter.OnTextChangeListener
import com.rensarix.octopus_home.inter.OnTextResultListener
import com.rensarix.octopus_common.ui.area.SubmittingDialog
import com.rensarix.octopus_home.ui.holder.LoadingStatusAdapter
import com.rensarix.octopus_home.ui.viewmodel.QuanQuanMainViewModel

class QuanQuanFragment : BaseCoroutineScopeFragment<QuanQuanMainViewModel, ContentBaseBinding>(),
    OnTextResultListener,
    OnTextChangeListener {
    private var listener: OnTextChangeListener? = null
    /**
     * Read only by updateChangeButton, which maps 0 to 3 to host-activity calls. The observers
     * overwrite it before each page change.
     */
    private var planState: Int = 0
    private var toast: Toast? = null
    private var reqInfo: ActivityLevelReqInfo? = null
    /**
     * Set to true as a side effect of creating dataListFragment the first time.
     * showDataListFragment uses it to choose between passing arguments and calling setPlanData.
     */
    private var dataListMode = false

    companion object {
        //2.当状态=2时。显示档位选择页面
        //3.当状态=1时，显示权益档位变更的列表
    }

    // 获取页面不同参数
    private val dpid: String? by lazy {
        arguments?.getString("dpid")
    }

    // 档位选择页面
    private val planFragment: GearSelectFragment by lazy {
        // Its first arguments carry dpid only when it is non-empty. showPlanFragment replaces them
        // with ztid and dpid before every replace.
        GearSelectFragment()
        .apply {
            val bundle = Bundle()
            if (!TextUtils.isEmpty(dpid)) bundle.putString("dpid", dpid)
            arguments = bundle
        }
    }

    // 列表页面
    private val dataListFragment: QuanQuanPlanFragment by lazy {
        dataListMode = true
        QuanQuanPlanFragment()
    }
    // 提交中弹窗
    private val submittingDialog: SubmittingDialog by lazy {
        // One instance is reused; the changing observer shows and dismisses it with the tag
        // "sbumitingDialog".
        SubmittingDialog()
    }
    override fun getLayoutId(): Int = R.layout.fragment_quan_quan_main

    override fun onViewReady() {
        viewModel.planList.observe(this) { planList ->
            if (null == planList) {
                showEmpty()
                planState = 0
            } else if (TextUtils.equals("1", planList.zsbz)) {
                if (TextUtils.equals("0", planList.zt)) {
                    showEmpty()
                    planState = 0
                    updateChangeButton()

                } else if (TextUtils.equals("2", planList.zt)) {
                    planState = 2
                    // 变更活动档位页面
                    showPlanFragment()
                } else {
                    // 列表中存在状态不为0的档位时显示档位变更
                    if (ListUtils.size(planList.dataList) == 0) {
                        planState = 0
                    } else {
                        // The loop does not stop early; flag ends up true if any entry's zt is not
                        // "0". For example, entries with zt "0" and "1" give planState 1, so the
                        // host shows "档位变更". If every entry is "0", planState is 0 and the host
                        // calls hideLoading.
                        var flag = false
                        for (bean in planList.dataList) {
                            if (!TextUtils.equals(bean.zt, "0")) {
                                flag = true
                            }
                        }
                        if (flag) {
                            planState = 1
                        } else {
                            planState = 0
                        }
                    }

                    showDataListFragment(planList.zt)
                }
            } else {
                if (TextUtils.equals("0", planList.zt)) {
                    showEmpty()
                    planState = 0
                    updateChangeButton()
                } else if (TextUtils.equals("2", planList.zt)) {
                    planState = 0
                    // 变更活动档位页面
                    showPlanFragment()
                } else {
                    planState = 0
                    // 获取数据权益档位列表页面
                    showDataListFragment(planList.zt)
                }
            }
        }
        viewModel.loading.observe(this){ loading ->
            if (loading) {
                showLoading2()
            } else {
                showLoadSuccess2()
            }
        }
        // 全全模块-活动档位列表，加载失败
        viewModel.error.observe(this){ error ->
            if (error) {
                // Besides the failed view, the button state is reset to 0. Gloading's retry then
                // calls onRetry, which rereads the arguments and queries again.
                showLoadFailed2()
                planState = 0
                updateChangeButton()
            }
        }
        // 全全模块-开通功能提交进度，是否显示加载进度条
        viewModel.changing.observe(this){ changing ->
            if (changing) {
                submittingDialog.show(childFragmentManager, "sbumitingDialog")
            } else {
                submittingDialog.dismiss()
            }
        }
        viewModel.changeResult.observe(this){ changeResult ->
            if (changeResult) {
                //重新请求数据
                showSubmitSuccessToast()

                // Querying again with the same reqInfo makes the planList observer rebuild the
                // child page from the updated data.
                viewModel.queryActivityLever(reqInfo)
            } else {
                // 提交失败，取消提示
                toast?.cancel()
            }
        }
    }

    override fun onDataReady() {
        // The ids are read again on every call, including retries. The remaining
        // ActivityLevelReqInfo values are fixed constants passed as they are.
        ztidValue = arguments?.getString("ztid")
        sjidValue = arguments?.getString("sjid")
        reqInfo =
            ActivityLevelReqInfo(sjidValue, ztidValue, "", "1", "2")
        viewModel.queryActivityLever(reqInfo)
    }

    override fun getLoadingTarget(): View? {
        // Returns null until the fragment has a view, so initLoading wraps nothing before then.
        return view?.findViewById<FrameLayout>(R.id.content)
    }

    override fun initLoading() {
        // Wraps the content frame only once. Later calls, or calls made before the view exists, do
        // nothing.
        if (loadingHolder == null && getLoadingTarget() != null) {
            loadingHolder = Gloading.from(LoadingStatusAdapter())
                .wrap(getLoadingTarget())
                .withRetry { onRetry() }
        }
    }

    override fun onRetry() {
        onDataReady()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    fun updateChangeButton(){
        // Runs only when the host activity implements PageActionListener, imported here as
        // OnChangeButtonListener. State 0 hides, 1 and 2 show their messages, 3 calls showLoading,
        // and any other value does nothing.
        when (val activitys = activity) {
            is OnChangeButtonListener -> {
                when (planState) {
                    0 -> activitys.hideLoading()
                    1 -> activitys.showMessage("档位变更")
                    2 -> activitys.showMessage("确认开通")
                    3 -> activitys.showLoading()
                    else -> {}
                }
            }
        }
    }

    private fun showPlanFragment() {
        showLoadSuccess2()
        updateChangeButton()
        val fragmentTransaction = childFragmentManager?.beginTransaction()
        if (fragmentTransaction != null) {
            // Registers this fragment as the gear callback, so a choice made in GearSelectFragment
            // arrives in onResult.
            planFragment.setGearCallback(this)
            listener?.onChanged("")
            val bundle = Bundle()
            bundle.putString("ztid", ztidValue)
            bundle.putString("dpid", dpid)
            planFragment.arguments = bundle
            fragmentTransaction.replace(R.id.content, planFragment)
            fragmentTransaction.commit()
        }
    }

    private fun showDataListFragment(zt: String?) {
        showLoadSuccess2()
        updateChangeButton()
        val fragmentTransaction = childFragmentManager?.beginTransaction()
        if (fragmentTransaction != null) {
            val planList: QuanQuanPlanList? = viewModel.planList.value
            if (planList != null) {
                // On the first call dataListMode is still false, so the else branch runs and
                // reading dataListFragment there creates it and flips the flag. The list then goes
                // in as Serializable arguments. Later calls update the existing instance through
                // setPlanData instead.
                if (dataListMode) {
                    dataListFragment.setPlanData(zt, planList.dataList)
                } else {
                    val listBundle = Bundle()
                    listBundle.putString("ztid", ztidValue)
                    listBundle.putSerializable("dataList", planList.dataList as ArrayList<QQPlanBean?>)
                    dataListFragment.arguments = listBundle
                }
            }
            fragmentTransaction.replace(R.id.content, dataListFragment)
            fragmentTransaction.commit()
        }
    }

    override fun onResult(s: String?) {
        // Forwards the chosen value with the stored ids. The view model's changing and
        // changeResult values then drive the SubmittingDialog and the success toast.
        viewModel.changeQQPlan(s, ztidValue, sjidValue, dpid)
    }

    fun showSubmitSuccessToast() {
        val inflater = LayoutInflater.from(context)
        val layout: View =
            inflater.inflate(R.layout.dialog_qq_submit_success, null)
        if (toast != null) {
            // The earlier toast is cancelled first, so repeated successes show only the newest
            // one.
            toast!!.cancel()
        }
        toast = Toast(context).apply {
            setView(layout)
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    override fun onChanged(s: String?) {
        // Passes text changes on to listener when one is set; with no listener the call is
        // dropped.
        listener?.onChanged(s)
    }

    /**
     * Both start as "" and are replaced in onDataReady with the argument values, which may be
     * null.
     */
    private var ztidValue : String? = ""
    private var sjidValue : String? = ""
}
