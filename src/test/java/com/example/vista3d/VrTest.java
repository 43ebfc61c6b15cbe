/*
 * Drives the VR screens under Robolectric against the test backend: the VR page with its free-time
 * dialog and location prompt, and the grids reached from MainActivity's bottom bar. Most tests
 * start MainActivity with stored vrstyle and navigation values, find a fragment by exact class,
 * wait until a backend row's text shows in its recycler, then tap it and check the started Intent.
 * The page tests build VrHtmiActivity straight from an Intent.
 */
package com.example.vista3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.dialog.VipDialog;
import com.example.vista3d.ui.activity.VrHtmiActivity;
import com.example.vista3d.ui.fragment.DomesticFragment;
import com.example.vista3d.ui.fragment.EarthFragment;
import com.example.vista3d.ui.fragment.vr.InChoicenessFragment;
import com.example.vista3d.ui.fragment.vr.NewVRFragment;
import com.example.vista3d.ui.fragment.vr.VRAllFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The VR page and the VR, choiceness, domestic and earth grids. */
public class VrTest extends AppTest {

    private static MainActivity main(String vrstyle, String navigation) {
        // The preferences are written before the activity is built, so its setup already reads
        // these values; the one-second idle then runs main-thread work posted with a short delay.
        prefs().putVrstyle(vrstyle);
        prefs().putNavigation(navigation);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /** The first fragment of exactly this class under fm, searching child fragments too. */
    private static <T extends Fragment> T frag(FragmentManager fm, Class<T> type) {
        // Depth-first over each fragment and its child fragments; the class must match exactly, so
        // asking for VRFragment.class never returns a DomesticFragment or EarthFragment.
        for (Fragment f : fm.getFragments()) {
            T found = f.getClass() == type ? type.cast(f) : frag(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView grid(Fragment f) {
        return f.getView().findViewById(R.id.recycler);
    }

    /** Waits for the backend's list in the grid, then taps the row showing text. */
    private static Intent tapRow(Fragment f, String text) {
        // The tap goes to the text's parent view, not to the TextView itself; started() then waits
        // in case the Intent is only sent after a request.
        idleUntil(() -> findText(grid(f), text) != null);
        tap((View) findText(grid(f), text).getParent());
        return started();
    }

    private static ActivityController<VrHtmiActivity> vr(String pay) {
        // Countdown and free viewing are both stored as "1" before setup; only the pay value
        // differs between callers.
        prefs().putCountdown("1");
        prefs().putVrfree("1");
        prefs().putpayShow(pay);
        Intent intent = new Intent().putExtra("htmlUrl", "https://example.com/vr/gugong").putExtra("title", "故宫全景").putExtra("time", 5);
        return Robolectric.buildActivity(VrHtmiActivity.class, intent).setup();
    }

    @Test
    public void vrPageGoesBackAndEndsFreeTimeWithVipDialog() {
        // Both pay values run in one test, each with its own activity, which is destroyed at the
        // end of the pass.
        for (String pay : new String[]{"1", "2"}) {
            ActivityController<VrHtmiActivity> controller = vr(pay);
            VrHtmiActivity a = controller.get();
            WebView web = a.findViewById(R.id.webView);
            ShadowWebView page = shadowOf(web);
            assertEquals("故宫全景", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("https://example.com/vr/gugong", page.getLastLoadedUrl());
            // With two history entries the back key must go back once inside the page and leave
            // the activity open.
            page.pushEntryToHistory("https://example.com/vr/gugong");
            page.pushEntryToHistory("https://example.com/vr/gugong/2");
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, page.getGoBackInvocations());
            assertFalse(a.isFinishing());

            // After the page reports 100 percent loaded, no VipDialog may show within 4 seconds,
            // but one must show by 7 seconds in all.
            page.getWebChromeClient().onProgressChanged(web, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertFalse(ShadowDialog.getLatestDialog() instanceof VipDialog && ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof VipDialog && dialog.isShowing());
            // With pay "1" the OK button opens VipCentreActivity; with any other value, closing
            // the dialog opens VipCentre1Activity. Either way the VR page finishes.
            tap(dialog.findViewById(pay.equals("1") ? R.id.tv_ok : R.id.image_close));
            assertEquals(pay.equals("1") ? ".ui.activity.VipCentreActivity" : ".ui.activity.VipCentre1Activity", startedClass());
            assertTrue(a.isFinishing());
            controller.destroy();
            // Destroying the activity must leave no receiver for WeChat's refresh broadcast.
            assertEquals(0, wxReceivers());
        }
    }

    /** A page asking for the location gets it only when the user allows it. */
    @Test
    public void pageLocationNeedsTheUsersConsent() {
        WebView web = vr("1").get().findViewById(R.id.webView);
        List<Boolean> answers = new ArrayList<>();
        // The prompt is raised twice, first answered with the negative button, then with the
        // positive one. Before each tap the count of answers is the number already given: 0, then
        // 1.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> answers.add(allow));
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? 0 : 1, answers.size());
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        }
        // The callback must have received exactly false, then true, in that order.
        assertEquals(Arrays.asList(false, true), answers);
    }

    @Test
    public void vrTabShowsTypeOneAndTwoGridsAndOpensVrPage() {
        MainActivity a = main("1", "1");
        tap(a.findViewById(R.id.home_bar_vr));
        // Tapping the VR bar item moves the pager to item 2; the domestic and earth items move it
        // to 1 and 3.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem());
        NewVRFragment vr = frag(a.getSupportFragmentManager(), NewVRFragment.class);
        assertNotNull(findText(vr.getView(), "国内街景"));
        List<Fragment> tabs = vr.getChildFragmentManager().getFragments();
        // The first child tab must carry type "1" and the second type "2", as DomesticFragment and
        // EarthFragment set in their arguments.
        assertEquals("1", tabs.get(0).getArguments().getString("type"));
        assertEquals("2", tabs.get(1).getArguments().getString("type"));
        Intent page = tapRow(tabs.get(0), "故宫全景");
        assertEquals(".ui.activity.VrHtmiActivity", page.getComponent().getShortClassName());
        assertEquals("故宫全景", page.getStringExtra("title"));
        assertEquals("https://example.com/vr/gugong", page.getStringExtra("htmlUrl"));
        // The time extra comes from the backend row; 0 is only the default if the extra is
        // missing.
        assertEquals(30, page.getIntExtra("time", 0));
        idleUntil(() -> findText(grid(tabs.get(1)), "上海外滩夜景") != null);
        assertNotNull(findText(grid(tabs.get(1)), "上海外滩夜景"));
        // Loading type "1" must leave the backend's list in the cache for that type.
        assertTrue(prefs().getVR("1").contains("https://example.com/vr/"));
    }

    @Test
    public void choicenessTabsPageVideosAndOpenHtmlPage() {
        // Stored vrstyle "2" and navigation "2" lead to VRAllFragment; tapping the choiceness area
        // then loads its tabs, with "城市夜景" among them.
        MainActivity a = main("2", "2");
        tap(a.findViewById(R.id.home_bar_vr));
        VRAllFragment all = frag(a.getSupportFragmentManager(), VRAllFragment.class);
        tap(all.getView().findViewById(R.id.cl_choiceness));
        idleUntil(() -> findText(all.getView(), "城市夜景") != null);
        InChoicenessFragment videos = frag(all.getChildFragmentManager(), InChoicenessFragment.class);
        Intent page = tapRow(videos, "九寨沟");
        assertEquals(".ui.activity.HtmlActivity", page.getComponent().getShortClassName());
        assertEquals("九寨沟", page.getStringExtra("title"));
        assertEquals("https://example.com/video/jiuzhaigou", page.getStringExtra("htmlUrl"));
        assertEquals(30, page.getIntExtra("time", 0));
    }

    @Test
    public void domesticAndEarthTabsShowTheirGrids() {
        MainActivity a = main("1", "1");
        tap(a.findViewById(R.id.home_bar_domestic));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem());
        Fragment domestic = frag(a.getSupportFragmentManager(), DomesticFragment.class);
        // The domestic grid must already be filled before switching tabs, and it must still show
        // its row after the earth grid has loaded.
        idleUntil(() -> findText(grid(domestic), "故宫全景") != null);
        tap(a.findViewById(R.id.home_bar_earth));
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem());
        Fragment earth = frag(a.getSupportFragmentManager(), EarthFragment.class);
        idleUntil(() -> findText(grid(earth), "上海外滩夜景") != null);
        assertNotNull(findText(grid(earth), "上海外滩夜景"));
        assertNotNull(findText(grid(domestic), "故宫全景"));
    }

    /** Without a backend answer a grid shows the cached list, else the bundled one; a pull on an empty grid asks again. */
    @Test
    public void vrGridShowsBundledOrCachedListAndPullRefetchesWhenEmpty() {
        // The URL points at loopback port 1, where no answer is expected, so the first activity
        // shows the bundled list containing "天安门广场".
        System.setProperty("vista3d.backend.url", "http://127.0.0.1:1/");
        Fragment grid = frag(main("1", "1").getSupportFragmentManager(), DomesticFragment.class);
        assertNotNull(findText(grid(grid), "天安门广场"));
        // An empty cached list for type "1" must win over the bundled list, giving 0 rows, while
        // type "2" has no cache and still shows the bundled list.
        prefs().putVR("1", "{data:{list:[]}}");
        MainActivity cached = main("1", "1");
        Fragment empty = frag(cached.getSupportFragmentManager(), DomesticFragment.class);
        assertEquals(0, grid(empty).getAdapter().getItemCount());
        assertNotNull(findText(grid(frag(cached.getSupportFragmentManager(), EarthFragment.class)), "天安门广场")); // each type its own cache
        // The working backend URL is restored before the pull, so only this refresh can fill the
        // empty grid; the two-second idle lets the refresh start its request before waiting for
        // "故宫全景".
        System.setProperty("vista3d.backend.url", backend.url());
        ((SmartRefreshLayout) empty.getView().findViewById(R.id.smartRefresh)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> findText(grid(empty), "故宫全景") != null);
        assertNotNull(findText(grid(empty), "故宫全景"));
    }
}
