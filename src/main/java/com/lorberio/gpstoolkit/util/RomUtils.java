/*
 * Classifies the device ROM by lowercase substring tests on Build.MANUFACTURER. The tests run in
 * the order shown and the first match wins; any other maker gives OTHER.
 */
package com.lorberio.gpstoolkit.util;

import android.os.Build;

/** Which vendor ROM the device runs, from the manufacturer. */
public class RomUtils {
    public enum RomType { MIUI, FLYME, EMUI, OTHER }

    public static RomType getRomType() {
        String m = Build.MANUFACTURER.toLowerCase();
        if (m.contains("xiaomi")) return RomType.MIUI;
        if (m.contains("meizu")) return RomType.FLYME;
        if (m.contains("huawei")) return RomType.EMUI;
        return RomType.OTHER;
    }
}
