// Stand-in for MobSDK's OperationCallback: the result of an SDK call (the stand-in SDK calls none).
package com.mob;

public abstract class OperationCallback<T> {
}
