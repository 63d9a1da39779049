/*
 * Empty package-private implementation of a_2 that adds no members.
 */
package com.google.android.gms.stats;

final class c implements a_2 {
}
