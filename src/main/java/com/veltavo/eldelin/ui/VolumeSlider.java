/*
 * Binds a VolumeView to one audio stream. Touches reach gestureDetector via VolumeTouchListener;
 * tap, show-press and scroll turn the touch position into a level by segment width and pass it to
 * setVolumeLevel. That method sets the stream volume, updates the view and resyncs linked peer
 * sliders. configure applies colors and options and reads the current stream volume, either
 * jumping to it or stepping toward it with VolumeAnimator; VolumeHideTask hides the numeric value
 * afterwards. All runnables post on a Handler made in the constructor.
 */
package com.veltavo.eldelin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class VolumeSlider implements GestureDetector.OnGestureListener {

    private AudioManager audioManager;
    private int maxVolume;
    private boolean horizontal;
    public VolumeView volumeView;
    public int streamType;
    private boolean forceNormalRinger;
    
    GestureDetector gestureDetector;
	Handler handler;
	
	private boolean playSound;
	
	/**
	 * displayedLevel is the level the view shows during animation; targetLevel is the last level
	 * requested.
	 */
	int displayedLevel = 0;
	int targetLevel = 0;
	
    public VolumeSlider(Activity activity, AudioManager audioManager, int streamType, int viewId, boolean horizontal, boolean forceNormalRinger) {
        this.audioManager = audioManager;
        this.streamType = streamType;
        this.horizontal = horizontal;
        this.forceNormalRinger = forceNormalRinger;
        volumeView = activity.findViewById(viewId);
        volumeView.horizontal = horizontal;
        maxVolume = audioManager.getStreamMaxVolume(streamType);
        
        volumeView.setSegmentCount(maxVolume);
        
		gestureDetector = new GestureDetector(activity, this);
        handler = new Handler();
        
        volumeView.setOnTouchListener(new VolumeTouchListener(this));

        volumeView.invalidate();
    }
    
    public void configure(boolean multiColor, boolean playSound, boolean animate, boolean showKnobs, int color) {
    	this.playSound = playSound;
        volumeView.multiColor = multiColor;
    	volumeView.showKnobs = showKnobs;
        // Without knobs the start color is each channel divided by four: 0xFF8040 gives (63, 32,
        // 16).
        float dim = showKnobs ? 1.0f : 4.0f;

        volumeView.startColor = Color.argb(255, (int)(Color.red(color) / dim), (int)(Color.green(color) / dim), (int)(Color.blue(color) / dim));
        volumeView.endColor = color;

        targetLevel = audioManager.getStreamVolume(streamType);
        // Animation starts from whatever the view currently shows.
        displayedLevel = volumeView.level;
    
        if (animate) {
            handler.postDelayed(animateRunnable, 100);
        } else {
            volumeView.setLevel(targetLevel);
        }
    }

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		int level = 0;
		
		// Vertical sliders count from the bottom: fullLength 300, segmentWidth 20 and y 250 give
		// (300 - 250) / 20 = 2.
		if (horizontal)
			level = (int) (e2.getX() / volumeView.segmentWidth);
		else
			level = (int) ((volumeView.fullLength - e2.getY()) / volumeView.segmentWidth);
		
		setVolumeLevel(level);
		volumeView.showValue = true;
		 
		// Removing the pending hide keeps the value visible until 500 ms after the latest scroll
		// event.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 500);
		
		return true;
	}

	public void onShowPress(MotionEvent e) {
		int level = 0;
		
		if (horizontal)
			level = (int) (e.getX() / volumeView.segmentWidth);
		else
			level = (int) ((volumeView.fullLength - e.getY()) / volumeView.segmentWidth);
		
		setVolumeLevel(level);
		volumeView.showValue = true;
		
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 500);
	}

	public boolean onSingleTapUp(MotionEvent e) {
		int level = 0;
		
		if (horizontal)
			level = (int) (e.getX() / volumeView.segmentWidth);
		else
			level = (int) ((volumeView.fullLength - e.getY()) / volumeView.segmentWidth);
		
		setVolumeLevel(level);
		volumeView.showValue = true;
		
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 500);
		
		return true;
	}

	Runnable hideRunnable = new VolumeHideTask(this);
    Runnable animateRunnable = new VolumeAnimator(this);
    
	VolumeSlider lowerPeer;
	VolumeSlider upperPeer;
	
	public void setPeers(VolumeSlider lower, VolumeSlider upper) {
		this.lowerPeer = lower;
		this.upperPeer = upper;
	}

	/**
	 * Returning early when level already equals targetLevel ends peer recursion, since each peer
	 * call sets that peer's targetLevel. Negative levels become 0; levels above maxVolume still go
	 * to setStreamVolume but are capped for display.
	 */
	public void setVolumeLevel(int level) {
		if (level == targetLevel)
			return;

		if (level < 0)
			level = 0;
		
		// -1 means no peer; peer volumes are read before the change so any change made alongside
		// this stream can be detected afterwards.
		int lowerLevel = -1;
		int upperLevel = -1;
		
		if (lowerPeer != null)
			lowerLevel = audioManager.getStreamVolume(lowerPeer.streamType);
		
		if (upperPeer != null)
			upperLevel = audioManager.getStreamVolume(upperPeer.streamType);
		
		targetLevel = level;
		// Plays the feedback sound only when playSound is on.
		audioManager.setStreamVolume(streamType, level, playSound ? AudioManager.FLAG_PLAY_SOUND : 0);
		volumeView.setLevel(Math.min(level, maxVolume));
		
		// Linked streams may have been changed by the system; keep their sliders in step
		if (lowerPeer != null) {
			int peerLevel = audioManager.getStreamVolume(lowerPeer.streamType);
			
			if (peerLevel != lowerLevel)
				lowerPeer.setVolumeLevel(peerLevel);
		}
		
		if (upperPeer != null) {
			int peerLevel = audioManager.getStreamVolume(upperPeer.streamType);
			
			if (peerLevel != upperLevel)
				upperPeer.setVolumeLevel(peerLevel);
		}
		
		// Raising a stream above 0 with forceNormalRinger set switches the ringer back to normal
		// mode.
		if (forceNormalRinger && level > 0 && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}
}
