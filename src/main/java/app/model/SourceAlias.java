/*
 * Adds no members; both constructors pass straight to BaseSource.
 */
package app.model;

public class SourceAlias extends BaseSource
{
	// constructors
    public SourceAlias() { super(); }

	public SourceAlias(String title) { super(title);	}
}
