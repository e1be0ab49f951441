package com.fendavan.data;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the stored domain objects: row id, cloud id, saved flag and version.
 */
public class PWDomainObject {

	/**
	 * ORMLite generates the id on insert, so new objects leave it at 0.
	 */
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	String cloudId;
	@DatabaseField
	Boolean saved;
	@DatabaseField
	String version;

	public void setSaved(Boolean saved) {
		this.saved = saved;
	}
}
