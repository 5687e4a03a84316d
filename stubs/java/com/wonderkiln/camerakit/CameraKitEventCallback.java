// Stand-in for CameraKit's CameraKitEventCallback, which is not served: called with a capture.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
