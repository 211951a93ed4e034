/*
 * Marker class whose only content is the data binding BindingBuildInfo annotation.
 */
package com.lornenex.viewbug;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
