package com.v380.v380;

/**
 * Player for fish-eye cameras (camera types 1 and 2). Undistorting and drawing the video is the
 * camera SDK's work and is not rebuilt; it shows the same screen as NVPlayerPlayActivity.
 */
public class NVPlayerPlayFishEyeActivity extends NVPlayerPlayActivity {
}
