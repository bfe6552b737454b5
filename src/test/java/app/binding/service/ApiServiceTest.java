package app.binding.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.user.model.User;
import backend.BackendServer;
import com.th.hotjob.core.storage.Storage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONArray;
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
        Storage.getLocalData(context).saveUser(user);
    }

    private JSONObject post(String endpoint, String data, String... images) throws Exception {
        return new JSONObject(new ApiService().postRequest(context, endpoint, new JSONObject(data), new ArrayList<>(Arrays.asList(images))));
    }

    private static byte[] http(Request request) throws Exception {
        return new OkHttpClient().newCall(request).execute().body().bytes();
    }

    @Test
    public void theFormReachesTheServerAndItsOtpSignsIn() throws Exception {
        saveUser("");
        String ref = post("api_getOTP", "{\"telephone\":\"0812345678\"}").getJSONObject("data").getString("ref");
        Map<String, String> form = server.lastForm();
        assertEquals("{\"telephone\":\"0812345678\"}", form.get("data"));
        assertEquals(Arrays.asList("", "Android", "1.0", "th"),
                Arrays.asList(form.get("user_id"), form.get("platform"), form.get("app_version"), form.get("language")));

        String check = "{\"tel\":\"0812345678\",\"ref\":\"" + ref + "\",\"fcm_token\":\"t\",\"otp\":";
        JSONObject refused = post("api_checkOTP", check + "\"x\"}");
        assertEquals(400, refused.getInt("status"));
        assertEquals("The OTP code is not correct.", refused.getString("message"));
        JSONObject signedIn = post("api_checkOTP", check + "\"" + server.lastOtp("0812345678") + "\"}");
        assertEquals("1", signedIn.getJSONObject("data").getString("user_id"));
    }

    @Test
    public void aRefusedConnectionBecomesTheErrorJson() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("hotjob.backend", "http://127.0.0.1:" + closedPort + "/");
        saveUser("1");
        JSONObject reply = post("api_listjob", "{}");
        assertEquals(404, reply.getInt("status"));
        assertEquals("Sorry, Can't connect to service.", reply.getString("message"));
    }

    @Test
    public void aPostedJobIsListedFoundLikedAndDeleted() throws Exception {
        saveUser("7");
        assertEquals(3, post("api_getData", "{\"fcm_token\":\"tok7\",\"user_type\":1}").getJSONObject("data").getJSONArray("zone").length());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String job = "{\"id\":0,\"name\":\"Barista\",\"business_type\":1,\"employment_type\":2,\"wage_min\":\"9000\",\"wage_max\":\"9500\","
                + "\"lat\":13.75,\"lng\":100.49,\"zone_id\":1,\"contact_tel\":\"0811111111\",\"images\":[]}";
        int id = post("api_postjob", job, photo.getPath()).getJSONObject("data").getInt("id");
        JSONObject mine = post("api_listjob", "{}").getJSONArray("data").getJSONObject(0);
        assertEquals(Arrays.asList(id, 1, "Restaurant"), Arrays.asList(mine.getInt("id"), mine.getInt("status"), mine.getString("business_type_name")));

        JSONArray found = post("api_searchjob", "{\"keyword\":\"bar\",\"business_type\":1,\"zone_id\":0,\"employment_type\":2,"
                + "\"wage_min\":8000,\"wage_max\":-1,\"lat\":13.76,\"lng\":100.49,\"order_keyword\":\"date\"}").getJSONArray("data");
        assertEquals(1, found.length());
        assertEquals(1.11, found.getJSONObject(0).getDouble("distance"), 0.01);
        JSONArray near = post("api_nearme", "{\"lat\":13.75,\"lng\":100.49}").getJSONArray("data");
        assertEquals(4, near.length()); // with the three Bangkok-area seeds; Chiang Mai is too far
        assertEquals(id, near.getJSONObject(0).getInt("id"));

        post("api_likesharejob", "{\"id\":" + id + ",\"type\":1}");
        assertEquals(id, post("api_favjob", "{}").getJSONArray("data").getJSONObject(0).getInt("id"));
        JSONObject detail = post("api_detailjob", "{\"id\":" + id + "}").getJSONObject("data");
        assertEquals(Arrays.asList(true, 1, "tok7"), Arrays.asList(detail.getBoolean("isFav"), detail.getInt("likes"), detail.getString("fcm_token")));
        assertArrayEquals(new byte[]{1, 2, 3}, http(new Request.Builder().url(detail.getJSONArray("images").getJSONObject(0).getString("img")).build()));

        post("api_deletejob", "{\"id\":" + id + ",\"remark\":\"filled\"}");
        assertEquals(404, post("api_detailjob", "{\"id\":" + id + "}").getInt("status"));
        assertEquals(0, post("api_favjob", "{}").getJSONArray("data").length());

        JSONObject ads = new JSONObject(new String(http(new Request.Builder().url(System.getProperty("hotjob.backend") + "api_getAds").build())));
        assertTrue(ads.getJSONArray("data").getJSONObject(0).getString("image_url").startsWith(server.baseUrl()));
        post("api_getCountNoti", "{\"id\":1}");
        assertEquals(1, post("api_getDetailNoti", "{\"id\":1}").getJSONObject("data").getInt("open_Android"));
        http(new Request.Builder().url(System.getProperty("hotjob.push"))
                .post(RequestBody.create("{\"notification\":{\"title\":\"Hi\"},\"to\":\"tok7\"}", MediaType.get("application/json"))).build());
        assertEquals("tok7", server.pushes().get(0).get("to").getAsString());
    }
}
