package com.example.vista3d.ui.activity;

/**
 * The course page: Html1Activity for the "course" extra.
 */
public class CourseActivity extends Html1Activity {
    @Override
    protected String urlKey() {
        return "course";
    }
}
