/*
 * A mutable pair that holds a value together with its integer index.
 */
package com.quaravel.libs.common.eventbus;

public class IndexedValue<T> {
    public int index;
    public T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
