/*
 * Builds an EDialog from a layout with a fixed width and height, attaches create, show and click
 * listeners, shows it and clicks the bound view. The test then checks that the dialog is showing,
 * that its window width is 600, and that the callbacks fired in the order create, show, click.
 */
package com.lanmerel.tv.framework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EDialogTest {

    @Test
    public void showInflatesTheLayoutAndBindsTheClickIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The size is set on the builder before build(activity). The listeners are set on the
        // built dialog, and the click listener is bound only to R.id.send.
        EDialog dialog = EDialog.build(com.lanmerel.tv.log.R.layout.layout_config)
                .setWidth(600).setHeight(400)
                .build(activity)
                .setOnCreateListener((view, savedInstanceState, d) -> calls.add("create"))
                .setOnShowListener((EDialog.DialogOnShowListener) d -> calls.add("show"))
                .setOnClickListener((view, d) -> calls.add("click " + view.getId()), com.lanmerel.tv.log.R.id.send);
        dialog.show();
        // Running the main looper's queued work lets the dialog finish showing before findViewById
        // and the click.
        shadowOf(Looper.getMainLooper()).idle();
        View send = dialog.findViewById(com.lanmerel.tv.log.R.id.send);
        send.performClick();
        assertTrue(dialog.isShowing());
        assertEquals(600, dialog.getWindow().getAttributes().width);
        // The recorded order must be create, then show, then click. The click entry includes the
        // numeric id of the clicked view.
        assertEquals("[create, show, click " + com.lanmerel.tv.log.R.id.send + "]", calls.toString());
    }
}
