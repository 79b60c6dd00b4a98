// Stand-in for the identity check's result listener (CertificateFragment's zhimaAuth callback).
package com.zmxy;

public interface ZMCertificationListener {

    void onFinish(boolean isCanceled, boolean isPassed, int errorCode);
}
