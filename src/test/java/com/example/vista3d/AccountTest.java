/*
 * Drives the login and settings screens and checks what each leaves in the preferences singleton
 * that prefs() returns. login builds a fresh LoginActivity, fills phone, password and a fixed
 * invitation code, taps login and idles until a new toast shows the answer. Every test uses its
 * own suffix on PHONE, so the accounts each test logs in with differ.
 */
package com.example.vista3d;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Toast;

import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The account screens the mine tab opens: login and settings with log-out. */
public class AccountTest extends AppTest {
    /**
     * A per-run number: "139" plus nanoTime modulo 10^8, with no zero padding, so a remainder of
     * 23456789 gives "13923456789".
     */
    private static final String PHONE = "139" + System.nanoTime() % 100000000L;

    /** Opens the login screen, types phone, password and invitation code, taps login and waits for the answer. */
    private LoginActivity login(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_code)).setText("INV888");
        // The wait compares Toast objects, not texts, so it ends on any new toast, whether success
        // or error, even one repeating an earlier text.
        Toast before = ShadowToast.getLatestToast();
        tap(screen.findViewById(R.id.tv_login));
        idleUntil(() -> ShadowToast.getLatestToast() != before);
        return screen;
    }

    @Test
    public void loginStoresTokenAndCloses() {
        LoginActivity screen = login(PHONE + "1", "secret1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(prefs().isUserLogin());
        assertFalse(prefs().getToken().isEmpty());
        assertEquals(PHONE + "1", prefs().getUserPhone());
    }

    @Test
    public void logoutClearsLocalLogin() {
        login(PHONE + "2", "secret2");
        // VIP and user info are set first so the log-out checks below have something to clear.
        prefs().VIPIn();
        prefs().putUserInfo("{\"nickname\":\"小游\"}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_logout));
        idleUntil(settings::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isUserLogin());
        assertFalse(prefs().isVIP());
        // Concatenation turns a null into "null", so this one check proves both values are empty
        // and neither is null.
        assertEquals("", prefs().getUserPhone() + prefs().getUserInfo());
    }

    @Test
    public void loginNeedsFieldsAndTheRightPassword() {
        login("", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        login(PHONE + "3", "secret3");
        // Logging out locally makes the final isUserLogin check reflect only the wrong-password
        // attempt.
        prefs().loginOut();
        LoginActivity screen = login(PHONE + "3", "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(prefs().isUserLogin());
    }
}
