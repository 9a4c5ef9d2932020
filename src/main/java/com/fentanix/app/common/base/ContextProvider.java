/*
 * Lets a caller obtain an Android Context from any implementing object.
 */
package com.fentanix.app.common.base;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
