/*
 * Drives a screen where the user picks a new industry, types a change reason with a counter out of
 * 25 and attaches three images, then submits them through TradesChangePresenter. onAfterCreate
 * reads three intent extras. If the first is null or empty, loadMerchantInfo fills it and
 * subjectId before loadModifyResult runs; otherwise loadModifyResult runs directly.
 * loadModifyResult sets auditStatus, the reason, the industry and the status banner, then
 * refreshes the submit button and the image row. Local image state is a JSON map in MmkvStore
 * under BgImgeChangeActivity.key_save_bgi_img, keyed by storeId, and is reread on every onResume.
 */
package com.rensarix.octopus_home.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.BgSaveImgInfoBean
import com.rensarix.octopus_home.bean.MerchantModifyResultBean
import com.rensarix.octopus_home.presenter.TradesChangePresenter
import kotlinx.android.synthetic.main.activity_trades_change.*
import java.io.File

@Route(path = "/home/TradesChangeActivity")
class TradesChangeActivity : BaseActivity<TradesChangePresenter>() {
    companion object Launcher {
        /**
         * Writes the three ids under the same extra keys that onAfterCreate reads back. It starts
         * the activity without a request code, so no result comes back to the caller.
         */
        fun start(context: Context, sjid: String, dpid: String, ztid: String) {
            val intent = Intent(context, TradesChangeActivity::class.java)

            intent.putExtra("sjid", sjid)
            intent.putExtra("dpid", dpid)
            intent.putExtra("ztid", ztid)

            context.startActivity(intent)
        }
    }

    /**
     * These come from the intent extras. loadMerchantInfo replaces parentId and subjectId when
     * parentId arrives null or empty.
     */
    private var parentId: String? = null
    private var storeId: String? = null
    private var subjectId: String? = null

    /**
     * Holds the last non-null bean from queryModifyResult. Its tpList supplies the server image
     * URLs for the image row and for updateImageStatus.
     */
    var modifyResult: MerchantModifyResultBean? = null

    /**
     * Rebuilt on every onResume. A missing entry is replaced by a bean of empty strings, so it is
     * not left null after that.
     */
    var saveImgInfo: BgSaveImgInfoBean? = null

    /**
     * "0" blocks industry selection and keeps submit disabled. Starting at "0" keeps both locked
     * until loadModifyResult sets the value from shzt.
     */
    var auditStatus = "0"

