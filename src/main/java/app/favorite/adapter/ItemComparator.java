/*
 * Comparator for the favorites order. Swapping the arguments gives newest first, and compareValues
 * ranks null lowest, so entries with a null updatedAt sort last.
 */
package app.favorite.adapter;

import app.jobs.model.Search;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders items descending by updatedAt
public final class ItemComparator<T> implements Comparator<Search> {
    public final int compare(Search first, Search second) {
        return ComparisonsKt.compareValues(second.updatedAt, first.updatedAt);
    }
}
