// Stand-in for Firebase Storage (not served by the registry): uploaded bytes are kept in files on this machine.
// An upload: the bytes are written to the reference's file when the task is made, so the task is
// complete at once (with a TaskSnapshot, or a StorageException if the file cannot be written); its
// listeners run on the main thread.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private final StorageReference storageRef;

    UploadTask(StorageReference storageRef, byte[] bytes) {
        this.storageRef = storageRef;
        File file = storageRef.file();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            // Completes before the constructor returns, unlike Firebase, whose uploads finish
            // asynchronously.
            complete(new TaskSnapshot());
        } catch (IOException e) {
            fail(new StorageException(StorageException.ERROR_UNKNOWN, "An unknown error occurred: " + e));
        }
    }

    public class TaskSnapshot {
        TaskSnapshot() {
        }

        public StorageReference getStorage() {
            return storageRef;
        }
    }
}
