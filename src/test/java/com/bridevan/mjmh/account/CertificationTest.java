/*
 * Drives the identity-certification screen: it reaches CertificationActivity from the My tab or
 * directly, fills the name and card fields, clicks submit, and then reads the toast, the visible
 * fragment and the user record on TestServer. The shared field a holds the activity under test,
 * and shown() and submit() both read it, so a test must build the activity before calling either.
 * One test follows the camera-permission path to success and then reopens the screen. The other
 * covers input validation and two kinds of failed check, and an @After hook turns both checks back
 * to passing.
 */
package com.bridevan.mjmh.account;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridevan.mjmh.R;
import com.bridevan.mjmh.TestServer;
import com.bridevan.mjmh.activity.MainActivity;
import com.bridevan.mjmh.activity.my.CertificationActivity;
import com.bridevan.mjmh.fragment.certificate.CertificateFragment;
import com.bridevan.mjmh.fragment.certificate.CertificateSuccFragment;
import com.google.gson.JsonObject;
import com.zmxy.ZMCertification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * Each test sets this before shown() or submit() run, and reassigns it when it opens a second
     * CertificationActivity.
     */
    private CertificationActivity a;

    /**
     * Resets both switches that the validation test turns off, so a test that fails midway still
     * leaves the next one with a passing device check and a passing server identity check.
     */
    @After
    public void passedAgain() throws Exception {
        ZMCertification.setPassed(true);
        TestServer.start().setIdentityPassed(true);
    }

    /**
     * Returns the first fragment in the manager's list that is not hidden, or null if there is
     * none; this is how the form and success fragments are told apart.
     */
    private Fragment shown() {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Earlier toasts are cleared first so the returned text belongs to this submit only, and null
     * means no toast appeared. Idling the main looper runs work the click posted before the toast
     * is read.
     */
    private String submit(String name, String cardNo) {
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_card_no)).setText(cardNo);
        a.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myTabCertifiesOnceTheCameraIsAllowed() throws Exception {
        // signUp returns the phone number that keys this user's record on the server, read back
        // below.
        String tel = TestServer.signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        main.getSupportFragmentManager().findFragmentByTag("myFragment").getView().findViewById(R.id.certification).performClick();
        // The intent the My tab started is replayed to build the certification screen, so the
        // screen gets whatever extras the tab put in.
        a = Robolectric.buildActivity(CertificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(shown() instanceof CertificateFragment);

        // The first submit asks for the camera; allowing it goes on with the check.
        assertEquals(null, submit("王小明", "11010519491231002X"));
        // The permission request Robolectric recorded supplies the request code and the permission
        // array passed back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Both the application-level grant and the callback are given, which matches what a real
        // allow does.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown() instanceof CertificateSuccFragment);
        // Masking keeps only the last character of the name, and the first three and last four
        // characters of the card number; the 18-character number minus 7 shown characters gives 11
        // stars.
        assertEquals("**明", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("110***********002X", ((TextView) a.findViewById(R.id.tv_card_no)).getText().toString());
        JsonObject user = TestServer.start().user(tel);
        // A passed check leaves zhima_auth at 2, while the failing test below leaves it at 1.
        assertEquals(2, user.get("zhima_auth").getAsInt());
        assertEquals("王小明", user.get("real_name").getAsString());
        assertEquals("11010519491231002X", user.get("id_card").getAsString());

        // A fresh activity built without the My tab's intent still opens on the success fragment,
        // so the launching intent is not what selects it.
        a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        assertTrue(shown() instanceof CertificateSuccFragment);
    }

    @Test
    public void formChecksItsInputsAndAFailedCheckKeepsIt() throws Exception {
        String tel = TestServer.signUp();
        // The camera is granted up front so submits go straight to the checks without a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // Each bad input gets its own toast. The third number differs from the accepted one only
        // in its final character and is still rejected.
        assertEquals("请输入真实姓名", submit("", "11010519491231002X"));
        assertEquals("请输入身份证号", submit("王小明", ""));
        assertEquals("身份证号格式不正确", submit("王小明", "110105194912310021"));

        // With the device check failing the form fragment stays, and no toast text is asserted for
        // this case.
        ZMCertification.setPassed(false);
        submit("王小明", "11010519491231002X");
        assertTrue(shown() instanceof CertificateFragment);
        ZMCertification.setPassed(true);
        // Here the device check passes but the server rejects the identity: a toast appears, the
        // form stays, and zhima_auth remains 1.
        TestServer.start().setIdentityPassed(false);
        assertEquals("实名认证未通过", submit("王小明", "11010519491231002X"));
        assertTrue(shown() instanceof CertificateFragment);
        assertEquals(1, TestServer.start().user(tel).get("zhima_auth").getAsInt());
    }
}
