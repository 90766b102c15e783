package com.jalnetor.commons.time;

/**
 * Told when the system clock or time zone changes.
 */
public interface SystemTimeListener {
  /**
   * Says only that a change happened; the clock or zone has to be read again.
   */
  void onTimeChanged();
}
