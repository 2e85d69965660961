// Stand-in for the Pangle ad SDK's base activity (not served): a plain Activity.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTBaseActivity extends Activity {
}
