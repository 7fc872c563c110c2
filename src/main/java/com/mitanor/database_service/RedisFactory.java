/*
 * Declares an empty public class with no fields or methods.
 */
package com.mitanor.database_service;

public class RedisFactory {

}
