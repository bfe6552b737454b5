// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by the process.
// A value the database cannot store or map onto a class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
