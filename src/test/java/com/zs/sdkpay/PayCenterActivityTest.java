package com.zs.sdkpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltalix.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zs.sdkpay.adapter.PaymentLVAdapter;
import com.zs.sdkpay.bean.OrderDetail;
import com.zs.sdkpay.bean.PaymentMethod;
import com.zs.sdkpay.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The cashier against a local payment server: the bill and its methods, and an unpaid Google purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayCenterActivityTest {

    private HttpServer server;
    /**
     * Written from the server's handler threads and read from the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay/payment/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Reads the whole body as one token (the \A delimiter) and parses it as a JSON object;
            // every request must carry nonceStr, or the next step fails.
            JsonObject req = JsonParser.parseString(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            // Keeps only the final path segment, such as saveRequestOrder.
            calls.add(path.substring(path.lastIndexOf('/') + 1));
            String nonce = req.get("nonceStr").getAsString();
            if (path.endsWith("/getAvailablePayment")) {
                // The expected sign is the MD5 of merchant code, merchant key and the request's
                // nonce joined by '&'; only the M01/KEY1 pair from payIntent passes.
                boolean signed = MD5Util.MD5("M01&KEY1&" + nonce).equals(req.get("sign").getAsString());
                // A signed request gets two methods; any other gets returnCode E1 with a
                // description.
                send(exchange, signed
                        ? "{\"returnCode\":\"0\",\"isNeedHandlingFee\":\"N\",\"paymentMethodList\":["
                        + method("BillPayment", "Phone bill") + "," + method("GoogleInPurchage", "Google Play") + "]}"
                        : "{\"returnCode\":\"E1\",\"returnDescSc\":\"bad sign\"}");
            } else if (path.endsWith("/saveRequestOrder")) {
                send(exchange, "{\"returnCode\":\"0\"}");
            } else {
                // Any other endpoint, verification included, answers success with "paid".
                send(exchange, "{\"returnCode\":\"0\",\"returnDescSc\":\"paid\"}");
            }
        });
        server.start();
        System.setProperty(BuildConfig.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(BuildConfig.SERVER_PROPERTY);
    }

    /**
     * One payment method with the same name in all three languages and an icon under the pay
     * server.
     */
    private static String method(String code, String name) {
        return "{\"methodCode\":\"" + code + "\",\"methodNameEn\":\"" + name + "\",\"methodNameSc\":\"" + name
                + "\",\"methodNameTc\":\"" + name + "\",\"iconUrl\":\"" + BuildConfig.server("pay") + "/icon.png\"}";
    }

    private static void send(HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count, so non-ASCII bodies are framed correctly.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The extras a caller hands the cashier (the README example). */
    private static Intent payIntent() {
        OrderDetail product = new OrderDetail();
        product.setProductName("VIP month");
        product.setPrice("38.0");
        PaymentResultBody body = new PaymentResultBody();
        // Resolved from the server property, so setUp must have run first.
        body.setUrlPre(BuildConfig.server("pay"));
        // These match the code and key the server's sign check expects.
        body.setMerchantCode("M01");
        body.setMerchantKey("KEY1");
        body.setOrderNo("ORDER-1");
        body.setAmount(38.0);
        body.setCurrencyType("HKD");
        body.setInAppProductId("vip_month");
        body.setLang("en_us");
        body.setOrderDetails(Collections.singletonList(product));
        Intent intent = new Intent();
        // Carried as a Parcelable under the key the activity reads.
        intent.putExtra("paymentResultBody", body);
        return intent;
    }

    /**
     * Polls up to 500 times, about 5 s, idling the main looper between sleeps so callbacks posted
     * after background requests run. The final idle runs anything posted after the condition
     * became true. A timeout does not fail here; the assertions that follow do.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBillAndItsMethodsAndAGooglePaymentStaysUnpaid() throws Exception {
        Intent intent = payIntent();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), PayCenterActivity.class);
        ActivityController<PayCenterActivity> controller = Robolectric.buildActivity(PayCenterActivity.class, intent).setup();
        PayCenterActivity activity = controller.get();
        TextView orderId = activity.findViewById(R.id.tv_order_id);
        RecyclerView methods = activity.findViewById(R.id.rv_pay);
        // The adapter is set only once the method list has arrived from the server.
        waitFor(() -> methods.getAdapter() != null);

        assertEquals("ORDER-1", orderId.getText().toString());
        // The price shows as currency, a space and the amount as given.
        assertEquals("HKD 38.0", ((TextView) activity.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("VIP month", ((TextView) activity.findViewById(R.id.tv_product_name_detail)).getText().toString());
        assertEquals(2, methods.getAdapter().getItemCount());
        // Measuring and laying out the list creates the view holders; without this,
        // findViewHolderForAdapterPosition gives null.
        methods.measure(0, 0);
        methods.layout(0, 0, 1080, 1920);
        // Position 1 is the second method the server sent, GoogleInPurchage.
        assertEquals("Google Play", ((TextView) methods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pay_desc)).getText().toString());

        // Selects the Google method, then confirms the payment.
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.btn_sure_pay).performClick();
        // The order is saved on the server before anything else is checked.
        waitFor(() -> calls.contains("saveRequestOrder"));
        // Extra looper turns give any follow-up request time to show up before the negative
        // checks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // no store here: the purchase is never verified and no paid result is handed back
        assertFalse(calls.contains("googlePurchaseVerification"));
        // The activity must not have set the Google success code as its result.
        assertNotEquals(PayCenterActivity.GOOGLE_PAY_RESULT_CODE, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongMerchantKeyGetsNoMethods() throws Exception {
        Intent intent = payIntent();
        // The Parcelable is taken out, changed and put back, so the intent carries the wrong key.
        PaymentResultBody body = intent.getParcelableExtra("paymentResultBody");
        body.setMerchantKey("WRONG");
        intent.putExtra("paymentResultBody", body);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), PayCenterActivity.class);
        PayCenterActivity activity = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        // The bad-sign answer makes the activity finish, and waitFor stops once it does.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // No adapter was set, because no method list arrived.
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rv_pay)).getAdapter());
    }

    @Test
    public void theListAdapterShowsAMethodAndChecksTheTappedOne() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PaymentMethod method = new PaymentMethod();
        method.setMethodNameEn("Phone bill");
        PaymentLVAdapter adapter = new PaymentLVAdapter(Collections.singletonList(method), app,
                (PaymentResultBody) payIntent().getParcelableExtra("paymentResultBody"));
        ListView list = new ListView(app);

        // With no convertView, getView inflates a fresh row.
        View row = adapter.getView(0, null, list);
        row.performClick();
        // The clicked row is passed back as convertView, so the adapter rebinds it with its
        // checked state.
        row = adapter.getView(0, row, list);

        assertEquals("Phone bill", ((TextView) row.findViewById(R.id.tv_pay_desc)).getText().toString());
        // After the tap, the check image comes from the checkbox mipmap.
        assertEquals(R.mipmap.checkbox, shadowOf(((ImageView) row.findViewById(R.id.iv_pay_check)).getDrawable()).getCreatedFromResId());
    }
}
