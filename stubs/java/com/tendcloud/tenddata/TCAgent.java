// Stand-in for TalkingData's TCAgent: no analytics service here, so it records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
