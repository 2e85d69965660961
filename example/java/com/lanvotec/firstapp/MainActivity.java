/*
 * Example host screen: on creation it gives the SDK's start-up call a listener. When start-up
 * reports, the listener writes the LanvotecData fields adid, network, adgroup, creative and
 * is_organic to the debug log under the MainActivity tag.
 */
package com.lanvotec.firstapp;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecData;
import com.lanvotec.sdk.OnLanvotecInitedListener;

/**
 * The example host app: it starts the SDK and logs what the SDK reports.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanvotecApplication.onLanvotecInit(new OnLanvotecInitedListener() {
            @Override
            public void onLanvotecInited(LanvotecData data) {
                // ExampleAppTest waits for a log line starting with "onLanvotecInited adid=", so
                // this prefix must stay as it is.
                Log.d("MainActivity", "onLanvotecInited adid=" + data.adid + " network=" + data.network
                        + " adgroup=" + data.adgroup + " creative=" + data.creative + " is_organic=" + data.is_organic);
            }
        });
    }
}
