/*
 * Robolectric tests that drive the settings screen and the screens it opens (name change, linked
 * accounts, email verification) as a user would, then check the result both on screen and through
 * ScreensTestServer. Most tests first sign a fresh user in, then reach the screen either by
 * building it directly or by tapping through from the launcher in settingsFromTheStart.
 * Robolectric records started activities but never launches them, so each step pops the queued
 * intent, checks its target class and builds that activity from it. Server-side state is read back
 * through userInfo, which calls getUserInfo with the user's id and token.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.bean.UserInfoBean;
import com.soltalix.util.PreferencesUtil;
import com.lanmerel.tv.framework.cache.DiskCacheHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Each test runs with ScreensTestApp as the Application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class SettingActivityTest {

    @Test
    public void logoutForgetsTheAccountAndClosesTheSettings() throws Exception {
        // login returns the account as JSON carrying userId and userToken. signIn must come before
        // the screen is built, because the logout row is checked as visible straight after setup.
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        ScreensTestServer.signIn(user);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logoutView).getVisibility());

        activity.findViewById(R.id.logoutView).performClick();
        // The logout finishes the activity asynchronously, so the test polls until isFinishing
        // turns true instead of asserting right after the click.
        ScreensTestServer.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Logout leaves the id and token in the preferences as empty strings.
        assertEquals("", PreferencesUtil.getString("userId"));
        assertEquals("", PreferencesUtil.getString("userToken"));
        assertTrue(PreferencesUtil.getBoolean("login_status", false));
    }

    @Test
    public void loggedOutThereIsNoLogout() {
        // With no signIn, the screen is built with no session, and the logout row must be GONE
        // rather than only INVISIBLE.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.logoutView).getVisibility());
    }

    /** From the launcher, consent agreed, the Mine tab's settings button. */
    private static SettingActivity settingsFromTheStart() throws Exception {
        // Consent is already agreed, so the main screen opens with no first-run prompt in the way.
        MainActivity main = Start.toMainActivityAgreed();
        // Tab index 4 is the Mine tab. tabHost is a static field of MainActivity, reached without
        // the instance.
        MainActivity.tabHost.setCurrentTab(4);
        // settle lets the tab's pending replies and UI work run before the click.
        ScreensTestServer.settle();
        main.findViewById(R.id.tool_3).performClick();
        // getNextStartedActivity removes the intent from the queue. The activity is then built by
        // hand from that same intent, so it keeps the intent's extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        ScreensTestServer.settle();
        return settings;
    }

    /**
     * Reads the user's record back from the server and returns the reply's data object, so
     * assertions check what was stored rather than what the screen shows.
     */
    private static JSONObject userInfo(JSONObject user) throws Exception {
        return new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getUserInfo",
                "userId", user.getString("userId"), "userToken", user.getString("userToken"))).getJSONObject("data");
    }

    /**
     * The fixed 360x640dp xhdpi screen gives views real sizes, and NATIVE graphics lets the
     * screenshot draw real pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRowsShowAndTheNameRowStoresANewNameOnTheServer() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        SettingActivity settings = settingsFromTheStart();
        Start.screenshot(settings, new File("target/settings.png"));

        // The whole list goes into each failure message, so a missing row shows what was on screen
        // instead.
        List<String> texts = Start.texts(settings.getWindow().getDecorView());
        for (int row : new int[]{R.string.setting_name, R.string.setting_email, R.string.setting_12, R.string.setting_cache,
                R.string.login_privacy_policy, R.string.setting_logout}) {
            assertTrue(texts.toString(), texts.contains(settings.getString(row)));
        }
        // A height above zero proves the email row is laid out, not just present in the view tree.
        assertTrue(settings.findViewById(R.id.email_View).getHeight() > 0);
        // the head image opens its panel
        settings.findViewById(R.id.userImg).performClick();
        // The mask may appear after the click returns, so the test waits for VISIBLE before
        // asserting it.
        ScreensTestServer.waitFor(() -> settings.findViewById(R.id.widget_mask).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.widget_mask).getVisibility());

        // (the screen asked for storage access on the way)
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // The empty body is intended: each call pops one queued intent, so the loop empties
            // the queue. After that, the intent read after the name row's click is that row's own.
            continue;
        }
        settings.findViewById(R.id.userName_View).performClick();
        // peek leaves the intent queued, so the next line can still pop it.
        ScreensTestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangeUserNameActivity.class.getName(), change.getComponent().getClassName());
        ChangeUserNameActivity name = Robolectric.buildActivity(ChangeUserNameActivity.class, change).setup().get();
        // Send is not in the content view but in the action bar's custom view, under id tool.
        View send = name.getSupportActionBar().getCustomView().findViewById(R.id.tool);
        EditText field = name.findViewById(R.id.change_username_edittv);
        // A name of only spaces counts as empty: the toast appears and the screen stays open for
        // the next try.
        field.setText("  ");
        send.performClick();
        assertEquals("請輸入昵稱", ShadowToast.getTextOfLatestToast());
        field.setText("Kit Lam");
        send.performClick();
        // A saved name closes the screen. The stored name is then read from the server, not from
        // the field.
        ScreensTestServer.waitFor(name::isFinishing);

        assertEquals("Kit Lam", userInfo(user).getString("name"));
    }

    /** A tap on a platform's link word, then Open in the dialog that it shows. */
    private static void link(View word) throws Exception {
        // tap first asserts that the word is shown, sized and clickable, and clears earlier
        // started intents.
        UserSteps.tap(word);
        // Both the dialog and its Open button are checked, so the click below never lands on a
        // null view.
        ScreensTestServer.waitFor(() -> Start.shownDialog() != null && Start.shownDialog().findViewById(R.id.dialog_open) != null);
        Start.shownDialog().findViewById(R.id.dialog_open).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linkedAccountsListThePlatformsAndLinkFacebook() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        SettingActivity settings = settingsFromTheStart();
        UserSteps.tap(settings.findViewById(R.id.binding_account));
        BindThirdPartyActivity bind = UserSteps.follow(BindThirdPartyActivity.class);
        Start.screenshot(bind, new File("target/linked-accounts.png"));
        List<String> texts = Start.texts(bind.getWindow().getDecorView());
        // All three platform names must appear, and each link word must read "連結" while nothing is
        // linked yet.
        for (String platform : new String[]{"微信", "Facebook", "Instagram"}) {
            assertTrue(texts.toString(), texts.contains(platform));
        }
        for (int word : new int[]{R.id.bind_wx_btn, R.id.bind_facebook_btn, R.id.bind_instagram_btn}) {
            assertEquals("連結", ((TextView) bind.findViewById(word)).getText().toString());
        }

        // Robolectric's package manager lists no WeChat app, so linking it stops at the
        // not-installed toast.
        link(bind.findViewById(R.id.bind_wx_btn));
        assertEquals("尚未安裝微信，請先安裝微信", ShadowToast.getTextOfLatestToast());

        // Installing a package named com.facebook.katana in the shadow package manager makes
        // Facebook count as installed, so its link can go ahead.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(bind.getPackageManager()).installPackage(facebook);
        TextView word = bind.findViewById(R.id.bind_facebook_btn);
        link(word);
        // The word changes only once the link is stored, so the test waits for "解除連結" and then
        // expects originalType "2" for Facebook on the server.
        ScreensTestServer.waitFor(() -> "解除連結".equals(word.getText().toString()));
        assertEquals("解除連結", word.getText().toString());
        assertEquals("2", userInfo(user).getString("originalType"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLinkedTypeWithoutItsIdCanStillBeLinked() throws Exception {
        ScreensTestServer.signIn(ScreensTestServer.newUser());
        // This cached user record has originalType "1" but never sets a matching id. It is put
        // under UserInfoData before the screen is built, and the screen reads it on setup.
        UserInfoBean.DataBean info = new UserInfoBean.DataBean();
        info.setOriginalType("1");
        DiskCacheHelper.get().put("UserInfoData", info);
        BindThirdPartyActivity bind = Robolectric.buildActivity(BindThirdPartyActivity.class).setup().get();

        // Even with that type cached, the WeChat word still tries to link and reaches the same
        // not-installed toast.
        link(bind.findViewById(R.id.bind_wx_btn));
        assertEquals("尚未安裝微信，請先安裝微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEmailIsChangedOnlyWithTheCodeSentToIt() throws Exception {
        JSONObject user = ScreensTestServer.signIn(ScreensTestServer.newUser());
        // The extras type "2" and the address choose the email-change path of the verification
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountVerifyActivity.class)
                .putExtra("type", "2").putExtra("email", "kit@example.com");
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class, intent).setup().get();
        ScreensTestServer.settle();
        EditText code = verify.findViewById(R.id.et_code);
        // With a wrong six-digit code, the screen answers with the error_8 toast and the server's
        // email stays empty.
        type(code, "000000");
        String wrong = verify.getString(R.string.error_8);
        ScreensTestServer.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertEquals("", userInfo(user).getString("email"));

        // The reply's data.userCode is the code sent to the address, read here so the test can
        // type it.
        String sent = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getEmailCode",
                "email", "kit@example.com")).getJSONObject("data").getString("userCode");
        // Six DEL key events, one per digit of "000000", empty the field before the right code
        // goes in.
        for (int i = 0; i < 6; i++) {
            code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
        type(code, sent);
        // The screen saves the new email into the preferences once the code is accepted, and the
        // server record is checked after that.
        ScreensTestServer.waitFor(() -> "kit@example.com".equals(PreferencesUtil.getString("email")));

        assertEquals("kit@example.com", userInfo(user).getString("email"));
    }

    /**
     * Appends one character at a time, so the field's change listeners see each digit as a
     * keystroke would deliver it.
     */
    private static void type(EditText field, String digits) {
        for (char c : digits.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }
}
