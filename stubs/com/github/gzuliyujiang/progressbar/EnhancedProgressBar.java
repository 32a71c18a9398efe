// Stand-in for EnhancedProgressBar (com.github.gzu-liyujiang:EnhancedProgressBar, not served): a horizontal progress bar.
package com.github.gzuliyujiang.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class EnhancedProgressBar extends ProgressBar {
    public EnhancedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
