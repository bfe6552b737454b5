/*
 * Calls ApiService.postRequest directly against a BackendServer started for each test. It checks
 * the form fields postRequest sends, the server's refusal and acceptance of an OTP, and the JSON
 * that postRequest returns when nothing listens.
 */
package app.binding.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.user.model.User;
import backend.BackendServer;
import com.th.hotjob.core.storage.Storage;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start().useAsBackend();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void saveUser(String id) {
        User user = new User();
        user.id = id;
        user.language = "th";
        // Stored through PrefsManager, whose user id and language postRequest adds to the form as
        // user_id and language.
        Storage.getLocalData(context).saveUser(user);
    }

    private JSONObject post(String endpoint, String data, String... images) throws Exception {
        // The endpoint's reply is parsed as JSON, so a non-JSON reply fails the test here.
        return new JSONObject(new ApiService().postRequest(context, endpoint, new JSONObject(data), new ArrayList<>(Arrays.asList(images))));
    }

    @Test
    public void theFormReachesTheServerAndItsOtpSignsIn() throws Exception {
        saveUser("");
        String ref = post("api_getOTP", "{\"telephone\":\"0812345678\"}").getJSONObject("data").getString("ref");
        Map<String, String> form = server.lastForm();
        // The request body goes as one form field, data, holding the JSON text unchanged.
        assertEquals("{\"telephone\":\"0812345678\"}", form.get("data"));
        assertEquals(Arrays.asList("", "Android", "1.0", "th"),
                Arrays.asList(form.get("user_id"), form.get("platform"), form.get("app_version"), form.get("language")));

        // A shared prefix; each check appends its otp value and the closing brace.
        String check = "{\"tel\":\"0812345678\",\"ref\":\"" + ref + "\",\"fcm_token\":\"t\",\"otp\":";
        JSONObject refused = post("api_checkOTP", check + "\"x\"}");
        assertEquals(400, refused.getInt("status"));
        assertEquals("The OTP code is not correct.", refused.getString("message"));
        // lastOtp gives the code the server sent by SMS, and with it the server signs in user 1.
        JSONObject signedIn = post("api_checkOTP", check + "\"" + server.lastOtp("0812345678") + "\"}");
        assertEquals("1", signedIn.getJSONObject("data").getString("user_id"));
    }

    @Test
    public void aRefusedConnectionBecomesTheErrorJson() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("hotjob.backend", "http://127.0.0.1:" + closedPort + "/");
        saveUser("1");
        JSONObject reply = post("api_listjob", "{}");
        // postRequest turns the failure into this JSON instead of throwing.
        assertEquals(404, reply.getInt("status"));
        assertEquals("Sorry, Can't connect to service.", reply.getString("message"));
    }
}
