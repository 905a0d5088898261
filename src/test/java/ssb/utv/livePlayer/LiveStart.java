package ssb.utv.livePlayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.live.dialog.LiveAdDialog;
import app.live.fragment.LiveHotFragment;
import app.live.fragment.LiveRoomFragment;

import com.soltalix.R;
import com.soltalix.ScreensTestServer;
import com.soltalix.Start;
import com.soltalix.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import ssb.utv.livePlayer.data.http.response.ResponseCode;
import ssb.utv.livePlayer.data.model.bean.UserInfo;
import ssb.utv.livePlayer.data.repository.UserRepo;
import ssb.utv.livePlayer.support.im.api.IMService;
import ssb.utv.livePlayer.ui.live.fragment.LiveListFragment;

/**
 * The live module as a new user meets it on the stand-in servers: the launcher, the consent's
 * Agree, an app login whose token goes to UGCManager.ugcLogin, then the live tab (tab 2).
 */
public final class LiveStart {

    /** The app user signed in by the last toLiveTab() (userId, userToken, accountId ...). */
    public static JSONObject appUser;
    /** The live user the login answered. */
    public static UserInfo liveUser;

    private LiveStart() {
    }

    public static MainActivity toLiveTab() throws Exception {
        MainActivity main = Start.toMainActivity();
        if (Start.shownDialog() != null) {
            Start.shownDialog().findViewById(R.id.btn_agree).performClick();
        }
        appUser = ScreensTestServer.newUser();
        liveUser = login(appUser);
        MainActivity.tabHost.setCurrentTab(2);
        ScreensTestServer.settle();
        return main;
    }

    /** The live tab's popup of the day, closed by its close button as the user goes on. */
    public static void closeLiveAd(MainActivity main) {
        ((LiveAdDialog) ((LiveListFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.tabHost.getCurrentTabTag()))
                .getChildFragmentManager().findFragmentByTag("LiveAdverDialog")).closeButton.performClick();
    }

    /** A room's first-visit guide, if it shows, closed as the user goes on. */
    public static void closeGuide(LiveRoomFragment room) {
        DialogFragment guide = (DialogFragment) room.getChildFragmentManager().findFragmentByTag("liveGuideDialog");
        if (guide != null) {
            guide.dismiss();
        }
    }

    /** The live tab's hot page. */
    public static LiveHotFragment hotPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(MainActivity.tabHost.getCurrentTabTag())
                .getChildFragmentManager().getFragments()) {
            if (f instanceof LiveHotFragment) {
                return (LiveHotFragment) f;
            }
        }
        throw new AssertionError("no hot page on the live tab");
    }

    /** The app user signs in on this device: the app keeps the login and passes its token to the live module. */
    public static UserInfo login(JSONObject appUser) throws Exception {
        ScreensTestServer.signIn(appUser);
        AtomicReference<Object> result = new AtomicReference<>();
        UGCManager.ugcLogin(appUser.getString("userToken"), appUser.getString("userId"), new UGCManager.AuthListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                result.set(userInfo);
            }

            @Override
            public void onError(ResponseCode code, String msg) {
                result.set(code + " " + msg);
            }
        });
        ScreensTestServer.waitFor(() -> result.get() != null);
        if (!(result.get() instanceof UserInfo)) {
            throw new AssertionError("live login: " + result.get());
        }
        // the module connects to the broker the live server names
        ScreensTestServer.waitFor(() -> IMService.getInstance().isServiceReady());
        return (UserInfo) result.get();
    }

    /** The shown dialog that has the view, or null. */
    public static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** Taps the shown text's nearest tappable view (the text itself or a parent), which must have a size. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("nothing to tap at " + text + ": " + view);
        }
        view.performClick();
    }

    /** A room list holds the rooms on air: Kart cup, not Speed run (off air). */
    public static void assertOnAirOnly(View list) {
        java.util.List<String> texts = Start.texts(list);
        if (!texts.contains("Kart cup") || texts.contains("Speed run")) {
            throw new AssertionError(texts.toString());
        }
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the live server answers the signed-in live user for a path and its params (JSON). */
    public static JSONObject live(String path, String params) throws Exception {
        return live(new UserRepo().load().getToken(), path, params);
    }

    /** Another app user, logged in to the live server on another device (its answer: token, name, fullUser ...). */
    public static JSONObject otherLiveUser(JSONObject app) throws Exception {
        return live("", "tour/login/utv", new JSONObject().put("user_token", app.getString("userToken"))
                .put("user_id", app.getString("userId")).toString()).getJSONObject("data");
    }

    /** What the live server answers the holder of a live token. */
    public static JSONObject live(String token, String path, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ScreensTestServer.root("live") + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("token", token).put("params", new JSONObject(params))
                    .toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Starts the activity that {@code from} opened last (it must have opened one). */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        ScreensTestServer.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened " + next + ", not " + type.getSimpleName());
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ScreensTestServer.settle();
        return activity;
    }
}
