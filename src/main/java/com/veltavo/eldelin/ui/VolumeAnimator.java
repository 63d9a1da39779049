/*
 * Steps displayedLevel one unit toward targetLevel every 100 ms with the value shown, and once
 * they match schedules the hide task after 500 ms.
 */
package com.veltavo.eldelin.ui;

class VolumeAnimator implements Runnable {
	final VolumeSlider owner;
	public void run() {
		if (owner.displayedLevel != owner.targetLevel)
			owner.displayedLevel = owner.displayedLevel > owner.targetLevel ? owner.displayedLevel - 1 : owner.displayedLevel + 1;
		owner.volumeView.setLevel(owner.displayedLevel);
		owner.volumeView.showValue = true;
		if (owner.displayedLevel != owner.targetLevel)
			owner.handler.postDelayed(owner.animateRunnable, 100);
		else
			owner.handler.postDelayed(owner.hideRunnable, 500);
	}
	VolumeAnimator(VolumeSlider owner) {
		super();
		this.owner = owner;
	}
}
