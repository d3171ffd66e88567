/*
 * Builds its LatLng once, in the constructor. LatLng clamps latitude to plus or minus 90 and wraps
 * longitude into plus or minus 180, so longitude 190 becomes -170. The id is extra to ClusterItem
 * and is read only through getId.
 */
package com.ralravo.android.application.ui.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One location on a clustered map, keyed by the location's id.
 */
public class AllClusterItems implements ClusterItem {

	private final String id;
	private final LatLng position;
	private final String title;
	private final String snippet;

	public AllClusterItems(String id, double latitude, double longitude, String title, String snippet) {
		this.id = id;
		this.position = new LatLng(latitude, longitude);
		this.title = title;
		this.snippet = snippet;
	}

	public String getId() {
		return id;
	}

	@Override
	public LatLng getPosition() {
		return position;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSnippet() {
		return snippet;
	}
}
