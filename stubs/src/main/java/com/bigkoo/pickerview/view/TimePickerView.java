// Stand-in for Android-PickerView (not served): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for year, month, day, hour, minute and second (shown as setType says). Years, months and
 * days stay inside the range (default 1900-01-01 to 2100-12-31); hours, minutes and seconds are
 * not limited by it.
 */
public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;

    private final List<WheelView> wheels;
    private final List<List<Integer>> values = new ArrayList<>();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        wheels = initViews(6);
        for (int i = 0; i < 6; i++) {
            values.add(new ArrayList<>());
            WheelView wheel = wheels.get(i);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setLabel(options.labels[i]);
            wheel.setTextXOffset(options.textXOffsets[i]);
        }
        start = options.startDate != null ? (Calendar) options.startDate.clone() : dateOf(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : dateOf(2100, 11, 31);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (date.before(start)) {
            date = (Calendar) start.clone();
        } else if (date.after(end)) {
            date = (Calendar) end.clone();
        }
        fill(YEAR, start.get(Calendar.YEAR), end.get(Calendar.YEAR), date.get(Calendar.YEAR));
        fillMonths(date.get(Calendar.MONTH) + 1);
        fillDays(date.get(Calendar.DAY_OF_MONTH));
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
        wheels.get(YEAR).setOnItemSelectedListener(index -> {
            fillMonths(value(MONTH));
            fillDays(value(DAY));
        });
        wheels.get(MONTH).setOnItemSelectedListener(index -> fillDays(value(DAY)));
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private void fill(int wheel, int from, int to, int selected) {
        List<Integer> list = values.get(wheel);
        list.clear();
        List<String> texts = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            list.add(v);
            texts.add(String.valueOf(v));
        }
        WheelView view = wheels.get(wheel);
        view.setItems(texts);
        view.setCurrentItem(Math.max(0, Math.min(selected, to) - from));
    }

    private int value(int wheel) {
        return values.get(wheel).get(wheels.get(wheel).getCurrentItem());
    }

    private void fillMonths(int selectedMonth) {
        int year = value(YEAR);
        int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        fill(MONTH, from, to, selectedMonth);
    }

    private void fillDays(int selectedDay) {
        int year = value(YEAR);
        int month = value(MONTH);
        int from = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int to = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : dateOf(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(DAY, from, to, selectedDay);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(YEAR), value(MONTH) - 1, value(DAY), value(3), value(4), value(5));
        options.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }
}
