package com.google.ads;

/** Stand-in for the ad network's request; it carries nothing. */
public class AdRequest {
}
