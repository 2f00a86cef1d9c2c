/*
 * Collects merchant search filters in a FrameLayout that inflates its own layout, wires every
 * control during construction and gathers the user's choices in one MerchantFilterDataInfo
 * instance. The date fields share one picker limited to year, month and day, and each picked date
 * goes to whichever field holds focus. Two preset lists backed by CommonConditionAdapter either
 * copy a "lower-upper" pair from the chosen TypeBean or, when its value is empty, derive bounds
 * from a RangeSeekBar whose integer positions index string-array resources. Toggle views and the
 * open/close label pair write their own fields directly. Reset clears fields and controls, and the
 * filter button hands the same filterData object to the FilterResultListener set through
 * setCallBack.
 */
package com.rensarix.octopus_home.widget

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.contrarywind.view.WheelView
import com.quaravel.lib_bean.bean.TypeBean
import com.quaravel.libs.common.api.user.room.UserInfoProvider
import com.quaravel.libs.common.binding.ViewEvents
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.bean.MerchantFilterDataInfo
import com.jaygoo.widget.RangeSeekBar

import java.util.Calendar
import java.util.Date

/**
 * Every constructor ends in initView, which runs after Kotlin has run all property initializers,
 * so filterData and callBack already exist when listeners are attached. The context passed in must
 * implement LifecycleOwner, because initListeners casts it for ViewEvents.clicks.
 */
class MerchantFilterView: FrameLayout {

    /**
     * Built in initAdapters, which runs after initListeners; both date fields reach this single
     * picker through a safe call in their touch listeners.
     */
    private var timePicker: com.bigkoo.pickerview.view.TimePickerView? = null

    /**
     * A getter, not a stored list: each read builds a fresh list, and initAdapters copies it once
     * for the adapter. The order here is the row order in the RecyclerView, with CUSTOM last.
     */
    private val mJYBSList: ArrayList<TypeBean>
        get() = arrayListOf(
            TypeBean.ZERO,
            TypeBean.TEN_BELOW,
            TypeBean.FIFTY_HUNDRED,
            TypeBean.HUNDRED_ABOVE,
            TypeBean.CUSTOM
        )

    /**
     * Same pattern as mJYBSList, for the mJYJERecyclerView rows.
     */
    private val mJYJEList: ArrayList<TypeBean>
        get() = arrayListOf(
            TypeBean.ZERO_THREE_THOU,
            TypeBean.ZERO_THREE_TEN_THOU,
            TypeBean.FIVE_TEN_THIRTY_THOU,
            TypeBean.TEN_THIRTY_THOU_ABOVE,
            TypeBean.CUSTOM
        )

    /**
     * Last thumb positions reported by mBSRangeSeekBar, written by its range listener and by
     * onBsItemClick, and read by updateBsRange as indices into R.array.jybsArray.
     */
    private var bsLeftProgress = 0f
    private var bsRightProgress = 0f

    /**
     * Same role for mJERangeSeekBar, read by updateJeRange as indices into R.array.jyjeArray.
     */
    private var jeLeftProgress = 0f
    private var jeRightProgress = 0f

    //交易笔数
    private var jybsAdapter: CommonConditionAdapter? = null
    //交易金额
    private var jeAdapter: CommonConditionAdapter? = null

