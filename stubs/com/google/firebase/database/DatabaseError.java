// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by the process.
// The error a listener is cancelled with. The in-memory tree has no rules and no network, so it
// never cancels a listener; fromCode lets a caller make one.
package com.google.firebase.database;

public class DatabaseError {
    public static final int DISCONNECTED = -4;
    public static final int PERMISSION_DENIED = -3;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;
    private final String details;

    private DatabaseError(int code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details == null ? "" : details;
    }

    public static DatabaseError fromCode(int code) {
        String message;
        switch (code) {
            case DISCONNECTED:
                message = "The operation had to be aborted due to a network disconnect.";
                break;
            case PERMISSION_DENIED:
                message = "Permission denied";
                break;
            // Other codes get a generic message here. The real fromCode throws
            // IllegalArgumentException for codes it does not define.
            default:
                message = "An unknown error occurred";
        }
        return new DatabaseError(code, message, null);
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred", e.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
