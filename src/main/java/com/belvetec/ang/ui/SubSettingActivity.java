/*
 * The add button trims both fields, refuses a blank URL with an error on that field, appends the
 * item through MmkvManager, clears the fields and rebuilds the list from storage.
 */
package com.belvetec.ang.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belvetec.ang.R;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.util.MmkvManager;

/** Lists the stored subscriptions as remarks and URL, and adds one with a URL. */
public class SubSettingActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_setting);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.sub_list)).setAdapter(adapter);
        EditText remarks = findViewById(R.id.sub_remarks);
        EditText url = findViewById(R.id.sub_url);
        findViewById(R.id.sub_add).setOnClickListener(view -> {
            // Remarks may be empty; only the URL is required.
            if (url.getText().toString().trim().isEmpty()) {
                url.setError("URL");
                return;
            }
            MmkvManager.INSTANCE.addSubscription(new SubscriptionItem(remarks.getText().toString().trim(), url.getText().toString().trim()));
            remarks.setText("");
            url.setText("");
            // Rereads the whole list from MMKV, so the view shows exactly what was stored.
            refresh();
        });
        refresh();
    }

    private void refresh() {
        adapter.clear();
        // Rows follow the stored order, which is insertion order because addSubscription appends.
        for (SubscriptionItem item : MmkvManager.INSTANCE.decodeSubscriptions()) {
            adapter.add(item.getRemarks() + "\n" + item.getUrl());
        }
    }
}
