/*
 * Shows a month-grid dialog for picking a delivery date and reports the outcome through
 * GetCalenderDate. showDeliveryCalendar stores the seven weekday values and the available-dates
 * list in fields, starts on tomorrow's month, and builds a GridCellAdapter from them. The arrow
 * clicks then step the shared month and year fields and ask that same adapter to redraw. OK sends
 * the adapter's formatted selection to the listener, and Cancel sends the next-delivery string;
 * both dismiss the dialog. The back arrow is hidden whenever tomorrow's month is shown, so paging
 * never goes earlier than it.
 */
package com.selravex.quickb2b.calender;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravex.quickb2b.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AlertDialogCalender implements View.OnClickListener {

    private Calendar _calendar;
    /**
     * month is 1-based (1–12), unlike Calendar.MONTH.
     */
    private int month, year;
    /**
     * Kept only to pass on to each GridCellAdapter that is built.
     */
    private int mon, tue, wed, thu, fri, sat, sund;
    private GridCellAdapter adapter;
    private TextView currentMonth;
    private GridView calendarView;
    private ImageView nextMonth, prevMonth;
    private TextView txtOk, txtCancel;
    private int day;
    ArrayList<String> deliveryAvailableDates;

    /**
     * Must run before any arrow click reaches onClick, since it creates the adapter and view
     * fields that onClick uses. All state is per instance, so a second call overwrites the first
     * dialog's fields.
     */
    public void showDeliveryCalendar(final Context context, ArrayList<String> deliveryAvailableDates, int mon, int tue, int wed, int thu, int fri, int sat, int sund, final GetCalenderDate dateListener) {

        try {
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_calender);
            dialog.setCancelable(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            this.mon = mon;
            this.tue = tue;
            this.wed = wed;
            this.thu = thu;
            this.fri = fri;
            this.sat = sat;
            this.sund = sund;
            this.deliveryAvailableDates = deliveryAvailableDates;
            _calendar = Calendar.getInstance(Locale.getDefault());
            // The grid opens on tomorrow. On the last day of December this rolls to month 1 of the
            // next year.
            _calendar.add(Calendar.DAY_OF_YEAR, 1);

            day = _calendar.get(Calendar.DAY_OF_MONTH);
            // Adds 1 to convert Calendar's 0-based month to this class's 1-based month.
            month = _calendar.get(Calendar.MONTH) + 1;
            year = _calendar.get(Calendar.YEAR);

            prevMonth = dialog.findViewById(R.id.prevMonth);
            currentMonth = dialog.findViewById(R.id.currentMonth);
            nextMonth = dialog.findViewById(R.id.nextMonth);
            calendarView = dialog.findViewById(R.id.calendar);
            txtOk = dialog.findViewById(R.id.txtOk);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            prevMonth.setOnClickListener(this);
            nextMonth.setOnClickListener(this);
            nextMonth.setVisibility(View.VISIBLE);
            // Hidden at start because the opening month is the earliest one allowed.
            prevMonth.setVisibility(View.GONE);

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the adapter field; arrow navigation updates that same adapter in
                    // place, so it holds the selection.
                    dateListener.getDate(adapter.getSelectedDateInFormat());


                    dialog.dismiss();
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel still calls the listener, passing the next-delivery string instead of
                    // a date, so callers must accept either.
                    dateListener.getDate(context.getString(R.string.str_next_delivery));
                    dialog.dismiss();
                }
            });
            setGridCellAdapterToDate(context, month, year);

            dialog.show();

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    private void setGridCellAdapterToDate(Context context, int month, int year) {
        adapter = new GridCellAdapter(context, month, year, mon, tue, wed, thu, fri, sat, sund, deliveryAvailableDates);
        // month - 1 returns to Calendar's 0-based month, and the day of month is kept.
        _calendar.set(year, month - 1, _calendar.get(Calendar.DAY_OF_MONTH));
        calendarView.setAdapter(adapter);
        currentMonth.setText(adapter.getMonthAsString(month - 1) + ", " + year);
    }

    @Override
    public void onClick(View v) {

        if (v == prevMonth) {
            prevMonth.setVisibility(View.VISIBLE);
            nextMonth.setVisibility(View.VISIBLE);
            // Wraps month 1 to 12 and decrements the year.
            if (this.month <= 1) {
                this.month = 12;
                this.year--;
            } else {
                --this.month;
            }
            // Reuses the existing adapter, so _calendar is not moved during navigation.
            adapter.updateCalender(this.month, year);
            currentMonth.setText(adapter.getMonthAsString(this.month - 1) + ", " + year);
            // Both arrows were just made visible; this hides the back arrow again if it is needed.
            prevMonthButtonVisiblity();
            Log.e("prevMonth", "clicked");
        }
        if (v == nextMonth) {
            prevMonth.setVisibility(View.VISIBLE);
            nextMonth.setVisibility(View.VISIBLE);
            // Wraps month 12 to 1 and increments the year.
            if (this.month > 11) {
                this.month = 1;
                this.year++;
            } else {
                ++this.month;
            }

            adapter.updateCalender(this.month, year);
            currentMonth.setText(adapter.getMonthAsString(this.month - 1) + ", " + year);
            prevMonthButtonVisiblity();
            Log.e("nextMonth", "clicked");
        }


    }


    /**
     * Must run after month and year are updated, since it reads them.
     */
    public void prevMonthButtonVisiblity() {

        if (isCurrentMonth()) {
            prevMonth.setVisibility(View.GONE);
        } else {
            prevMonth.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds "month, year" strings for the shown month and tomorrow's month and compares them. The
     * clock is read on each call, so the answer changes once midnight passes.
     */
    public Boolean isCurrentMonth() {
        String tempDate = month + ", " + year;


        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1); // the calendar opens on tomorrow's month
        int CurrentYearValue = cal.get(Calendar.YEAR);
        int CurrentMonthValuePlus1 = (cal.get(Calendar.MONTH) + 1); //because january =0
        String CurrentMonthPlus1Year = CurrentMonthValuePlus1 + ", " + CurrentYearValue;

        if (CurrentMonthPlus1Year.equals(tempDate)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Receives the formatted selection on OK or the next-delivery string on Cancel.
     */
    public interface GetCalenderDate {
        void getDate(String delDate);
    }
}
