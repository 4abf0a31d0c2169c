/*
 * RecyclerView row holder that finds the region image and name views once, at construction, so
 * binding code can set them without repeated lookups.
 */
package com.miredor.vpn.xray;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.R;

class Holder extends RecyclerView.ViewHolder {

  ImageView img;
  TextView tv;

  public Holder (View view)
    {
      super(view);
      img=view.findViewById(R.id.region_img);
      tv=view.findViewById(R.id.region_name);
    }
}
