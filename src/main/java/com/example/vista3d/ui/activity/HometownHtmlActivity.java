package com.example.vista3d.ui.activity;

/**
 * Street-view page opened from the map, the hometown details and the place search: the same page as VrHtmiActivity.
 */
public class HometownHtmlActivity extends VrHtmiActivity {
}
