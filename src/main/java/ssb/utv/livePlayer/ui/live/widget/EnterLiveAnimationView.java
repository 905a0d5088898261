/*
 * A LinearLayout subclass with the two constructors used from code and from XML inflation, plus a
 * setter that stores a FragmentActivity reference in a field.
 */
package ssb.utv.livePlayer.ui.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class EnterLiveAnimationView extends LinearLayout {
    private FragmentActivity fragmentActivity;
    public EnterLiveAnimationView(Context context) {
        super(context);
        new ArrayList<>();
    }


    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity=fragmentActivity;
    }

    public EnterLiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

}
