package com.tm.class4u.util;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The tick of a course row (course_item); CoursesAdapter keeps one row checked at a time.
 */
public class SmoothCheckBox extends AppCompatCheckBox {

    /**
     * Only the XML-inflation constructor exists, so it is built from layouts.
     */
    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