    constructor(context: Context) : super(context){
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) :super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :super(context, attrs, defStyleAttr) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * findViewById on this view reaches them; the visibility branch below must agree with the
     * margin branch in initListeners, which reads the same UserInfoProvider flag.
     */
    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.octopus_home_merchant_filter_layout, this, true)

        // When the flag is true both sections are hidden; otherwise they are set visible
        // explicitly, so the layout's own default visibility does not decide it.
        if(UserInfoProvider.isTaiCang()) {
            findViewById<LinearLayout>(R.id.llJiaoYiData)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llShanShanShouYin)?.visibility = View.GONE
        }else {
            findViewById<LinearLayout>(R.id.llJiaoYiData)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llShanShanShouYin)?.visibility = View.VISIBLE
        }

        // Listeners are attached before initAdapters creates the adapters and the picker; this
        // order works because the listeners only read those members when they fire, and they read
        // them through safe calls.
        initListeners()
        initAdapters()
    }

    private fun initListeners() {
        // Adds the status bar height plus 10 dp to the top margin of tvBusinessCondition when the
        // flag is set and of tvBusinessData otherwise; the params are assigned back so the view
        // requests a new layout.
        if(UserInfoProvider.isTaiCang()) {
            findViewById<AppCompatTextView>(R.id.tvBusinessCondition)?.let {
                (it.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
                    layoutParams.topMargin =
                        ScreenUtils.getStatusBarHeight(context) + ScreenUtils.dpToPx(context, 10f)
                    it.layoutParams = layoutParams
                }
            }
        }else {
            findViewById<AppCompatTextView>(R.id.tvBusinessData)?.let {
                (it.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
                    layoutParams.topMargin =
                        ScreenUtils.getStatusBarHeight(context) + ScreenUtils.dpToPx(context, 10f)
                    it.layoutParams = layoutParams
                }
            }
        }

        findViewById<TextView>(R.id.dqqOpen).setOnClickListener(this::onDqqOpenClick)
        findViewById<TextView>(R.id.dqqClose).setOnClickListener(this::onDqqCloseClick)

        // 设置开始时间的触摸监听器，用于显示时间选择器
        findViewById<EditText>(R.id.mStartTimeEt).setOnTouchListener { v, event ->
            val editText = findViewById<EditText>(R.id.mStartTimeEt)
            // Setting TYPE_NULL for the duration of onTouchEvent lets the field take focus and
            // place its cursor without raising the soft keyboard, and the original type is
            // restored afterwards. Focus matters because onTimePicked chooses the field that
            // receives a picked date by checking isFocused.
            val oldInputType = editText.getInputType() // 保存原始输入类型
            editText.setInputType(InputType.TYPE_NULL) // 禁用软键盘
            editText.onTouchEvent(event)
            editText.setInputType(oldInputType) // 恢复原始输入类型
            editText.setSelection(editText.getText().length) // 将光标移至文本末尾
            // 显示时间选项选择器
            timePicker?.show() // 展示选择时间
            // Returning true consumes the event, so the framework does not pass it to the
            // EditText's onTouchEvent a second time.
            true // 表示已经处理了这个触摸事件
        }

        // 设置结束时间的触摸监听器，用于显示时间选择器
        findViewById<EditText>(R.id.mEndTimeEt).setOnTouchListener { v, event ->
            val editText = findViewById<EditText>(R.id.mEndTimeEt)
            // Same sequence as the start field; only focus tells onTimePicked which of the two
            // fields a picked date belongs to.
            val oldInputType = editText.inputType
            editText.inputType = InputType.TYPE_NULL
            editText.onTouchEvent(event)
            editText.inputType = oldInputType
            editText.setSelection(editText.text.length)
            timePicker?.show()
            true
        }

        // 设置笔数范围选择条的拖动监听器，更新相应的过滤条件
        findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).setOnRangeChangedListener(object:
            com.jaygoo.widget.OnRangeChangedListener {
            // Fires repeatedly while a thumb moves; only the raw float positions are kept here,
            // and the filter data is not touched until the drag ends.
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                bsLeftProgress = leftValue
                bsRightProgress = rightValue
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            // On release both thumbs snap to the nearest whole step by adding 0.5 and truncating,
            // e.g. 2.6 becomes 3 and 2.4 becomes 2; updateBsRange then maps the stored positions
            // to bounds. Releasing either thumb updates both bounds.
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).setProgress(
                    (bsLeftProgress + 0.5).toInt().toFloat(),
                    (bsRightProgress + 0.5).toInt().toFloat()
                )
                updateBsRange()
            }
        })

        // 设置金额范围选择条的拖动监听器，更新相应的过滤条件
        findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).setOnRangeChangedListener(object :
            com.jaygoo.widget.OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                jeLeftProgress = leftValue
                jeRightProgress = rightValue
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                // Same snapping as the count bar, followed by updateJeRange.
                findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).setProgress(
                    (jeLeftProgress + 0.5).toInt().toFloat(),
                    (jeRightProgress + 0.5).toInt().toFloat()
                )
                updateJeRange()
            }
        })

        // 设置切换按钮的回调，更新相应的过滤条件
        findViewById<BusinessSearchToggleView>(R.id.bsZJYToggleView)?.let {
            // Inside mChangeCallback, it is the callback's own argument, not the toggle view, so
            // the toggle's reported value is written straight into filterData.zjycxlx; the five
            // toggles below follow the same pattern with their own fields.
            it.mChangeCallback = {
                filterData.zjycxlx = it
            }
        }

        // 设置切换按钮的回调，更新相应的过滤条件
        findViewById<BusinessSearchToggleView>(R.id.bsYJYToggleView)?.let {
            it.mChangeCallback = {
                filterData.yjycxlx = it
            }
        }

        // 设置切换按钮的回调，更新相应的过滤条件
        findViewById<BusinessSearchToggleView>(R.id.bsSSSYToggleView)?.let {
            it.mChangeCallback = {
                filterData.sssybs = it
            }
        }

        // 设置切换按钮的回调，更新相应的过滤条件
        findViewById<BusinessSearchToggleView>(R.id.bsDCMToggleView)?.let {
            it.mChangeCallback = {
                filterData.dcmbs = it
            }
        }

        // 设置切换按钮的回调，更新相应的过滤条件
        findViewById<BusinessSearchToggleView>(R.id.bsYDCToggleView)?.let {
            it.mChangeCallback = {
                filterData.ydcbs = it
            }
        }

        // 设置切换按钮的回调，更新相应的过滤条件
        findViewById<BusinessSearchToggleView>(R.id.bsSSYXToggleView)?.let {
            it.mChangeCallback = {
                filterData.ssyxbs = it
            }
        }

        // 重置按钮的点击事件处理
        ViewEvents.clicks(findViewById<AppCompatButton>(R.id.resetButton), context as LifecycleOwner) {
            // The enclosing ViewEvents.clicks call casts context to LifecycleOwner, so building
            // this view with any other Context throws ClassCastException during construction.
            onResetClick()
        }

        // 筛选按钮的点击事件处理
        ViewEvents.clicks(findViewById<AppCompatButton>(R.id.filterButton), context as LifecycleOwner) {
            onFilterClick()
        }
    }

    /**
     * Open and close are mutually exclusive: tapping a selected label clears it and sets dqqBz to
     * "", while tapping an unselected one deselects the other and sets "1" for open or "0" for
     * close, keeping dqqBz in step with the two labels.
     */
    private fun onDqqOpenClick(view: View) {
        if(findViewById<TextView>(R.id.dqqOpen).isSelected) {
            findViewById<TextView>(R.id.dqqOpen).isSelected = false
            filterData.dqqBz = ""
        }else {
            if(findViewById<TextView>(R.id.dqqClose).isSelected) {
                findViewById<TextView>(R.id.dqqClose).isSelected = false
            }
            findViewById<TextView>(R.id.dqqOpen).isSelected = true
            filterData.dqqBz = "1"
        }
    }

    /**
     * Mirror of onDqqOpenClick, with "0" as the selected value.
     */
    private fun onDqqCloseClick(view: View) {
        if(findViewById<TextView>(R.id.dqqClose).isSelected) {
            findViewById<TextView>(R.id.dqqClose).isSelected = false
            filterData.dqqBz = ""
        }else {
            if(findViewById<TextView>(R.id.dqqOpen).isSelected) {
                findViewById<TextView>(R.id.dqqOpen).isSelected = false
            }
            findViewById<TextView>(R.id.dqqClose).isSelected = true
            filterData.dqqBz = "0"
        }
    }

    /**
     * 重置过滤条件，将过滤条件重置为初始状态
     */
    private fun onResetClick() {
        // 重置过滤数据对象中的过滤条件为空字符串
        filterData.startTime = ""
        // Every string field the controls write is cleared here, including dqqBz together with its
        // two labels; the listener is not notified, so cleared values reach it only at the next
        // filter click.
        filterData.endTime = ""
        filterData.jybsxx = ""
        filterData.jybssx = ""
        filterData.jyjexx = ""
        filterData.jyjesx = ""
        filterData.zjycxlx = ""
        filterData.yjycxlx = ""
        filterData.sssybs = ""
        filterData.dcmbs = ""
        filterData.ydcbs = ""
        filterData.ssyxbs = ""
        filterData.dqqBz = ""
        findViewById<TextView>(R.id.dqqOpen).isSelected = false
        findViewById<TextView>(R.id.dqqClose).isSelected = false


        // 将笔数和金额范围滑动条设置为不可见状态
        findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).visibility = View.GONE
        // Hiding the bars neither moves their thumbs nor clears the stored progress fields, so
        // choosing a custom item again starts from the previous positions.
        findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).visibility = View.GONE

        // 清空开始时间和结束时间的输入框
        findViewById<EditText>(R.id.mStartTimeEt).setText("")
        findViewById<EditText>(R.id.mEndTimeEt).setText("")

        // 重置笔数和金额适配器的选中项为空
        jybsAdapter?.selectedItem = null
        // Assigning null runs the adapter's setter, which calls notifyDataSetChanged, so every row
        // redraws unchecked.
        jeAdapter?.selectedItem = null

        // 重置各个BS开头的切换按钮状态
        findViewById<BusinessSearchToggleView>(R.id.bsZJYToggleView).reset()
        // Resets the six toggle views whose callbacks feed the toggle fields cleared above.
        findViewById<BusinessSearchToggleView>(R.id.bsYJYToggleView).reset()
        findViewById<BusinessSearchToggleView>(R.id.bsSSSYToggleView).reset()
        findViewById<BusinessSearchToggleView>(R.id.bsDCMToggleView).reset()
        findViewById<BusinessSearchToggleView>(R.id.bsYDCToggleView).reset()
        findViewById<BusinessSearchToggleView>(R.id.bsSSYXToggleView).reset()
    }

    /**
     * 筛选过滤条件，将过滤数据传递给外部监听器
     */
    private fun onFilterClick() {
        // 将过滤数据传递给外部监听器
        callBack?.onFilterResult(filterData)
    }

    /**
     * 外部监听器，用于接收过滤结果
     */
    private var callBack: FilterResultListener? = null

    /**
     * Passing null detaches the listener, and onFilterClick then does nothing. The listener
     * receives the same filterData instance on every click, so it sees later edits unless it
     * copies the data.
     */
    fun setCallBack(callBack: FilterResultListener?) {
        this.callBack = callBack
    }

    /**
     * 筛选结果监听器接口，定义了筛选结果的回调方法
     */
    interface FilterResultListener {
        /**
         * Called only from onFilterClick, with the live filter object.
         */
        fun onFilterResult(dataInfo: MerchantFilterDataInfo)
    }


    /**
     * 过滤数据对象，用于存储用户选择的过滤条件
     */
    private val filterData: MerchantFilterDataInfo = MerchantFilterDataInfo("", "", "", "", "", "", "")

    /**
     * 初始化各个适配器和交互组件
     */
    private fun initAdapters() {

        // Thumbs start at positions 0 and 1, the first two indices of each string array, which
        // updateBsRange and updateJeRange read if a custom item is chosen before any drag.
        findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).setProgress(0f, 1f)
        findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).setProgress(0f, 1f)

        // 初始化交易笔数的选择适配器，并设置列表数据和点击监听器
        jybsAdapter = CommonConditionAdapter(mJYBSList.toMutableList())
        // Each adapter gets its own mutable copy of the getter's list.
        findViewById<RecyclerView>(R.id.mJYBSRecyclerView).adapter = jybsAdapter
        // Row taps arrive as child clicks because the adapter registers R.id.layout_item as a
        // clickable child in its init block.
        jybsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onBsItemClick(adapter, view, position)
        }

        // 初始化交易金额的选择适配器，并设置列表数据和点击监听器
        jeAdapter = CommonConditionAdapter(mJYJEList.toMutableList())
        findViewById<RecyclerView>(R.id.mJYJERecyclerView).adapter = jeAdapter
        jeAdapter?.setOnItemChildClickListener { adapter, view, position ->
            onJeItemClick(adapter, view, position)
        }

        // 最小日期为30年前，最大日期为今天
        val minDate = Calendar.getInstance()
        // The picker accepts dates from thirty years ago up to today, both read from the device
        // clock at construction.
        minDate.add(Calendar.YEAR, -30) // 设置最小日期为30年前

        // maxDate preselects today, and the type array enables only the year, month and day
        // wheels, matching the yyyy/MM/dd format used in onTimePicked.
        val maxDate = Calendar.getInstance()

        // 配置时间选择器的回调、样式和范围
        timePicker = com.bigkoo.pickerview.builder.TimePickerBuilder(context) { date, v ->
            onTimePicked(date, v) // 处理时间选择后的回调
        }
            .setCancelColor(Color.parseColor("#989BA3"))
            .setTitleBgColor(Color.parseColor("#FFFFFF"))
            .setSubCalSize(14)
            .setDividerColor(ContextCompat.getColor(context, R.color.bg_ed))
            .setDividerType(WheelView.DividerType.FILL)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setTitleText("时间范围")
            .setRangDate(minDate, Calendar.getInstance())
            .setDate(maxDate)
            .build()

    }

    /**
     * 当点击交易笔数选项时的处理逻辑
     */
    private fun onBsItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An item equal to the current selection means the user tapped the checked row, which
        // toggles it off, hides the bar and clears both bounds.
        val item: TypeBean? = jybsAdapter?.getItem(position)
        // 如果当前点击项已经选中，则取消选择
        if (item == jybsAdapter?.selectedItem) {
            jybsAdapter?.selectedItem = null
            findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).visibility = View.GONE
            filterData.jybsxx = ""
            filterData.jybssx = ""
        } else {
            // Assigning the selection redraws the list through the adapter's setter, so the
            // previously checked row unchecks.
            jybsAdapter?.selectedItem = item
            // 根据选中项是否为自定义，显示或隐藏RangeSeekBar
            if (TextUtils.equals(item?.name, TypeBean.CUSTOM.name)) {
                // Only an item whose name matches CUSTOM shows the seek bar; every other item
                // hides it.
                findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).visibility = View.VISIBLE
            } else {
                findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).visibility = View.GONE
            }
            // 更新筛选条件中的交易笔数范围
            if (!TextUtils.isEmpty(item?.value)) {
                // A non-empty value must hold two parts joined by "-": for a value of "5-20",
                // jybsxx becomes "5" and jybssx "20". A value without "-" makes get(1) throw.
                val bounds = item?.value?.split("-")
                filterData.jybsxx = bounds?.get(0)
                filterData.jybssx = bounds?.get(1)
            } else {
                // An empty or null value takes its bounds from the bar's current thumbs, so a
                // custom choice yields a range at once, without a drag.
                bsLeftProgress = findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).leftSeekBar.progress
                bsRightProgress = findViewById<RangeSeekBar>(R.id.mBSRangeSeekBar).rightSeekBar.progress
                updateBsRange()
            }
        }
    }

    /**
     * 当点击交易金额选项时的处理逻辑
     */
    private fun onJeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Same toggle-and-select logic as onBsItemClick, applied to jeAdapter, mJERangeSeekBar and
        // the jyjexx and jyjesx fields.
        val item: TypeBean? = jeAdapter?.getItem(position)
        // 如果当前点击项已经选中，则取消选择
        if (item == jeAdapter?.selectedItem) {
            jeAdapter?.selectedItem = null
            findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).visibility = View.GONE
            filterData.jyjexx = ""
            filterData.jyjesx = ""
        } else {
            jeAdapter?.selectedItem = item
            // 根据选中项是否为自定义，显示或隐藏RangeSeekBar
            if (TextUtils.equals(item?.name, TypeBean.CUSTOM.name)) {
                findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).visibility = View.VISIBLE
            } else {
                findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).visibility = View.GONE
            }
            // 更新筛选条件中的交易金额范围
            if (!TextUtils.isEmpty(item?.value)) {
                // Preset values are stored exactly as split, without the thousands scaling that
                // updateJeRange applies to the array entries.
                val bounds = item?.value?.split("-")
                filterData.jyjexx = bounds?.get(0)
                filterData.jyjesx = bounds?.get(1)
            } else {
                jeLeftProgress = findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).leftSeekBar.progress
                jeRightProgress = findViewById<RangeSeekBar>(R.id.mJERangeSeekBar).rightSeekBar.progress
                updateJeRange()
            }
        }
    }

    /**
     * 当选择了起始或结束时间时的处理逻辑
     */
    private fun onTimePicked(date: Date, view: View?) {
        // The picked date becomes a yyyy/MM/dd string, the same text shown in the field and
        // compared by the DateUtils checks.
        val dateString = DateUtils.formatMillis(date.time, "yyyy/MM/dd")
        // The target is the field holding focus, which its touch listener gave it; only one view
        // in a window holds focus, so at most one of the two branches runs, and if neither field
        // is focused the pick is dropped.
        if (findViewById<EditText>(R.id.mStartTimeEt).isFocused) {
            // The other end is checked only when it is already set; a rejected date shows a toast
            // and returns, leaving the field text and filterData.startTime unchanged.
            if (!TextUtils.isEmpty(filterData.endTime)) {
                if (isStartAfterEnd(dateString, filterData.endTime)) {
                    ToastUtils.showToast("开始时间不能大于结束时间")
                    return
                }
                if (exceedsOneMonth(dateString, filterData.endTime)) {
                    ToastUtils.showToast("时间跨度不能超过1个月")
                    return
                }
            }
            findViewById<EditText>(R.id.mStartTimeEt).setText(dateString)
            // 将输入框的光标移动到文本的最后位置
            findViewById<EditText>(R.id.mStartTimeEt).setSelection(findViewById<EditText>(R.id.mStartTimeEt).text.length)
            filterData.startTime = dateString
        }
        if (findViewById<EditText>(R.id.mEndTimeEt).isFocused) {
            // Same checks with the roles swapped: the stored start is compared against the new end
            // date.
            if (!TextUtils.isEmpty(filterData.startTime)) {
                if (isStartAfterEnd(filterData.startTime, dateString)) {
                    ToastUtils.showToast("开始时间不能大于结束时间")
                    return
                }
                if (exceedsOneMonth(filterData.startTime, dateString)) {
                    ToastUtils.showToast("时间跨度不能超过1个月")
                    return
                }
            }
            findViewById<EditText>(R.id.mEndTimeEt).setText(dateString)
            // 将输入框的光标移动到文本的最后位置
            findViewById<EditText>(R.id.mEndTimeEt).setSelection(findViewById<EditText>(R.id.mEndTimeEt).text.length)
            filterData.endTime = dateString
        }
    }

    /**
     * 更新交易笔数范围的筛选条件
     */
    private fun updateBsRange() {
        // The left position picks the lower bound string directly; positions must stay within the
        // array's indices, or the lookup throws ArrayIndexOutOfBoundsException.
        val bsName: Array<String> = context.resources.getStringArray(R.array.jybsArray)
        filterData.jybsxx = bsName[bsLeftProgress.toInt()]
        // The last index means no upper limit and is sent as Int.MAX_VALUE, "2147483647": with
        // five entries, a right position of 4 gives that value, while 3 gives the fourth entry.
        if (bsRightProgress.toInt() == bsName.size - 1) {
            filterData.jybssx = Int.MAX_VALUE.toString()
        } else {
            filterData.jybssx = bsName[bsRightProgress.toInt()]
        }
    }

    /**
     * 更新交易金额范围的筛选条件
     */
    private fun updateJeRange() {
        // Any "k" is removed and the rest is read as thousands, so "3k" becomes "3" and then
        // "3000". An entry that is not an integer once "k" is gone throws NumberFormatException,
        // and the Int product wraps for any number above 2147483.
        val jeName: Array<String> = context.resources.getStringArray(R.array.jyjeArray)
        var entry: String
        var thousands: String
        entry = jeName[jeLeftProgress.toInt()]
        thousands = entry.replace("k", "")
        filterData.jyjexx =  (thousands.toInt() * 1000).toString()
        // As in updateBsRange, the last position means no upper limit and sends Int.MAX_VALUE
        // without scaling.
        if (jeRightProgress.toInt() == jeName.size - 1) {
            filterData.jyjesx = Int.MAX_VALUE.toString()
        } else {
            entry = jeName[jeRightProgress.toInt()]
            thousands = entry.replace("k", "")
            filterData.jyjesx = (thousands.toInt() * 1000).toString()
        }
    }

    /**
     * 检查开始日期是否在结束日期之后
     */
    fun isStartAfterEnd(startDate: String?, endDate: String?): Boolean {
        // A missing date on either side never blocks a pick; only two non-empty strings reach
        // DateUtils.isDateAfter, in yyyy/MM/dd form when called from onTimePicked.
        if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
            return false
        }

        return DateUtils.isDateAfter(startDate, endDate)
    }

    /**
     * 检查日期范围是否超过一个月
     */
    fun exceedsOneMonth(startDate: String?, endDate: String?): Boolean {
        // Same guard as isStartAfterEnd; the span test itself is
        // DateUtils.isMoreThanOneMonthBefore, given the start first and the end second.
        if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
            return false
        }
        return DateUtils.isMoreThanOneMonthBefore(startDate, endDate)
    }

    /**
     * Renders one checkbox row per TypeBean and holds a single-selection state; as an inner class,
     * each instance keeps a reference to this view.
     */
    inner class CommonConditionAdapter(list: MutableList<TypeBean>) : BaseQuickAdapter<TypeBean, BaseViewHolder>(R.layout.octopus_home_common_condition_item, list) {

        init {
            // Registering layout_item lets taps on that child reach the
            // setOnItemChildClickListener callbacks set in initAdapters.
            addChildClickViewIds(R.id.layout_item)
        }

        /**
         * The selection is compared with == against each bound item, and null means nothing is
         * checked; the setter redraws all rows, so both the old and the new choice update.
         */
        var selectedItem: TypeBean? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }


        override fun convert(holder: BaseViewHolder, item: TypeBean) {
            bindItem(holder, item)
        }

        protected fun bindItem(
            holder: BaseViewHolder,
            bean: TypeBean?
        ) {
            // The checked state is set on every bind, so a recycled holder never keeps a stale
            // check from the item it showed before.
            val tvCondition: CheckBox = holder.getView(R.id.tv_condition)
            tvCondition.text = bean?.getName()
            tvCondition.isChecked = bean == selectedItem
        }
    }
}
