/*
 * Opens the mine tab of MainActivity and checks its header, banner, rows, exchange dialog, VIP
 * centre entries and repeated-tap guards. mine() starts the app, waits for registration, pauses
 * and resumes so user info reloads, taps the mine tab and keeps the MineFragment's view for later
 * lookups; with edit it first runs MainActivityTest's second server on an edited config, which
 * stopEdited stops after each test. tapBanner and exchange clear MyClickUtils' last tap before
 * their clicks, and open() checks which screen an intent names and then builds that screen.
 */
package com.example.vista3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.example.vista3d.ui.activity.CourseActivity;
import com.example.vista3d.ui.activity.FeedbackActivity;
import com.example.vista3d.ui.activity.TeamworkActivity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.example.vista3d.ui.fragment.MineFragment;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/**
 * The mine tab as a user reaches it: the app started, the bottom bar's mine tab tapped.
 * The app's click guards read the real clock, so a guarded tap that is not tap() resets MyClickUtils' last tap first.
 */
public class MineTest extends AppTest {
    /**
     * Controller of the app started by mine(), kept so configSetsRowsAndStoresFlags can pause and
     * resume it.
     */
    private ActivityController<MainActivity> app;
    private MainActivity main;
    /**
     * Root view of the MineFragment; null until mine() has found the fragment.
     */
    private View mine;

    /**
     * Starts the app and opens the mine tab once its user info shows. With edit, the backend is a second
     * stand-in whose config hides the service row and turns every "1" flag into "2"; that config is awaited.
     */
    private void mine(boolean edit) throws Exception {
        if (edit) {
            // Pairs are applied in order: every quoted "1" becomes "2" first, and the unquoted
            // is_ser_show 1 is left for the second pair, which turns it to 0.
            MainActivityTest.ownBackend("config.json", "\"1\"", "\"2\"", "\"is_ser_show\": 1", "\"is_ser_show\": 0");
        }
        app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        // Token and preid both come from device registration; the header text awaited below
        // depends on the preid.
        idleUntil(() -> !prefs().getToken().isEmpty() && !prefs().getPreid().isEmpty());
        // The mine page may have asked for user info before the registration's token came (a 401):
        // the user leaves the app and comes back, which reloads it.
        app.pause().resume();
        tap(main.findViewById(R.id.home_bar_mine));
        // Keeps the last MineFragment found; mine stays null if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // With edit, also waits until the service row is hidden, so the edited config has arrived
        // before the test checks anything.
        idleUntil(() -> text(R.id.tv_content).equals("用户ID:" + prefs().getPreid())
                && (!edit || find(mine, R.id.ll_service).getVisibility() == View.GONE));
    }

    @After
    public void stopEdited() {
        MainActivityTest.stopOwn();
    }

    private String text(int id) {
        return ((TextView) find(mine, id)).getText().toString();
    }

    private void tapRow(int id) {
        tap(find(mine, id));
    }

    /** Swipes the banner to the page and taps its item; returns the item. */
    private View tapBanner(int page) throws Exception {
        Banner banner = find(mine, R.id.banner);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        // Jumps without animation, and idling the looper lays out the page before its view holder
        // is looked up.
        banner.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The item is taken from ViewPager2's inner RecyclerView; findViewHolderForAdapterPosition
        // returns null, and this throws, if that page is not laid out.
        View item = ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(page).itemView;
        setStatic(MyClickUtils.class, "lastClickTime", 0L);
        item.performClick();
        return item;
    }

