/*
 * Declares an empty public class in this package with no members.
 */
package com.mitanor.promotion_service;

public class ConditionCombinaton {
}
