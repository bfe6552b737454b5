/*
 * Carries the ArrayList<Notify> type that PrefsManager passes to Gson when reading the notify
 * list.
 */
package app.storage;

import notify.model.Notify;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class NotifyListType extends TypeToken<ArrayList<Notify>> { }
