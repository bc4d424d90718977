/*
 * Reads unsigned little-endian integers one byte at a time. An early end of stream becomes an
 * EOFException, and checked I/O errors are rethrown unchecked, so callers declare no throws.
 */
package app.util4;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads little-endian values from a stream.
 */
public class LittleEndianReader {

    private static int readUnsignedByte(InputStream is) {
        try {
            final int b = is.read();
            if (b == -1) {
                throw new EOFException("Unexpected EOF reached");
            }
            return b;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static long readUInt32LE(InputStream is) {
        long returnValue = 0;
        returnValue |= readUnsignedByte(is) & 0xFF;
        returnValue |= (readUnsignedByte(is) & 0xFF) << 8;
        returnValue |= (readUnsignedByte(is) & 0xFF) << 16;
        // The top byte is widened to long before shifting, because as an int 0x80 << 24 is
        // negative and would sign-extend.
        returnValue |= ((long) (readUnsignedByte(is) & 0xFF)) << 24;
        return returnValue;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
