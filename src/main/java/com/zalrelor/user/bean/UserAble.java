/*
 * Base class with a userId string that ORMLite persists as a column through @DatabaseField;
 * subclasses inherit the column along with the protected field.
 */
package com.zalrelor.user.bean;

import com.j256.ormlite.field.DatabaseField;

public class UserAble {
	@DatabaseField
	protected String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
