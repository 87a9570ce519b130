// Stand-in for com.netease.nimlib.sdk.StatusBarNotificationConfig of the NetEase IM SDK, which no registry here
// serves: the type NIMClient.updateStatusBarNotificationConfig takes (the app's UserPreferences and DemoCache hand
// it on). It carries no settings the app reads.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
