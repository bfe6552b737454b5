/*
 * Carries the ArrayList<Master> type that PrefsManager passes to Gson when reading the business
 * list.
 */
package app.storage;

import app.jobs.model.Master;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class BusinessListType extends TypeToken<ArrayList<Master>> { }
