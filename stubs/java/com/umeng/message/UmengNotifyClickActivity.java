// Stand-in for Umeng push's UmengNotifyClickActivity: no push service here; a message a test hands in the intent's "body" extra reaches onMessage after onCreate.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("body")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onMessage(intent);
                }
            });
        }
    }

    public void onMessage(Intent intent) {
    }
}
