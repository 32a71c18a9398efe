// Stand-in for the XPopup library (com.lxj.xpopup 2.x): listener interface.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
