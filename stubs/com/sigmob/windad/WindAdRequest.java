// Stand-in for the host SDK's ad request, which the host hands to loadAd; the adapters read nothing of it.
package com.sigmob.windad;

public class WindAdRequest {
}
