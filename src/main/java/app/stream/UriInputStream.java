/*
 * Reads a content Uri through a file descriptor from the content resolver, using the FileChannel
 * with an offset kept in this object rather than the channel's own position. Each read moves the
 * channel to offset, reads, then stores the channel's new position back, so seek only records a
 * number that takes effect on the next read. If opening fails, stream stays null: length returns
 * -1, read() throws, and the buffer reads return -1. The typed readers build values big-endian
 * from single-byte reads.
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
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/*
    Class ausiliaria per gestire lo stream e la lettura del documento selezionato
*/
public class UriInputStream extends InputStream implements SeekableInput
{
	/**
	 * One-byte scratch buffer reused by every single-byte read.
	 */
	private final ByteBuffer buffer = ByteBuffer.allocate( 1 );

	private FileInputStream stream;
	private ParcelFileDescriptor descriptor;
	/**
	 * Next read position; position and seek use only this field.
	 */
	private long offset;
	
	public UriInputStream( Uri file, Context context ) {
		super();
		try	{
			descriptor = context.getContentResolver().openFileDescriptor( file, OpenMode.Read.getValue() );
			if( descriptor != null )
				stream = new FileInputStream( descriptor.getFileDescriptor() );
		} catch ( FileNotFoundException e )	{
			// The error is printed, not rethrown, so construction still completes with stream
			// null.
			e.printStackTrace();
		}
	}
	
	// SeekableInput inteface
	
	@Override
	public void seek( long offset ) {
		this.offset = offset;
	}
	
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
		if( stream == null ) throw new IOException( "Document not opened" );
		((Buffer) buffer).clear();
		int nb;
	    final FileChannel channel = stream.getChannel();
	    channel.position(offset);
	    nb = channel.read(buffer);
		offset = channel.position();
		final byte value = buffer.get(0);
		// nb is -1 at end of input; otherwise the byte is masked to 0..255, e.g. byte -1 becomes
		// 255.
		return nb != -1 ? value & 0xFF : -1;
	}
	
	public int read( ByteBuffer bytes ) {
	    int nb = -1;
		if( stream == null ) return nb;
		try	{
			final FileChannel channel = stream.getChannel();
			channel.position(offset);
	    	nb = channel.read(bytes);
	    	offset = channel.position();
	    	return nb;
		} catch( IOException e ) { e.printStackTrace(); }
		// Errors from positioning or reading come back as -1, the same as end of input.
		return -1;
	}

	@Override
	public int read( byte[] bytes ) {
		final ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
		((Buffer) buffer).clear();
		final int nb = read(buffer);
		final byte[] read = buffer.array();
		int i=0;
		for(byte b : read)
			bytes[i++]=b;
		return nb;
	}
	
	@Override
	public int read( final byte[] b, int off, final int len ) {
		//检测参数合法性
		if (off < 0 || len < 0 || len > b.length - off) {
	            // Same argument checks as InputStream.read; len 0 returns before touching the
	            // channel.
	            throw new IndexOutOfBoundsException();
	        } else if (len == 0) {
	            return 0;
	    }
		final ByteBuffer buffer = ByteBuffer.allocate(len);
		((Buffer) buffer).clear();
		final int nb = read(buffer);
		final byte[] read = buffer.array();
		for(byte bite : read)
			b[off++]=bite;
		return nb;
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
		// Returns the distance actually moved, e.g. position 90, length 100, n 20 seeks to 100 and
		// returns 10.
		return length - position;
	}
}
