// Stand-in for a Pangle ad SDK text view class (not served): a plain TextView.
package com.bytedance.adsdk.ugeno.bly.le;

import android.content.Context;
import android.widget.TextView;

public class ouw extends TextView {

    public ouw(Context context) {
        super(context);
    }
}
