/*
 * Wraps a mutable int that increment raises by one, with equals and hashCode based only on that
 * value, so a Counter's hash changes after each increment.
 */
package app.model;

class Counter
{
	private int value;
	
	// logic
	
	public Counter(final int value) { this.value = value; }
	
	public void increment() { value++; }

	// objectMethods
	
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final Counter other = (Counter) obj;
		if (value != other.value)
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// With result starting at 1 this gives 31 + value, e.g. value 5 hashes to 36.
		result = prime * result + value;
		return result;
	}
}
