/*
 * Replacement for library BGATitlebar (cn.bingoogolapple.titlebar, not served): a title bar with
 * left, title and right texts. Written from the app's callers.
 */
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout holding a left text (a back button, "返回" by default), a centred title and a
 * right text (empty by default). The title may be given in XML with android:text, the right
 * text (a screen's action word, e.g. "保存") with android:positiveButtonText.
 */
public class BGATitlebar extends RelativeLayout {

    private final CheckedTextView mLeftCtv;
    private final CheckedTextView mTitleCtv;
    private final CheckedTextView mRightCtv;

    public BGATitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        mLeftCtv = newCtv(context, 15);
        mLeftCtv.setPadding(padding, 0, padding, 0);
        mLeftCtv.setText("返回");
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftCtv, leftParams);

        mTitleCtv = newCtv(context, 18);
        mTitleCtv.setSingleLine(true);
        mTitleCtv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleCtv, titleParams);

        mRightCtv = newCtv(context, 15);
        mRightCtv.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightCtv, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.text, android.R.attr.positiveButtonText});
        CharSequence title = a.getText(0);
        CharSequence right = a.getText(1);
        a.recycle();
        if (title != null) {
            mTitleCtv.setText(title);
        }
        if (right != null) {
            mRightCtv.setText(right);
        }
    }

    public CheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public CheckedTextView getTitleCtv() {
        return mTitleCtv;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    public void setTitleText(String text) {
        mTitleCtv.setText(text);
    }

    private static CheckedTextView newCtv(Context context, float textSizeSp) {
        CheckedTextView ctv = new CheckedTextView(context);
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextColor(Color.WHITE);
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return ctv;
    }
}
