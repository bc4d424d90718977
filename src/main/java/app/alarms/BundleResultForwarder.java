/*
 * Receives fragment results and hands the request key and result bundle, unchanged, to
 * AlarmsFragment.forwardPlaylistResult along with the stored fragment.
 */
package app.alarms;

public final class BundleResultForwarder implements androidx.fragment.app.FragmentResultListener
{
    public final AlarmsFragment owner;

    public BundleResultForwarder(AlarmsFragment state) {
        this.owner = state;
    }

    @Override
    public final void onFragmentResult(java.lang.String requestKey, android.os.Bundle result) {
        AlarmsFragment.forwardPlaylistResult(this.owner, requestKey, result);
    }
}
