/*
 * RecyclerView adapter that shows each string in a list as one item_region_recycler row, writing
 * the string into Holder's tv. It keeps the list the caller passed in, not a copy, so counting and
 * binding always read the caller's current contents.
 */
package com.miredor.vpn.xray;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.R;

import java.util.ArrayList;

public class RegionAdapter extends RecyclerView.Adapter<Holder>{
    ArrayList<String> list;

    RegionAdapter(ArrayList<String> arrayList){
        this.list = arrayList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context so that the rows take its theme;
        // attachToRoot is false because RecyclerView attaches the rows itself.
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_region_recycler,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tv.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
