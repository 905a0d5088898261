/*
 * Drives LoginActivity under Robolectric against ScreensTestServer in three cases: a password
 * login with the right password, one with a wrong password, and a Facebook sign-in that binds a
 * phone number the first time and logs straight in the next time. passwordLogin builds the screen
 * with type "2", fills the phone and password fields, clicks the button and then blocks until
 * either a next activity is started or the error_4 toast appears. Each assertion therefore reads
 * settled state. Outcomes are checked through PreferencesUtil values, the intents recorded by the
 * activity's shadow, and account data read back from the server.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.util.PreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class LoginActivityTest {

    /** Password login of the stand-in's account +852 91234567 (userId 10001). */
    private LoginActivity passwordLogin(String password, boolean right) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phoneEdit)).setText("91234567");
        ((EditText) activity.findViewById(R.id.pwdEdit)).setText(password);
        // The login request finishes asynchronously, so the click alone does not decide the
        // outcome; the wait below does.
        activity.findViewById(R.id.button).performClick();
        String wrong = activity.getString(R.string.error_4);
        // peekNextStartedActivity leaves the intent queued, so the calling test can still take it
        // afterwards with getNextStartedActivity.
        ScreensTestServer.waitFor(() -> right ? shadowOf(activity).peekNextStartedActivity() != null
                : wrong.equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void aRightPasswordLogsInAndOpensTheSuccessScreen() throws Exception {
        LoginActivity activity = passwordLogin("secret123", true);

        assertEquals("10001", PreferencesUtil.getString("userId"));
        // accountId is stored with the area code in front: +852 plus 91234567 gives +85291234567.
        assertEquals("+85291234567", PreferencesUtil.getString("accountId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));

        // the settings' e-mail row first checks the account: its number with the area code once
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.email_View).performClick();
        ScreensTestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // The intent that SettingActivity started is replayed into a real AccountVerifyActivity so
        // that its fields can be read.
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("+852", ((TextView) verify.findViewById(R.id.areaCode)).getText().toString());
        assertEquals("下一步", ((TextView) verify.findViewById(R.id.verify_btn)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginActivity activity = passwordLogin("nope", false);

        // An empty userToken shows that the refused login saved no token.
        assertEquals("", PreferencesUtil.getString("userToken"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_4), ShadowToast.getTextOfLatestToast());
    }

    /** The login screen's Facebook button, then Open in the dialog that it shows. */
    private static void facebookSignIn(LoginActivity login) throws Exception {
        UserSteps.tap(login.findViewById(R.id.login_type_facebook));
        // the start's daily popup may still be showing over the main screen
        ScreensTestServer.waitFor(() -> Start.shownDialog() != null && Start.shownDialog().findViewById(R.id.dialog_open) != null);
        Start.shownDialog().findViewById(R.id.dialog_open).performClick();
    }

    @Test
    public void facebookSignInBindsAPhoneOnceThenLogsStraightIn() throws Exception {
        MainActivity main = UserSteps.start();
        MainActivity.tabHost.setCurrentTab(4);
        ScreensTestServer.settle();
        UserSteps.tap(main.findViewById(R.id.loginText));
        LoginActivity login = UserSteps.follow(LoginActivity.class);
        // No Facebook package is installed yet, so this first attempt ends in the uninstall_tip
        // toast, with the register_11 name filled into both of its placeholders.
        facebookSignIn(login);
        String facebookName = login.getString(R.string.register_11);
        assertEquals(String.format(login.getString(R.string.uninstall_tip), facebookName, facebookName), ShadowToast.getTextOfLatestToast());

        // the Facebook app on the device
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registering com.facebook.katana with the shadow package manager lets the second attempt
        // go on to the bind screen.
        shadowOf(login.getPackageManager()).installPackage(facebook);
        facebookSignIn(login);
        BindCellPhoneNumberActivity bind = UserSteps.follow(BindCellPhoneNumberActivity.class);
        String uid = bind.getIntent().getStringExtra("originalId");
        // Asking for a code while the phone field is empty must not reveal the code entry block,
        // as the GONE check below confirms.
        bind.findViewById(R.id.get_code_btn).performClick();
        ScreensTestServer.settle();
        assertEquals(View.GONE, bind.findViewById(R.id.check_sms_code_container).getVisibility());
        ((EditText) bind.findViewById(R.id.phoneEdit)).setText("98765432");
        UserSteps.tap(bind.findViewById(R.id.get_code_btn));
        ScreensTestServer.waitFor(() -> bind.findViewById(R.id.check_sms_code_container).getVisibility() == View.VISIBLE);
        // the code the SMS brings (asked again, as the phone would get it)
        String code = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode",
                "accountId", "98765432", "areaCode", "+852")).getJSONObject("data").getString("userCode");
        EditText field = bind.findViewById(R.id.et_code);
        // The code is appended one character at a time, so each edit reaches the field's text
        // listeners; no confirm button is pressed, so finishing the code alone leads on to
        // LoginSuccessActivity.
        for (char c : code.toCharArray()) {
            field.append(String.valueOf(c));
        }
        // Type "5" marks the Facebook route into the success screen, where the password login
        // passes "2".
        assertEquals("5", UserSteps.follow(LoginSuccessActivity.class).getIntent().getStringExtra("type"));
        assertEquals("10002", PreferencesUtil.getString("userId"));
        String token = PreferencesUtil.getString("userToken");
        // The account is read back from the server to prove that the binding kept originalType 2
        // and the uid that was handed to the bind screen.
        JSONObject account = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getUserInfo",
                "userId", "10002", "userToken", token)).getJSONObject("data");
        assertEquals("2", account.getString("originalType"));
        assertEquals(uid, account.getString("originalId"));

        // A second Facebook sign-in with the same uid skips the bind screen and reuses userId
        // 10002, but gets a fresh token.
        facebookSignIn(login);
        assertEquals("5", UserSteps.follow(LoginSuccessActivity.class).getIntent().getStringExtra("type"));
        assertEquals("10002", PreferencesUtil.getString("userId"));
        assertNotEquals(token, PreferencesUtil.getString("userToken"));
    }
}
