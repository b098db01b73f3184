/*
 * Gives entities an identity based on the Long from getId(). compare orders two entities by id,
 * equals treats any two entities with equal ids as equal, and hashCode follows the id, so equal
 * entities hash alike.
 */
package com.jalnotix.web;

import java.io.Serializable;
import java.util.Comparator;

public abstract class AbstractEntity implements Serializable, Comparator {

	public int compare(Object arg0, Object arg1) {
		AbstractEntity a0 = (AbstractEntity) arg0;
		AbstractEntity a1 = (AbstractEntity) arg1;
		// A null on either side counts as equal (0), so nulls are neither sorted first nor last.
		if (a0 == null || a1 == null)
			return 0;
		return a0.getId().compareTo(a1.getId());
	}

	public abstract Long getId();

	public abstract void setId(Long id);

	public boolean equals(Object obj) {
		if (obj instanceof AbstractEntity) {
			AbstractEntity rec = (AbstractEntity) obj;
			// This entity's id must be set before equals is called, since equals is invoked on it.
			if (getId().equals(rec.getId())) {
				return true;
			} else
				return false;

		} else
			return false;
	}

	/**
	 * Follows equals: equal ids give equal hash codes.
	 */
	public int hashCode() {
		return java.util.Objects.hashCode(getId());
	}
}
