package com.veltavo.eldelin.activity;

/**
 * The profile of each quarter of one hour of the schedule, 0 until one is painted or loaded.
 */
class HourQuarters {
    /**
     * Index 0 is the hour's first quarter and 3 its last.
     */
    final int[] profiles = new int[4];
}
