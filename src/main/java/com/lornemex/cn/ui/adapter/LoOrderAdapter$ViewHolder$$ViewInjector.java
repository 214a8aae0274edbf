/*
 * Connects LoOrderAdapter.ViewHolder fields to the row's views: inject looks up each view by id
 * under source, casts it to the field's type and stores it, and reset sets the same twenty fields
 * back to null. ButterKnife finds this class by its name when ViewHolder calls ButterKnife.inject,
 * so the name has to match the holder class. Every lookup is required, so a row layout missing any
 * of these ids makes inject fail instead of leaving a null field.
 */
package com.lornemex.cn.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.ui.NetworkImageView;
import com.lornemex.cn.R;

/**
 * ButterKnife 视图注入类，为 LoOrderAdapter.ViewHolder 绑定和重置控件
 */
public class LoOrderAdapter$ViewHolder$$ViewInjector<T extends LoOrderAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * source is the item view passed to ButterKnife.inject, and finder decides how views are
     * searched for inside it.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; castView reads each value before the next
        // findRequiredView replaces it.
        View view;

        // The quoted text names the field and appears only in the error raised when the id is not
        // found or the cast fails.
        view = finder.findRequiredView(source, R.id.userInfoLl, "field 'userInfoLl'");
        target.userInfoLl = finder.castView(view, R.id.userInfoLl, "field 'userInfoLl'");
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        // line1 is a plain View field, so it is assigned directly without castView.
        target.line1 = view;




        view = finder.findRequiredView(source, R.id.userHeadIv, "field 'userHeadIv'");
        target.userHeadIv = finder.castView(view, R.id.userHeadIv, "field 'userHeadIv'");
        view = finder.findRequiredView(source, R.id.userNameTv, "field 'userNameTv'");
        target.userNameTv = finder.castView(view, R.id.userNameTv, "field 'userNameTv'");
        // The id iv_vip differs from the field name vipIv, and the message names the field so that
        // an error points at the holder member.
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'vipIv'");
        target.vipIv = finder.castView(view, R.id.iv_vip, "field 'vipIv'");
        view = finder.findRequiredView(source, R.id.hasSendCountTv, "field 'hasSendCountTv'");
        target.hasSendCountTv = finder.castView(view, R.id.hasSendCountTv, "field 'hasSendCountTv'");
        view = finder.findRequiredView(source, R.id.orderTimeTv, "field 'orderTimeTv'");
        target.orderTimeTv = finder.castView(view, R.id.orderTimeTv, "field 'orderTimeTv'");
        view = finder.findRequiredView(source, R.id.orderContentTv, "field 'orderContentTv'");
        target.orderContentTv = finder.castView(view, R.id.orderContentTv, "field 'orderContentTv'");
        view = finder.findRequiredView(source, R.id.orderMoneyTv, "field 'orderMoneyTv'");
        target.orderMoneyTv = finder.castView(view, R.id.orderMoneyTv, "field 'orderMoneyTv'");
        view = finder.findRequiredView(source, R.id.orderAddressTv, "field 'orderAddressTv'");
        target.orderAddressTv = finder.castView(view, R.id.orderAddressTv, "field 'orderAddressTv'");
        view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
        target.orderStatusTv = finder.castView(view, R.id.orderStatusTv, "field 'orderStatusTv'");
        view = finder.findRequiredView(source, R.id.userSexIv, "field 'userSexIv'");
        target.userSexIv = finder.castView(view, R.id.userSexIv, "field 'userSexIv'");
        view = finder.findRequiredView(source, R.id.tv_user_type, "field 'tv_user_type'");
        target.tv_user_type = finder.castView(view, R.id.tv_user_type, "field 'tv_user_type'");

        view=finder.findRequiredView(source,R.id.tv_nosend, "field 'tv_nosend'");
        // castView returns the field's type, here LinearLayout, so the view with this id has to be
        // a LinearLayout or a subclass of it.
        target.tv_nosend=finder.castView(view,R.id.tv_nosend, "field 'tv_nosend'");

        view = finder.findRequiredView(source, R.id.rl_voice, "field 'rl_voice'");
        target.rl_voice = finder.castView(view, R.id.rl_voice, "field 'rl_voice'");

        view = finder.findRequiredView(source, R.id.rl_voice_all, "field 'rl_voice_all'");
        target.rl_voice_all = finder.castView(view, R.id.rl_voice_all, "field 'rl_voice_all'");

        view = finder.findRequiredView(source, R.id.tv_voicetime, "field 'tv_voicetime'");
        target.tv_voicetime = finder.castView(view, R.id.tv_voicetime, "field 'tv_voicetime'");

        view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
        target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
        view = finder.findRequiredView(source, R.id.rl_imglist, "field 'rl_imglist'");
        target.rl_imglist = finder.castView(view, R.id.rl_imglist, "field 'rl_imglist'");
    }

    /**
     * Clears each of the twenty fields that inject set, so the holder no longer refers to the
     * row's views.
     */
    @Override
    public void reset(T target) {

        target.userInfoLl = null;
        target.line1=null;
        target.userHeadIv = null;
        target.userNameTv = null;
        target.vipIv = null;
        target.hasSendCountTv = null;
        target.orderTimeTv = null;
        target.orderContentTv = null;
        target.orderMoneyTv = null;
        target.orderAddressTv = null;
        target.orderStatusTv = null;
        target.userSexIv = null;
        target.tv_user_type = null;
        target.tv_nosend=null;
        target.rl_voice=null;
        target.rl_voice_all=null;
        target.tv_voicetime=null;
        target.img1 = null;
        target.tv_size = null;
        target.rl_imglist=null;
    }
}
