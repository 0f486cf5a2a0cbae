/*
 * Generic single-method callback that hands one result of the given type to a listener.
 */
package com.gallania.vision.utils;

public interface BasicCallback<TModel>  {
    void onResponse(TModel result);
}
