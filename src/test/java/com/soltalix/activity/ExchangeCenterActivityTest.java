/*
 * Tests ExchangeCenterActivity's redeem-code form. redeem logs in, builds the screen, ticks the
 * exchange checkbox, types the code and presses confirm, then waits for a toast whose text equals
 * the given string resource. The two redeem tests differ only in the code and the expected
 * message. The last test checks the confirm button's state before and after a code is typed.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class ExchangeCenterActivityTest {

    private void redeem(String code, int answer) throws Exception {
        JSONObject user = ScreensTestServer.login("+85291234567", "secret123");
        PreferencesUtil.saveString("userId", user.getString("userId"));
        PreferencesUtil.saveString("userToken", user.getString("userToken"));
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.exchange_checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.exchange_edit)).setText(code);
        activity.findViewById(R.id.exchange_confirm).performClick();
        // The expected text comes from the activity's own resources, so the comparison follows the
        // app's strings.
        String expected = activity.getString(answer);
        // The toast appears only after the server answers, so waitFor polls until the latest toast
        // matches; the assertEquals then reports the actual text if it never did.
        ScreensTestServer.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRedeemCodeOfTheStandInsListIsRefusedAsUsed() throws Exception {
        // The stand-in answers 4009 for its known code; the app reads 4009 as "already redeemed".
        redeem("OLDCODE2019", R.string.exchange_conflict);
    }

    @Test
    public void anUnknownRedeemCodeIsRefusedAsExpired() throws Exception {
        // A code the server does not know must produce the expired message.
        redeem("NOSUCHCODE", R.string.exchange_redeem_code_expired);
    }

    @Test
    public void confirmStartsOffWhileTheCodeIsEmpty() {
        ExchangeCenterActivity activity = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        TextView confirm = activity.findViewById(R.id.exchange_confirm);

        // With the field empty the button is not clickable and uses the unclick background;
        // getCreatedFromResId tells which drawable resource the background was made from.
        assertFalse(confirm.isClickable());
        assertEquals(R.drawable.tel_pay_btn_unclick_bg, shadowOf(confirm.getBackground()).getCreatedFromResId());
        ((EditText) activity.findViewById(R.id.exchange_edit)).setText("NEWCODE");
        // Typing any text makes the button clickable.
        assertTrue(confirm.isClickable());
    }
}
