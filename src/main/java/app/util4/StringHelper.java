/*
 * Static text helpers for an Android app: localized or English duration text, clock strings, byte
 * sizes, conversion between line breaks and HTML br tags, tag/CDATA/article stripping, log dumps
 * of Bundles and Intents, MD5 hex digests, encoding sniffing of a stream, and wrapping URLs in
 * anchor tags. Most methods stand alone. They share three static fields: the URL pattern read by
 * linkify, the article list read by stripArticle, and a counter changed only by nextUniqueId under
 * the class lock. bundleToString recurses into nested Bundles and is reused by intentToString, and
 * md5Hex delegates to md5.
 */
package app.util4;

import android.annotation.TargetApi;
import android.content.Intent;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import app.util3.HtmlUtils;
import app.util4.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringHelper {
	private static final Pattern urlPattern;
	private static final String[] articles = {"A ", "a ", "An ", "an ", "The ", "the "};
	/**
	 * Incremented only inside the synchronized nextUniqueId and never reset.
	 */
	private static int counter = 0;

	static {
		urlPattern = Pattern.compile(
			"(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
				+"(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
				+"[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
			Pattern.CASE_INSENSITIVE|Pattern.MULTILINE|Pattern.DOTALL);
	}



	/**
	 * On API 24+ this defers to the MeasureFormat version; below that it builds English text and
	 * ignores abbreviated and locale. Only the largest nonzero unit and the one after it are
	 * shown. For example, 3,725,000 ms gives hours=1, minutes=2, seconds=5, so the output is "1
	 * hours 2 minutes" and the seconds are dropped.
	 */
	public static String formatDuration(long duration, boolean abbreviated, Locale locale) {
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
			return formatDurationApi24(duration, abbreviated, locale);
		}
		// The divisor 86,400,000 fits in an int and the division happens in long because duration
		// is long; integer division truncates partial units.
		long days = duration/(1000*60*60*24);
		long hours = (duration/(1000*60*60))%24;
		long minutes = (duration/(1000*60))%60;
		long seconds = (duration/1000)%60;

		StringBuilder sb = new StringBuilder();

		if(days>0) {
			sb.append(days);
			sb.append(" ");
			sb.append("days");
			sb.append(" ");
			if(hours>0) {
				sb.append(hours);
				sb.append(" ");
				sb.append("hours");
			}
		} else if(hours>0) {
			sb.append(hours);
			sb.append(" ");
			sb.append("hours");
			sb.append(" ");
			if(minutes>0) {
				sb.append(minutes);
				sb.append(" ");
				sb.append("minutes");
			}
		} else {
			if(minutes>0) {
				sb.append(minutes);
				sb.append(" ");
				sb.append("minutes");
				sb.append(" ");
			}
			if(seconds>0) {
				sb.append(seconds);
				sb.append(" ");
				sb.append("seconds");
			}
		}

		return sb.toString();
	}

	@TargetApi(Build.VERSION_CODES.N)
	private static String formatDurationApi24(long duration, boolean abbreviated, Locale locale) {
		long days = duration/(1000*60*60*24);
		long hours = (duration/(1000*60*60))%24;
		long minutes = (duration/(1000*60))%60;
		long seconds = (duration/1000)%60;

		StringBuilder sb = new StringBuilder();

		MeasureFormat fmt = MeasureFormat.getInstance(
			locale,
			abbreviated ? MeasureFormat.FormatWidth.SHORT : MeasureFormat.FormatWidth.WIDE);

		if(days>0) {
			sb.append(fmt.format(new Measure(days, MeasureUnit.DAY)));
			if(hours>0) {
				sb.append(" ");
				sb.append(fmt.format(new Measure(hours, MeasureUnit.HOUR)));
			}
		} else if(hours>0) {
			sb.append(fmt.format(new Measure(hours, MeasureUnit.HOUR)));
			if(minutes>0) {
				sb.append(" ");
				sb.append(fmt.format(new Measure(minutes, MeasureUnit.MINUTE)));
			}
		} else {
			if(minutes>0) {
				sb.append(fmt.format(new Measure(minutes, MeasureUnit.MINUTE)));
				sb.append(" ");
			}
			sb.append(fmt.format(new Measure(seconds, MeasureUnit.SECOND)));
		}

		return sb.toString();
	}

	/**
	 * Returns the value and the unit separately. Zero or negative gives ("--", ""), and under 1024
	 * gives the raw count with "B". Otherwise exp is floor(log base 1024 of bytes) and picks the
	 * unit letter at exp-1. For example, 1,500,000 gives exp=2, res≈1.43 and ("1.4", "MiB"), and
	 * Long.MAX_VALUE reaches exp=6, which is 'E'.
	 */
	public static Pair<String,String> humanReadableSize(long bytes) {
		String result, unit;
		if(bytes>0) {
			if(bytes<1024) {
				return new Pair<>(Long.toString(bytes), "B");
			} else {
				int exp = (int)(Math.log(bytes) / Math.log(1024));
				unit = "KMGTPE".charAt(exp-1)+"iB";
				double res = bytes / Math.pow(1024, exp);
				// The decimal digit is truncated, not rounded, so 1.99 prints as "1.9".
				result = ((int)res)+"."+((int)(10.*(res-(int)res)));
			}
		} else {
			return new Pair<>("--", "");
		}

		return new Pair<>(result, unit);
	}


	/**
	 * Hashes the bytes of input in the platform default charset. It retries getInstance up to
	 * three times and returns null if MD5 stays unavailable. Signum 1 makes the digest a positive
	 * number, so leading zero bytes vanish from its hex form.
	 */
	private static BigInteger md5(String input) {
		MessageDigest md;
		int tries = 0;
		while(tries<3) {
			tries++;
			try {
				md = MessageDigest.getInstance("MD5");
				md.update(input.getBytes());
				return new BigInteger(1, md.digest());
			} catch(NoSuchAlgorithmException e) {
				// MD5 is unavailable, continue...
			} catch(ArithmeticException e) {
				return null;
			}
		}

		return null;
	}



	/**
	 * Matches <br>, <br/> and <br /> in any case, with any number of spaces before the slash. Null
	 * or empty input gives null.
	 */
	public static String brToNewline(String source) {
		if(TextUtils.isEmpty(source)) {
			return null;
		}
		return source.replaceAll("(?i)<br */?>", "\n");
	}

	public static String newlinesToBr(String html) {
		if(TextUtils.isEmpty(html)) {
			return null;
		}
		// The alternation tries \r\n first, so a CRLF pair becomes one tag: "a\r\nb" gives "a<br
		// />b".
		return html.replaceAll("(\r\n|\r|\n)", "<br />");
	}

	/**
	 * Text that HtmlUtils.isHtml accepts is returned as is. Other text is split into lines, and
	 * each kept line gets "<br />" unless its trimmed form already ends with a br tag. The line's
	 * untrimmed text is kept.
	 */
	public static String normalizeToHtmlLines(String text) {
		if(TextUtils.isEmpty(text)) {
			return null;
		}
		if(!HtmlUtils.isHtml(text)) {
			StringBuilder result = new StringBuilder();
			String[] lines = text.split("\r\n|\r|\n");
			int lineSize = lines.length;
			int count = 0;
			int appendCount = 0;
			String line;
			for(String aLine: lines) {
				count++;
				line = aLine.trim();
				// This skips blank lines before the first kept line and a blank final line. Blank
				// lines in between are kept, so "\nfoo\n\nbar" gives "foo<br /><br />bar<br />".
				if(line.isEmpty() && (appendCount==0 || count==lineSize)) {
					continue;
				}
				appendCount++;
				if(!(line.endsWith("<br>") ||
						line.endsWith("<br />") ||
						line.endsWith("<br/>"))) {
					result.append(aLine);
					result.append("<br />");
				} else {
					result.append(aLine);
				}
			}
			return result.toString();
		}
		return text;
	}

	public static String stripHtml(String html) {
		if(TextUtils.isEmpty(html)) {
			return null;
		}
		// Html.fromHtml renders tags and entities to plain text before trimming.
		return Html.fromHtml(html).toString().trim();
	}

	/**
	 * Produces "Bundle[k1=v1, k2=v2]", or "Bundle[null]" for a null bundle. Array values are
	 * printed element by element via Arrays.toString, nested Bundles recursively, and any other
	 * value through StringBuilder.append(Object).
	 */
	public static String bundleToString(Bundle b) {
		StringBuilder builder = new StringBuilder();
		builder.append("Bundle[");

		if(b==null) {
			builder.append("null");
		} else {
			boolean first = true;
			for(String key: b.keySet()) {
				if(!first) {
					builder.append(", ");
				}
				builder.append(key).append('=');
				Object value = b.get(key);

				if(value instanceof int[]) {
					builder.append(Arrays.toString((int[])value));
				} else if(value instanceof byte[]) {
					builder.append(Arrays.toString((byte[])value));
				} else if(value instanceof boolean[]) {
					builder.append(Arrays.toString((boolean[])value));
				} else if(value instanceof short[]) {
					builder.append(Arrays.toString((short[])value));
				} else if(value instanceof long[]) {
					builder.append(Arrays.toString((long[])value));
				} else if(value instanceof float[]) {
					builder.append(Arrays.toString((float[])value));
				} else if(value instanceof double[]) {
					builder.append(Arrays.toString((double[])value));
				} else if(value instanceof String[]) {
					builder.append(Arrays.toString((String[]) value));
				} else if(value instanceof CharSequence[]) {
					builder.append(Arrays.toString((CharSequence[]) value));
				} else if(value instanceof Parcelable[]) {
					builder.append(Arrays.toString((Parcelable[])value));
				} else if(value instanceof Bundle) {
					builder.append(StringHelper.bundleToString((Bundle)value));
				} else {
					builder.append(value);
				}
				// Cleared after the first entry so that ", " only goes between entries.
				first = false;
			}
		}

		builder.append("]");
		return builder.toString();
	}



	/**
	 * Truncates millis to whole seconds and formats "H:MM:SS" when hours>0, else "MM:SS"; hours
	 * are never padded. For example, 3,725,000 gives "1:02:05" and 65,000 gives "01:05".
	 */
	public static String formatClock(long millis) {
		long millisLeft = millis;
		long seconds = millisLeft/1000;

		long hours = 0;
		if(seconds>=3600) {
			hours = seconds/3600;
			seconds = seconds-hours*3600;
		}

		long minutes = 0;
		if(seconds>=60) {
			minutes = seconds/60;
			seconds = seconds-minutes*60;
		}

		StringBuilder result = new StringBuilder();
		if(hours>0) {
			result.append(hours);
			result.append(":");
		}

		if(minutes>9) {
			result.append(minutes);
			result.append(":");
		} else {
			result.append("0");
			result.append(minutes);
			result.append(":");
		}

		if(seconds>9) {
			result.append(seconds);
		} else {
			result.append("0");
			result.append(seconds);
		}

		return result.toString();
	}

	/**
	 * parseDuration("01:03:21") = 3801000
	 * parseDuration("01:05") = 65000
	 * parseDuration("01") = 1000
	 */
	public static long parseDuration(String time) {
		//01:03:21
		//53:41
		int[] parts = new int[]{0,0,0};
		// Runs of digits are taken left to right whatever separates them. The loop stops after the
		// third run, so partI never passes index 2.
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(time);
		int partI = 0;
		int partCnt = 0;
		while(matcher.find()) {
			partCnt++;
			try {
				// A run too large for an int is logged and leaves that part at 0, but it still
				// counts toward partCnt.
				parts[partI] = Integer.parseInt(matcher.group());
			} catch(NumberFormatException e) {
				Logger.error("Failed to parse int value");
			}
			if(partCnt==3) {
				break;
			}
			partI++;
		}

		long duration = 0;
		// The count of runs picks the meaning. For example, "1h 5m" has two runs and is read as
		// minutes:seconds, giving 65 s and 65000 ms. No digits at all give 0.
		if(partCnt==1) {
			//seconds
			duration = parts[0];
		} else if(partCnt==2) {
			//minutes:seconds
			duration = parts[0]*60L+parts[1];
		} else if(partCnt>=3) {
			//hours:minutes:seconds
			duration = parts[0]*3600L+parts[1]*60L+parts[2];
		}

		return duration*1000;
	}

	/**
	 * Searches for str inside searchStr, the reverse of what the names suggest. For example,
	 * containsIgnoreCase("AB", "xaby") is true. Pattern.quote makes regex characters in str
	 * literal. A null str returns false.
	 */
	public static boolean containsIgnoreCase(String str, String searchStr)     {
		if(str!=null) {
			try {
				Pattern pattern = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE);
				return pattern.matcher(searchStr).find();
			} catch(PatternSyntaxException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Guesses the character encoding of a stream from its byte order mark or its XML
	 * declaration and leaves the stream positioned right after the byte order mark.
	 */
	public static String detectEncoding(InputStream file) throws IOException {
		// Stays "UTF8" unless a recognized byte order mark or "<?" prefix changes it.
		String encoding = "UTF8";
		boolean hasDeclaration = false;
		int bomLength = 0;
		byte[] sniffBuf = new byte[400];	   // Enough to get through the magic header, if any
		// The mark covers the whole 400-byte window, so the reset further down can rewind after up
		// to 400 bytes are read. This needs a stream that supports mark.
		file.mark(sniffBuf.length);
		file.read(sniffBuf, 0, 4);
		// The first byte selects a family. Byte order marks set bomLength so they are skipped
		// later, and wide-encoded "<" prefixes set hasDeclaration so the encoding attribute is
		// read.
		switch(sniffBuf[0]) {
			case 0x00:
				if(sniffBuf[1]==(byte)0x00 &&
					sniffBuf[2]==(byte)0xfe &&
					sniffBuf[3]==(byte)0xff) {
					encoding = "UTF_32BE";
					bomLength = 4;
				}
				else if(sniffBuf[1]==(byte)0x00 &&
					sniffBuf[2]==(byte)0x00 &&
					sniffBuf[3]==(byte)0x3c) {
					encoding = "UTF_32BE";
					hasDeclaration = true;
				}
				else if(sniffBuf[1]==(byte)0x3c &&
					sniffBuf[2]==(byte)0x00 &&
					sniffBuf[3]==(byte)0x3f) {
					encoding = "UnicodeBigUnmarked";
					hasDeclaration = true;
				}
				break;
			case 0x3c:
				if(sniffBuf[1]==(byte)0x00 &&
					sniffBuf[2]==(byte)0x00 &&
					sniffBuf[3]==(byte)0x00) {
					encoding = "UTF_32LE";
				}
				else if(sniffBuf[1]==(byte)0x00 &&
					sniffBuf[2]==(byte)0x3f &&
					sniffBuf[3]==(byte)0x00) {
					encoding = "UnicodeLittleUnmarked";
				}
				else if(sniffBuf[1]==(byte)0x3f &&
					sniffBuf[2]==(byte)0x78) {
					// "<?x": declaration in a single byte encoding, read as UTF8
				}
				// Set for any stream whose first byte is '<', including single-byte XML.
				hasDeclaration = true;
				break;
			case 0x4c:
				if(sniffBuf[1]==(byte)0x6f &&
					sniffBuf[2]==(byte)0xa7 &&
					sniffBuf[3]==(byte)0x94) {
					encoding = "CP037";
				}
				break;
			case (byte)0xef:
				if(sniffBuf[1]==(byte)0xbb &&
					sniffBuf[2]==(byte)0xbf) {
					bomLength = 3;
				}
				break;
			case (byte)0xfe:
				if(sniffBuf[1]==(byte)0xff) {
					encoding = "UnicodeBigUnmarked";
					bomLength = 2;
				}
				break;
			case (byte)0xff:
				// The four-byte UTF-32LE mark is tested before the two-byte FF FE, which would
				// otherwise also match it.
				if(sniffBuf[1]==(byte)0xfe &&
					sniffBuf[2]==(byte)0x00 &&
					sniffBuf[3]==(byte)0x00) {
					encoding = "UTF_32LE";
					bomLength = 4;
				}
				else if(sniffBuf[1]==(byte)0xfe) {
					encoding = "UnicodeLittleUnmarked";
					bomLength = 2;
				}
				break;
			default:
				encoding = "UTF8";
				break;
		}
		// Try the encoding that is named in the XML declaration
		if(hasDeclaration) {
			// Decodes the rest of the window with the guessed encoding, finds "encoding", then
			// takes the text between the next pair of single quotes, or double quotes if no single
			// quote follows. For example, encoding="ISO-8859-1" yields ISO-8859-1.
			int read = file.read(sniffBuf, 4, sniffBuf.length - 4);
			String sniffStr = new String(sniffBuf, 4, read, Charset.forName(encoding));
			int stop_char;
			int format_idx = sniffStr.indexOf("encoding");
			if(format_idx!=-1) {
				char quote = '\'';
				stop_char = sniffStr.indexOf(quote, format_idx);
				if(stop_char==-1) {
					quote = '\"';
					stop_char = sniffStr.indexOf(quote, format_idx);
				}
				if(stop_char!=-1) {
					format_idx = stop_char + 1;
					stop_char = sniffStr.indexOf(quote, format_idx);
					if(stop_char!=-1) {
						encoding = sniffStr.substring(format_idx, stop_char);
					}
				}
			}
		}
		// Rewinds to the mark, then consumes only the byte order mark, so the caller's reader
		// starts at the first content byte.
		file.reset();
		// if BOM exists, skip it
		int skip = bomLength;
		while(skip-->0) {
			file.read();
		}
		return encoding;
	}

	/**
	 * Two nulls count as equal, and null never equals a non-null string.
	 */
	public static boolean equalsSafe(String s1, String s2) {
		if(s1==null) {
			return s2==null;
		} else {
			return s1.equals(s2);
		}
	}

	/**
	 * Every non-digit is dropped before parsing, so "-12" gives 12 and "1,234 kB" gives 1234.
	 * Empty input, input without digits, or a value overflowing long gives -1.
	 */
	public static long parseDigitsToLong(String value) {
		if(TextUtils.isEmpty(value)) {
			return -1;
		}
		String digits = value.replaceAll("[^0-9]", "");
		try {
			return Long.parseLong(digits);
		} catch(NumberFormatException e) {
			Logger.error("Failed to parse long value from: "+value);
		}
		return -1;
	}

	public static CharSequence relativeTime(long timestamp) {
		if(timestamp<=0) {
			return "";
		}
		// Non-positive timestamps give "". Otherwise the span to now is measured with a minimum
		// resolution of 60,000 ms.
		return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), 60*1000);
	}

	/**
	 * Adds the call count to the current millis and prints it in uppercase hex. The synchronized
	 * increment makes two calls in the same millisecond give different ids.
	 */
	public static synchronized String nextUniqueId() {
		counter++;
		return Long.toHexString(System.currentTimeMillis()+counter).toUpperCase();
	}

	public static String intentToString(Intent intent) {
		if(intent==null) {
			return null;
		}
		// Appends the extras through bundleToString, so an intent without extras ends in
		// "Bundle[null]".
		return intent.toString()+" "+ StringHelper.bundleToString(intent.getExtras());
	}

	public static String md5Hex(String key) {
		BigInteger hash = md5(key);
		if(hash!=null) {
			// Because of the positive BigInteger, the hex string can be shorter than 32 digits.
			return hash.toString(16).toUpperCase();
		}
		return null;
	}

	/**
	 * The CDATA prefix and suffix are removed independently, so either one is stripped even
	 * without the other.
	 */
	public static String stripCdata(String title) {
		if(title==null) {
			return null;
		}
		String result = title;
		if(result.startsWith("<![CDATA[")) {
			result = result.substring("<![CDATA[".length());
		}
		if(result.endsWith("]]>")) {
			result = result.substring(0, result.length()-"]]>".length());
		}
		return result;
	}

	/**
	 * Strips a leading English article ("A", "An", "The") from the title.
	 * Note this does not deal with capitalization variation in the second word.
	 */
	public static String stripArticle(String title) {
		if(TextUtils.isEmpty(title)) {
			return null;
		}
		// Each article ends in a space, so "Theory" is left alone. After a startsWith match,
		// replaceFirst removes the article at index 0. Null or empty input gives null.
		for(String article: StringHelper.articles) {
			if(title.startsWith(article)) {
				return title.replaceFirst(article, "");
			}
		}
		return title;
	}


	public static String linkify(String input) {
		if(TextUtils.isEmpty(input)) {
			return null;
		}
		// Splitting on whitespace collapses newlines and runs of spaces to single spaces, and
		// every word is followed by one space, including the last.
		String[] words = input.split("\\s+");
		StringBuilder sb = new StringBuilder();
		for(String word : words) {
			// A matching word becomes both the href and the link text.
			if(urlPattern.matcher(word).matches()) {
				sb.append("<a href=\"");
				sb.append(word);
				sb.append("\">");
				sb.append(word);
				sb.append("</a> ");
			} else {
				sb.append(word);
				sb.append(" ");
			}
		}
		return sb.toString();
	}

	/**
	 * Compares the two texts after removing tags, line breaks and spaces. noTags wins if it is
	 * longer, or if the lengths tie and its raw length is at least as large; otherwise tagged
	 * wins. For example, "Hello world" (10) against "<p>Hello</p>" (5) returns noTags. An empty
	 * noTags returns tagged, and any exception returns noTags.
	 */
	public static String pickLongerText(String noTags, String tagged) {
		if(noTags==null||noTags.isEmpty()) {
			return tagged;
		}
		if(tagged==null) {
			return noTags;
		}
		try {
			int taggedLength = tagged.length();
			int noTagsLength = noTags.length();
			// The lazy match removes each tag up to its first '>'. Without DOTALL a tag that spans
			// a line break is not removed.
			String plainTagged = tagged.replaceAll("\\<.*?>", "");
			plainTagged = plainTagged.replaceAll("(\r\n|\n)", "");
			plainTagged = plainTagged.replaceAll(" ", "");
			int taggedLength2 = plainTagged.length();
			String plainNoTags = noTags.replaceAll("\\<.*?>", "");
			plainNoTags = plainNoTags.replaceAll("(\r\n|\n)", "");
			plainNoTags = plainNoTags.replaceAll(" ", "");
			int noTagsLength2 = plainNoTags.length();

			if(noTagsLength2>taggedLength2) {
				return noTags;
			}
			if(noTagsLength2==taggedLength2) {
				if(noTagsLength>=taggedLength) {
					return noTags;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			return noTags;
		}
		return tagged;
	}


	/**
	 * Needs at least one ASCII letter; accented letters and null give false.
	 */
	static boolean isAlpha(String input) {
		return input!=null && input.matches("[a-zA-Z]+");
	}
	/**
	 * Needs at least one ASCII digit, so "" and null give false.
	 */
	static boolean isNumeric(String input) {
		return input!=null && input.matches("[0-9]+");
	}
}
