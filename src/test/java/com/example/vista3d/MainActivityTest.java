/*
 * Drives MainActivity under Robolectric through launch, the bottom bar, the experience and
 * hometown popups, the update dialog, the back key and returns from other apps, and checks the
 * prefs it stores and the screens it starts. start() seeds two prefs with values the app must
 * overwrite, then waits until it has, so every test begins with user info and config loaded.
 * ownBackend() runs a second BackendServer on an edited copy of stubs/backend, and after() stops
 * it again through stopOwn(). The static fields main, own and ownDir persist across calls: each
 * start() replaces main, and MineTest also calls ownBackend, edit and stopOwn.
 */
package com.example.vista3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.vista3d.dialog.DialogMainPay;
import com.example.vista3d.dialog.DialogVersionUpdate;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.popup.ExperiencePopup;
import com.example.vista3d.popup.HometownPopup;
import com.example.vista3d.ui.fragment.HomeFragment;
import com.example.vista3d.ui.fragment.vr.NewVRFragment;
import com.example.vista3d.ui.fragment.vr.VRAllFragment;
import com.lxj.xpopup.XPopup;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import backend.BackendServer;

public class MainActivityTest extends AppTest {
    /**
     * Titles that startRegistersDeviceAndShowsExperience expects to find somewhere in the
     * experience popup; order is not checked.
     */
    static final String[] TITLES = {"故宫博物院", "长城八达岭", "西湖", "黄山", "桂林漓江", "张家界"};
    /**
     * Bottom bar ids in pager order when all five tabs show, so tapping BAR[i] must bring pager
     * item i.
     */
    static final int[] BAR = {R.id.home_bar_home, R.id.home_bar_domestic, R.id.home_bar_vr, R.id.home_bar_earth, R.id.home_bar_mine};
    /**
     * Overwritten by every start(); becomeVip and backFrom pause and resume whichever activity was
     * started last.
     */
    static ActivityController<MainActivity> main;
    /**
     * Non-null only while a second server runs, which is how stopOwn knows whether there is
     * anything to stop.
     */
    static BackendServer own;
    static Path ownDir;

