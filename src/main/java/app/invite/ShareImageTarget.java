/*
 * Glide target that writes a downloaded bitmap to a cache file and then runs a callback.
 * InviteManager gives it the file to fill, its done runnable as the failure callback, and a
 * runnable that shares the file as the success callback.
 */
package app.invite;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ShareImageTarget extends CustomTarget<Bitmap> {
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
    public void onResourceReady(Bitmap source, Transition<? super Bitmap> transition) {
        saveBitmap(source, transition);
    }

    /**
     * Writes a JPEG at quality 100. An IOException logs the error, runs onFailure if it is set,
     * and skips onSuccess.
     */
    public void saveBitmap(Bitmap image, Transition<? super Bitmap> transition) {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            InviteManager.LOG.error("Error generating share", e);
            if (onFailure != null) {
                onFailure.run();
            }
            return;
        }

        // Runs after try-with-resources has closed the stream, so the file is complete before it
        // is shared.
        onSuccess.run();
    }

    /**
     * Nothing to release: the bitmap is not kept after it is written.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
