/*
 * Sends a complaint with name, email, mobile, a description and one image. Tapping the image asks
 * for storage permission, then Pix opens to pick a picture. onActivityResult stores the picture's
 * path in file and shows it in the same view. Send runs checkForm, then a connectivity check, then
 * uploadData, which posts a multipart request and reads a JSON reply. On success the form and the
 * preview are reset.
 */
package com.tm.class4u;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.fxn.pix.Pix;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.tm.class4u.constants.AppConst;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComplaintActivity extends MyActivity implements AppConst {


    EditText name, email, mobile, comp_desc;
    ImageView upload;
    TextView send;
    /**
     * Path of the picked image. It is null until a pick returns, and checkForm refuses to send
     * while it is null.
     */
    File file;
    Bitmap bitmap;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        comp_desc = findViewById(R.id.comp_desc);
        upload = findViewById(R.id.upload);
        send = findViewById(R.id.send);

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TedPermission.with(ComplaintActivity.this).setPermissionListener(permissionlistener)
                        .setDeniedMessage(getResources().getString(R.string.denial_msg))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so field errors appear even when offline. The network
                // check then decides between uploading and showing a no-connection message.
                if (checkForm()) {
                    if (Util.isNetworkConnected())
                        uploadData();
                    else
                        Util.displayToast(getString(R.string.no_conn));
                }
            }
        });
    }


    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            // Opens Pix with the same request code, 54321, that onActivityResult checks, and a
            // count of 1.
            Pix.start(ComplaintActivity.this, 54321, 1);
        }

        @Override
        public void onPermissionDenied(List<String> arrayList) {
        }
    };

    private void uploadData() {
        Util.displayProgress(ComplaintActivity.this);
        // The file part is always added; checkForm lets no send through before an image is picked.
        AndroidNetworking.upload(BASE_URL)
                .setOkHttpClient(Util.enableTls12OnPreLollipop().build())
                .addMultipartFile("myfile", file)
                .addMultipartParameter("action", "15")
                .addMultipartParameter("comp_desc", comp_desc.getText().toString().trim())
                .addMultipartParameter("comp_name", name.getText().toString().trim())
                .addMultipartParameter("comp_mobile", mobile.getText().toString().trim())
                .addMultipartParameter("comp_email", email.getText().toString().trim())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // A reply without a result key falls into the failure branch, since optString
                    // gives no "y" then.
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("xxxxxx response = " + response);
                        // the reply's result is "y" on success
                        if ("y".equals(response.optString("result"))) {
                            // On success the text fields are cleared and the preview goes back to
                            // the upload placeholder image.
                            name.setText("");
                            email.setText("");
                            mobile.setText("");
                            comp_desc.setText("");
                            upload.setImageResource(R.drawable.upload);
                            Util.displayToast(getString(R.string.sent_succ));
                        } else {
                            Util.displayToast(getString(R.string.sent_wrong));
                        }
                        // Hidden after either branch, so a reply that is not "y" still clears the
                        // progress dialog.
                        Util.hideProgress(ComplaintActivity.this);
                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println("response error = " + anError);
                        Util.displayToast(getString(R.string.sent_wrong));
                        Util.hideProgress(ComplaintActivity.this);
                    }
                });
    }

    /**
     * Checks run in this order and stop at the first failure, so only one problem is flagged per
     * tap. Text fields get an inline error; a missing image gets a toast.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            name.setError(getResources().getString(R.string.fill_data));
            return false;
        } else if (TextUtils.isEmpty(email.getText().toString())) {
            email.setError(getResources().getString(R.string.fill_data));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            // Reached only for a non-empty email that fails the platform email pattern. The
            // pattern test uses the trimmed text, while the emptiness test above uses the raw
            // text.
            email.setError(getResources().getString(R.string.valid_email_address));
            return false;
        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            mobile.setError(getResources().getString(R.string.fill_data));
            return false;
        } else if (TextUtils.isEmpty(comp_desc.getText().toString())) {
            comp_desc.setError(getResources().getString(R.string.fill_data));
            return false;
        } else if (file == null) {
            Util.displayToast(getString(R.string.choose_image));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The null check on data guards the extras read below. A cancelled pick leaves file and
        // the preview unchanged.
        if (requestCode == 54321 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);

            // Every returned path overwrites file and reloads the preview, so the last path wins.
            // Pix was started with a count of 1.
            for (int i = 0; i < images.size(); i++) {
                System.out.println("xxxxxx images.get(i).path = " + images.get(i));
                file = new File(images.get(i));
                Glide.with(this).load(file).into(upload);
            }
        }

    }

    /**
     * Clicks are handled by the two listeners set in onCreate; this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
