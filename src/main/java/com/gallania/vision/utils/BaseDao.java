/*
 * Varargs insert, update and delete contract that each typed data access object implements.
 */
package com.gallania.vision.utils;

public interface BaseDao<TModel> {
    void insert(TModel... objects);
    void update(TModel... objects);
    void delete(TModel... objects);
}
