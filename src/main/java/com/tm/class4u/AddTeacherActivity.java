/*
 * Collects a new teacher's name, mobile, subject, nationality and years of experience, plus an
 * optional document, and uploads them as one multipart request. Subject, nationality and
 * experience are chosen from bottom sheets that onClick opens with bs_type 1, 2 and 3, and
 * setDataFields writes a choice into the field with the same number. A document can be picked only
 * after storage permission is granted; the picker's result arrives in onActivityResult and is kept
 * in document. When add is tapped, the five fields are checked in order, and then addTeacher turns
 * the shown subject and nationality names back into ids from the cached static data before
 * sending.
 */
package com.tm.class4u;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.NationalitiesBean;
import com.tm.class4u.beans.StaticData;
import com.tm.class4u.beans.SubjectsBean;
import com.tm.class4u.constants.AppConst;
import com.tm.class4u.fragments.BottomSheetFragment;
import com.tm.class4u.util.FilePickerActivity;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTeacherActivity extends MyActivity implements AppConst {

    TextInputEditText name, mobile;
    TextView nationality, upload, add;
    TextView subjects, years_exp;
    ImageView attach;
    TextView upload_name;
    /**
     * Cached app data parsed in onCreate. The id lookups search its subject and nationality lists,
     * so it must be loaded before add is tapped.
     */
    StaticData staticData;

    /**
     * Null until the picker returns a file. addTeacher attaches it only when it is set, so the
     * upload also works without a document.
     */
    File document;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachers);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        Gson gson = new Gson();
        staticData = gson.fromJson(App.getInstance().getPreferences().getString("com.tm.app_data", ""), StaticData.class);

        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        subjects = findViewById(R.id.subjects);
        years_exp = findViewById(R.id.years_exp);
        nationality = findViewById(R.id.nationality);

        upload = findViewById(R.id.upload);
        attach = findViewById(R.id.attach);
        upload_name = findViewById(R.id.upload_name);

        add = findViewById(R.id.add);


        upload.setOnClickListener(this);
        attach.setOnClickListener(this);
        add.setOnClickListener(this);
        subjects.setOnClickListener(this);
        nationality.setOnClickListener(this);
        years_exp.setOnClickListener(this);
    }

    /**
     * type matches the bs_type each sheet is opened with: 1 is subjects, 2 is nationality and 3 is
     * years of experience. Any other number changes nothing.
     */
    public void setDataFields(String value, int type) {
        switch (type) {
            case 1:
                subjects.setText(value);
                break;

            case 2:
                nationality.setText(value);
                break;
            case 3:
                years_exp.setText(value);
                break;
        }

    }

    /**
     * Returns the id of the first subject whose name in the current language equals the trimmed
     * field text, or "0" when none matches. With language "arabic" only subject_name_ar is
     * compared, so an English name in the field gives "0".
     */
    private String getSubjectID() {
        for (SubjectsBean subjectsBean : staticData.getResult().subjects) {
            if (getAppLanguage().equals("arabic")) {
                if (subjectsBean.subject_name_ar.equals(subjects.getText().toString().trim()))
                    return subjectsBean.subject_id;
            } else {
                if (subjectsBean.subject_name_en.equals(subjects.getText().toString().trim()))
                    return subjectsBean.subject_id;
            }
        }
        return "0";
    }

    /**
     * Same lookup as getSubjectID, over the nationality list: the first exact match in the current
     * language wins, and "0" is returned when nothing matches.
     */
    private String getNationalityID() {
        for (NationalitiesBean nationalitiesBean : staticData.getResult().nationalities) {
            if (getAppLanguage().equals("arabic")) {
                if (nationalitiesBean.nationality_name_ar.equals(nationality.getText().toString().trim()))
                    return nationalitiesBean.nationality_id;
            } else {
                if (nationalitiesBean.nationality_name_en.equals(nationality.getText().toString().trim()))
                    return nationalitiesBean.nationality_id;
            }
        }
        return "0";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 54321 is the request code the permission listener starts the picker with. A cancelled
        // pick leaves any earlier document in place.
        if (requestCode == 54321 && resultCode == RESULT_OK) {
            ArrayList<MediaFile> mediaFiles = data.getParcelableArrayListExtra("MEDIA_FILES");
            // The picker allows up to ten files, but only the first is kept. It replaces any
            // earlier choice, and its name is shown under the upload control.
            if (!mediaFiles.isEmpty()) {
                document = new File(mediaFiles.get(0).getPath());
                upload_name.setText(mediaFiles.get(0).getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the upload text and the attach icon ask for storage permission first. The
            // picker opens from permissionlistener once permission is granted.
            case R.id.upload:
            case R.id.attach:
                TedPermission.with(this).setPermissionListener(permissionlistener)
                        .setDeniedMessage(getResources().getString(R.string.denial_msg))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
                break;

            case R.id.subjects:
                // Each sheet is given a bs_type, which is the same number setDataFields uses to
                // choose the field it fills, and the current app language.
                BottomSheetFragment subjectsSheet = new BottomSheetFragment();
                Bundle b_subjects = new Bundle();
                b_subjects.putInt("bs_type", 1);
                b_subjects.putString("lang", getAppLanguage());
                subjectsSheet.setArguments(b_subjects);
                subjectsSheet.show(getSupportFragmentManager(), subjectsSheet.getTag());
                break;

            case R.id.nationality:
                BottomSheetFragment nationalitySheet = new BottomSheetFragment();
                Bundle b_nationality = new Bundle();
                b_nationality.putInt("bs_type", 2);
                b_nationality.putString("lang", getAppLanguage());
                nationalitySheet.setArguments(b_nationality);
                nationalitySheet.show(getSupportFragmentManager(), nationalitySheet.getTag());
                break;

            case R.id.years_exp:
                BottomSheetFragment experience = new BottomSheetFragment();
                Bundle b_experience = new Bundle();
                b_experience.putInt("bs_type", 3);
                b_experience.putString("lang", getAppLanguage());
                experience.setArguments(b_experience);
                experience.show(getSupportFragmentManager(), experience.getTag());
                break;

            case R.id.add:

                // Fields are checked in this order: name, mobile, years, subject, nationality. The
                // first empty one stops the check with a single shared message. The document is
                // not required.
                if (TextUtils.isEmpty(name.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(mobile.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(years_exp.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(subjects.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else if (TextUtils.isEmpty(nationality.getText().toString()))
                    Util.displayToast(getString(R.string.fill_all_data));
                else
                    addTeacher();
                break;
        }
    }

    /**
     * Sends server ids, not the shown names: getSubjectID and getNationalityID run while the
     * request is built, and an unmatched name is sent as "0". Years of experience are sent as the
     * shown text.
     */
    private void addTeacher() {
        Util.displayProgress(AddTeacherActivity.this);
        // An empty map adds no file part, so without a picked document only the text parameters
        // are sent.
        Map<String, File> fileMap = new HashMap<>();
        if (document != null)
            fileMap.put("myfile", document);

        // Every response body is treated as success and closes the screen; on error the form stays
        // filled in and a message says the request failed.
        AndroidNetworking.upload(BASE_URL)
                .setOkHttpClient(Util.enableTls12OnPreLollipop().build())
                .addMultipartFile(fileMap)
                .addMultipartParameter("action", "add_teacher")
                .addMultipartParameter("teacher_name", name.getText().toString().trim())
                .addMultipartParameter("teacher_phone", mobile.getText().toString().trim())
                .addMultipartParameter("subject_id", getSubjectID())
                .addMultipartParameter("years_of_exp", years_exp.getText().toString().trim())
                .addMultipartParameter("nationality", getNationalityID())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("MMMMMMMMMMMMM response222 = " + response);

                        Util.displayToast(getString(R.string.succ_add_teacher));
                        // The progress dialog is hidden in both callbacks, so every finished
                        // request clears it.
                        Util.hideProgress(AddTeacherActivity.this);
                        finish();

                    }

                    @Override
                    public void onError(ANError anError) {
                        Util.displayToast(getString(R.string.sent_wrong));
                        Util.hideProgress(AddTeacherActivity.this);
                    }
                });
    }

    /**
     * Opens the file picker for documents only. Images, audio and video are hidden, files ending
     * in .pdf, .doc, .docx, .ppt, .pptx or .pps are shown, empty files are skipped, and up to ten
     * can be selected.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Intent intent = new Intent(AddTeacherActivity.this, FilePickerActivity.class);
            intent.putExtra("CONFIGS", new Configurations.Builder()
                    .setCheckPermission(true)
                    .setShowImages(false)
                    .setShowAudios(false)
                    .setShowVideos(false)
                    .setShowFiles(true)
                    .setMaxSelection(10)
                    .setSkipZeroSizeFiles(true)
                    .setSuffixes(".pdf", ".doc", ".docx", ".ppt", ".pptx", ".pps")
                    .build());
            startActivityForResult(intent, 54321);
        }

        // On denial, TedPermission shows the denial message set in onClick; nothing else happens
        // here.
        @Override
        public void onPermissionDenied(List<String> arrayList) {
        }
    };
}
