/*
 * Supplies HeadphonesReceiver instances through Dagger's Factory interface, either from an
 * instance made by create or from the static proxy method. Both paths construct a new receiver
 * with its no-argument constructor and pass it through a null check, so each call yields a
 * distinct object.
 */
package com.garvoto.broadcastreceiverlibrary.dagger.modules;

import com.garvoto.broadcastreceiverlibrary.headphones.HeadphonesReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastReceiverLibraryBuilder_ProvideHeadphonesReceiverFactory implements Factory<HeadphonesReceiver> {
  public final BroadcastReceiverLibraryBuilder module;

  public BroadcastReceiverLibraryBuilder_ProvideHeadphonesReceiverFactory(
      BroadcastReceiverLibraryBuilder module) {
    this.module = module;
  }

  @Override
  public HeadphonesReceiver get() {
    // A constructor result is never null, so checkNotNull returns the receiver unchanged.
    return Preconditions.checkNotNull(
        new HeadphonesReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BroadcastReceiverLibraryBuilder_ProvideHeadphonesReceiverFactory create(BroadcastReceiverLibraryBuilder module) {
    return new BroadcastReceiverLibraryBuilder_ProvideHeadphonesReceiverFactory(module);
  }

  public static HeadphonesReceiver proxyProvideHeadphonesReceiver(BroadcastReceiverLibraryBuilder instance) {
    return Preconditions.checkNotNull(
        new HeadphonesReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
