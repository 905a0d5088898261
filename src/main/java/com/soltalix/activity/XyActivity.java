/*
 * Shows the content of one service entry, which the activity fetches with the services/ticket
 * request. The title comes from the intent and labels the action bar. The text is filled in from
 * the error callback, which parses the error message as JSON and shows the first service's
 * serviceContent.
 */
package com.soltalix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltalix.R;
import com.soltalix.http.RequestManager;
import com.soltalix.http.entity.StringReqEntity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XyActivity extends BaseActivity {
    private String title;
    private String url;
    private TextView textview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is only assigned in initLayout, so it is null here unless initLayout ran
        // during super.onCreate.
        initActionBar(title);
    }

    @Override
    protected void initLayout() {
        title=getIntent().getStringExtra("title");
        setContentView(R.layout.activity_xy);
    }

    @Override
    protected void initView() {
        textview= (TextView) findViewById(R.id.textview);
    }

    @Override
    protected void initDates() {
        // The reply is handled under the "services/ticket" flag.
        RequestManager.getBMS(new StringReqEntity("services/ticket", new HashMap<>()), this);

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void requestSuccess(String apiFlag, JSONObject returnParams) {
        super.requestSuccess(apiFlag, returnParams);
    }

    @Override
    public void requestError(String apiFlag, int errorCode, String errorMark, String message) {
        super.requestError(apiFlag, errorCode, errorMark, message);
        if (TextUtils.equals("services/ticket", apiFlag)) {
            try {
                // The message must be a JSON object with a non-empty "services" array. Otherwise
                // the text is left unchanged, and invalid JSON is only printed.
                JSONObject jo = new JSONObject(message);
                JSONArray jsonarr=jo.optJSONArray("services");
                if(jsonarr!=null && jsonarr.length()>0){
                    JSONObject firstService = jsonarr.optJSONObject(0);
                    textview.setText(firstService.optString("serviceContent"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
