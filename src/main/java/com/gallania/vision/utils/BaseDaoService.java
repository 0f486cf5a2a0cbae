/*
 * Data service contract: blocking and LiveData reads of all rows or one row by UUID, plus writes
 * and a bulk delete that report a boolean.
 */
package com.gallania.vision.utils;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.UUID;

public interface BaseDaoService<TModel> {
    List<TModel> getAll();
    LiveData<List<TModel>> getAllAsync();
    TModel getById(UUID id);
    LiveData<TModel> getByIdAsync(UUID id);
    boolean insert(TModel... objects);
    boolean update(TModel... objects);
    boolean delete(TModel... objects);
    boolean deleteAll();
}
