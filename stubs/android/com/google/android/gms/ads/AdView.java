/* Stand-in for the AdMob SDK, which no registry here serves: it lets the app run, it shows no ad. */
package com.google.android.gms.ads;

public class AdView {
}
