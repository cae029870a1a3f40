/*
 * Abstract callback that hands back one value of type T.
 */
package com.CyriNix.common.interfaces;

public abstract class CommonCallback<T> {

    public abstract void callback(T bean);
}
