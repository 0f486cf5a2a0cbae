/*
 * Exposes ProvidersModule.providesVisionDatabase as a Dagger Factory. get() forwards to the static
 * helper, which returns the database the module obtained at construction and throws
 * NullPointerException if that stored value is null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.VisionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesVisionDatabaseFactory implements Factory<VisionDatabase> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesVisionDatabaseFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public VisionDatabase get() {
    // Does no work beyond the module call; the database itself was obtained when the module was
    // built.
    return providesVisionDatabase(module);
  }

  public static ProvidersModule_ProvidesVisionDatabaseFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesVisionDatabaseFactory(module);
  }

  public static VisionDatabase providesVisionDatabase(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesVisionDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
