/*
 * Shows prompt dialogs built from app layouts in the custom_dialog style. Each public method
 * inflates a layout, fills or hides the title and message rows, and wires buttons through
 * bindOption so each click closes the dialog and then reports a fixed option number. Every dialog
 * is cancelable. Only showAlertDialogOptionThree turns a cancel into a callback; the two-button
 * forms stay silent when dismissed by the back key or an outside tap. The dialog is returned
 * already showing so callers can dismiss it themselves.
 */
package com.lornemex.cn.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornemex.cn.R;

/**
 * 统一样式（R.style.custom_dialog）的提示对话框。按钮从左到右依次是选项 0、1，点击后先关闭对话框，
 * 再把选项交给 OnAlertDialogOptionListener.onClickOption；监听器可以为 null。
 */
public class DialogTool {

    public static final String WENXINTISHI = "温馨提示";
    public static final String WENXINTISHI_SURE = "确定";
    public static final String WENXINTISHI_CANCLE = "取消";

    /**
     * 对话框选项的回调，调用方按选项编号处理
     */
    public static class OnAlertDialogOptionListener {
        /**
         * @param position 被点击的选项，0 起
         */
        protected void onClickOption(int position) {
        }
    }

    /**
     * 自定义布局的初始化：layoutView 是布局本身，dialog 是装着它的对话框
     */
    public interface IDialogLayoutInit {
        /**
         * Called once with the inflated view, before the dialog is shown, so text and click
         * handlers can be set first.
         */
        void initLayout(View layoutView, Dialog dialog);
    }

    private static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(view);
        // Cancelable, so the back key or an outside tap closes it; in the two-button dialogs no
        // option is reported then.
        dialog.setCancelable(true);
        return dialog;
    }

    private static void setTextOrHide(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            // GONE rather than INVISIBLE, so an empty title or message row takes no space.
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    private static void bindOption(View button, final Dialog dialog, final int position,
                                   final OnAlertDialogOptionListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs, so a listener that opens
                // another dialog does not stack it on this one.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickOption(position);
                }
            }
        });
    }

    /**
     * 用 layoutRes 显示标题、内容、左右两个按钮（左为选项 0，右为选项 1）；title 或 message 为空时不显示该行
     */
    private static Dialog showTwoButtons(Context context, int layoutRes, String title, String message, String left,
                                         String right, OnAlertDialogOptionListener listener) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setTextOrHide((TextView) view.findViewById(R.id.dialog_tool_title), title);
        setTextOrHide((TextView) view.findViewById(R.id.dialog_tool_message), message);
        // Every layout passed to this method must contain all four ids; findViewById returns null
        // for a missing one and the cast text call fails.
        TextView leftTv = (TextView) view.findViewById(R.id.dialog_tool_left);
        TextView rightTv = (TextView) view.findViewById(R.id.dialog_tool_right);
        leftTv.setText(left);
        rightTv.setText(right);
        Dialog dialog = createDialog(context, view);
        bindOption(leftTv, dialog, 0, listener);
        bindOption(rightTv, dialog, 1, listener);
        dialog.show();
        return dialog;
    }

    /**
     * 标题、内容和一个按钮（选项 0）。不点按钮而是返回键或点外部关闭时，回调选项 1，
     * 调用方借此区分（例如确认付款成功后：0 去评价，1 刷新订单）。
     */
    public static Dialog showAlertDialogOptionThree(Context context, String title, String message, String button,
                                                    final OnAlertDialogOptionListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tool_one_button, null);
        setTextOrHide((TextView) view.findViewById(R.id.dialog_tool_title), title);
        setTextOrHide((TextView) view.findViewById(R.id.dialog_tool_message), message);
        TextView buttonTv = (TextView) view.findViewById(R.id.dialog_tool_button);
        buttonTv.setText(button);
        Dialog dialog = createDialog(context, view);
        bindOption(buttonTv, dialog, 0, listener);
        // dismiss() from the button does not fire the cancel listener, so a single close reports
        // either option 0 or option 1, never both.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onClickOption(1);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 标题、内容和左右两个按钮：左为选项 0，右为选项 1
     */
    public static Dialog showAlertDialogOptionFour(Context context, String title, String message, String left,
                                                   String right, OnAlertDialogOptionListener listener) {
        return showTwoButtons(context, R.layout.dialog_tool_two_buttons, title, message, left, right, listener);
    }

    /**
     * 无标题，只有内容和左右两个按钮：左为选项 0，右为选项 1
     */
    public static Dialog showAlertDialogOptionFive(Context context, String message, String left, String right,
                                                   OnAlertDialogOptionListener listener) {
        // A null title hides the title row through setTextOrHide.
        return showTwoButtons(context, R.layout.dialog_tool_two_buttons, null, message, left, right, listener);
    }

    /**
     * 报喜样式（醒目的内容、两个实心按钮）：左为选项 0，右为选项 1
     */
    public static Dialog showAlertDialogOptionsix(Context context, String message, String left, String right,
                                                  OnAlertDialogOptionListener listener) {
        return showTwoButtons(context, R.layout.dialog_tool_six, null, message, left, right, listener);
    }

    /**
     * 支付前的提示（如未设置支付密码）：标题和两个按钮，左为选项 0（直接支付），右为选项 1（设置密码）
     */
    public static Dialog showPayDialog(Context context, String title, String left, String right,
                                       OnAlertDialogOptionListener listener) {
        // A null message hides the message row, leaving the title and buttons.
        return showTwoButtons(context, R.layout.dialog_tool_two_buttons, title, null, left, right, listener);
    }

    /**
     * 用给定布局建一个对话框，交给 init 绑定控件后显示并返回
     */
    public static Dialog showCustomLayoutDialog(Context context, int layoutRes, IDialogLayoutInit init) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        Dialog dialog = createDialog(context, view);
        // With a null init, the layout is shown with no controls bound.
        if (init != null) {
            init.initLayout(view, dialog);
        }
        dialog.show();
        return dialog;
    }
}
