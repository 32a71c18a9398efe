package com.lorberio.gpstoolkit.core.reward;

/** Kept on the fragment beside the reward video it belongs to. */
public class RewardTracker {
}
