/*
 * Adapts ProvidersModule.providesSyncJournalDao to Dagger's Factory interface for SyncJournalDao.
 * The instance get() and the static providesSyncJournalDao both reach the module through the same
 * null check. A null DAO therefore raises NullPointerException with the shown message rather than
 * being handed to an injection site.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.SyncJournalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the SyncJournalDao binding of ProvidersModule; each get() calls the module again and
 * nothing is stored here.
 */
public final class ProvidersModule_ProvidesSyncJournalDaoFactory implements Factory<SyncJournalDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesSyncJournalDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public SyncJournalDao get() {
    return providesSyncJournalDao(module);
  }

  public static ProvidersModule_ProvidesSyncJournalDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesSyncJournalDaoFactory(module);
  }

  public static SyncJournalDao providesSyncJournalDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesSyncJournalDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
