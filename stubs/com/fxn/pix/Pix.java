/*
 * start ignores count, and each tap returns one path, whereas the real picker lets the user choose
 * up to count images.
 */
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the Pix image picker, which no registry serves: lists the image files in the
 * device's pictures folder and returns the tapped one's path in IMAGE_RESULTS.
 */
public class Pix extends Activity {

    public static final String IMAGE_RESULTS = "image_results";

    public static void start(Activity context, int requestCode, int count) {
        context.startActivityForResult(new Intent(context, Pix.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ArrayList<String> paths = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)"))
                    paths.add(file.getPath());
            }
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<>();
                picked.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGE_RESULTS, picked));
                finish();
            }
        });
        setContentView(listView);
    }
}
