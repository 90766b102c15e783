/*
 * Annotation kept at runtime that carries one required string label.
 */
package com.elmelia.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tagged {
	String label();
}
