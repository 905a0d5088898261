package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class ExchangeCenterActivityTest {

    private String redeem(String code, int answer) throws Exception {
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.exchange_checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.exchange_edit)).setText(code);
        activity.findViewById(R.id.exchange_confirm).performClick();
        String expected = activity.getString(answer);
        ScreensTestServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aRedeemCodeOfTheStandInsListIsRefusedAsUsed() throws Exception {
        // The stand-in answers 4009 for its known code; the app reads 4009 as "already redeemed".
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exchange_conflict), redeem("OLDCODE2019", R.string.exchange_conflict));
    }

    @Test
    public void anUnknownRedeemCodeIsRefusedAsExpired() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exchange_redeem_code_expired), redeem("NOSUCHCODE", R.string.exchange_redeem_code_expired));
    }
}
