/*
 * A callback taking two values, of types A and B, through Invoke.
 */
package com.dallania.directorypicker;

public interface IAction2Par<A, B> {
    void Invoke(A first, B second);
}
