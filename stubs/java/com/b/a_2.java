// Stand-in for the identity check service (a face scan on the device) used by CertificateFragment:
// it answers "passed" unless a test calls setPassed(false).
package com.b;

import android.app.Activity;

import java.util.Map;

public class a_2 {

    public static final int ERROR_NOT_PASSED = 1;

    private static final a_2 INSTANCE = new a_2();
    private static volatile boolean passed = true;

    private b_2 listener;

    public static a_2 a() {
        return INSTANCE;
    }

    /** For tests only: makes every later check answer not passed (or passed again). */
    public static void setPassed(boolean pass) {
        passed = pass;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(Activity activity, String bizNo, String merchantId, Map<String, String> extParams) {
        b_2 target = listener;
        if (target != null) {
            boolean pass = passed;
            target.a(false, pass, pass ? 0 : ERROR_NOT_PASSED);
        }
    }
}
