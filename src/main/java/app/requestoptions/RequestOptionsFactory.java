/*
 * Builds new RequestOptions on each call, starting from Glide's circle-crop options and using the
 * same drawable as placeholder and as error image.
 */
package app.requestoptions;

import com.bumptech.glide.request.RequestOptions;
import com.teltelin.swagiq.android.R;

/**
 * Glide options for profile pictures: cropped to a circle, with the placeholder shown while
 * loading and when the load fails.
 */
public final class RequestOptionsFactory {
    private RequestOptionsFactory() {
    }

    public static RequestOptions profileImageOptions() {
        return RequestOptions.circleCropTransform()
                .placeholder(R.drawable.profile_placeholder)
                .error(R.drawable.profile_placeholder);
    }
}