    /** Opens the exchange dialog, types the code and taps exchange. */
    private AlertDialog exchange(String code) throws Exception {
        // Cleared so the exchange row opens even when exchange() was called just before, as in the
        // loop of exchangeCodeNeedsSixCharactersAndAValidCode.
        setStatic(MyClickUtils.class, "lastClickTime", 0L);
        tapRow(R.id.ll_exchange);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.codeview)).getChildAt(0)).setText(code);
        tap(dialog.findViewById(R.id.tv_exchange));
        return dialog;
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen through setup with the started intent, so it reads the same extras the
        // tapped row sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void headerShowsUserInfoStoredNameAndIds() throws Exception {
        // Name and head image come from stored user info written before start, not from the
        // server.
        prefs().putUserInfo("{\"nickname\":\"小游\",\"headimgurl\":\"https://example.com/head.png\"}");
        prefs().loginIn();
        mine(false);
        assertEquals("用户ID:" + prefs().getPreid(), text(R.id.tv_content));
        assertEquals("小游", text(R.id.tv_name));
        assertEquals("立即解锁", text(R.id.tv_vip_open));
        String ids = "appid:" + prefs().getAPPID() + ",chan_id:" + prefs().getCHANID() + "," + prefs().getCHAN();
        // The ids toast must not appear before any of the first ten taps on tv_text: it is still
        // absent after nine taps and appears only once the tenth has been made.
        for (int i = 0; i < 10; i++) {
            assertNotEquals(ids, ShadowToast.getTextOfLatestToast());
            tapRow(R.id.tv_text);
        }
        assertEquals(ids, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensPageOrSystemViewer() throws Exception {
        mine(false);
        // Page 1 opens the in-app Html1Activity with its url; page 2 hands its url to a system
        // viewer through ACTION_VIEW.
        tapBanner(1);
        Intent page = started();
        assertEquals(".ui.activity.Html1Activity", page.getComponent().getShortClassName());
        assertEquals("https://example.com/travel", page.getStringExtra("htmlUrl"));
        tapBanner(2);
        Intent viewer = started();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://example.com/vip", viewer.getDataString());
    }

    @Test
    public void vipCentrePaymentIsNotMade() throws Exception {
        mine(false);
        tapRow(R.id.ll_vipcentre);
        Activity centre = open(VipCentreActivity.class, started());
        // Choosing the forever plan and paying leaves the payment unfinished, shown both on screen
        // and as a toast, and the user stays non-VIP.
        tap(centre.findViewById(R.id.tv_forever));
        tap(centre.findViewById(R.id.tv_pay));
        assertEquals("支付未完成", ((TextView) centre.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isVIP());
    }

    @Test
    public void exchangeCodeMakesUserVipWhoMayRenew() throws Exception {
        mine(false);
        // The code is registered with the backend before it is typed, so the exchange succeeds and
        // the dialog closes.
        registerExchangeCode("VIP123");
        assertFalse(exchange("VIP123").isShowing());
        // The header refresh is awaited through the renew label, after which the VIP title and
        // expiry text show.
        idleUntil(() -> text(R.id.tv_vip_open).equals("立即续费"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().isVIP());
        assertEquals("尊享会员", text(R.id.text_content));
        assertTrue(text(R.id.text_time).endsWith("到期)"));
        tapRow(R.id.ll_vipcentre);
        assertEquals(".ui.activity.VipCentreActivity", startedClass());
    }

    @Test
    public void rowsOpenCourseBusinessFeedbackAndSettings() throws Exception {
        mine(true);
        tapRow(R.id.ll_course);
        Intent course = started();
        WebView web = open(CourseActivity.class, course).findViewById(R.id.webView);
        // The course screen loads exactly the url passed in its course extra.
        assertEquals(course.getStringExtra("course"), shadowOf(web).getLastLoadedUrl());
        tapRow(R.id.ll_business);
        TextView business = open(TeamworkActivity.class, started()).findViewById(R.id.tv_text);
        assertTrue(business.getText().toString().startsWith("商务合作请发邮件至 business@example.com"));
        tapRow(R.id.ll_idea);
        Activity feedback = open(FeedbackActivity.class, started());
        // Submitting with an empty content field is refused with a toast before any request is
        // sent.
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("街景加载很快");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("qq 10001");
        tap(feedback.findViewById(R.id.tv_submit));
        // The screen finishes only after the server accepted the feedback.
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The second server records content, contact and the user's preid in that order.
        assertArrayEquals(new String[]{"街景加载很快", "qq 10001", prefs().getPreid()}, MainActivityTest.own.feedbacks.get(0));
        tapRow(R.id.ll_moresetting);
        assertEquals(".ui.activity.SettingActivity", startedClass());
    }

    @Test
    public void serviceAsksStoragePermissionsThenOpensChat() throws Exception {
        mine(false);
        tapRow(R.id.ll_service);
        // Robolectric shows the permission request as a started activity whose action ends in
        // REQUEST_PERMISSIONS.
        assertTrue(started().getAction().endsWith("REQUEST_PERMISSIONS"));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant result is delivered by hand, after which the chat screen starts.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chat = started();
        assertEquals("com.meiqia.meiqiasdk.util.MQChatActivity", chat.getComponent().getClassName());
        // The preid is passed twice: as customizedId and as userId inside the clientInfo map.
        assertEquals(prefs().getPreid(), chat.getStringExtra("customizedId"));
        assertEquals(prefs().getPreid(), ((Map<?, ?>) chat.getSerializableExtra("clientInfo")).get("userId"));
    }

    @Test
    public void configSetsRowsAndStoresFlags() throws Exception {
        mine(true);
        assertEquals(View.GONE, find(mine, R.id.ll_service).getVisibility());
        assertEquals(View.VISIBLE, find(mine, R.id.ll_business).getVisibility());
        // All nine flags read "2" because the edited config turned every quoted "1" into "2".
        for (String flag : new String[]{prefs().getPayshow(), prefs().getCountdown(), prefs().getBaidustreet(), prefs().getSearchlist(),
                prefs().getMapvip(), prefs().getEnlarge(), prefs().getOperation(), prefs().getVrstyle(), prefs().getNavigation()}) {
            assertEquals("2", flag);
        }
        // A config answer without data changes nothing.
        MainActivityTest.edit("config.json", "\"config\"", "\"none\"");
        // The reload must raise no error, and the flags and rows stay as the earlier config set
        // them.
        assertEquals(Collections.emptyList(), errorsWhile(() -> app.pause().resume()));
        assertEquals("2", prefs().getPayshow());
        assertEquals(View.GONE, find(mine, R.id.ll_service).getVisibility());
    }

    @Test
    public void exchangeCodeNeedsSixCharactersAndAValidCode() throws Exception {
        mine(false);
        // An empty code and a five-character code are refused locally with the same toast, and the
        // dialog stays open until its back button closes it.
        for (String code : new String[]{"", "12345"}) {
            AlertDialog dialog = exchange(code);
            assertEquals("请填写6位兑换码", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            tap(dialog.findViewById(R.id.iv_back));
        }
        // Six characters that were never registered pass the length check and are refused by the
        // server.
        exchange("BAD000");
        idleUntil(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isVIP());
    }

    /** Pay type "2" sends a non-VIP to VipCentre1Activity; a VIP without the renewable type 1 only gets a toast. */
    @Test
    public void vipCentreEntryByPayTypeAndVipType() throws Exception {
        // The edited config sets pay type "2", so a non-VIP goes to VipCentre1Activity.
        mine(true);
        tapRow(R.id.ll_vipcentre);
        assertEquals(".ui.activity.VipCentre1Activity", startedClass());
        prefs().VIPIn();
        tapRow(R.id.rela_vip);
        assertEquals("您已经是永久会员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Service: 3 s throttle; login row and banner: MyClickUtils' 1 s guard. Second taps come at once. */
    @Test
    public void repeatedTapsAreThrottled() throws Exception {
        mine(false);
        // Storage is granted in advance, so the service row opens the chat screen without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(R.id.ll_service);
        assertEquals("com.meiqia.meiqiasdk.util.MQChatActivity", started().getComponent().getClassName());
        // performClick comes right after the first tap, inside the 3 s window, so only the
        // too-frequent toast follows.
        find(mine, R.id.ll_service).performClick();
        assertEquals("点击过于频繁请稍后再试", ShadowToast.getTextOfLatestToast());
        tapRow(R.id.lin_login);
        assertEquals(".ui.activity.LoginActivity", startedClass());
        // This click follows tap() at once and is expected to start nothing, because of
        // MyClickUtils' guard.
        find(mine, R.id.lin_login).performClick();
        // tapBanner clears the guard before its own click, so the second click on the same item
        // falls inside the guard.
        tapBanner(1).performClick();
        assertEquals(".ui.activity.Html1Activity", startedClass());
        // Nothing else was queued, so neither second login click nor second banner click started a
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
