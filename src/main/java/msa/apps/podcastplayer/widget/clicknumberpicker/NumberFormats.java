/*
 * Builds a printf pattern: 2 decimal places gives "%.2f".
 */
package msa.apps.podcastplayer.widget.clicknumberpicker;

public final class NumberFormats {
  public static String formatPattern(int decimalPlaces) {
    return "%." + decimalPlaces + "f";
  }
}
