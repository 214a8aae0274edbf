/*
 * Binds the views of the order screen's layout to the activity's fields and wires twelve of them
 * to click methods, following ButterKnife's injector contract. inject walks a fixed list of
 * resource ids against the given source. For each id it finds the required view, casts it to the
 * field's declared type and stores it on the target, and for clickable rows it also attaches a
 * debouncing listener that forwards the click to the matching target method. reset undoes only the
 * field side, writing null into the same 35 fields so the target stops holding the views.
 */
package com.lornemex.cn.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lornemex.cn.R;

/**
 * The type parameter accepts SendOrderActivity or any subclass, so one binder serves both. Because
 * the target's fields are written directly rather than through setters, every bound field in the
 * activity has to stay visible to this package and must not become private.
 */
public class SendOrderActivity$$ViewInjector<T extends SendOrderActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each setOnClickListener below must therefore
        // follow its own findRequiredView and come before the next reassignment; moving one
        // further down would hang the listener on a different view.
        View view;
        // findRequiredView throws when the id is not found in source, and the quoted text names
        // the field in the message. Any missing id aborts inject part way, and fields assigned
        // before the failure keep their values.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        // castView converts the found view to the field's declared type (the title bar class
        // here). When the view is of another type, it fails with an error naming the field.
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
        // The description names both the field and the click method because this single lookup
        // backs both bindings.
        view = finder.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'confirmOrder'");
        target.confirmBt = finder.castView(view, R.id.confirmBt, "field 'confirmBt'");
        // DebouncingOnClickListener ignores a click that arrives before the follow-up it posts
        // after the previous click has run. A fast double tap therefore reaches confirmOrder only
        // once; the activity also disables this button while a submission is in flight.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // p0 is the view that was clicked, passed to the target method unchanged.
                        target.confirmOrder(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
        view = finder.findRequiredView(source, R.id.orderAddressTv, "field 'orderAddressTv'");
        target.orderAddressTv = finder.castView(view, R.id.orderAddressTv, "field 'orderAddressTv'");
        // The address row is kept as a field and also opens the address picker through
        // setOrderAddress.
        view = finder.findRequiredView(source, R.id.orderAddressLl, "field 'orderAddressLl' and method 'setOrderAddress'");
        target.orderAddressLl = finder.castView(view, R.id.orderAddressLl, "field 'orderAddressLl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setOrderAddress(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.orderMoneyTv, "field 'orderMoneyTv'");
        target.orderMoneyTv = finder.castView(view, R.id.orderMoneyTv, "field 'orderMoneyTv'");
        // The money row opens the amount picker through setOrderMoney, whose result comes back in
        // the activity's onActivityResult.
        view = finder.findRequiredView(source, R.id.orderMoneyLl, "field 'orderMoneyLl' and method 'setOrderMoney'");
        target.orderMoneyLl = finder.castView(view, R.id.orderMoneyLl, "field 'orderMoneyLl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setOrderMoney(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.orderTimeTv, "field 'orderTimeTv'");
        target.orderTimeTv = finder.castView(view, R.id.orderTimeTv, "field 'orderTimeTv'");
        view = finder.findRequiredView(source, R.id.orderTimeLl, "field 'orderTimeLl' and method 'setOrderTime'");
        target.orderTimeLl = finder.castView(view, R.id.orderTimeLl, "field 'orderTimeLl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setOrderTime(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.orderRangeTv, "field 'orderRangeTv'");
        target.orderRangeTv = finder.castView(view, R.id.orderRangeTv, "field 'orderRangeTv'");
        // The range row opens the range picker; its reply sets both the range text and the
        // distance value sent with the order.
        view = finder.findRequiredView(source, R.id.orderRangeLl, "field 'orderRangeLl' and method 'setOrderRange'");
        target.orderRangeLl = finder.castView(view, R.id.orderRangeLl, "field 'orderRangeLl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setOrderRange(p0);
                    }
                });
        // dingweiTv is both stored and clickable; its method re-reads the cached location and
        // recentres the map.
        view = finder.findRequiredView(source, R.id.dingweiTv, "field 'dingweiTv' and method 'dingwei'");
        target.dingweiTv = finder.castView(view, R.id.dingweiTv, "field 'dingweiTv'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.dingwei(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.userHeadIv, "field 'userHeadIv'");
        target.userHeadIv = finder.castView(view, R.id.userHeadIv, "field 'userHeadIv'");
        view = finder.findRequiredView(source, R.id.userSexIv, "field 'userSexIv'");
        target.userSexIv = finder.castView(view, R.id.userSexIv, "field 'userSexIv'");
        view = finder.findRequiredView(source, R.id.userNameTv, "field 'userNameTv'");
        target.userNameTv = finder.castView(view, R.id.userNameTv, "field 'userNameTv'");
        // The resource id and the field name differ here (iv_vip versus vipIv). The id decides
        // which view is found, and the field decides where it is stored.
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'vipIv'");
        target.vipIv = finder.castView(view, R.id.iv_vip, "field 'vipIv'");
        view = finder.findRequiredView(source, R.id.hasSendCountTv, "field 'hasSendCountTv'");
        target.hasSendCountTv = finder.castView(view, R.id.hasSendCountTv, "field 'hasSendCountTv'");
        view = finder.findRequiredView(source, R.id.vipOrderIv, "field 'vipOrderIv'");
        target.vipOrderIv = finder.castView(view, R.id.vipOrderIv, "field 'vipOrderIv'");
        view = finder.findRequiredView(source, R.id.userInfoLl, "field 'userInfoLl'");
        target.userInfoLl = finder.castView(view, R.id.userInfoLl, "field 'userInfoLl'");
        view = finder.findRequiredView(source, R.id.addressContentEt, "field 'addressContentEt'");
        target.addressContentEt = finder.castView(view, R.id.addressContentEt, "field 'addressContentEt'");
        // Any later setOnClickListener on this view replaces the debounced listener attached
        // below. The activity's voice setup installs its own click listener on this same view.
        view = finder.findRequiredView(source, R.id.rl_press_to_speak, "field 'rl_press_to_speak' and method 'setSpeak'");
        target.rl_press_to_speak = finder.castView(view, R.id.rl_press_to_speak, "field 'rl_press_to_speak'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setSpeak(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.edit_details, "field 'edit_details'");
        target.edit_details = finder.castView(view, R.id.edit_details, "field 'edit_details'");
        // The two mode icons are bound as a pair; the activity toggles their visibility so only
        // one of them shows at a time.
        view = finder.findRequiredView(source, R.id.img_set_mode_voice, "field 'img_set_mode_voice' and method 'setModeVoice'");
        target.img_set_mode_voice = finder.castView(view, R.id.img_set_mode_voice, "field 'img_set_mode_voice'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setModeVoice(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_set_mode_keyboard, "field 'img_set_mode_keyboard' and method 'setModeKeyboard'");
        target.img_set_mode_keyboard = finder.castView(view, R.id.img_set_mode_keyboard, "field 'img_set_mode_keyboard'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.setModeKeyboard(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_writedetails, "field 'rl_writedetails'");
        target.rl_writedetails = finder.castView(view, R.id.rl_writedetails, "field 'rl_writedetails'");
        // img_addother toggles the extra panel, and img_intentphoto below opens the photo source
        // popup.
        view = finder.findRequiredView(source, R.id.img_addother, "field 'img_addother' and method 'addImgOther'");
        target.img_addother = finder.castView(view, R.id.img_addother, "field 'img_addother'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.addImgOther(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.img_intentphoto, "field 'img_intentphoto' and method 'toPhotoMainActivity'");
        target.img_intentphoto = finder.castView(view, R.id.img_intentphoto, "field 'img_intentphoto'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.toPhotoMainActivity(p0);
                    }
                });
        // view_01 is declared as a plain View, so no cast is needed and the found view is stored
        // as is.
        view = finder.findRequiredView(source, R.id.view_01, "field 'view_01'");
        target.view_01 = view;
        view = finder.findRequiredView(source, R.id.ll_showimg, "field 'll_showimg'");
        target.ll_showimg = finder.castView(view, R.id.ll_showimg, "field 'll_showimg'");
        view = finder.findRequiredView(source, R.id.rl_voice, "field 'rl_voice'");
        target.rl_voice = finder.castView(view, R.id.rl_voice, "field 'rl_voice'");
        view = finder.findRequiredView(source, R.id.img_voice, "field 'img_voice'");
        target.img_voice = finder.castView(view, R.id.img_voice, "field 'img_voice'");
        view = finder.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
        target.ll_voice = finder.castView(view, R.id.ll_voice, "field 'll_voice'");
        // The scroll view is cast to the custom scroll view type because the activity calls its
        // scroll-listener and intercept methods.
        view = finder.findRequiredView(source, R.id.listenedScrollView, "field 'listenedScrollView'");
        target.listenedScrollView = finder.castView(view, R.id.listenedScrollView, "field 'listenedScrollView'");
        // The dismiss icon on the voice bubble deletes the recording through closeVoice.
        view = finder.findRequiredView(source, R.id.img_voicedismiss, "field 'img_voicedismiss' and method 'closeVoice'");
        target.img_voicedismiss = finder.castView(view, R.id.img_voicedismiss, "field 'img_voicedismiss'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.closeVoice(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.showvoicetime, "field 'showvoicetime'");
        target.showvoicetime = finder.castView(view, R.id.showvoicetime, "field 'showvoicetime'");
    }

    @Override
    public void reset(T target) {
        // reset only nulls the fields. The click listeners attached in inject stay on the views,
        // and their closures still refer to the target.
        target.titleBar = null;
        target.confirmBt = null;
        target.map = null;
        target.orderAddressTv = null;
        target.orderAddressLl = null;
        target.orderMoneyTv = null;
        target.orderMoneyLl = null;
        target.orderTimeTv = null;
        target.orderTimeLl = null;
        target.orderRangeTv = null;
        target.orderRangeLl = null;
        target.dingweiTv = null;
        target.userHeadIv = null;
        target.userSexIv = null;
        target.userNameTv = null;
        target.vipIv = null;
        target.hasSendCountTv = null;
        target.vipOrderIv = null;
        target.userInfoLl = null;
        target.addressContentEt = null;
        target.rl_press_to_speak = null;
        target.edit_details = null;
        target.img_set_mode_voice = null;
        target.img_set_mode_keyboard = null;
        target.rl_writedetails = null;
        target.img_addother = null;
        target.img_intentphoto = null;
        target.view_01 = null;
        target.ll_showimg = null;
        target.rl_voice = null;
        target.img_voice = null;
        target.ll_voice = null;
        target.listenedScrollView = null;
        target.img_voicedismiss = null;
        target.showvoicetime = null;
    }
}
