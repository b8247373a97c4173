/*
 * Decoder factory that wraps each fetched source in a SourceDecoder with the request's decode
 * options and a true flag. It builds the decoder from only the source result and the options.
 */
package app.helpers;

import com.google.firebase.crashlytics.internal.log.b_2;

import app.decode.Decoder;
import app.decode.DecoderFactory;
import app.decode.SourceDecoder;
import app.fetch.SourceResult;
import app.loader.ImageLoader;
import app.request.DecodeOptions;

public final class ImageTransformFactory implements DecoderFactory {
    @Override
    public Decoder create(SourceResult result, DecodeOptions options, ImageLoader imageLoader) {
        b_2.p(result, "result");
        b_2.p(options, "options");
        b_2.p(imageLoader, "<anonymous parameter 2>");
        // Each call builds a new decoder, so no decoder state is shared between requests.
        return new SourceDecoder(result.source, options, true);
    }
}
