package app.jobs.main.data.storage;

import app.user.model.User;

/**
 * The storage that the sign-in screens save the new user through; PrefsManager implements it.
 */
public interface IStorage {
    /**
     * Stores the whole user; the tests read it back through getUser.
     */
    void saveUser(User user);
}
