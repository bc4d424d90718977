package app.task;

/** Hands the stored target and action to {@link Debouncer#execute} when run. */
public final class BoundRunnable implements Runnable
{
	/**
	 * Both fields are fixed at construction, and run passes them on unchanged.
	 */
	public final Object		target;
	public final Runnable	action;
	
	public BoundRunnable( final Object target, final Runnable action ) {
		this.target	= target;
		this.action = action;
	}
	
	@Override
	public final void run() { Debouncer.execute( target, action ); }
}
