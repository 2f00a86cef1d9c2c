/*
 * Composes a post of text plus images, with a per-user draft kept in UserRepository. onAfterCreate
 * loads the stored draft text, and those stored image paths whose files still exist, into
 * imagePaths. The draggable grid adapter, the add tile and the submit button all read imagePaths.
 * Picker results, preview results and delete taps change the list, then call refreshFooter and
 * updateSubmitButton to resync the screen. Leaving with content offers to save or delete the
 * draft. Submitting passes text and paths to the presenter, and on success sets RESULT_OK and
 * clears the draft.
 */
package com.rensarix.octopus_discovery.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaravel.lib_bean.bean.mine.UserDataInfo
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.api.user.room.UserRepository
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.ListUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.lib_widget.view.CustomImageView
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_common.ui.DiscoveryImageActivity
import com.rensarix.octopus_discovery.R
import com.rensarix.octopus_discovery.presenter.DiscoveryPresenter
import java.io.File

class DiscoveryEditActivity : BaseActivity<DiscoveryPresenter>() {
    override fun getLayoutId(): Int = R.layout.activity_discovery_edit
    /**
     * The adapter is built around this list and must share its instance. When the field is
     * reassigned, setNewInstance hands the new list to the adapter.
     */
    private var imagePaths = ArrayList<String>()
    /**
     * Kept distinct from imageListRequestCode so that onActivityResult can tell picker results
     * from preview results.
     */
    private val pickImageRequestCode = 1000
    private val imageListRequestCode = 2000
    /**
     * Created on the first showSaveDialog call and reused afterwards, so its click listeners are
     * attached only once.
     */
    private var bottomSheet: BottomSheetDialog? = null

    private val adapterLazy = lazy {
        DragAndSwipeAdapter(imagePaths)
    }

    /**
     * 添加一张footview
     */
    private val footerViewLazy = lazy {
        // Inflated once, so refreshFooter removes and re-adds the same view.
        val view = layoutInflater.inflate(R.layout.item_swipe_add_image, null)
        val footView = view.findViewById<CustomImageView>(R.id.iv_img)
        footView.setRatio(1f)
        footView?.scaleType = ImageView.ScaleType.CENTER
        footView?.setBackgroundColor(Color.parseColor("#F3F5F8"))
        footView?.setImageResource(R.drawable.ic_discovery_image_add)
        ViewEvents.clicks(view, hostActivity as LifecycleOwner) {
            // Picker limit is nine minus the current count; with 4 images listed, up to 5 more can
            // be picked.
            MediaPickerUtils.create(
                9 - ListUtils.size(
                    imagePaths
                )
            ).selectMode(MediaPickerUtils.MEDIA_TYPE_IMAGE).start(hostActivity, pickImageRequestCode)
        }
        // The last expression of the lazy block is its value.
        view
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recycler_view).adapter = imageAdapter()
        // Dragging is enabled for the tiles; the listener below only logs positions.
        imageAdapter().draggableModule.isDragEnabled = true
        imageAdapter().draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {
                Log.d("ZXQ", "drag moving from $from to $to")
            }

            override fun onItemDragStart(source: RecyclerView.ViewHolder, position: Int) {
                Log.d("ZXQ", "drag start $position")
            }

