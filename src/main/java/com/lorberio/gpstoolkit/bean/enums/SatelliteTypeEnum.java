/*
 * Lists six satellite systems, each with an integer key and a Chinese name.
 */
package com.lorberio.gpstoolkit.bean.enums;

public enum SatelliteTypeEnum {
    CN(1, "中国"),
    US(2, "美国"),
    RU(3, "俄罗斯"),
    EU(4, "欧盟"),
    JP(5, "日本"),
    INDIA(6, "印度");

    private Integer key;
    private String name;

    SatelliteTypeEnum(Integer key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key equals the
     * argument, so match(4) gives EU; an unknown key such as 7 falls through to null, so callers
     * must check the result.
     */
    public static SatelliteTypeEnum match(int key) {
        for (SatelliteTypeEnum ste : values()) {
            if (ste.getKey() == key) {
                return ste;
            }
        }
        return null;
    }

    public Integer getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
