/*
 * Shows the consent dialog on a plain Robolectric Activity in setUp and drives it by clicking its
 * buttons and links. The test instance registers itself on the default EventBus, so each
 * MainEventBus post lands in events. Agreeing is checked through the preference flag, the
 * dismissal and the single posted event. Refusing is checked through the ClickableSpan links in
 * the detail text, which change after the first refusal, and through the WebActivity intents that
 * those links start.
 */
package com.soltalix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.soltalix.App;
import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.activity.WebActivity;
import com.soltalix.util.MainEventBus;
import com.soltalix.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The first-run consent dialog that MainActivity shows until the user agrees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainDialogTest {

    private Activity activity;
    private MainDialog dialog;
    /**
     * Filled by onEvent in the order the events are posted, and fresh for each test because JUnit
     * creates a new instance per test.
     */
    private final List<MainEventBus> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MainEventBus event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // App's static context points at the Robolectric application before the dialog is built
        // and before PreferencesUtil is read.
        ReflectionHelpers.setStaticField(App.class, "context", RuntimeEnvironment.getApplication());
        // Registration comes before show, so events posted while the dialog shows or on a click
        // are collected.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new MainDialog(activity);
        dialog.show();
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton, and without this call old test
        // instances would keep receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void agreeingSavesTheConsentAndTellsTheHomePage() {
        // The flag under the key "true" reads true before any click, and agreeing flips it to
        // false.
        assertTrue(PreferencesUtil.getBoolean("true"));
        dialog.findViewById(R.id.btn_agree).performClick();

        assertFalse(PreferencesUtil.getBoolean("true"));
        assertFalse(dialog.isShowing());
        // Exactly one event is expected, with type 0 and the message "agree".
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getType());
        assertEquals("agree", events.get(0).getMessage());
    }

    @Test
    public void aFirstRefusalKeepsTheDialogWithLinksOnBothPolicies() {
        TextView detail = dialog.findViewById(R.id.txt_detail);
        Spanned text = (Spanned) detail.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Before the refusal the detail holds two links, and the refusal replaces the first link's
        // text while keeping the second.
        assertEquals("《使用者條款》", linkText(text, links[0]));
        assertEquals("《私隱政策》", linkText(text, links[1]));

        dialog.findViewById(R.id.btn_disagree).performClick();

        // A first refusal neither dismisses the dialog nor changes the flag.
        assertTrue(dialog.isShowing());
        assertTrue(PreferencesUtil.getBoolean("true"));
        text = (Spanned) detail.getText();
        links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《服務條款》", linkText(text, links[0]));
        assertEquals("《私隱政策》", linkText(text, links[1]));

        // Calling onClick on the span stands in for a touch. getNextStartedActivity removes the
        // intent it returns, so the second call sees the privacy intent.
        links[0].onClick(detail);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        // The url extra is BuildConfig.server("h5") plus the page name, and the type extra is "3"
        // for the first link and "4" for the second.
        assertEquals(BuildConfig.server("h5") + "/TermsofService.html", terms.getStringExtra("url"));
        assertEquals("3", terms.getStringExtra("type"));

        links[1].onClick(detail);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuildConfig.server("h5") + "/PrivacyPolicy.html", privacy.getStringExtra("url"));
        assertEquals("4", privacy.getStringExtra("type"));
    }

    /**
     * Cuts out the text between the span's start and end.
     */
    private static String linkText(Spanned text, ClickableSpan span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
