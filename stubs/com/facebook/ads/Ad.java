// Stand-in for the Facebook Audience Network SDK: what an ad is to its listener.
package com.facebook.ads;

public interface Ad {
}
