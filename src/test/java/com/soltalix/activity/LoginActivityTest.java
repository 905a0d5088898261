package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;
import com.soltalix.ScreensTestServer;
import com.soltalix.util.PreferencesUtil;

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
        String wrong = activity.getString(R.string.error_2);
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
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStoresNothing() throws Exception {
        LoginActivity activity = passwordLogin("nope", false);

        assertEquals("", PreferencesUtil.getString("userToken"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error_2), ShadowToast.getTextOfLatestToast());
    }
}
