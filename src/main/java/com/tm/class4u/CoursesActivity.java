/*
 * Shows the courses of one subject, picked by the "subject_id" intent extra, taken from the static
 * data kept as JSON in the app preferences. onCreate parses that data. getCourseData then finds
 * the matching subject or sub-subject, writes its title and description in the app language, and
 * hands its course list to CoursesAdapter. The adapter holds the chosen course id, with "0"
 * meaning nothing is chosen. The book button reads that id and opens BookingActivity with both the
 * course id and the subject id.
 */
package com.tm.class4u;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tm.class4u.adapters.CoursesAdapter;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.CoursesBean;
import com.tm.class4u.beans.StaticData;
import com.tm.class4u.beans.SubjectsBean;
import com.tm.class4u.beans.SubjectsSubBean;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

import java.util.List;

public class CoursesActivity extends MyActivity {

    RecyclerView recycler;
    CoursesAdapter adapter;
    /**
     * Filled once in onCreate and read only by getCourseData.
     */
    StaticData staticData;
    /**
     * Used for lookup in getCourseData and passed on unchanged to BookingActivity.
     */
    String subjectID;
    TextView subject_desc, book_now, toolbar_txt;
    NestedScrollView scroll_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.courses);

        // Has to be parsed before getCourseData runs, because that method walks staticData's
        // subject list.
        staticData = new Gson().fromJson(App.getInstance().getPreferences().getString("com.tm.app_data", ""), StaticData.class);

        subjectID = getIntent().getStringExtra("subject_id");


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // toolbar_txt and subject_desc must be bound before getCourseData is called, since it
        // writes the title and description into them.
        toolbar_txt = toolbar.findViewById(R.id.toolbar_txt);
        subject_desc = findViewById(R.id.subject_desc);
        scroll_ll = findViewById(R.id.scroll_ll);

        System.out.println("coursescourses subjectID = " + subjectID);
        List<CoursesBean> list = getCourseData();
        System.out.println("coursescourses = " + list);
        recycler = findViewById(R.id.recyclerView);
        // With nested scrolling off, the list scrolls together with the enclosing NestedScrollView
        // instead of inside its own area.
        recycler.setNestedScrollingEnabled(false);
        adapter = new CoursesAdapter(this, list);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);


        book_now = findViewById(R.id.book_now);
        book_now.setOnClickListener(this);

        // Posting the scroll makes it run after the first layout pass. A direct call here would
        // run before the views have sizes.
        scroll_ll.post(new Runnable() {
            @Override
            public void run() {
                scroll_ll.scrollTo(0, 0);
            }
        });

    }

    /**
     * Unchecks every course bean and puts the adapter's selection back to "0", the value onClick
     * treats as no course chosen. notifyDataSetChanged then redraws all rows.
     */
    public void clearChecks() {
        for (CoursesBean bean : adapter.list
                ) {
            bean.is_checked = false;
        }
        adapter.selectedCourse = "0";
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the subjects in order, and the first match wins. A subject that has sub-subjects is
     * matched only through them, never by its own id; a subject without any is matched by its own
     * id. Example: with subject A (subs A1, A2) and subject B (none), an id equal to B's checks A1
     * and A2, then matches B and returns B's courses. Arabic fields are used when getAppLanguage
     * returns "arabic" and English fields otherwise. Returns null when nothing matches.
     */
    private List<CoursesBean> getCourseData() {
        for (SubjectsBean bean : staticData.getResult().subjects
                ) {
            if (!bean.sub_subject.isEmpty()) {
                for (SubjectsSubBean subBean : bean.sub_subject
                        ) {
                    System.out.println("coursescourses subBean.subject_id  sub = " + subBean.subject_id);
                    if (subBean.subject_id.equals(subjectID)) {
                        if (getAppLanguage().equals("arabic")) {
                            toolbar_txt.setText(subBean.subject_name_ar);
                            // Descriptions hold HTML, so they go through Util.fromHTML before
                            // display.
                            subject_desc.setText(Util.fromHTML(subBean.subject_desc_ar));
                        } else {
                            toolbar_txt.setText(subBean.subject_name_en);
                            subject_desc.setText(Util.fromHTML(subBean.subject_desc_en));
                        }
                        return subBean.courses;
                    }
                }
            } else {
                System.out.println("coursescourses bean.subject_id = " + bean.subject_id);
                if (bean.subject_id.equals(subjectID)) {
                    if (getAppLanguage().equals("arabic")) {
                        toolbar_txt.setText(bean.subject_name_ar);
                        subject_desc.setText(Util.fromHTML(bean.subject_desc_ar));
                    } else {
                        toolbar_txt.setText(bean.subject_name_en);
                        subject_desc.setText(Util.fromHTML(bean.subject_desc_en));
                    }
                    return bean.courses;
                }
            }
        }

        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_now: {
                if (adapter.getItemCount() != 0) {
                    if (adapter.selectedCourse.equals("0")) {
                        Util.displayToast(getString(R.string.select_course));
                    } else {
                        Intent intent = new Intent(this, BookingActivity.class);
                        intent.putExtra("course_id", adapter.selectedCourse);
                        intent.putExtra("subject_id", subjectID);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, BookingActivity.class);
                    intent.putExtra("course_id", adapter.selectedCourse);
                    intent.putExtra("subject_id", subjectID);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

}
