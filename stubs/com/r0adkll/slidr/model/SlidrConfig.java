// Stand-in for Slidr (com.r0adkll.slidr, swipe-back for activities), which Maven Central does not serve.
package com.r0adkll.slidr.model;

import android.graphics.Color;

/** How a slide behaves and looks. Colors of -1 are not used. */
public class SlidrConfig {
    private int colorPrimary = -1;
    private int colorSecondary = -1;
    private int scrimColor = Color.BLACK;
    private float scrimStartAlpha = 0.8f;
    private float scrimEndAlpha = 0f;
    private float velocityThreshold = 5f;
    private float distanceThreshold = 0.25f;
    private boolean edgeOnly;
    private static final float EDGE_SIZE = 0.18f;
    private SlidrPosition position = SlidrPosition.LEFT;
    private SlidrListener listener;

    private SlidrConfig() {
    }

    /** Status bar color while the activity is fully shown. */
    public int getPrimaryColor() {
        return colorPrimary;
    }

    /** Status bar color the slide fades to. */
    public int getSecondaryColor() {
        return colorSecondary;
    }

    public int getScrimColor() {
        return scrimColor;
    }

    public float getScrimStartAlpha() {
        return scrimStartAlpha;
    }

    public float getScrimEndAlpha() {
        return scrimEndAlpha;
    }

    /** A release faster than this (px/s) away from the edge closes the activity. */
    public float getVelocityThreshold() {
        return velocityThreshold;
    }

    /** A release beyond this part of the size closes the activity. */
    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    /** The part of the size, at the edge, where an edge-only slide may start. */
    public float getEdgeSize(float size) {
        return EDGE_SIZE * size;
    }

    public SlidrPosition getPosition() {
        return position;
    }

    public SlidrListener getListener() {
        return listener;
    }

    public static class Builder {
        private final SlidrConfig config = new SlidrConfig();

        public Builder primaryColor(int color) {
            config.colorPrimary = color;
            return this;
        }

        public Builder secondaryColor(int color) {
            config.colorSecondary = color;
            return this;
        }

        public Builder scrimColor(int color) {
            config.scrimColor = color;
            return this;
        }

        public Builder scrimStartAlpha(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public Builder scrimEndAlpha(float alpha) {
            config.scrimEndAlpha = alpha;
            return this;
        }

        public Builder velocityThreshold(float threshold) {
            config.velocityThreshold = threshold;
            return this;
        }

        public Builder distanceThreshold(float threshold) {
            config.distanceThreshold = threshold;
            return this;
        }

        public Builder edge(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public Builder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder listener(SlidrListener listener) {
            config.listener = listener;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
