// Stand-in for the SIMalliance Open Mobile API (not served) on a device with no secure element:
// the service connects and calls back, and it has no readers.
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SEService {
    private volatile boolean connected;

    public SEService(Context context, final CallBack listener) {
        connected = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.serviceConnected(SEService.this);
                }
            });
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        return new Reader[0];
    }

    public void shutdown() {
        connected = false;
    }

    public interface CallBack {
        void serviceConnected(SEService service);
    }
}
