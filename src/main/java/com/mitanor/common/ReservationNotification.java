/*
 * Declares an empty ReservationNotification class with no fields or methods.
 */
package com.mitanor.common;

public class ReservationNotification {
}
