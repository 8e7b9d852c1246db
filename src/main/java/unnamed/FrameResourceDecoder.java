package unnamed;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decoder that accepts every GifDecoder and wraps its next frame in a bitmap resource from the pool.
 */
public final class FrameResourceDecoder implements ResourceDecoder {
    public final BitmapPool pool;

    public FrameResourceDecoder(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean handles(Object obj, Options options) {
        // A non-GifDecoder object makes this cast throw ClassCastException.
        return canDecodeData((GifDecoder) obj, options);
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options options) {
        return decodeBitmap((GifDecoder) obj, width, height, options);
    }

    public boolean canDecodeData(GifDecoder gifDecoder, Options options) {
        return true;
    }

    /**
     * width, height and options are ignored: the data is wrapped as-is, with no scaling.
     */
    public Resource decodeBitmap(GifDecoder gifDecoder, int width, int height, Options options) {
        return BitmapResource.obtain(gifDecoder.getNextFrame(), this.pool);
    }
}
