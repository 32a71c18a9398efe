/*
 * Holds three integers that are set together by the three-argument constructor and read back
 * through getters; the no-argument constructor leaves all three at zero.
 */
package com.lorberio.gpstoolkit.ui.view;

public class ColorRange {
    private int third;
    private int first;
    private int second;
    public ColorRange() {
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public ColorRange(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
