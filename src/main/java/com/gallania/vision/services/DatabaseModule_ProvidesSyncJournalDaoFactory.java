package com.gallania.vision.services;

import com.gallania.vision.services.db.SyncJournalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the SyncJournalDao binding of DatabaseModule; each get() calls the module again and
 * nothing is stored here.
 */
public final class DatabaseModule_ProvidesSyncJournalDaoFactory implements Factory<SyncJournalDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesSyncJournalDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public SyncJournalDao get() {
    return providesSyncJournalDao(module);
  }

  public static DatabaseModule_ProvidesSyncJournalDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesSyncJournalDaoFactory(module);
  }

  public static SyncJournalDao providesSyncJournalDao(DatabaseModule instance) {
    // A null return fails at this point with NullPointerException because the binding is
    // non-nullable.
    return Preconditions.checkNotNull(instance.providesSyncJournalDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
