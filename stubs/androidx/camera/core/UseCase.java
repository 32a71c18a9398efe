// Stand-in for the CameraX 1.0.0-alpha API (androidx.camera:camera-core alpha, not served by the registry): plain stand-in, a device without a camera: base of the use cases.
package androidx.camera.core;

public class UseCase {
}
