// Stand-in for the identity check service (a face scan on the device) used by CertificateFragment:
// it answers "passed" unless a test calls setPassed(false).
package com.zmxy;

import android.app.Activity;

import java.util.Map;

public class ZMCertification {

    public static final int ERROR_NOT_PASSED = 1;

    private static final ZMCertification INSTANCE = new ZMCertification();
    private static volatile boolean passed = true;

    private ZMCertificationListener listener;

    public static ZMCertification getInstance() {
        return INSTANCE;
    }

    /** For tests only: makes every later check answer not passed (or passed again). */
    public static void setPassed(boolean pass) {
        passed = pass;
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores its arguments and answers on the caller's thread, whereas the real check answers
     * after its scan.
     */
    public void startCertification(Activity activity, String bizNo, String merchantId, Map<String, String> extParams) {
        ZMCertificationListener target = listener;
        if (target != null) {
            boolean pass = passed;
            target.onFinish(false, pass, pass ? 0 : ERROR_NOT_PASSED);
        }
    }
}
