/*
 * Binds the views of an OrderDetailActivity to its fields and attaches its click handlers, as the
 * ButterKnife injector for that activity. inject works through the layout in a fixed order. For
 * each id it looks the view up through the Finder on the given source and casts it to the type of
 * the field it fills. For clickable views it also attaches a debouncing listener that forwards the
 * clicked view to a method on the activity. reset sets each field that inject filled back to null,
 * so inject must run after the content view is inflated and reset is the matching teardown.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

/**
 * T is bounded by OrderDetailActivity so the injector can write that activity's non-private fields
 * and call its handler methods directly. ButterKnife finds this class by the $$ViewInjector suffix
 * on the activity's class name.
 */
public class OrderDetailActivity$$ViewInjector<T extends com.lornemex.cn.ui.OrderDetailActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each setOnClickListener call must therefore come
        // right after its own lookup, before view is reassigned, or the listener would be attached
        // to the next view instead.
        View view;
        // findRequiredView throws if the id is not in source's view hierarchy, and the description
        // string only names the field, and any bound method, in that error. A layout without
        // title_bar fails the whole injection here, and no later field is set.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // castView casts to the type of the field on the left, which is inferred from the
        // assignment. A view of another class raises an error that names the field rather than a
        // bare ClassCastException.
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
        target.contentLl = finder.castView(view, R.id.contentLl, "field 'contentLl'");
        // headIv is both stored and clickable, so its description lists the field and the method
        // gotoPersonInfo together.
        view = finder.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'gotoPersonInfo'");
        target.headIv = finder.castView(view, R.id.headIv, "field 'headIv'");
        // DebouncingOnClickListener is ButterKnife's listener that filters rapid repeated clicks
        // before calling doClick. p0 is the clicked view and is passed unchanged to the activity
        // method.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. gotoPersonInfo(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.sexIv, "field 'sexIv'");
        target.sexIv = finder.castView(view, R.id.sexIv, "field 'sexIv'");
        view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
        // The id and the field name differ here: iv_vip fills vipIv. The same holds for
        // ll_order_content, expand_text_view and expandable_text below, so renaming an id or a
        // field means keeping the activity, the layout and this injector in step.
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'vipIv'");
        target.vipIv = finder.castView(view, R.id.iv_vip, "field 'vipIv'");
        view = finder.findRequiredView(source, R.id.vipOrderIv, "field 'vipOrderIv'");
        target.vipOrderIv = finder.castView(view, R.id.vipOrderIv, "field 'vipOrderIv'");
        view = finder.findRequiredView(source, R.id.hasSendCountTv, "field 'hasSendCountTv'");
        target.hasSendCountTv = finder.castView(view, R.id.hasSendCountTv, "field 'hasSendCountTv'");
        view = finder.findRequiredView(source, R.id.imIv, "field 'imIv'");
        target.imIv = finder.castView(view, R.id.imIv, "field 'imIv'");
        // phoneIv follows the same pattern as headIv: the field is stored first, then the listener
        // that calls phone is attached to the same view.
        view = finder.findRequiredView(source, R.id.phoneIv, "field 'phoneIv' and method 'phone'");
        target.phoneIv = finder.castView(view, R.id.phoneIv, "field 'phoneIv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. phone(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.userInfoLl, "field 'userInfoLl'");
        target.userInfoLl = finder.castView(view, R.id.userInfoLl, "field 'userInfoLl'");
        view = finder.findRequiredView(source, R.id.taskTimeTv, "field 'taskTimeTv'");
        target.taskTimeTv = finder.castView(view, R.id.taskTimeTv, "field 'taskTimeTv'");
        view = finder.findRequiredView(source, R.id.ll_order_content, "field 'orderContentLl'");
        target.orderContentLl = finder.castView(view, R.id.ll_order_content, "field 'orderContentLl'");
        // orderContentTv is filled from expand_text_view, while expandableText and expandCollapse
        // are separate ids bound further down. All three ids must exist in the layout, or
        // findRequiredView throws.
        view = finder.findRequiredView(source, R.id.expand_text_view, "field 'orderContentTv'");
        target.orderContentTv = finder.castView(view, R.id.expand_text_view, "field 'orderContentTv'");
        view = finder.findRequiredView(source, R.id.xsMoneyTv, "field 'xsMoneyTv'");
        target.xsMoneyTv = finder.castView(view, R.id.xsMoneyTv, "field 'xsMoneyTv'");
        view = finder.findRequiredView(source, R.id.taskAddressTv, "field 'taskAddressTv'");
        target.taskAddressTv = finder.castView(view, R.id.taskAddressTv, "field 'taskAddressTv'");
        // tousuTv and cancleTv below each get their own listener, calling tousu and cancle
        // respectively with the tapped view.
        view = finder.findRequiredView(source, R.id.tousuTv, "field 'tousuTv' and method 'tousu'");
        target.tousuTv = finder.castView(view, R.id.tousuTv, "field 'tousuTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. tousu(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cancleTv, "field 'cancleTv' and method 'cancle'");
        target.cancleTv = finder.castView(view, R.id.cancleTv, "field 'cancleTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. cancle(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.orderNumTv, "field 'orderNumTv'");
        target.orderNumTv = finder.castView(view, R.id.orderNumTv, "field 'orderNumTv'");
        view = finder.findRequiredView(source, R.id.lastTimeTv, "field 'lastTimeTv'");
        target.lastTimeTv = finder.castView(view, R.id.lastTimeTv, "field 'lastTimeTv'");
        // The field named map is filled like any other view, with its type taken from the field
        // declaration in the activity.
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
        view = finder.findRequiredView(source, R.id.orderStatusDetailTv, "field 'orderStatusDetailTv'");
        target.orderStatusDetailTv = finder.castView(view, R.id.orderStatusDetailTv, "field 'orderStatusDetailTv'");
        // Two methods are bound to this one view. The description names both, and a single
        // listener is installed that calls them.
        view = finder.findRequiredView(source, R.id.orderStatusBtn, "field 'orderStatusBtn', method 'operationOrder', and method 'sendOrderAgin'");
        target.orderStatusBtn = finder.castView(view, R.id.orderStatusBtn, "field 'orderStatusBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // Each click runs operationOrder first and then sendOrderAgin, both with
                        // the same view and on the same click. Swapping these two lines changes
                        // the order the activity sees them in.
                        target. operationOrder(p0);
                        target. sendOrderAgin(p0);
                    }
                });
        // tvAllowCancel and tvRefuseCancel, bound below, each forward to their own method,
        // allowCancle and refuseCancle, so the two choices reach different handlers.
        view = finder.findRequiredView(source, R.id.tv_allow_cancel, "field 'tvAllowCancel' and method 'allowCancle'");
        target.tvAllowCancel = finder.castView(view, R.id.tv_allow_cancel, "field 'tvAllowCancel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. allowCancle(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.orderCancleDownTimeTv, "field 'orderCancleDownTimeTv'");
        target.orderCancleDownTimeTv = finder.castView(view, R.id.orderCancleDownTimeTv, "field 'orderCancleDownTimeTv'");
        view = finder.findRequiredView(source, R.id.tv_refuse_cancel, "field 'tvRefuseCancel' and method 'refuseCancle'");
        target.tvRefuseCancel = finder.castView(view, R.id.tv_refuse_cancel, "field 'tvRefuseCancel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. refuseCancle(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_order_allow_ornot, "field 'llOrderAllowOrNot'");
        target.llOrderAllowOrNot = finder.castView(view, R.id.ll_order_allow_ornot, "field 'llOrderAllowOrNot'");
        view = finder.findRequiredView(source, R.id.tv_money_title, "field 'tvMoneyTitle'");
        target.tvMoneyTitle = finder.castView(view, R.id.tv_money_title, "field 'tvMoneyTitle'");
        view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
        target.expandableText = finder.castView(view, R.id.expandable_text, "field 'expandableText'");
        view = finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
        target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
        // gotoPersonInfo2 is bound twice: here on receiverHeadIv and again on receiverUserInfoLl.
        // Tapping either view reaches the same method, with the tapped view as its argument.
        view = finder.findRequiredView(source, R.id.receiverHeadIv, "field 'receiverHeadIv' and method 'gotoPersonInfo2'");
        target.receiverHeadIv = finder.castView(view, R.id.receiverHeadIv, "field 'receiverHeadIv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. gotoPersonInfo2(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.receiverSexIv, "field 'receiverSexIv'");
        target.receiverSexIv = finder.castView(view, R.id.receiverSexIv, "field 'receiverSexIv'");
        view = finder.findRequiredView(source, R.id.receiverNameTv, "field 'receiverNameTv'");
        target.receiverNameTv = finder.castView(view, R.id.receiverNameTv, "field 'receiverNameTv'");
        view = finder.findRequiredView(source, R.id.receiver_iv_vip, "field 'receiverIvVip'");
        target.receiverIvVip = finder.castView(view, R.id.receiver_iv_vip, "field 'receiverIvVip'");
        view = finder.findRequiredView(source, R.id.hasReceiveCountTv, "field 'hasReceiveCountTv'");
        target.hasReceiveCountTv = finder.castView(view, R.id.hasReceiveCountTv, "field 'hasReceiveCountTv'");
        view = finder.findRequiredView(source, R.id.receiverPhoneIv, "field 'receiverPhoneIv' and method 'receverPhone'");
        target.receiverPhoneIv = finder.castView(view, R.id.receiverPhoneIv, "field 'receiverPhoneIv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. receverPhone(p0);
                    }
                });
        // This is the second binding of gotoPersonInfo2. A separate listener object is created for
        // this view, so the method cannot tell which view was tapped except by its argument.
        view = finder.findRequiredView(source, R.id.receiverUserInfoLl, "field 'receiverUserInfoLl' and method 'gotoPersonInfo2'");
        target.receiverUserInfoLl = finder.castView(view, R.id.receiverUserInfoLl, "field 'receiverUserInfoLl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. gotoPersonInfo2(p0);
                    }
                });
        // rl_voice forwards clicks to rl_voice_onclick, while rl_voice_all and tv_voicetime below
        // are stored only, with no listener.
        view = finder.findRequiredView(source, R.id.rl_voice, "field 'rl_voice' and method 'rl_voice_onclick'");
        target.rl_voice = finder.castView(view, R.id.rl_voice, "field 'rl_voice'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. rl_voice_onclick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_voice_all, "field 'rl_voice_all'");
        target.rl_voice_all = finder.castView(view, R.id.rl_voice_all, "field 'rl_voice_all'");
        view = finder.findRequiredView(source, R.id.tv_voicetime, "field 'tv_voicetime'");
        target.tv_voicetime = finder.castView(view, R.id.tv_voicetime, "field 'tv_voicetime'");
        // The field and the method share the name img1. Java keeps fields and methods in separate
        // namespaces, so target.img1 and target.img1(p0) do not clash.
        view = finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'img1'");
        target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target. img1(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
        target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
        view = finder.findRequiredView(source, R.id.rl_imglist, "field 'rl_imglist'");
        target.rl_imglist = finder.castView(view, R.id.rl_imglist, "field 'rl_imglist'");
        // img_voice is the last lookup. Any field added or removed in inject needs the matching
        // line in reset, or reset leaves a view reference behind.
        view = finder.findRequiredView(source, R.id.img_voice, "field 'img_voice'");
        target.img_voice = finder.castView(view, R.id.img_voice, "field 'img_voice'");
    }

    /**
     * Nulls every field that inject assigned so the activity stops holding references to its
     * views. It is reached through ButterKnife.reset(target). The click listeners attached in
     * inject stay on the views, and reading a field after reset gives null.
     */
    @Override
    public void reset(T target) {
        target.titleBar = null;
        target.contentLl = null;
        target.headIv = null;
        target.sexIv = null;
        target.nameTv = null;
        target.vipIv = null;
        target.vipOrderIv = null;
        target.hasSendCountTv = null;
        target.imIv = null;
        target.phoneIv = null;
        target.userInfoLl = null;
        target.taskTimeTv = null;
        target.orderContentLl = null;
        target.orderContentTv = null;
        target.xsMoneyTv = null;
        target.taskAddressTv = null;
        target.tousuTv = null;
        target.cancleTv = null;
        target.orderNumTv = null;
        target.lastTimeTv = null;
        target.map = null;
        target.orderStatusDetailTv = null;
        target.orderStatusBtn = null;
        target.tvAllowCancel = null;
        target.orderCancleDownTimeTv = null;
        target.tvRefuseCancel = null;
        target.llOrderAllowOrNot = null;
        target.tvMoneyTitle = null;
        target.expandableText = null;
        target.expandCollapse = null;
        target.receiverHeadIv = null;
        target.receiverSexIv = null;
        target.receiverNameTv = null;
        target.receiverIvVip = null;
        target.hasReceiveCountTv = null;
        target.receiverPhoneIv = null;
        target.receiverUserInfoLl = null;
        target.rl_voice = null;
        target.rl_voice_all = null;
        target.tv_voicetime = null;
        target.img1 = null;
        target.tv_size = null;
        target.rl_imglist = null;
        target.img_voice = null;
    }
}
