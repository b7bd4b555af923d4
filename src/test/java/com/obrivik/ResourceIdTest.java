/*
 * Checks by reflection that each int field in every nested class of com.obrivik.style_869.R holds
 * the same value as the same-named field in com.obrivik.R. Nested classes and fields that
 * com.obrivik.R lacks are skipped, and so is the styleable class.
 */
package com.obrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * Every resource the app ships under a name that the checked-in R.java lists has R.java's id.
 */
public class ResourceIdTest {

	@Test
	public void shippedIdsEqualRJava() throws Exception {
		int checked = 0;
		for (Class<?> type : com.obrivik.style_869.R.class.getClasses()) {
			Class<?> fixed;
			try {
				fixed = Class.forName("com.obrivik.R$" + type.getSimpleName());
			} catch (ClassNotFoundException e) {
				continue;
			}
			for (Field field : type.getFields()) {
				if (field.getType() != int.class || type.getSimpleName().equals("styleable")) {
					continue;
				}
				try {
					assertEquals(type.getSimpleName() + "." + field.getName(), fixed.getField(field.getName()).getInt(null), field.getInt(null));
					checked++;
				} catch (NoSuchFieldException ownResource) {
				}
			}
		}
		// Fails a run in which every class or field was skipped, so that an empty comparison
		// cannot pass.
		assertTrue("no resource id was checked", checked > 0);
	}
}
