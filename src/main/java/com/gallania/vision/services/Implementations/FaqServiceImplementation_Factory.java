/*
 * Builds FaqServiceImplementation from a DAO provider. get() resolves the DAO and passes it to
 * newInstance, which calls the constructor, so each call returns a new service.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.services.db.ApiFaqDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqServiceImplementation_Factory implements Factory<FaqServiceImplementation> {
  private final Provider<ApiFaqDao> daoProvider;

  public FaqServiceImplementation_Factory(Provider<ApiFaqDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public FaqServiceImplementation get() {
    return newInstance(daoProvider.get());
  }

  /**
   * Wraps the given provider. No DAO is resolved until get().
   */
  public static FaqServiceImplementation_Factory create(Provider<ApiFaqDao> daoProvider) {
    return new FaqServiceImplementation_Factory(daoProvider);
  }

  public static FaqServiceImplementation newInstance(ApiFaqDao dao) {
    return new FaqServiceImplementation(dao);
  }
}
