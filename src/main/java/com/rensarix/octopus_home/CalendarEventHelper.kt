/*
 * Writes reminder events into the system calendar provider under one dedicated local account, and
 * later finds or removes them by an id stored in each event's EXRULE column. insertEvent first
 * resolves a calendar through getOrCreateCalendarId, which queries by account name and type and,
 * if nothing matches, inserts a calendar as a sync adapter and queries again. It then inserts the
 * event and a reminder row that points at the new event id. hasEvent and deleteEvents query the
 * events table with no selection and scan every returned row, not only this account's calendar.
 * Errors are caught and reported as false, or ignored.
 */
package com.rensarix.octopus_home

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

class CalendarEventHelper(private val context: Context) {

    /**
     * Provider URIs for the calendars, events and reminders tables, parsed at each use.
     */
    private val calendarUri = "content://com.android.calendar/calendars" //日历账户地址
    private val eventUri = "content://com.android.calendar/events"       //日历事件地址
    private val reminderUri = "content://com.android.calendar/reminders" //日历提醒地址

    /**
     * These values identify the local calendar; queryCalendarId matches on accountName and
     * accountType exactly as createCalendar writes them, so the two must stay identical.
     */
    private val calendarName: String = "reminder" //日历名字-英文
    private val accountName = "REMINDER@reminder.example" //设置账户名称-英文
    private val accountType = "com.android.reminder" //账户类型
    private val displayName = "REMINDER账户" //日历名字-中文


