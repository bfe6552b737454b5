/*
 * Orders Search results by ascending distance using Kotlin's compareValues, which places a null
 * distance before any value.
 */
package app.search.detail;

import app.jobs.model.Search;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ResultComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Search) first).distance, ((Search) second).distance);
    }
}
