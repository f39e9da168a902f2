package com.tm.class4u;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tm.class4u.constants.AppConst;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.Callable;

import webservice.WebServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job as a user would: from the launcher, against the web service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {

    @Before
    public void startWebService() throws Exception {
        // The port comes from BASE_URL, so class4u.service_url must name one; URI.getPort gives -1
        // when it is absent.
        WebServiceStandIn.start(URI.create(AppConst.BASE_URL).getPort());
    }

    /**
     * Runs the main looper until the condition holds; replies come in on OkHttp's threads.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idling once before the loop lets an already-true condition pass without sleeping; the
        // limit is 10000 ms, polled every 20 ms.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the launcher activity of the manifest and follows it to the main screen.
     */
    static MainActivity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tm.class4u");
        // The class comes from the manifest's launch intent, so the tests follow whatever the app
        // launches; setup runs create, start and resume.
        final Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // peek leaves the intent in place for next to take.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    /**
     * Creates the screen that the given one started last, which must be of the given type.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call consumes one started intent, so a second call sees a different one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the drawer item with the identifier as a tap on it does.
     */
    static <T extends Activity> T openFromDrawer(MainActivity main, long identifier, Class<T> type) {
        main.result.setSelection(identifier, true);
        return next(main, type);
    }

    /**
     * Hands the result the picker finished with back to the screen that started it.
     */
    static void returnResult(Activity picker, Activity caller) {
        assertTrue(picker.isFinishing());
        // The picker's own intent is the one the caller started, which lets the result reach the
        // matching request.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The view a screen set as its content.
     */
    static View contentOf(Activity activity) {
        // Child 0 of android.R.id.content is the view passed to setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Taps the cell at the position of a subject grid.
     */
    static void tapCell(GridView grid, int position) {
        // A fresh view from the adapter is clicked, so no layout pass is needed.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.main_cell).performClick();
    }

    /**
     * Taps the row at the position of the bottom sheet open over the activity.
     */
    static void pick(AppCompatActivity activity, int position) {
        // Idling lets the sheet's fragment transaction commit. The sheet must be the only
        // fragment, and its view is the recycler itself.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) sheet.getView();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
