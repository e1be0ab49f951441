/*
 * Single-method callback that receives a TiledScrollView.ZoomLevel value.
 */
package com.fendavan.tilingscrollview.library;

public interface OnZoomLevelChangedListener{
    void onZoomLevelChanged(TiledScrollView.ZoomLevel zoomLevel);
}
