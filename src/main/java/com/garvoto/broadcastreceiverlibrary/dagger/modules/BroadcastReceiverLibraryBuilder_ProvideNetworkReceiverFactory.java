/*
 * Hands out NetworkReceiver objects for Dagger. The get method on a factory built by create and
 * the static proxy method both construct a fresh receiver with the no-argument constructor and
 * return it after a null check. No instance is kept, so repeated calls never share a receiver.
 */
package com.garvoto.broadcastreceiverlibrary.dagger.modules;

import com.garvoto.broadcastreceiverlibrary.network.NetworkReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastReceiverLibraryBuilder_ProvideNetworkReceiverFactory implements Factory<NetworkReceiver> {
  public final BroadcastReceiverLibraryBuilder module;

  public BroadcastReceiverLibraryBuilder_ProvideNetworkReceiverFactory(
      BroadcastReceiverLibraryBuilder module) {
    this.module = module;
  }

  @Override
  public NetworkReceiver get() {
    return Preconditions.checkNotNull(
        new NetworkReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BroadcastReceiverLibraryBuilder_ProvideNetworkReceiverFactory create(BroadcastReceiverLibraryBuilder module) {
    // Only wraps the given module; no receiver is built until get is called.
    return new BroadcastReceiverLibraryBuilder_ProvideNetworkReceiverFactory(module);
  }

  public static NetworkReceiver proxyProvideNetworkReceiver(BroadcastReceiverLibraryBuilder instance) {
    return Preconditions.checkNotNull(
        new NetworkReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
