package app.invite;

import S1.f_2;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image-load target that writes the loaded bitmap to file, then runs onSuccess, or runs onFailure
 * if the write fails.
 */
class ShareImageTarget extends f_2 {
    final InviteManager manager;
    final File file;
    final Runnable onFailure;
    final Runnable onSuccess;

    ShareImageTarget(InviteManager manager, File file, Runnable onFailure, Runnable onSuccess) {
        this.manager = manager;
        this.file = file;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public void m(Object source, T1.d_2 transition) {
        // The loaded resource must be a Bitmap or this cast throws.
        saveBitmap((Bitmap) source, transition);
    }

    public void saveBitmap(Bitmap image, T1.d_2 transition) {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // JPEG at quality 100, whatever the source image format was.
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            InviteManager.LOG.d("Error generating share", e);
            // onFailure may be null; onSuccess below is run unguarded and must be non-null.
            if (onFailure != null) {
                onFailure.run();
            }
            return;
        }

        // Runs only after the stream has closed, so the file is complete.
        onSuccess.run();
    }
}
