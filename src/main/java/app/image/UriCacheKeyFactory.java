/*
 * Builds the cache key for a Uri. When the scheme check against "android.resource" passes, the key
 * also carries the current configuration's uiMode masked with 48, so a resource cached in night
 * mode (32) and one cached in day mode (16) get different keys, such as "uri-32" and "uri-16". Any
 * other scheme uses the Uri's string as it stands.
 */
package app.image;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

import app.coroutine.ImageConfigs;
import app.scope.ContextHolder;

public final class UriCacheKeyFactory implements KeyFactory {
    @Override // app.image.KeyFactory
    public final String key(final Object data, final ContextHolder contextHolder) {
        // The cast requires data to be a Uri; any other type throws ClassCastException.
        final Uri uri = (Uri) data;
        if (com.google.firebase.crashlytics.internal.log.b_2.d(uri.getScheme(), "android.resource")) {
            final Configuration configuration = contextHolder.context.getResources().getConfiguration();
            final Bitmap.Config[] configs = ImageConfigs.CONFIGS;
            // Resource keys carry the night-mode bits of the UI mode
            return uri + "-" + (configuration.uiMode & 48);
        }
        // Keys for other schemes ignore the configuration.
        return uri.toString();
    }
}