    /**
     * Uses the context argument rather than the constructor's. The result is false on a null
     * context, no calendar, a failed insert or any exception, and true only once the reminder row
     * is inserted.
     */
    fun insertEvent(context: Context?, title: String?, description: String?,time:Long,txid:String)
            :Boolean {
        context?.run {
            try {
                // A negative id means the calendar was neither found nor created.
                var calendarId = getOrCreateCalendarId(this)
                if (calendarId < 0) {
                    return false
                } else {
                    //插入日历事件
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = time
                    val calStart = calendar.time.time

                    // Every event lasts ten minutes: 1000*60*10 = 600000 ms after the start, so a
                    // start of 0 ends at 600000.
                    calendar.timeInMillis = time+1000*60*10
                    val calEnd = calendar.time.time

                    val event = ContentValues()
                    event.put(CalendarContract.Events.TITLE, title)
                    event.put(CalendarContract.Events.DESCRIPTION, description)
                    event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    // hasEvent and deleteEvents later compare this column against the caller's id.
                    event.put(CalendarContract.Events.EXRULE, txid) //扩展字段  存储txid
                    event.put(CalendarContract.Events.DTSTART, calStart) //日历事件开始时间
                    event.put(CalendarContract.Events.DTEND, calEnd) //日历事件结束时间
                    event.put(CalendarContract.Events.HAS_ALARM, 1)                  //开启提醒
                    // The event time zone is fixed to this string, whereas createCalendar uses the
                    // device default for the calendar itself.
                    event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")

                    // A null URI means the provider rejected the event, so no reminder is
                    // attempted.
                    val newEvent: Uri = contentResolver.insert(Uri.parse(eventUri), event)
                            ?:return false

                    // The new event's row id is the last path segment of the returned URI and
                    // links the reminder to it.
                    val id: Long = ContentUris.parseId(newEvent)
                    val values = ContentValues()
                    values.put("event_id", id)
                    //事件开始时提醒
                    values.put("minutes", 0)
                    values.put("method", 1)
                    val uri: Uri? = contentResolver.insert(Uri.parse(reminderUri), values)
                    // Success depends only on the reminder insert returning a URI.
                    return uri!=null
                }
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * 搜索日程
     */
    fun hasEvent(sbtxid:String): Boolean {
        // Uses the constructor's context. A null cursor, an empty table, no matching row or any
        // exception gives false, and the scan stops at the first match.
        try {
            val cr: ContentResolver = context.getContentResolver()
            //搜索cal_events表
            val cursor: Cursor = cr.query(Uri.parse(eventUri), null, null, null, null)
                    ?:return false
            cursor.use {
                if (it.getCount() > 0) {
                    it.moveToFirst()
                    while (!it.isAfterLast()) {
                        // A null EXRULE never equals the non-null sbtxid, so events without an id
                        // are skipped.
                        val txid = it.getString(it.getColumnIndex("exrule"))
                        if(sbtxid== txid){
                            return true
                        }
                        it.moveToNext()
                    }
                }else{
                    return false
                }
            }
        }catch (e:Exception){
            return false
        }
        return false
    }

    /**
     * 删除日程
     */
    fun deleteEvents(context: Context?, id: String) {
        // Unlike hasEvent, the scan continues after a match, so every event carrying this id is
        // deleted. A null context or any exception leaves the call doing nothing.
        context?.run {
            try{
                val cr: ContentResolver = contentResolver
                //搜索cal_events表
                val cursor: Cursor = cr.query(Uri.parse(eventUri), null, null, null, null)
                        ?:return
                cursor.use {
                    if (it.getCount() > 0) {
                        it.moveToFirst()
                        while (!it.isAfterLast()) {
                            val txid = it.getString(it.getColumnIndex("exrule"))
                            if(id== txid){
                                // The row's _id is appended to the events URI to address exactly
                                // that event for deletion.
                                val eid = it.getInt(it.getColumnIndex("_id"))
                                val deleteUri: Uri = ContentUris.withAppendedId(Uri.parse(eventUri), eid.toLong())
                                contentResolver.delete(deleteUri, null, null)
                            }
                            it.moveToNext()
                        }
                    }
                }
            }catch (e:Exception){}
        }
    }



    /**
     * 获取日历id,存在则返回，否则创建
     */
    private fun getOrCreateCalendarId(context: Context):Int {
        //0查询日历是否存在，存在则取calendar_id
        var calendarId = queryCalendarId(context)
        // After creating a calendar, the id is read back through queryCalendarId rather than taken
        // from createCalendar's Long result, so the returned id always comes from the account
        // query; a failed creation yields -1.
        if(calendarId< 0){
            calendarId = if (createCalendar(context) >= 0) {
                queryCalendarId(context)
            } else {
                -1
            }
        }
        return calendarId
    }

    /**
     * 查询日历
     */
    private fun queryCalendarId(context: Context):Int {
        // Only calendars of the account that createCalendar uses are matched. It returns -1 when
        // none exists or the query yields no cursor.
        val cursor = context.contentResolver.query(Uri.parse(calendarUri), null,
                "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
                arrayOf(accountName, accountType), null)
                ?:return -1
        cursor.use {
            if (it.count > 0) {
                it.moveToFirst()
                // When several calendars share the account, the first row's id is used.
                return it.getInt(it.getColumnIndex(CalendarContract.Calendars._ID))
            }
        }
        return -1
    }

    /**
     * 创建日历
     */
    private fun createCalendar(context: Context):Long {

        // The calendar takes the device's default time zone id.
        val timeZone = TimeZone.getDefault()

        val value = ContentValues()
        value.put(CalendarContract.Calendars.NAME, calendarName)                         //日历名字-英文
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)                  //设置账户名称-英文
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)                  //账户类型
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName)         //日历名字-中文
        value.put(CalendarContract.Calendars.VISIBLE, 1)                                 //日历是否可见
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)                 //日历颜色
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER) //级别
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)                             //是否同步日历
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)            //时区
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)                 //日历拥有者
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        var calendarUri = Uri.parse(this.calendarUri)
        // The provider accepts inserts into the calendars table only from a sync adapter, so the
        // URI carries CALLER_IS_SYNCADAPTER and the same account name and type as the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, this.accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, this.accountType)
                .build()

        val result = context.contentResolver.insert(calendarUri, value)
        // A null insert result becomes -1; otherwise the new calendar's row id is parsed from the
        // URI.
        return if (result == null) -1 else ContentUris.parseId(result)
    }

}
