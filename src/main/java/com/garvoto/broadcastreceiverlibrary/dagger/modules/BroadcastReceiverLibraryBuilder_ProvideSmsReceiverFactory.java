/*
 * Provides SmsReceiver objects to Dagger-generated code. Each call to get, or to the static proxy
 * method, builds a new receiver with the no-argument constructor and returns it through
 * checkNotNull, so callers never receive a shared or cached instance.
 */
package com.garvoto.broadcastreceiverlibrary.dagger.modules;

import com.garvoto.broadcastreceiverlibrary.sms.SmsReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastReceiverLibraryBuilder_ProvideSmsReceiverFactory implements Factory<SmsReceiver> {
  public final BroadcastReceiverLibraryBuilder module;

  public BroadcastReceiverLibraryBuilder_ProvideSmsReceiverFactory(BroadcastReceiverLibraryBuilder module) {
    this.module = module;
  }

  @Override
  public SmsReceiver get() {
    // checkNotNull cannot fail here, since a constructor call never yields null.
    return Preconditions.checkNotNull(
        new SmsReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BroadcastReceiverLibraryBuilder_ProvideSmsReceiverFactory create(BroadcastReceiverLibraryBuilder module) {
    return new BroadcastReceiverLibraryBuilder_ProvideSmsReceiverFactory(module);
  }

  public static SmsReceiver proxyProvideSmsReceiver(BroadcastReceiverLibraryBuilder instance) {
    return Preconditions.checkNotNull(
        new SmsReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
