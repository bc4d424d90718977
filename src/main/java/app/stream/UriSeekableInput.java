/*
 * Reads a content Uri by moving its FileChannel to a stored offset before each read and saving the
 * channel's position afterwards, so seek only records the offset. It implements SeekableInput
 * without being an InputStream. A failed open leaves stream null, so read() throws
 * FileNotFoundException, the buffer reads return -1 and length returns -1. Multi-byte values are
 * assembled big-endian from single-byte reads.
 */
package app.stream;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.storage.document.OpenMode;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Objects;

/*
    Class ausiliaria per gestire lo stream e la lettura del documento selezionato
*/
public class UriSeekableInput implements SeekableInput
{
	/**
	 * One-byte scratch buffer reused by every single-byte read.
	 */
	private final ByteBuffer buffer = ByteBuffer.allocate( 1 );

	private FileInputStream stream;
	private ParcelFileDescriptor descriptor;
	/**
	 * Next read position, applied to the channel on each read.
	 */
	private long offset;
	
	public UriSeekableInput( Uri file, Context context ) {
		try	{
			descriptor = context.getContentResolver().openFileDescriptor( file, OpenMode.Read.getValue() );
			if( descriptor != null )
				stream = new FileInputStream( descriptor.getFileDescriptor() );
		} catch ( FileNotFoundException e )	{
			// Printed rather than rethrown; the object is still built with stream null.
			e.printStackTrace();
		}
	}
	
	// SeekableInput inteface
	
	@Override
	public void seek( final long offset ) { this.offset = offset; }
	
	@Override
	public void close() throws IOException {
		if( stream != null ) stream.close();
		if( descriptor != null )
			descriptor.close();
	}
	
	@Override
	public long length() throws IOException	{
		if( stream == null ) return -1L;
		return stream.getChannel().size();
	}
	
	@Override
	public int read() throws IOException {
		((Buffer) buffer).clear();
		int nb;
		// Checked after the buffer is cleared; a missing stream is reported as
		// FileNotFoundException, a kind of IOException.
		if( stream == null ) throw new FileNotFoundException( "document not open" );
	    final FileChannel channel = stream.getChannel();
	    channel.position(offset);
	    nb = channel.read(buffer);
		offset = channel.position();
		final byte value = buffer.get(0);
		// -1 at end of input; otherwise the byte masked to 0..255.
		return nb != -1 ? value & 0xFF : -1;
	}
	
	public int read( ByteBuffer bytes ) {
	    int nb = -1;
		try	{
			// Thrown only to reach the catch below, so a missing stream yields -1.
			if( stream == null ) throw new FileNotFoundException( "document not open" );
			final FileChannel channel = stream.getChannel();
			channel.position(offset);
	    	nb = channel.read(bytes);
	    	offset = channel.position();
	    	return nb;
		} catch( IOException e ) { e.printStackTrace(); }
		return -1;
	}

	@Override
	public int read( byte[] bytes ) {
		Objects.requireNonNull(bytes);
		final ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
		((Buffer) buffer).clear();
		final int nb = read(buffer);
		final byte[] read = buffer.array();
		int i;
		// Copies only the nb bytes read, e.g. a 10-byte array with 4 bytes left returns 4; at end
		// of input nb is -1, the loop does not run and -1 is returned.
		for(i=0;i<nb;i++)
			bytes[i]=read[i];
		return nb < 0 ? nb : i;
	}
	
	@Override
	public final byte readByte() throws IOException {
		final int result = read();
		if( result < 0 ) throw new EOFException();
		return (byte)result;
	}
	
	@Override
	public final int readInt() throws IOException {
		int ch1 = this.read();
	    int ch2 = read();
	    int ch3 = read();
	    int ch4 = read();
	    if ((ch1 | ch2 | ch3 | ch4) < 0)
	        throw new EOFException();
	    // Big-endian: bytes 0x00, 0x00, 0x01, 0x02 give 258.
	    return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
	}

	@Override
	public final short readShort() throws IOException {
		int ch1 = this.read();
	    int ch2 = this.read();
	    if ((ch1 | ch2) < 0)
	        throw new EOFException();
	    return (short)((ch1 << 8) + (ch2 << 0));
	}
	
	@Override
	public long position() {
		return offset;
	}

	@Override
	public long skipBytes( final int n ) throws IOException {
		// Zero or negative n moves nothing and returns 0.
		if( n <= 0 ) return 0;
		final long position = position();
		long length = length(),
				 skip = position + n;
		// never move past the end of the input
		length = Math.min( length, skip );
		seek( length );
		// The distance actually moved, e.g. position 90, length 100, n 20 seeks to 100 and returns
		// 10.
		return length - position;
	}
}
