/*
 * Shows a scrolling calendar, month after month, and lets the user pick a date range.
 * generateDays, or a list the caller supplies, fills the adapter's shared data list. Each month
 * gets a header entry, then blank placeholders, then that month's day cells, so every day lands in
 * its weekday column of a seven-column grid that starts on Sunday. Taps reach onClick through
 * CalendarAdapter's item-click callback. onClick moves the startDate/endDate pair between states,
 * restyles the cells in the range and reports through OnDateSelected. Nothing can be picked until
 * one of the setOnDateSelected overloads has filled the list.
 */
package com.rensarix.lib_widget.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.lib_widget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历类
 */
public class CalendarView extends FrameLayout {
    //日志标签
    private static final String TAG = "CalendarList";

    private CalendarAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Refers to entries inside adapter.data, not copies. setState and clearState find the range by
     * calling indexOf on these same objects.
     */
    private DateBean startDate;

    private DateBean endDate;

    private GridLayoutManager gridLayoutManager;

    /**
     * Set only by the setOnDateSelected overloads. Every call on it is null-checked, so selection
     * still works without a listener.
     */
    private OnDateSelected onDateSelected;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView( Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the calendar layout with attachToRoot false and then adds it by hand. The
     * RecyclerView is looked up only after that, since it lives inside the inflated layout.
     */
    private void init(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.widget_item_calendar, this, false));
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CalendarAdapter();
        gridLayoutManager = new GridLayoutManager(context, 7);
        // Seven spans match the seven weekday columns. A month header takes all seven and so
        // starts a fresh row. Each day or placeholder takes one span, which is why the placeholder
        // counts in generateDays line day 1 up with its weekday.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                //对于月份 占整行
                if (DateBean.item_type_month == adapter.data.get(i).getItemType()){
                    return 7;
                }
                //对于天 占一个
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        MyItemD myItemD = new MyItemD();
        recyclerView.addItemDecoration(myItemD);
        // The adapter sends taps on month headers as well. onClick filters them out.
        adapter.setOnRecyclerviewItemClick((view, position) -> {
            onClick(adapter.data.get(position));

        });
    }

    /**
     * Entries are ignored if they are month headers, have no day text (placeholders) or are in the
     * UNCLICK state. Otherwise the tap drives three states. With nothing picked, the item becomes
     * the start. With only a start, the item becomes the end if the span check passes, or it
     * clears the selection if it is the start date itself. With both set, the item starts a new
     * selection.
     */
    private void onClick(DateBean item) {
        if (item.getItemType() == DateBean.item_type_month)return;
        if (TextUtils.isEmpty(item.getDay()))return;
        if (item.getItemState() == DateBean.ITEM_STATE_UNCLICK)return;
        if (startDate == null && endDate == null){
            startDate = item;
            item.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
            if (onDateSelected!=null){
                onDateSelected.selected(startDate,null);
            }
        }else if (endDate == null){
            // Whole days between the two dates, truncated toward zero. For example, a start of Jan
            // 1 and a tap on Feb 1 gives d = -31.
            long d = (startDate.getDate().getTime() - item.getDate().getTime())/1000/60/60/24;
            // Rejects only spans over 30 days: |-31| - 30 = 1 > 0 triggers the error, while Jan 1
            // to Jan 31 (30 days) passes. Nothing changes and the adapter is not refreshed, so the
            // start stays picked.
            if (Math.abs(d)-30>0){
                if (onDateSelected!=null){
                    onDateSelected.error("筛选时间跨度不能超过一个月");
                }
                return;
            }
            // When the tap is earlier than the start, the pair is swapped so startDate is always
            // the earlier entry. setState needs that, because it walks forward from start to end.
            if (item.getDate().getTime()>startDate.getDate().getTime()){
                endDate = item;
                endDate.setItemState(DateBean.ITEM_STATE_END_DATE);
                setState();
                if (onDateSelected!=null){
                    onDateSelected.selected(startDate,endDate);
                }
            }else if (item.getDate().getTime()<startDate.getDate().getTime()){
                endDate = startDate;
                endDate.setItemState(DateBean.ITEM_STATE_END_DATE);
                startDate = item;
                startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
                setState();
                if (onDateSelected!=null){
                    onDateSelected.selected(startDate,endDate);
                }
            }else {
                // Reached when the tap has the same time as startDate, which unpicks it. endDate
                // is still null here, so clearState returns at once and only startDate is reset.
                clearState();
                if (startDate!=null){
                    startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                    startDate = null;
                }
                if (endDate!=null){
                    endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                    endDate = null;
                }
            }
        }else{
            // Clears the old range before endDate is dropped, because clearState needs both ends
            // to find the span. The tapped item then becomes the only start.
            clearState();
            if (endDate!=null){
                endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
                endDate = null;
            }
            startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            startDate = item;
            startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
            if (onDateSelected!=null){
                onDateSelected.selected(startDate,null);
            }
        }
        // Calls notifyDataSetChanged because any branch can restyle many cells, not just the
        // tapped one.
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks SELECTED every entry strictly between the start and end positions in adapter.data. It
     * skips entries with no day text, such as month headers and placeholders from generateDays,
     * which never set a day. It does nothing unless both ends are set.
     */
    private void setState() {
        //因为开始时间和结束时间确定后，开始时间和结束时间之间的日期要全部选中
        if (endDate == null) return;
        if (startDate == null)return;
        int start = adapter.data.indexOf(startDate)+1;
        int end = adapter.data.indexOf(endDate);
        for (int index = start;index<end;index++){
            DateBean item = adapter.data.get(index);
            if (TextUtils.isEmpty(item.getDay()))continue;
            item.setItemState(DateBean.ITEM_STATE_SELECTED);
        }
    }
    /**
     * Resets every entry strictly between the two ends to NORMAL, with no check for day text. It
     * must run while both ends are still set, or it returns without doing anything.
     */
    private void clearState() {
        //清除掉开始时间和结束时间之间的日期的选中状态
        if (endDate == null) return;
        if (startDate == null)return;
        int start = adapter.data.indexOf(startDate)+1;
        int end = adapter.data.indexOf(endDate);
        for (int index = start;index<end;index++){
            DateBean item = adapter.data.get(index);
            item.setItemState(DateBean.ITEM_STATE_NORMAL);
        }
    }

    /**
     * Lets a caller set the range directly. The old range and its ends go back to NORMAL first.
     * Either argument may be null; the between-days are filled only when both are given. Both
     * should be entries already in adapter.data.
     */
    public void selectDate(DateBean startDate,DateBean endDate){
        if (this.startDate!=null&&this.endDate!=null)clearState();
        if (this.startDate!=null){
            this.startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
        }
        if (this.endDate!=null){
            this.endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
        }
        this.startDate = startDate;
        this.endDate = endDate;
        if (this.startDate!=null){
            this.startDate.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
        }
        if (this.endDate!=null){
            this.endDate.setItemState(DateBean.ITEM_STATE_END_DATE);
        }
        setState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Placeholders get only the month string, so onClick ignores them and setState skips them.
     */
    private void addDatePlaceholder(List<DateBean> itemList,int size,String monthStr){
        for (int index = 0 ; index < size;index++){
            DateBean placeHodlderDate = new DateBean();
            placeHodlderDate.setMonthStr(monthStr);
            itemList.add(placeHodlderDate);
        }
    }
    /**
     * 从起始日期开始填入日期区间生成日期数据
     * @param mStartTime
     * @param mEndTime
     * @return List<DateBean>
     */
    private List<DateBean> generateDays(Date mStartTime,Date mEndTime) {
        // The list covers every day of each month from the start date's month through the end
        // date's month, not just the days between the two dates.
        List<DateBean> itemList = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            Log.d(TAG, "startDate:" + dayFormat.format(mStartTime)+"----------endDate:"+dayFormat.format(mEndTime));

            //开始日期
            DateBean dateBean;
            // Formatting and then parsing again cuts both dates to midnight, so the loop compares
            // whole days only.
            Date endDate = dayFormat.parse(dayFormat.format(mEndTime));
            calendar.setTime(dayFormat.parse(dayFormat.format(mStartTime)));
            /*设置为开始日期的第一天*/
            calendar.set(Calendar.DAY_OF_MONTH,1);
            Calendar dayCalendar = Calendar.getInstance();
            // calendar always holds the first of a month, so the month of the end date is included
            // even when the end date falls mid-month.
            while (calendar.getTimeInMillis() <= endDate.getTime()) {
                //添加每个月的月份标题
                dateBean = new DateBean();
                dateBean.setDate(calendar.getTime());
                String monthStr = monthFormat.format(dateBean.getDate());
                dateBean.setMonthStr(monthStr);
                dateBean.setItemType(DateBean.item_type_month);
                itemList.add(dateBean);
                //计算当月每一天
                dayCalendar.setTime(calendar.getTime());
                /*设置为输入日期的第一天*/
                dayCalendar.set(Calendar.DAY_OF_MONTH,1);
                // Moving to the first, adding a month and then taking away a day gives the month's
                // last day, for example Feb 1 becomes Mar 1 and then Feb 28 or 29.
                dayCalendar.add(Calendar.MONTH, 1);
                dayCalendar.add(Calendar.DAY_OF_MONTH, -1);
                //获取这一个月的最后一天
                Date lastDayOfMonth = dayCalendar.getTime();
                dayCalendar.set(Calendar.DAY_OF_MONTH,1);
                //遍历这一个月的每一天
                while (dayCalendar.getTimeInMillis()<=lastDayOfMonth.getTime()){
                    //判断并添加占位view
                    if (dayCalendar.get(Calendar.DAY_OF_MONTH)==1){
                        // Leading blanks equal the number of weekdays before day 1 in a week that
                        // starts on Sunday. For example, a month that starts on a Wednesday gets 3
                        // blanks, so day 1 sits in the fourth column.
                        switch (dayCalendar.get(Calendar.DAY_OF_WEEK)){
                            case Calendar.MONDAY:
                                //周一占一个位置
                                addDatePlaceholder(itemList,1,dateBean.getMonthStr());
                                break;
                            case Calendar.TUESDAY:
                                //周二占两个位置
                                addDatePlaceholder(itemList,2,dateBean.getMonthStr());
                                break;
                            case Calendar.WEDNESDAY:
                                //周三占三个位置
                                addDatePlaceholder(itemList,3,dateBean.getMonthStr());
                                break;
                            case Calendar.THURSDAY:
                                //周四占四个位置
                                addDatePlaceholder(itemList,4,dateBean.getMonthStr());
                                break;
                            case Calendar.FRIDAY:
                                //周五占五个位置
                                addDatePlaceholder(itemList,5,dateBean.getMonthStr());
                                break;
                            case Calendar.SATURDAY:
                                //周六占六个位置
                                addDatePlaceholder(itemList,6,dateBean.getMonthStr());
                                break;
                            default:
                                //周日不占位置
                                break;
                        }
                    }
                    //添加真实view
                    DateBean dayBean = new DateBean();
                    dayBean.setDate(dayCalendar.getTime());
                    dayBean.setDay(""+ dayCalendar.get(Calendar.DAY_OF_MONTH));
                    dayBean.setMonthStr(dateBean.getMonthStr());
                    itemList.add(dayBean);
                    //判断并添加占位view
                    if (dayCalendar.getTimeInMillis() == lastDayOfMonth.getTime()){
                        // Trailing blanks fill the last row out to Saturday: 6 after a Sunday,
                        // down to 0 after a Saturday. The next month header therefore starts on a
                        // clean row, even though its full span would force a new row anyway.
                        switch (dayCalendar.get(Calendar.DAY_OF_WEEK)){
                            case Calendar.SUNDAY:
                                //周日占6个位置
                                addDatePlaceholder(itemList,6,dateBean.getMonthStr());
                                break;
                            case Calendar.MONDAY:
                                //周一占5个位置
                                addDatePlaceholder(itemList,5,dateBean.getMonthStr());
                                break;
                            case Calendar.TUESDAY:
                                //周二占4个位置
                                addDatePlaceholder(itemList,4,dateBean.getMonthStr());
                                break;
                            case Calendar.WEDNESDAY:
                                //周三占3个位置
                                addDatePlaceholder(itemList,3,dateBean.getMonthStr());
                                break;
                            case Calendar.THURSDAY:
                                //周四占2个位置
                                addDatePlaceholder(itemList,2,dateBean.getMonthStr());
                                break;
                            case Calendar.FRIDAY:
                                //周五占1个位置
                                addDatePlaceholder(itemList,1,dateBean.getMonthStr());
                                break;
                            default:
                                //周六不占位置
                                break;
                        }
                    }
                    //天数自动递增
                    dayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                //月份增加
                calendar.add(Calendar.MONTH, 1);
            }
        } catch (Exception ex) {
            // A parse failure is printed and the months built so far are still returned, which can
            // be an empty list.
            ex.printStackTrace();
        }
        return itemList;
    }

    /**
     * 设置起始日期与结束日期
     * @param start
     * @param end
     */
    public void setOnDateSelected(Date start,Date end,OnDateSelected onDateSelected) {
        // Adds to adapter.data instead of replacing it, so each call puts the new range after any
        // entries already there.
        this.onDateSelected = onDateSelected;
        adapter.data.addAll(generateDays(start,end));
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelected(List<DateBean> dateBeans,OnDateSelected onDateSelected){
        this.onDateSelected = onDateSelected;
        // The caller's beans are used as they are. Their item types, day text and states control
        // layout, styling and which taps count.
        adapter.data.addAll(dateBeans);
        adapter.notifyDataSetChanged();
        // Moves the grid to the last entry, that is the end of the supplied range.
        gridLayoutManager.scrollToPositionWithOffset(adapter.getItemCount()-1,Integer.MIN_VALUE);
    }

    /**
     * selected gets a null end while only a start is picked. error gets the span message when a
     * tap would cover more than 30 days.
     */
    public interface OnDateSelected{
        void selected(DateBean start,DateBean end);
        void error(String error);
    }
    /**
     * Draws the entries that CalendarView keeps in data. Each entry's item type chooses a
     * month-header or day view, and each day's state chooses its colors.
     */
    public static class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        public interface OnRecyclerviewItemClick{
            void onItemClick(View v, int position);
        }

        public OnRecyclerviewItemClick getOnRecyclerviewItemClick() {
            return onRecyclerviewItemClick;
        }

        public void setOnRecyclerviewItemClick(OnRecyclerviewItemClick onRecyclerviewItemClick) {
            this.onRecyclerviewItemClick = onRecyclerviewItemClick;
        }

        private OnRecyclerviewItemClick onRecyclerviewItemClick;

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_day;
            public TextView tv_check_in_check_out;
            public View layout_day;

            public DayViewHolder(View itemView) {
                super(itemView);
                tv_day = itemView.findViewById(R.id.tv_day);
                tv_check_in_check_out = itemView.findViewById(R.id.tv_check_in_check_out);
                layout_day = itemView.findViewById(R.id.layout_day);
            }
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_month;
            public MonthViewHolder(View itemView) {
                super(itemView);
                tv_month = itemView.findViewById(R.id.tv_month);
            }
        }

        /**
         * Package-private and changed directly by CalendarView, which calls notifyDataSetChanged
         * after each change.
         */
        ArrayList<DateBean> data = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both holder kinds pass getLayoutPosition to the click callback, so the position
            // indexes data as it is currently laid out.
            if (viewType == DateBean.item_type_day){
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_day, parent, false);
                final DayViewHolder dayViewHolder = new DayViewHolder(inflate);
                dayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onRecyclerviewItemClick!=null){
                            onRecyclerviewItemClick.onItemClick(view,dayViewHolder.getLayoutPosition());
                        }
                    }
                });
                return dayViewHolder;
            }else if (viewType == DateBean.item_type_month){
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_month, parent, false);
                final MonthViewHolder monthViewHolder = new MonthViewHolder(inflate);
                monthViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onRecyclerviewItemClick!=null){
                            onRecyclerviewItemClick.onItemClick(view,monthViewHolder.getLayoutPosition());
                        }
                    }
                });
                return monthViewHolder;
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Views are reused, so every day branch sets both the background and the text color.
            // Otherwise a cell could keep the colors of an earlier binding.
            if (holder instanceof MonthViewHolder){
                ((MonthViewHolder) holder).tv_month.setText(data.get(position).getMonthStr());
            }else {
                DayViewHolder dayViewHolder = (DayViewHolder)holder;
                dayViewHolder.tv_day.setText(data.get(position).getDay());
                //填充颜色
                DateBean dateBean = data.get(position);
                // Range ends get the selected drawable with white text. Days inside the range get
                // the tinted background. NORMAL days are white with black text. Any other state,
                // such as UNCLICK, is shown in grey.
                if (!(dateBean.getItemState() == DateBean.ITEM_STATE_BEGIN_DATE ||
                        dateBean.getItemState() == DateBean.ITEM_STATE_END_DATE)){
                    if (dateBean.getItemState() == DateBean.ITEM_STATE_SELECTED){
                        dayViewHolder.layout_day.setBackgroundColor(Color.parseColor("#191882FB"));
                        dayViewHolder.tv_day.setTextColor(Color.BLACK);
                    }else if (dateBean.getItemState() == DateBean.ITEM_STATE_NORMAL){
                        dayViewHolder.layout_day.setBackgroundColor(Color.WHITE);
                        dayViewHolder.tv_day.setTextColor(Color.BLACK);
                    }else {
                        //不可点击
                        dayViewHolder.layout_day.setBackgroundColor(Color.WHITE);
                        dayViewHolder.tv_day.setTextColor(Color.parseColor("#D0D2D8"));
                    }
                }else {
                    //开始日期，结束日期
                    dayViewHolder.layout_day.setBackgroundResource(R.drawable.widget_calendar_selected_bg);
                    dayViewHolder.tv_day.setTextColor(Color.WHITE);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The value returned here is the viewType checked in onCreateViewHolder, so the bean's
            // item type also decides which layout is inflated.
            return data.get(position).getItemType();
        }


    }
}
