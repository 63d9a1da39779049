/*
 * Empty marker interface that carries the h2 annotation and declares no members.
 */
package com.google.android.gms.internal.ads;

@h2
public interface l1 {
}
