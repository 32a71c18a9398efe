package com.lorberio.gpstoolkit.util.dialog;

import com.lorberio.gpstoolkit.ui.base.BaseActivity;
import com.lorberio.gpstoolkit.util.picker.DialogHelper;

/**
 * Member upsell shown when a member-only action is refused: the same dialog as DialogHelper's,
 * whose confirm button opens VipActivity.
 */
public class VipPayDialog {
    /**
     * Only forwards, so the dialog's look and confirm action are changed in DialogHelper.
     */
    public static void show(BaseActivity activity) {
        DialogHelper.showMemberOnlyDialog(activity);
    }
}