    /** Starts the app as the launcher does and waits until the user info and the config are stored. */
    static MainActivity start() {
        // The "?" phone and the empty payShow are the opposites of what a finished start stores,
        // so the wait below cannot pass on leftovers: user info clears the phone and the config
        // fills payShow.
        prefs().putUserPhone("?");
        prefs().putpayShow("");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> prefs().getUserPhone().isEmpty() && !prefs().getPayshow().isEmpty());
        return main.get();
    }

    /**
     * Calls start() itself, so every call launches a fresh MainActivity; returns the
     * HomeFragment's root view, or null if no such fragment is attached.
     */
    static View home() {
        for (androidx.fragment.app.Fragment f : start().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getView();
        }
        return null;
    }

    /** A backend stand-in of the test's own, on a copy of the shipped data with text pairs replaced in file. */
    static void ownBackend(String file, String... edits) throws Exception {
        ownDir = Files.createTempDirectory("backend");
        // Copies every shipped file, then edits only the named one, so the other answers match the
        // default server.
        for (File f : new File("stubs/backend").listFiles()) Files.copy(f.toPath(), ownDir.resolve(f.getName()));
        edit(file, edits);
        // The data property is set only around BackendServer.start and cleared after it, so later
        // servers read the shipped data again; the url property stays set.
        System.setProperty("vista3d.backend.data", ownDir.toString());
        own = BackendServer.start(0);
        System.clearProperty("vista3d.backend.data");
        System.setProperty("vista3d.backend.url", own.url());
    }

    static void edit(String file, String... edits) throws Exception {
        String text = new String(Files.readAllBytes(ownDir.resolve(file)), StandardCharsets.UTF_8);
        // Edits are old/new pairs applied in order, each replacing every occurrence; an odd count
        // makes edits[i + 1] throw. With no edits the file is rewritten unchanged, as
        // vipOfferOnlyForNonVipBackFromAnotherApp does.
        for (int i = 0; i < edits.length; i += 2) text = text.replace(edits[i], edits[i + 1]);
        // Rewrites the file inside ownDir, so it can also be called while the server is running,
        // as MineTest does to change a later config answer.
        Files.write(ownDir.resolve(file), text.getBytes(StandardCharsets.UTF_8));
    }

    /** On the test's own backend: the started device user exchanges a code, and the app reloads its user info. */
    static void becomeVip() throws Exception {
        // nanoTime keeps each code distinct, so a second call in the same run never reuses a code
        // that was already exchanged.
        String code = "T" + System.nanoTime();
        registerExchangeCode(code);
        // blockingFirst waits for the exchange answer on the test thread, so the reload triggered
        // below already sees the VIP state.
        HttpAPI.getInstence().getServiceApi().getExchangeVip(code).blockingFirst();
        main.pause().resume();
        idleUntil(() -> prefs().isVIP());
    }

    /**
     * Only direct children of the content frame are checked, which is where a shown XPopup view
     * sits; returns null once it is dismissed.
     */
    static <T extends View> T popup(Activity a, Class<T> type) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        return null;
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        // Fails with a NullPointerException if the intent has no explicit component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void stopOwn() {
        // Returns at once when no second server runs, so after() can call it for every test.
        if (own == null) return;
        own.stop();
        own = null;
        // Deletes one directory level only, which is all ownBackend creates.
        for (File f : ownDir.toFile().listFiles()) f.delete();
        ownDir.toFile().delete();
    }

    @After
    public void after() {
        stopOwn();
        // Set by startRegistersDeviceAndShowsExperience; cleared here so later starts register
        // without a channel.
        System.clearProperty("vista3d.install.channel");
    }

    @Test
    public void startRegistersDeviceAndShowsExperience() {
        // Marks the user as VIP before start, so the isVIP check below shows that the user info
        // from registration overwrote it.
        prefs().VIPIn();
        System.setProperty("vista3d.install.channel", "c7");
        MainActivity a = start();
        assertFalse(prefs().getToken().isEmpty());
        assertEquals("c7", backend.sources.get(prefs().getPreid())); // the install's channel, once it is known
        assertFalse(prefs().isVIP());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogVersionUpdate); // server version 1 is not newer
        ExperiencePopup p = popup(a, ExperiencePopup.class);
        for (String title : TITLES) assertNotNull(title, findText(p, title));
        // The config stored operation "1": the next first-run start shows the guide overlay instead.
        MainActivity b = start();
        assertEquals(View.VISIBLE, b.findViewById(R.id.rela_image).getVisibility());
        assertNull(popup(b, ExperiencePopup.class));
        // Tapping the overlay's image hides it and only then brings up the experience popup.
        tap(b.findViewById(R.id.image_inow));
        assertEquals(View.GONE, b.findViewById(R.id.rela_image).getVisibility());
        assertNotNull(popup(b, ExperiencePopup.class));
    }

    @Test
    public void bottomBarSwitchesPages() {
        // Navigation "1" gives all five tabs, and vrstyle "1" makes page 2 a NewVRFragment rather
        // than the VRAllFragment of a first run.
        prefs().putNavigation("1");
        prefs().putVrstyle("1");
        MainActivity a = start();
        ViewPager pager = a.findViewById(R.id.main_viewpager);
        // Taps run from the last tab down, so every tap moves the pager; tapping tab 0 first would
        // leave it where it starts.
        for (int i : new int[]{4, 3, 2, 1, 0}) {
            tap(a.findViewById(BAR[i]));
            assertEquals(i, pager.getCurrentItem());
            // Exactly the tapped bar must be selected and all others deselected.
            for (int j = 0; j < BAR.length; j++) assertEquals(i == j, a.findViewById(BAR[j]).isSelected());
        }
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof NewVRFragment);
    }

    @Test
    public void experienceEntryOpensVrPage() {
        MainActivity a = start();
        // The third entry gives its title, page url and a time of 30; the popup closes once an
        // entry is chosen.
        tap(popup(a, ExperiencePopup.class).findViewById(R.id.ll_all3));
        Intent intent = started();
        assertStarted(com.example.vista3d.ui.activity.VrHtmiActivity.class, intent);
        assertEquals("西湖", intent.getStringExtra("title"));
        assertEquals("https://vr.example.com/pano/3", intent.getStringExtra("htmlUrl"));
        assertEquals(30, intent.getIntExtra("time", 0));
        assertNull(popup(a, ExperiencePopup.class));
        // A popup built directly must still list the same entries.
        new XPopup.Builder(a).asCustom(new ExperiencePopup(a)).show(); // built without a listener
        assertNotNull(findText(popup(a, ExperiencePopup.class), "西湖"));
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // Raising the server version from 1 to 99 makes it newer than the app, so the update
        // dialog appears.
        ownBackend("check.json", "\"version\": 1", "\"version\": 99");
        // With storage already granted, tapping update downloads at once instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = start();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogVersionUpdate);
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(findText(update.getWindow().getDecorView(), "首个版本"));
        tap(update.findViewById(R.id.tv_update));
        Intent intent = started();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        assertEquals("package:com.example.vista3d", intent.getDataString());
        shadowOf(a).receiveResult(intent, Activity.RESULT_CANCELED, null); // back without allowing it
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The downloaded file keeps the server's body, which shows the download finished even
        // though installation was refused.
        assertTrue(new String(Files.readAllBytes(new File(a.getExternalCacheDir(), "app.apk").toPath()), StandardCharsets.UTF_8)
                .startsWith("vista3d backend stand-in package"));
    }

    @Test
    public void backKeyAsksBeforeExit() {
        MainActivity a = start();
        // Continue first, then exit: after continue the activity must still be running, and only
        // the exit button finishes it.
        for (int button : new int[]{R.id.tv_goon, R.id.tv_exit}) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            assertFalse(a.isFinishing());
            tap(exit.findViewById(button));
            assertFalse(exit.isShowing());
        }
        assertTrue(a.isFinishing());
        // Counts receivers from AppTest: some are registered while the screen lives, and none may
        // remain after destroy.
        assertTrue(wxReceivers() > 0);
        main.destroy();
        assertEquals(0, wxReceivers()); // neither the screen nor its pages leave a receiver behind
    }

    /**
     * Fakes the running-task list so the app's resume sees otherPackage as the top task, as if the
     * user came back from that app.
     */
    private static void backFrom(String otherPackage) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(otherPackage, otherPackage + ".Main");
        shadowOf(main.get().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // Answered before the test goes on, so no user info from before a later change arrives after it.
        assertEquals(Collections.emptyList(), errorsWhile(() -> main.pause().resume()));
    }

    @Test
    public void backFromBackgroundOffersVip() {
        start();
        // Coming back from another package offers the pay dialog to a non-VIP, and its open button
        // leads to the VIP centre.
        backFrom("com.other.app");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof DialogMainPay && pay.isShowing());
        tap(pay.findViewById(R.id.tv_open));
        assertStarted(com.example.vista3d.ui.activity.VipCentreActivity.class, started());
    }

    @Test
    public void firstHomeTapOffersHometown() {
        MainActivity a = start();
        // The first home-bar tap offers the hometown popup, whose OK starts HometownActivity with
        // type "1"; a second tap offers nothing.
        tap(a.findViewById(R.id.home_bar_home));
        tap(popup(a, HometownPopup.class).findViewById(R.id.tv_ok));
        Intent intent = started();
        assertStarted(com.example.vista3d.ui.activity.HometownActivity.class, intent);
        assertEquals("1", intent.getStringExtra("type"));
        tap(a.findViewById(R.id.home_bar_home));
        assertNull(popup(a, HometownPopup.class));
    }

    @Test
    public void firstRunHasThreeTabsAndChoicenessVr() {
        MainActivity a = start(); // nothing stored yet; the config now stores navigation "1" for the next start
        ViewPager pager = a.findViewById(R.id.main_viewpager);
        // Without a stored navigation flag the domestic and earth tabs are hidden, leaving three
        // pages, so vr is page 1 and mine page 2.
        assertEquals(View.GONE, a.findViewById(R.id.home_bar_domestic).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.home_bar_earth).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        tap(a.findViewById(R.id.home_bar_vr));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(a.findViewById(R.id.home_bar_vr).isSelected());
        tap(a.findViewById(R.id.home_bar_mine));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof VRAllFragment);
    }

    @Test
    public void vipOfferOnlyForNonVipBackFromAnotherApp() throws Exception {
        // No edits: a copy of the shipped data on a second server, the backend that becomeVip
        // exchanges its code against.
        ownBackend("config.json");
        start();
        // Returning from the app's own package must not count as coming back from another app.
        backFrom("com.example.vista3d");
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogMainPay);
        becomeVip();
        // Once the user is VIP, coming back from another app offers nothing either.
        backFrom("com.other.app");
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogMainPay);
    }

    @Test
    public void freeTimeIs20WhenTheAnswerIsNot200() throws Exception {
        // Fixes the location, so the home page's street image has a place to open.
        System.setProperty("vista3d.location", "39.9155,116.4040,北京市");
        View home = home();
        // While every request gets code 500, both the VR entry and the street image start with
        // time 20, against the 30 a normal answer gives.
        HttpServer busy = answering("{\"code\":500,\"msg\":\"忙\"}");
        try {
            tap(popup(main.get(), ExperiencePopup.class).findViewById(R.id.tv_ok));
            Intent vr = started();
            assertEquals("故宫博物院", vr.getStringExtra("title"));
            assertEquals(20, vr.getIntExtra("time", 0));
            tap(home.findViewById(R.id.image));
            Intent street = started();
            assertStarted(com.example.vista3d.ui.activity.HometownHtmlActivity.class, street);
            assertEquals(20, street.getIntExtra("time", 0));
        } finally {
            // Runs even when an assertion fails, so later tests get neither the busy server nor
            // the fixed location.
            busy.stop(0);
            System.clearProperty("vista3d.location");
        }
    }
}
