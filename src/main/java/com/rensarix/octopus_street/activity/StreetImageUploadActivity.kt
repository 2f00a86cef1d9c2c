/*
 * Lets the user collect up to nine street images, pick one label and an optional carousel image,
 * then upload them for the street id given at launch. The grid is backed by imageList, whose
 * trailing empty string is the add slot. The picker, label and carousel screens report back
 * through onActivityResult, while image removal arrives as EventBus event 5007. On confirm, the
 * paths are uploaded, the returned ids are joined and submitted, and event 5008 is posted before
 * the screen closes.
 */
package com.rensarix.octopus_street.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.lib_bean.bean.UploadSingleFileInfo
import com.quaravel.libs.common.api.upload.UploadHelper
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.base.BasePresenter
import com.quaravel.libs.common.binding.ClickHandler
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.kotlin.net.handleException
import com.quaravel.libs.common.rx.RxSchedulers
import com.quaravel.libs.common.support.CommonRespConsumer
import com.quaravel.libs.common.support.ThrowableConsumer
import com.quaravel.libs.common.utils.UiUtils
import com.rensarix.lib_widget.dialog.LoadingDialog
import com.rensarix.mediapicker.utils.MediaPickerUtils
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.data.bean.StreetImageClassBean
import com.rensarix.octopus_street.data.network.LanzhiStreetNetWork
import kotlinx.android.synthetic.main.activity_street_image_upload.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class StreetImageUploadActivity : BaseActivity<BasePresenter>() {
    companion object {
        /**
         * The list is cast to Serializable for the extra, so a non-serializable list fails here,
         * and classList casts it back on first use.
         */
        fun start(context: Context,list:List<StreetImageClassBean>,lzjid:String){
            val intent=Intent(context,StreetImageUploadActivity::class.java)
                .putExtra("class", list as Serializable)
                .putExtra("lzjid",lzjid)
            context.startActivity(intent)
        }
    }

    private val imageAdapter by lazy {
        ImageAdapter()
    }
    /**
     * Rule kept below: while fewer than nine images are held, the last entry is "" and every other
     * entry is a local path; with nine images there is no slot.
     */
    private val imageList = ArrayList<String>().apply {
        add("")
    }
    /**
     * These request codes tell the three result-returning screens apart in onActivityResult.
     */
    private val pickImageRequestCode = 200
    private val labelRequestCode = 201
    private val mainRequestCode = 202
    @Suppress("UNCHECKED_CAST")
    private val classList by lazy {
        (intent.getSerializableExtra("class") as MutableList<StreetImageClassBean>)
    }
    private val lzjid by lazy {
        (intent.getStringExtra("lzjid") ?: "")
    }
    /**
     * Confirm refuses to submit while no label has been chosen.
     */
    private var labelIndex:Int?=null  //标签索引
    /**
     * Tracks an image index across deletions in onMessage; on submit it selects the uploaded id at
     * that index.
     */
    private var mainPosition:Int?=null  //轮播图索引

    override fun getLayoutId() = R.layout.activity_street_image_upload

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).adapter=imageAdapter
        // The adapter is given imageList itself, so later edits to imageList only need a notify
        // call.
        imageAdapter.setNewInstance(imageList)
    }

    override fun initListeners() {
        val context: Context = this
        val lifecycleOwner = if (context is LifecycleOwner) context else null
        ViewEvents.setOnClick(cancelText, lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                finish()
            }
        })
        ViewEvents.setOnClick(confirmBtn, lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                if(labelIndex==null){
                    showToast("请设置图片标签")
                }else{
                    LoadingDialog.show(this@StreetImageUploadActivity)
                    val uploadSuccessList=ArrayList<String>()  //已上传的图片
                    // Leaves out the add slot; its size is the count the completion check waits
                    // for.
                    val originalList=ArrayList<String>().apply {
                        imageList.forEach {
                            if(it.isNotEmpty()){
                                add(it)
                            }
                        }
                    }  //传入的图片
                    // Each emitted result carries one file's info; the loading dialog stays up
                    // until the final submit ends.
                    UploadHelper.uploadFiles(originalList)
                        .compose(RxSchedulers.schedulers())
                        .`as`(UiUtils.autoDisposeOnDestroy(this@StreetImageUploadActivity))
                        .subscribe(object :CommonRespConsumer<UploadSingleFileInfo>(){
                            override fun onResult(data: UploadSingleFileInfo?) {
                                // Results without an id are not counted, so the submit runs only
                                // once originalList.size non-empty ids have arrived.
                                if(!data?.fjid.isNullOrEmpty()){
                                    uploadSuccessList.add(data?.fjid ?: "")
                                }
                                if(uploadSuccessList.size==originalList.size){
                                    //已全部上传成功
                                    var fjid=""
                                    // Joins the ids with commas, e.g. ids a, b, c give "a,b,c".
                                    uploadSuccessList.forEach {
                                        fjid=if(fjid.isEmpty()){
                                            it
                                        }else{
                                            "$fjid,$it"
                                        }
                                    }
                                    //开始接口上传
                                    lifecycleScope.launch {
                                        try{
                                            // The label fields come from the classList entry at
                                            // labelIndex; the carousel argument is "" when no
                                            // carousel image was chosen.
                                            LanzhiStreetNetWork.getInstance().setStreetImages(
                                                lzjid,
                                                fjid,
                                                classList[labelIndex!!].tpbq ?: "",
                                                classList[labelIndex!!].tpbqms ?: "",
                                                if(mainPosition==null){
                                                    ""
                                                }else{
                                                    uploadSuccessList[mainPosition!!]
                                                }, editor.text.toString())
                                            LoadingDialog.close()
                                            EventBus.getDefault().post(IndexedValue(5008,null))
                                            finish()
                                        }catch (e:Exception){
                                            // A failed submit closes the dialog and keeps the
                                            // screen open, so confirm can be pressed again.
                                            LoadingDialog.close()
                                            e.handleException()
                                        }
                                    }
                                }
                            }
                        }, object : ThrowableConsumer() {
                            // Upload errors close the loading dialog here, then defer to the base
                            // reporting decision.
                            override fun isReportable(e: Throwable): Boolean {
                                LoadingDialog.close()
                                return super.isReportable(e)
                            }
                        })
                }
            }
        })
        ViewEvents.setOnClick(labelText, lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                StreetLabelSelectActivity.start(this@StreetImageUploadActivity,classList,labelRequestCode)
            }
        })
        // The preview position matches the image's index in imageList because the add slot is
        // always last.
        imageAdapter.setOnItemClickListener { adapter, view, position ->
            if(imageList[position].isNullOrEmpty()){
              // imageList.size counts the slot, so the limit is nine minus the images held: with 3
              // images the size is 4 and at most 6 more can be picked.
              MediaPickerUtils.setMaxCount(10-imageList.size)
                  .setMode(MediaPickerUtils.MEDIA_TYPE_IMAGE)
                  .start(this,pickImageRequestCode)
            }else{
                StreetImagePreviewActivity.start(this, ArrayList<String>().apply {
                    imageList.forEach {
                        if(it.isNotEmpty()){
                            add(it)
                        }
                    }
                }, position)
            }
        }
        // The current mainPosition is passed along; the new index comes back under
        // mainRequestCode.
        ViewEvents.setOnClick(mainLayout, lifecycleOwner, object : ClickHandler {
            override fun handleClick() {
                //设置轮播图
                StreetImageSelectActivity.start(this@StreetImageUploadActivity, ArrayList<String>().apply {
                    imageList.forEach {
                        if(it.isNotEmpty()){
                            add(it)
                        }
                    }
                }, mainPosition, mainRequestCode)
            }
        })
    }

    @SuppressWarnings("unchecked")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode== RESULT_OK && data!=null){
            if(requestCode==pickImageRequestCode){
                //图片选择result
                val list=   MediaPickerUtils.getResult(data)
                // Drops the add slot before appending; the picker opens only from that slot, so
                // the last entry is "".
                imageList.removeAt(imageList.lastIndex)
                list?.forEach {
                    imageList.add(it.path ?: "")
                }
                // Re-adds the slot only while fewer than nine entries exist, e.g. 4 images plus 5
                // picked gives 9 entries and no slot.
                if(imageList.size<9){
                    imageList.add("")
                }
                imageAdapter.notifyDataSetChanged()
                confirmBtn.isEnabled=true
            }else if(requestCode == labelRequestCode){
                // A missing extra falls back to index 0, the first label.
                labelIndex = data.getIntExtra("index", 0)
                labelText.text = classList[labelIndex!!].tpbqms
            }else if(requestCode == mainRequestCode){
                //轮播图
               mainPosition= data.getIntExtra("index", 0)
                mainText.text="已设置"
            }
        }
    }

    /**
     * Event 5007 carries the imageList position of an image to remove and is handled on the main
     * thread.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        if(event.index==5007){
            val position=event.value as Int
            imageList.removeAt(position)
            // A list full at nine images has no slot, so after removal one is appended and the
            // grid redrawn; otherwise the slot exists and only the removed cell is dropped.
            if(imageList.size<9&&imageList.last().isNotEmpty()){
                imageList.add("")
                imageAdapter.notifyDataSetChanged()
            }else{
                imageAdapter.notifyItemRemoved(position)
            }
            // More than one entry means at least one image besides the slot.
            confirmBtn.isEnabled=imageList.size>1
            // Keeps mainPosition on the same image: removing it clears the choice, and removing an
            // earlier one shifts it down, e.g. main 3 with 1 removed becomes 2.
            if(mainPosition!=null&&position==mainPosition){
                mainPosition=null
                mainText.text=""
            }else if(mainPosition!=null&&position<mainPosition!!){
                mainPosition=mainPosition!!-1
            }
        }
    }

    //-列表适配器-//
    inner class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_street_image_upload) {

        /**
         * Empty strings show the add icon centred; paths load through ImageLoader, cropped to fill
         * the cell.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            with(helper.getView<ImageView>(R.id.imageView)) {
                if (item.isNullOrEmpty()) {
                    this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    setImageResource(R.drawable.octopus_work_order_icon_add)
                } else {
                    this.scaleType = ImageView.ScaleType.CENTER_CROP
                    ImageLoader.loadWithPlaceholder(item, this, 0)
                }
            }
        }
    }
}
