package com.ralvavio.adplug.listener;

/**
 * Told when the ad of a position has ended, so a player waiting for a head patch can start.
 */
public interface AdFeedbackObserver {

	void playEnd(int adFlag);
}
