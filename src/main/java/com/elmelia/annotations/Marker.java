/*
 * Annotation with no members, kept at runtime for reflection.
 */
package com.elmelia.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
}
