// Stand-in for play-services' Status (not served here): the outcome of a sign-out or revoke,
// which always succeeds in the stand-in.
package com.google.android.gms.common.api;

public class Status {
}
