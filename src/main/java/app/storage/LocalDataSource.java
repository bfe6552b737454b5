/*
 * Declares no methods; PrefsManager implements it alongside IStorage.
 */
package app.storage;

public interface LocalDataSource {
}
