// Stand-in for garvoto broadcastreceiverlibrary: the dagger module the project's three Provide*ReceiverFactory classes are built for.
package com.garvoto.broadcastreceiverlibrary.dagger.modules;

public class BroadcastReceiverLibraryBuilder {
}
