/*
 * Receives fragment results and passes the request key and bundle unchanged to
 * AlarmsFragment.forwardRadioResult, together with the fragment given at construction.
 */
package app.alarms;

public final class SettingsResultForwarder implements androidx.fragment.app.FragmentResultListener
{
    public final AlarmsFragment owner;

    public SettingsResultForwarder(AlarmsFragment state) {
        this.owner = state;
    }

    @Override
    public final void onFragmentResult(java.lang.String requestKey, android.os.Bundle result) {
        AlarmsFragment.forwardRadioResult(this.owner, requestKey, result);
    }
}
