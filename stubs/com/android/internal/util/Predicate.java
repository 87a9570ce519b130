// Stands in for the platform's hidden com.android.internal.util.Predicate, which Fresco 1.3.0's image pipeline
// names and which newer Android versions (and android-all 15, the API here) no longer hold.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
