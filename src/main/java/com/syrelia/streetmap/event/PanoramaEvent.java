/*
 * A plain mutable holder whose fields stay false and null until a caller sets them.
 */
package com.syrelia.streetmap.event;

/**
 * Whether a street panorama exists at a place, and its id.
 */
public class PanoramaEvent {
    public boolean success;
    public String result;
}
