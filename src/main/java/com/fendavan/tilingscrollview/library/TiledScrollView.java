package com.fendavan.tilingscrollview.library;

/**
 * Holds the zoom levels that OnZoomLevelChangedListener reports.
 */
public class TiledScrollView {

    /**
     * Ordinals run DEFAULT 0, LEVEL_1 1, LEVEL_2 2.
     */
    public enum ZoomLevel {
        DEFAULT, LEVEL_1, LEVEL_2
    }
}