            override fun onItemDragEnd(source: RecyclerView.ViewHolder, position: Int) {
                Log.d("ZXQ", "drag end $position")
            }
        })
        // Three columns of square tiles.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(hostActivity, 3)
    }

    override fun initListeners() {
        // The submit handler in initData calls uploadAndSubmit on this presenter.
        presenter = DiscoveryPresenter()
    }

    override fun onBackPressed() {
        val discoveryText: Editable = findViewById<EditText>(R.id.discoveryText).text
        // Any text or at least one image counts as unsaved content and triggers the save dialog;
        // an empty screen just closes.
        if (discoveryText.isNotEmpty() || imagePaths.size > 0) {
            showSaveDialog()
        } else {
            finish()
        }
    }

    override fun initData() {
        ViewEvents.textChanges(findViewById<EditText>(R.id.discoveryText), this) { t ->
            val tv_tip = findViewById<TextView>(R.id.tv_tip)
            // Shows the current length over 140, for example "12/140"; input is not cut off here.
            tv_tip.text = (t.length.toString() + "/140")
        }
        // Opens the preview at the tapped index with the current list; its answer arrives under
        // imageListRequestCode.
        imageAdapter().setOnItemClickListener { adapter, view, position ->
            DiscoveryImageActivity.Launcher.startForResult(
                this,
                position,
                imagePaths,
                imageListRequestCode
            )
        }
        ViewEvents.clicks(findViewById<TextView>(R.id.cancelText), this) {
            // Routed through onBackPressed so that cancel gets the same unsaved-content check.
            onBackPressed()
        }
        // A second listener on the same field keeps the submit button state in step with the text.
        ViewEvents.textChanges(findViewById<EditText>(R.id.discoveryText), this) {
            updateSubmitButton()
        }
        ViewEvents.clicks(findViewById<TextView>(R.id.submitText), this) {
            // On success: a toast, RESULT_OK for DiscoverActivity, then discardDraft empties the
            // stored draft and finishes.
            presenter.uploadAndSubmit(
                this,
                findViewById<EditText>(R.id.discoveryText).text.toString(),
                imagePaths
            ) {
                ToastUtils.showToast("发布成功")
                setResult(Activity.RESULT_OK)
                discardDraft()
            }
        }
    }

    override fun onAfterCreate() {
        // The draft is keyed by this id; save and discard look up the same record.
        val id = UserInfoProvider.getZyid()
        findViewById<EditText>(R.id.discoveryText).setText(
            UserRepository.getInstance()
                .getUserDataInfoById(id).discoveryText
        )
        UserRepository.getInstance().getUserDataInfoById(id).discoveryImages?.let {
            it.forEach {
                // Paths whose files have since been removed are dropped without notice.
                if (File(it).exists()) {
                    imagePaths.add(it)
                }
            }
        }
        refreshFooter()
    }

    private fun refreshFooter() {
        // At nine or more images the add tile is hidden. Below nine it is removed first and then
        // re-added, so at most one footer exists. notifyDataSetChanged redraws the grid after list
        // changes made outside the adapter.
        if (imagePaths.size >= 9) {
            imageAdapter().removeAllFooterView()
        } else {
            imageAdapter().removeAllFooterView()
            imageAdapter().addFooterView(footerView())
        }
        imageAdapter().notifyDataSetChanged()
    }

    private fun updateSubmitButton() {
        val submitText = findViewById<TextView>(R.id.submitText)
        // Enabled only when there is text and at least one image.
        submitText.isEnabled =
            (findViewById<EditText>(R.id.discoveryText).text.isNotEmpty() && imagePaths.size > 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickImageRequestCode) {
            val mediaList = MediaPickerUtils.getResult(data)
            // The result code is not checked; when no list comes back nothing is added, but the
            // grid and button are still refreshed.
            mediaList?.forEach {
                imagePaths.add(it.path ?: "")
            }
            refreshFooter()
            updateSubmitButton()
        } else if (requestCode == imageListRequestCode) {
            val list: ArrayList<String>? = data?.getStringArrayListExtra("imageList")
            // The returned list replaces imagePaths only when its size differs, so an equal-sized
            // list, even in a different order, is ignored.
            if (list != null && list.size != imagePaths.size) {
                imagePaths = list
                //将指定数据显示再recyclerview 中
                imageAdapter().setNewInstance(imagePaths)
                refreshFooter()
                updateSubmitButton()
            }
        }
    }

    /**
     * 保存 dialog
     */
    private fun showSaveDialog() {
        // The sheet and its listeners are built on the first call only; later calls just show it
        // again.
        if (bottomSheet == null) {
            bottomSheet = BottomSheetDialog(this)
            var v: View =
                LayoutInflater.from(this).inflate(R.layout.discovery_save_bottomsheet, null)
            bottomSheet?.setContentView(v)
            var save = v.findViewById<TextView>(R.id.tv_save)
            var delete = v.findViewById<TextView>(R.id.tv_delete)
            var cancel = v.findViewById<TextView>(R.id.tv_cancel)

            // Save writes the current text and paths into the user's record and closes without
            // setting a result.
            save.setOnClickListener {
                val id = UserInfoProvider.getZyid()
                var info: UserDataInfo = UserRepository.getInstance().getUserDataInfoById(id)
                info.userId = id
                info.discoveryText = findViewById<EditText>(R.id.discoveryText).text.toString()
                info.discoveryImages = imagePaths
                UserRepository.getInstance().insertUserDataInfo(info)
                bottomSheet?.dismiss()
                finish()
            }
            // Delete clears the stored draft and closes through discardDraft.
            delete.setOnClickListener {
                bottomSheet?.dismiss()
                discardDraft()
            }
            // Cancel only hides the sheet; editing continues.
            cancel.setOnClickListener {
                bottomSheet?.dismiss()
            }
        }
        bottomSheet?.show()
    }

    /**
     * Overwrites the stored draft with empty text and an empty image list instead of removing the
     * record, then finishes. Used by both a successful submit and the delete option.
     */
    private fun discardDraft() {
        val id = UserInfoProvider.getZyid()
        var info: UserDataInfo = UserRepository.getInstance().getUserDataInfoById(id)
        info.userId = id
        info.discoveryText = ""
        info.discoveryImages = ArrayList()
        UserRepository.getInstance().insertUserDataInfo(info)
        finish()
    }

    /**
     * Inner so that it can reach imagePaths, refreshFooter and updateSubmitButton of the activity.
     */
    inner class DragAndSwipeAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_swipe_delete_image, data),
        DraggableModule {
        override fun convert(holder: BaseViewHolder, item: String) {
            val iv_img = holder.getView<CustomImageView>(R.id.iv_img)
            val del: ImageView = holder.getView(R.id.del)
            // The delete listener is bound each time a tile is converted. It removes at
            // data.indexOf(item), so when two entries hold the same path, the first one goes.
            ViewEvents.clicks(del, this@DiscoveryEditActivity.hostActivity as LifecycleOwner) {
                imagePaths.removeAt(data.indexOf(item))
                refreshFooter()
                updateSubmitButton()
            }
            iv_img.setRatio(1f)
            // CENTER_CROP fills the square tile; the default mipmap serves as both placeholder and
            // error image.
            iv_img?.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.loadFile(
                item,
                iv_img,
                R.mipmap.common_img_default,
                R.mipmap.common_img_default
            )
        }

    }

    /**
     * The adapter and footer are created on first use, after the activity's fields exist.
     */
    private fun imageAdapter() = adapterLazy.value

    private fun footerView() = footerViewLazy.value

    override fun onDestroy() {
        super.onDestroy()
    }
}
