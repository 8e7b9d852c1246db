/*
 * Unit checks for the small helpers in package unnamed and for Glide's image-header utilities. The
 * header tests use two fixed byte headers and a parser stub from fixed() to show how
 * ImageHeaderParserUtils asks each parser in list order and takes the first known answer. The
 * other tests cover an index-based list iterator, a task runner and a shared executor, a callback
 * handed over under a lock, a GIF frame decoder that returns frames to a bitmap pool, a JsResult
 * click listener, and two providers that assemble their objects from what they are given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JsResult;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /** A JPEG header whose EXIF orientation is 6 (rotate 90). */
    private static final byte[] JPEG = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
            0x00, 0x01, 0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, (byte) 0xFF, (byte) 0xDA};
    /** A PNG header with an RGBA image. */
    private static final byte[] PNG = {
            (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0x00, 0x00, 0x00, 0x0D, 'I', 'H', 'D', 'R',
            0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x08, 0x06, 0x00, 0x00, 0x00};

    /**
     * JUnit builds a new test instance for each test, so each test gets a pool of its own.
     */
    private final ArrayPool pool = new LruArrayPool();

    /**
     * A parser that ignores its input and always gives the same orientation and type, used to see
     * which parser in a list wins.
     */
    private static ImageHeaderParser fixed(int orientation, ImageType type) {
        return new ImageHeaderParser() {
            @Override
            public ImageType getType(InputStream is) {
                return type;
            }

            @Override
            public ImageType getType(ByteBuffer byteBuffer) {
                return type;
            }

            @Override
            public int getOrientation(InputStream is, ArrayPool byteArrayPool) {
                return orientation;
            }

            @Override
            public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
                return orientation;
            }
        };
    }

    @Test
    public void imageHeadersGiveOrientationAndTypeFromTheFirstParserThatKnows() throws Exception {
        // Glide's default parser alone reads the same orientation from the stream and buffer
        // forms. The ByteBuffer form of getType takes no pool.
        List<ImageHeaderParser> glide = Collections.singletonList(new DefaultImageHeaderParser());
        assertEquals(6, ImageHeaderParserUtils.getOrientation(glide, new ByteArrayInputStream(JPEG), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(glide, ByteBuffer.wrap(JPEG), pool));
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(glide, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageType.PNG_A, ImageHeaderParserUtils.getType(glide, ByteBuffer.wrap(PNG)));

        // A parser answering -1 or UNKNOWN is skipped and the next one asked, so the default
        // parser's answers come through.
        List<ImageHeaderParser> unknownFirst = Arrays.asList(fixed(-1, ImageType.UNKNOWN), new DefaultImageHeaderParser());
        assertEquals(6, ImageHeaderParserUtils.getOrientation(unknownFirst, new ByteArrayInputStream(JPEG), pool));
        assertEquals(ImageType.PNG_A, ImageHeaderParserUtils.getType(unknownFirst, new ByteArrayInputStream(PNG), pool));
        // A first parser with any known answer wins even when it contradicts the bytes: 3 for a
        // header that holds 6, GIF for PNG data.
        List<ImageHeaderParser> knowingFirst = Arrays.asList(fixed(3, ImageType.GIF), new DefaultImageHeaderParser());
        assertEquals(3, ImageHeaderParserUtils.getOrientation(knowingFirst, ByteBuffer.wrap(JPEG), pool));
        assertEquals(ImageType.GIF, ImageHeaderParserUtils.getType(knowingFirst, ByteBuffer.wrap(PNG)));
    }

    @Test
    public void imageHeadersOfNothingOrThatNoParserKnowsAreUnknown() throws Exception {
        List<ImageHeaderParser> glide = Collections.singletonList(new DefaultImageHeaderParser());
        // Null input gives -1 or UNKNOWN instead of throwing.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(glide, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(glide, (ByteBuffer) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(glide, (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(glide, null));
        // A PNG carries no orientation here, an empty parser list knows nothing, and eight
        // arbitrary bytes match no format.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(glide, new ByteArrayInputStream(PNG), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Collections.emptyList(), ByteBuffer.wrap(JPEG), pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(glide, ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6, 7, 8})));
    }

    @Test
    public void indexedListIteratorWalksWithinItsBounds() {
        List<String> items = Arrays.asList("a", "b", "c");
        // Size 3, starting at position 1, so previousIndex is 0. next gives "b" then "c"; at
        // position 3 hasNext is false and next throws; previous walks back "c", "b", "a" to
        // position 0. set is unsupported, and a start of 4 beyond size 3 throws
        // IndexOutOfBoundsException in the constructor.
        IndexedListIterator<String> iterator = new IndexedListIterator<String>(3, 1) {
            @Override
            public String getElement(int index) {
                return items.get(index);
            }
        };
        assertEquals(0, iterator.previousIndex());
        assertEquals("b", iterator.next());
        assertEquals("c", iterator.next());
        assertFalse(iterator.hasNext());
        assertThrows(NoSuchElementException.class, iterator::next);
        assertEquals("c", iterator.previous());
        assertEquals("b", iterator.previous());
        assertEquals("a", iterator.previous());
        assertFalse(iterator.hasPrevious());
        assertThrows(NoSuchElementException.class, iterator::previous);
        assertThrows(UnsupportedOperationException.class, () -> iterator.set("x"));
        assertThrows(IndexOutOfBoundsException.class, () -> new IndexedListIterator<String>(3, 4) {
            @Override
            public String getElement(int index) {
                return null;
            }
        });
    }

    @Test
    public void taskRunnerRunsOffTheCallersThreadAndSubmitsHandBackTheirResults() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // execute records runningThread while it runs. Afterwards the task must have run on
        // another thread, the future must yield null and runningThread must be cleared.
        AbstractTaskRunner runner = new AbstractTaskRunner() {
            @Override
            public void execute() {
                ranOn.set(runningThread);
            }
        };
        assertNull(runner.toFuture().get());
        assertNotSame(Thread.currentThread(), ranOn.get());
        assertNull(runner.runningThread);

        // submitCallable hands back the callable's value, and submit with a runnable hands back
        // the given result.
        assertEquals(42, SharedExecutors.TASK_EXECUTOR.submitCallable(() -> 42).get());
        assertEquals("done", SharedExecutors.TASK_EXECUTOR.submit(() -> { }, "done").get());
    }

    @Test
    public void callbackRunnerHandsTheResultOverUnderTheLockOrDropsIt() {
        // With no callback set, run drops the result without throwing. Once one is set, it is
        // called while the owner's lock is held and gets the very same Result.
        Owner owner = new Owner();
        Result result = new Result("value");
        new CallbackRunner(owner, result).run();

        AtomicReference<Result> received = new AtomicReference<>();
        owner.setCallback(r -> {
            assertTrue(Thread.holdsLock(Owner.getLock(owner)));
            received.set(r);
        });
        new CallbackRunner(owner, result).run();
        assertSame(result, received.get());
    }

    @Test
    public void frameDecoderWrapsTheNextFrameInAPooledBitmapResource() {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The proxy answers getNextFrame with the 4 by 4 bitmap and every other method with null.
        GifDecoder decoder = (GifDecoder) Proxy.newProxyInstance(GifDecoder.class.getClassLoader(),
                new Class<?>[]{GifDecoder.class}, (proxy, method, args) -> method.getName().equals("getNextFrame") ? frame : null);
        // 1 << 20 = 1,048,576 bytes; a 4 by 4 ARGB_8888 bitmap takes 4 * 4 * 4 = 64 bytes, so the
        // recycled frame fits.
        LruBitmapPool bitmapPool = new LruBitmapPool(1 << 20);
        FrameResourceDecoder frames = new FrameResourceDecoder(bitmapPool);
        Resource resource = frames.decode(decoder, 100, 100, new Options());
        assertSame(frame, resource.get());
        // Recycling the resource puts the bitmap back in the pool, and a get with the same size
        // and config hands that instance out again.
        resource.recycle();
        assertSame(frame, bitmapPool.get(4, 4, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void jsResultClickListenerConfirms() {
        AtomicReference<Boolean> confirmed = new AtomicReference<>();
        JsResult jsResult = new JsResult(result -> confirmed.set(result.getResult()));
        // The listener ignores its dialog and button arguments and confirms the JsResult, so the
        // receiver sees true.
        new JsResultClickListener(jsResult).onClick(null, 0);
        assertTrue(confirmed.get());
    }

    @Test
    public void providersBuildWhatGetSays() {
        // SingletonProvider builds an ExecutorHolder around the shared task executor, even with a
        // null argument.
        assertSame(SharedExecutors.TASK_EXECUTOR, ((ExecutorHolder) new SingletonProvider(null).get()).executor);

        Context context = RuntimeEnvironment.getApplication();
        CacheSettings settings = new CacheSettings();
        CacheConfig config = new CacheConfig();
        Executor executor = Runnable::run;
        // Each supplier feeds one part of the CacheManager and its client. Every get builds a new
        // manager, so two calls never return the same object.
        CacheClientProvider provider = new CacheClientProvider(() -> settings, () -> executor, () -> context, () -> config);
        CacheManager manager = (CacheManager) provider.get();
        assertSame(executor, manager.executor);
        assertSame(settings, manager.client.settings);
        assertSame(context, manager.client.context);
        assertSame(config, manager.config);
        assertNotSame(manager, provider.get());
    }
}
