// Stand-in for play-services' Api (not served here): a handle naming an API and its options type.
package com.google.android.gms.common.api;

public final class Api<O> {
}
