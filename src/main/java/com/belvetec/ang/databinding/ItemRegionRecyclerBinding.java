/*
 * Gives typed access to the views of the item_region_recycler layout. Both inflate overloads load
 * the layout and pass its root to bind, which finds the two child views by id and builds the
 * object; bind can also wrap a view inflated elsewhere. The root LinearLayout is also exposed as
 * itemBg, so getRoot and itemBg hold the same view.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ItemRegionRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final ImageView regionImg;

  @NonNull
  public final TextView regionName;

  private ItemRegionRecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemBg,
      @NonNull ImageView regionImg, @NonNull TextView regionName) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.regionImg = regionImg;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ItemRegionRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater build layout params for that
    // container without adding the view; when attachToParent is true the next step adds it, so a
    // non-null parent is required.
    View root = inflater.inflate(R.layout.item_region_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child is reported.
      LinearLayout itemBg = (LinearLayout) rootView;

      id = R.id.region_img;
      ImageView regionImg = ViewBindings.findChildViewById(rootView, id);
      if (regionImg == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      return new ItemRegionRecyclerBinding((LinearLayout) rootView, itemBg, regionImg, regionName);
    }
    // getResourceName returns the full package:type/entry name, so the message names exactly which
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
