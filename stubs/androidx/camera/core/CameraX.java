// Stand-in for the CameraX 1.0.0-alpha API (androidx.camera:camera-core alpha, not served by the registry): plain stand-in, a device without a camera: binding does nothing and no frame ever arrives.
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

public final class CameraX {
    /**
     * Binding does nothing here; real CameraX opens the camera and starts these use cases.
     */
    public static void bindToLifecycle(LifecycleOwner lifecycleOwner, UseCase... useCases) { }

    public static void unbindAll() { }
}
