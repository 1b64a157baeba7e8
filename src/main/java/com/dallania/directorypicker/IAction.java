/*
 * A callback taking one result of type T, delivered through Invoke.
 */
package com.dallania.directorypicker;

public interface IAction<T> {
    void Invoke(T result);
}
