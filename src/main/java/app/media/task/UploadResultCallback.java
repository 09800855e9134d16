/*
 * Runs the copy on the AsyncTask worker thread and returns true only after every byte of paths[0]
 * has been written to paths[1]; otherwise it returns false.
 */
package app.media.task;

import android.os.AsyncTask;

import download.UploadPathHolder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the file at the first path to the second path off the main thread (UploadFileService
 * hands it the picked video and the new upload path held by the holder).
 */
public class UploadResultCallback extends AsyncTask<String, Void, Boolean> {
    /** The holder and type the service passes are not needed for the copy. */
    public UploadResultCallback(UploadPathHolder holder, int type) {
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        // FileOutputStream creates or empties the target first. A missing source or a target that
        // cannot be written throws, which returns false.
        try (InputStream in = new FileInputStream(paths[0]); OutputStream out = new FileOutputStream(paths[1])) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file and never 0 for a non-empty buffer, so the
            // loop copies in 8 KB pieces to the end.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
