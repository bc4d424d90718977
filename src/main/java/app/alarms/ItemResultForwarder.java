/*
 * Receives fragment results and passes the request key and bundle straight to
 * AlarmsFragment.forwardPodcastResult, together with the fragment stored here.
 */
package app.alarms;

public final class ItemResultForwarder implements androidx.fragment.app.FragmentResultListener
{
    public final AlarmsFragment owner;

    public ItemResultForwarder(AlarmsFragment state) {
        this.owner = state;
    }

    @Override
    public final void onFragmentResult(java.lang.String requestKey, android.os.Bundle result) {
        AlarmsFragment.forwardPodcastResult(this.owner, requestKey, result);
    }
}
