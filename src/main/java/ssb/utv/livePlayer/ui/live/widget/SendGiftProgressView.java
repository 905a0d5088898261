package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import me.grantland.widget.AutofitTextView;

import ssb.utv.livePlayer.data.model.bean.Account;
import ssb.utv.livePlayer.widget.CircleProgressView;

public class SendGiftProgressView extends LinearLayout {

    /**
     * Gates both methods below. The two views are never assigned in this class, so they must be
     * set before this flag becomes true.
     */
    public boolean enabled;
    public CircleProgressView circleProgress;
    public AutofitTextView jewelText;

    public SendGiftProgressView(Context context) {
        super(context);
    }

    public SendGiftProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing unless enabled; the jewel count is shown as plain decimal text.
     */
    public void showJewel(Account account) {
        if (enabled) {
            jewelText.setText(account.getJewel() + "");
        }
    }

    public void setCircleProgress(int progress) {
        if (enabled) {
            circleProgress.setProgress(progress);
        }
    }
}
