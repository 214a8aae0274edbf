/*
 * Connects WaitingReceiveOrderActivity's view fields and two click handlers to its layout. inject
 * looks up each view by resource id in source, casts it through the finder to the field's declared
 * type, and stores it on target. For the backIv and cancleTv views it also installs click
 * listeners that forward to the activity's back and cancelOrder methods. reset undoes the field
 * part by nulling every field that inject set. inject must run after the layout is in place,
 * because every lookup here is required rather than optional.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.lornemex.cn.R;

/**
 * The bound on T lets this injector serve WaitingReceiveOrderActivity or any subclass of it. Being
 * in the same package gives it direct access to the activity's fields, which have no access
 * modifier.
 */
public class WaitingReceiveOrderActivity$$ViewInjector<T extends com.lornemex.cn.ui.WaitingReceiveOrderActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup uses findRequiredView, so a missing id stops injection with an error whose text
   * includes the quoted description, for example "field 'backIv' and method 'back'". Fields after
   * the failing one stay unset. The finder decides how source is searched, so the same code works
   * for whatever root object the caller passes.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // before view is reassigned, so it lands on the intended widget.
    View view;
    view = finder.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'back'");
    target.backIv = finder.castView(view, R.id.backIv, "field 'backIv'");
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap on the back icon opens the dialog only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is a final parameter captured by the listener, so the listener keeps a
          // reference to this activity instance and passes the clicked view through to back.
          target.back(p0);
        }
      }
    );
    // cancleTv gets both a field and a listener, with the same debouncing as the back icon,
    // forwarding to cancelOrder.
    view = finder.findRequiredView(source, R.id.cancleTv, "field 'cancleTv' and method 'cancelOrder'");
    target.cancleTv = finder.castView(view, R.id.cancleTv, "field 'cancleTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cancelOrder(p0);
        }
      }
    );
    // From here on each binding is field-only: the view is found, cast to the field's type and
    // stored, and no listener is attached.
    view = finder.findRequiredView(source, R.id.titleId, "field 'titleId'");
    target.titleId = finder.castView(view, R.id.titleId, "field 'titleId'");
    view = finder.findRequiredView(source, R.id.wa_phonenumid, "field 'waPhonenumid'");
    target.waPhonenumid = finder.castView(view, R.id.wa_phonenumid, "field 'waPhonenumid'");
    view = finder.findRequiredView(source, R.id.waitNumberTv, "field 'waitNumberTv'");
    target.waitNumberTv = finder.castView(view, R.id.waitNumberTv, "field 'waitNumberTv'");
    view = finder.findRequiredView(source, R.id.waitshijianid, "field 'waitshijianid'");
    target.waitshijianid = finder.castView(view, R.id.waitshijianid, "field 'waitshijianid'");
    view = finder.findRequiredView(source, R.id.noticeLl, "field 'noticeLl'");
    target.noticeLl = finder.castView(view, R.id.noticeLl, "field 'noticeLl'");
    // The field name differs from the id here: the view with id wa_waitmapid is stored in mapview,
    // which the activity then drives through its map lifecycle calls.
    view = finder.findRequiredView(source, R.id.wa_waitmapid, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.wa_waitmapid, "field 'mapview'");
    view = finder.findRequiredView(source, R.id.aw_dingwei, "field 'awDingwei'");
    target.awDingwei = finder.castView(view, R.id.aw_dingwei, "field 'awDingwei'");
    view = finder.findRequiredView(source, R.id.aw_zhongxinid, "field 'awZhongxinid'");
    target.awZhongxinid = finder.castView(view, R.id.aw_zhongxinid, "field 'awZhongxinid'");
    view = finder.findRequiredView(source, R.id.headimgId, "field 'headimgId'");
    target.headimgId = finder.castView(view, R.id.headimgId, "field 'headimgId'");
    view = finder.findRequiredView(source, R.id.nameid, "field 'nameid'");
    target.nameid = finder.castView(view, R.id.nameid, "field 'nameid'");
    view = finder.findRequiredView(source, R.id.sexId, "field 'sexId'");
    target.sexId = finder.castView(view, R.id.sexId, "field 'sexId'");
    view = finder.findRequiredView(source, R.id.vipid, "field 'vipid'");
    target.vipid = finder.castView(view, R.id.vipid, "field 'vipid'");
    view = finder.findRequiredView(source, R.id.fuwuId, "field 'fuwuId'");
    target.fuwuId = finder.castView(view, R.id.fuwuId, "field 'fuwuId'");
    view = finder.findRequiredView(source, R.id.juliid, "field 'juliid'");
    target.juliid = finder.castView(view, R.id.juliid, "field 'juliid'");
    view = finder.findRequiredView(source, R.id.dialogdanrencancleid, "field 'dialogdanrencancleid'");
    target.dialogdanrencancleid = finder.castView(view, R.id.dialogdanrencancleid, "field 'dialogdanrencancleid'");
    view = finder.findRequiredView(source, R.id.touid, "field 'touid'");
    target.touid = finder.castView(view, R.id.touid, "field 'touid'");
    view = finder.findRequiredView(source, R.id.xianid, "field 'xianid'");
    target.xianid = finder.castView(view, R.id.xianid, "field 'xianid'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.tag2id, "field 'tag2id'");
    target.tag2id = finder.castView(view, R.id.tag2id, "field 'tag2id'");
    view = finder.findRequiredView(source, R.id.tag3id, "field 'tag3id'");
    target.tag3id = finder.castView(view, R.id.tag3id, "field 'tag3id'");
    view = finder.findRequiredView(source, R.id.tagix, "field 'tagix'");
    target.tagix = finder.castView(view, R.id.tagix, "field 'tagix'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = finder.castView(view, R.id.star, "field 'star'");
    view = finder.findRequiredView(source, R.id.star2id, "field 'star2id'");
    target.star2id = finder.castView(view, R.id.star2id, "field 'star2id'");
    view = finder.findRequiredView(source, R.id.star3id, "field 'star3id'");
    target.star3id = finder.castView(view, R.id.star3id, "field 'star3id'");
    view = finder.findRequiredView(source, R.id.star4id, "field 'star4id'");
    target.star4id = finder.castView(view, R.id.star4id, "field 'star4id'");
    view = finder.findRequiredView(source, R.id.star5id, "field 'star5id'");
    target.star5id = finder.castView(view, R.id.star5id, "field 'star5id'");
    view = finder.findRequiredView(source, R.id.fenzhiid, "field 'fenzhiid'");
    target.fenzhiid = finder.castView(view, R.id.fenzhiid, "field 'fenzhiid'");
    view = finder.findRequiredView(source, R.id.cishuid, "field 'cishuid'");
    target.cishuid = finder.castView(view, R.id.cishuid, "field 'cishuid'");
    view = finder.findRequiredView(source, R.id.chengjiaoid, "field 'chengjiaoid'");
    target.chengjiaoid = finder.castView(view, R.id.chengjiaoid, "field 'chengjiaoid'");
    view = finder.findRequiredView(source, R.id.dizhiid, "field 'dizhiid'");
    target.dizhiid = finder.castView(view, R.id.dizhiid, "field 'dizhiid'");
    view = finder.findRequiredView(source, R.id.deid, "field 'deid'");
    target.deid = finder.castView(view, R.id.deid, "field 'deid'");
    view = finder.findRequiredView(source, R.id.xian2id, "field 'xian2id'");
    target.xian2id = finder.castView(view, R.id.xian2id, "field 'xian2id'");
    view = finder.findRequiredView(source, R.id.qiangdanid, "field 'qiangdanid'");
    target.qiangdanid = finder.castView(view, R.id.qiangdanid, "field 'qiangdanid'");
    view = finder.findRequiredView(source, R.id.paydanbtnid, "field 'paydanbtnid'");
    target.paydanbtnid = finder.castView(view, R.id.paydanbtnid, "field 'paydanbtnid'");
    view = finder.findRequiredView(source, R.id.goutongbtnid, "field 'goutongbtnid'");
    target.goutongbtnid = finder.castView(view, R.id.goutongbtnid, "field 'goutongbtnid'");
    view = finder.findRequiredView(source, R.id.ihiuhiid, "field 'ihiuhiid'");
    target.ihiuhiid = finder.castView(view, R.id.ihiuhiid, "field 'ihiuhiid'");
  }

  /**
   * reset nulls exactly the fields that inject assigned, in the same order. It leaves the click
   * listeners on the views, so those listeners still reach the target if the views are clicked
   * afterwards.
   */
  @Override public void reset(T target) {
    target.backIv = null;
    target.cancleTv = null;
    target.titleId = null;
    target.waPhonenumid = null;
    target.waitNumberTv = null;
    target.waitshijianid = null;
    target.noticeLl = null;
    target.mapview = null;
    target.awDingwei = null;
    target.awZhongxinid = null;
    target.headimgId = null;
    target.nameid = null;
    target.sexId = null;
    target.vipid = null;
    target.fuwuId = null;
    target.juliid = null;
    target.dialogdanrencancleid = null;
    target.touid = null;
    target.xianid = null;
    target.tag = null;
    target.tag2id = null;
    target.tag3id = null;
    target.tagix = null;
    target.star = null;
    target.star2id = null;
    target.star3id = null;
    target.star4id = null;
    target.star5id = null;
    target.fenzhiid = null;
    target.cishuid = null;
    target.chengjiaoid = null;
    target.dizhiid = null;
    target.deid = null;
    target.xian2id = null;
    target.qiangdanid = null;
    target.paydanbtnid = null;
    target.goutongbtnid = null;
    target.ihiuhiid = null;
  }
}
