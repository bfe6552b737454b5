/*
 * compareValues ranks null lowest, so with ascending order any Search without a distance comes
 * first.
 */
package app.home.adapter;

import app.jobs.model.Search;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders items ascending by distance
public final class HomeItemComparator implements Comparator<Search> {
    public final int compare(Search first, Search second) {
        return ComparisonsKt.compareValues(first.distance, second.distance);
    }
}
