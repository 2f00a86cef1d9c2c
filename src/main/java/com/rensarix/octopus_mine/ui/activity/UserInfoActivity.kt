/*
 * Shows the profile handed in as a serialized MyInfo extra and lets the user change the avatar,
 * name, message and address. onAfterCreate fills every view once from that extra. initData wires
 * click handlers that open picker, preview or editor screens under request codes 1000 to 1003, and
 * onActivityResult routes each returned code back into the views. avatarPath and logoUrl change
 * together: the display URL is always rebuilt from the path through UrlBuilder before refreshLogo
 * redraws the avatar.
 */
package com.rensarix.octopus_mine.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import com.quaravel.lib_bean.bean.mine.MyInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.ljctemp.url.UrlBuilder
import com.quaravel.libs.common.utils.AmountUtils
import com.rensarix.lib_widget.view.IconTextRow
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_mine.R
import com.rensarix.octopus_mine.presenter.MinePresenter
import org.greenrobot.eventbus.EventBus

class UserInfoActivity : BaseActivity<MinePresenter>() {
    /**
     * Null when the extra is missing or is not a MyInfo, in which case every profile view is given
     * null text.
     */
    private var info: MyInfo? = null
    private var logoUrl: String? = null
    /**
     * Raw stored path of the avatar; null or empty means there is no avatar, and a logo click then
     * opens the picker instead of the preview.
     */
    private var avatarPath: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        setToolbarTitle(R.string.mine_title_user_info)
    }

    override fun initListeners() {
        presenter = MinePresenter()
    }

    override fun onAfterCreate() {
        // The safe cast yields null instead of throwing when the extra has another type.
        info = intent.getSerializableExtra(Launcher.EXTRA_DATA) as? MyInfo
        avatarPath = info?.txurl
        logoUrl = UrlBuilder.getImageUrl(this, info?.txurl)
        refreshLogo()
        findViewById<TextView>(R.id.nameText).text = info?.nc
        findViewById<TextView>(R.id.xmText).text = info?.xm
        findViewById<TextView>(R.id.messageText).text = info?.ly
        // Admins always see a fixed label here, whatever identityString holds.
        if (UserInfoProvider.isAdmin()) {
            findViewById<IconTextRow>(R.id.identityText).setSubText("管理")
        } else {
            findViewById<IconTextRow>(R.id.identityText).setSubText(info?.identityString)
        }
        findViewById<IconTextRow>(R.id.workNumText).setSubText(info?.gh)
        findViewById<IconTextRow>(R.id.agentText).setSubText(info?.jg)
        findViewById<IconTextRow>(R.id.phoneText).setSubText(AmountUtils.formatPhoneNumber(info?.dh))
        findViewById<TextView>(R.id.liveAddressText).text = info?.jzdz
    }

    override fun initData() {
        ViewEvents.clicks(findViewById(R.id.logoLayout), this) { onLogoClick() }
        ViewEvents.clicks(findViewById(R.id.nameLayout), this) { onNameClick() }
        ViewEvents.clicks(findViewById(R.id.noticeLayout), this) { onMessageClick() }
        ViewEvents.clicks(findViewById(R.id.moreText), this) { onMoreClick() }
        ViewEvents.clicks(findViewById(R.id.addressLayout), this) { onAddressClick() }
    }

    private fun onLogoClick() {
        // With no avatar, the picker is started under 1000 for one image at ratio 1.0; otherwise
        // the current path is previewed under 1001, which may hand back a replacement url.
        if (avatarPath.isNullOrEmpty()) {
            MediaPickerUtils.create(1)
                .ratio(1.0f)
                .count(1)
                .start(hostActivity, 1000)
            return
        }
        LogoPreviewActivity.start(this, avatarPath ?: "", 1001)
    }

    private fun onNameClick() {
        // Passes the view's current text rather than info?.nc, so a name already changed through
        // result 1002 is what gets edited.
        UserNameEditActivity.start(this, findViewById<TextView>(R.id.nameText).text.toString(), 1002)
    }

    private fun onMessageClick() {
        UserMessageEditActivity.start(this, findViewById<TextView>(R.id.messageText).text.toString(), 1003)
    }

    private fun onMoreClick() {
        UserInfoMoreActivity.start(this)
    }

    private fun onAddressClick() {
        // A null result does nothing. When bgzt is "1", the review screen receives only the data;
        // otherwise the modify screen also receives the address from info?.jzdz.
        presenter.fetchAddressList(this) {
            if (it != null) {
                if (it.bgzt == "1") {
                    val intent = Intent(this, MineAddressReviewActivity::class.java)
                    intent.putExtra("data", it)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MineAddressModifyActivity::class.java)
                    intent.putExtra("address", info?.jzdz)
                    intent.putExtra("data", it)
                    startActivity(intent)
                }
            }
        }
    }

    private fun refreshLogo() {
        ImageLoader.loadAvatar(logoUrl, findViewById(R.id.logoImage), 22)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1000 -> {
                val results = MediaPickerUtils.obtainResult(data)
                // Only the first picked item is used; with no result the path becomes "" and the
                // upload is skipped.
                val path = results?.get(0)?.path ?: ""
                if (!TextUtils.isEmpty(path)) {
                    // The callback value is the new stored path; the event is posted before the
                    // local path, URL and image are updated.
                    presenter.uploadAvatar(this, path) {
                        EventBus.getDefault().post(IndexedValue(3000, ""))
                        avatarPath = it
                        logoUrl = UrlBuilder.getImageUrl(this, it)
                        refreshLogo()
                    }
                }
            }

            1001 -> {
                // If "url" is absent, avatarPath becomes null, so the next logo click opens the
                // picker.
                val url = data?.getStringExtra("url")
                avatarPath = url
                logoUrl = UrlBuilder.getImageUrl(this, url)
                refreshLogo()
            }

            1002 -> {
                findViewById<TextView>(R.id.nameText).text = data?.getStringExtra("name")
            }

            1003 -> {
                findViewById<TextView>(R.id.messageText).text = data?.getStringExtra("message")
            }
        }
    }

    /**
     * EXTRA_DATA is the single key shared by start and onAfterCreate.
     */
    companion object Launcher {
        private const val EXTRA_DATA = "data"

        fun start(context: Context, info: MyInfo?) {
            val i = Intent(context, UserInfoActivity::class.java)
            i.putExtra(EXTRA_DATA, info)
            context.startActivity(i)
        }
    }
}
