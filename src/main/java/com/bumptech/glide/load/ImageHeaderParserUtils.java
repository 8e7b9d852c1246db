/*
 * Runs a list of image header parsers in order over one image source (a file descriptor, a stream
 * or a byte buffer) and returns the first orientation other than -1 or the first type other than
 * UNKNOWN. Each public getOrientation and getType overload wraps its source in a reader callback
 * that calls one parser and then brings the source back to its start, so the next parser reads the
 * same bytes. getOrientationInternal and getTypeInternal hold the shared loop and stop at the
 * first known answer. A null stream or buffer returns -1 or UNKNOWN without calling any parser,
 * and an empty parser list gives the same result.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Provides easy access to multiple {@link com.bumptech.glide.load.ImageHeaderParser}s.
 */
public abstract class ImageHeaderParserUtils {

  /**
   * Each parser gets a new buffered stream over the descriptor, opened after rewindAndGet has
   * moved it back to the start, with its buffer borrowed from pool.
   */
  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool pool) throws IOException {
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
        // Stays null until construction succeeds, so the finally block releases only a stream that
        // was actually built.
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
          return parser.getOrientation(is, pool);
        } finally {
          if (is != null) {
            // Hands the stream's borrowed buffer back to the array pool.
            is.release();
          }
          // Rewinding again in finally leaves the descriptor at the start for the next parser or
          // the caller, even when the parser threw.
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      final InputStream is, final ArrayPool pool) throws IOException {
    if (is == null) {
      return -1;
    }
    // A stream without mark support is wrapped in a pooled buffered stream so that reset works. A
    // stream that supports mark is used as it is.
    final InputStream markSupportedStream =
        is.markSupported() ? is : new RecyclableBufferedInputStream(is, pool);
    // Mark up to 5 MB so every parser can reset the stream after reading.
    markSupportedStream.mark(5242880);
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markSupportedStream, pool);
        } finally {
          // Reset sits in finally, so the stream returns to the mark even after a parser throws,
          // and every parser starts at the same byte.
          markSupportedStream.reset();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer, final ArrayPool pool) throws IOException {
    if (byteBuffer == null) {
      return -1;
    }
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(byteBuffer, pool);
        } finally {
          // ByteBufferUtil.rewind restores the buffer for the next parser, also after an
          // exception.
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  // Returns the first orientation that is not -1 (unknown).
  public static int getOrientationInternal(List<ImageHeaderParser> parsers,
      OrientationReader callback) throws IOException {
    // The size is read once and parsers are tried in list order. For example, if the parsers
    // return -1, 6 and 3, the loop returns 6 and never calls the third parser.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int result = callback.getOrientationAndRewind(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * An implementation calls one parser and must leave the source readable from its start
   * afterwards, because the loop reuses the same source for the next parser.
   */
  public interface OrientationReader {
    int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Follows the same descriptor flow as the orientation overload, but calls getType, which takes
   * no pool.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool) throws IOException {
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            is.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Uses the same mark-and-reset scheme as the stream orientation overload, with UNKNOWN as the
   * result for a null stream.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    final InputStream markSupportStream =
        is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
    // Mark up to 5 MB so every parser can reset the stream after reading.
    markSupportStream.mark(5242880);
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markSupportStream);
        } finally {
          markSupportStream.reset();
        }
      }
    });
  }

  /**
   * Needs no pool, because each parser reads the buffer directly and the buffer is rewound
   * afterwards.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(byteBuffer);
        } finally {
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * Uses the same first-hit loop as getOrientationInternal, with UNKNOWN as the miss value: the
   * first parser that returns any other type ends the loop.
   */
  public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers,
      TypeReader callback) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType type = callback.getTypeAndRewind(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public interface TypeReader {
    ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
  }

}
