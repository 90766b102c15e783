/*
 * Text holder with no behaviour of its own beyond TextHolder.
 */
package com.jalnetor.commons.holder;

public class SimpleTextHolder extends TextHolder {}
