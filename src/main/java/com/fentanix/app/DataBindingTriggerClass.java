/*
 * Empty class carrying only the BindingBuildInfo annotation; it declares no members.
 */
package com.fentanix.app;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
