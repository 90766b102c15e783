package com.jalnetor.commons.exceptions;

import java.io.IOException;

/**
 * Thrown when a copy stops because its cancel flag was raised.
 */
public class PausedException extends IOException {
}
