/*
 * Holds a floor plan's map id and base path, plus a title and full image path set later, and
 * builds file paths for individual map tiles under the base path.
 */
package com.fendavan.data;

public class PWFloorPlan {
	private String mapId;
	private String title;
	private String fullImagePath;
	private String thumbnailPath;
	private String basePath;
	int floorPlanWidth;
	int floorPlanHeight;
	
	
	public PWFloorPlan(String mapId, String basePath){
		this.mapId = mapId;
		this.basePath = basePath;
	}
	
	
	/**
	 * Uses the mapId argument, not the stored field; basePath "/data", mapId "7", zoom 2, row 3,
	 * column 4 gives "/data/tiles/map-7_2_3_4.png".
	 */
	public String generateTilePath(String mapId, int zoomLevel, int intRow, int intColumn){
		return String.format("%s/tiles/map-%s_%d_%d_%d.png", basePath, mapId, zoomLevel, intRow, intColumn);
	}

	
	public String getFullImagePath() {
		return fullImagePath;
	}

	
	public void setFullImagePath(String fullImagePath) {
		this.fullImagePath = fullImagePath;
	}

	
	public String getTitle() {
		return title;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}
}
