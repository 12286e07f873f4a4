// Stand-in for the datatransport cct AndroidClientInfo AutoValue base.
package com.google.android.datatransport.cct.internal;

/**
 * Empty, unlike the real class, which declares getters and a builder.
 */
public abstract class AndroidClientInfo {
}
