// Stand-in for the AdMob SDK (not the real SDK): options for native ad video.
package com.google.android.gms.ads;

public class VideoOptions {

	public static class Builder {
		public VideoOptions build() {
			return new VideoOptions();
		}
	}
}
