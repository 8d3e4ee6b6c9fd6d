package com.v380.view;

/**
 * The sliding menu that SlidingActivityBase names; no screen hosts one.
 */
public class SlidingMenu {
}
