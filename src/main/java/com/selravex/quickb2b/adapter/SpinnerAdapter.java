/*
 * Feeds a spinner from a list of maps, showing each entry's Const.KEY_NAME value. The closed view
 * and the drop-down rows use separate layouts but follow the same rules: position 0 gets dark gray
 * text, every other position black, and all get the same font. Each call inflates a fresh TextView
 * and ignores the recycled view passed in.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.requestResponce.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class SpinnerAdapter extends BaseAdapter {


    Context context;
    ArrayList<HashMap<String, String>> list;
    public SpinnerAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the map, so a caller needing the entry must index list
        // itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The layout's root view is the TextView itself
        TextView lblSpinner = (TextView) View.inflate(context, R.layout.spinner_layout, null);
        // Only the first entry is dimmed, setting it apart from the selectable rows, e.g. position
        // 0 is dark gray and position 1 is black.
        if(i == 0){
            lblSpinner.setTextColor(ContextCompat.getColor(context,R.color.dark_gray));
        }else {
            lblSpinner.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        // A map without KEY_NAME gives null here, which TextView shows as empty text.
        lblSpinner.setText(list.get(i).get(Const.KEY_NAME));
        FontHelper.applyFont(context, lblSpinner, FontHelper.FontType.FONT);
        return lblSpinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the spinner_dropdown layout's root also being a TextView.
        TextView lblSpinner = (TextView) View.inflate(context, R.layout.spinner_dropdown, null);
        if(position == 0){
            lblSpinner.setTextColor(ContextCompat.getColor(context,R.color.dark_gray));
        }else {
            lblSpinner.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
        lblSpinner.setText(list.get(position).get(Const.KEY_NAME));
        FontHelper.applyFont(context, lblSpinner, FontHelper.FontType.FONT);
        return lblSpinner;
    }
}
