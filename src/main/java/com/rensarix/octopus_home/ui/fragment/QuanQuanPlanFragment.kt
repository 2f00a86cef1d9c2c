/*
 * Renders a list of plans into a going card and a finished card, or into an empty panel. The list
 * comes either from the serializable dataList argument when the view is built, or from
 * setPlanData, which also stores a status string. Both paths end in showPlans, which rewrites the
 * views from the current fields. With two or more plans, the first plan whose zt is 1 fills the
 * going card and the first whose zt is 0 fills the finished card. With a single plan, its zt picks
 * which one card shows.
 */
package com.rensarix.octopus_home.ui.fragment

import com.quaravel.libs.common.kotlin.base.BaseViewModel
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.QuanQuanPlanBinding
import com.rensarix.octopus_home.data.bean.QQPlanBean
import kotlinx.android.synthetic.main.fragment_quan_quan_plan.*

/**
 * 圈圈计划列表
 */
class QuanQuanPlanFragment : BaseCoroutineScopeFragment<BaseViewModel, QuanQuanPlanBinding>() {
    // Written by initView or by setPlanData, and showPlans reads it on every call, so the latest
    // write decides what is shown.
    private var plans: List<QQPlanBean>? = null
    // Only the value 1 changes the output: with an empty list it shows the statistics-in-progress
    // message. It starts empty, so the argument path through initView never shows that message.
    private var state: String? = ""

    override fun getLayoutId(): Int = R.layout.fragment_quan_quan_plan
    override fun initView() {
        // The nullable cast accepts a missing argument, and that null goes on to ListUtils.isEmpty
        // in showPlans.
        plans= arguments?.getSerializable("dataList") as List<QQPlanBean>?
        showPlans()
    }
    private fun showPlans() {
        // For an empty list both cards are hidden, and when state is not 1, tv_empty keeps
        // whatever text the layout or an earlier call gave it.
        if (ListUtils.isEmpty(plans)) {
            vp_going.visibility=View.GONE
            vp_finish.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
            if (TextUtils.equals("1", state)) {
                tv_empty.setText("圈圈计划统计中~")
                return
            }

        } else {
            layout_empty.visibility=View.GONE
            //先判断是不是多个
            if (ListUtils.getSize(plans)>=2){//多行
                vp_going.visibility=View.VISIBLE
                vp_finish.visibility=View.VISIBLE
                val planList= plans?.filter { TextUtils.equals(it.zt, "1") }
                if (!ListUtils.isEmpty(planList)){//进行中
                    tv_bt_going.text=planList!![0].bt
                    // The start and end dates are converted from slash-separated to dot-separated
                    // year, month and day, then joined with a hyphen.
                    tv_time_going.text=DateUtils.convertDateFormat(planList[0].ksrq,"yyyy/MM/dd","yyyy.MM.dd")+"-"+DateUtils.convertDateFormat(planList[0].jzrq,"yyyy/MM/dd","yyyy.MM.dd")
                    tv_xzdw_going.text="日均账户金额"+(planList[0].ckdbdw)
                    tv_dqdw_going.text="日均账户金额"+(planList[0].dqdbqk)
                }
                val finishList= plans?.filter { TextUtils.equals(it.zt, "0") }
                if (!ListUtils.isEmpty(finishList)){//结束的
                    tv_bt_finish.text=finishList!![0].bt
                    tv_time_finish.text=DateUtils.convertDateFormat(finishList[0].ksrq,"yyyy/MM/dd","yyyy.MM.dd")+"-"+DateUtils.convertDateFormat(finishList[0].jzrq,"yyyy/MM/dd","yyyy.MM.dd")
                    // dbjg picks the result text and colour: 0 uses the orange-red colour, while 1
                    // and 2 use the blue one. Any other value leaves the previous text and colour
                    // in place.
                    if (TextUtils.equals(finishList[0].dbjg,"0")){//未达标
                        tv_dbqk_finish.text="活动未达标"
                        tv_dbqk_finish.setTextColor(Color.parseColor("#FF5E2A"))
                    }else if (TextUtils.equals(finishList[0].dbjg,"1")){//达标
                        tv_dbqk_finish.text="活动达标"
                        tv_dbqk_finish.setTextColor(Color.parseColor("#1882FB"))
                    }else if (TextUtils.equals(finishList[0].dbjg,"2")){//统计中
                        tv_dbqk_finish.text="达标情况统计中…"
                        tv_dbqk_finish.setTextColor(Color.parseColor("#1882FB"))
                    }
                    tv_xzdw_finish.text="达标档位：日均账户金额"+finishList[0].ckdbdw
                }

            }else{//一行
                // For a single plan, zt 1 shows only the going card, and any other zt, not just 0,
                // shows only the finished card.
                if (TextUtils.equals(plans!![0].zt, "1")) {//进行中
                    vp_going.visibility=View.VISIBLE
                    vp_finish.visibility=View.GONE
                    val bean = plans!![0]
                    tv_bt_going.text=bean.bt
                    val ksrq = DateUtils.convertDateFormat(bean.ksrq, "yyyy/MM/dd", "yyyy.MM.dd")
                    tv_time_going.text=ksrq + "-" + DateUtils.convertDateFormat(bean.jzrq, "yyyy/MM/dd", "yyyy.MM.dd")
                    tv_xzdw_going.text="日均账户金额"+(bean.ckdbdw)
                    tv_dqdw_going.text="日均账户金额"+(bean.dqdbqk)
                } else {
                    vp_going.visibility=View.GONE
                    vp_finish.visibility=View.VISIBLE
                    val bean = plans!![0]
                    tv_bt_finish.text=bean.bt
                    tv_time_finish.text=DateUtils.convertDateFormat(bean.ksrq,"yyyy/MM/dd","yyyy.MM.dd")+"-"+DateUtils.convertDateFormat(bean.jzrq,"yyyy/MM/dd","yyyy.MM.dd")
                    if (TextUtils.equals(bean.dbjg,"0")){//未达标
                        tv_dbqk_finish.text="活动未达标"
                        tv_dbqk_finish.setTextColor(Color.parseColor("#FF5E2A"))
                    }else if (TextUtils.equals(bean.dbjg,"1")){//达标
                        tv_dbqk_finish.text="活动达标"
                        tv_dbqk_finish.setTextColor(Color.parseColor("#1882FB"))
                    }else if (TextUtils.equals(bean.dbjg,"2")){//统计中
                        tv_dbqk_finish.text="达标情况统计中…"
                        tv_dbqk_finish.setTextColor(Color.parseColor("#1882FB"))
                    }
                    tv_xzdw_finish.text="达标档位：日均账户金额"+bean.ckdbdw
                }
            }
        }


    }
    // Replaces both the list and the status, then redraws at once. Because showPlans writes to
    // views directly, this must be called only after the view exists.
    fun setPlanData(value:String?,list: List<QQPlanBean>?){
        plans = list
        state = value
        showPlans()
    }
    override fun initData() {
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
