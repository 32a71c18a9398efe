/*
 * Holds the ad's DislikeInfo and two optional callbacks, one for a chosen filter word and one for
 * a chosen personalization prompt. The ad SDK's base class supplies the dialog itself, and callers
 * set the listeners after constructing it.
 */
package com.lorberio.gpstoolkit.advert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The app's own "not interested" dialog for a banner ad, offering the ad's filter words.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Fixed at construction, this is the source of the filter words and prompts the dialog offers.
     */
    private final DislikeInfo dislikeInfo;
    private DislikeFilterListener filterListener;
    private DislikePromptListener promptListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    public void setFilterListener(DislikeFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setPromptListener(DislikePromptListener promptListener) {
        this.promptListener = promptListener;
    }

    public interface DislikeFilterListener {
        void onSelected(FilterWord word);
    }

    public interface DislikePromptListener {
        void onPromptSelected(PersonalizationPrompt prompt);
    }
}
