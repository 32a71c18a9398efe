// Stand-in for the CameraX 1.0.0-alpha API (androidx.camera:camera-core alpha, not served by the registry): plain stand-in, a device without a camera: the preview settings.
package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

public final class PreviewConfig {
    public static final class Builder {
        public Builder setTargetAspectRatio(Rational aspectRatio) { return this; }

        public Builder setTargetResolution(Size resolution) { return this; }

        /**
         * Both settings are ignored and build gives an empty config; in CameraX the config carries
         * the target ratio and resolution.
         */
        public PreviewConfig build() { return new PreviewConfig(); }
    }
}
