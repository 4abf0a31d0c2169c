/*
 * Gives typed access to the views of the multi_wave_header layout. Both inflate overloads load the
 * layout and pass its root to bind, which finds the wave_footer child and builds the object; bind
 * can also wrap a view inflated elsewhere. The root ConstraintLayout is also exposed as
 * activityMainMenu, so that field and getRoot return the same view.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.wave.MultiWaveHeader;
import com.belvetec.ang.R;

public final class MultiWaveHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityMainMenu;

  @NonNull
  public final MultiWaveHeader waveFooter;

  private MultiWaveHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMainMenu, @NonNull MultiWaveHeader waveFooter) {
    this.rootView = rootView;
    this.activityMainMenu = activityMainMenu;
    this.waveFooter = waveFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiWaveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiWaveHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false sizes the root's layout params for that
    // container; adding it happens only below and requires a non-null parent.
    View root = inflater.inflate(R.layout.multi_wave_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiWaveHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before the
      // wave_footer lookup.
      ConstraintLayout activityMainMenu = (ConstraintLayout) rootView;

      id = R.id.wave_footer;
      MultiWaveHeader waveFooter = ViewBindings.findChildViewById(rootView, id);
      if (waveFooter == null) {
        break missingId;
      }

      return new MultiWaveHeaderBinding((ConstraintLayout) rootView, activityMainMenu, waveFooter);
    }
    // The resource name in the message identifies which view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
