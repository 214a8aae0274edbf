/*
 * Collects a six-digit payment password from a custom keypad and shows each entered digit only as
 * a dot. Presses on the GridView go through one click handler, which edits the shared password
 * buffer. showBoxes then repaints the six boxes from the buffer's length. Each time the buffer
 * reaches six digits, the OnPasswordInputFinish callback fires, and the caller reads the digits
 * with getStrPassword.
 */
package com.lornemex.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornemex.cn.R;
import com.lornemex.cn.base.listener.OnPasswordInputFinish;

/**
 * 支付密码输入面板：六个密码框加数字键盘。输满六位时回调 OnPasswordInputFinish.inputFinish()，
 * 由 getStrPassword() 取得输入的密码。关闭按钮的 id 为 img_closedialog，由调用方设置点击事件。
 */
public class PassView extends RelativeLayout {

    private static final int PASSWORD_LENGTH = 6;
    /** 键盘按键：1~9，空白，0，删除 */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    /**
     * Grid positions of the blank cell and the delete key within KEYS. The click handler and the
     * adapter both depend on this order.
     */
    private static final int KEY_BLANK = 9;
    private static final int KEY_DELETE = 11;

    private final TextView[] passBoxes = new TextView[PASSWORD_LENGTH];
    /**
     * The digits typed so far, never more than PASSWORD_LENGTH.
     */
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinishInput;

    public PassView(Context context) {
        this(context, null);
    }

    public PassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#66000000"));
        LayoutInflater.from(context).inflate(R.layout.view_passview, this, true);
        // Box i shows the dot for the i-th typed digit, so the boxes must be filled in display
        // order.
        passBoxes[0] = (TextView) findViewById(R.id.tv_pass1);
        passBoxes[1] = (TextView) findViewById(R.id.tv_pass2);
        passBoxes[2] = (TextView) findViewById(R.id.tv_pass3);
        passBoxes[3] = (TextView) findViewById(R.id.tv_pass4);
        passBoxes[4] = (TextView) findViewById(R.id.tv_pass5);
        passBoxes[5] = (TextView) findViewById(R.id.tv_pass6);

        GridView keyboard = (GridView) findViewById(R.id.gv_keybord);
        keyboard.setAdapter(new KeyAdapter());
        keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter also disables the blank key. This check stops a stray click from
                // appending its empty string.
                if (position == KEY_BLANK) {
                    return;
                }
                if (position == KEY_DELETE) {
                    // Delete on an empty buffer does nothing.
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                        showBoxes();
                    }
                    return;
                }
                // Digits beyond six are ignored. Deleting one and typing again brings the buffer
                // back to six and fires the callback once more.
                if (password.length() < PASSWORD_LENGTH) {
                    password.append(KEYS[position]);
                    showBoxes();
                    // Called after the boxes are repainted, so the sixth dot is already shown when
                    // the caller reacts.
                    if (password.length() == PASSWORD_LENGTH && onFinishInput != null) {
                        onFinishInput.inputFinish();
                    }
                }
            }
        });
    }

    /** 输满六位时回调 */
    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /** 已输入的密码 */
    public String getStrPassword() {
        // With the KEYS order, pressing 1, 0, 5 gives "105".
        return password.toString();
    }

    /** 已输入的位显示圆点，不显示数字 */
    private void showBoxes() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            passBoxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    private class KeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return KEYS.length;
        }

        @Override
        public Object getItem(int position) {
            return KEYS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view may have shown a different key, so the text, text size and
            // background are set on every call.
            TextView key = (TextView) convertView;
            if (key == null) {
                key = new TextView(getContext());
                key.setGravity(Gravity.CENTER);
                // 54 dp tall, converted to pixels from the display metrics.
                key.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54,
                        getResources().getDisplayMetrics()));
                key.setTextColor(Color.parseColor("#333333"));
            }
            key.setText(KEYS[position]);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == KEY_DELETE ? 16 : 24);
            key.setBackgroundColor(position == KEY_BLANK || position == KEY_DELETE
                    ? Color.parseColor("#D1D5DB") : Color.WHITE);
            return key;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling the blank cell stops the grid from treating it as clickable.
            return position != KEY_BLANK;
        }
    }
}
