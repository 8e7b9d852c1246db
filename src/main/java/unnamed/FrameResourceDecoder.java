package unnamed;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Decoder that accepts every ImageSource and wraps its data in a bitmap resource from the pool.
 */
public final class FrameResourceDecoder implements ResourceDecoder {
    public final BitmapPool pool;

    public FrameResourceDecoder(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean handles(Object obj, Options options) {
        // A non-ImageSource object makes this cast throw ClassCastException.
        return canDecodeData((GifDecoder) obj, options);
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options options) {
        return decodeBitmap((GifDecoder) obj, width, height, options);
    }

    public boolean canDecodeData(GifDecoder imageSource, Options options) {
        return true;
    }

    /**
     * width, height and options are ignored: the data is wrapped as-is, with no scaling.
     */
    public Resource decodeBitmap(GifDecoder imageSource, int width, int height, Options options) {
        return BitmapResource.obtain(imageSource.getNextFrame(), this.pool);
    }
}
