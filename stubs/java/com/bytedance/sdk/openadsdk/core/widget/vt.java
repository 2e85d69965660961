// Stand-in for a Pangle ad SDK dialog class (not served): a plain Dialog.
package com.bytedance.sdk.openadsdk.core.widget;

import android.app.Dialog;
import android.content.Context;

public class vt extends Dialog {

    public vt(Context context) {
        super(context);
    }
}
