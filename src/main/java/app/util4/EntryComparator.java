/*
 * Casts both arguments to Map.Entry and lets MapSorter.compareEntryValues order them; the private
 * constructor leaves INSTANCE as the one shared comparator.
 */
package app.util4;

import java.util.Comparator;
import java.util.Map;

public final class EntryComparator implements Comparator<Object> {

    public static final EntryComparator INSTANCE = new EntryComparator();

    private EntryComparator() {
    }

    @Override
    public final int compare(Object obj0, Object obj1) {
        return MapSorter.compareEntryValues((Map.Entry) obj0, (Map.Entry) obj1);
    }

}
