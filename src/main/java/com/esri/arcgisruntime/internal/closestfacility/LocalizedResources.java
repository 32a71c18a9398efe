/*
 * Supplies the native localization layer with the list of supported language codes. The
 * constructor registers a listener on a new native resources object. When the native side asks,
 * the listener gathers the keys of SupportedLanguages.LANGUAGES, copies them into a native string
 * vector wrapped in an element, and hands that element to the requesting resource. It then frees
 * the vector, the element and the resource handle.
 */
package com.esri.arcgisruntime.internal.closestfacility;

import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGetSupportedLanguagesCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResource;
import com.esri.arcgisruntime.internal.jni.CoreLocalizedResources;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.CollectionConverter;
import com.esri.arcgisruntime.internal.util.SupportedLanguages;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LocalizedResources {
    final private CoreLocalizedResources mCoreLocalizedResources;

    /**
     * Kept in a field so the listener that the native object calls back stays reachable for as
     * long as this wrapper lives.
     */
    final private CoreGetSupportedLanguagesCallbackListener mCoreGetSupportedLanguagesCallbackListener = new CoreGetSupportedLanguagesCallbackListener() {
        @Override
        public void onGetSupportedLanguages(CoreLocalizedResource localizedResource) {
            CoreVector coreVector = null;
            CoreElement coreElement = null;
            try {
                coreVector = CollectionConverter.toCoreVector(getSupportedLanguages(), String.class);
                coreElement = CoreElement.fromVector(coreVector);
                localizedResource.setValue(coreElement);
            } finally {
                coreVector.dispose();
                coreElement.destroy();
                localizedResource.release();
            }
        }
    };

    /**
     * Static, so the language set is built once from the map's keys and shared by every instance.
     */
    private static Set<String> sSupportedLanguages;

    public LocalizedResources() {
        mCoreLocalizedResources = new CoreLocalizedResources();
        mCoreLocalizedResources.setGetSupportedLanguagesListener(mCoreGetSupportedLanguagesCallbackListener);
    }

    private Set<String> getSupportedLanguages() {
        if (sSupportedLanguages == null) {
            sSupportedLanguages = new HashSet<String>();

            for (Map.Entry<String, ?> entry : SupportedLanguages.LANGUAGES.entrySet()) {
                sSupportedLanguages.add(entry.getKey());
            }
        }

        return sSupportedLanguages;
    }

    CoreLocalizedResources getInternal() {
        return mCoreLocalizedResources;
    }
}
