/*
 * Binds the complaint screen's views to the activity's fields and routes row and button clicks to
 * its methods. inject finds each required view by id, casts it to the field's type and, for
 * clickable views, attaches a listener that calls the matching activity method. reset nulls every
 * field that inject set. inject has to run after the layout is inflated, because findRequiredView
 * throws when an id is absent.
 */
package com.lornemex.cn.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lornemex.cn.R;

public class TousuActivity$$ViewInjector<T extends TousuActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing-view error
    // reports everything that depends on this id.
    view = finder.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'back'");
    target.backIv = finder.castView(view, R.id.backIv, "field 'backIv'");
    // DebouncingOnClickListener ignores a second click posted before the first is handled, so a
    // fast double tap on back calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The checkboxes are bound but get no listener here; taps reach the activity through the
    // enclosing row (select1Ll and so on), which toggles the box.
    view = finder.findRequiredView(source, R.id.select1Cb, "field 'select1Cb'");
    target.select1Cb = finder.castView(view, R.id.select1Cb, "field 'select1Cb'");
    view = finder.findRequiredView(source, R.id.select1Ll, "field 'select1Ll' and method 'select1'");
    target.select1Ll = finder.castView(view, R.id.select1Ll, "field 'select1Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select2Cb, "field 'select2Cb'");
    target.select2Cb = finder.castView(view, R.id.select2Cb, "field 'select2Cb'");
    view = finder.findRequiredView(source, R.id.select2Ll, "field 'select2Ll' and method 'select2'");
    target.select2Ll = finder.castView(view, R.id.select2Ll, "field 'select2Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select3Cb, "field 'select3Cb'");
    target.select3Cb = finder.castView(view, R.id.select3Cb, "field 'select3Cb'");
    view = finder.findRequiredView(source, R.id.select3Ll, "field 'select3Ll' and method 'select3'");
    target.select3Ll = finder.castView(view, R.id.select3Ll, "field 'select3Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select3(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select4Cb, "field 'select4Cb'");
    target.select4Cb = finder.castView(view, R.id.select4Cb, "field 'select4Cb'");
    view = finder.findRequiredView(source, R.id.select4Ll, "field 'select4Ll' and method 'select4'");
    target.select4Ll = finder.castView(view, R.id.select4Ll, "field 'select4Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select4(p0);
      }
    });
    // The text field is only bound; the activity reads its text when commit runs.
    view = finder.findRequiredView(source, R.id.weiyueContentEt, "field 'weiyueContentEt'");
    target.weiyueContentEt = finder.castView(view, R.id.weiyueContentEt, "field 'weiyueContentEt'");
    view = finder.findRequiredView(source, R.id.select5Cb, "field 'select5Cb'");
    target.select5Cb = finder.castView(view, R.id.select5Cb, "field 'select5Cb'");
    view = finder.findRequiredView(source, R.id.select5Ll, "field 'select5Ll' and method 'select5'");
    target.select5Ll = finder.castView(view, R.id.select5Ll, "field 'select5Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select5(p0);
      }
    });
    // Debouncing here keeps a quick double tap from starting two complaint requests.
    view = finder.findRequiredView(source, R.id.commitBt, "field 'commitBt' and method 'commit'");
    target.commitBt = finder.castView(view, R.id.commitBt, "field 'commitBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  /**
   * Clears every field assigned in inject. The click listeners set there stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.backIv = null;
    target.select1Cb = null;
    target.select1Ll = null;
    target.select2Cb = null;
    target.select2Ll = null;
    target.select3Cb = null;
    target.select3Ll = null;
    target.select4Cb = null;
    target.select4Ll = null;
    target.weiyueContentEt = null;
    target.select5Cb = null;
    target.select5Ll = null;
    target.commitBt = null;
  }
}
