/*
 * Runs SearchActivity with a search keyword and a city and checks the result rows, keyword
 * highlighting, the search counts reported to the backend, the rerun after a city change, and
 * where a row tap leads. search() builds the screen from its two extras and advances the main
 * looper by one second so results arrive; tapRow() clears MyClickUtils' last tap and clicks the
 * first row. The row's target depends on the stored searchlist, street and payShow flags and on
 * the VIP state, which each test sets before searching or between taps.
 */
package com.example.vista3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.example.vista3d.ui.activity.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** Place search and its rows. */
public class SearchTest extends AppTest {

    private static SearchActivity search(String keyword, String city) {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("search", keyword).putExtra("city", city)).setup().get();
        // Advancing the looper clock by a second lets delayed result loading finish before rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static ListView rows(SearchActivity a) {
        return a.findViewById(R.id.listview);
    }

    @Test
    public void searchMarksKeywordReportsRowsAndRerunsForNewCity() {
        // Counts may already hold earlier searches for the same keyword, so the test compares
        // against the count read first.
        int reported = backend.searchCounts.getOrDefault("塔", 0);
        SearchActivity a = search("塔", "全国");
        assertEquals(4, rows(a).getAdapter().getCount());
        Spanned spot = (Spanned) ((TextView) rows(a).getChildAt(1).findViewById(R.id.tv_spot)).getText();
        assertEquals("广州塔", spot.toString());
        // The highlight span starts where the keyword sits in the row text: index 2 in this
        // three-character name.
        assertEquals(2, spot.getSpanStart(spot.getSpans(0, spot.length(), ForegroundColorSpan.class)[0]));
        // Each shown row is reported once, so four rows raise the count by 4.
        idleUntil(() -> backend.searchCounts.getOrDefault("塔", 0) == reported + 4);
        assertEquals(reported + 4, (int) backend.searchCounts.get("塔"));

        tap(a.findViewById(R.id.tv_city));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(".ui.activity.CityActivity", pick.getComponent().getShortClassName());
        // Result code 1000 carries the new city; the search reruns and finds one row, reported as
        // the fifth.
        shadowOf(a).receiveResult(pick, 1000, new Intent().putExtra("city", "陕西省"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("陕西省", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(1, rows(a).getAdapter().getCount());
        idleUntil(() -> backend.searchCounts.get("塔") == reported + 5);
        assertEquals(reported + 5, (int) backend.searchCounts.get("塔"));

        HometownTest.enter(a, "火星");
        // A keyword with no results shows the no-data view and hides the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
        assertEquals(View.GONE, rows(a).getVisibility());
        // An empty keyword is refused with a toast.
        HometownTest.enter(a, "");
        assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
    }

    private static void tapRow(SearchActivity a) throws Exception {
        setStatic(com.calrovan.youjiajob.corecommon.utils.MyClickUtils.class, "lastClickTime", 0L);
        // Clicks row 0 through the list, as a user tap reaches onItemClick.
        rows(a).performItemClick(rows(a).getChildAt(0), 0, 0);
    }

    @Test
    public void rowOpensStreetViewOrCentresTheHomeMap() throws Exception {
        // Search-list and street flags both "1": the row opens the street view page with the
        // place's lat and lng at the end of its url.
        prefs().putSearchlist("1");
        prefs().putBaidustreet("1");
        SearchActivity a = search("大雁塔", "全国");
        tapRow(a);
        Intent page = started();
        assertEquals(".ui.activity.HometownHtmlActivity", page.getComponent().getShortClassName());
        assertTrue(page.getStringExtra("htmlUrl").endsWith("lat=34.224&lng=108.971"));
        assertEquals(30, page.getIntExtra("time", 0));

        // Search-list "2" sends the row to the main screen instead, with type "1" and the
        // coordinates as strings.
        prefs().putSearchlist("2");
        tapRow(a);
        Intent main = started();
        assertEquals("1", main.getStringExtra("type"));
        assertEquals("34.224", main.getStringExtra("lat"));
        assertEquals("108.971", main.getStringExtra("lng"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Passing that intent to a running MainActivity centres its map on the given latitude.
        home.newIntent(main);
        MapView map = home.get().findViewById(R.id.bmapView);
        assertEquals(34.224, map.getMap().getMapStatus().target.latitude, 1e-9);
    }

    /** A row's panorama lookup may end after the screen was closed: a failed time answer is then dropped. */
    @Test
    public void failedTimeAnswerAfterCloseIsDropped() throws Exception {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("search", "大雁塔").putExtra("city", "全国")).setup();
        // The presenter field sits in BaseActivity, so it is read by reflection from the destroyed
        // screen.
        Field presenter = BaseActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        // The screen is destroyed before the time lookup runs, so the failed answer arrives after
        // close and must raise no error.
        c.destroy();
        HometownPresenter time = (HometownPresenter) presenter.get(c.get());
        HttpServer busy = answering("{\"code\":500,\"msg\":\"忙\"}");
        try {
            assertEquals(Collections.emptyList(), errorsWhile(time::getTime));
        } finally {
            busy.stop(0);
        }
    }

    /** Search-list flag "1" with the street flag not "1": non-VIP to the VIP centre by pay type, VIP to the street view. */
    @Test
    public void searchRowGate() throws Exception {
        prefs().putSearchlist("1");
        prefs().putBaidustreet("2");
        // With payShow "1" a non-VIP goes to VipCentreActivity, with "2" to VipCentre1Activity,
        // and a VIP goes to the street view.
        prefs().putpayShow("1");
        SearchActivity a = search("大雁塔", "全国");
        tapRow(a);
        assertEquals(".ui.activity.VipCentreActivity", startedClass());
        prefs().putpayShow("2");
        tapRow(a);
        assertEquals(".ui.activity.VipCentre1Activity", startedClass());
        prefs().VIPIn();
        tapRow(a);
        assertEquals(".ui.activity.HometownHtmlActivity", startedClass());
    }
}
