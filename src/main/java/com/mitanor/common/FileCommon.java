/*
 * Declares an empty class in the common package with no members.
 */
package com.mitanor.common;

public class FileCommon {
}
