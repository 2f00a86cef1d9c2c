/*
 * Lets the user pick three images (door, cg, sy) for the shop given by dpid, upload the ones that
 * changed, and remember the results per dpid in a JSON map kept in MMKV. initView loads the saved
 * record and the intent extras, shows each image, and sets the button and layout state. Tapping a
 * slot sets pickTarget and opens the picker, and onActivityResult puts the picked path into that
 * slot and marks it changed. submit sends only the changed paths, then on success writes the
 * record back under dpid and closes the screen.
 */
package com.rensarix.octopus_home.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.json.JsonUtils
import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity
import com.quaravel.libs.common.utils.MmkvStore
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.commonui.view.HyxCommonButton
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.BgSaveImgInfoBean
import com.rensarix.octopus_home.binding.DoorCategoryBinding
import com.rensarix.octopus_home.ui.viewmodel.ImageUploadViewModel

class BgImgeChangeActivity :
    BaseDataBindingCoroutineScopeActivity<ImageUploadViewModel, DoorCategoryBinding>() {

    companion object Launcher {
        /**
         * The extra keys written here must match the ones initView reads back with getStringExtra.
         */
        fun start(context: Context, dpid: String, shzt: String, imgdoor: String, imgcg: String, imgsy: String) {
            with(context) {
                val intent = Intent(this, BgImgeChangeActivity::class.java)
                intent.putExtra("dpid", dpid)
                intent.putExtra("shzt", shzt)
                intent.putExtra("img_door", imgdoor)
                intent.putExtra("img_cg", imgcg)
                intent.putExtra("img_sy", imgsy)
                this.startActivity(intent)
            }
        }

        /**
         * The MMKV key for one JSON map from dpid to a serialized BgSaveImgInfoBean, so the
         * records of all shops share a single stored string.
         */
        val key_save_bgi_img = "key_save_bgi_img"
    }

    // Set when a new local image was picked and still has to be uploaded
    private var doorChanged: Boolean = false
    private var cgChanged: Boolean = false
    private var syChanged: Boolean = false

    /**
     * The record for the current dpid. initView creates it, or falls back to an empty bean, and
     * the upload callback in submit updates its paths and ids before saving it.
     */
    private var saveInfo: BgSaveImgInfoBean? = null

    /**
     * getSaveInfo, getDpid and getSavedInfos are the accessors the upload callback in submit uses
     * to reach this state.
     */
    fun getSaveInfo(): BgSaveImgInfoBean? {
        return saveInfo
    }

    fun getDpid(): String {
        return dpid
    }

    fun getSavedInfos(): MutableMap<String, String> {
        return savedInfos
    }

    /**
     * onActivityResult only acts on results that come back with this code.
     */
    private val requestCode = 1000
    /**
     * Each image field holds the intent value, the saved local path, or a newly picked path. An
     * empty string means the slot has no image, which keeps commit disabled.
     */
    private var doorImg = ""
    private var cgImg = ""
    private var syImg = ""
    // "0": door image, "1": cg image, "2": sy image
    private var pickTarget = "0"

    /**
     * Audit status "0" hides the commit button and blocks picking.
     */
    private var auditStatus = ""

    private var dpid: String = ""
    /**
     * Holds the whole stored map, not just this dpid's entry, so saving one shop's record writes
     * the other shops' records back unchanged.
     */
    private var savedInfos: MutableMap<String, String> = mutableMapOf<String, String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_bg_imge_change
    }

    override fun initView() {
        setToolbarTitle("上传图片")

        bindingView.lifecycleOwner = this

        dpid = intent.getStringExtra("dpid") ?: ""
        // Clearing first means the map mirrors only what is currently stored, even if initView
        // runs again.
        savedInfos.clear()
        savedInfos.putAll(JsonUtils.fromJsonToMap(MmkvStore.getDefaultStore().getString(key_save_bgi_img, "")))
        // savedInfos[dpid] is absent for a shop never saved before. The null check below swaps in
        // a bean of empty strings whenever this yields null.
        saveInfo = JsonUtils.fromJson(savedInfos[dpid], BgSaveImgInfoBean::class.java)
        if (saveInfo == null) {
            saveInfo = BgSaveImgInfoBean("", "", "", "", "", "")
        }
        Log.e("main", "------获取数据：bean:${saveInfo}")

        auditStatus = intent.getStringExtra("shzt") ?: ""
        doorImg = intent.getStringExtra("img_door") ?: ""
        cgImg = intent.getStringExtra("img_cg") ?: ""
        syImg = intent.getStringExtra("img_sy") ?: ""
        // A non-empty intent value wins. Otherwise the saved local path is shown and copied into
        // doorImg, so the button and layout state below count it as present. The cg and sy slots
        // follow the same rule.
        if (doorImg.isNotEmpty()) {
            ImageLoader.loadWithPlaceholder(
                doorImg,
                getViewById(R.id.img_door) as RoundAngleImageView,
                R.drawable.common_img_default_hori
            )
        } else {
            ImageLoader.loadFile(
                saveInfo?.doorImgPath ?: "",
                getViewById(R.id.img_door) as RoundAngleImageView,
                R.mipmap.common_big_default,
                R.mipmap.common_big_default
            )
            doorImg = (saveInfo?.doorImgPath ?: "")
        }
        if (cgImg.isNotEmpty()) {
            ImageLoader.loadWithPlaceholder(
                cgImg,
                getViewById(R.id.img_cg) as RoundAngleImageView,
                R.drawable.common_img_default_hori
            )
        } else {
            ImageLoader.loadFile(
                saveInfo?.cgImgPath ?: "",
                getViewById(R.id.img_cg) as RoundAngleImageView,
                R.mipmap.common_big_default,
                R.mipmap.common_big_default
            )
            cgImg = (saveInfo?.cgImgPath ?: "")
        }
        if (syImg.isNotEmpty()) {
            ImageLoader.loadWithPlaceholder(
                syImg,
                getViewById(R.id.img_sy) as RoundAngleImageView,
                R.drawable.common_img_default_hori
            )
        } else {
            ImageLoader.loadFile(
                saveInfo?.syImgPath ?: "",
                getViewById(R.id.img_sy) as RoundAngleImageView,
                R.mipmap.common_big_default,
                R.mipmap.common_big_default
            )
            syImg = (saveInfo?.syImgPath ?: "")
        }
        // This runs only after all three image fields are settled, since it reads all of them.
        updateCommitEnabled()
        if (auditStatus == "0") {
            (getViewById(R.id.tvCommit) as HyxCommonButton).setVisibility(View.GONE)
        } else {
            (getViewById(R.id.tvCommit) as HyxCommonButton).setVisibility(View.VISIBLE)
        }
        // "0" shows the image and its change label, and "1" shows the add placeholder instead.
        if (doorImg.isNotEmpty()) {
            updateDoorVisibility("0")
        } else {
            updateDoorVisibility("1")
        }
        if (cgImg.isNotEmpty()) {
            updateCgVisibility("0")
        } else {
            updateCgVisibility("1")
        }
        if (syImg.isNotEmpty()) {
            updateSyVisibility("0")
        } else {
            updateSyVisibility("1")
        }

        // Each slot records its target before opening the picker, because the picker result
        // carries no slot of its own and onActivityResult routes by pickTarget.
        ViewEvents.clicks(getViewById(R.id.doorLayout) as RelativeLayout, this) {
            pickTarget = "0"
            pickImage()
        }
        ViewEvents.clicks(getViewById(R.id.cgLayout) as RelativeLayout, this) {
            pickTarget = "1"
            pickImage()
        }
        ViewEvents.clicks(getViewById(R.id.syLayout) as RelativeLayout, this) {
            pickTarget = "2"
            pickImage()
        }
        ViewEvents.clicks(getViewById(R.id.tvCommit) as HyxCommonButton, this) {
            submit()
        }
    }

    /**
     * Example: door and cg set but sy empty leaves commit disabled, and picking an sy image later
     * re-runs this check and enables it.
     */
    fun updateCommitEnabled() {
        if (doorImg.isNotEmpty() && cgImg.isNotEmpty() && syImg.isNotEmpty()) {
            (getViewById(R.id.tvCommit) as HyxCommonButton).setEnabled(true)
        } else {
            (getViewById(R.id.tvCommit) as HyxCommonButton).setEnabled(false)
        }
    }

    override fun initListener() {

    }

    override fun initData() {
    }

    /**
     * Slots not marked changed go to uploadFiles as empty strings, so images that came from the
     * intent or were already saved are not sent again.
     */
    fun submit() {
        var doorPath = ""
        var cgPath = ""
        var syPath = ""

        if (doorChanged) {
            doorPath = doorImg
        }

        if (cgChanged) {
            cgPath = cgImg
        }

        if (syChanged) {
            syPath = syImg
        }

        // On success, each slot that got back a non-empty id stores its picked path and id and
        // clears its changed flag. The record is then saved and the screen finishes. On failure
        // only a toast is shown, the flags stay set, and the next submit sends the same paths
        // again.
        viewModel.uploadFiles(doorPath, cgPath, syPath) { success, doorId, cgId, syId ->
            if (success) {
                if (doorId.isNotEmpty()) {
                    getSaveInfo()?.doorImgPath = doorPath
                    getSaveInfo()?.doorImgId = doorId
                    setDoorChanged(false)

                    Log.e("main", "------11111" + doorId)
                }
                if (cgId.isNotEmpty()) {
                    getSaveInfo()?.cgImgPath = cgPath
                    getSaveInfo()?.cgImgId = cgId
                    setCgChanged(false)

                    Log.e("main", "------2222" + cgId)
                }
                if (syId.isNotEmpty()) {
                    getSaveInfo()?.syImgPath = syPath
                    getSaveInfo()?.syImgId = syId
                    setSyChanged(false)

                    Log.e("main", "------333" + syId)
                }
                // The bean goes into the map under dpid first, and the whole map is then
                // serialized. This replaces the stored string, which keeps the records of other
                // dpids.
                var saveInfoStr = JsonUtils.toJson(getSaveInfo())
                getSavedInfos().set(getDpid(), saveInfoStr)
                saveInfoStr = JsonUtils.toJson(getSavedInfos())
                MmkvStore.getDefaultStore().putString(key_save_bgi_img, saveInfoStr)
                Log.e("main", "------保存:${getSaveInfo()}")
                Log.e("main", "------保存22:${saveInfoStr}")
                finish()
            } else {
                ToastUtils.showToast("图片上传失败")
            }
        }
    }

    /**
     * Asks for one image with a fixed crop ratio. The result arrives in onActivityResult tagged
     * with requestCode.
     */
    fun pickImage() {
        if (auditStatus != "0") {
            MediaPickerUtils
                .setMaxCount(1)
                .setRatio(0.33333334f)
                .setMode(MediaPickerUtils.MEDIA_TYPE_IMAGE)
                .start(activity, requestCode)
        } else {
            ToastUtils.showToast("当前正在审核中")
        }
    }

    /**
     * updateDoorVisibility, updateCgVisibility and updateSyVisibility toggle the same three views
     * for their slot. Code "0" shows the image and change label, and any other code shows the add
     * placeholder.
     */
    fun updateDoorVisibility(code: String) {
        if (code == "0") {
            (getViewById(R.id.add_img_layout_door) as LinearLayout).setVisibility(View.GONE)
            (getViewById(R.id.changeImage_door) as TextView).setVisibility(View.VISIBLE)
            (getViewById(R.id.img_door) as RoundAngleImageView).setVisibility(View.VISIBLE)
        } else {
            (getViewById(R.id.add_img_layout_door) as LinearLayout).setVisibility(View.VISIBLE)
            (getViewById(R.id.changeImage_door) as TextView).setVisibility(View.GONE)
            (getViewById(R.id.img_door) as RoundAngleImageView).setVisibility(View.GONE)
        }
    }

    fun updateCgVisibility(code: String) {
        if (code == "0") {
            (getViewById(R.id.add_img_layout_cg) as LinearLayout).setVisibility(View.GONE)
            (getViewById(R.id.changeImage_cg) as TextView).setVisibility(View.VISIBLE)
            (getViewById(R.id.img_cg) as RoundAngleImageView).setVisibility(View.VISIBLE)
        } else {
            (getViewById(R.id.add_img_layout_cg) as LinearLayout).setVisibility(View.VISIBLE)
            (getViewById(R.id.changeImage_cg) as TextView).setVisibility(View.GONE)
            (getViewById(R.id.img_cg) as RoundAngleImageView).setVisibility(View.GONE)
        }
    }

    fun updateSyVisibility(code: String) {
        if (code == "0") {
            (getViewById(R.id.add_img_layout_sy) as LinearLayout).setVisibility(View.GONE)
            (getViewById(R.id.changeImage_sy) as TextView).setVisibility(View.VISIBLE)
            (getViewById(R.id.img_sy) as RoundAngleImageView).setVisibility(View.VISIBLE)
        } else {
            (getViewById(R.id.add_img_layout_sy) as LinearLayout).setVisibility(View.VISIBLE)
            (getViewById(R.id.changeImage_sy) as TextView).setVisibility(View.GONE)
            (getViewById(R.id.img_sy) as RoundAngleImageView).setVisibility(View.GONE)
        }
    }

    /**
     * Ignores cancelled results and other request codes. Only the first picked item's path is
     * used, and a null path leaves everything unchanged.
     */
    override fun onActivityResult(reqCode: Int, resCode: Int, intent: Intent?) {
        super.onActivityResult(reqCode, resCode, intent)
        if (resCode == Activity.RESULT_OK && reqCode == requestCode) {
            val imagePath: String? = MediaPickerUtils.obtainResult(intent)?.get(0)?.path
            if (imagePath != null) {
                Log.e("main", "-----imagePath:" + imagePath)
                // "0" maps to door and "1" to cg; any other target, in practice "2", falls through
                // to sy.
                if (pickTarget == "0") {
                    ImageLoader.loadFile(
                        imagePath,
                        getViewById(R.id.img_door) as RoundAngleImageView,
                        R.mipmap.common_big_default,
                        R.mipmap.common_big_default
                    )
                    doorImg = imagePath
                    setDoorChanged(true)
                    updateDoorVisibility("0")
                } else if (pickTarget == "1") {
                    ImageLoader.loadFile(
                        imagePath,
                        getViewById(R.id.img_cg) as RoundAngleImageView,
                        R.mipmap.common_big_default,
                        R.mipmap.common_big_default
                    )
                    cgImg = imagePath
                    setCgChanged(true)
                    updateCgVisibility("0")
                } else {
                    ImageLoader.loadFile(
                        imagePath,
                        getViewById(R.id.img_sy) as RoundAngleImageView,
                        R.mipmap.common_big_default,
                        R.mipmap.common_big_default
                    )
                    syImg = imagePath
                    setSyChanged(true)
                    updateSyVisibility("0")
                }
                // Picking can fill the last empty slot, so commit enabling is checked again here.
                updateCommitEnabled()
            }
        }
    }

    /**
     * getOrPut is inline, so the return null leaves getViewById without storing anything. A
     * missing view is therefore looked up again on the next call, and found views are cached by
     * id.
     */
    open fun getViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

    /**
     * setDoorChanged, setCgChanged and setSyChanged are set true by onActivityResult and false by
     * the upload callback once that slot's id comes back.
     */
    fun setDoorChanged(changed: Boolean) {
        doorChanged = changed
    }

    fun setCgChanged(changed: Boolean) {
        cgChanged = changed
    }

    fun setSyChanged(changed: Boolean) {
        syChanged = changed
    }


}
