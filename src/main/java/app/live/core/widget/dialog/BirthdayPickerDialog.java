/*
 * Shows a DatePicker dialog at the bottom of the screen and converts between date strings and the
 * picker's fields. The constructor caps the picker with the parsed maxDate, and show(listener,
 * date) presets the date and binds confirm. The pick is read back through getSelectedDate. parse
 * serves both directions, so text it cannot read leaves the picker unchanged.
 */
package app.live.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ssb.utv.livePlayer.R;

/**
 * Bottom date picker for the birthday. No date after maxDate ("yyyy-MM-dd") can be picked.
 */
public class BirthdayPickerDialog extends Dialog {
    /**
     * Used by parse; getSelectedDate writes the same shape with its own format string, so the two
     * must change together.
     */
    public static final String PATTERN = "yyyy-MM-dd";

    public DatePicker datePicker;
    public View confirmButton;

    public BirthdayPickerDialog(Context context, String maxDate, boolean cancelable) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.app_dialog_birthday);
        setCancelable(cancelable);
        datePicker = findViewById(R.id.dp_birthday);
        confirmButton = findViewById(R.id.tv_birthday_confirm);
        findViewById(R.id.tv_birthday_cancel).setOnClickListener(v -> dismiss());
        // A null or unreadable maxDate leaves the picker with no upper limit.
        Calendar max = parse(maxDate);
        if (max != null) {
            datePicker.setMaxDate(max.getTimeInMillis());
        }
        // The window is laid out full width and content height at the bottom.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shows the picker set to date; the confirm button runs listener.
     */
    public void show(View.OnClickListener listener, String date) {
        // An unreadable date keeps whatever date the picker showed before.
        Calendar calendar = parse(date);
        if (calendar != null) {
            // Calendar.MONTH and DatePicker months are both zero-based, so the value passes
            // through unchanged.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        confirmButton.setOnClickListener(listener);
        show();
    }

    public String getSelectedDate() {
        // getMonth is zero-based, hence the +1; month index 0 becomes "01". Zero padding keeps the
        // string in the PATTERN shape.
        return String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    /**
     * Returns null for null text, since SimpleDateFormat.parse throws NullPointerException, and
     * for unparseable text. The format is lenient by default, so day 30 of February rolls over
     * into March instead of failing, and trailing text after a valid date is ignored.
     */
    public static Calendar parse(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(PATTERN, Locale.US).parse(date));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
