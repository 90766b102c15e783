package com.jalnetor.clouds.provider;

/**
 * Makes a cloud's helper for each kind of operation.
 */
public interface CloudFactory {

	CloudBase createOperation(CloudOperation operation);
}
