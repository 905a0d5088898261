/*
 * Tests of the SMS code screen, each reached from the login screen. The phone number is typed, the
 * button press queues the VCodeActivity intent, and that intent builds the code screen with the
 * login type passed on. The code is fetched from getCode and entered one digit at a time. One test
 * expects a login with a known user id. The other lets the resend countdown run out, asks for a
 * new code, and expects the first code to be refused with no screen opened.
 */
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class VCodeActivityTest {

    @Test
    public void theSmsCodeFromTheLoginScreenLogsIn() throws Exception {
        // Type "4" must come back unchanged as the code screen's type extra.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "4");
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.phoneEdit)).setText("91234567");
        loginActivity.findViewById(R.id.button).performClick();
        ScreensTestServer.waitFor(() -> shadowOf(loginActivity).peekNextStartedActivity() != null);
        Intent codeScreen = shadowOf(loginActivity).getNextStartedActivity();
        assertEquals(VCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals("4", codeScreen.getStringExtra("type"));

        // The SMS: asked again here, so the stand-in's latest code for the number is known.
        String code = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode",
                "accountId", "91234567", "areaCode", "+852", "platformCode", "65")).getJSONObject("data").getString("userCode");
        VCodeActivity activity = Robolectric.buildActivity(VCodeActivity.class, codeScreen).setup().get();
        EditText digits = activity.findViewById(R.id.et_code);
        // Each setText replaces the field with a single digit, so the screen receives one change
        // per digit.
        for (char digit : code.toCharArray()) {
            digits.setText(String.valueOf(digit));
        }
        // The login ends once a token is stored, and the stored id must then be 10001.
        ScreensTestServer.waitFor(() -> !PreferencesUtil.getString("userToken").isEmpty());

        assertEquals("10001", PreferencesUtil.getString("userId"));
    }

    /** A new number's quick login: after the countdown, resend sends the number a new code, so the first one is refused. */
    @Test
    public void resendSendsTheNumberANewCode() throws Exception {
        // Builds a seven-digit tail after "6". For a non-negative nanoTime, the remainder plus
        // 10000000 is an eight-digit number starting with 1, and substring(1) drops that 1 while
        // keeping leading zeros. For example, a remainder of 42 gives 10000042, then "0000042",
        // then "60000042".
        String tel = "6" + String.valueOf(System.nanoTime() % 10000000 + 10000000).substring(1);
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "1");
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.phoneEdit)).setText(tel);
        loginActivity.findViewById(R.id.button).performClick();
        ScreensTestServer.waitFor(() -> shadowOf(loginActivity).peekNextStartedActivity() != null);
        Intent codeScreen = shadowOf(loginActivity).getNextStartedActivity();
        // Type "1" is the quick login and passes through to the code screen.
        assertEquals("1", codeScreen.getStringExtra("type"));
        // The first SMS: asked again here, so the stand-in's code for the number is known.
        String first = new JSONObject(ScreensTestServer.post(ScreensTestServer.root("bms") + "/user/login/getCode",
                "accountId", tel, "areaCode", "+852", "platformCode", "65")).getJSONObject("data").getString("userCode");

        VCodeActivity activity = Robolectric.buildActivity(VCodeActivity.class, codeScreen).setup().get();
        TextView timeCount = activity.findViewById(R.id.timeCount);
        // The 30 s countdown runs on the wall clock: its start is moved 31 s back.
        ReflectionHelpers.setField(activity, "startTime", System.currentTimeMillis() - 31_000);
        // "0s" shows that the countdown, measured from the moved start, has run out, so resend can
        // be used.
        ScreensTestServer.waitFor(() -> "0s".equals(timeCount.getText().toString()));
        // Resend asks for a new code, and settle lets that request complete before the old code is
        // typed.
        activity.findViewById(R.id.getCode).performClick();
        ScreensTestServer.settle();
        EditText digits = activity.findViewById(R.id.et_code);
        for (char digit : first.toCharArray()) {
            digits.setText(String.valueOf(digit));
        }
        // The first code, now replaced, gets the error_8 toast.
        ScreensTestServer.waitFor(() -> activity.getString(R.string.error_8).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(activity.getString(R.string.error_8), ShadowToast.getTextOfLatestToast());
        // No screen was started, so the refused code did not log in.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
