/*
 * A text view that expands when tapped to at most five lines. Collapsing back to one ellipsized
 * line happens only when outside code calls collapse.
 */
package com.selravex.quickb2b.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selravex.quickb2b.R;

public class ExpandableTextView extends AppCompatTextView {

    /**
     * Starts true, although the view only gets a single line once collapse has been called.
     */
    boolean isCollapsed = true;

    public ExpandableTextView(final Context context) {
        this(context, null);
    }

    public ExpandableTextView(final Context context,
                              final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        arr.recycle();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps while the view is expanded do nothing.
                if (isCollapsed) {
                    expand(view);
                }
            }
        });
    }

    /**
     * Shows a single line, ending in an ellipsis when the text is longer.
     */
    public void collapse(View view) {
        isCollapsed = true;
        TextView tv = (TextView) view;
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxLines(1);
    }

    /**
     * Shows up to five lines; longer text is cut with an ellipsis at the end of the fifth.
     */
    public void expand(View view) {
        isCollapsed = false;
        TextView tv = (TextView) view;
        tv.setSingleLine(false);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setMaxLines(5);
    }

    public boolean getIsCollapsed() {
        return isCollapsed;
    }
}
