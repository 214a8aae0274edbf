/*
 * Binds the login screen's views into the activity's fields and clears them again. inject looks up
 * each of the ten views by its resource id in the given source, casts it to the type of its field
 * and assigns it. reset sets the same ten fields back to null so the activity no longer holds the
 * views.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required: findRequiredView fails when the id is missing from the source,
   * and the description string names the field in that failure. castView checks the view against
   * the field's declared type, so a layout view of the wrong class fails here at binding time
   * rather than later in use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view = finder.findRequiredView(source, R.id.pb_location, "field 'pbLocation'");
    target.pbLocation = finder.castView(view, R.id.pb_location, "field 'pbLocation'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_verifi_code, "field 'tvVerifiCode'");
    target.tvVerifiCode = finder.castView(view, R.id.tv_verifi_code, "field 'tvVerifiCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm'");
    target.llConfirm = finder.castView(view, R.id.ll_confirm, "field 'llConfirm'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
  }

  /**
   * Undoes inject and must cover the same set of fields, or a view reference is left behind after
   * reset.
   */
  @Override public void reset(T target) {
    target.titleBar = null;
    target.ivRefresh = null;
    target.pbLocation = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvPhone = null;
    target.tvVerifiCode = null;
    target.tvGetCode = null;
    target.llConfirm = null;
    target.tvAgreement = null;
  }
}
