/*
 * Takes a SubjectsBean from the intent, titles the toolbar with its name in the app language and
 * lays out its sub_subject list in a grid. This activity is passed to GridSubSubjectAdapter as
 * both of its first two arguments.
 */
package com.tm.class4u;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.TextView;

import com.tm.class4u.adapters.GridSubSubjectAdapter;
import com.tm.class4u.beans.SubjectsBean;
import com.tm.class4u.util.LocaleManager;

/**
 * Grid of the sub-subjects of the "subject" extra; a tap opens the courses of one.
 */
public class SubjectsSubActivity extends MyActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_subjects);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // The starting screen must put a SubjectsBean under "subject"; it travels by Java
        // serialization, which it inherits from SubjectsSubBean.
        SubjectsBean subject = (SubjectsBean) getIntent().getSerializableExtra("subject");

        TextView toolbar_txt = findViewById(R.id.toolbar_txt);
        // Any language other than "arabic", including the default "english", shows the English
        // name.
        if (getAppLanguage().equals("arabic"))
            toolbar_txt.setText(subject.subject_name_ar);
        else
            toolbar_txt.setText(subject.subject_name_en);

        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(new GridSubSubjectAdapter(this, this, subject.sub_subject));
    }
}
