/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnetor.country;

public class Placeholder {
}
