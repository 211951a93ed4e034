/*
 * Callback interface with a single hook that asks for more items to load.
 */
package com.lornenex.viewbug.widget.Component.Modules;

public interface LoadMoreModuleDelegate {

    void shouldLoadMore();

}
