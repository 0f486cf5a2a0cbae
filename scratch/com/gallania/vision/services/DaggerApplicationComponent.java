package com.gallania.vision.services;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import java.lang.reflect.Proxy;

/** SCRATCH ONLY (not committed): a component whose services answer defaults, to see the UI run. */
public final class DaggerApplicationComponent {
  public static ApplicationComponent create() {
    return (ApplicationComponent) fake(ApplicationComponent.class);
  }

  static Object fake(Class<?> type) {
    if (type == boolean.class) return false;
    if (type == int.class) return 0;
    if (type == long.class) return 0L;
    if (type == float.class) return 0f;
    if (type == double.class) return 0d;
    if (LiveData.class.isAssignableFrom(type)) return new MutableLiveData<>();
    if (type.isInterface()) {
      return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
        if (m.getName().equals("toString")) return "fake " + type.getSimpleName();
        if (m.getName().equals("hashCode")) return System.identityHashCode(p);
        if (m.getName().equals("equals")) return p == a[0];
        System.out.println("[scratch] " + type.getSimpleName() + "." + m.getName());
        return fake(m.getReturnType());
      });
    }
    return null;
  }
}
