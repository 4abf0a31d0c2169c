/*
 * Gives typed access to the views of the widget_switch_small layout. Both inflate overloads load
 * the layout and pass its root to bind, which finds the image and button children by id and builds
 * the object; bind can also wrap a view inflated elsewhere. The root LinearLayout is also exposed
 * as layoutSwitchSmall, so that field and getRoot hold the same view.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class WidgetSwitchSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appWSmall;

  @NonNull
  public final LinearLayout appWSmallBtn;

  @NonNull
  public final LinearLayout layoutSwitchSmall;

  private WidgetSwitchSmallBinding(@NonNull LinearLayout rootView, @NonNull ImageView appWSmall,
      @NonNull LinearLayout appWSmallBtn, @NonNull LinearLayout layoutSwitchSmall) {
    this.rootView = rootView;
    this.appWSmall = appWSmall;
    this.appWSmallBtn = appWSmallBtn;
    this.layoutSwitchSmall = layoutSwitchSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSwitchSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSwitchSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false sizes the root's layout params for that
    // container; adding it is left to the next step, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_switch_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSwitchSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.app_w_small;
      ImageView appWSmall = ViewBindings.findChildViewById(rootView, id);
      if (appWSmall == null) {
        break missingId;
      }

      // Checked after app_w_small, so if both views are missing only app_w_small is named in the
      // exception.
      id = R.id.app_w_smallBtn;
      LinearLayout appWSmallBtn = ViewBindings.findChildViewById(rootView, id);
      if (appWSmallBtn == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // root of the wrong type raises ClassCastException.
      LinearLayout layoutSwitchSmall = (LinearLayout) rootView;

      return new WidgetSwitchSmallBinding((LinearLayout) rootView, appWSmall, appWSmallBtn,
          layoutSwitchSmall);
    }
    // getResourceName turns the stored id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
