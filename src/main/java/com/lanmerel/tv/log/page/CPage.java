/*
 * Activity opened by L.start that shows the device MAC and a send button. A press disables the
 * button and calls L.upload with this page as listener; onCall re-enables it and shows a success
 * or failure toast.
 */
package com.lanmerel.tv.log.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmerel.tv.log.L;
import com.lanmerel.tv.log.Mac;
import com.lanmerel.tv.log.R;

public class CPage extends Activity implements View.OnClickListener, L.OnUpListener {

    TextView note;
    Button send;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_config);

        note = findViewById(R.id.note);
        send = findViewById(R.id.send);

        send.setOnClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        note.setText(Mac.get());
    }

    @Override
    public void onClick(View v) {
        send.setEnabled(false);

        L.upload(this);
    }

    /**
     * OkHttp delivers this on its own thread, so the view changes are posted to the UI thread.
     */
    @Override
    public void onCall(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                send.setEnabled(true);
                Toast.makeText(CPage.this,success?"上传成功":"上传失败,请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
