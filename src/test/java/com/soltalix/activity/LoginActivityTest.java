package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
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
        activity.findViewById(R.id.button).performClick();
        String wrong = activity.getString(R.string.error_4);
        ScreensTestServer.waitFor(() -> right ? shadowOf(activity).peekNextStartedActivity() != null
                : wrong.equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void aRightPasswordLogsInAndOpensTheSuccessScreen() throws Exception {
        LoginActivity activity = passwordLogin("secret123", true);

        assertEquals("10001", PreferencesUtil.getString("userId"));
        assertEquals("+85291234567", PreferencesUtil.getString("accountId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));

        // the settings' e-mail row first checks the account: its number with the area code once
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.email_View).performClick();
        ScreensTestServer.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        AccountVerifyActivity verify = Robolectric.buildActivity(AccountVerifyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("+852", ((TextView) verify.findViewById(R.id.areaCode)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginActivity activity = passwordLogin("nope", false);

        assertEquals("", PreferencesUtil.getString("userToken"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingAPhoneKeepsTheThirdPartyAccountOnIt() throws Exception {
        String phone = "6" + String.valueOf(System.nanoTime() % 10000000 + 10000000).substring(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCellPhoneNumberActivity.class)
                .putExtra("originalType", "2").putExtra("originalId", "fb-" + phone);
        BindCellPhoneNumberActivity bind = Robolectric.buildActivity(BindCellPhoneNumberActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.phoneEdit)).setText(phone);
        bind.findViewById(R.id.get_code_btn).performClick();
        ScreensTestServer.waitFor(() -> bind.findViewById(R.id.check_sms_code_container).getVisibility() == android.view.View.VISIBLE);
        // the code the SMS brings (asked again, as the phone would get it)
        String code = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode",
                "accountId", phone, "areaCode", "+852")).getJSONObject("data").getString("userCode");
        EditText field = bind.findViewById(R.id.et_code);
        for (char c : code.toCharArray()) {
            field.append(String.valueOf(c));
        }
        ScreensTestServer.waitFor(() -> !PreferencesUtil.getString("userToken").isEmpty());

        JSONObject third = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/thirdlogin/checkThirdBind",
                "originalType", "2", "originalId", "fb-" + phone));
        assertEquals(200, third.getInt("code"));
        assertEquals("+852" + phone, third.getJSONObject("data").getString("accountId"));
    }
}
