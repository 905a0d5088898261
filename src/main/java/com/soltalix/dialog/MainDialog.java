/*
 * Shows a consent dialog that the user cannot cancel. Its detail text carries two pink, clickable
 * ranges that open WebActivity on the terms-of-service and privacy-policy pages. initView wires
 * the buttons. Agreeing saves a preference flag, dismisses the dialog and posts a MainEventBus
 * event. The first disagreement calls disAgain, which swaps in a second text, resizes the root
 * view, relabels both buttons and restyles the new text, so that a second disagreement ends the
 * process. The link spans only work if their offsets match whatever text detail holds when
 * showRequestFailInviteRecord runs.
 */
package com.soltalix.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soltalix.BuildConfig;
import com.soltalix.R;
import com.soltalix.activity.WebActivity;
import com.soltalix.util.DensityUtil;
import com.soltalix.util.MainEventBus;
import com.soltalix.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class MainDialog extends BaseDialog {
    /**
     * Kept as a field because disAgain later resizes this same root view.
     */
    private View inflate;
    private Button disAgree,agree;
    private TextView   detail;
   /**
    * Used to start WebActivity and to read resources.
    */
   private  Activity activity;
   private SpannableString mStyledText;

    public MainDialog(Activity activity) {
        super(activity);
        this.activity=activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With back and outside touches disabled, the two buttons are the only way out of the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        inflate = getLayoutInflater().inflate(R.layout.firstinto_popupwindow, null);
        setContentView(inflate);
        initView(inflate);

    }

    private void initView(View v)
    {
        disAgree= v.findViewById(R.id.btn_disagree);
        agree=v.findViewById(R.id.btn_agree);
        detail=v.findViewById(R.id.txt_detail);
        // These offsets must fit the layout's initial txt_detail text, so changing that string
        // means changing these numbers; the last argument is the title type for the terms link.
        showRequestFailInviteRecord(44,51,53,59,3);

        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disAgain();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeMent();
            }
        });

    }

    private void disAgain()
    {
        // The new text has to be in place before showRequestFailInviteRecord below, because that
        // method copies detail's current text; the old spans are dropped along with the old text.
        detail.setText(activity.getResources().getString(R.string.register_103));
        ViewGroup.LayoutParams linearParams =inflate.getLayoutParams();

        // dip2px turns the 270 by 222 dp size into pixels for the current screen density.
        linearParams.width= DensityUtil.dip2px(activity,270);
        linearParams.height= DensityUtil.dip2px(activity,222);


        inflate.setLayoutParams(linearParams);

        agree.setText("同意并使用");
        disAgree.setText("不同意并退出");
        showRequestFailInviteRecord(24,30,31,37,3);


        // Both listeners are replaced, so from now on disagreeing no longer returns here but calls
        // System.exit(0) at once.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeMent();

            }
        });

        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });



    }

    /**
     * Reads the text detail holds now, so call it after setText. Ranges are half-open, for example
     * 44..51 covers 7 characters. type is the WebActivity title type of the terms link (as a string);
     * the privacy link always uses type 4.
     */
    public void showRequestFailInviteRecord( int st1, int en1,int st2, int en2, final int type) {

        // Copies only the plain string, so any spans already on detail are discarded and rebuilt
        // from these offsets; an offset past the text length makes setSpan throw.
        mStyledText = new SpannableString(detail.getText().toString());




        mStyledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //服务条款
                Intent intent_k = new Intent(activity, WebActivity.class);

                intent_k.putExtra("url", BuildConfig.server("h5") + "/TermsofService.html");
                intent_k.putExtra("type",String.valueOf(type));
                activity.startActivity(intent_k);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, st1, en1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



        mStyledText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent intent_k = new Intent(activity, WebActivity.class);
                intent_k.putExtra("url", BuildConfig.server("h5") + "/PrivacyPolicy.html");
                intent_k.putExtra("type","4");
                activity.startActivity(intent_k);

            }

           @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);

            }
        }, st2, en2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans cover the same ranges as the clickable spans, so both links are drawn
        // pink.
        int Pink=Color.parseColor("#D94763");

        mStyledText.setSpan(new ForegroundColorSpan(Pink), st1, en1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStyledText.setSpan(new ForegroundColorSpan(Pink), st2, en2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detail.setText(mStyledText);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public void  agreeMent()
    {
        // The flag is written before dismissing, and the event is posted afterwards with code 0
        // and the text "agree" for any bus subscribers.
        PreferencesUtil.saveBoolean("true",false);
        dismiss();
        MainEventBus event = new MainEventBus(0, "agree");
        EventBus.getDefault().post(event);

    }






}
