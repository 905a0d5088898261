package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ssb.utv.livePlayer.R;

/**
 * Bottom menu of text rows, with an optional cancel row. A tap hands the row's index and text to
 * the listener, which closes the menu itself; without a listener a tap only closes it.
 */
public class ActionSheetDialog extends Dialog {

    public interface OnItemSelectListener {
        void onItemSelected(int index, String title);
    }

    public OnItemSelectListener listener;
    public LinearLayout itemLayout;
    public List<String> items = new ArrayList<>();

    public ActionSheetDialog(Context context, OnItemSelectListener listener, boolean showCancel) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
        setContentView(R.layout.app_dialog_action_sheet);
        itemLayout = findViewById(R.id.ll_sheet_items);
        View cancel = findViewById(R.id.tv_sheet_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows and shows the menu (a caller that keeps the menu shows it again with show()).
     */
    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        itemLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = (TextView) inflater.inflate(R.layout.app_item_action_sheet, itemLayout, false);
            row.setText(items.get(i));
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(index, items.get(index));
                } else {
                    dismiss();
                }
            });
            itemLayout.addView(row);
        }
        show();
    }

    public void showItems(List<String> list) {
        setItems(list);
    }
}
