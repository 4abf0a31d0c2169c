/*
 * Screen that lists regions in a vertical RecyclerView backed by RegionAdapter. regionList starts
 * empty and is handed to the adapter by reference, so rows appear only if items are added to that
 * same list and the adapter is told about them.
 */
package com.miredor.vpn.xray;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.R;

import java.util.ArrayList;

public class RegionListActivity extends AppCompatActivity {
    ArrayList<String> regionList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region_list);

        regionList = new ArrayList<>();
        RegionAdapter regionAdapter = new RegionAdapter(regionList);
        RecyclerView recyclerView = findViewById(R.id.region_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(regionAdapter);
    }
}
