/*
 * Checks that LoginActivity's phone field drops whitespace, whether the text is set whole or
 * inserted into the existing content.
 */
package com.soltalix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.soltalix.R;
import com.soltalix.ScreensTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class LoginBaseActivityTest {

    @Test
    public void accountFieldsTakeNoSpaces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "2");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        EditText phone = activity.findViewById(R.id.phoneEdit);

        // Both the inner and the trailing space are removed: "5123 4567 " becomes "51234567".
        phone.setText("5123 4567 ");
        assertEquals("51234567", phone.getText().toString());
        // A tab inserted at index 4 is dropped as well, so the filtering applies to edits and not
        // only to setText.
        phone.getText().insert(4, "\t");
        assertEquals("51234567", phone.getText().toString());
    }
}