    /**
     * Holds the last segment of a slash-separated id, set from the server result or from the lbid
     * extra returned by the picker. Empty means no industry is chosen.
     */
    private var industryId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_trades_change
    }

    override fun initListeners() {
        // Assigns the presenter that every load and submit call goes through.
        presenter = TradesChangePresenter()
    }

    override fun initView() {
        setToolbarTitle("行业类别变更")

        // Each edit refreshes the counter, so "abc" shows 3/25, and rechecks whether submit can be
        // enabled.
        ViewEvents.textChanges(et_msg, this) {
            tv_num.text = "${it.length}/25"
            this.updateSubmitEnabled()
        }

        ViewEvents.clicks(tv_bg_err, this) {
        }

        ViewEvents.clicks(layout_bg, this) {
            if (auditStatus == "0") {
                ToastUtils.show("正在审核中")
            } else {
                // Request code 11 is the value onActivityResult matches to read the chosen
                // industry back.
                ChooseIndustryActivity.start(this, parentId, storeId, subjectId, 11)
            }
        }

        ViewEvents.clicks(layout_img, this) {
            // Sorts server images by zplb: E1001 goes to the first slot, E1002 to the second and
            // any other code to the third. A later entry of the same kind overwrites an earlier
            // one.
            var img1 = ""
            var img2 = ""
            var img3 = ""

            modifyResult?.tpList?.forEach {
                if (it.zplb.equals("E1001")) {
                    img1 = it.url.orEmpty()
                } else if (it.zplb.equals("E1002")) {
                    img2 = it.url.orEmpty()
                } else {
                    img3 = it.url.orEmpty()
                }
            }

            BgImgeChangeActivity.start(this, storeId.orEmpty(), auditStatus, img1, img2, img3)
        }

        ViewEvents.clicks(btnSubmit, this) {
            this.submit()
        }
    }

    override fun onAfterCreate() {
        super.onAfterCreate()

        parentId = intent.getStringExtra("sjid")
        storeId = intent.getStringExtra("dpid")
        subjectId = intent.getStringExtra("ztid")

        // Without the first id, the merchant info request supplies it and subjectId before the
        // modify result is queried.
        if (parentId.isNullOrEmpty()) {
            this.loadMerchantInfo()
        } else {
            this.loadModifyResult()
        }
    }

    override fun onResume() {
        super.onResume()

        // The map is cleared before refilling, so keys no longer in storage do not linger.
        savedMap.clear()
        savedMap.putAll(
            JsonUtils.fromJsonToMap(
                MmkvStore.getDefaultStore().getString(BgImgeChangeActivity.key_save_bgi_img, "")
            )
        )

        // This runs on every resume, so changes written to the store while another screen was on
        // top are picked up here.
        saveImgInfo = JsonUtils.fromJson(savedMap[storeId], BgSaveImgInfoBean::class.java)
        if (saveImgInfo == null) {
            saveImgInfo = BgSaveImgInfoBean("", "", "", "", "", "")
        }

        this.updateImageStatus()

        this.updateSubmitEnabled()
    }

    fun submit() {
        // Checks run in order, industry first and then a non-blank trimmed reason. Only the first
        // failing check shows its message.
        if (this.industryId.isNotEmpty()) {
            if (et_msg.text.toString().trim().isNotEmpty()) {
                presenter.saveImages(
                    this.industryId,
                    this.parentId,
                    this.storeId,
                    this.subjectId,
                    et_msg.text.toString().trim(),
                    saveImgInfo
                ) {
                    // On success the result is queried again, so auditStatus, the banner and the
                    // button reflect the new submission.
                    if (it) {
                        ToastUtils.show("提交成功")

                        this.loadModifyResult()
                    } else {
                        ToastUtils.show("提交审核失败")
                    }
                }
            } else {
                ToastUtils.show("请先填写变更原因")
            }
        } else {
            ToastUtils.show("请先选择行业")
        }
    }

    /**
     * Mirrors the stored map from storeId to saved image JSON. loadModifyResult writes it back
     * with this store's entry emptied.
     */
    val savedMap = mutableMapOf<String, String>()

    fun updateSubmitEnabled() {
        // While the status is "0", the form contents are ignored.
        if (auditStatus == "0") {
            btnSubmit.setEnabled(false)
        } else {
            // Enabled only with an industry, a non-blank reason and all three uploaded image ids;
            // otherwise disabled.
            if (this.industryId.isNotEmpty() && et_msg.text.toString().trim().isNotEmpty() && saveImgInfo != null && !saveImgInfo!!.doorImgId.isNullOrEmpty() && !saveImgInfo!!.cgImgId.isNullOrEmpty() && !saveImgInfo!!.syImgId.isNullOrEmpty()) {
                btnSubmit.setEnabled(true)
            } else {
                btnSubmit.setEnabled(false)
            }
        }
    }

    fun loadMerchantInfo() {
        // Only storeId identifies this request. A null result leaves the ids unchanged and stops
        // the chain.
        presenter.loadMerchantInfo("", "", storeId) {
            if (it != null) {
                this.parentId = it.sjid
                this.subjectId = it.ztid

                this.loadModifyResult()
            }
        }
    }

    fun loadModifyResult() {
        presenter.queryModifyResult(
            this.parentId,
            this.storeId,
            this.subjectId
        ) {
            if (it != null) {
                modifyResult = it

                et_msg.setText(it.bgyy.orEmpty())
                tv_num.text = "${it.bgyy.orEmpty().length}/25"

                auditStatus = it.shzt.orEmpty()

                // Only the last segment is kept, so "A/B/C" gives "C". An empty field splits into
                // one empty string, which leaves industryId empty.
                val hyIds = it.wzhylbid.orEmpty().trim().split("/")
                if (hyIds.isNotEmpty()) {
                    this.industryId = hyIds[hyIds.size - 1]
                }

                val hys = it.wzhylbmc.orEmpty().trim().split("/")
                if (hys.isNotEmpty()) {
                    tv_hy.text = hys[hys.size - 1]
                }

                // "0" shows the in-progress text and "2" shows shyj in the error view. Any other
                // status hides the banner and discards the local draft for this store.
                if (it.shzt == "0") {
                    layout_zt.visibility = View.VISIBLE
                    tv_bg_ing.visibility = View.VISIBLE
                    tv_bg_err.visibility = View.GONE

                    updateSubmitEnabled()
                } else if (it.shzt == "2") {
                    layout_zt.visibility = View.VISIBLE
                    tv_bg_ing.visibility = View.GONE
                    tv_bg_err.visibility = View.VISIBLE
                    tv_bg_err.text = "${it.shyj}"

                    updateSubmitEnabled()
                } else {
                    layout_zt.visibility = View.GONE

                    // After the entry is emptied, the next onResume finds no saved info and builds
                    // a fresh empty bean.
                    savedMap[storeId.orEmpty()] = ""
                    val value = JsonUtils.toJson(savedMap)
                    MmkvStore.getDefaultStore()
                        .putString(BgImgeChangeActivity.key_save_bgi_img, value)

                    // This must run before saveImgInfo is replaced, because it reads the file
                    // paths from the current bean.
                    deleteLocalImages()

                    saveImgInfo = BgSaveImgInfoBean("", "", "", "", "", "")

                    updateSubmitEnabled()
                }

                this.updateImageStatus()
            }
        }
    }

    fun deleteLocalImages() {
        // Each of the three stored paths is deleted if that file exists. An empty path names no
        // existing file, and any exception is swallowed so the caller's flow continues.
        try {
            var file = File(saveImgInfo?.doorImgPath.orEmpty())
            if (file?.exists() == true) {
                file.delete()
            }
            file = File(saveImgInfo?.cgImgPath.orEmpty())
            if (file?.exists() == true) {
                file.delete()
            }
            file = File(saveImgInfo?.syImgPath.orEmpty())
            if (file?.exists() == true) {
                file.delete()
            }
        } catch (e: Exception) {
        }
    }

    fun updateImageStatus() {
        var img1 = ""
        var img2 = ""
        var img3 = ""

        modifyResult?.tpList?.forEach {
            if (it.zplb.equals("E1001")) {
                img1 = it.url.orEmpty()
            } else if (it.zplb.equals("E1002")) {
                img2 = it.url.orEmpty()
            } else {
                img3 = it.url.orEmpty()
            }
        }

        // Three server URLs count as complete first. Failing that, three local paths in
        // saveImgInfo also count, whereas updateSubmitEnabled checks the uploaded ids instead.
        if (img1.isNotEmpty() && img2.isNotEmpty() && img3.isNotEmpty()) {
            tv_img.text = "去查看"
            tv_img.setTextColor(Color.parseColor("#1882FB"))
        } else {
            if (saveImgInfo != null && !saveImgInfo?.doorImgPath.isNullOrEmpty() && !saveImgInfo?.cgImgPath.isNullOrEmpty() && !saveImgInfo?.syImgPath.isNullOrEmpty()) {
                tv_img.text = "去查看"
                tv_img.setTextColor(Color.parseColor("#1882FB"))
            } else {
                tv_img.text = "请上传"
                tv_img.setTextColor(Color.parseColor("#D0D2D8"))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 11: result of ChooseIndustryActivity
        if (requestCode == 11) {
            val industryId = data?.getStringExtra("lbid")
            val industryName = data?.getStringExtra("lbname")

            // Both extras must be present and the id non-empty, so null data changes nothing. The
            // name keeps only its last slash segment, as in loadModifyResult.
            if (!industryId.isNullOrEmpty() && industryName != null) {
                this.industryId = industryId

                val hys = industryName.trim().split("/")
                if (hys.isNotEmpty()) {
                    tv_hy.text = hys[hys.size - 1]
                }
            }
        }
    }
}
