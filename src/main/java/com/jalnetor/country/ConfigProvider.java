/*
 * Abstracts a source that supplies the current CountryConfig.
 */
package com.jalnetor.country;

public interface ConfigProvider {

	CountryConfig getConfig();
}
