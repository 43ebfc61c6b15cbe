/*
 * Drives the home tab's map screen inside the main activity, using helpers statically imported
 * from MainActivityTest. Location fixes come from the vista3d.location system property as
 * "lat,lng,city", and ownBackend serves config.json with text edits applied. The tests cover the
 * zoom buttons, the zoom cap and its magnify popup, traffic, street view at the fix or at a map
 * tap, the VIP and login gates on publishing, and config flags reread on every resume. clear()
 * removes the fix and stops the own backend after each test.
 */
package com.example.vista3d;

import static com.example.vista3d.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.vista3d.popup.MagnifyPopup;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class HomeFragmentTest extends AppTest {
    /** Config edits: every string flag "2", every int flag 0 (publish icon hidden). */
    static final String[] ALL2 = {"\"1\"", "\"2\"", ": 1,", ": 0,"};
    /**
     * Same "lat,lng,city" form as the property set elsewhere; 116.4040 becomes 116.404 in the
     * street-view URL, because a double prints without the trailing zero.
     */
    static final String TIANANMEN = "39.9155,116.4040,北京市";
    static final String NO_STREET = "当前街道暂无街景";

    @After
    public void clear() {
        // Both steps run even when a test fails, so the next test starts with no fix.
        System.clearProperty("vista3d.location");
        stopOwn();
    }

    private static BaiduMap map(View home) {
        return ((MapView) home.findViewById(R.id.bmapView)).getMap();
    }

    /** A finger tap at the middle of the map. */
    private static void tapMap(View home) {
        // A down then an up event at the map's centre, both with time 0; the map must already be
        // laid out, or the point is 0,0.
        View map = home.findViewById(R.id.bmapView);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
    }

    /** Zoomed back to 17 with the magnify popup shown; the popup is closed. */
    private static void assertCapped(BaiduMap map) throws Exception {
        // Zero delta: the zoom must equal 17 exactly.
        assertEquals(17, map.getMapStatus().zoom, 0);
        tap(popup(main.get(), MagnifyPopup.class).findViewById(R.id.image_close));
    }

    @Test
    public void locationFixCentresMapAndStoresCity() throws Exception {
        // The first home() centres on the fix and stores its city. After the property is cleared,
        // the second home() falls back to the fixed point and city asserted below.
        System.setProperty("vista3d.location", "31.2455,121.4970,上海市");
        LatLng at = map(home()).getMapStatus().target;
        assertEquals(31.2455, at.latitude, 1e-9);
        assertEquals(121.4970, at.longitude, 1e-9);
        assertEquals("上海市", prefs().getCity());
        System.clearProperty("vista3d.location");
        at = map(home()).getMapStatus().target;
        assertEquals(39.91297675043002, at.latitude, 1e-9);
        assertEquals(116.4030804448043, at.longitude, 1e-9);
        assertEquals("北京", prefs().getCity());
    }

    @Test
    public void zoomButtonsTrafficAndZoomCap() throws Exception {
        View v = home();
        BaiduMap map = map(v);
        // The buttons step one level from 17: minus gives 16, and plus twice gives 18. A third
        // plus would reach 19, so it is pulled back to 17 and the popup opens.
        tap(v.findViewById(R.id.image_jian));
        assertEquals(16, map.getMapStatus().zoom, 0);
        tap(v.findViewById(R.id.image_vista));
        assertTrue(map.isTrafficEnabled());
        tap(v.findViewById(R.id.image_vista));
        assertFalse(map.isTrafficEnabled());
        tap(v.findViewById(R.id.image_jia));
        tap(v.findViewById(R.id.image_jia));
        assertEquals(18, map.getMapStatus().zoom, 0);
        tap(v.findViewById(R.id.image_jia));
        assertCapped(map);
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(19)); // a pinch ends at 19; enlarge is "1"
        assertEquals(17, map.getMapStatus().zoom, 0);
        // OK on the popup leads to the VIP centre.
        tap(popup(main.get(), MagnifyPopup.class).findViewById(R.id.tv_ok));
        assertStarted(VipCentreActivity.class, started());
    }

    @Test
    public void streetViewAtTheFix() throws Exception {
        View v = home(); // no fix: no street view at 0, 0
        tap(v.findViewById(R.id.image));
        // The answer arrives from a background request, so the test waits for the toast text.
        idleUntil(() -> NO_STREET.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(NO_STREET, ShadowToast.getTextOfLatestToast());
        System.setProperty("vista3d.location", TIANANMEN);
        // The locate button reads the property fix, which the street-view tap then uses.
        tap(v.findViewById(R.id.image_dingwei));
        tap(v.findViewById(R.id.image));
        Intent intent = started();
        assertStarted(HometownHtmlActivity.class, intent);
        assertEquals("http://maps.example/api/street/map?lat=39.9155&lng=116.404", intent.getStringExtra("htmlUrl"));
        // 30 is the time extra the street-view page is started with.
        assertEquals(30, intent.getIntExtra("time", 0));
    }

    @Test
    public void mapTapGateThenStreetViewThere() throws Exception {
        System.setProperty("vista3d.location", TIANANMEN);
        // The unedited config has map_vip "1", so a map tap by a non-VIP opens the VIP centre.
        ownBackend("config.json");
        View v = home();
        tapMap(v); // map_vip "1"
        assertStarted(VipCentreActivity.class, started());
        becomeVip();
        tapMap(v);
        Intent intent = started();
        assertStarted(HometownHtmlActivity.class, intent);
        // Only a prefix is checked, so small differences in the point the centre tap resolves to
        // don't fail the test.
        assertTrue(intent.getStringExtra("htmlUrl"), intent.getStringExtra("htmlUrl").startsWith("http://maps.example/api/street/map?lat=39.915"));
    }

    @Test
    public void configOnEachResume() throws Exception {
        ownBackend("config.json", ALL2);
        View v = home();
        // All nine string flags are stored by the config answer that home() triggers.
        for (String flag : new String[]{prefs().getPayshow(), prefs().getCountdown(), prefs().getBaidustreet(), prefs().getSearchlist(),
                prefs().getMapvip(), prefs().getEnlarge(), prefs().getOperation(), prefs().getVrstyle(), prefs().getNavigation()}) {
            assertEquals("2", flag);
        }
        View issue = v.findViewById(R.id.image_issue);
        // With every int flag 0, both the publish icon and its label are hidden.
        assertEquals(View.GONE, issue.getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_issue).getVisibility());
        // Sets the int flags back to 1; pause and resume fetch the config again, and the test
        // waits for the icon to show.
        edit("config.json", ": 0,", ": 1,");
        main.pause().resume();
        idleUntil(() -> issue.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_issue).getVisibility());
        edit("config.json", "\"config\"", "\"none\""); // a config answer without data changes nothing
        // errorsWhile runs the requests at once and collects any Rx errors; an empty list means
        // the answer without data raised none. The values from before are kept.
        assertEquals(Collections.emptyList(), errorsWhile(() -> main.pause().resume()));
        assertEquals(View.VISIBLE, issue.getVisibility());
        assertEquals("2", prefs().getPayshow());
    }

    @Test
    public void publishNeedsVipAndLoginThenListsTheEntry() throws Exception {
        ownBackend("config.json");
        View v = home();
        tap(v.findViewById(R.id.image_issue));
        // The first gate for a non-VIP is the VIP centre.
        assertStarted(VipCentreActivity.class, started());
        becomeVip();
        tap(v.findViewById(R.id.image_issue));
        // As a VIP the next gate is login, built from the intent the tap started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started()).setup().get();
        // "13" plus up to nine digits of nanoTime, so the test logs in with a fresh phone.
        String phone = "13" + System.nanoTime() % 1000000000;
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        tap(login.findViewById(R.id.tv_login));
        idleUntil(prefs()::isUserLogin);
        prefs().putUserPhone("?"); // back on the main screen: the user info reloads the phone and the VIP flag
        main.pause().resume();
        // The wait ends only once the reload has written the real phone over "?".
        idleUntil(() -> phone.equals(prefs().getUserPhone()));
        assertTrue(prefs().isVIP());
        tap(v.findViewById(R.id.image_issue));
        Intent intent = started();
        assertStarted(PublishHometownActivity.class, intent);
        PublishHometownActivity publish = Robolectric.buildActivity(PublishHometownActivity.class, intent).setup().get();
        String name = "测试家乡" + System.nanoTime();
        // The fields and values pair up by index: name, address, description, lat, lng.
        int[] fields = {R.id.et_name, R.id.et_address, R.id.et_desc, R.id.et_lat, R.id.et_lng};
        String[] values = {name, "北京市东城区", "小时候住的胡同", "39.9155", "116.404"};
        for (int i = 0; i < fields.length; i++) ((EditText) publish.findViewById(fields[i])).setText(values[i]);
        tap(publish.findViewById(R.id.tv_publish));
        idleUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
        HometownActivity list = Robolectric.buildActivity(HometownActivity.class, new Intent().putExtra("type", "1")).setup().get();
        View rows = list.findViewById(R.id.recycler);
        // The type-1 list loads from a request, so the test waits until a row shows the new name.
        idleUntil(() -> findText(rows, name) != null);
        assertNotNull(findText(rows, name));
    }

    @Test
    public void searchHeaderAndHometownRowOpenHometown() throws Exception {
        System.setProperty("vista3d.location", TIANANMEN);
        View v = home();
        tap(v.findViewById(R.id.tv_search));
        assertStarted(HometownActivity.class, started());
        // The first header row and the hometown row each open the type-1 list at the fix
        // coordinates; getChildAt(0) needs the header to be laid out already.
        for (View row : new View[]{((RecyclerView) v.findViewById(R.id.recycler_head)).getChildAt(0), v.findViewById(R.id.ll_hometown)}) {
            tap(row);
            Intent intent = started();
            assertStarted(HometownActivity.class, intent);
            assertEquals("1", intent.getStringExtra("type"));
            assertEquals(39.9155, intent.getDoubleExtra("lat", 0), 1e-9);
            assertEquals(116.4040, intent.getDoubleExtra("lon", 0), 1e-9);
        }
    }

    @Test
    public void otherPayTypeStreetFlag2AndMapVipOff() throws Exception {
        ownBackend("config.json", ALL2); // pay type "2", street flag "2", map_vip "2"
        View v = home();
        tap(v.findViewById(R.id.image));
        assertStarted(VipCentre1Activity.class, started());
        // With map_vip "2" a map tap starts nothing at all.
        tapMap(v);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void zoomCapAt18ButtonAlwaysGestureOnlyWithEnlarge() throws Exception {
        ownBackend("config.json", ALL2); // enlarge "2"
        View v = home();
        BaiduMap map = map(v);
        // With enlarge "2" a gesture to 19 is kept and no popup shows.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(19));
        assertEquals(19, map.getMapStatus().zoom, 0);
        assertNull(popup(main.get(), MagnifyPopup.class));
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        tap(v.findViewById(R.id.image_jia)); // the button path caps whatever enlarge says
        assertCapped(map);
        // After becoming VIP, two taps go from 17 to 18 to 19 with no cap and no popup.
        becomeVip();
        tap(v.findViewById(R.id.image_jia));
        tap(v.findViewById(R.id.image_jia));
        assertEquals(19, map.getMapStatus().zoom, 0);
        assertNull(popup(main.get(), MagnifyPopup.class));
    }
}
