/*
 * Orders Notify items by descending id. Null ids sort last.
 */
package notify.adapter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import notify.model.Notify;

public final class NotifyComparator implements Comparator<Notify> {
    public final int compare(Notify first, Notify second) {
        return ComparisonsKt.compareValues(second.id, first.id);
    }
}
