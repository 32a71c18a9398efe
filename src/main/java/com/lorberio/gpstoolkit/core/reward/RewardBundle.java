/*
 * Wraps the reward SDK's extra Bundle and reads each reward or error value under its fixed key.
 */
package com.lorberio.gpstoolkit.core.reward;

import android.os.Bundle;

/**
 * Reads the reward details the reward-video SDK hands over in its extra Bundle.
 */
public class RewardBundle {
    private final Bundle extraInfo;

    public RewardBundle(Bundle extraInfo) {
        // A null Bundle becomes an empty one, so every getter still works and returns the Bundle
        // default: null for the strings and 0 for the numbers.
        this.extraInfo = extraInfo == null ? new Bundle() : extraInfo;
    }

    public String getName() {
        return extraInfo.getString("reward_name");
    }

    public int getAmount() {
        return extraInfo.getInt("reward_amount");
    }

    public float getSuggestedPercent() {
        return extraInfo.getFloat("reward_propose");
    }

    public int getCode() {
        return extraInfo.getInt("error_code");
    }

    public String getMsg() {
        return extraInfo.getString("error_msg");
    }
}
