/*
 * Declares an empty class with no fields or methods.
 */
package com.v380;

public class NewMainActivity {
}
