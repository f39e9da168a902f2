/*
 * Launches the app, reads the name in each subject cell and in each primary drawer item, prints
 * both lists, and checks them against the expected English names.
 */
package com.tm.class4u;

import android.widget.GridView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The start job; it is also the README's start command, and prints what the main screen shows.
 */
public class StartTest extends BaseTest {

    @Test
    public void launcherOpensMainScreenWithStudentSubjects() throws Exception {
        MainActivity main = startApp();

        List<String> subjects = new ArrayList<>();
        GridView grid = main.findViewById(R.id.grid_view);
        for (int i = 0; i < grid.getCount(); i++)
            subjects.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText().toString());
        List<String> drawer = new ArrayList<>();
        for (IDrawerItem item : main.result.getDrawerItems()) {
            // Other kinds of drawer item are left out, so only the named entries are compared.
            if (item instanceof PrimaryDrawerItem)
                drawer.add(((PrimaryDrawerItem) item).getName().getText(main));
        }
        System.out.println("Main screen subjects: " + subjects);
        System.out.println("Main screen drawer: " + drawer);

        assertEquals(Arrays.asList("Mathematics", "Languages", "Music"), subjects);
        assertEquals(Arrays.asList("About us", "Join as a teacher", "Notifications", "Contact us", "Settings"), drawer);
    }
}
