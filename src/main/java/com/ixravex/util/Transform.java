/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixravex.util;

public class Transform {
}
