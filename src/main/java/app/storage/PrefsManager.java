/*
 * Keeps app state in one SharedPreferences instance. The user object and the model lists are
 * stored as Gson JSON strings under fixed keys, while small flags are stored as plain ints. Each
 * read parses the stored string with a new Gson, using a TypeToken subclass from this package to
 * keep the ArrayList element type. When a key is missing, the read falls back to "{}" or "[]", so
 * the caller gets an object with default fields or an empty list. Each write opens an editor and
 * calls apply(), so later reads see the change at once while the disk write happens in the
 * background.
 */
package app.storage;

import android.content.SharedPreferences;

import app.jobs.main.data.storage.IStorage;
import app.jobs.model.Advertise;
import app.jobs.model.Master;
import app.jobs.model.Search;
import app.user.model.User;
import notify.model.Notify;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class PrefsManager implements LocalDataSource, IStorage {

  // ==============================================================================
  // Properties
  public final SharedPreferences preferences;

  // ==============================================================================
  // Constructor
  public PrefsManager(SharedPreferences preferences) {
    // Every getter and save method below goes through this one instance, so a value saved here is
    // what the matching getter reads back.
    this.preferences = preferences;
  }

  // ==============================================================================
  // User
  public User getUser() {
    String json = this.preferences.getString("user", "{}");
    // When no user is stored, parsing "{}" gives a User whose fields all keep their default
    // values.
    return new Gson().fromJson(json, User.class);
  }

  public void saveUser(User user) {
    this.preferences.edit()
        .putString("user", new Gson().toJson(user))
        .apply();
  }

  public String getFcmToken() {
    // Returns an empty string when no token has been stored.
    return this.preferences.getString("fcm_token", "");
  }

  public int getUserType() {
    // Defaults to 0 when no user type was ever stored, so Home asks for it on the first run.
    return this.preferences.getInt("user_type", 0);
  }

  public void saveOpenApp(int openApp) {
    this.preferences.edit()
        .putInt("open_app", openApp)
        .apply();
  }

  public int getOpenApp() {
    // Returns 0 until saveOpenApp has stored a value.
    return this.preferences.getInt("open_app", 0);
  }

  public void setInChat(int inChat) {
    this.preferences.edit()
        .putInt("in_chat", inChat)
        .apply();
  }

  // ==============================================================================
  // Master
  public ArrayList<Master> getZoneList() {
    String json = this.preferences.getString("zone_list", "[]");
    // The anonymous-type trick keeps ArrayList<Master> visible at runtime, so Gson builds Master
    // objects instead of generic maps.
    Type listType = new ZoneListType().getType();
    return new Gson().fromJson(json, listType);
  }

  public ArrayList<Master> getBusinessList() {
    String json = this.preferences.getString("business_list", "[]");
    Type listType = new BusinessListType().getType();
    return new Gson().fromJson(json, listType);
  }

  public ArrayList<Master> getEmploymentList() {
    String json = this.preferences.getString("employment_list", "[]");
    Type listType = new EmploymentListType().getType();
    return new Gson().fromJson(json, listType);
  }

  // ==============================================================================
  // List
  public ArrayList<Search> getJobList() {
    String json = this.preferences.getString("job_list", "[]");
    Type listType = new JobListType().getType();
    return new Gson().fromJson(json, listType);
  }

  /**
   * Replaces the whole stored list. Passing null stores the text "null", which getJobList then
   * parses back to null rather than to an empty list.
   */
  public void saveJobList(ArrayList<Search> jobList) {
    this.preferences.edit()
        .putString("job_list", new Gson().toJson(jobList))
        .apply();
  }

  public ArrayList<Search> getNearMeList() {
    String json = this.preferences.getString("near_me", "[]");
    Type listType = new NearMeListType().getType();
    return new Gson().fromJson(json, listType);
  }

  /**
   * Writes to the "near_me" key, the same key that getNearMeList reads, so the two must stay in
   * step.
   */
  public void saveNearMeList(ArrayList<Search> jobList) {
    this.preferences.edit()
        .putString("near_me", new Gson().toJson(jobList))
        .apply();
  }

  public ArrayList<Notify> getNotifyList() {
    String json = this.preferences.getString("notify_list", "[]");
    Type listType = new NotifyListType().getType();
    return new Gson().fromJson(json, listType);
  }

  public void saveNotifyList(ArrayList<Notify> notifyList) {
    this.preferences.edit()
        .putString("notify_list", new Gson().toJson(notifyList))
        .apply();
  }

  /**
   * Serializes the list as a JSON array under "advertise_list", replacing any earlier value.
   */
  public void saveAdsList(ArrayList<Advertise> adsList) {
    this.preferences.edit()
        .putString("advertise_list", new Gson().toJson(adsList))
        .apply();
  }
}
