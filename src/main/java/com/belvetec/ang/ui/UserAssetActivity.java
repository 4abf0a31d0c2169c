/*
 * The add button opens the system picker for any file type. A picked file is copied under its
 * display name into the folder from Utils.userAssetPath, replacing any file of the same name. The
 * list is then rebuilt from that folder's contents, sorted by name.
 */
package com.belvetec.ang.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.belvetec.ang.R;
import com.belvetec.ang.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** Lists the files in the core's asset folder and copies in a file that the user picks. */
public class UserAssetActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    /**
     * A cancelled pick gives a null uri, and nothing is copied.
     */
    private final ActivityResultLauncher<String> pickFile = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    copyAsset(uri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_asset);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.asset_list)).setAdapter(adapter);
        findViewById(R.id.asset_add).setOnClickListener(view -> pickFile.launch("*/*"));
        refresh();
    }

    private void copyAsset(Uri uri) {
        // The uri's last path segment is the fallback name when the provider reports no display
        // name.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // Only the last path component of the name is kept, so a display name containing slashes
        // still lands directly in the asset folder.
        File target = new File(Utils.INSTANCE.userAssetPath(this), new File(name).getName());
        // FileOutputStream overwrites an existing file of that name; on an IO error a toast shows
        // the message and the list is still refreshed.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies 8192-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        refresh();
    }

    private void refresh() {
        String[] names = Utils.INSTANCE.userAssetPath(this).list();
        // Sorting makes the listing independent of the order the file system returns.
        Arrays.sort(names);
        adapter.clear();
        adapter.addAll(names);
    }
}
