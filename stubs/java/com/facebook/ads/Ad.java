// Stand-in for Facebook Audience Network's Ad (the SDK is not served here and its ad servers are
// outside): what a listener is told about.
package com.facebook.ads;

public interface Ad {
}
