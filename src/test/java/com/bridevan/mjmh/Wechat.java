/*
 * Registers a com.tencent.mm package with Robolectric's package manager so the WeChat SDK finds it
 * installed and sends its requests as intents. install first clears WXManager's cached instance.
 * It then pulls a certificate hex string out of an SDK class file, attaches it as the package
 * signature and names a pay entry class in the package metadata.
 */
package com.bridevan.mjmh;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.bridevan.mjmh.utils.WXManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Okio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the installed WeChat app, the absent host of the sign-in, share and pay requests: a
 * com.tencent.mm package carrying the certificate that the SDK checks and the pay screen that it
 * asks for, so that the SDK sends its requests there as intents.
 */
public final class Wechat {

    private Wechat() {
    }

    public static void install() throws Exception {
        // WXManager keeps the first test application it saw; this test's one must send the requests.
        Field held = WXManager.class.getDeclaredField("instance");
        held.setAccessible(true);
        // The null receiver is used because the field is static; the null value empties it, so the
        // next use builds a new instance.
        held.set(null, null);
        // Read as ISO-8859-1 so that each byte maps to one char and embedded ASCII text survives;
        // the regex takes the first run of lowercase hex digits that starts with the prefix.
        InputStream in = SendAuth.class.getClassLoader()
                .getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class");
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(Okio.buffer(Okio.source(in)).readString(StandardCharsets.ISO_8859_1));
        // Fails at once if the class file holds no such text, instead of installing a package
        // without a signature.
        assertTrue(cert.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(cert.group())};
        // The screen that takes payments, which the SDK reads from WeChat's metadata.
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }
}
