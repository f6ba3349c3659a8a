/*
 * Stand-in for PictureSelector's picker screen: the device's images (PictureMimeType.ofImage),
 * newest first, by file name in a grid. A tap returns that image with RESULT_OK; back returns
 * RESULT_CANCELED.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(PictureSelectionModel.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        paths.add(path);
                        names.add(new File(path).getName());
                    }
                }
            } finally {
                cursor.close();
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(getIntent().getIntExtra(PictureSelectionModel.EXTRA_SPAN_COUNT, 4));
        // Each cell shows only the file name as plain text, unlike PictureSelector's own grid,
        // which shows image thumbnails.
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalMedia media = new LocalMedia();
                media.setPath(paths.get(position));
                setResult(RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
                finish();
            }
        });
        setContentView(grid);
    }
}
