package unnamed;

/**
 * Decoder that accepts every ImageSource and wraps its data in a bitmap resource from the pool.
 */
public final class FrameResourceDecoder implements Decoder {
    public final BitmapPool pool;

    public FrameResourceDecoder(BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public boolean handles(Object obj, Options options) {
        // A non-ImageSource object makes this cast throw ClassCastException.
        return canDecodeData((ImageSource) obj, options);
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options options) {
        return decodeBitmap((ImageSource) obj, width, height, options);
    }

    public boolean canDecodeData(ImageSource imageSource, Options options) {
        return true;
    }

    /**
     * width, height and options are ignored: the data is wrapped as-is, with no scaling.
     */
    public Resource decodeBitmap(ImageSource imageSource, int width, int height, Options options) {
        return BitmapResource.obtain(imageSource.getData(), this.pool);
    }
}
