/*
 * Shows extra profile fields that the presenter loads when the screen opens, turning coded values
 * for sex, ID type and contact relation into display labels. Any code that matches no known
 * constant, null included, shows as an empty string.
 */
package com.rensarix.octopus_mine.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.libs.common.base.BaseActivity
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.bean.MyMoreInfo
import com.rensarix.octopus_mine.presenter.MinePresenter

class UserInfoMoreActivity : BaseActivity<MinePresenter>() {

    override fun initListeners() {
        presenter = MinePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info_more
    }

    override fun initView() {
        setToolbarTitle(R.string.mine_title_user_info_more)
    }

    override fun onAfterCreate() {
        // Nothing is read from the intent; if the callback gets null, every view keeps its layout
        // default.
        presenter.fetchMyMoreInfo {
            if (it != null) {
                // Compared against the FEMALE and MALE values, so any other xb value leaves the
                // field blank.
                findViewById<TextView>(R.id.sexText).text = when (it.xb) {
                    TypeBean.FEMALE.value -> TypeBean.FEMALE.getName()
                    TypeBean.MALE.value -> TypeBean.MALE.getName()
                    else -> ""
                }
                findViewById<TextView>(R.id.birthText).text = it.csny
                // Each MyMoreInfo ID-type constant maps to one fixed label.
                findViewById<TextView>(R.id.cardTypeText).text = when (it.zjlx) {
                    MyMoreInfo.ID_TYPE_SF -> "二代居民身份证"
                    MyMoreInfo.ID_TYPE_GA -> "港澳通行证"
                    MyMoreInfo.ID_TYPE_HZ -> "护照"
                    else -> ""
                }
                findViewById<TextView>(R.id.cardNumText).text = it.zjh
                findViewById<TextView>(R.id.contactText).text = it.jjlxr
                // Relation codes map the same way, with five known constants.
                findViewById<TextView>(R.id.contactRelation).text = when (it.jjlxrgx) {
                    MyMoreInfo.JJLXR_TYPE_FM -> "父母"
                    MyMoreInfo.JJLXR_TYPE_PO -> "配偶"
                    MyMoreInfo.JJLXR_TYPE_ZN -> "子女"
                    MyMoreInfo.JJLXR_TYPE_QQ -> "亲戚"
                    MyMoreInfo.JJLXR_TYPE_PY -> "朋友"
                    else -> ""
                }
                findViewById<TextView>(R.id.contactPhone).text = it.jjlxfs
            }
        }
    }

    /**
     * start passes no extras, because the screen fetches its own data.
     */
    companion object Launcher {
        fun start(context: Context) {
            val i = Intent(context, UserInfoMoreActivity::class.java)
            context.startActivity(i)
        }
    }
}
