package com.veltavo.eldelin.activity;

/**
 * The profile of each quarter of one hour of the schedule, 0 until one is painted or loaded.
 */
class QuadCounter {
    final int[] counts = new int[4];
}
