package com.rensarix.lib_widget.view.calendar;

import java.util.Date;

/**
 * One cell of the calendar list: a month header or a day. A day without day text is a blank
 * placeholder.
 */
public class DateBean {

    public static final int item_type_day = 1;
    public static final int item_type_month = 2;

    public static final int ITEM_STATE_BEGIN_DATE = 1;
    public static final int ITEM_STATE_END_DATE = 2;
    public static final int ITEM_STATE_SELECTED = 3;
    public static final int ITEM_STATE_NORMAL = 4;
    public static final int ITEM_STATE_UNCLICK = 5;

    private int itemState = ITEM_STATE_NORMAL;
    private int itemType = item_type_day;
    private Date date;
    private String day = "";
    private String monthStr = "";

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }
}
