/*
 * Declares an empty final class with no members or behaviour.
 */
package com.belsario;

public final class ResHolder {
}
