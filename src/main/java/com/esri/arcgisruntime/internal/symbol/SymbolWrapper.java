/*
 * Wraps a native symbol. It checks thumbnail arguments before asking the native symbol for a
 * thumbnail task, and it caches read-only views of the JSON the native symbol reports as unknown
 * or unsupported. For each thumbnail call, the int display mode is converted to its native enum by
 * EnumConverter.
 */
package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.util.EnumConverter;
import com.esri.arcgisruntime.internal.util.JsonMapCopy;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.Collections;
import java.util.Map;

public final class SymbolWrapper {
    private final CoreSymbol mCoreSymbol;
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    public SymbolWrapper(CoreSymbol symbol) {
        mCoreSymbol = symbol;
    }

    public static CoreSymbol fromJson(String json) {
        return CoreSymbol.fromJson(json);
    }

    /**
     * The first call copies the native map into a JsonMapCopy and wraps it as unmodifiable; later
     * calls return that same map instead of asking the native symbol again.
     */
    public Map<String, Object> getUnknownJson() {
        if (mUnknownJson == null) {
            mUnknownJson = Collections.unmodifiableMap(new JsonMapCopy<>(mCoreSymbol.getUnknownJson()));
        }

        return mUnknownJson;
    }

    /**
     * Uses the same lazy, read-only caching as getUnknownJson, but for the native symbol's
     * unsupported JSON.
     */
    public Map<String, Object> getUnsupportedJson() {
        if (mUnsupportedJson == null) {
            mUnsupportedJson = Collections.unmodifiableMap(new JsonMapCopy<>(mCoreSymbol.getUnsupportedJson()));
        }

        return mUnsupportedJson;
    }

    public CoreSymbol getInternal() {
        return mCoreSymbol;
    }

    public String getName() {
        return mCoreSymbol.getName();
    }

    /**
     * Width and height must be at least 1, scaleFactor must pass Preconditions.checkPositive, and
     * the geometry must not be null. For example, a width of 0 throws "Parameter width can't be
     * less than 1.", and a failure on scaleFactor is reported under the name screenScale.
     */
    public CoreTask createThumbnailTaskForGeometry(int width, int height, float scaleFactor, int displayMode, Geometry forGeometry) {
        checkPositive(width, "width");
        checkPositive(height, "height");
        Preconditions.checkPositive(scaleFactor, "screenScale");
        Preconditions.checkNotNull((Object) forGeometry, "geometry");

        return mCoreSymbol.createThumbnailTask(width, height, scaleFactor, EnumConverter.toCoreEnum(displayMode), forGeometry.getInternal());
    }

    /**
     * Only the screen scale is checked before the native default thumbnail task is created.
     */
    public CoreTask createDefaultThumbnailTask(int displayMode, float screenScale) {
        Preconditions.checkPositive(screenScale, "screenScale");

        return mCoreSymbol.createDefaultThumbnailTask(EnumConverter.toCoreEnum(displayMode), screenScale);
    }

    public CoreTask createThumbnailTask(int width, int height, float scaleFactor, int displayMode) {
        checkPositive(width, "width");
        checkPositive(height, "height");
        Preconditions.checkPositive(scaleFactor, "screenScale");

        return mCoreSymbol.createThumbnailTask(width, height, scaleFactor, EnumConverter.toCoreEnum(displayMode));
    }

    /**
     * Integer check: any value below 1, including 0 and negatives, throws IllegalArgumentException
     * with the argument name in the message.
     */
    private static void checkPositive(int value, String argumentName) {
        if (value < 1) {
            throw new IllegalArgumentException(String.format("Parameter %s can't be less than 1.", argumentName));
        }
    }
}
