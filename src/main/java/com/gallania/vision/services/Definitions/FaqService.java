/*
 * Contract for FAQ entries: sync takes a list, and getAll returns LiveData for a given locale.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiFaqsModel;

import java.util.List;

public interface FaqService {
    LiveData<List<ApiFaqsModel>> getAll(String locale);

    void sync(List<ApiFaqsModel> faqs);
}
