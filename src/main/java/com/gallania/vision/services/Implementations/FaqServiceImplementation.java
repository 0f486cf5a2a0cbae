/*
 * Reads FAQ entries for a culture from the local table as LiveData. sync replaces the whole table
 * with a new list.
 */
package com.gallania.vision.services.Implementations;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiFaqsModel;
import com.gallania.vision.services.Definitions.FaqService;
import com.gallania.vision.services.db.ApiFaqDao;

import java.util.List;

import javax.inject.Inject;

public class FaqServiceImplementation implements FaqService {
    private ApiFaqDao dao;

    @Inject
    public FaqServiceImplementation(ApiFaqDao dao) {
        this.dao = dao;
    }

    @Override
    public LiveData<List<ApiFaqsModel>> getAll(String culture) {
        return dao.getAll(culture);
    }

    @Override
    public void sync(List<ApiFaqsModel> model) {
        // The delete runs first, so a null or empty list leaves the table empty. Both calls run on
        // the caller's thread.
        dao.deleteAll();
        if (model != null && model.size() > 0) {
            dao.insert(model.toArray(new ApiFaqsModel[model.size()]));
        }
    }
}
