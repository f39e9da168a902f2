/*
 * Walks all of external storage recursively once in onCreate and collects matching files into
 * files. It then shows their names in a ListView whose row positions index that same list. A tap
 * wraps the file's path and name in a single MediaFile, returns it with RESULT_OK under
 * "MEDIA_FILES" and finishes. The CONFIGS extra is required, because isOffered reads it for every
 * file.
 */
package com.tm.class4u.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.tm.class4u.MyActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files in external storage whose names end with one of the suffixes of the CONFIGS
 * extra, leaving out empty files when it asks so, and returns the tapped one as MEDIA_FILES.
 */
public class FilePickerActivity extends MyActivity {

    Configurations configs;
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configs = getIntent().getParcelableExtra("CONFIGS");
        collectFiles(Environment.getExternalStorageDirectory());

        ArrayList<String> names = new ArrayList<>();
        for (File file : files)
            names.add(file.getName());

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<MediaFile> mediaFiles = new ArrayList<>();
                mediaFiles.add(new MediaFile(files.get(position).getPath(), files.get(position).getName()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", mediaFiles));
                finish();
            }
        });
        setContentView(listView);
    }

    private void collectFiles(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable directory or an I/O error, and that branch is
        // then skipped.
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                collectFiles(child);
            else if (isOffered(child))
                files.add(child);
        }
    }

    private boolean isOffered(File file) {
        // Zero-length files are dropped only when the configuration asks for it.
        if (configs.isSkipZeroSizeFiles() && file.length() == 0)
            return false;
        for (String suffix : configs.getSuffixes()) {
            // Only the file name is lower-cased, so "CV.PDF" matches a suffix "pdf" but never
            // "PDF"; the first matching suffix is enough.
            if (file.getName().toLowerCase().endsWith(suffix))
                return true;
        }
        return false;
    }
}
