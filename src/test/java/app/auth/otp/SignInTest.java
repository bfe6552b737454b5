/*
 * Drives LoginActivity under Robolectric through sign-in against a BackendServer started fresh for
 * each test: language choice, phone number, OTP and the jump to MainActivity. Every step reads the
 * fragment in R.id.fragment after idling the main looper, and waitFor polls while AsyncTask work
 * reaches the server. Setting the hotjob.backend property to the server's images/ path makes
 * replies non-JSON, and useAsBackend() points the app back at the API.
 */
package app.auth.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.user.model.User;
import backend.BackendServer;
import com.th.hotjob.R;
import com.th.hotjob.core.storage.Storage;
import com.th.hotjob.ui.auth.LoginActivity;
import com.th.hotjob.ui.main.MainActivity;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Permissions are granted before buildActivity, so the activity's setup already holds
        // them.
        backend = BackendServer.start().useAsBackend();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Fragment screen() {
        // Idling first runs pending fragment transactions and posted results, so the lookup sees
        // the current screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private TextView view(int id) {
        return screen().requireView().findViewById(id);
    }

    private void click(int id) {
        screen().requireView().findViewById(id).performClick();
    }

    /** Idles the main looper while the AsyncTasks' background threads reach the backend. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about 5 s of sleep; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void toOtpScreen(String phone) throws InterruptedException {
        // language1 picks a language, which opens the phone screen where the number is typed.
        click(R.id.language1);
        view(R.id.edit_text_phone).setText(phone);
        click(R.id.btn_next);
        waitFor(() -> screen() instanceof OtpFragment);
    }

    /** An SMS_RECEIVED broadcast carrying text (one 3GPP deliver PDU, UCS-2). */
    private static Intent sms(String text) {
        // UTF-16BE takes two bytes per character here, so a 20-character text gives 40 body bytes;
        // the fixed header's last byte carries that count.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x10, 0x32, 0x00, 0x08,
                0x52, 0x21, 0x21, 0x21, 0x00, 0x00, 0x00, (byte) body.length}, 0, 16);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // "pdus" and "format" are the extras that Telephony.Sms.Intents.getMessagesFromIntent
        // reads.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    /** A language button saves a new user in that language and opens the phone screen. */
    @Test
    public void languageButtonSavesTheUserAndOpensThePhoneScreen() {
        click(R.id.language3);
        User user = Storage.getLocalData(app).getUser();
        assertEquals("km", user.language);
        assertEquals("", user.id);
        assertTrue(screen() instanceof RegisterFragment);
    }

    /** A bad number warns without a request; a valid one reaches the OTP screen with the server's ref. */
    @Test
    public void phoneScreenAsksForAnOtpOnlyForAValidNumber() throws InterruptedException {
        click(R.id.language2);
        // Nine digits without the leading 0 are refused locally; the empty lastForm shows that no
        // request was sent.
        view(R.id.edit_text_phone).setText("812345678");
        click(R.id.btn_next);
        assertEquals(View.VISIBLE, view(R.id.text_warning).getVisibility());
        assertTrue(backend.lastForm().isEmpty());

        // A reply that is not JSON (an empty 404) closes the dialog and stays on the phone screen.
        view(R.id.edit_text_phone).setText("0812345678");
        // From here replies come from the images/ path until useAsBackend restores the API.
        System.setProperty("hotjob.backend", backend.baseUrl() + "images/");
        click(R.id.btn_next);
        // The hidden dialog marks the end of the failed request, and the phone screen must still
        // be showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen() instanceof RegisterFragment);

        backend.useAsBackend();
        click(R.id.btn_next);
        waitFor(() -> screen() instanceof OtpFragment);
        assertEquals("0812345678", view(R.id.text_phone).getText().toString());
        // The ref on the OTP screen must be the one at the end of the SMS the server sent to that
        // number.
        assertTrue(backend.lastSms("0812345678").endsWith(view(R.id.text_ref).getText().toString()));
    }

    /**
     * A short code warns; resend brings a new ref, whose SMS fills the code; a wrong code shows the
     * server's message; a reply that is not JSON closes the dialog; the right one signs in.
     */
    @Test
    public void otpScreenSignsInWithTheServersCode() throws InterruptedException {
        String phone = "0898765432";
        toOtpScreen(phone);
        // Two digits are too short, so confirm only shows the warning.
        view(R.id.edit_text_otp).setText("12");
        click(R.id.btn_confirm);
        assertEquals(View.VISIBLE, view(R.id.text_warning).getVisibility());
        // Kept so that the wait below can tell the resend's SMS from the first one.
        String firstSms = backend.lastSms(phone);
        click(R.id.text_resend);
        waitFor(() -> !firstSms.equals(backend.lastSms(phone))
                && backend.lastSms(phone).endsWith(view(R.id.text_ref).getText().toString()));
        // Delivering the server's SMS as a broadcast must fill the code field with exactly that
        // SMS's OTP.
        app.sendBroadcast(sms(backend.lastSms(phone)));
        assertEquals(backend.lastOtp(phone), view(R.id.edit_text_otp).getText().toString());

        String code = backend.lastOtp(phone);
        // This always differs from the real code: "1111" when the code is "0000", else "0000".
        view(R.id.edit_text_otp).setText(code.equals("0000") ? "1111" : "0000");
        click(R.id.btn_confirm);
        waitFor(() -> "The OTP code is not correct.".equals(ShadowToast.getTextOfLatestToast()));

        // The right code against a non-JSON reply closes the dialog and leaves the OTP screen in
        // place.
        System.setProperty("hotjob.backend", backend.baseUrl() + "images/");
        view(R.id.edit_text_otp).setText(code);
        click(R.id.btn_confirm);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen() instanceof OtpFragment);

        backend.useAsBackend();
        click(R.id.btn_confirm);
        // peek waits without consuming the intent; getNextStartedActivity then takes it for the
        // check.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Sign-in stores the phone, a server-assigned id and a timestamp.
        User user = Storage.getLocalData(app).getUser();
        assertEquals(phone, user.phone);
        assertFalse(user.id.isEmpty());
        assertNotNull(user.timestamp);
    }
}
