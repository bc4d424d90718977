/*
 * Buffered stream that counts bytes read or skipped since construction or the last reset, and
 * reports that count as its position. Reads and skips add to the counter and reset zeroes it while
 * rewinding the buffer. Seek is built on reset followed by skip, so it depends on reset
 * succeeding.
 */
package app.stream;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends BufferedInputStream implements SeekableInput
{
	/**
	 * Bytes consumed since construction or the last reset.
	 */
	private int count;
	
	// contructor
	public CountingInputStream( final InputStream in ) { super( in ); }

	@Override public void seek( long position )	throws IOException {
		reset();
		skip( position );
	}
    
	@Override public long length() throws IOException {
		throw new IOException( "length is not supported" );
	}
	
	@Override
	public int read() throws IOException {
		final int result = super.read();
		// A result of -1 marks end of stream and adds nothing.
		if ( result >= 0 )
			count++;
		return result;
	}

	@Override
	public int read	( byte[] b
		   ,	final int off
		   , 	final int len ) throws IOException
	{
		final int result = super.read( b, off, len );
		// -1 at end of stream is left out of the count; zero-length reads add zero.
		if( result >= 0 )
			count += result;
		return result;
	}

	@Override public byte readByte() throws IOException
	{
		final int result = read();
		if( result < 0 )
			throw new EOFException();
		return (byte) result;
	}
	
	@Override public int readInt() throws IOException
	{
		int ch1 = this.read();
		int ch2 = this.read();
		int ch3 = this.read();
		int ch4 = this.read();
		// The OR of the four values is negative only if some read returned -1.
		if ( (ch1 | ch2 | ch3 | ch4) < 0 ) throw new EOFException();
	    // Big-endian: bytes 0x01, 0x02, 0x03, 0x04 give 0x01020304.
	    return (((ch1) << 24) + ((ch2) << 16) + ((ch3) << 8) + ((ch4)));
	}

	@Override public short readShort() throws IOException
	{
		int ch1 = this.read();
	    int ch2 = this.read();
	    if ( (ch1 | ch2) < 0 ) throw new EOFException();
	    return (short)( ((ch1) << 8) + ((ch2)) );
	}

	@Override	public void reset() throws IOException
	{
		// Zeroed before the rewind so position starts again from 0.
		count = 0;
		super.reset();
	}

	@Override public long position() {
		return count;
	}

	@Override public long skip( final long n ) throws IOException {
		final long skip = super.skip( n );
		this.count += (int)skip;
		return skip;
	}
	
	@Override
	public long skipBytes( int n ) throws IOException {
		// Goes through skip so the skipped bytes are counted too.
		return skip( n );
	}
}
