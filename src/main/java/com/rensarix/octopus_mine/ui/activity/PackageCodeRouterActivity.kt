/*
 * Routes a red-packet code to a screen by its status: loadData reads the "code" extra, queries the
 * detail through MineModel, opens the activation, detail or result screen by zt, then finishes.
 */
package com.rensarix.octopus_mine.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.quaravel.libs.common.kotlin.net.logError
import com.rensarix.octopus_common.ui.BaseLoadingActivity
import com.rensarix.octopus_mine.repository.MineModel

/**
 * 红包二维码
 * 根据状态跳转不同界面
 */
@Route(path = "/mine/PackageCodeRouterActivity")
class PackageCodeRouterActivity : BaseLoadingActivity() {

    override suspend fun loadData() {
        val codeId = intent.getStringExtra("code")

        // With no code id, close without showing anything.
        if(codeId.isNullOrEmpty()){
            finish()
            return
        }

        // 解析对应的红包信息
        try {
            val bean = MineModel.queryPackageCodeDetail(null, codeId)

            if(bean != null){
                // 根据状态跳转
                if(bean.zt == "W"){
                    // 跳激活界面
                    PackageCodeActiveActivity.start(this, bean.hbmId.orEmpty())
                } else if(bean.zt == "Y") {
                    PackageCodeDetailActivity.launch(this, bean)
                } else {
                    // N and C get their own message; any other status gets the not-found text.
                    PackageCodeResultActivity.launch(this, when(bean.zt) {
                        "N" -> "红包码已关闭"
                        "C" -> "红包码已作废"
                        else -> "未查询到红包码信息"
                    })
                }

                finish()
            } else {
                PackageCodeResultActivity.launch(this, "未查询到红包码信息")
                finish()
            }

        } catch (e: Exception) {
            // A failed query only closes the screen and logs the error.
            finish()
            logError(e)
        }
    }
}
