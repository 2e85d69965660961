/*
 * Static one-line wrappers that build platform objects (a HardwareRenderer, a RenderNode, an
 * InMemoryDexClassLoader) or forward a single call to the object passed in and return its result
 * unchanged. The class keeps no state, and the three noOp methods have empty bodies.
 */
package com.lanvotec.sdk;

import android.graphics.HardwareRenderer;
import android.graphics.RenderNode;
import android.window.OnBackInvokedDispatcher;

import com.bytedance.adsdk.ugeno.bly.le.ouw;
import com.bytedance.sdk.openadsdk.activity.TTBaseActivity;
import com.bytedance.sdk.openadsdk.core.widget.vt;
import com.facebook.ads.AudienceNetworkActivity;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class ApiHelper {

    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }

    public static RenderNode createRenderNode(String name) {
        return new RenderNode(name);
    }

    public static void noOp() {
    }

    public static void noOp2() {
    }

    public static void noOp3() {
    }

    /**
     * Each overload only calls getOnBackInvokedDispatcher on its argument and returns that
     * dispatcher, so a null argument throws NullPointerException.
     */
    public static OnBackInvokedDispatcher getBackInvokedDispatcher(TTBaseActivity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getBackInvokedDispatcher(vt dialog) {
        return dialog.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getBackInvokedDispatcher(AudienceNetworkActivity audienceNetworkActivity) {
        return audienceNetworkActivity.getOnBackInvokedDispatcher();
    }

    /**
     * The buffers and the parent loader go straight to the InMemoryDexClassLoader constructor,
     * which does the loading.
     */
    public static InMemoryDexClassLoader createInMemoryDexClassLoader(ByteBuffer[] buffers, ClassLoader loader) {
        return new InMemoryDexClassLoader(buffers, loader);
    }

    /**
     * Forwards the value unchanged to setLineHeight on the given ouw.
     */
    public static void applyLineHeight(ouw view, int lineHeight) {
        view.setLineHeight(lineHeight);
    }
}
