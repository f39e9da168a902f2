/*
 * Drives AddTeacherActivity as a user would, starting at the launcher and opening drawer item 5,
 * then checks what reaches WebServiceStandIn. The first test fills the form through bottom sheets,
 * uploads the only document the picker offers, and checks every posted field and the file bytes.
 * The second expects a refusal with the screen left open.
 */
package com.tm.class4u;

import android.Manifest;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.tm.class4u.util.FilePickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import webservice.WebServiceStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proposing a teacher, with a document, from the drawer.
 */
public class AddTeacherTest extends BaseTest {

    private static AddTeacherActivity openAddTeacher() throws Exception {
        return openFromDrawer(startApp(), 5L, AddTeacherActivity.class);
    }

    private static void fill(AddTeacherActivity teacher, int id, String value) {
        ((TextView) teacher.findViewById(id)).setText(value);
    }

    @Test
    public void teacherWithDocumentReachesTheService() throws Exception {
        // Three files are created: cv.pdf in a subfolder, notes.txt and a zero-length empty.doc.
        // The picker below must offer only one of them, so the other two have to fail the suffix
        // or zero-size check.
        File storage = Environment.getExternalStorageDirectory();
        File cv = new File(storage, "Documents/cv.pdf");
        cv.getParentFile().mkdirs();
        Files.write(cv.toPath(), "CV of Omar".getBytes());
        Files.write(new File(storage, "notes.txt").toPath(), "notes".getBytes());
        new File(storage, "empty.doc").createNewFile();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        AddTeacherActivity teacher = openAddTeacher();
        fill(teacher, R.id.name, "Omar Said");
        fill(teacher, R.id.mobile, "0559876543");
        teacher.findViewById(R.id.subjects).performClick();
        // Sheet rows count from 0, while the ids asserted below are one higher: subject row 3
        // posts "4", nationality row 1 posts "2" and years row 2 posts "3".
        pick(teacher, 3);
        teacher.findViewById(R.id.nationality).performClick();
        pick(teacher, 1);
        teacher.findViewById(R.id.years_exp).performClick();
        pick(teacher, 2);
        assertEquals("Teaching methods", ((TextView) teacher.findViewById(R.id.subjects)).getText().toString());
        assertEquals("Saudi", ((TextView) teacher.findViewById(R.id.nationality)).getText().toString());

        teacher.findViewById(R.id.upload).performClick();
        FilePickerActivity picker = next(teacher, FilePickerActivity.class);
        ListView list = (ListView) contentOf(picker);
        // cv.pdf is the single offered file, so it sits at position 0.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        returnResult(picker, teacher);
        assertEquals("cv.pdf", ((TextView) teacher.findViewById(R.id.upload_name)).getText().toString());

        // Taking the count first lets the test find this post even when earlier requests, such as
        // the launch's static_data call, are already in received.
        int before = WebServiceStandIn.received.size();
        teacher.findViewById(R.id.add).performClick();
        // The reply arrives on an OkHttp thread; waitFor keeps pumping the main looper until the
        // screen finishes, which marks success.
        waitFor(teacher::isFinishing);

        assertEquals(teacher.getString(R.string.succ_add_teacher), ShadowToast.getTextOfLatestToast());
        WebServiceStandIn.Post post = WebServiceStandIn.received.get(before);
        Map<String, String> sent = post.fields;
        assertEquals("add_teacher", sent.get("action"));
        assertEquals("Omar Said", sent.get("teacher_name"));
        assertEquals("0559876543", sent.get("teacher_phone"));
        assertEquals("4", sent.get("subject_id"));
        assertEquals("2", sent.get("nationality"));
        assertEquals("3", sent.get("years_of_exp"));
        assertArrayEquals("CV of Omar".getBytes(), post.files.get("myfile"));
    }

    @Test
    public void teacherWithAnEmptyFieldIsRefused() throws Exception {
        // Only years of experience is picked and subject and nationality stay unset, so the
        // fill_all_data toast must appear and the screen must stay open.
        AddTeacherActivity teacher = openAddTeacher();
        fill(teacher, R.id.name, "Omar Said");
        fill(teacher, R.id.mobile, "0559876543");
        teacher.findViewById(R.id.years_exp).performClick();
        pick(teacher, 2);
        teacher.findViewById(R.id.add).performClick();

        assertEquals(teacher.getString(R.string.fill_all_data), ShadowToast.getTextOfLatestToast());
        assertFalse(teacher.isFinishing());
    }
}
