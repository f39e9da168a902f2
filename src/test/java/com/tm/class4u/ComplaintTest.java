/*
 * Drives the Contact us complaint form under Robolectric. openComplaint reaches it through drawer
 * item 2L and the complaint button, fillForm sets the four text fields, and pickImage writes a
 * file into the pictures folder and returns it through the Pix picker. Each test then taps send
 * and checks a toast, a field error or, through WebServiceStandIn.received, what was posted.
 */
package com.tm.class4u;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.fxn.pix.Pix;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import webservice.WebServiceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us, and the complaint form it opens.
 */
public class ComplaintTest extends BaseTest {

    private static ComplaintActivity openComplaint() throws Exception {
        ContactUsActivity contact = openFromDrawer(startApp(), 2L, ContactUsActivity.class);
        contact.findViewById(R.id.complaint).performClick();
        return next(contact, ComplaintActivity.class);
    }

    private static TextView field(ComplaintActivity complaint, int id) {
        return complaint.findViewById(id);
    }

    /**
     * Every field but the email gets a valid value, and the email is chosen by each test; calling
     * it again also restores a field that a test blanked, such as the name.
     */
    private static void fillForm(ComplaintActivity complaint, String email) {
        field(complaint, R.id.name).setText("Sara Ali");
        field(complaint, R.id.email).setText(email);
        field(complaint, R.id.mobile).setText("0501234567");
        field(complaint, R.id.comp_desc).setText("The lesson was cancelled twice.");
    }

    private static File pickImage(ComplaintActivity complaint) throws Exception {
        // The file must lie in the pictures folder, because the Pix class shown lists only the
        // image files it finds there.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "receipt.jpg");
        photo.getParentFile().mkdirs();
        // These fixed bytes are read back later, so the posted part can be compared with them byte
        // for byte.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45});
        // Granted before the upload tap, so that a permission check made on that tap finds both
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        complaint.findViewById(R.id.upload).performClick();
        Pix pix = next(complaint, Pix.class);
        ((ListView) contentOf(pix)).performItemClick(null, 0, 0);
        returnResult(pix, complaint);
        return photo;
    }

    @Test
    public void complaintWithImageReachesTheServiceAndFormClears() throws Exception {
        final ComplaintActivity complaint = openComplaint();
        fillForm(complaint, "Sara.Ali@Mail-Server2.co.uk");
        File photo = pickImage(complaint);

        // The post this send makes is expected at index before, so posts left in received by
        // earlier tests don't matter.
        int before = WebServiceStandIn.received.size();
        complaint.findViewById(R.id.send).performClick();
        // Assertions on received run only after the success toast has become the latest toast,
        // that is, after the reply has been handled.
        waitFor(() -> complaint.getString(R.string.sent_succ).equals(ShadowToast.getTextOfLatestToast()));

        WebServiceStandIn.Post post = WebServiceStandIn.received.get(before);
        assertEquals("15", post.fields.get("action"));
        assertEquals("Sara Ali", post.fields.get("comp_name"));
        assertEquals("Sara.Ali@Mail-Server2.co.uk", post.fields.get("comp_email"));
        assertEquals("0501234567", post.fields.get("comp_mobile"));
        assertEquals("The lesson was cancelled twice.", post.fields.get("comp_desc"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), post.files.get("myfile"));
        assertEquals("", field(complaint, R.id.name).getText().toString());
        assertEquals("", field(complaint, R.id.comp_desc).getText().toString());
    }

    @Test
    public void complaintWithoutImageOrRefusedKeepsTheForm() throws Exception {
        final ComplaintActivity complaint = openComplaint();
        fillForm(complaint, "sara@mail.com");
        int before = WebServiceStandIn.received.size();
        // No image has been picked yet, so the choose_image toast is expected at once, without
        // waiting.
        complaint.findViewById(R.id.send).performClick();
        assertEquals(complaint.getString(R.string.choose_image), ShadowToast.getTextOfLatestToast());

        // Spaces pass the form but reach the service empty, and it refuses the complaint.
        pickImage(complaint);
        field(complaint, R.id.name).setText("   ");
        complaint.findViewById(R.id.send).performClick();
        waitFor(() -> complaint.getString(R.string.sent_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // The refused complaint must leave received at its old size, and the description must stay
        // in the form.
        assertEquals(before, WebServiceStandIn.received.size());
        assertEquals("The lesson was cancelled twice.", field(complaint, R.id.comp_desc).getText().toString());
    }

    @Test
    public void formIsCheckedFieldByField() throws Exception {
        ComplaintActivity complaint = openComplaint();
        fillForm(complaint, "sara@mail.com");
        field(complaint, R.id.name).setText("");
        complaint.findViewById(R.id.send).performClick();
        assertEquals(complaint.getString(R.string.fill_data), field(complaint, R.id.name).getError().toString());

        // Refilling also restores the name. The address sara@mail has no dot after the at sign and
        // must be refused, whereas Sara.Ali@Mail-Server2.co.uk passes.
        fillForm(complaint, "sara@mail");
        complaint.findViewById(R.id.send).performClick();
        assertEquals(complaint.getString(R.string.valid_email_address), field(complaint, R.id.email).getError().toString());
    }

    @Test
    public void offlineSendShowsNoConnection() throws Exception {
        ComplaintActivity complaint = openComplaint();
        fillForm(complaint, "sara@mail.com");
        pickImage(complaint);
        ConnectivityManager manager = (ConnectivityManager) complaint.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the send is expected to stop at the no_conn toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        complaint.findViewById(R.id.send).performClick();

        assertEquals(complaint.getString(R.string.no_conn), ShadowToast.getTextOfLatestToast());
    }
}
