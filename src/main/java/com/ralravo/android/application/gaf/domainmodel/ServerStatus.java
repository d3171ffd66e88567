/*
 * Plain bean of the server's reported version, environment and build time, each kept as the text
 * the server sent, with no parsing or checks.
 */
package com.ralravo.android.application.gaf.domainmodel;

/**
 * Version, environment and build time the server reports.
 */
public class ServerStatus {
	private String version;
	private String environment;
	/**
	 * Kept as a string, so whatever date format the server uses passes through unchanged.
	 */
	private String buildTimeStamp;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getBuildTimeStamp() {
		return buildTimeStamp;
	}

	public void setBuildTimeStamp(String buildTimeStamp) {
		this.buildTimeStamp = buildTimeStamp;
	}
}
