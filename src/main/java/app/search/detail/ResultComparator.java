package app.search.detail;

import app.jobs.model.Search;

import j.l.b;

import java.util.Comparator;

/**
 * Orders results by ascending distance, nearest first.
 */
public final class ResultComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return b.i(((Search) first).distance, ((Search) second).distance);
    }
}
