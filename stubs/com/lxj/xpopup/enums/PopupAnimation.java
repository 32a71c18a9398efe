// Stand-in for the XPopup library (com.lxj.xpopup 2.x): the popup animation the app names (animations are not played).
package com.lxj.xpopup.enums;

public enum PopupAnimation { TranslateFromTop }
