// Stand-in for the AdMob SDK (not the real SDK): the adapter class that keys AdMob's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
