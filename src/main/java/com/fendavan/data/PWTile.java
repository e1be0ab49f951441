/*
 * Describes one floor plan map tile: the floor plan it belongs to, its zoom level and x/y grid
 * position. The tile id, file path, URL and decoded bitmap start unset and are filled in by
 * callers through the setters.
 */
package com.fendavan.data;

import android.graphics.Bitmap;

public class PWTile {
	private String tileId;
	private int floorPlanId;
	private int x;
	private int y;
	private String tilePath;
	private String url;
	private boolean dirty;
	private Bitmap bmp;
	private int zoomLevel;

	
	public PWTile() {
	}
	
	/**
	 * The x and y are grid positions at this zoom level, read back with getXTileCoordinate and
	 * getYTileCoordinate.
	 */
	public PWTile(int floorPlanId, String url, int zoomLevel, int x, int y) {
		this.floorPlanId = floorPlanId;
		this.x = x;
		this.y = y;
		this.zoomLevel = zoomLevel;
	}

	public int getXTileCoordinate() {
		return x;
	}
	public int getYTileCoordinate() {
		return y;
	}
	public int getZoomLevel() {
		return zoomLevel;
	}
	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public int getFloorPlanId() {
		return floorPlanId;
	}

	public void setFloorPlanId(int floorPlanId) {
		this.floorPlanId = floorPlanId;
	}

	public String getTileId() {
		return tileId;
	}

	public void setTileId(String tileId) {
		this.tileId = tileId;
	}

	public String getTilePath() {
		return tilePath;
	}

	public void setTilePath(String tilePath) {
		this.tilePath = tilePath;
	}

	/**
	 * Returns whatever bitmap was last passed to setBmp, or null before that.
	 */
	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
