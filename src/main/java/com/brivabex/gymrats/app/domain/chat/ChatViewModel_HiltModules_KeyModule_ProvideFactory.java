/*
 * A Dagger factory for the key string from ChatViewModel_HiltModules.KeyModule: get() and the
 * static provide() both return that module's value after a null check, and create() hands out one
 * shared factory.
 */
package com.brivabex.gymrats.app.domain.chat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Serves the ChatViewModel key string. It holds no state, so create() always returns one shared
 * instance.
 */
public final class ChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provide(), so both routes give the same value.
    return provide();
  }

  public static ChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() ever returns null.
    return Preconditions.checkNotNullFromProvides(ChatViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, on first use, under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final ChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
