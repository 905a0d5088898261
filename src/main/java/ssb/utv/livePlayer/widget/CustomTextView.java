/*
 * An AppCompatTextView whose isFocused always returns true, so any logic that checks isFocused
 * treats it as focused whatever the real focus state.
 */
package ssb.utv.livePlayer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context){
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public boolean isFocused(){
        return true;
    }
}
