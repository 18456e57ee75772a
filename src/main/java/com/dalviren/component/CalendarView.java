/*
 * A month calendar grid with Monday in the first column. One Calendar field marks the shown month;
 * the inner adapter derives the cell count, the leading blanks and each cell's date from it, so
 * setCalendarData, clickLeftMonth and clickRightMonth only move that field and refresh.
 * setCalendarData needs to run first, because it puts the field on day 1, which the blank count
 * relies on. A tap updates a start/end selection (one day, or a range when selectMore is on),
 * redraws the highlight, and reports both ends plus the tapped day to the listener.
 */
package com.dalviren.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 月历：一月一页的 7 列日期格子（周一在前），可翻到上一月、下一月；点一天时把这天报告给监听者。
 */
public class CalendarView extends GridView {

    public interface OnItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }

    /**
     * setCalendarData puts this on day 1 and month steps keep it there; offset reads its weekday,
     * so it has to stay on day 1.
     */
    private final Calendar month = Calendar.getInstance();
    private Date selectedStartDate;
    private Date selectedEndDate;
    /**
     * Off: each tap selects one day, with start and end equal. On: the first tap sets the start,
     * and a later tap on or after it sets the end.
     */
    private boolean selectMore;
    private OnItemClickListener onItemClickListener;
    private final MonthAdapter adapter = new MonthAdapter();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(adapter);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Date downDate = adapter.getItem(position);
                // Leading blank cells have no date and ignore taps.
                if (downDate == null) {
                    return;
                }
                // With selectMore on: tapping the 5th sets start 5 and end null; tapping the 9th
                // sets end 9; tapping the 12th, since an end already exists, restarts with start
                // 12. A tap before the start also restarts.
                if (!selectMore || selectedStartDate == null || selectedEndDate != null
                        || downDate.before(selectedStartDate)) {
                    selectedStartDate = downDate;
                    // With selectMore off, end equals start, so the highlight covers a single day.
                    selectedEndDate = selectMore ? null : downDate;
                } else {
                    selectedEndDate = downDate;
                }
                adapter.notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
                }
            }
        });
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    /** 显示 date 所在的月份。 */
    public void setCalendarData(Date date) {
        month.setTime(date);
        // Day 1 is needed by offset(); without it the weekday of an arbitrary day would shift the
        // whole grid.
        month.set(Calendar.DAY_OF_MONTH, 1);
        adapter.notifyDataSetChanged();
    }

    /** 当前月份，如 "2016-3"。 */
    public String getYearAndmonth() {
        // Calendar months are zero-based, hence +1; there is no zero padding, so March gives "3".
        return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
    }

    public String clickLeftMonth() {
        // Calendar.add carries into the year, so stepping back from January gives December of the
        // year before.
        month.add(Calendar.MONTH, -1);
        adapter.notifyDataSetChanged();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        adapter.notifyDataSetChanged();
        return getYearAndmonth();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class MonthAdapter extends BaseAdapter {
        /** 本月 1 号之前空出的格数（周一为第一列）。 */
        private int offset() {
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); (d+5)%7 maps Monday to 0 and Sunday to
            // 6, so a month starting on Wednesday (4) gets 2 blank cells.
            return (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        }

        @Override
        public int getCount() {
            // No trailing blanks are added, so the last row may be short.
            return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Date getItem(int position) {
            // With offset 2, positions 0 and 1 give day 0 and -1 and return null; position 2 gives
            // day 1.
            int day = position - offset() + 1;
            if (day < 1) {
                return null;
            }
            // Cloned so setting the day does not move the shared month field.
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            return c.getTime();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when given; every cell this adapter creates is a TextView,
            // so the cast holds.
            TextView cell = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            Date date = getItem(position);
            cell.setText(date == null ? "" : "" + (position - offset() + 1));
            // Highlights dates from start through end inclusive; with no end yet, only the start
            // day.
            boolean selected = date != null && selectedStartDate != null && !date.before(selectedStartDate)
                    && !date.after(selectedEndDate == null ? selectedStartDate : selectedEndDate);
            cell.setBackgroundColor(selected ? 0xff049ff1 : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : 0xff333333);
            return cell;
        }
    }
}
