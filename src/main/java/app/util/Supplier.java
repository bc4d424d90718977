/*
 * Declares a generic no-argument source whose get returns a value of type T.
 */
package app.util;

public interface Supplier<T>
{
    T get();
}
