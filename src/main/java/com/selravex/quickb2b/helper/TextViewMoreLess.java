/*
 * Shortens a TextView to a line limit and appends a tappable "more" or "less" word that switches
 * between the shortened and full text. doResizeTextView saves the view's first text in its tag,
 * then waits for the next layout pass, because line ends are only known once the view is laid out.
 * There it cuts the text, and addClickablePartTextViewResizable puts a ClickableSpan on the toggle
 * word. A tap restores the tagged text and calls doResizeTextView again with the opposite mode, so
 * the two methods alternate.
 */
package com.selravex.quickb2b.helper;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewMoreLess {

    /**
     * Set properties to TextView for texView Resize
     */
    public static void doResizeTextView(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        // The tag is written only while empty, so repeated toggles keep restoring the first text
        // rather than an already-cut one.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                try {
                    // Removing the listener first makes it run once per call; each setText below
                    // triggers another layout, which would otherwise re-enter this method.
                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String text;
                    int lineEndIndex;
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        // maxLine 0 keeps only the first line, cut back to leave room for the
                        // toggle word: a first line ending at 40 with "more" keeps 37 characters,
                        // then " more".
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine,
                                        expandText, viewMore), TextView.BufferType.SPANNABLE);

                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        // Example: maxLine 2, second line ending at 80, "more" keeps
                        // subSequence(0, 77) plus " more".
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine,
                                        expandText, viewMore), TextView.BufferType.SPANNABLE);
                    } else {
                        // Reached with -1 (the expanded "less" state) or when the text has fewer
                        // lines than maxLine; the whole laid-out text is kept and the word is just
                        // appended.
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex,
                                        expandText, viewMore), TextView.BufferType.SPANNABLE);
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * add click event to expandText that toggles between the full and the shortened text
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(String text, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String originalText = text.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // The span covers the first occurrence of the toggle word; if it is absent, plain text is
        // returned.
        if (originalText.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // viewMore true means the view is collapsed, so a tap expands to the full text
                    // with "less"; otherwise it collapses back to one line with "more".
                    if (viewMore) {
                        // Setting the same layout params requests a new layout, which fires the
                        // listener added by the following doResizeTextView call.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        doResizeTextView(tv, -1, "less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        doResizeTextView(tv, 1, "more", true);
                    }
                }
            }, originalText.indexOf(spanableText), originalText.indexOf(spanableText) + spanableText.length(), 0);
        }
        return ssb;
    }

    /**
     * return true if the text view has more than one line
     */
    public static boolean isViewMoreRequired(TextView textView) {
        // Logged at error level; the result is true only for two or more lines, and the count is 0
        // before the view has a layout.
        Log.e("textView size", "" + textView.getLineCount());
        return (textView.getLineCount() > 1);
    }

    /**
     * parse the given HTML string
     */
    private static Spanned getHtmlText(String text) {
        // FROM_HTML_MODE_LEGACY on API 24 and later matches the single-argument form used on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Remove the layout listener from the view's ViewTreeObserver.
     */
    private static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Before API 16 only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
