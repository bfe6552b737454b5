/*
 * Sends a multipart form POST to a backend path and returns the response body as text. The form
 * carries the JSON payload, the stored user's id and language, the platform and the installed
 * version name, plus one part per image path. Any failure is logged and turned into a JSON error
 * string instead of an exception, so callers must parse the result to tell success from failure.
 */
package app.binding.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.th.hotjob.core.storage.Storage;

import app.user.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiService {

    public final String postRequest(Context context, String url, JSONObject data, ArrayList<String> images) {
        String urlString;
        try {
            // The base can be replaced through the system property; url is appended with no
            // separator added, so it should be a path relative to the base.
            urlString = System.getProperty("hotjob.backend", "https://cms.jobboard.example/backend/") + url;
            User user = Storage.getLocalData(context).getUser();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            requestBody.addFormDataPart("data", data.toString());
            String userId = user.id;
            // A null id or language throws here and lands in the catch, giving the error JSON
            // instead of a request without them.
            Objects.requireNonNull(userId);
            requestBody.addFormDataPart("user_id", userId);
            requestBody.addFormDataPart("platform", "Android");
            requestBody.addFormDataPart("app_version", versionName);
            String language = user.language;
            Objects.requireNonNull(language);
            requestBody.addFormDataPart("language", language);
            // Parts are numbered from 1 in list order: two paths become image_1 and image_2, each
            // sent under its file name as image/jpg. A null list throws here and also ends in the
            // error JSON.
            if (!images.isEmpty()) {
                int i = 1;
                MediaType jpgType = MediaType.get("image/jpg");
                for (String image : images) {
                    File imageFile = new File(image);
                    String postParameterKey = "image_" + i;
                    String fileName = imageFile.getName();
                    RequestBody requestFile = RequestBody.create(imageFile, jpgType);
                    requestBody.addPart(MultipartBody.Part.createFormData(postParameterKey, fileName, requestFile));
                    i++;
                }
            }
            Request requestApi = new Request.Builder().url(urlString).method("POST", requestBody.build()).build();
            // execute blocks the calling thread until the response arrives.
            ResponseBody responseApi = client.newCall(requestApi).execute().body();
            Objects.requireNonNull(responseApi);
            return responseApi.string();
        } catch (Exception e) {
            Log.e("JobBoard", "ConnectService: " + e.getMessage());
            JSONObject error = new JSONObject();
            try {
                error.put("status", 404);
                error.put("message", "Sorry, Can't connect to service.");
            } catch (JSONException jsonException) {
                throw new RuntimeException(jsonException);
            }
            return error.toString();
        }
    }

    // Kotlin default-argument bridge for postRequest
    public static String postRequestWithDefaults(ApiService apiService, Context context, String url, JSONObject data, ArrayList images, int defaultMask) {
        // When bit 8 of defaultMask is set, images becomes an empty list: a mask of 8 sends no
        // files, while 0 passes images through.
        return apiService.postRequest(context, url, data, (defaultMask & 8) != 0 ? new ArrayList<>() : images);
    }
}
