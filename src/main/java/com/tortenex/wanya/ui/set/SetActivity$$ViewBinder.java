/*
 * Binds SetActivity's view fields through ButterKnife. bind looks up each view by id in the
 * source, casts it to the field's type and stores it on the target. For each of the ten clickable
 * views it also attaches a debouncing click listener that forwards to the single
 * target.onViewClicked. unbind later clears every field that bind set, and bind must run before
 * the activity touches any of these fields.
 */
package com.tortenex.wanya.ui.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

/**
 * T is bounded by SetActivity so the binder can write the activity's package-private fields
 * directly.
 */
public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the description string when an id is missing
   * from the layout, and castView fails the same way when the view is not of the field's type, so
   * a layout change that drops or retypes one of these ids breaks binding at once instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local view is reassigned before each clickable lookup, so each listener is
    // attached to the view just found, while the listener body uses only the captured target.
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush' and method 'onViewClicked'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a double tap opens a screen or sends a request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, and onViewClicked tells the rows apart
        // only by view.getId().
        target.onViewClicked(v);
      }
    });
    // Views that are only read or updated, such as labels and icons, are found and cast in one
    // expression and get no listener.
    target.tvPassword = finder.castView(finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'"), R.id.tv_password, "field 'tvPassword'");
    target.ivPassword = finder.castView(finder.findRequiredView(source, R.id.iv_password, "field 'ivPassword'"), R.id.iv_password, "field 'ivPassword'");
    view = finder.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onViewClicked'");
    target.rlPassword = finder.castView(view, R.id.rl_password, "field 'rlPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBind = finder.castView(finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind'"), R.id.tv_bind, "field 'tvBind'");
    target.ivBind = finder.castView(finder.findRequiredView(source, R.id.iv_bind, "field 'ivBind'"), R.id.iv_bind, "field 'ivBind'");
    view = finder.findRequiredView(source, R.id.rl_bind, "field 'rlBind' and method 'onViewClicked'");
    target.rlBind = finder.castView(view, R.id.rl_bind, "field 'rlBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'"), R.id.tv_cache, "field 'tvCache'");
    target.ivCache = finder.castView(finder.findRequiredView(source, R.id.iv_cache, "field 'ivCache'"), R.id.iv_cache, "field 'ivCache'");
    view = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onViewClicked'");
    target.rlCache = finder.castView(view, R.id.rl_cache, "field 'rlCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUpdate = finder.castView(finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'"), R.id.tv_update, "field 'tvUpdate'");
    target.ivUpdate = finder.castView(finder.findRequiredView(source, R.id.iv_update, "field 'ivUpdate'"), R.id.iv_update, "field 'ivUpdate'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service_agreement, "field 'rlServiceAgreement' and method 'onViewClicked'");
    target.rlServiceAgreement = finder.castView(view, R.id.rl_service_agreement, "field 'rlServiceAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_privacy_protocol, "field 'rlPrivacyProtocol' and method 'onViewClicked'");
    target.rlPrivacyProtocol = finder.castView(view, R.id.rl_privacy_protocol, "field 'rlPrivacyProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // titleBar is bound but gets no listener here.
    target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rl_cancellation, "field 'rlCancellation' and method 'onViewClicked'");
    target.rlCancellation = finder.castView(view, R.id.rl_cancellation, "field 'rlCancellation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets all nineteen fields back to null so the activity stops referencing its views; the click
   * listeners set in bind are not removed and still point at the target.
   */
  @Override public void unbind(T target) {
    target.tvPush = null;
    target.tvPassword = null;
    target.ivPassword = null;
    target.rlPassword = null;
    target.tvBind = null;
    target.ivBind = null;
    target.rlBind = null;
    target.tvCache = null;
    target.ivCache = null;
    target.rlCache = null;
    target.tvUpdate = null;
    target.ivUpdate = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.tvLogout = null;
    target.rlServiceAgreement = null;
    target.rlPrivacyProtocol = null;
    target.titleBar = null;
    target.rlCancellation = null;
  }
}
