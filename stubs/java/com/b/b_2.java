// Stand-in for the identity check's result listener (CertificateFragment's zhimaAuth callback).
package com.b;

public interface b_2 {

    void a(boolean isCanceled, boolean isPassed, int errorCode);
}
