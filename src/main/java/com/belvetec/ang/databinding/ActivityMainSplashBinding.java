/*
 * Wraps the activity_main_splash layout, whose root ConstraintLayout is the only view this binding
 * exposes. The inflate overloads build the tree and hand it to bind, which does no id lookups and
 * only casts the root.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvetec.ang.R;

public final class ActivityMainSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activitySplashScreen;

  private ActivityMainSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySplashScreen) {
    this.rootView = rootView;
    this.activitySplashScreen = activitySplashScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the new root. If attaching is requested,
    // addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSplashBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would produce a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // activitySplashScreen and rootView are the same object. A root that is not a ConstraintLayout
    // throws ClassCastException here.
    ConstraintLayout activitySplashScreen = (ConstraintLayout) rootView;

    return new ActivityMainSplashBinding((ConstraintLayout) rootView, activitySplashScreen);
  }
}
