package com.selravex.quickb2b.helper;

import android.text.InputFilter;
import android.text.Spanned;

// rejects an edit that would take the typed number above max, or leave it below min with no digit left to add
public class InputFilterMinMax implements InputFilter {
    private final double min;
    private final double max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would read after this edit: the kept start of dest, the inserted
            // source, then the kept end of dest.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // leading "0" lets "" and "." through while typing
            double input = Double.parseDouble("0" + result);
            // a number still below min passes while digits can be added to it without going above max
            if (input <= max && (input >= min || input * 10 <= max))
                return null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An empty replacement drops the edit. This also happens when the result is no number,
        // such as "1.2." or "-".
        return "";
    }
}
