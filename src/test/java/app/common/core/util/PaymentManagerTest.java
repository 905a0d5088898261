/*
 * Checks that PaymentManager.pay turns a charge order into a for-result start of the pay centre
 * with a filled payment body. It also checks that nothing starts when the order has no pay
 * parameters. Each test runs with a signed-in user whose uid is 42.
 */
package app.common.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.zs.sdkpay.PayCenterActivity;
import com.zs.sdkpay.PaymentResultBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import ssb.utv.livePlayer.data.model.bean.User;
import ssb.utv.livePlayer.data.model.bean.UserCharge;
import ssb.utv.livePlayer.data.model.manager.UserManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentManagerTest {

    @Before
    public void signIn() {
        // The uid 42 is the value expected back as the payment's user code.
        User user = new User();
        user.setUid(42);
        UserManager.getInstance().setUser(user);
    }

    @Test
    public void chargeOrderOpensTheCashierWithItsParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the live server answers doCharge
        UserCharge charge = new Gson().fromJson("{\"chargeId\":3,\"payParam\":{\"merchantCode\":\"M01\","
                + "\"merchantKey\":\"K01\",\"urlPre\":\"http://127.0.0.1:8080/pay\",\"orderNo\":\"O-7\","
                + "\"amount\":\"12.5\",\"currencyType\":\"HKD\",\"lang\":\"zh_hk\","
                + "\"productName\":\"VIP 30 days\",\"price\":\"6.25\",\"qty\":\"2\"}}", UserCharge.class);

        // The third argument is expected back as the in-app product id.
        PaymentManager.getInstance().pay(activity, charge, "vip_30");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayCenterActivity.class.getName(), started.intent.getComponent().getClassName());
        // The pay centre is started for result with PaymentManager's own REQUEST_CODE.
        assertEquals(PaymentManager.REQUEST_CODE, started.requestCode);
        PaymentResultBody body = started.intent.getParcelableExtra("paymentResultBody");
        assertEquals("M01", body.getMerchantCode());
        assertEquals("O-7", body.getOrderNo());
        // The amount string 12.5 arrives as a number, and the user code is the signed-in uid as
        // text.
        assertEquals(12.5, body.getAmount(), 0.001);
        assertEquals("42", body.getUserCode());
        assertEquals("vip_30", body.getInAppProductId());
        // Two detail entries are expected for qty 2; 2 × 6.25 matches the 12.5 amount.
        assertEquals(2, body.getOrderDetails().size());
        assertEquals("6.25", body.getOrderDetails().get(0).getPrice());
    }

    @Test
    public void orderWithoutPayParametersStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson leaves payParam null when the JSON omits it.
        PaymentManager.getInstance().pay(activity, new Gson().fromJson("{\"chargeId\":3}", UserCharge.class), "vip_30");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNull(next);
    }
}
