#!/usr/bin/env python3
"""Writes the audio cues that AudioServiceImplementation plays (assets/audio/{en,es,fr}/NAME.mp3) as silent
placeholders: each is the smallest valid MP3, one MPEG-1 Layer III frame (32 kbit/s, 44.1 kHz, mono, 104 bytes)
whose side information and main data are all zero, so a decoder plays 1152 samples of silence."""
import os

NAMES = ['trip_started', 'trip_stopped', 'dashcam_connected', 'dashcam_disconnected', 'traffic_speed_violated',
         'rolling_stop_detected', 'harsh_acceleration_detected', 'harsh_braking_detected', 'tailgating_detected',
         'cornering_detected', 'lane_drift_detected']
# sync + MPEG-1 + Layer III + no CRC; bitrate index 1 (32 kbit/s), 44.1 kHz, no padding; mono.
HEADER = bytes([0xFF, 0xFB, 0x10, 0xC0])
FRAME = HEADER + bytes(144 * 32000 // 44100 - len(HEADER))

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'audio')
for language in ('en', 'es', 'fr'):
    os.makedirs(os.path.join(root, language), exist_ok=True)
    for name in NAMES:
        with open(os.path.join(root, language, name + '.mp3'), 'wb') as out:
            out.write(FRAME)
