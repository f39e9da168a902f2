/*
 * Walks from the main screen's subject grid to a booking under Robolectric. tapCell picks a grid
 * cell by its position: cell 1 leads through SubjectsSubActivity, while cells 0 and 2 go straight
 * to CoursesActivity. On that screen one course row is chosen, and Book now starts BookingActivity
 * with the course and subject ids as string extras. The booking's send is then checked through
 * WebServiceStandIn.received. openBooking runs the whole path, so each booking test starts with a
 * course already chosen.
 */
package com.tm.class4u;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import webservice.WebServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing subjects, choosing a course and booking it.
 */
public class CoursesBookingTest extends BaseTest {

    private static CoursesActivity openCourses(int subject) throws Exception {
        MainActivity main = startApp();
        tapCell((GridView) main.findViewById(R.id.grid_view), subject);
        return next(main, CoursesActivity.class);
    }

    /**
     * Mathematics, its second course (Geometry), then Book now.
     */
    private static BookingActivity openBooking() throws Exception {
        CoursesActivity courses = openCourses(0);
        RecyclerView recycler = courses.findViewById(R.id.recyclerView);
        // Tapping the row itself, not only its check box, selects the course.
        recycler.getChildAt(1).performClick();
        courses.findViewById(R.id.book_now).performClick();
        return next(courses, BookingActivity.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void subjectWithSubSubjectsLeadsThroughThemToCourses() throws Exception {
        MainActivity main = startApp();
        tapCell((GridView) main.findViewById(R.id.grid_view), 1);
        SubjectsSubActivity sub = next(main, SubjectsSubActivity.class);
        assertEquals("Languages", text(sub, R.id.toolbar_txt));

        tapCell((GridView) sub.findViewById(R.id.grid_view), 0);
        CoursesActivity courses = next(sub, CoursesActivity.class);
        assertEquals("English", text(courses, R.id.toolbar_txt));
        assertEquals("Conversation and grammar", text(courses, R.id.subject_desc));
        // English is expected to list exactly one course.
        assertEquals(1, courses.adapter.getItemCount());
    }

    @Test
    public void oneCourseAtATimeAndBookingNeedsOne() throws Exception {
        CoursesActivity courses = openCourses(0);
        assertEquals("Mathematics", text(courses, R.id.toolbar_txt));
        // With no course chosen, Book now must only toast select_course and start no activity.
        courses.findViewById(R.id.book_now).performClick();
        assertEquals(courses.getString(R.string.select_course), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(courses).getNextStartedActivity());

        RecyclerView recycler = courses.findViewById(R.id.recyclerView);
        recycler.getChildAt(0).performClick();
        // Checking row 1 after row 0 must uncheck row 0, so at most one course stays chosen.
        recycler.getChildAt(1).findViewById(R.id.course_check).performClick();
        // Runs pending main-thread work, so the rows show the new choice before their check boxes
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Checkable) recycler.getChildAt(0).findViewById(R.id.course_check)).isChecked());
        assertTrue(((Checkable) recycler.getChildAt(1).findViewById(R.id.course_check)).isChecked());

        courses.findViewById(R.id.book_now).performClick();
        Intent booking = shadowOf(courses).getNextStartedActivity();
        // Geometry's course id is 12 and the Mathematics subject id is 1, and both arrive as
        // strings.
        assertEquals("12", booking.getStringExtra("course_id"));
        assertEquals("1", booking.getStringExtra("subject_id"));
    }

    @Test
    public void subjectWithoutCoursesBooksDirectly() throws Exception {
        CoursesActivity courses = openCourses(2);
        // Cell 2 has no course to choose, yet Book now still goes on to booking, carrying subject
        // id 3.
        courses.findViewById(R.id.book_now).performClick();
        BookingActivity booking = next(courses, BookingActivity.class);
        assertEquals("3", booking.subjectID);
    }

    @Test
    public void bookingReachesTheServiceAndCloses() throws Exception {
        final BookingActivity booking = openBooking();
        ((TextView) booking.findViewById(R.id.name)).setText("Sara Ali");
        ((TextView) booking.findViewById(R.id.email)).setText("sara@mail.com");
        ((TextView) booking.findViewById(R.id.mobile)).setText("0501234567");
        booking.findViewById(R.id.age).performClick();
        // Choice 3 of the age picker gives age 9, and the empty fragment list shows that no picker
        // is left open.
        pick(booking, 3);
        assertEquals("9", text(booking, R.id.age));
        assertTrue(booking.getSupportFragmentManager().getFragments().isEmpty());

        int before = WebServiceStandIn.received.size();
        booking.findViewById(R.id.book).performClick();
        // A successful booking finishes the activity, so waiting for isFinishing also waits for
        // the reply.
        waitFor(booking::isFinishing);

        assertEquals(booking.getString(R.string.succ_booking), ShadowToast.getTextOfLatestToast());
        // Each form value is posted under its own server key; for example, age 9 is sent as
        // student_age.
        Map<String, String> sent = WebServiceStandIn.received.get(before).fields;
        assertEquals("add_booking", sent.get("action"));
        assertEquals("1", sent.get("subject_id"));
        assertEquals("12", sent.get("course_id"));
        assertEquals("Sara Ali", sent.get("student_name"));
        assertEquals("0501234567", sent.get("student_phone"));
        assertEquals("sara@mail.com", sent.get("student_email"));
        assertEquals("9", sent.get("student_age"));
    }

    @Test
    public void bookingWithAnEmptyFieldIsRefused() throws Exception {
        BookingActivity booking = openBooking();
        ((TextView) booking.findViewById(R.id.name)).setText("Sara Ali");
        ((TextView) booking.findViewById(R.id.email)).setText("sara@mail.com");
        ((TextView) booking.findViewById(R.id.mobile)).setText("0501234567");
        // Age is left empty here, so the send must stop with fill_all_data and keep the screen
        // open.
        booking.findViewById(R.id.book).performClick();

        assertEquals(booking.getString(R.string.fill_all_data), ShadowToast.getTextOfLatestToast());
        assertFalse(booking.isFinishing());
    }
}
