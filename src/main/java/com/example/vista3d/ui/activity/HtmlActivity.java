package com.example.vista3d.ui.activity;

/**
 * VR page opened from the choiceness list and the scenic search results: the same page as VrHtmiActivity.
 */
public class HtmlActivity extends VrHtmiActivity {
}
