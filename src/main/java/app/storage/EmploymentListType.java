/*
 * Carries the ArrayList<Master> type that PrefsManager passes to Gson when reading the employment
 * list.
 */
package app.storage;

import app.jobs.model.Master;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class EmploymentListType extends TypeToken<ArrayList<Master>> { }
