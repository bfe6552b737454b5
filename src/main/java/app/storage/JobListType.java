/*
 * Carries the ArrayList<Search> type that PrefsManager passes to Gson when reading the job list.
 */
package app.storage;

import app.jobs.model.Search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class JobListType extends TypeToken<ArrayList<Search>> { }
