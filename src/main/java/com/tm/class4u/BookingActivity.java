/*
 * Takes a student's booking for a course: name, email, mobile and an age picked from a bottom
 * sheet. These are posted together with the course and subject ids that the launching Intent
 * supplied. onCreate reads those ids once. onClick either opens the age sheet with bs_type 4 or,
 * when all four fields are filled, calls bookNow. setDataFields writes the chosen age back only
 * for type 4.
 */
package com.tm.class4u;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.tm.class4u.constants.AppConst;
import com.tm.class4u.fragments.BottomSheetFragment;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

public class BookingActivity extends MyActivity implements AppConst {

    TextInputEditText name, mobile, email;
    TextView book, age;
    /**
     * Read from the course_id and subject_id extras in onCreate and sent as given. getStringExtra
     * returns null when an extra is absent.
     */
    String courseID, subjectID;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        courseID = getIntent().getStringExtra("course_id");
        subjectID = getIntent().getStringExtra("subject_id");
        System.out.println("courseIDcourseIDcourseID = "+courseID);

        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        age = findViewById(R.id.age);
        book = findViewById(R.id.book);

        book.setOnClickListener(this);
        age.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.age:
                // bs_type 4 is the number setDataFields answers to, so the sheet's choice lands in
                // the age field.
                BottomSheetFragment ageSheet = new BottomSheetFragment();
                Bundle b_age = new Bundle();
                b_age.putInt("bs_type", 4);
                b_age.putString("lang", getAppLanguage());
                ageSheet.setArguments(b_age);
                ageSheet.show(getSupportFragmentManager(), ageSheet.getTag());
                break;
            case R.id.book:
                // Fields are checked in this order: name, email, mobile, age. The first empty one
                // shows the shared fill-all message and nothing is sent. The email is only checked
                // for being non-empty, not for its format.
                if (TextUtils.isEmpty(name.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(email.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(mobile.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(age.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else
                    bookNow();
                break;
        }
    }

    /**
     * Other type numbers are ignored, since this form has only the age sheet.
     */
    public void setDataFields(String value, int type) {
        if (type == 4)
            age.setText(value);
    }

    /**
     * Sends a form-encoded POST with the add_booking action, the ids from the Intent and the
     * trimmed form text.
     */
    private void bookNow() {
        Util.displayProgress(BookingActivity.this);
        // Any response counts as a booking and closes the screen; on error a message says it
        // failed.
        AndroidNetworking.post(BASE_URL)
                .setOkHttpClient(Util.enableTls12OnPreLollipop().build())
                .addBodyParameter("action", "add_booking")
                .addBodyParameter("subject_id", subjectID)
                .addBodyParameter("course_id", courseID)
                .addBodyParameter("student_name", name.getText().toString().trim())
                .addBodyParameter("student_phone", mobile.getText().toString().trim())
                .addBodyParameter("student_email", email.getText().toString().trim())
                .addBodyParameter("student_age", age.getText().toString().trim())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("MMMMMMMMMMMMM response222 = " + response);

                        Util.displayToast(getString(R.string.succ_booking));
                        // The progress dialog is closed before finish, so it does not outlive the
                        // screen. On error it also closes, and the filled form stays for another
                        // try.
                        Util.hideProgress(BookingActivity.this);
                        finish();

                    }

                    @Override
                    public void onError(ANError anError) {
                        Util.displayToast(getString(R.string.sent_wrong));
                        Util.hideProgress(BookingActivity.this);
                    }
                });
    }
}
