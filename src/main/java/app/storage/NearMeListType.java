/*
 * Carries the ArrayList<Search> type that PrefsManager passes to Gson when reading the near-me
 * list.
 */
package app.storage;

import app.jobs.model.Search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class NearMeListType extends TypeToken<ArrayList<Search>> { }
