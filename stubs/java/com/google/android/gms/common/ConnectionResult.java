// Stand-in for play-services' ConnectionResult (not served here): what a failed connection would
// report; the stand-in client never fails.
package com.google.android.gms.common;

public class ConnectionResult {
}
