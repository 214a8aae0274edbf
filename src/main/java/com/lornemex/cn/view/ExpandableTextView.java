/*
 * Folds long text to four lines behind a toggle button. setText marks a relayout. The next
 * onMeasure measures the text at full height to count its lines. It hides the button when four or
 * fewer lines are needed, and otherwise applies the collapsed limit and shows the button. Clicks
 * on the text or the button flip mCollapsed and the line limit, but they are ignored while the
 * button is hidden.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornemex.cn.R;

/**
 * 可展开的文本：超过 {@link #MAX_COLLAPSED_LINES} 行时折叠，点击文字或箭头按钮展开/收起。
 * The layout places a TextView with id expandable_text and an ImageButton with id
 * expand_collapse inside this view.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 折叠时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 4;

    private TextView mTv;
    private ImageButton mButton;
    private boolean mCollapsed = true;
    private boolean mRelayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = (TextView) findViewById(R.id.expandable_text);
        mButton = (ImageButton) findViewById(R.id.expand_collapse);
        mTv.setOnClickListener(this);
        mButton.setOnClickListener(this);
        updateButton();
    }

    public void setText(String text) {
        mRelayout = true;
        // New text always starts folded.
        mCollapsed = true;
        mTv.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // A hidden button means the text fits, so taps have no effect.
        if (mButton.getVisibility() != View.VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        updateButton();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure after setText recounts the lines; later passes keep the limit
        // that clicks set.
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure with all lines first to learn whether the text needs folding.
        mButton.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is valid only after this full-height measure. Six lines exceed four, for
        // example, so the view is measured a second time with the limit and the button applied.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        mButton.setVisibility(View.VISIBLE);
        updateButton();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateButton() {
        mButton.setImageResource(mCollapsed ? android.R.drawable.arrow_down_float
                : android.R.drawable.arrow_up_float);
    }
}
