package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class VCodeActivityTest {

    @Test
    public void theSmsCodeFromTheLoginScreenLogsIn() throws Exception {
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
        for (char digit : code.toCharArray()) {
            digits.setText(String.valueOf(digit));
        }
        ScreensTestServer.waitFor(() -> !PreferencesUtil.getString("userToken").isEmpty());

        assertEquals("10001", PreferencesUtil.getString("userId"));
    }
}
