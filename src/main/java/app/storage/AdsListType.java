/*
 * Captures the generic ArrayList<Advertise> type at runtime, so Gson can deserialize a JSON array
 * into Advertise elements.
 */
package app.storage;

import app.jobs.model.Advertise;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AdsListType extends TypeToken<ArrayList<Advertise>> { }
