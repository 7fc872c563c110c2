/*
 * Marker type with no methods, returned by SmsQueueModelFactory.
 */
package com.mitanor.utility_service;

public interface SmsQueueModel {
}
