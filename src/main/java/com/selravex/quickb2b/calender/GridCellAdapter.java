/*
 * Builds the grid cells for one month. updateCalender fills a list with one null per blank slot
 * before the 1st and then one Calendar per day, and getView turns each entry into a centred
 * TextView. isAvailable uses the weekday flags, the extra date list and tomorrow's date to decide
 * whether a cell is enabled. A click on an enabled cell moves selectedDate and redraws the grid.
 * The selection survives month changes and is read back as yyyy-MM-dd text.
 */
package com.selravex.quickb2b.calender;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/* Days of one month for the delivery date calendar: only delivery days from tomorrow on can be picked. */
public class GridCellAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A value of exactly 1 marks a weekday as a delivery day; any other value does not.
     */
    private final int[] deliveryDays;
    /**
     * Extra yyyy-MM-dd dates that can be picked whatever their weekday.
     */
    private final ArrayList<String> deliveryAvailableDates;
    /**
     * yyyy-MM-dd strings sort in date order, so isAvailable compares formatted strings to ignore
     * the time of day.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final ArrayList<Calendar> days = new ArrayList<>();
    /**
     * Kept across updateCalender calls; it is filled automatically only while still null.
     */
    private Calendar selectedDate;

    public GridCellAdapter(Context context, int month, int year, int mon, int tue, int wed, int thu, int fri, int sat, int sund,
                           ArrayList<String> deliveryAvailableDates) {
        this.context = context;
        // indexed by Calendar.DAY_OF_WEEK (SUNDAY = 1)
        this.deliveryDays = new int[]{0, sund, mon, tue, wed, thu, fri, sat};
        // A null list is replaced by an empty one, so the contains check in isAvailable never sees
        // null.
        this.deliveryAvailableDates = deliveryAvailableDates == null ? new ArrayList<String>() : deliveryAvailableDates;
        updateCalender(month, year);
    }

    /**
     * month is 1-based here (1 = January). One null is added per weekday before the 1st: if the
     * 1st is a Wednesday (DAY_OF_WEEK 4), i runs from 1 to 3 and adds three blanks. That puts the
     * 1st in the fourth column of a Sunday-first grid.
     */
    public void updateCalender(int month, int year) {
        days.clear();
        Calendar first = Calendar.getInstance();
        // clear() zeroes the time fields, so every day object is at midnight and equal days
        // compare equal.
        first.clear();
        first.set(year, month - 1, 1);
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(null);
        }
        int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            Calendar day = (Calendar) first.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            days.add(day);
            // With nothing chosen yet, the first available day of the shown month becomes the
            // selection.
            if (selectedDate == null && isAvailable(day)) {
                selectedDate = day;
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAvailable(Calendar day) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Today and earlier fail here. Tomorrow itself formats equal and goes on to the checks
        // below.
        if (formatter.format(day.getTime()).compareTo(formatter.format(tomorrow.getTime())) < 0) {
            return false;
        }
        return deliveryDays[day.get(Calendar.DAY_OF_WEEK)] == 1
                || deliveryAvailableDates.contains(formatter.format(day.getTime()));
    }

    /**
     * Here month is 0-based (0 = January), unlike in updateCalender.
     */
    public String getMonthAsString(int month) {
        return new DateFormatSymbols(Locale.getDefault()).getMonths()[month];
    }

    public String getSelectedDateInFormat() {
        // Empty text when no day has been selected.
        return selectedDate == null ? "" : formatter.format(selectedDate.getTime());
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Calendar getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so this adapter expects only TextViews it created to
        // come back.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 20, 0, 20);
        final Calendar day = days.get(position);
        // Blank leading slots show no number and are never available.
        cell.setText(day == null ? "" : String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        boolean available = day != null && isAvailable(day);
        boolean selected = day != null && selectedDate != null && day.equals(selectedDate);
        cell.setEnabled(available);
        cell.setTextColor(selected ? Color.WHITE : available ? Color.BLACK : Color.LTGRAY);
        cell.setBackgroundColor(selected ? Color.DKGRAY : Color.TRANSPARENT);
        // Unavailable cells get a null listener, so a recycled cell drops the listener from its
        // earlier day.
        cell.setOnClickListener(available ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDate = day;
                notifyDataSetChanged();
            }
        } : null);
        return cell;
    }
}
