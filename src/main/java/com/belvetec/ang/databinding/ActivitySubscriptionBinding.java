/*
 * Binds the activity_subscription layout: a LinearLayout root holding one button and two text
 * views. Inflate builds the tree and delegates to bind. bind looks up btnMonth, txtMonth and
 * txtMonthPrice in that order, then either returns a fully populated binding or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMonth;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtMonthPrice;

  private ActivitySubscriptionBinding(@NonNull LinearLayout rootView, @NonNull Button btnMonth,
      @NonNull TextView txtMonth, @NonNull TextView txtMonthPrice) {
    this.rootView = rootView;
    this.btnMonth = btnMonth;
    this.txtMonth = txtMonth;
    this.txtMonthPrice = txtMonthPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the new root rather than the parent. Attaching is
    // done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If btnMonth is present but txtMonth is not, the break leaves id as R.id.txtMonth and
      // txtMonthPrice is never searched.
      id = R.id.btnMonth;
      Button btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txtMonthPrice;
      TextView txtMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthPrice == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout, even
      // when all three children were found.
      return new ActivitySubscriptionBinding((LinearLayout) rootView, btnMonth, txtMonth,
          txtMonthPrice);
    }
    // getResourceName gives the full resource name of the id that caused the break, so the message
    // identifies the view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
