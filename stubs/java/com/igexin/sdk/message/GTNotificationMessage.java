// Stand-in for the Getui push SDK's GTNotificationMessage: a notification shown by the push service.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
