/*
 * Lets callers veto an in-range change, given the old and new values.
 */
package msa.apps.podcastplayer.widget.clicknumberpicker;

public interface ValueValidator {
  boolean isValueAllowed(float oldValue, float newValue);
}
