/*
 * Robolectric tests for the prompt that LiveSendDialog shows when coins run short. The helper sets
 * the dialog's activity field and calls showCoinsNotEnoughDialog directly. ShadowDialog then hands
 * back the newest ConfirmDialog, whose message and two buttons are checked: the left one dismisses
 * the prompt and starts MyWalletActivity, and the right one only dismisses it.
 */
package app.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.widget.dialog.ConfirmDialog;
import ssb.utv.livePlayer.R;
import ssb.utv.livePlayer.ui.live.activity.MyWalletActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveSendDialogTest {

    /**
     * The dialog fragment is never attached; the prompt needs only the activity field set before
     * showCoinsNotEnoughDialog runs.
     */
    private LiveSendDialog shortOfCoins(FragmentActivity activity) {
        LiveSendDialog dialog = new LiveSendDialog();
        dialog.activity = activity;
        dialog.showCoinsNotEnoughDialog();
        return dialog;
    }

    @Test
    public void shortOfCoinsOffersTheWallet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shortOfCoins(activity);
        // getLatestDialog returns the most recently shown dialog, which here is the prompt just
        // opened.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof ConfirmDialog && prompt.isShowing());
        assertEquals(activity.getString(R.string.live_coins_not_enough_tips),
                ((TextView) prompt.findViewById(R.id.tv_confirm_message)).getText().toString());
        TextView charge = prompt.findViewById(R.id.tv_confirm_left);
        assertEquals(activity.getString(R.string.live_to_charge), charge.getText().toString());

        // The left button must both close the prompt and queue an intent for the wallet screen.
        charge.performClick();
        assertFalse(prompt.isShowing());
        assertEquals(MyWalletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelOnlyClosesThePrompt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shortOfCoins(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The right button closes the prompt; the null next-started activity proves nothing was
        // launched.
        prompt.findViewById(R.id.tv_confirm_right).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
