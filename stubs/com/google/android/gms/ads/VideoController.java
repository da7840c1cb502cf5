// Stand-in for the AdMob SDK (not the real SDK): the video controller of a native ad.
package com.google.android.gms.ads;

public class VideoController {

	private final boolean hasVideo;

	public VideoController(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public boolean hasVideoContent() {
		return hasVideo;
	}

	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
	}

	public abstract static class VideoLifecycleCallbacks {
		public void onVideoEnd() {
		}
	}
}
