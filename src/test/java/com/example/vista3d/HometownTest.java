/*
 * Exercises the hometown list screen and the screens it opens: paging and refresh on the pull
 * layout, search submission and the history kept in preferences, the city picker's result, and the
 * details and big-picture screens. home() starts the type-1 list, waits for the first rows and
 * then runs a simulated second of queued UI work. The controller field keeps the last list built,
 * so tests can pause, resume or destroy that same activity. details() builds the details screen
 * from a bean that Gson parses from a hand-written string.
 */
package com.example.vista3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.ui.activity.BigPictureActivity;
import com.example.vista3d.ui.activity.CityActivity;
import com.example.vista3d.ui.activity.HomeTownDetailsActivity;
import com.example.vista3d.ui.activity.HometownActivity;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The hometown list, search history, city picker, details, big picture. */
public class HometownTest extends AppTest {
    /**
     * Replaced by each home() call; only the latest activity is reachable through it.
     */
    private ActivityController<HometownActivity> controller;

    private HometownActivity home() {
        controller = Robolectric.buildActivity(HometownActivity.class, new Intent().putExtra("type", "1")).setup();
        // Rows come from a request, so the test waits for some, then runs a simulated second of
        // delayed UI work.
        idleUntil(() -> count(controller.get()) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    private static int count(Activity a) {
        // Counts the adapter's items, which includes rows not laid out on screen.
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Presses Enter in the search box holding this text. */
    static void enter(Activity a, String text) {
        EditText box = a.findViewById(R.id.tv_search);
        box.setText(text);
        // Only the key-down event is sent; the idle afterwards runs whatever the search posts,
        // such as starting an activity or a toast.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listRowOpensDetails() throws Exception {
        HometownActivity a = home();
        // The first page holds 10 rows.
        assertEquals(10, count(a));
        View row = ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        tap(row);
        Intent details = started();
        assertEquals(HomeTownDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(name, details.getStringExtra("title"));
        assertEquals(name, ((HometownBean.ListBean) details.getParcelableExtra("listbean")).getName());
        // Destroying the list must unregister its WeChat refresh receivers, leaving none.
        controller.destroy();
        assertEquals(0, wxReceivers());
        MainActivityTest.ownBackend("config.json", "\"config\"", "\"none\""); // a config answer without data changes nothing
        try {
            // The list endpoints still answer, so home() finds rows; finally brings the shared
            // backend back even if the assert fails.
            assertEquals(Collections.emptyList(), errorsWhile(this::home));
        } finally {
            MainActivityTest.stopOwn();
        }
    }

    @Test
    public void pagingStopsAtLastPageAndRefreshStartsOver() throws Exception {
        HometownActivity a = home();
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefresh);
        int n = count(a), last;
        // Each round loads more and waits until the count changes. The loop stops after a round
        // that adds nothing, and idleUntil gives up after 400 tries. For example, counts of 10,
        // 12, 12 stop with n equal to 12.
        do {
            int before = last = n;
            layout.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            idleUntil(() -> count(a) != before);
            n = count(a);
        } while (n > last);
        assertTrue(n >= 12);
        // Refresh starts over at page one, which holds 10 rows again.
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> count(a) == 10);
        assertEquals(10, count(a));
        // Every request now gets an empty list with pagetotal 0; the next test's setup points the
        // property back at the shared backend.
        HttpServer none = answering("{\"code\":\"200\",\"data\":{\"list\":[],\"map\":{\"pagetotal\":0}}}");
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            layout.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            idleUntil(() -> count(a) == 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The count is already 0 here; this also checks that the laid-out rows are gone.
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler)).getChildCount()); // an empty first page empties the rows shown
        } finally {
            none.stop(0);
        }
    }

    @Test
    public void enterStoresTermAndOpensSearch() {
        HometownActivity a = home();
        enter(a, "故宫");
        Intent search = started();
        assertEquals(".ui.activity.SearchActivity", search.getComponent().getShortClassName());
        assertEquals("故宫", search.getStringExtra("search"));
        // The city extra is the label's default, which is also what a picked "中国" is shown as.
        assertEquals("全国", search.getStringExtra("city"));
        assertEquals("故宫", prefs().getHistory());
        // Pause and resume come before the history tag is looked up, so the tap finds it on
        // screen.
        controller.pause().resume();
        tap(findText(a.findViewById(R.id.hometown_tfl), "故宫"));
        assertEquals("故宫", started().getStringExtra("search"));
        tap(a.findViewById(R.id.tv_clear));
        // Clearing empties the stored history and hides the whole history section.
        assertEquals("", prefs().getHistory());
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void historyHasNoRepeatsNewestLastAtMostTenAndEmptyEnterToasts() {
        prefs().putHistory("t0,t1,t2,t3,t4,t5,t6,t7,t8,t9");
        HometownActivity a = home();
        // A repeated term moves to the end: t3 leaves its place and is appended.
        enter(a, "t3");
        assertEquals("t0,t1,t2,t4,t5,t6,t7,t8,t9,t3", prefs().getHistory());
        enter(a, "new");
        // An eleventh term drops the oldest, t0, keeping ten.
        assertEquals("t1,t2,t4,t5,t6,t7,t8,t9,t3,new", prefs().getHistory());
        // A blank term only shows a toast, so the history is unchanged.
        enter(a, " ");
        assertEquals("请输入要搜索的地址", ShadowToast.getTextOfLatestToast());
        assertEquals("t1,t2,t4,t5,t6,t7,t8,t9,t3,new", prefs().getHistory());
    }

    /** The city picker and its rule: a province comes back as is, "全国" as "中国", shown as "全国". */
    @Test
    public void cityPickerReturnsProvinceWithResult1000() {
        HometownActivity a = home();
        TextView label = a.findViewById(R.id.tv_city);
        for (int row : new int[]{1, 0}) {
            tap(label);
            // The intent the label started for a result is passed back by receiveResult, so the
            // list gets the picked city as the result for that request.
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            Activity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
            ListView list = city.findViewById(R.id.lv_city);
            // Row 1 is a province, returned as is; row 0 comes back as "中国" and shows as "全国". The
            // label ends on "全国", since row 0 runs last.
            list.performItemClick(list.getChildAt(row), row, row);
            assertEquals(1000, shadowOf(city).getResultCode());
            assertTrue(city.isFinishing());
            Intent result = shadowOf(city).getResultIntent();
            assertEquals(row == 0 ? "中国" : "北京市", result.getStringExtra("city"));
            shadowOf(a).receiveResult(pick, 1000, result);
            assertEquals(row == 0 ? "全国" : "北京市", label.getText().toString());
        }
    }

    /** The details screen started with the extras HometownActivity puts for a row. */
    private static HomeTownDetailsActivity details(double lat, double lon) {
        // Gson's fromJson accepts the single quotes and unquoted names; lat and lon are joined in
        // as double text.
        HometownBean.ListBean bean = new Gson().fromJson("{name:'故宫',address:'景山前街4号',desc:'红墙黄瓦',lat:" + lat + ",lon:" + lon
                + ",url:'https://example.com/gugong',list:['https://example.com/1.jpg','https://example.com/2.jpg']}", HometownBean.ListBean.class);
        Intent intent = new Intent().putExtra("htmlUrl", bean.getUrl()).putExtra("Latitude", lat).putExtra("Longitude", lon)
                .putExtra("title", bean.getName()).putExtra("Desc", bean.getDesc()).putExtra("address", bean.getAddress()).putExtra("listbean", bean);
        HomeTownDetailsActivity d = Robolectric.buildActivity(HomeTownDetailsActivity.class, intent).setup().get();
        // Lets the map and image list settle before asserts read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return d;
    }

    @Test
    public void detailsShowEntryAndLookOpensStreetView() {
        // Street flag "1": look opens the bean's page directly, with time 30.
        prefs().putBaidustreet("1");
        HomeTownDetailsActivity d = details(39.9230, 116.4034);
        assertEquals("红墙黄瓦", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("景山前街4号", ((TextView) d.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recycler_image)).getAdapter().getItemCount());
        // The map is centred on the longitude from the extras.
        assertEquals(116.4034, ((MapView) d.findViewById(R.id.bmapView)).getMap().getMapStatus().target.longitude, 1e-9);
        tap(d.findViewById(R.id.tv_look));
        Intent page = started();
        assertEquals(".ui.activity.HometownHtmlActivity", page.getComponent().getShortClassName());
        assertEquals("https://example.com/gugong", page.getStringExtra("htmlUrl"));
        assertEquals(30, page.getIntExtra("time", 0));
    }

    /** Street flag not "1": non-VIP goes to the VIP centre by pay type; a VIP gets the panorama check. */
    @Test
    public void detailsLookGate() throws Exception {
        prefs().putBaidustreet("2");
        prefs().putpayShow("1");
        View look = details(0, 0).findViewById(R.id.tv_look);
        tap(look);
        assertEquals(".ui.activity.VipCentreActivity", startedClass());
        prefs().putpayShow("2");
        tap(look);
        assertEquals(".ui.activity.VipCentre1Activity", startedClass());
        prefs().VIPIn();
        tap(look);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A VIP at 0,0 gets the no-street-view toast, which arrives after a request.
        assertEquals("当前街道暂无街景", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageOpensBigPictureAndTapCloses() {
        RecyclerView images = details(0, 0).findViewById(R.id.recycler_image);
        // Scrolling makes sure position 1 has a bound view holder before its image is tapped.
        images.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image));
        Intent big = started();
        // The extras carry the tapped index, 1, and both image URLs.
        assertEquals(1, big.getIntExtra("pos", 0));
        assertEquals(2, ((java.util.List<?>) big.getSerializableExtra("list")).size());
        BigPictureActivity b = Robolectric.buildActivity(BigPictureActivity.class, big).setup().get();
        ViewPager pager = b.findViewById(R.id.viewpager);
        // The pager opens on the tapped index; tapping a page's photo finishes the screen.
        assertEquals(1, pager.getCurrentItem());
        tap(pager.getChildAt(0).findViewById(R.id.photo));
        assertTrue(b.isFinishing());
    }
}
