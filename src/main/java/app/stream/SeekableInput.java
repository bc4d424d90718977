package app.stream;

import java.io.Closeable;
import java.io.IOException;

/** Seek-based access to an input.
*/
public interface SeekableInput extends Closeable
{
	/** Lunghezza dell'input in bytes
	  *
	  *	@return the length of this input in bytes
	*/
	public long length() throws IOException;
	
	/** Set the position at which the next {@link #read()} will occur
	  * @exception IOException if an error occurs setting the position
	  *
	  * @param pos the position to scan to, a number from 0 to n where n is the length in bytes of this input
	*/
	public void seek( long pos ) throws IOException;
	/** Return the current position in the input */
	public long position();
	/**
	 * Reads up to .length bytes from this input at the current position , storing them into the buffer
	 *
	 * @param dst, the buffer into which the bytes are read
	 * @return the number of bytes read, possibly zero
	 */
	public  int	read( byte[] dst ) throws IOException;

	/**
	 * Returns the next byte as 0..255, or -1 at the end of input.
	 */
	public  int	read() throws IOException;
	
	public byte readByte() throws IOException;

	/**
	 * Implementations here read four bytes most significant first and throw EOFException if any is
	 * missing.
	 */
	public int readInt() throws IOException;
	
	public short readShort() throws IOException;
	
	/**
	 * Returns the number of bytes actually skipped, which may be fewer than n.
	 */
	public long skipBytes( final int n ) throws IOException;
}
