/*
 * A single-method callback handing over one value of type T.
 */
package ybad;

public interface Callback<T> {
    void invoke(T value);
}
