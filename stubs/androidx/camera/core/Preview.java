// Stand-in for the CameraX 1.0.0-alpha API (androidx.camera:camera-core alpha, not served by the registry): plain stand-in, a device without a camera: the preview use case; its output listener is never called.
package androidx.camera.core;

import android.graphics.SurfaceTexture;

public class Preview extends UseCase {
    public Preview(PreviewConfig config) { }

    /**
     * The listener is dropped, unlike CameraX, which calls it with each new preview output.
     */
    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) { }

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public abstract static class PreviewOutput {
        public abstract SurfaceTexture getSurfaceTexture();
    }
}
