/*
 * Contract for playing a sound selected by an integer id.
 */
package com.gallania.vision.services.Definitions.Platform;

public interface AudioService {
    void play(int soundId);
}
